/* Stand-in for the engine's rotation between two angles (not served by any registry). */
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
    private final float startAngle, endAngle;

    protected RotateTo(float duration, float startAngle, float endAngle) {
        super(duration);
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public static RotateTo make(float duration, float startAngle, float endAngle) {
        return new RotateTo(duration, startAngle, endAngle);
    }
}
