/*
 * Stand-in for the engine's scene graph node (the 2D engine is not served by any registry): it
 * keeps its place, anchor, scale, size, children and actions; nothing is drawn.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Node {
    protected float width, height;
    private float positionX, positionY;
    private float anchorX, anchorY;
    private float scaleX = 1, scaleY = 1;
    private int zOrder, tag = -1;
    private Node parent;
    private final List<Node> children = new ArrayList<Node>();
    private final List<Action> actions = new ArrayList<Action>();

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void addChild(Node child) {
        addChild(child, 0);
    }

    public void addChild(Node child, int z) {
        addChild(child, z, -1);
    }

    /** Children stay sorted by z order, a later child last among equals. */
    public void addChild(Node child, int z, int tag) {
        child.parent = this;
        child.zOrder = z;
        child.tag = tag;
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) {
            i--;
        }
        children.add(i, child);
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node getChild(int tag) {
        for (Node child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    public void runAction(Action action) {
        actions.add(action);
    }

    /** The touch in GL coordinates, taken into this node's own space through each parent. */
    public WYPoint convertTouchToNodeSpace(MotionEvent event) {
        WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
        return toNodeSpace(p);
    }

    private WYPoint toNodeSpace(WYPoint p) {
        if (parent != null) {
            p = parent.toNodeSpace(p);
        }
        // Only position, scale and anchor are undone, because this stub has no rotation; the
        // engine's node also undoes its rotation.
        return WYPoint.make((p.x - positionX) / scaleX + anchorX * width,
                (p.y - positionY) / scaleY + anchorY * height);
    }

    public WYRect getBoundingBoxRelativeToParent() {
        float w = width * scaleX;
        float h = height * scaleY;
        float x = positionX - anchorX * w;
        float y = positionY - anchorY * h;
        return WYRect.make(Math.min(x, x + w), Math.min(y, y + h), Math.abs(w), Math.abs(h));
    }
}
