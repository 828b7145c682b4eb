package com.prisanex.hai.underwater;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ResourceDecoder;

import java.util.HashMap;

import net.rbgrn.opengl.GLWallpaperService;

/**
 * Live wallpaper service whose engines all share one static Director, scene, sound pool and
 * preferences, so every engine draws the same scene.
 */
public class Wallpaper extends GLWallpaperService {
	static {
		// Both native engine libraries are loaded when the class is first used, before any engine
		// call is made.
		System.loadLibrary("wiengine");
    	System.loadLibrary("wiengine_binding");
	}

    final public static int CAT_TAG = 2;
    static Director director;
    static ParticleSystem emitter;
    static boolean openSetting = false;
    static int sRefCount = 0;
    static float pageOffset = 0.0f;
    static boolean ResumeLayer = false;
    /**
     * Placeholder sizes; onCreateEngine and onConfigurationChanged overwrite them with the real
     * display size.
     */
    public static int widthSize = 480;
    public static int heightSize = 800;
    protected static SharedPreferences pref;
    private static boolean screenStatus;
    private static Sprite bg;
    private static SoundPool mSound;
    private static HashMap<Integer, Integer> soundMap;
    private static float bgScale = 0;
    private static int Hour = 0;
    private static int nowTime = 1;
    private static int lastTime = 0;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Preferences are kept in a static field because MyLayer reads them each time a scene is
        // rebuilt.
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthSize = dm.widthPixels;
        heightSize = dm.heightPixels;

