/*
 * Stand-in for the engine's touch dispatcher (the 2D engine is not served by any registry): a
 * touch that begins goes to the touch-enabled layers of the running scene; the others are taken.
 */
package com.wiyun.engine.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

public class EventDispatcher implements GestureDetector.OnGestureListener {
    private static EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void touchesBegan(MotionEvent event) {
        Scene scene = Director.getInstance().getRunningScene();
        if (scene == null) {
            return;
        }
        for (Node node : scene.getChildren()) {
            if (node instanceof Layer && ((Layer) node).isTouchEnabled()
                    && ((Layer) node).wyTouchesBegan(event)) {
                return;
            }
        }
    }

    public void touchesMoved(MotionEvent event) {
    }

    public void touchesEnded(MotionEvent event) {
    }

    public void touchesCancelled(MotionEvent event) {
    }

    public void touchesPointerBegan(MotionEvent event) {
    }

    public void touchesPointerEnded(MotionEvent event) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
