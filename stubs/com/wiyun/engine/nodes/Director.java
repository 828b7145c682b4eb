/*
 * Stand-in for the engine's Director (the 2D engine is not served by any registry): one instance
 * that runs one scene and tells its listeners when it pauses, resumes and ends. There is no GL
 * thread, so the renderer callbacks are never made and nothing is drawn.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Director implements GLSurfaceView.Renderer {

    public interface IDirectorLifecycleListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();

        void onDirectorPaused();

        void onDirectorResumed();

        void onDirectorEnded();

        void onDirectorScreenCaptured(String filePath);
    }

    private static Director instance;
    private static float defaultInDensity = 1;
    private static ResourceDecoder resourceDecoder;
    private Context context;
    private Scene runningScene;
    private boolean paused;
    private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();

    public static Director getInstance() {
        if (instance == null) {
            instance = new Director();
        }
        return instance;
    }

    public static void setDefaultInDensity(float density) {
        defaultInDensity = density;
    }

    public static void setResourceDecoder(ResourceDecoder decoder) {
        resourceDecoder = decoder;
    }

    public static ResourceDecoder getResourceDecoder() {
        return resourceDecoder;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void runWithScene(Scene scene) {
        runningScene = scene;
    }

    public void replaceScene(Scene scene) {
        runningScene = scene;
    }

    public Scene getRunningScene() {
        return runningScene;
    }

    public void addLifecycleListener(IDirectorLifecycleListener listener) {
        listeners.add(listener);
    }

    public void pause() {
        paused = true;
        for (IDirectorLifecycleListener listener : listeners) {
            listener.onDirectorPaused();
        }
    }

    public void resume() {
        paused = false;
        for (IDirectorLifecycleListener listener : listeners) {
            listener.onDirectorResumed();
        }
    }

    /** Drops the scene and the listeners; the next getInstance() makes a new Director. */
    public void end() {
        for (IDirectorLifecycleListener listener : listeners) {
            listener.onDirectorEnded();
        }
        listeners.clear();
        runningScene = null;
        instance = null;
    }

    /** Screen coordinates (y down from the top) to GL coordinates (y up from the bottom). */
    public WYPoint convertToGL(float x, float y) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return WYPoint.make(x, dm.heightPixels - y);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
