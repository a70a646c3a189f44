/*
 * Two static entry points and the offer screen itself. show starts this activity with the level as
 * an extra, showRateDialog builds an AlertDialog on the caller's activity, and onCreate fills in
 * the message and wires two buttons. The only state shared with the rest of the game is the
 * preferences file named by R.string.file, where the rating flag, the hint count and the
 * ask-friends flag are written with apply.
 */
package com.google.android.gms.crossword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import crossletters.breakgames.com.R;

/**
 * The out-of-hints offer, a small dialog-styled screen. It finishes when closed, so the game
 * resumes; "ask friends" stores shrfrhlp = 1, which the game's onResume turns into the share flow.
 */
public class HintHelper extends Activity {

    public static void show(Activity activity, int level) {
        activity.startActivity(new Intent(activity, HintHelper.class).putExtra(activity.getString(R.string.level), level));
    }

    // The rating offer: yes opens the store page, stores rtdone = 1 and, with reward, adds one hint.
    public static void showRateDialog(final Activity activity, final boolean reward) {
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setMessage(activity.getString(R.string.rate_msg))
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.file), 0);
                        String helpKey = activity.getString(R.string.help);
                        // rtdone is written on every yes, with or without a reward, and the hint
                        // goes into the same editor, so both land in one apply.
                        SharedPreferences.Editor editor = prefs.edit().putInt(activity.getString(R.string.rtdone), 1);
                        if (reward) {
                            // The current count is read with 0 as default and raised by one: 3
                            // stored becomes 4.
                            editor.putInt(helpKey, prefs.getInt(helpKey, 0) + 1);
                        }
                        editor.apply();
                        // Only entry 0 of the conf array is used as the link.
                        String storeLink = activity.getResources().getStringArray(R.array.conf)[0];
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                    }
                })
                .setNegativeButton(activity.getString(R.string.no), null)
                .show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hlpofr);
        // Without the extra, the message shows level 1.
        int level = getIntent().getIntExtra(getString(R.string.level), 1);
        ((TextView) findViewById(R.id.tv_hlp)).setText(getString(R.string.hlp_msg, level));
        findViewById(R.id.bu_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                // The flag is written before finish so that it is already stored when the game
                // screen resumes.
                getSharedPreferences(getString(R.string.file), 0).edit().putInt(getString(R.string.shrfrhlp), 1).apply();
                finish();
            }
        });
        findViewById(R.id.bu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                finish();
            }
        });
    }
}
