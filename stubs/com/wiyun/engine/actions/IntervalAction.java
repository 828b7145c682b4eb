/* Stand-in for the engine's timed action (the 2D engine is not served by any registry). */
package com.wiyun.engine.actions;

public abstract class IntervalAction extends Action {
    protected final float duration;

    protected IntervalAction(float duration) {
        this.duration = duration;
    }
}
