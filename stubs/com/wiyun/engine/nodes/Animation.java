/* Stand-in for the engine's frame list of an animation (not served by any registry). */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation {
    private final int id;
    private float duration;
    private final List<WYRect> frames = new ArrayList<WYRect>();

    public Animation(int id, float duration) {
        this.id = id;
        this.duration = duration;
    }

    public void addFrame(float duration, WYRect frame) {
        frames.add(frame);
        this.duration += duration;
    }

    public float getDuration() {
        return duration;
    }

    public Animation autoRelease() {
        return this;
    }
}
