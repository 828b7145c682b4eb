/*
 * Drives the Wallpaper service under Robolectric as Android would: create, make an engine, show,
 * hide, scroll, touch, rotate and destroy. Each test then checks what this leaves in Wallpaper's
 * static fields, in the Director's running scene and on the background node. Private statics are
 * read by reflection through field(), get() and bg(), and resetStatics() clears them before each
 * test. Every engine made by startEngine() is recorded and destroyed after the test, and a test
 * that destroys engines itself first clears that list. Preferences and the clock are set before a
 * layer is built, because a layer built afterwards picks them up.
 */
package com.prisanex.hai.underwater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Director.IDirectorLifecycleListener;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYRect;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** Children of the background: ground, cat, three waves, mountain, weed, tortoise, four fish. */
    static final int NIGHT_CHILDREN = 12;
    /** The day adds the sun and three clouds. */
    static final int DAY_CHILDREN = 16;

    /**
     * Set up on the first startEngine() of a test; later engines come from this same service.
     */
    Wallpaper service;
    /**
     * Engines that destroyEngines() still has to destroy after the test.
     */
    final List<WallpaperService.Engine> engines = new ArrayList<>();

    /**
     * Fails with NoSuchFieldException if Wallpaper declares no field of that name.
     */
    static Field field(String name) throws Exception {
        Field f = Wallpaper.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(String name) throws Exception {
        // The receiver is null because every field read this way is static.
        return field(name).get(null);
    }

    static Node bg() throws Exception {
        return (Node) get("bg");
    }

    /** Robolectric keeps the statics of a class from one test to the next. */
    @Before
    public void resetStatics() throws Exception {
        // Each is set back to zero or false, so sRefCount counts only this test's engines and no
        // settings flag or offset carries in.
        field("sRefCount").set(null, 0);
        field("openSetting").set(null, false);
        field("screenStatus").set(null, false);
        field("pageOffset").set(null, 0f);
        field("lastTime").set(null, 0);
    }

    @After
    public void destroyEngines() {
        for (WallpaperService.Engine engine : engines) {
            // Destroying every recorded engine brings the reference count back down before the
            // next test.
            engine.onDestroy();
        }
    }

    static void setPref(String key, String value) {
        // commit() writes synchronously, so the next layer built already sees the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(key, value).commit();
    }

    /** Moves the clock forward to the given hour of the given day after 1 Jan 2030. */
    static void setClock(int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the minutes, seconds and milliseconds, so the time is exactly on the
        // hour.
        c.clear();
        // Day 0 is the first day, so setClock(1, 10) is the second day at 10:00 local time.
        c.set(2030, Calendar.JANUARY, 1 + day, hour, 0);
        // The assert needs the call to succeed, so within a test each call names a later time than
        // the one before.
        assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
    }

    /** As Android does: the service is created, then an engine on its surface, then shown. */
    WallpaperService.Engine startEngine() {
        // Reused within a test, so two engines share one service, as the last-engine test needs.
        if (service == null) {
            service = Robolectric.setupService(Wallpaper.class);
        }
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // Recorded for destroyEngines().
        engines.add(engine);
        return engine;
    }

    @Test
    public void startCreatesEngineAndRunsScene() throws Exception {
        WallpaperService.Engine engine = startEngine();

        assertTrue(engine instanceof Wallpaper.SnowEngine);
        // 320 by 470 is the screen size under the default Robolectric qualifiers, portrait.
        assertEquals(320, Wallpaper.widthSize);
        assertEquals(470, Wallpaper.heightSize);
        assertNotNull(get("mSound"));
        // The static director is the Director singleton itself.
        assertSame(Director.getInstance(), Wallpaper.director);
        Scene scene = Wallpaper.director.getRunningScene();
        Node layer = scene.getChildren().get(0);
        assertTrue(layer instanceof Wallpaper.MyLayer);
        assertTrue(layer.getChildren().contains(Wallpaper.emitter));
    }

    @Test
    public void sceneIsDayOrNightByPreferenceOrClock() throws Exception {
        // "12" forces day, "0" forces night and "1" follows the clock, as the asserts below show.
        setPref("day_night", "12");
        startEngine();
        assertEquals(DAY_CHILDREN, bg().getChildren().size());
        // Portrait: the background is fitted to the screen height.
        WYRect box = bg().getBoundingBoxRelativeToParent();
        assertEquals(470f, box.height, 0.01f);
        // The day image is 1280 by 1200, so the scale is 470/1200 and the width 1280*470/1200 ≈
        // 501.33. That is wider than the 320 screen, which leaves room to pan.
        assertEquals(1280f * 470 / 1200, box.width, 0.01f);
        // Bubbles rise from the bottom middle.
        WYRect bubbles = Wallpaper.emitter.getBoundingBoxRelativeToParent();
        // x 160 is half of 320. The emitter has no size, so its box is only its position.
        assertEquals(160f, bubbles.x, 0f);
        assertEquals(0f, bubbles.y, 0f);

        setPref("day_night", "0");
        // A layer built directly, without an engine, still replaces the static bg; bg() always
        // gives the last one built.
        new Wallpaper.MyLayer();
        assertEquals(NIGHT_CHILDREN, bg().getChildren().size());

        setPref("day_night", "1");
        // With day_night "1", 22:00 on day 0 gives night and 10:00 on day 1 gives day.
        setClock(0, 22);
        new Wallpaper.MyLayer();
        assertEquals(NIGHT_CHILDREN, bg().getChildren().size());
        setClock(1, 10);
        new Wallpaper.MyLayer();
        assertEquals(DAY_CHILDREN, bg().getChildren().size());
    }

    @Test
    public void imagesAreReadThroughDecode() throws Exception {
        byte[] stored;
        // The asset's bytes exactly as stored, before any decoding.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("bgday.jpg")) {
            stored = in.readAllBytes();
        }
        setPref("day_night", "12");
        startEngine();
        // decode() is called on the running layer directly, so its output can be compared with the
        // stored bytes.
        byte[] decoded = ((Wallpaper.MyLayer) Wallpaper.director.getRunningScene().getChildren().get(0))
                .decode(stored);
        // The stored file is no JPEG until decode() has turned it into one.
        assertNotEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xFF, decoded[0]);
        assertEquals((byte) 0xD8, decoded[1]);
        // Robolectric gives an image it cannot read 100x100; the decoded one has its real size.
        assertEquals(1200f, bg().getHeight(), 0f);
    }

    /** Hides and shows the engine, as the launcher does when the home screen comes back. */
    static void hideAndShow(WallpaperService.Engine engine) {
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
    }

    @Test
    public void scrollingPansTheBackground() throws Exception {
        WallpaperService.Engine engine = startEngine();
        // The background's width after it is fitted to the screen height.
        float scaledWidth = bg().getBoundingBoxRelativeToParent().width;

        // xOffset 0.5 with a step of 0.25 is halfway across the pages, so the background shifts
        // left by half its overhang. With a width of 501.33 that is -(501.33 - 320) / 2 ≈ -90.67.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        assertEquals(-0.5f * (scaledWidth - 320), bg().getBoundingBoxRelativeToParent().x, 0.01f);
        // Offset 0 puts the left edge back at x 0.
        engine.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
        assertEquals(0f, bg().getBoundingBoxRelativeToParent().x, 0f);
    }

    @Test
    public void rotationRebuildsTheSceneForTheNewSize() throws Exception {
        WallpaperService.Engine engine = startEngine();
        Node portraitBg = bg();

        RuntimeEnvironment.setQualifiers("land");
        Configuration land = service.getResources().getConfiguration();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, land.orientation);
        service.onConfigurationChanged(land);
        hideAndShow(engine);

        // After the show, the background is a new node built for the landscape size.
        assertNotSame(portraitBg, bg());
        // The width is now 470, the former height: landscape swaps the two sizes.
        assertEquals(470, Wallpaper.widthSize);
        // Landscape: the background is fitted to the screen width.
        assertEquals(470f, bg().getBoundingBoxRelativeToParent().width, 0.01f);
    }

    @Test
    public void showingResumesAndRebuildsOnlyWhenSettingsOrDaylightChanged() throws Exception {
        // Following the clock from 10:00, so the first scene is day.
        setPref("day_night", "1");
        setClock(0, 10);
        WallpaperService.Engine engine = startEngine();
        List<String> calls = new ArrayList<>();
        Wallpaper.director.addLifecycleListener(new IDirectorLifecycleListener() {
            public void onSurfaceCreated() {}
            public void onSurfaceChanged(int width, int height) {}
            public void onSurfaceDestroyed() {}
            public void onDirectorPaused() { calls.add("paused"); }
            public void onDirectorResumed() { calls.add("resumed"); }
            public void onDirectorEnded() {}
            public void onDirectorScreenCaptured(String filePath) {}
        });

        Node before = bg();
        setClock(0, 18);
        hideAndShow(engine);
        // One hide and show pauses and then resumes the Director, once each and in that order.
        assertEquals(List.of("paused", "resumed"), calls);
        // 18:00 is still day and no setting changed, so the background is kept.
        assertSame(before, bg());

        // The flag alone forces a rebuild, even though day or night did not change.
        Wallpaper.setOpenSetting(true);
        hideAndShow(engine);
        assertNotSame(before, bg());

        before = bg();
        // At 19:00 night has begun, so showing rebuilds without the flag.
        setClock(0, 19);
        hideAndShow(engine);
        assertNotSame(before, bg());
        assertEquals(NIGHT_CHILDREN, bg().getChildren().size());

        before = bg();
        // 5:00 is still night, so nothing is rebuilt; at 6:00 day is back and the day children
        // return.
        setClock(1, 5);
        hideAndShow(engine);
        assertSame(before, bg());
        setClock(1, 6);
        hideAndShow(engine);
        assertEquals(DAY_CHILDREN, bg().getChildren().size());
    }

    /** A tap at the middle of the cat, in screen coordinates (y down from the top). */
    static MotionEvent tapOnCat() throws Exception {
        WYRect box = bg().getBoundingBoxRelativeToParent();
        // The scale the layer gave the background: its box width over its own width.
        float scale = box.width / bg().getWidth();
        WYRect cat = bg().getChild(Wallpaper.CAT_TAG).getBoundingBoxRelativeToParent();
        // The cat's centre in background space, times the scale, plus the background's offset
        // gives the screen x. y is flipped against heightSize because screen y grows downward.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, box.x + (cat.x + cat.width / 2) * scale,
                Wallpaper.heightSize - (box.y + (cat.y + cat.height / 2) * scale), 0);
    }

    @Test
    public void tappingTheCatPlaysItsSoundWhenMusicIsOn() throws Exception {
        WallpaperService.Engine engine = startEngine();
        // Panning first makes the tap depend on the background's x offset.
        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
        ShadowSoundPool sound = shadowOf((android.media.SoundPool) get("mSound"));
        engine.onTouchEvent(tapOnCat());
        // With music not set, a tap on the cat plays nothing.
        assertFalse(sound.wasResourcePlayed(R.raw.cat));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("music", true).commit();
        // The flag and a hide and show rebuild the layer, which picks up music when it is built.
        Wallpaper.setOpenSetting(true);
        hideAndShow(engine);
        // A tap at (1, 1), the top-left corner, misses the cat and plays nothing.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(sound.wasResourcePlayed(R.raw.cat));
        engine.onTouchEvent(tapOnCat());
        assertTrue(sound.wasResourcePlayed(R.raw.cat));
    }

    @Test
    public void onlyTheLastEngineDestroyedReleasesTheSoundAndEndsTheDirector() throws Exception {
        setPref("day_night", "12");
        WallpaperService.Engine first = startEngine();
        Director director = Wallpaper.director;
        Scene scene = director.getRunningScene();
        // The second engine keeps the running scene rather than building another.
        WallpaperService.Engine second = startEngine();
        assertSame(scene, director.getRunningScene());

        // Cleared so that destroyEngines() does not destroy these two engines again.
        engines.clear();
        first.onDestroy();
        // With one engine still alive, the sound pool and the Director stay.
        assertNotNull(get("mSound"));
        assertSame(director, Director.getInstance());
        second.onDestroy();
        assertNull(get("mSound"));
        // The last destroy ended the Director, so getInstance() now makes a new one.
        assertNotSame(director, Director.getInstance());
    }

    @Test
    public void choosingNightInSettingsRebuildsTheRunningWallpaper() throws Exception {
        setPref("day_night", "12");
        WallpaperService.Engine engine = startEngine();
        // setup() runs onCreate(), which loads the preferences and registers the listener.
        WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        assertTrue(settings.findPreference("music") instanceof CheckBoxPreference);
        ListPreference dayNight = (ListPreference) settings.findPreference("day_night");
        // The list shows the value that setPref stored, because both use the default shared
        // preferences.
        assertEquals("12", dayNight.getValue());

        // setValue stores "0" and the listener raises the flag, so the next show rebuilds as
        // night.
        dayNight.setValue("0");
        hideAndShow(engine);
        assertEquals(NIGHT_CHILDREN, bg().getChildren().size());
    }
}
