/*
 * Runs one level of a word-search puzzle on a sixteen-tile letter board, together with the answer
 * rows, the hints, the rewarded-video button and the win flow. onCreate reads the level's title
 * and up to four words from a string array, then fills the board: with
 * CrosswordHelper.developerBuild set, fillBoardLetters lays each word along a random chain of
 * adjacent cells, and otherwise empty cells take letter-table entries by index. A touch on the
 * board panel is passed to handleTileTouch once per tile, and a drag there builds a chain of
 * adjacent tiles in selectedCells while the letters gather in wordPreview. On release
 * checkSelectedWord compares the text with the answers, and a match runs markWordSolved, which
 * hides the used tiles, fills that word's answer row and lets the remaining tiles fall. When every
 * word is found, finishLevel and showSolvedMessage record progress in SharedPreferences;
 * inputEnabled blocks touches and buttons while these timed animations run.
 */
package com.google.android.gms.crossword;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.arabic.AdCallback;
import com.google.android.gms.arabic.AdManager;
import com.google.android.gms.arabic.AppInitializer;
import com.google.android.gms.arabic.LetterData;
import com.google.android.gms.arabic.qs;
import com.google.android.gms.arabic.rs;

import crossletters.breakgames.com.R;

import java.util.Arrays;
import java.util.Random;
import com.google.android.gms.jhbs.ma;

/**
 * Cells are numbered 1 to 16 row by row on a four-wide grid, and index 0 of each per-cell array is
 * left unused, so 0 can mean "no cell". Seen from cell n, the cell to the right is n+1, the one
 * below is n+4, the diagonals are n±3 and n±5, and the left and right edge columns are the n where
 * (n-1)%4 == 0 and n%4 == 0.
 */
public class WordGridActivity extends Activity {
    int blankStart;
    int blankEnd;
    int blankCountB;
    int blankCountC;
    /**
     * Cleared by finishLevel; clearSelection does nothing once it is false, so a finished board
     * keeps its state.
     */
    boolean levelActive;
    /**
     * True from the first tile of a selection until checkSelectedWord; while it is true, a move
     * over a new tile extends the chain instead of starting a new one.
     */
    boolean dragging;
    /**
     * The release of a touch checks the word only while this is true, and checkSelectedWord clears
     * it at once, so that check runs once even though sixteen tiles see the same release.
     */
    boolean selecting;
    /**
     * Set by exitToMenu; after that, the back key and the back button do nothing, so the exit
     * animation cannot be started twice.
     */
    boolean exiting;
    boolean navigating;
    LinearLayout rootPanel;
    /**
     * The answers with hyphens turned into spaces; the preview shows this form once the word is
     * found. Slots 1 to wordCount are used.
     */
    String[] displayAnswers;
    SharedPreferences prefs;
    int uncorrectCounter;
    int selectedStartIndex;
    int unusedCounter;
    /**
     * Arrays sized by this value use slots 1 to 4 for words, so a level holds at most four words.
     */
    int maxWordCount;
    int cellCount;
    /**
     * The index of the last filled slot in selectedCells; the first tile goes into slot 1.
     */
    int selectionLength;

    Typeface typeface;
    /**
     * Index step to the up-right (minus) or down-left (plus) diagonal neighbour on the four-wide
     * grid.
     */
    int antiDiagOffset;
    /**
     * Index step to the up-left (minus) or down-right (plus) diagonal neighbour.
     */
    int diagOffset;
    /**
     * The number of slots in each answer row; a word longer than this has nowhere to show its
     * letters.
     */
    int rowLength;
    /**
     * Drawable ids that colour each word's path in the developer build, filled by buildBoard.
     */
    int[] wordImages;
    boolean[] solvedWords;
    /**
     * Checked by checkSelectedWord so that a word already found is not matched a second time.
     */
    boolean[] wordSolved;
    String[] letters;
    /**
     * Holds the same array object as LetterData.indices, so shuffleArray on it reorders that
     * shared array too.
     */
    int[] letterOrder;
    int wordCount;
    /**
     * Cell numbers 1 to 16, set in onCreate and shuffled by scrambleLetters to pick random cells.
     */
    int[] shuffleOrder;
    /**
     * Cell numbers of the current selection in slots 1 to selectionLength, with 0 in unused slots;
     * slot 0 stays 0, and the backtrack check relies on that.
     */
    int[] selectedCells;
    AdCallback adCallback;
    Dialog exitDialog;
    /**
     * Counts failed attempts to place all words; fillBoardLetters gives up at 400.
     */
    int shuffleRetries;
    int videoWatchCount;
    LinearLayout touchPanel;
    LinearLayout answerPanel;
    LinearLayout ribbonPanel;
    LinearLayout menuButton;
    LinearLayout videoButton;
    LinearLayout levelPromptPanel;
    /**
     * The words with hyphens removed, compared with what the player spells out; slots 1 to
     * wordCount are used.
     */
    String[] answers;
    /**
     * Copy of the stored hint count under helpKey, kept in step with it by each change here and
     * reloaded in onResume.
     */
    int hintCount;
    /**
     * Set to 140 in the constructor; the video button offers its second dialog only while the
     * stored watch count is below this.
     */
    int adThreshold;
    int hintCooldown;
    boolean paused;
    /**
     * Gates touch handling, the back key, share and replay; it is switched off during the board
     * animations and on again by delayed runnables.
     */
    boolean inputEnabled;
    TextView chapterTitleText;
    /**
     * Board cells not taken by answer letters, 16 minus the sum of the word lengths.
     */
    int blankLetterCount;
    Handler uiHandler;
    int totalLetterCount;
    ImageView videoButtonImage;
    LinearLayout hintButton;
    ImageView levelImage;
    ImageView backButton;
    Runnable pendingCallback;
    int[] spareOrder;
    int[] spareValues;
    boolean videoLoading;
    /**
     * Computed in onCreate from 120 levels per chapter; it picks the chapter title and image and
     * the chapter-unlock keys.
     */
    int chapterNumber;
    String levelKeyPrefix;
    String grbOpenKeyPrefix;
    String checkKey;
    int gridColumns;
    Random random;
    TextView levelTitleView;
    /**
     * The sixteen board tiles, with slot 0 unused.
     */
    TextView[] cells;
    /**
     * Marks tiles in the current selection so a drag cannot add the same tile twice.
     */
    boolean[] cellLocked;
    TextView[] row1Views;
    TextView[] row2Views;
    TextView[] row3Views;
    TextView[] row4Views;
    /**
     * The answer row of the word being revealed, chosen in markWordSolved before the delayed fill
     * reads it.
     */
    TextView[] activeRowViews;
    LinearLayout replayButton;
    int tileBackground;
    int selectedBackground;
    String tgoKey;
    String helpKey;
    String levelKey;
    String volumeKey;
    TextView wordPreview;
    /**
     * Words found so far; the level ends when it reaches wordCount.
     */
    int solvedWordCount;
    int rowWidth;
    String emptyText;
    GridView gridView;
    /**
     * Start of this level's entries in levelWordList, five per level: the title, then four word
     * slots.
     */
    int levelWordOffset;
    int levelNumber;
    String levelExtraKey;
    TextView hintCountText;
    String difficultKey;
    LinearLayout shareButton;
    /**
     * Debounce for the hint helper screen, cleared for 800 ms after each open.
     */
    boolean canRequestHint;
    boolean rewardPending;
    boolean rewardReady;
    int pollInterval;
    /**
     * Set to 2; a watch count divisible by it selects the dialog that plays the ad and grants a
     * hint.
     */
    int rewardInterval;
    String[] levelWordList;

