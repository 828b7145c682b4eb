/* Stand-in for the engine's frame animation action (not served by any registry). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;

public class Animate extends IntervalAction {
    private final Animation animation;

    protected Animate(Animation animation) {
        super(animation.getDuration());
        this.animation = animation;
    }

    public static Animate make(Animation animation) {
        return new Animate(animation);
    }
}
