/*
 * Shows one chapter as a grid of 120 cells. The adapter derives each level number from firstLevel
 * and styles each cell by levelState, and the click listener uses the same levelState test, so a
 * cell looks open exactly when tapping it starts the game. The chapter number arrives as an extra
 * and also selects the title string gr plus the chapter.
 */
package com.google.android.gms.crossword;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.arabic.AppInitializer;

import crossletters.breakgames.com.R;

/**
 * The level list of a chapter. A level is open when it is the chapter's first or its stored
 * Level_ value is 1 or more (2 once solved); tapping an open level starts the 4x4 game.
 */
public class LevelActivity extends Activity {
    SharedPreferences prefs;
    /**
     * The number of this chapter's first level; it is set in onCreate before the adapter or the
     * listener can read it.
     */
    int firstLevel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppInitializer.init(this);
        setContentView(R.layout.lvls);
        prefs = getSharedPreferences(getString(R.string.file), 0);
        int chapter = getIntent().getIntExtra(getString(R.string.level_val_str), 1);
        // Chapters are 120 levels long: chapter 1 starts at 1, and chapter 3 starts at (3 - 1) *
        // 120 + 1 = 241.
        firstLevel = (chapter - 1) * 120 + 1;
        int titleResId = getResources().getIdentifier("gr" + chapter, "string", getPackageName());
        ((TextView) findViewById(R.id.tv_chapter)).setText(titleResId);
        GridView grid = findViewById(R.id.grid_levels);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 120;
            }

            @Override
            public Object getItem(int position) {
                return firstLevel + position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when one is given; every property is set again below,
                // so nothing from a previous level's look carries over.
                TextView cell = convertView == null ? new TextView(LevelActivity.this) : (TextView) convertView;
                int level = firstLevel + position;
                int state = levelState(level);
                cell.setText(String.valueOf(level));
                cell.setTextSize(18);
                cell.setGravity(android.view.Gravity.CENTER);
                cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
                // State 2 (solved) draws cbt3, state 1 (open) draws cbt1, and any other value
                // draws cbt2.
                cell.setBackgroundResource(state == 2 ? R.drawable.cbt3 : state == 1 ? R.drawable.cbt1 : R.drawable.cbt2);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = firstLevel + position;
                if (levelState(level) >= 1) {
                    SoundPlayer.play(1);
                    startActivity(new Intent(LevelActivity.this, WordGridActivity.class)
                            .putExtra(getString(R.string.level), level));
                    // The list finishes only when a level was started; tapping a locked level
                    // leaves it as it is.
                    finish();
                }
            }
        });
    }

    int levelState(int level) {
        int state = prefs.getInt(getString(R.string.Level_) + level, 0);
        // The chapter's first level counts as open even with nothing stored (0 gives 1, 2 stays
        // 2); every other level returns the stored value, or 0 if none is stored.
        return level == firstLevel ? Math.max(state, 1) : state;
    }
}