        // A pool left by an earlier engine is released before it is replaced.
        if (mSound != null) {
            mSound.release();
        }
        // At most two sounds play at once on the music stream.
        mSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);

        soundMap = new HashMap<Integer, Integer>();
        // Key 0 holds the id of the cat sound; onEffect_cat plays it by this key.
        soundMap.put(0, mSound.load(this.getBaseContext(), R.raw.cat, 5));

        return new SnowEngine();
    }

    public static void setOpenSetting(boolean open) {
        openSetting = open;
    }

    static int Ycolor = 0;
    static boolean chooseColor;

    static int saveColor;

    /**
     * Returns -1 when no "Color" has been saved, and caches the value in saveColor.
     */
    public static int getSaveColor() {
        saveColor = pref.getInt("Color", -1);
        return saveColor;
    }

    /**
     * Returns false when "chooseColor" has never been set.
     */
    public static boolean getChooseColor() {
        chooseColor = pref.getBoolean("chooseColor", false);
        return chooseColor;
    }

    /**
     * Re-reads the display size and sets openSetting so the next onResume rebuilds the scene for
     * the new orientation. screenStatus true (landscape) makes MyLayer scale the background to the
     * screen width, false scales it to the height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            widthSize = dm.widthPixels;
            heightSize = dm.heightPixels;
            screenStatus = false;
            openSetting = true;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            widthSize = dm.widthPixels;
            heightSize = dm.heightPixels;
            screenStatus = true;
            openSetting = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Scrolls the scaled background with the launcher page offset. For example, with pageOffset
     * 0.5, a scaled width of 1280 and a screen width of 480, x = -0.5 * (1280 - 480) = -400. At 0
     * the left edge shows; at 1 the right edge lines up with the screen.
     */
    private static void setBgSpritePosition(float xOffset) {
        bg.setPosition(-pageOffset * (bg.getWidth() * bgScale - widthSize), 0);
    }

    /**
     * One engine per wallpaper instance; several can exist at once, all sharing the static
     * Director.
     */
    class SnowEngine extends GLEngine {
        private GestureDetector mGestureDetector;
        private EventDispatcher mDispatcher;

        SnowEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            director = Director.getInstance();
            // Director setup must come before setRenderer, which hands the Director to the GL
            // thread.
            Director.setDefaultInDensity(1.5f);
            director.attachContext(Wallpaper.this);
            setRenderer(director);

            mDispatcher = EventDispatcher.getInstance();
            mGestureDetector = new GestureDetector(Wallpaper.this, mDispatcher);

            mGestureDetector.setIsLongpressEnabled(true);
        
            setTouchEventsEnabled(true);

            // Only the first engine builds the scene; later engines reuse the one already running.
            // sRefCount counts live engines so onDestroy knows which engine is the last.
            if (sRefCount == 0) {
                Scene scene = Scene.make();

                Layer layer = new MyLayer();
                scene.addChild(layer);

                director.runWithScene(scene);

            }
            sRefCount++;
        }

        @Override
        public void onResume() {
            Director.getInstance().resume();

            // Hour 1 means follow the clock. A rebuild is forced only when the hour has moved
            // between night (19 to 5) and day (6 to 18) since the last resume. lastTime starts at
            // 0, which counts as night, so the first resume in daytime also rebuilds.
            if (Hour == 1) {
                Time time = new Time();
                time.setToNow();
                nowTime = time.hour;
                if ((18 < nowTime || nowTime < 6) && (5 < lastTime && lastTime < 19)) {
                    openSetting = true;
                }
                if ((5 < nowTime && nowTime < 19) && (18 < lastTime || lastTime < 6)) {
                    openSetting = true;
                }
                lastTime = nowTime;
            }

            // Rebuilds the whole layer, re-reading preferences and sizes; this is how changes from
            // settings or orientation take effect.
            if (openSetting) {
                openSetting = false;
                Log.e("openSetting", "" + openSetting);
                Scene scene = Scene.make();

                Layer layer = new MyLayer();
                scene.addChild(layer);

                director.replaceScene(scene);
            }
            super.onResume();
        }

        @Override
        public void onPause() {
            Director.getInstance().pause();
            super.onPause();
        }

        @Override
        public void onDestroy() {
            // Only the last engine releases the sound pool and ends the Director; earlier ones
            // just decrement the count.
            if (sRefCount <= 1) {
                if (mSound != null) {
                    mSound.release();
                    mSound = null;
                }
                Director.getInstance().end();
                sRefCount = 0;
            } else
                sRefCount--;
            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Stored so any layer built later starts at the same scroll position.
            pageOffset = xOffset;
            setBgSpritePosition(xOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The gesture detector sees the original event before the switch below.
            mGestureDetector.onTouchEvent(event);

            int action = event.getAction();
            // The dispatcher gets its own copy; the original event belongs to the system once this
            // call returns.
            MotionEvent copy = MotionEvent.obtain(event);
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDispatcher.touchesBegan(copy);
                break;

            case MotionEvent.ACTION_MOVE:
                mDispatcher.touchesMoved(copy);
                break;

            case MotionEvent.ACTION_UP:
                mDispatcher.touchesEnded(copy);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                mDispatcher.touchesCancelled(copy);
                break;

            // Pointer down and up events carry the pointer index in the upper bits of the action.
            // They miss the plain cases above and must be masked before they can be matched.
            default:
                action &= MotionEvent.ACTION_MASK;

                switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    mDispatcher.touchesPointerBegan(copy);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mDispatcher.touchesPointerEnded(copy);
                    break;
                }
                break;
            }
        }
    }

    public static int meteorCount = 5;

    /**
     * Builds the whole scene in its constructor. Almost every sprite is a child of bg, so all of
     * them scroll with the page offset.
     */
    static class MyLayer extends Layer implements Director.IDirectorLifecycleListener, ResourceDecoder {

        /**
         * Static, so each new MyLayer overwrites the values set by the previous one.
         */
        private static float scale;
        private static boolean openCloud = false;
        private static boolean openMusic = false;
        private Sprite sun;
        private Sprite cloud1, cloud2, cloud3;
        private Sprite spbolang1, spbolang2, spbolang3;
        private Sprite bolang1, di, cat, bolang2, bolang3, shan, cao, tortoise;
        private Sprite fish1, fish2, fish3, fish4;
        private Texture2D un1, un2, bolan1, bolan2;

        public MyLayer() {
            
            // Set before any Texture2D.make below, so the image files are read through decode().
            Director.setResourceDecoder(this);
            
            openMusic = pref.getBoolean("music", false);

            // Throws NumberFormatException if "day_night" is not an integer. Any value other than
            // 1 is taken as a fixed hour of day, so "1" can never mean 1 a.m.
            Hour = Integer.parseInt(pref.getString("day_night", "1"));
            if (Hour == 1) {
                Time time = new Time();
                time.setToNow();
                nowTime = time.hour;
            } else {
                nowTime = Hour;
            }
            // Hours 6 to 18 inclusive use the day background, sun and clouds. This is the same
            // split as the one onResume checks.
            if (18 >= nowTime && nowTime >= 6) {
                bg = Sprite.make(Texture2D.make("bgday.jpg"));
                openCloud = true;
            } else {
                bg = Sprite.make(Texture2D.make("bgnight.jpg"));
                openCloud = false;
            }
            un1 = Texture2D.make("u1.png");
            un2 = Texture2D.make("u2.png");
            bolan1 = Texture2D.make("bolang1.png");
            bolan2 = Texture2D.make("bolang2.png");

            // Sprite rectangles and positions below are written for a 1280-wide background. For
            // example, a 640-wide texture gives scale 0.5, so a sun position of 875 becomes 437.5.
            scale = bg.getWidth() / 1280.0f;
            // Landscape fits the background to the screen width, portrait to the screen height.
            // The scaled background is usually wider than the screen, which leaves room to scroll.
            if (screenStatus) {
                bgScale = widthSize / bg.getWidth();
            } else {
                bgScale = heightSize / bg.getHeight();
            }
            bg.setAnchor(0, 0);
            bg.setScale(bgScale);
            bg.setDither(true);
            bg.setBlend(false);
            // Same formula as setBgSpritePosition, so a rebuilt scene keeps the current page
            // offset.
            bg.setPosition(-pageOffset * (bg.getWidth() * bgScale - widthSize), 0);
            addChild(bg);
            if (openCloud) {
                //太阳
                sun = Sprite.make(un1, WYRect
                        .make(555.0f * scale, 149.0f * scale, 159.0f * scale, 157.0f * scale));
                sun.setPosition(875.0f * scale, 1100.0f * scale);
                bg.addChild(sun, 1);
                // One full turn every 25 seconds, repeated.
                IntervalAction rotate = (IntervalAction) RotateTo.make(25.0f, 0.0f, 360.0f).autoRelease();
                Action repeat = RepeatForever.make(rotate).autoRelease();
                sun.runAction(repeat);

                //云朵1
                cloud1 = Sprite.make(un1, WYRect
                        .make(555.0f * scale, 394.0f * scale, 300.0f * scale, 98.0f * scale));
                // Starts off the bottom-left corner until its move action places it.
                cloud1.setPosition(-cloud1.getWidth(), -cloud1.getHeight());
                cloud1.setDither(true);
                cloud1.setAnchor(0, 0);
                MoveTo move1 = MoveTo.make(11.0f, 0.0f, 1100.0f * scale,
                        bg.getWidth(), 1100.0f * scale);
                // Each cloud goes across and back, so a cycle takes twice the MoveTo duration, 22
                // seconds for this one.
                MoveTo back1 = (MoveTo) move1.reverse().autoRelease();
                Sequence seq1 = (Sequence) Sequence.make(move1, back1).autoRelease();
                RepeatForever repeat1 = (RepeatForever) RepeatForever
                        .make(seq1).autoRelease();
                cloud1.runAction(repeat1);
                bg.addChild(cloud1, 1);

                //云朵2
                cloud2 = Sprite.make(un1, WYRect
                        .make(555.0f * scale, 61.0f * scale, 229.0f * scale, 86.0f * scale));
                cloud2.setPosition(-cloud2.getWidth(), -cloud2.getHeight());
                cloud2.setDither(true);
                cloud2.setAnchor(0, 0);
                MoveTo move2 = MoveTo.make(12.0f, bg.getWidth(), 950.0f * scale, 0.0f, 950.0f * scale);
                MoveTo back2 = (MoveTo) move2.reverse().autoRelease();
                Sequence seq2 = (Sequence) Sequence.make(move2, back2).autoRelease();
                RepeatForever repeat2 = (RepeatForever) RepeatForever.make(seq2).autoRelease();
                cloud2.runAction(repeat2);
                bg.addChild(cloud2, 1);

                //云朵3
                cloud3 = Sprite.make(un1, WYRect
                        .make(555.0f * scale, 308.0f * scale, 274.0f * scale, 84.0f * scale));
                cloud3.setPosition(-cloud3.getWidth(), -cloud3.getHeight());
                cloud3.setDither(true);
                cloud3.setAnchor(0, 0);
                MoveTo move3 = MoveTo.make(15.0f, 0.0f, 1000.0f * scale,
                        bg.getWidth(), 1000.0f * scale);
                MoveTo back3 = (MoveTo) move3.reverse().autoRelease();
                Sequence seq3 = (Sequence) Sequence.make(move3, back3).autoRelease();
                RepeatForever repeat3 = (RepeatForever) RepeatForever.make(seq3).autoRelease();
                cloud3.runAction(repeat3);
                bg.addChild(cloud3, 1);

            }
            //波浪子对象
            spbolang1 = Sprite.make(bolan2);
            spbolang1.setDither(true);
            spbolang1.setAnchor(0, 0);
            spbolang1.setPosition(984.0f * scale, 0.0f);

            spbolang2 = Sprite.make(bolan2);
            spbolang2.setDither(true);
            spbolang2.setAnchor(0, 0);
            spbolang2.setPosition(984.0f * scale, 0.0f);

            spbolang3 = Sprite.make(bolan2);
            spbolang3.setDither(true);
            spbolang3.setAnchor(0, 0);
            spbolang3.setPosition(984.0f * scale, 0.0f);

            //第一层波浪
            bolang1 = Sprite.make(bolan1);
            bolang1.setPosition(0.0f, 0.0f);
            bolang1.setDither(true);
            bolang1.setAnchor(0, 0);
            // Slides 200 * scale to the left over 5 seconds, then back.
            MoveTo bomove1 = MoveTo.make(5.0f, 0.0f, 0.0f, -200.0f * scale, 0.0f);
            MoveTo boback1 = (MoveTo) bomove1.reverse().autoRelease();
            Sequence boseq1 = (Sequence) Sequence.make(bomove1, boback1).autoRelease();
            RepeatForever borepeat1 = (RepeatForever) RepeatForever
                    .make(boseq1).autoRelease();
            bolang1.runAction(borepeat1);
            bg.addChild(bolang1, 1);
            bolang1.addChild(spbolang1);

            if (openCloud) {
                //地
                di = Sprite.make(un1, WYRect
                        .make(1.0f * scale, 1.0f * scale, 552.0f * scale, 491.0f * scale));
                di.setDither(true);
                di.setAnchor(0, 0);
                di.setPosition(0.0f, 600.0f * scale);
                bg.addChild(di, 2);
            } else {
                di = Sprite.make(Texture2D.make("di.png"));
                di.setDither(true);
                di.setAnchor(0, 0);
                di.setPosition(0.0f, 600.0f * scale);
                bg.addChild(di, 2);
            }
            //小猫
            cat = Sprite.make(un2, WYRect
                    .make(1.0f * scale, 320.0f * scale, 331.0f * scale, 153.0f * scale));
            cat.setDither(true);
            cat.setAnchor(0, 0);
            cat.setPosition(218.0f * scale, 726.0f * scale);
            // The tag CAT_TAG is how wyTouchesBegan finds this sprite again; changing it breaks
            // the tap sound.
            bg.addChild(cat, 2, CAT_TAG);
            // Shows the first frame for 1.5 seconds, then the second for 0.2 seconds, then loops.
            Animation cat_anim = new Animation(0, 0.0f);
            cat_anim.addFrame(1.5f, WYRect
                    .make(1.0f * scale, 320.0f * scale, 331.0f * scale, 153.0f * scale));
            cat_anim.addFrame(0.2f, WYRect
                    .make(1.0f * scale, 165.0f * scale, 331.0f * scale, 153.0f * scale));
            cat_anim.autoRelease();
            Animate cat_fi = (Animate) Animate.make(cat_anim)
                    .autoRelease();
            cat.runAction(RepeatForever.make(cat_fi).autoRelease());

            //第二层波浪
            bolang2 = Sprite.make(bolan1);
            bolang2.setPosition(-500.0f * scale, -30.0f * scale);
            bolang2.setDither(true);
            bolang2.setAnchor(0, 0);
            MoveTo bomove2 = MoveTo.make(5.0f, -500.0f * scale, -30.0f * scale, -150.0f * scale, -30.0f * scale);
            MoveTo boback2 = (MoveTo) bomove2.reverse().autoRelease();
            RepeatForever borepeat2 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(bomove2, boback2).autoRelease()).autoRelease();
            bolang2.runAction(borepeat2);
            bg.addChild(bolang2, 2);
            bolang2.addChild(spbolang2);

            //第三层波浪
            bolang3 = Sprite.make(bolan1);
            bolang3.setPosition(-100.0f * scale, -90.0f * scale);
            bolang3.setDither(true);
            bolang3.setAnchor(0, 0);
            MoveTo bomove3 = MoveTo.make(5.0f, -100.0f * scale, -90.0f * scale, -350.0f * scale, -90.0f * scale);
            MoveTo boback3 = (MoveTo) bomove3.reverse().autoRelease();
            RepeatForever borepeat3 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(bomove3, boback3).autoRelease()).autoRelease();
            bolang3.runAction(borepeat3);
            bg.addChild(bolang3, 2);
            bolang3.addChild(spbolang3);

            //山
            shan = Sprite.make(Texture2D.make("shan.png"));
            shan.setDither(true);
            shan.setAnchor(0, 0);
            shan.setPosition(0.0f, 0.0f);
            bg.addChild(shan, 2);
            //海草
            cao = Sprite.make(Texture2D.make("cao.png"));
            cao.setDither(true);
            cao.setAnchor(0, 0);
            cao.setPosition(0.0f, 0.0f);
            // Z order 3 draws the weed above the order 2 layers (ground, cat, waves 2 and 3,
            // mountain, fish1).
            bg.addChild(cao, 3);

            //乌龟
            tortoise = Sprite.make(un2, WYRect
                    .make(334.0f * scale, 311.0f * scale, 230.0f * scale, 162.0f * scale));
            tortoise.setDither(true);
            tortoise.setAnchor(0, 0);
            tortoise.setPosition(856.0f * scale, 43.0f * scale);
            bg.addChild(tortoise, 3);
            Animation tortoise_anim = new Animation(0, 0.0f);
            tortoise_anim.addFrame(1.5f, WYRect
                    .make(334.0f * scale, 311.0f * scale, 230.0f * scale, 162.0f * scale));
            tortoise_anim.addFrame(1.5f, WYRect
                    .make(1.0f * scale, 1.0f * scale, 230.0f * scale, 162.0f * scale));
            tortoise_anim.addFrame(0.5f, WYRect
                    .make(566.0f * scale, 311.0f * scale, 230.0f * scale, 162.0f * scale));
            tortoise_anim.addFrame(1.5f, WYRect
                    .make(1.0f * scale, 1.0f * scale, 230.0f * scale, 162.0f * scale));
            tortoise_anim.autoRelease();
            Animate tortoise_fi = (Animate) Animate.make(tortoise_anim)
                    .autoRelease();
            tortoise.runAction(RepeatForever.make(tortoise_fi).autoRelease());

            //随机产生鱼的y坐标
            int f1 = (int) (Math.round(Math.random() * 400) + 100);
            int f2 = (int) (Math.round(Math.random() * 400) + 100);
            int f3 = (int) (Math.round(Math.random() * 350) + 50);
            int f4 = (int) (Math.round(Math.random() * 400) + 100);
            int f5 = (int) (Math.round(Math.random() * 400) + 100);
            int f6 = (int) (Math.round(Math.random() * 400) + 100);
            int f7 = (int) (Math.round(Math.random() * 300) + 50);
            int f8 = (int) (Math.round(Math.random() * 400) + 100);

            //鱼1
            fish1 = Sprite.make(un2, WYRect
                    .make(334.0f * scale, 177.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1.setDither(true);
            fish1.setAnchor(0, 0);
            fish1.setPosition(-fish1.getWidth(), 0.0f);
            bg.addChild(fish1, 2);
            Animation fish1_anim = new Animation(0, 0.0f);
            fish1_anim.addFrame(0.2f, WYRect
                    .make(334.0f * scale, 177.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1_anim.addFrame(0.1f, WYRect
                    .make(586.0f * scale, 177.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1_anim.addFrame(0.1f, WYRect
                    .make(334.0f * scale, 43.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1_anim.addFrame(0.1f, WYRect
                    .make(586.0f * scale, 177.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1_anim.addFrame(0.2f, WYRect
                    .make(334.0f * scale, 177.0f * scale, 250.0f * scale, 132.0f * scale));
            fish1_anim.autoRelease();
            Animate fish1_fi = (Animate) Animate.make(fish1_anim)
                    .autoRelease();
            fish1.runAction(RepeatForever.make(fish1_fi).autoRelease());
            // Starts and ends one sprite width outside the background on each side, so the fish
            // swims fully out of view before turning.
            MoveTo fmove1 = MoveTo.make(12.0f, -fish1.getWidth(), f1 * scale,
                    bg.getWidth() + fish1.getWidth(), f2 * scale);
            MoveTo fback1 = (MoveTo) fmove1.reverse().autoRelease();
            // Invoked by method name, so setBackfish1 must stay public and keep this name. It runs
            // after each leg, flipping the sprite to face the new direction.
            CallFunc fcall1 = (CallFunc) CallFunc.make(this, "setBackfish1")
                    .autoRelease();
            RepeatForever frepeat1 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(fmove1, fcall1, fback1, fcall1).autoRelease()).autoRelease();
            fish1.runAction(frepeat1);

            //鱼2
            fish2 = Sprite.make(un2, WYRect
                    .make(586.0f * scale, 77.0f * scale, 150.0f * scale, 98.0f * scale));
            fish2.setDither(true);
            fish2.setAnchor(0, 0);
            fish2.setPosition(-fish2.getWidth(), 0.0f);
            bg.addChild(fish2, 3);
            Animation fish2_anim = new Animation(0, 0.0f);
            fish2_anim.addFrame(0.3f, WYRect
                    .make(586.0f * scale, 77.0f * scale, 150.0f * scale, 98.0f * scale));
            fish2_anim.addFrame(0.3f, WYRect
                    .make(838.0f * scale, 215.0f * scale, 150.0f * scale, 98.0f * scale));
            fish2_anim.autoRelease();
            Animate fish2_fi = (Animate) Animate.make(fish2_anim)
                    .autoRelease();
            fish2.runAction(RepeatForever.make(fish2_fi).autoRelease());
            MoveTo fmove2 = MoveTo.make(13.0f, -fish2.getWidth(), f3 * scale,
                    bg.getWidth() + fish2.getWidth(), f4 * scale);
            MoveTo fback2 = (MoveTo) fmove2.reverse().autoRelease();
            CallFunc fcall2 = (CallFunc) CallFunc.make(this, "setBackfish2")
                    .autoRelease();
            RepeatForever frepeat2 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(fmove2, fcall2, fback2, fcall2).autoRelease()).autoRelease();
            fish2.runAction(frepeat2);

            //鱼3
            fish3 = Sprite.make(un2, WYRect
                    .make(798.0f * scale, 395.0f * scale, 215.0f * scale, 78.0f * scale));
            fish3.setDither(true);
            fish3.setAnchor(0, 0);
            fish3.setPosition(-fish3.getWidth(), 0.0f);
            bg.addChild(fish3, 3);
            Animation fish3_anim = new Animation(0, 0.0f);
            fish3_anim.addFrame(0.3f, WYRect
                    .make(798.0f * scale, 395.0f * scale, 215.0f * scale, 78.0f * scale));
            fish3_anim.addFrame(0.3f, WYRect
                    .make(798.0f * scale, 315.0f * scale, 215.0f * scale, 78.0f * scale));
            fish3_anim.autoRelease();
            Animate fish3_fi = (Animate) Animate.make(fish3_anim)
                    .autoRelease();
            fish3.runAction(RepeatForever.make(fish3_fi).autoRelease());
            MoveTo fmove3 = MoveTo.make(15.0f, -fish3.getWidth(), f5 * scale,
                    bg.getWidth() + fish3.getWidth(), f6 * scale);
            MoveTo fback3 = (MoveTo) fmove3.reverse().autoRelease();
            CallFunc fcall3 = (CallFunc) CallFunc.make(this, "setBackfish3")
                    .autoRelease();
            RepeatForever frepeat3 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(fmove3, fcall3, fback3, fcall3).autoRelease()).autoRelease();
            fish3.runAction(frepeat3);

            //鱼4
            fish4 = Sprite.make(un2, WYRect
                    .make(738.0f * scale, 42.0f * scale, 100.0f * scale, 133.0f * scale));
            fish4.setDither(true);
            fish4.setAnchor(0, 0);
            fish4.setPosition(-fish4.getWidth(), 0.0f);
            bg.addChild(fish4, 3);
            Animation fish4_anim = new Animation(0, 0.0f);
            fish4_anim.addFrame(0.3f, WYRect
                    .make(738.0f * scale, 42.0f * scale, 100.0f * scale, 133.0f * scale));
            fish4_anim.addFrame(0.3f, WYRect
                    .make(840.0f * scale, 80.0f * scale, 100.0f * scale, 133.0f * scale));
            fish4_anim.autoRelease();
            Animate fish4_fi = (Animate) Animate.make(fish4_anim)
                    .autoRelease();
            fish4.runAction(RepeatForever.make(fish4_fi).autoRelease());
            // fish4 swims right to left, the opposite way from the other three.
            MoveTo fmove4 = MoveTo.make(18.0f, bg.getWidth(), f7 * scale,
                    -fish4.getWidth(), f8 * scale);
            MoveTo fback4 = (MoveTo) fmove4.reverse().autoRelease();
            CallFunc fcall4 = (CallFunc) CallFunc.make(this, "setBackfish4")
                    .autoRelease();
            RepeatForever frepeat4 = (RepeatForever) RepeatForever
                    .make((Sequence) Sequence.make(fmove4, fcall4, fback4, fcall4).autoRelease()).autoRelease();
            fish4.runAction(frepeat4);

            //气泡
            emitter = ParticleSnow.make();

            // Integer division; for example, a 480 width gives x = 240.
            emitter.setPosition(widthSize / 2, 0.0f);

            addChild(emitter, 4);

            // Registered as a lifecycle listener, but every callback below is empty.
            director.addLifecycleListener(this);
            
            setTouchEnabled(true);
        }

        /**
         * Negating scaleX mirrors the sprite in place; two calls restore it.
         */
        public void setBackfish1() {
            fish1.setScaleX(fish1.getScaleX() * -1);
        }

        public void setBackfish2() {
            fish2.setScaleX(fish2.getScaleX() * -1);
        }

        public void setBackfish3() {
            fish3.setScaleX(fish3.getScaleX() * -1);
        }

        public void setBackfish4() {
            fish4.setScaleX(fish4.getScaleX() * -1);
        }

        @Override
        public void onDirectorEnded() {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
        }

        @Override
        public void onSurfaceCreated() {
        }

        @Override
        public void onSurfaceDestroyed() {
        }

        @Override
        public void onDirectorPaused() {
        }

        @Override
        public void onDirectorResumed() {
        }

        @Override
        public void onDirectorScreenCaptured(String filePath) {
        }

        /**
         * Only reacts when the "music" preference was on when this layer was built. Always returns
         * false, so the touch is never consumed.
         */
        @Override
        public boolean wyTouchesBegan(MotionEvent event) {
            if (openMusic) {
                Director.getInstance().convertToGL(event.getX(), event.getY());
                WYPoint loc = bg.convertTouchToNodeSpace(event);
                // Works in bg coordinates, so the hit test stays correct however far the
                // background has scrolled.
                WYRect catBox = bg.getChild(CAT_TAG).getBoundingBoxRelativeToParent();
                if (catBox.containsPoint(loc)) onEffect_cat();
            }
            return false;
        }

        public void onEffect_cat() {
            mSound.play(soundMap.get(0), 5, 5, 0, 0, 1);
        }
        
        /**
         * Applies the same byte transform to every byte and returns a new array of the same
         * length, so empty input gives an empty array. The cast keeps only the low 8 bits, so only
         * the low byte of the constant has any effect. The transform is its own inverse: applying
         * it twice gives back the input.
         */
        @Override
        public byte[] decode(byte[] data)
        {
        	byte[] ret = new byte[data.length];
        	for (int i = 0; i < data.length; ++i)
        	{
        		ret[i] = (byte)(~data[i] ^ 0x3c34eb12);
        	}
        	return ret;
        }
    }
}
