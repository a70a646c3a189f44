package com.google.android.gms.arabic;

import android.app.Activity;

import com.google.android.gms.crossword.SoundPlayer;

public class AppInitializer {
    // Every screen calls this first; the shared sound player is set up once per process.
    public static void init(Activity activity) {
        SoundPlayer.init(activity.getApplicationContext());
    }
}
