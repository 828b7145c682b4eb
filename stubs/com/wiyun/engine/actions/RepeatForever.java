/* Stand-in for the engine's endless repeat of an action (not served by any registry). */
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
    private final IntervalAction inner;

    protected RepeatForever(IntervalAction inner) {
        this.inner = inner;
    }

    public static RepeatForever make(IntervalAction inner) {
        return new RepeatForever(inner);
    }
}
