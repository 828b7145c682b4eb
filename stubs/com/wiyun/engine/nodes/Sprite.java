/* Stand-in for the engine's sprite (the 2D engine is not served by any registry): nothing is drawn. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
    private boolean dither;
    private boolean blend = true;

    protected Sprite(float width, float height) {
        this.width = width;
        this.height = height;
        setAnchor(0.5f, 0.5f);
    }

    public static Sprite make(Texture2D texture) {
        return new Sprite(texture.getWidth(), texture.getHeight());
    }

    public static Sprite make(Texture2D texture, WYRect rect) {
        return new Sprite(rect.width, rect.height);
    }

    public void setDither(boolean dither) {
        this.dither = dither;
    }

    public void setBlend(boolean blend) {
        this.blend = blend;
    }
}