    // Sets rewardReady once a rewarded ad has loaded, as ga.loadRewardedAd does.
    private void loadRewardedAd() {
        qs.b(this, getString(R.string.rewd), new AdRequest.Builder().build(), new rs() {
            @Override
            public void b(Object loadedAd) {
                // The video button offers a dialog only while this is true; showHintDialog clears
                // it and asks for the next ad.
                rewardReady = true;
            }
        });
    }

    /**
     * Starts the activity class ma with the ostr enter animation and no exit animation.
     */
    private void openMenu() {
        startActivity(new Intent(getApplicationContext(), ma.class));
        overridePendingTransition(R.anim.ostr, 0);
    }

    /**
     * Scales the view from nothing to 1.5 times around the middle of its parent with a bounce, and
     * fades it out starting 1 s in. Because the set's duration is 3000 ms, that value applies to
     * both parts, and fillAfter keeps the faded end state.
     */
    public void explode(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        Animation scaleAnimation = new ScaleAnimation(0, 1.5f, 0, 1.5f, Animation.RELATIVE_TO_PARENT, .5f, Animation.RELATIVE_TO_PARENT, .5f);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setStartOffset(1000);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * Squashes the view vertically to zero height around its centre over the given time; fillAfter
     * is false, so the view returns to normal size when the animation ends.
     */
    public void shrinkView(View view, int duration) {
        Animation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * A 200 ms shrink to 90% around the centre, used as tap feedback on a selected tile.
     */
    public void scaleView(View view) {
        Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(false);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Mode 1 plays the rewarded ad and grants one hint on "yes"; mode 2 shows the same dialog, but
     * its "yes" only plays the click sound.
     */
    private void showHintDialog(final int mode) {
        SoundPlayer.play(1);
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(getString(R.string.gethlptit))
                .setMessage(getString(R.string.gethlpv))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundPlayer.play(1);
                        if (mode == 1) {
                            AdManager.showRewardedAd(WordGridActivity.this);
                            WordGridActivity.this.videoWatchCount++;
                            WordGridActivity.this.savePreference(getString(R.string.video_cont), videoWatchCount);
                            CrosswordHelper.saveTimestamp(WordGridActivity.this.prefs, getString(R.string.video_Lastrun));
                            // The stored value is read again before adding one, so the grant
                            // builds on what is saved rather than on a field that may be stale.
                            hintCount = prefs.getInt(helpKey, 0);
                            hintCount++;
                            savePreference(helpKey, hintCount);

                            // Both reward flags are cleared and a new ad is requested at once, so
                            // one loaded ad cannot be offered twice.
                            videoButtonImage.setImageResource(R.drawable.vpl2);
                            rewardPending = false;
                            rewardReady = false;
                            loadRewardedAd();
                        }
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundPlayer.play(1);
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.vply).show();
    }

    /**
     * For example, "ICE-CREAM" becomes "ICECREAM", the form matched against the board selection.
     */
    private String stripHyphens(String s) {
        return s.contains("-") ? s.replace("-", "") : s;
    }

    /**
     * For example, "ICE-CREAM" becomes "ICE CREAM" for display after the word is solved.
     */
    private String hyphensToSpaces(String s) {
        return s.contains("-") ? s.replace("-", " ") : s;
    }

    /**
     * Fills one empty answer slot. The outer loop goes by letter position and the inner checks
     * words 1 to 4, so the first letter of every word is revealed before any second letter. Only
     * visible slots are filled, and those exist only for real answer letters. A hint is charged
     * only while CrosswordHelper.freeHints is false.
     */
    private void revealHintLetter() {
        Animation blinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bln);
        // If every visible slot already has a letter, the loop ends without changing anything and
        // no hint is charged. A revealed letter only fills the answer row: the word still counts
        // as found only through a board selection, and markWordSolved later rewrites the whole
        // row.
        for (int i = 1; i <= rowLength; i++) {
            if (row1Views[i].getVisibility() == View.VISIBLE &&
                    row1Views[i].getText().toString().equals("") &&
                    i <= answers[1].length()) {
                row1Views[i].setText(Character.toString(answers[1].charAt(i - 1)));
                row1Views[i].startAnimation(blinkAnim);
                SoundPlayer.play(10); SoundPlayer.play(1);
                if (!CrosswordHelper.freeHints) {
                    hintCount--;
                    savePreference(helpKey, hintCount);
                    hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                }
                break;
            } else if (row2Views[i].getVisibility() == View.VISIBLE &&
                    row2Views[i].getText().toString().equals("") &&
                    i <= answers[2].length()) {
                row2Views[i].setText(Character.toString(answers[2].charAt(i - 1)));
                row2Views[i].startAnimation(blinkAnim);
                SoundPlayer.play(10); SoundPlayer.play(1);
                if (!CrosswordHelper.freeHints) {
                    hintCount--;
                    savePreference(helpKey, hintCount);
                    hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                }
                break;
            } else if (row3Views[i].getVisibility() == View.VISIBLE &&
                    row3Views[i].getText().toString().equals("") &&
                    i <= answers[3].length()) {
                row3Views[i].setText(Character.toString(answers[3].charAt(i - 1)));
                row3Views[i].startAnimation(blinkAnim);
                SoundPlayer.play(10); SoundPlayer.play(1);
                if (!CrosswordHelper.freeHints) {
                    hintCount--;
                    savePreference(helpKey, hintCount);
                    hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                }
                break;
            } else if (row4Views[i].getVisibility() == View.VISIBLE &&
                    row4Views[i].getText().toString().equals("") &&
                    i <= answers[4].length()) {
                row4Views[i].setText(Character.toString(answers[4].charAt(i - 1)));
                row4Views[i].startAnimation(blinkAnim);
                SoundPlayer.play(10); SoundPlayer.play(1);
                if (!CrosswordHelper.freeHints) {
                    hintCount--;
                    savePreference(helpKey, hintCount);
                    hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                }
                break;
            }
        }
    }

    /**
     * Fisher-Yates shuffle in place: each position from the end down to 1 swaps with a random
     * index at or below it, so every order is equally likely. Slot 0 takes part too.
     */
    private void shuffleArray(int[] array) {
        Random rng = new Random();
        for (int x = array.length - 1; x > 0; x--) {
            int index = rng.nextInt(x + 1);
            int temp = array[index];
            array[index] = array[x];
            array[x] = temp;
        }
    }

    private void showSolvedMessage() {
        // Picks one of six congratulation strings with equal chance; nextInt(6) gives 0 to 5.
        int idx = random.nextInt(6);
        if (idx == 0) wordPreview.setText(getString(R.string.gs1));
        else if (idx == 1) wordPreview.setText(getString(R.string.gs2));
        else if (idx == 2) wordPreview.setText(getString(R.string.gs3));
        else if (idx == 3) wordPreview.setText(getString(R.string.gs4));
        else if (idx == 4) wordPreview.setText(getString(R.string.gs5));
        else wordPreview.setText(getString(R.string.gs6));
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play(6);
                // Level states as written here: 2 for solved and 1 for open. The next level is
                // raised to 1 only from 0, so a next level that is already solved keeps its 2.
                savePreference(levelKeyPrefix + String.valueOf(levelNumber), 2);
                if (prefs.getInt(levelKeyPrefix + String.valueOf(levelNumber + 1), 0) == 0) {
                    savePreference(levelKeyPrefix + String.valueOf(levelNumber + 1), 1);
                }
                // Levels 120, 240 and so on end a chapter; for example, level 240 takes the else
                // branch and opens chapter 3.
                if (levelNumber % 120 != 0) {
                    CrosswordHelper.showWinDialog(WordGridActivity.this, getString(R.string.solved), levelNumber,
                            chapterNumber, typeface, adCallback, 0);
                } else {
                    // The last level of a chapter opens the next chapter
                    int nextChapter = chapterNumber + 1;
                    savePreference(grbOpenKeyPrefix + String.valueOf(nextChapter), 1);
                    // The "gh" flag lets the chapter bonus of one extra hint, and the win dialog's
                    // mode 1, happen only once per chapter. The grant is written from the field
                    // hintCount, and onResume later reloads the field from storage.
                    if (prefs.getInt("gh" + String.valueOf(nextChapter), 0) == 0) {
                        CrosswordHelper.showWinDialog(WordGridActivity.this, getString(R.string.open_level), levelNumber,
                                chapterNumber, typeface, adCallback, 1);
                        savePreference("gh" + String.valueOf(nextChapter), 1);
                        savePreference(helpKey, hintCount + 1);
                    } else {
                        CrosswordHelper.showWinDialog(WordGridActivity.this, getString(R.string.open_level), levelNumber,
                                chapterNumber, typeface, adCallback, 0);
                    }
                }
            }
        }, 200);
    }

    // Writes the current word layout out as level source code
    private void exportLevelCode() {
        Toast.makeText(getBaseContext(), getString(R.string.fsv), Toast.LENGTH_SHORT).show();
        // Without permission, checkStoragePermission asks for it and returns false, so nothing is
        // written on that tap; a later tap after the grant writes the log.
        if (checkStoragePermission()) {
            CrosswordHelper.appendLevelLog("if (level==" + levelNumber + "){  ");
            for (int i = 1; i <= wordCount; i++) {
                // For example, word 2 "CAT" on cells 5, 6 and 7 gives " set_word_3(tv,ans[2],
                // xr[2]  ,5 ,6 ,7); ".
                String txt = " set_word_" + answers[i].length() + "(tv,ans[" + i + "], xr[" + i + "] ";
                for (int j = 0; j < answers[i].length(); j++) {
                    txt = txt + " ," + String.valueOf(wordPaths[i][j]);
                }
                txt = txt + "); ";
                CrosswordHelper.appendLevelLog(txt);
            }
            CrosswordHelper.appendLevelLog(" } ");
        }
    }

    /**
     * apply() writes to disk in the background; any exception is printed and not passed on to the
     * caller.
     */
    private void savePreference(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation is loaded now, but it starts, and the view becomes visible, only after the
     * delay; this gives the staggered tile appearance.
     */
    private void fadeInView(View v, int delay) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tvani);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.startAnimation(anim);
                v.setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    /**
     * Per word, the cell number of each letter in order, with 0 for an unused slot. Rows 1 to 4
     * are created with ten slots in onCreate; buildBoard and exportLevelCode read them.
     */
    int[] wordPaths[];
    /**
     * Greedy and without backtracking: the first letter goes on startIndex and each next letter on
     * a random free neighbour of the one before. One dead end rejects this start, and the letters
     * already written for the word are wiped so the board is left as it was.
     */
    private boolean placeWord(String word, int startIndex, int index) {
        // clear previous path
        Arrays.fill(wordPaths[index], 0);
        int prev = startIndex;
        wordPaths[index][0] = startIndex;
        cells[prev].setText(Character.toString(word.charAt(0)));
        Log.e("setum", "n 0=" + String.valueOf(prev));
        int placed = 1;
        for (int i = 1; i < word.length(); i++) {
            int newIndex = findFreeNeighbor(wordPaths[index][i - 1]);
            if (newIndex != 0) {
                prev = newIndex;
                wordPaths[index][i] = prev;
                cells[prev].setText(Character.toString(word.charAt(i)));
                placed++;
                Log.e("setum", "n " + String.valueOf(i) + "=" + String.valueOf(newIndex) + " " + Character.toString(word.charAt(i)));
            } else {
                // failed, clear path
                for (int j = 0; j < word.length(); j++) {
                    if (wordPaths[index][j] != 0) {
                        cells[wordPaths[index][j]].setText("");
                    }
                }
                Arrays.fill(wordPaths[index], 0);
                Log.e("setum", "break");
                return false;
            }
        }
        // This is reached only after every letter has found a cell, so placed equals the word
        // length here.
        return placed == word.length();
    }

    private boolean tryPlaceWord(String word, int index) {
        random.nextInt(2);
        // Starts are tried in the order 1 to 15, and the first that works wins; the randomness
        // comes from the neighbour shuffle in findFreeNeighbor.
        for (int i = 1; i < cellCount; i++) {
            if (cells[i].getText().toString().equals("") && placeWord(word, i, index)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the preview with each unsolved answer. If two answers are the same text, both match
     * in this one pass. A miss shakes the selection back.
     */
    private void checkSelectedWord() {
        dragging = false;
        selecting = false;
        boolean correct = false;
        String selected = wordPreview.getText().toString();
        for (int i = 1; i <= wordCount; i++) {
            if (selected.equals(answers[i]) && !wordSolved[i]) {
                correct = true;
                wordSolved[i] = true;
                wordPreview.setText(displayAnswers[i]);
                markWordSolved(i);
            }
        }
        if (!correct) {
            clearSelection();
        }
    }

    /**
     * Returns a random empty neighbour of idx, or 0 when there is none. Candidates below 1 or
     * above 16 cover the top and bottom edges.
     */
    private int findFreeNeighbor(int idx) {
        // Neighbouring cells; those that would wrap around a row edge are dropped
        int[] neighbors = new int[8];
        neighbors[0] = idx + 1;
        neighbors[1] = idx - 1;
        neighbors[2] = idx - rowWidth;
        neighbors[3] = idx + gridColumns;
        neighbors[4] = idx - antiDiagOffset;
        neighbors[5] = idx - diagOffset;
        neighbors[6] = idx + antiDiagOffset;
        neighbors[7] = idx + diagOffset;
        // A multiple of rowWidth is the right-hand column (4, 8, 12, 16). Zeroing the three
        // right-side candidates here removes them, since the loop below skips anything <= 0.
        if (idx % rowWidth == 0) {
            neighbors[0] = 0; neighbors[4] = 0; neighbors[7] = 0;
        }
        // This is the left-hand column (1, 5, 9, 13). For idx 5, this drops 4, 0 and 8, which
        // would wrap to the row above or below.
        if ((idx - 1) % rowWidth == 0) {
            neighbors[1] = 0; neighbors[5] = 0; neighbors[6] = 0;
        }
        shuffleArray(neighbors);
        for (int i = 0; i < 8; i++) {
            if (neighbors[i] <= 0 || neighbors[i] > cellCount || !cells[neighbors[i]].getText().toString().equals("")) {
                continue;
            }
            Log.e("setum", "dir[x]=" + String.valueOf(i));
            return neighbors[i];
        }
        return 0;
    }

    /**
     * Undoes a failed selection: each chosen tile is unlocked, shaken and given back its normal
     * background, and the selection array is emptied. The final loop also unlocks any tile left
     * locked outside the recorded slots.
     */
    private void clearSelection() {
        if (levelActive) {
            Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shok);
            for (int i = 0; i < selectedCells.length; i++) {
                if (selectedCells[i] != 0) {
                    cellLocked[selectedCells[i]] = false;
                    cells[selectedCells[i]].startAnimation(shakeAnim);
                    cells[selectedCells[i]].setBackgroundResource(tileBackground);
                }
            }
            Arrays.fill(selectedCells, 0);

            // checkSelectedWord clears dragging before it calls here, so a failed word also blinks
            // the preview and empties it 500 ms later.
            if (!dragging) {
                Animation blinkAnim = AnimationUtils.loadAnimation(this, R.anim.blnkw);
                wordPreview.startAnimation(blinkAnim);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wordPreview.setText("");
                    }
                }, 500);
            }

            for (int i = 1; i <= cellCount; i++) {
                cellLocked[i] = false;
            }
        }
    }

    /**
     * solvedWordCount counts solved words, and it is compared with wordCount. Used
     * tiles are hidden 100 ms apart (up to 600 ms for a 6-letter word), and the answer row fills
     * in from 400 ms. The follow-up at 800 ms runs after the last tile is disabled, which
     * shiftTilesDown depends on to find the gaps.
     */
    private void markWordSolved(int word) {
        SoundPlayer.play(3);
        solvedWordCount++;
        inputEnabled = false;
        if (word == 1) activeRowViews = row1Views;
        else if (word == 2) activeRowViews = row2Views;
        else if (word == 3) activeRowViews = row3Views;
        else if (word == 4) activeRowViews = row4Views;
        // Slots 1 to the answer length of selectedCells hold the matched tiles in drag order;
        // hideTile staggers them by their slot number.
        for (int i = 1; i <= answers[word].length(); i++) {
            hideTile(cells[selectedCells[i]], i);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Row slots are 1-based, so letter idx goes into slot idx+1. revealLetterTile adds
                // idx*80 ms, so a six-letter word finishes at 400+400 = 800 ms.
                for (int idx = 0; idx < answers[word].length(); idx++) {
                    revealLetterTile(activeRowViews[idx + 1], word, idx);
                }
            }
        }, 400);
        solvedWords[word] = true;
        if (solvedWordCount == wordCount) {
            inputEnabled = (selecting = false);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLevel();
                }
            }, 800);
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputEnabled = true;
                    shiftTilesDown();
                }
            }, 800);
        }
    }

    /**
     * Shrinks every tile still enabled (the unused filler letters) to zero within 150 ms, then
     * hands over to the win message.
     */
    private void finishLevel() {
        inputEnabled = false;
        levelActive = false;
        wordPreview.setText("");
        for (int i = 1; i <= cellCount; i++) {
            if (cells[i].isEnabled()) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(cells[i],
                        PropertyValuesHolder.ofFloat("scaleX", 0),
                        PropertyValuesHolder.ofFloat("scaleY", 0));
                objectAnimator.setDuration(150);
                objectAnimator.start();
            }
        }
        showSolvedMessage();
    }

    /**
     * Each call takes 2 from shuffleSteps before using it. With 4 answer letters, onCreate sets
     * 12/2 = 6, and this call writes letters[0..3] into 4 random cells, which placement then
     * avoids. With 10 answer letters, 3 drops to 1 and nothing is written. A retry of
     * fillBoardLetters lowers the count again after the board has been cleared.
     */
    private void scrambleLetters() {
        shuffleSteps -= 2;
        shuffleArray(shuffleOrder);
        if (shuffleSteps >= 2) {
            for (int i = 0; i < shuffleSteps; i++) {
                cells[shuffleOrder[i]].setText(letters[i]);
            }
        }
    }

    int shuffleSteps;

    /**
     * Adds up the left offsets up the parent chain until the parent is the root view, which gives
     * an x position relative to that root.
     */
    private float getAbsoluteX(View view) {
        return (view.getParent() == view.getRootView()) ? view.getLeft() : (view.getLeft()+ getAbsoluteX((View)view.getParent()));
    }

    private float getAbsoluteY(View view) {
        return (view.getParent() == view.getRootView()) ? view.getTop() : (view.getTop() + getAbsoluteY((View)view.getParent()));
    }

    /**
     * fillBoardLetters can call finish() after 400 failed attempts, and the isFinishing check then
     * skips colouring a board that has no valid paths.
     */
    private void buildBoard() {
        fillBoardLetters();
        if (CrosswordHelper.developerBuild && !isFinishing()) {
            for (int w = 1; w <= wordCount; w++) {
                wordImages[w] = getResources().getIdentifier("c" + String.valueOf(w),
                        "drawable", getPackageName());
            }
            for (int w = 1; w <= wordCount; w++) {
                for (int k = 0; k < answers[w].length(); k++) {
                    cells[wordPaths[w][k]].setBackgroundResource(wordImages[w]);
                }
            }
        }
    }

    private void fillBoardLetters() {
        // 16/6 is 2 in integer division, so scrambling runs when more than two cells are left for
        // filler.
        if (blankLetterCount > cellCount / 6) scrambleLetters();
        shuffleArray(letterOrder);
        int[] wordOrder = new int[wordCount];
        for (int i = 0; i < wordCount; i++) wordOrder[i] = i + 1;
        shuffleArray(wordOrder);
        shuffleArray(letterOrder);
        int placed = 0;
        int fillerIdx = 0;
        // Words are placed in random order, so a long word is not always squeezed in last.
        for (int i = 0; i < wordCount; i++) {
            if (tryPlaceWord(answers[wordOrder[i]], wordOrder[i])) placed++;
        }
        if (placed == wordCount) {
            fillerIdx = 0;
            for (int i = 1; i <= cellCount; i++) {
                if (cells[i].getText().toString().equals("")) {
                    fillerIdx++;
                    // fillerIdx is incremented before use and wraps at 24. Filler therefore takes
                    // letterOrder[1] through [23], then [0], [1] and so on.
                    if (fillerIdx == 24) fillerIdx = 0;
                    cells[i].setText(letters[letterOrder[fillerIdx]]);
                }
            }
        } else {
            // The retry is a recursive call, so up to 400 nested attempts can happen before the
            // error toast; the fallback then returns to LevelActivity with the chapter number as
            // the extra.
            shuffleRetries++;
            // Every cell is cleared: a path can reach the last cell even though no word starts
            // there.
            for (int i = 1; i <= cellCount; i++) cells[i].setText("");
            if (shuffleRetries < 400) {
                fillBoardLetters();
            } else {
                Toast.makeText(this, getString(R.string.errorop), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                intent.putExtra(levelExtraKey, chapterNumber);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.ac134, R.anim.ac234);
            }
        }
    }

    /**
     * Lets tiles fall into cells emptied by a solved word: an enabled tile over a disabled cell
     * (index plus 4) moves its text down and swaps the enabled and visible states. Because the
     * scan rises, a tile moved from 2 to 6 is met again at 6 and can keep falling in the same
     * pass. A tile whose lower cell empties later in the scan waits for the next of the three
     * passes.
     */
    void shiftTilesDown() {
        for (int pass = 1; pass < rowWidth; pass++) {
            for (int idx = 1; idx <= cellCount; idx++) {
                int next = idx + rowWidth;
                if (cells[idx].isEnabled() && next <= cellCount && !cells[next].isEnabled()) {
                    cells[next].setVisibility(View.VISIBLE);
                    cells[idx].setVisibility(View.INVISIBLE);
                    cells[next].setText(cells[idx].getText().toString());
                    cells[idx].setEnabled(false);
                    cells[next].setEnabled(true);
                    cellLocked[next] = false;
                    cells[next].setBackgroundResource(tileBackground);
                }
            }
        }
        // The old selection points at cells whose tiles may have moved, so it is dropped.
        Arrays.fill(selectedCells, 0);
    }

    /**
     * Replay for the normal build: all tiles are wiped, then each takes letters[i] by its own
     * index, because the first loop just emptied every cell. Tiles fade in 50 ms apart, up to 800
     * ms, and input returns at 1000 ms.
     */
    void resetBoard() {
        int delay = 0;
        inputEnabled = false;
        solvedWordCount = 0;
        for (int i = 1; i <= cellCount; i++) {
            cells[i].setText("");
            cells[i].setVisibility(View.INVISIBLE);
            cells[i].setBackgroundResource(tileBackground);
            cells[i].setEnabled(true);
            cellLocked[i] = false;
        }
        for (int i = 1; i <= cellCount; i++) {
            if (cells[i].getText().toString().equals("")) {
                cells[i].setText(letters[i]);
            }
        }
        for (int i = 1; i <= wordCount; i++) {
            solvedWords[i] = false;
            wordSolved[i] = false;
        }
        for (int i = 1; i <= rowLength; i++) {
            row1Views[i].setBackgroundResource(R.drawable.tvtn);
            row1Views[i].setTextColor(Color.WHITE);
            row1Views[i].setText("");
            row2Views[i].setBackgroundResource(R.drawable.tvtn);
            row2Views[i].setTextColor(Color.WHITE);
            row2Views[i].setText("");
            row3Views[i].setBackgroundResource(R.drawable.tvtn);
            row3Views[i].setTextColor(Color.WHITE);
            row3Views[i].setText("");
            row4Views[i].setBackgroundResource(R.drawable.tvtn);
            row4Views[i].setTextColor(Color.WHITE);
            row4Views[i].setText("");
        }
        for (int i = 1; i <= cellCount; i++) {
            delay = 50 * i;
            fadeInView(cells[i], delay);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEnabled = true;
            }
        }, 1000);
    }

    /**
     * Called once per tile for each touch event, and it tests whether the raw screen point lies in
     * this tile. The hit box is trimmed on the right and bottom by a sixth of the other side; a
     * 120x120 tile keeps 100x100 from its top-left corner. Down starts a chain, up checks it, and
     * move extends or backtracks it.
     */
    public boolean handleTileTouch(MotionEvent motionEvent, TextView textView, int cellIndex) {
        float hitWidth = textView.getWidth() - (textView.getHeight() / 6);
        float hitHeight = textView.getHeight() - (textView.getWidth() / 6);
        int action = motionEvent.getActionMasked();
        int[] location = new int[2];
        float cellLeft;
        float cellTop;
        float rawX;
        float rawY;
        textView.getLocationOnScreen(location);
        cellLeft = location[0];
        cellTop = location[1];
        getAbsoluteX(rootPanel);
        getAbsoluteY(rootPanel);
        if (action == MotionEvent.ACTION_DOWN) {
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
            if (rawX > cellLeft && rawX < (cellLeft + hitWidth) && rawY > cellTop &&
                    rawY < (cellTop + hitHeight) && textView.isEnabled() && inputEnabled) {
                Arrays.fill(selectedCells, 0);
                wordPreview.setText("");
                SoundPlayer.play(4);
                wordPreview.setText(textView.getText().toString());
                selecting = true;
                selectionLength = 1;
                selectedStartIndex = cellIndex;
                selectedCells[1] = cellIndex;
                cells[cellIndex].setBackgroundResource(selectedBackground);
                cellLocked[cellIndex] = true;
                scaleView(cells[selectedStartIndex]);
                dragging = true;
            }
        }
        if (action == MotionEvent.ACTION_UP && selecting) {
            checkSelectedWord();
        }
        // On a move, the first block starts a chain when none is active, so a drag that begins
        // between tiles still works; the second block extends the chain.
        if (action == MotionEvent.ACTION_MOVE) {
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
            rootPanel.getWidth();
            rootPanel.getHeight();
            if (rawX > cellLeft && rawX < (cellLeft + hitWidth) && rawY > cellTop &&
                    rawY < (cellTop + hitHeight) && textView.isEnabled() && inputEnabled && !dragging) {
                Arrays.fill(selectedCells, 0);
                wordPreview.setText("");
                SoundPlayer.play(4);
                wordPreview.setText(textView.getText().toString());
                selecting = true;
                selectionLength = 1;
                selectedStartIndex = cellIndex;
                selectedCells[1] = cellIndex;
                cells[cellIndex].setBackgroundResource(selectedBackground);
                cellLocked[cellIndex] = true;
                scaleView(cells[selectedStartIndex]);
                dragging = true;
            }
            if (rawX > cellLeft && rawX < (cellLeft + hitWidth) && rawY > cellTop &&
                    rawY < (cellTop + hitHeight) && textView.isEnabled() && inputEnabled && dragging) {
                // The last tile and the one before it are excluded here; the second-to-last case
                // is the backtrack handled below.
                if (!cellLocked[cellIndex] &&
                        cellIndex != selectedCells[selectionLength] &&
                        cellIndex != selectedCells[selectionLength - 1]) {
                    int gridPos = gridColumns;
                    // From the right-hand column only left-side steps are allowed: for last tile
                    // 8, the accepted cells are 11, 3, 7, 12 and 4.
                    if (selectedCells[selectionLength] % gridPos == 0) {
                        if (cellIndex == selectedCells[selectionLength] + antiDiagOffset ||
                                cellIndex == selectedCells[selectionLength] - diagOffset ||
                                cellIndex == selectedCells[selectionLength] - 1 ||
                                cellIndex == selectedCells[selectionLength] + gridPos ||
                                cellIndex == selectedCells[selectionLength] - gridPos) {
                            String letter = textView.getText().toString();
                            String preview = wordPreview.getText().toString();
                            wordPreview.setText(preview + letter);
                            SoundPlayer.play(4);
                            selectionLength++;
                            selectedCells[selectionLength] = cellIndex;
                            cellLocked[cellIndex] = true;
                            cells[cellIndex].setBackgroundResource(selectedBackground);
                            scaleView(cells[selectedCells[selectionLength]]);
                            return true;
                        }
                    } else if ((selectedCells[selectionLength] - 1) % gridPos == 0) {
                        if (cellIndex == selectedCells[selectionLength] - antiDiagOffset ||
                                cellIndex == selectedCells[selectionLength] + diagOffset ||
                                cellIndex == selectedCells[selectionLength] + 1 ||
                                cellIndex == selectedCells[selectionLength] + gridPos ||
                                cellIndex == selectedCells[selectionLength] - gridPos) {
                            String letter = textView.getText().toString();
                            String preview = wordPreview.getText().toString();
                            wordPreview.setText(preview + letter);
                            SoundPlayer.play(4);
                            selectionLength++;
                            selectedCells[selectionLength] = cellIndex;
                            cellLocked[cellIndex] = true;
                            cells[cellIndex].setBackgroundResource(selectedBackground);
                            scaleView(cells[selectedCells[selectionLength]]);
                            return true;
                        }
                    } else if (cellIndex == selectedCells[selectionLength] + antiDiagOffset ||
                            cellIndex == selectedCells[selectionLength] - antiDiagOffset ||
                            cellIndex == selectedCells[selectionLength] + diagOffset ||
                            cellIndex == selectedCells[selectionLength] - diagOffset ||
                            cellIndex == selectedCells[selectionLength] + 1 ||
                            cellIndex == selectedCells[selectionLength] - 1 ||
                            cellIndex == selectedCells[selectionLength] + gridPos ||
                            cellIndex == selectedCells[selectionLength] - gridPos) {
                        String letter = textView.getText().toString();
                        String preview = wordPreview.getText().toString();
                        wordPreview.setText(preview + letter);
                        SoundPlayer.play(4);
                        selectionLength++;
                        selectedCells[selectionLength] = cellIndex;
                        cellLocked[cellIndex] = true;
                        cells[cellIndex].setBackgroundResource(selectedBackground);
                        scaleView(cells[selectedCells[selectionLength]]);
                        return true;
                    }
                }

                // Dragging back onto the previous cell removes the last letter
                if (cellLocked[cellIndex] && cellIndex == selectedCells[selectionLength - 1] &&
                        selectedCells[selectionLength - 1] != 0) {
                    String preview = wordPreview.getText().toString();
                    if (preview.length() > 0) {
                        SoundPlayer.play(4);
                        String trimmed = preview.substring(0, preview.length() - 1);
                        wordPreview.setText(trimmed);
                        cells[selectedCells[selectionLength]].setBackgroundResource(tileBackground);
                        cellLocked[selectedCells[selectionLength]] = false;
                        selectedCells[selectionLength] = 0;
                        selectionLength--;
                        selectedCells[selectionLength] = cellIndex;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fires after delayMultiplier times 100 ms. Disabling the tile is what touch handling,
     * shiftTilesDown and finishLevel test, and clearAnimation drops the shrink so the tile simply
     * vanishes.
     */
    void hideTile(TextView tile, int delayMultiplier) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shrinkView(tile, 80);
                tile.setVisibility(View.INVISIBLE);
                tile.setEnabled(false);
                tile.clearAnimation();
            }
        }, delayMultiplier * 100);
    }

    /**
     * Calls exitToMenu only when not already exiting and input is on, and super is not called, so
     * back during animations does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!exiting && inputEnabled) {
            exitToMenu();
        }
    }

    /**
     * Slides the back button in and wires it to the same exit as the back key, ignoring clicks
     * once an exit has begun.
     */
    void showBackButton() {
        Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transfrlef);
        backButton.setBackgroundResource(R.drawable.bbk);
        backButton.setVisibility(View.VISIBLE);
        backButton.startAnimation(slideIn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                if (exiting) return;
                exitToMenu();
            }
        });
    }

    /**
     * Fills one answer slot with letter letterIndex, dark text on the solved background, after
     * letterIndex*80 ms, so the letters appear left to right.
     */
    void revealLetterTile(final TextView tile, final int wordIndex, final int letterIndex) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tile.setText(Character.toString(answers[wordIndex].charAt(letterIndex)));
                tile.setBackgroundResource(R.drawable.tvtn2);
                tile.setTextColor(Color.BLACK);
                CrosswordHelper.playStarEffect(WordGridActivity.this, tile);
            }
        }, letterIndex * 80);
    }

    /**
     * Sizes all per-cell arrays as 16+1 and per-word arrays as 5, so that the 1-based indices fit.
     * selectedCells has 21 slots, more than the at most 16 tiles a chain can hold, since locked
     * tiles cannot repeat.
     */
    public WordGridActivity() {
        cellCount = 16;
        selectionLength = 1;
        maxWordCount = 5;
        selectedCells = new int[cellCount + maxWordCount];
        gridColumns = 4;
        diagOffset = 5;
        antiDiagOffset = 3;
        rowWidth = 4;
        cells = new TextView[cellCount + 1];
        cellLocked = new boolean[cellCount + 1];
        rowLength = 6;
        row1Views = new TextView[rowLength + 1];
        row2Views = new TextView[rowLength + 1];
        row3Views = new TextView[rowLength + 1];
        row4Views = new TextView[rowLength + 1];
        solvedWordCount = 0;
        levelActive = true;
        uiHandler = new Handler();
        spareOrder = new int[10];
        random = new Random();
        spareValues = new int[10];
        wordImages = new int[10];
        blankStart = 0;
        blankEnd = 0;
        blankCountB = 0;
        blankCountC = 0;
        exiting = false;
        selecting = false;
        dragging = false;
        levelActive = true;
        videoLoading = false;
        uncorrectCounter = 1;
        unusedCounter = 0;
        answers = new String[maxWordCount];
        solvedWords = new boolean[maxWordCount];
        wordCount = 0;
        displayAnswers = new String[maxWordCount];
        wordPaths = new int[maxWordCount + 1][];
        wordSolved = new boolean[maxWordCount];
        letterOrder = LetterData.indices;
        letters = LetterData.letters;
        totalLetterCount = 0;
        shuffleOrder = new int[cellCount];
        shuffleRetries = 0;
        canRequestHint = true;
        adThreshold = 180 - 40;
        hintCooldown = 150 - 90;
        paused = false;
        inputEnabled = false;
        videoLoading = false;
        rewardPending = false;
        rewardReady = false;
        pollInterval = 5000;
        // Evaluates to 2; see the field note on rewardInterval.
        rewardInterval = 150 - 148;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.grb47);
        rootPanel = (LinearLayout) findViewById(R.id.primliner);
        touchPanel = (LinearLayout) findViewById(R.id.liner);
        videoButton = (LinearLayout) findViewById(R.id.lvid);
        menuButton = (LinearLayout) findViewById(R.id.ln_adh);
        hintCountText = (TextView) findViewById(R.id.tv_help);
        chapterTitleText = (TextView) findViewById(R.id.tv_lvnam);
        levelTitleView = (TextView) findViewById(R.id.tv_level);
        wordPreview = (TextView) findViewById(R.id.tv_word);
        answerPanel = (LinearLayout) findViewById(R.id.lnrib2);
        levelPromptPanel = (LinearLayout) findViewById(R.id.prmln);
        ribbonPanel = (LinearLayout) findViewById(R.id.lnrib);
        backButton = (ImageView) findViewById(R.id.ivbk);
        videoButtonImage = (ImageView) findViewById(R.id.ivsd);
        hintButton = (LinearLayout) findViewById(R.id.ln_hint);
        shareButton = (LinearLayout) findViewById(R.id.ln_shr);
        replayButton = (LinearLayout) findViewById(R.id.repl);
        levelWordList = getResources().getStringArray(R.array.grid_words);
        rootPanel.setVisibility(View.VISIBLE);
        touchPanel.setVisibility(View.VISIBLE);
        touchPanel.setBackgroundResource(R.color.body);
        gridView = (GridView) findViewById(R.id.gridword);
        gridView.setVisibility(GridView.GONE);
        String prefsName = getString(R.string.file);
        prefs = getApplicationContext().getSharedPreferences(prefsName, MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fonty));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus status) {}
        });
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        loadRewardedAd();
        videoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (CrosswordHelper.isNetworkAvailable(WordGridActivity.this)) {
                videoWatchCount = prefs.getInt(getString(R.string.video_cont), 1);
                if (videoWatchCount % rewardInterval == 0 && videoWatchCount > 0 && rewardReady) {
                    showHintDialog(1);
                } else if (rewardReady && videoWatchCount < adThreshold) {
                    showHintDialog(2);
                } else if (!videoLoading) {
                    videoLoading = true;
                    Toast.makeText(WordGridActivity.this, getString(R.string.videowaitload), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WordGridActivity.this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
            }
          }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SoundPlayer.play(1);
            openMenu();
          }
        });
        volumeKey = getString(R.string.volume);
        tgoKey = getString(R.string.tgo);
        checkKey = getString(R.string.checklast);
        // The keys must be read before hintCount is loaded with helpKey further down; the
        // listeners set above run only later, after onCreate has set them.
        helpKey = getString(R.string.help);
        levelKeyPrefix = getString(R.string.Level_);
        grbOpenKeyPrefix = getString(R.string.Grbopen_);
        difficultKey = getString(R.string.difcult);
        levelExtraKey = getString(R.string.level_val_str);
        levelKey = getString(R.string.level);
        int keepScreenOn = prefs.getInt(getString(R.string.scron), 0);
        if (keepScreenOn == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AppInitializer.init(this);
        for (int cellId = 1; cellId <= cellCount; cellId++) {
            int resId = getResources().getIdentifier("tv" + String.valueOf(cellId), "id", getPackageName());
            cells[cellId] = (TextView) findViewById(resId);
            cells[cellId].setBackgroundResource(R.drawable.tvn);
            cells[cellId].setVisibility(View.INVISIBLE);
            cells[cellId].setTypeface(typeface);
            cells[cellId].setText("");
        }
        int rowId;
        for (int wordCellIndex = 1; wordCellIndex <= rowLength; wordCellIndex++) {
            rowId = getResources().getIdentifier("t1_" + String.valueOf(wordCellIndex), "id", getPackageName());
            row1Views[wordCellIndex] = (TextView) findViewById(rowId);
            row1Views[wordCellIndex].setBackgroundResource(R.drawable.tvtn);
            row1Views[wordCellIndex].setVisibility(View.GONE);
            row1Views[wordCellIndex].setTypeface(typeface);
            rowId = getResources().getIdentifier("t2_" + String.valueOf(wordCellIndex), "id", getPackageName());
            row2Views[wordCellIndex] = (TextView) findViewById(rowId);
            row2Views[wordCellIndex].setBackgroundResource(R.drawable.tvtn);
            row2Views[wordCellIndex].setVisibility(View.GONE);
            row2Views[wordCellIndex].setTypeface(typeface);
            rowId = getResources().getIdentifier("t3_" + String.valueOf(wordCellIndex), "id", getPackageName());
            row3Views[wordCellIndex] = (TextView) findViewById(rowId);
            row3Views[wordCellIndex].setBackgroundResource(R.drawable.tvtn);
            row3Views[wordCellIndex].setVisibility(View.GONE);
            row3Views[wordCellIndex].setTypeface(typeface);
            rowId = getResources().getIdentifier("t4_" + String.valueOf(wordCellIndex), "id", getPackageName());
            row4Views[wordCellIndex] = (TextView) findViewById(rowId);
            row4Views[wordCellIndex].setBackgroundResource(R.drawable.tvtn);
            row4Views[wordCellIndex].setVisibility(View.GONE);
            row4Views[wordCellIndex].setTypeface(typeface);
        }
        // Only word rows 1 to 4 get arrays; row 0 stays null, and no word uses it.
        for (int step = 1; step < maxWordCount; step++) {
            wordPaths[step] = new int[10];
        }
        for (int idx = 0; idx < cellCount; idx++) {
            shuffleOrder[idx] = idx + 1;
        }

        hintCount = prefs.getInt(helpKey, 0);
        hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
        tileBackground = R.drawable.tvn;
        selectedBackground = R.drawable.c1;
        emptyText = "";
        levelNumber = getIntent().getIntExtra(levelKey, 0);
        levelWordOffset = (levelNumber - 1) * 5;
        // Chapter is the level divided by 120, rounded up: level 121 leaves remainder 1, so 1+1 =
        // 2, and level 120 leaves 0, so it stays 1.
        chapterNumber = levelNumber % 120;
        int quotient = levelNumber / 120;
        if (chapterNumber != 0) quotient++;
        chapterNumber = quotient;
        int titleResId = getResources().getIdentifier("gr" + String.valueOf(chapterNumber), "string", getPackageName());
        String chapterTitle = getResources().getString(titleResId);
        chapterTitleText.setText(chapterTitle);
        levelTitleView.setText(levelWordList[levelWordOffset]);
        // Word slots are read until the first empty entry, so a level with two words leaves slots
        // 3 and 4 unset. For level 3 the offset is 10, the title is entry 10, and the words are
        // entries 11 to 14.
        for (int w = 1; w < maxWordCount; w++) {
            if (!levelWordList[levelWordOffset + w].equals("")) {
                wordCount++;
                displayAnswers[w] = hyphensToSpaces(levelWordList[levelWordOffset + w]);
                answers[w] = stripHyphens(levelWordList[levelWordOffset + w]);
                // Each letter makes slot charIdx+1 of its word's row visible, and those visible
                // slots are what revealHintLetter later fills.
                for (int charIdx = 0; charIdx < answers[w].length(); charIdx++) {
                    totalLetterCount++;
                    if (w == 1) row1Views[charIdx + 1].setVisibility(View.VISIBLE);
                    if (w == 2) row2Views[charIdx + 1].setVisibility(View.VISIBLE);
                    if (w == 3) row3Views[charIdx + 1].setVisibility(View.VISIBLE);
                    if (w == 4) row4Views[charIdx + 1].setVisibility(View.VISIBLE);
                }
            } else {
                break;
            }
        }
        blankLetterCount = cellCount - totalLetterCount;
        // For example, 10 answer letters leave 6 blank cells and 3 scramble steps.
        shuffleSteps = blankLetterCount / 2;
        if (levelNumber == 1) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2500);
        }
        levelImage = (ImageView) findViewById(R.id.iv_lvg);
        int imgResId = getResources().getIdentifier("gr" + String.valueOf(chapterNumber), "drawable", getPackageName());
        levelImage.setImageResource(imgResId);

        // The developer build lays words on random paths, and tapping the chapter image records
        // the level under the sav key and logs its layout. The normal build gives each empty cell
        // letters[i] for its own index.
        if (CrosswordHelper.developerBuild) {
            buildBoard();
            levelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.play(1);
                    savePreference(getString(R.string.sav) + String.valueOf(levelNumber), 1);
                    exportLevelCode();
                }
            });
        } else {
            for (int i = 1; i <= cellCount; i++) {
                if (cells[i].getText().toString().equals("")) {
                    if (i > 27) {
                        cells[i].setText(letters[i - 27]);
                    } else {
                        cells[i].setText(letters[i]);
                    }
                }
            }
        }
        // Intro after 100 ms: the answer panel and the prompt slide in, the tiles fade in 45 ms
        // apart (the last at 720 ms), and input opens 1500 ms after this runnable starts.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traright343);
                answerPanel.startAnimation(slideRight);
                answerPanel.setVisibility(View.VISIBLE);
                showBackButton();
                Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lvanim);
                levelPromptPanel.startAnimation(fadeIn);
                levelPromptPanel.setVisibility(View.VISIBLE);
                int cellId = 1;
                while (cellId <= cellCount) {
                    fadeInView(cells[cellId], cellId * 45);
                    cellId++;
                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputEnabled = true;
                    }
                }, 1500);
            }
        }, 100);
        // Every event is offered to all sixteen tiles, and each handleTileTouch call decides by
        // its own hit box; returning true keeps the move and up events coming to this panel.
        touchPanel.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            for (int cellId = 1; cellId <= cellCount; cellId++) {
                handleTileTouch(event, cells[cellId], cellId);
            }
            return true;
          }
        });
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The developer build stores 20 hints, but the field is updated only in onResume,
                // so this tap still sees the old count.
                if (CrosswordHelper.developerBuild) {
                    savePreference(helpKey, 20);
                }
                // With no hints left, the hint helper opens at most once per 800 ms.
                if (hintCount >= 1) {
                    revealHintLetter();
                } else {
                    if (canRequestHint) {
                        SoundPlayer.play(1);
                        canRequestHint = false;
                        HintHelper.show(WordGridActivity.this, levelNumber);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canRequestHint = true;
                            }
                        }, 800);
                    }
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (inputEnabled) {
                SoundPlayer.play(1);
                // The app name is put in the preview before the capture, so the shared screenshot
                // shows it instead of a half-spelled word.
                wordPreview.setText(getString(R.string.app_name));
                Bitmap bitmap = CrosswordHelper.captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                CrosswordHelper.shareScreenshot(WordGridActivity.this, bitmap, getString(R.string.askforhlp));
            }
          }
        });
        replayButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (inputEnabled) {
                SoundPlayer.play(1);
                // The developer build wipes and shows every tile, then lays out a new random
                // board; the normal build runs resetBoard.
                if (CrosswordHelper.developerBuild) {
                    for (int cellId = 1; cellId <= cellCount; cellId++) {
                        cells[cellId].setText("");
                        cells[cellId].setVisibility(View.VISIBLE);
                        cells[cellId].setBackgroundResource(tileBackground);
                        cells[cellId].setEnabled(true);
                        cellLocked[cellId] = false;
                    }
                    buildBoard();
                } else {
                    resetBoard();
                }
            }
          }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int grant = grantResults[0];
        }
    }

    /**
     * From API 23 onward, the permission must be granted at run time: when it is missing, the
     * request is sent with code 1 and false is returned. Older versions return true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions, 1);
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    /**
     * exiting is set first so that further back presses are ignored, and the preview is cleared
     * before the tiles animate out.
     */
    void exitToMenu() {
        exiting = true;
        wordPreview.setText("");
        CrosswordHelper.animateLettersThenStart(this, cellCount, cells, levelPromptPanel, ribbonPanel,
                levelExtraKey, chapterNumber);
    }

    @Override
    protected void onResume() {
        // Outside the developer build, a count over 300 in the field resets the stored hints to 0
        // before the field is reloaded just below.
        if (!CrosswordHelper.developerBuild) {
            if (hintCount > 300) {
                savePreference(helpKey, 0);
            }
        }
        hintCount = prefs.getInt(helpKey, 0);
        hintCountText.setText(getString(R.string.hint) + " (" + String.valueOf(hintCount) + ")");
        navigating = false;
        paused = false;
        // Missing values read as 0 here, while the video button reads them with a default of 1.
        videoWatchCount = prefs.getInt(getString(R.string.video_cont), 0);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing dialogs that are still showing keeps them from staying attached to a stopped
        // activity.
        if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
        if (rewardDialog != null && rewardDialog.isShowing()) rewardDialog.dismiss();
    }

    Dialog rewardDialog;

    @Override
    public void onDestroy() {
        // Removes all pending posted runnables (tile fades, the win flow, input re-enables) so
        // none of them touches the views after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
