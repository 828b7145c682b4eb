/* Stand-in for the engine's move from one point to another (not served by any registry). */
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
    private final float startX, startY, endX, endY;

    protected MoveTo(float duration, float startX, float startY, float endX, float endY) {
        super(duration);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
        return new MoveTo(duration, startX, startY, endX, endY);
    }

    public MoveTo reverse() {
        return new MoveTo(duration, endX, endY, startX, startY);
    }
}
