/*
 * A process-wide holder. init creates one SoundPool of four streams and loads seven raw files,
 * mapping each game id to the pool's sample id. play looks the id up and plays that sample once at
 * full volume, and does nothing until init has run.
 */
package com.google.android.gms.crossword;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import crossletters.breakgames.com.R;

// The game's short sounds, by id. Silent while the stored volume key is 1 (sound switched off).
public class SoundPlayer {
    private static SoundPool soundPool;
    private static final SparseIntArray sounds = new SparseIntArray();
    private static SharedPreferences prefs;
    private static String volumeKey;

    public static void init(Context context) {
        // Later calls return here, so the preferences and resources of the first context stay in
        // use.
        if (soundPool != null) return;
        prefs = context.getSharedPreferences(context.getString(R.string.file), 0);
        volumeKey = context.getString(R.string.volume);
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        int[][] raws = {{1, R.raw.s1}, {3, R.raw.s3}, {4, R.raw.s4}, {6, R.raw.s6}, {7, R.raw.s7}, {10, R.raw.s10},
                {11, R.raw.s11}};
        for (int[] raw : raws) {
            sounds.put(raw[0], soundPool.load(context, raw[1], 1));
        }
    }

    public static void play(int id) {
        if (soundPool == null || prefs.getInt(volumeKey, 0) == 1) return;
        // An id that was never loaded maps to 0 in the SparseIntArray.
        soundPool.play(sounds.get(id), 1f, 1f, 1, 0, 1f);
    }
}
