/* Stand-in for the engine's layer (the 2D engine is not served by any registry). */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

public class Layer extends Node {
    private boolean touchEnabled;

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean wyTouchesBegan(MotionEvent event) {
        return false;
    }
}
