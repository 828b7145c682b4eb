/* Stand-in for the engine's rectangle type (the 2D engine is not served by any registry). */
package com.wiyun.engine.types;

public class WYRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public static WYRect make(float x, float y, float width, float height) {
        WYRect r = new WYRect();
        r.x = x;
        r.y = y;
        r.width = width;
        r.height = height;
        return r;
    }

    public boolean containsPoint(WYPoint p) {
        return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
    }
}
