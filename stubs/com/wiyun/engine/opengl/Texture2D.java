/*
 * Stand-in for the engine's texture (the 2D engine is not served by any registry): it reads an
 * asset through the Director's context and resource decoder and keeps the decoded image's size.
 */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.utils.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
    private final float width;
    private final float height;

    protected Texture2D(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static Texture2D make(String assetPath) {
        byte[] data;
        try (InputStream in = Director.getInstance().getContext().getAssets().open(assetPath)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read asset " + assetPath, e);
        }
        ResourceDecoder decoder = Director.getResourceDecoder();
        if (decoder != null) {
            data = decoder.decode(data);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read here and no pixels are kept, whereas the engine's texture also
        // loads the image into OpenGL.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new Texture2D(options.outWidth, options.outHeight);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
