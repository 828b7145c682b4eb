/*
 * Stand-in for the GL wallpaper library, which no registry serves: a plain WallpaperService whose
 * engine keeps its renderer and turns visibility into onResume and onPause. No GL thread draws.
 */
package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        private GLSurfaceView.Renderer renderer;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                onResume();
            } else {
                onPause();
            }
            super.onVisibilityChanged(visible);
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            // Only stores the renderer in this stub, unlike the library, which also starts its GL
            // thread.
            this.renderer = renderer;
        }

        public void onResume() {
        }

        public void onPause() {
        }
    }
}
