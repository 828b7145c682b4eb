/*
 * Stand-in for the engine's actions (the 2D engine is not served by any registry): an action is
 * kept by the node that runs it, never stepped, so nothing moves.
 */
package com.wiyun.engine.actions;

public abstract class Action {

    public Action autoRelease() {
        return this;
    }
}
