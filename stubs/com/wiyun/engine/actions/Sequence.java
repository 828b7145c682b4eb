/* Stand-in for the engine's actions run one after another (not served by any registry). */
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
    private final Action[] actions;

    protected Sequence(float duration, Action[] actions) {
        super(duration);
        this.actions = actions;
    }

    public static Sequence make(Action... actions) {
        float duration = 0;
        for (Action action : actions) {
            if (action instanceof IntervalAction) {
                duration += ((IntervalAction) action).duration;
            }
        }
        return new Sequence(duration, actions);
    }
}
