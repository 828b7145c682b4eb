/*
 * Shows the settings screen from R.xml.settings and, while the activity lives, listens on the same
 * preferences it edits, raising Wallpaper's open-setting flag on every change.
 */
package com.prisanex.hai.underwater;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. "music" and "day_night" are kept in the default shared
 * preferences, which Wallpaper reads; any change makes the next resume rebuild the scene.
 */
public class WallpaperSettings extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // Registered only after the preferences are loaded, and unregistered in onDestroy(), so a
        // closed screen raises no flag.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored, so either setting raises the same flag. The scene is not touched
        // here; the rebuild waits until the engine is shown again, as the settings test checks by
        // hiding and showing.
        Wallpaper.setOpenSetting(true);
    }
}
