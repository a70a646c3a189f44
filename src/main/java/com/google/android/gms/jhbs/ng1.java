/*
 * Runs one level of a letter-grid word puzzle in a 3 by 3 grid of letter cells, with two rows of
 * answer tiles for the first two words. onCreate reads the level's words from the grid_words
 * array, sizes the answer rows and fills the grid. It then runs a timed intro and sets inputReady,
 * which gates back, share and replay. In developer builds the board is built randomly by
 * placeAllWords, fillWord, placeWord and findAdjacentCell, which lay each word as a path through
 * adjacent empty cells. The hint and video buttons spend or add a hint count that is kept in
 * SharedPreferences together with a video counter.
 */
package com.google.android.gms.jhbs;

import android.Manifest;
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Random;

import crossletters.breakgames.com.R;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.arabic.AdManager;
import com.google.android.gms.arabic.AppInitializer;
import com.google.android.gms.arabic.LetterData;
import com.google.android.gms.arabic.qs;
import com.google.android.gms.arabic.rs;
import com.google.android.gms.crossword.CrosswordHelper;
import com.google.android.gms.crossword.HintHelper;
import com.google.android.gms.crossword.LevelActivity;
import com.google.android.gms.crossword.SoundPlayer;

/**
 * Board cells are numbered 1 to cellCount, row by row, on a grid rowStride wide. Index 0 of every
 * per-cell array is left unused, which is why those arrays are sized cellCount + 1.
 */
public class ng1 extends Activity {
    GridView wordGrid;
    LinearLayout primaryLayout;
    LinearLayout gameLayout;
    String hintKey;
    String levelPrefixKey;
    String grabOpenKey;
    String difficultyKey;
    SharedPreferences prefs;
    Random random;
    Typeface gameFont;
    String connectPrompt;
    String volumeLabel;
    String goLabel;

    TextView wordText;
    TextView levelText;
    TextView levelNameText;
    TextView hintCountText;


    LinearLayout helpGrabLayout;
    LinearLayout ribbonLayout;
    LinearLayout ribbonLayout2;
    LinearLayout hintLayout;
    LinearLayout replayLayout;
    LinearLayout shareLayout;

    LinearLayout videoLayout;
    LinearLayout adLayout;
    ImageView hintIcon;
    ImageView shareIcon;
    ImageView adIcon;
    ImageView videoIcon;

    boolean resumedFlag;
    int timeLimitSeconds = 60;
    LinearLayout promoLayout;
    ImageView backgroundImage;
    LinearLayout answerLayout;

    int level;
    ImageView levelImage;
    String levelValueKey;
    String levelExtraKey;
    String lastCheckLabel;

    String[] levelWords;

    /**
     * The first entry of this level in grid_words is at levelOffset + 1, and levels are spaced
     * maxWords - 2 = 5 entries apart.
     */
    int levelOffset;
    /**
     * revealCount starts at half of freeCellCount and drops by 2 on every placeAllWords pass,
     * retries included.
     */
    int revealCount;
    /**
     * Grid cells left over after every word letter is placed: cellCount - letterTotal.
     */
    int freeCellCount;
    /**
     * Nine cells make a 3 by 3 board, matching rowStride = 3.
     */
    int cellCount = 9;
    int firstCell = 1;
    int maxWords = 7;
    int[] cellIds = new int[cellCount + 5];
    

    TextView[] cellViews = new TextView[cellCount + 1];
    boolean[] cellRevealed = new boolean[cellCount + 1];
    int sideCellCount = 6;
    TextView[] firstRowViews = new TextView[sideCellCount + 1];
    TextView[] secondRowViews = new TextView[sideCellCount + 1];
    int activeIndex = 0;
    int[] shuffleBuffer = new int[sideCellCount + 4];
    /**
     * Both fields point at the LetterData arrays and do not copy them, so
     * shuffleArray(letterOrder) reorders LetterData.indices itself.
     */
    String[] letters = LetterData.letters;
    int[] letterOrder = LetterData.indices;
    int[] tempIds = new int[sideCellCount + 4];

    String answerBuffer;

    /**
     * False while cells are still animating in. It is set true by delayed runnables in onCreate
     * and resetBoard, and back, share and replay do nothing until then.
     */
    boolean inputReady = false;
    /**
     * Only ever incremented in this class, so failed placements add up across developer replays in
     * the same screen. At 400 the level is abandoned.
     */
    int retryCount = 0;
    int drawableIndex = 1;
    boolean gotoNextLevel = false;



    int emptyCellDrawable;
    int tileDrawable;

     int levelGroup;
    Handler uiHandler = new Handler();
    int videoTimeoutMs = 5000;
    Runnable pendingCallback;
    boolean videoAvailable = false;
    boolean rewardPending = false;
    boolean videoLoading = false;
    boolean pausedFlag;
    boolean ready = true;
    /**
     * The video dialog with a reward opens only when the stored video count is a positive multiple
     * of this value.
     */
    int videoEveryN=2;
    boolean busy = false;
    int videoCount;
    /**
     * apply() writes in the background. Any exception is printed and swallowed, and the caller's
     * field keeps its new value either way.
     */
    private void saveInt(String key,int value){
        try {
            SharedPreferences.Editor mEditor = prefs.edit();
            mEditor.putInt(key, value);
            mEditor.apply();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    // Sets videoAvailable once a rewarded ad has loaded, as ga.loadRewardedAd does.
    private void loadRewardedAd() {
        qs.b(this, getString(R.string.rewd), new AdRequest.Builder().build(), new rs() {
            @Override
            public void b(Object loadedAd) {
                videoAvailable = true;
            }
        });
    }

    int tipCount = 0;
    int spareCount = 0;
    String[] wordList = new String[maxWords];
    int drawableIds[] = new int[sideCellCount + 4];
    TextView[] slotViews = new TextView[maxWords];
    LinearLayout[] slotLayouts = new LinearLayout[maxWords];
    boolean[] slotFilled = new boolean[maxWords];

    int wrongCount = 0;
    /**
     * Neighbour offsets on the 3-wide grid: up and down are ±rowStride, the diagonals are
     * ±(rowStride - 1) and ±(rowStride + 1).
     */
    int rowStride =3;
    int longStep = 4;
    int shortStep = 2;
    int gridWidth = rowStride;
    boolean menuOpen = false;
    int randNum;
    int wordCount = 0;
    Dialog helpDialog;
    Dialog alternateDialog;
    String[] displayWords = new String[maxWords];
    /**
     * For each word, the cell number of each letter in spelling order, with 0 meaning no cell.
     * Rows have maxWords slots, so a word can hold at most 7 letters.
     */
    int[][] wordCellIds = new int[maxWords][];
    boolean[] wordSolved = new boolean[maxWords];
    int letterTotal = 0;
    /**
     * In-memory copy of the stored hint count under hintKey. Every change here is followed by
     * saveInt.
     */
    int hintCount ;
    // cell numbers used when pre-filling free cells
    int[] hintCells = new int[cellCount];
    /**
     * Cleared for 800 ms after HintHelper opens, so that repeated taps on the hint button are
     * ignored.
     */
    boolean hintReady = true;

    public ng1() {
        random = new Random();
    }

    /**
     * Returns a random empty neighbour of cell n among eight directions, or 0 if there is none.
     * Example for n = 3: the candidates 4, 2, 0, 6, 1, -1, 5, 7 become 0, 2, 0, 6, 0, -1, 5, 0
     * after the right-column cut. That leaves 2, 6 and 5.
     */
    private int findAdjacentCell(int n) {
        int[] directions = new int[8];

        directions[0] = (n + 1);
        directions[1] = (n - 1);
        directions[2] = (n - this.gridWidth);
        directions[3] = (n + this.rowStride);

        directions[4] = (n - this.shortStep);
        directions[5] = (n - this.longStep);
        directions[6] = (n + shortStep);
        directions[7] = (n + this.longStep);

        // drop neighbours that would wrap around a row edge
        if (n % this.gridWidth == 0) {
            // Right column (3, 6, 9): right, up-right (n - 2) and down-right (n + 4) would wrap
            // into the next row, so they are zeroed.
            directions[0] = (0);
            directions[4] = (0);
            directions[7] = (0);
        }

        if ((n - 1) % this.gridWidth == 0) {
            // Left column (1, 4, 7): left, up-left (n - 4) and down-left (n + 2) would wrap into
            // the previous row.
            directions[1] = (0);
            directions[5] = (0);
            directions[6] = (0);
        }
        // Shuffling the directions makes the returned neighbour random among the valid ones.
        shuffleArray(directions);

        for (int i = 0; i < 8; i = i + 1) {

            // The range test removes zeroed and off-grid moves. Only empty cells qualify, so a
            // word path never reuses a cell.
            if (directions[i] > 0 && directions[i] <= cellCount && cellViews[directions[i]].getText().toString().equals("")) {
                Log.e("setum", "dir[x]=" + i);
                return directions[i];
            }
        }
        // 0 is a usable "none" value because cell numbers start at 1.
        return 0;
    }

    /**
     * Puts letters[0..revealCount-1] into random cells before the words are placed. Example: 8
     * free cells give revealCount 4, which becomes 2 here, so two cells are prefilled. With 4 free
     * cells, 2 becomes 0 and nothing is prefilled.
     */
    private void revealHints() {

        revealCount = revealCount - 2;

        // hintCells holds 1..cellCount, so its first revealCount entries after the shuffle are
        // distinct random cells.
        shuffleArray(hintCells);

        if (revealCount >= 2) {
            for (int i = 0; i < revealCount; i = i + 1) {
                cellViews[hintCells[i]].setText(letters[i]);
            }
        }
    }

    private void generateBoard() {

        placeAllWords();

    }

    /**
     * Places every word as a path of cells in random order, then fills the empty cells with filler
     * letters. If any word fails, it clears the board and calls itself again.
     */
    private void placeAllWords() {

        // cellCount / 6 is 1 in integer division, so hints are prefilled once at least two cells
        // are free.
        if (freeCellCount > (cellCount / 6)) {
            revealHints();
        }
        shuffleArray(letterOrder);

        // Word numbers are 1-based to match wordList and wordCellIds. Shuffling them varies which
        // word claims cells first.
        int[] wordIndices = new int[wordCount];
        for (int i = 0; i < wordCount; i = i + 1) {
            wordIndices[i] = i + 1;
        }
        shuffleArray(wordIndices);

        shuffleArray(letterOrder);
        int placedCount = 0;
        for (int i = 0; i < wordCount; i = i + 1) {
            if (fillWord(wordList[wordIndices[i]], wordIndices[i])) {
                placedCount = placedCount + 1;

            }
        }
        // With wordCount 0 this also holds (0 == 0), so the board becomes all filler.
        if (placedCount == wordCount) {
            int orderIndex = 0;

            // fill the remaining empty cells with filler letters
            for (int i = 1; i <= cellCount; i = i + 1) {
                if (cellViews[i].getText().toString().equals("")) {
                    // orderIndex is incremented before use, so the filler letters read
                    // letterOrder[1], [2] and so on, wrapping from 23 back to 0.
                    orderIndex = orderIndex + 1;
                    if (orderIndex == 24) {
                        orderIndex = 0;
                    }
                    cellViews[i].setText(letters[letterOrder[orderIndex]]);

                }
            }
        } else {
            // Words placed earlier in this pass stay on the board, so the whole grid is cleared
            // before the next attempt.
            retryCount = retryCount + 1;

            for (int i = 1; i <= cellCount; i = i + 1) {
                cellViews[i].setText("");
            }
            // Each retry is a nested call, so the stack grows by one frame per attempt, up to 400.
            if (retryCount < 400) {
                placeAllWords();
            } else {
                // Gives up by returning to LevelActivity for this level's group and finishing this
                // screen.
                Toast.makeText(ng1.this, getString(R.string.errorop), Toast.LENGTH_SHORT).show();
                Intent nextActivity = new Intent(getApplicationContext(), LevelActivity.class);
                nextActivity.putExtra(levelValueKey, levelGroup);
                startActivity(nextActivity);
                ng1.this.finish();
                overridePendingTransition(R.anim.ac134, R.anim.ac234);
            }
        }
    }

    /**
     * Removes every hyphen, for example "AB-CD" becomes "ABCD". This is the form whose letters go
     * into cells and answer tiles.
     */
    private String stripHyphens(String str) {
        if (str.contains("-")) {
            str = str.replace("-", "");

        }

        return str;
    }

    /**
     * Turns hyphens into spaces, for example "AB-CD" becomes "AB CD", for displayWords.
     */
    private String replaceHyphens(String str) {
        if (str.contains("-")) {
            str = str.replace("-", " ");

        }

        return str;
    }

    /**
     * Restores the board without generating a new one. It locks input, blanks and hides every
     * cell, gives each cell i the letter letters[i], clears the answer tiles, then reveals the
     * cells again.
     */
    void resetBoard() {
        this.inputReady = false;
        activeIndex = 0;


        for (int i = 1; i <= cellCount; i++) {
            this.cellViews[i].setText("");
            this.cellViews[i].setVisibility(View.INVISIBLE);
            this.cellViews[i].setBackgroundResource(this.emptyCellDrawable);
            this.cellViews[i].setEnabled(true);
            this.cellRevealed[i] = false;

        }
        // The loop above emptied every cell, so this check always passes and every cell gets
        // letters[i].
        for (int i = 1; i <= cellCount; i++) {

            if (cellViews[i].getText().toString().equals("")) {
                cellViews[i].setText(letters[i]);
            }
        }

        // wordCount is at most maxWords - 1 = 6, which fits both 7-slot arrays.
        for (int i = 1; i <= wordCount; i++) {
            this.slotFilled[i] = false;
            this.wordSolved[i] = false;
        }

        // Only text, colour and background are reset. Visibility is left alone, so the rows keep
        // showing one tile per letter.
        for (int i = 1; i <= sideCellCount; i++) {
            this.firstRowViews[i].setBackgroundResource(R.drawable.tvtn);
            this.firstRowViews[i].setTextColor(Color.WHITE);
            this.firstRowViews[i].setText("");
            this.secondRowViews[i].setBackgroundResource(R.drawable.tvtn);
            this.secondRowViews[i].setTextColor(Color.WHITE);
            this.secondRowViews[i].setText("");

        }
        // Cells appear 50 ms apart, with cell 9 at 450 ms, and input is unlocked at 900 ms.
        for (int i = 1; i <= cellCount; i++) {
            showWithDelay(cellViews[i], i * 50);

        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ng1.this.inputReady = true;

            }
        }, 900);
    }

    /**
     * Grows the view from nothing to 1.5× around its parent's centre with a bounce, and fades it
     * out. fillAfter keeps it invisible afterwards.
     */
    public void explode(View view) {

        AnimationSet as = new AnimationSet(true);
        Animation sc = new ScaleAnimation(0f, 1.5f, 0f, 1.5f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        sc.setInterpolator(new BounceInterpolator());
        Animation al = new AlphaAnimation(1.0f, 0.0f);
        as.addAnimation(sc);
        as.addAnimation(al);
        al.setStartOffset(1000);
        // setDuration on the set applies to both children. The scale therefore runs from 0 to 3000
        // ms and the fade, offset by 1000 ms, from 1000 to 4000 ms.
        as.setDuration(3000);
        as.setFillAfter(true);
        view.startAnimation(as);

    }

    /**
     * menuOpen is set first, so back presses and back button taps cannot start the exit twice.
     */
    void exitToMenu() {
        menuOpen = true;


        // Clears the word label, then passes the cells, promo and ribbon layouts, level key and
        // level group to CrosswordHelper.animateLettersThenStart.
        wordText.setText("");
        CrosswordHelper.animateLettersThenStart(this, cellCount, cellViews, promoLayout, ribbonLayout, levelValueKey, levelGroup);


    }

    /**
     * Ignores its arguments and always returns true. The game layout's touch listener calls it
     * once per cell for every touch event.
     */
    public boolean onCellTouch(MotionEvent motionEvent, TextView textView, int selectedIndex) {

        return true;
    }

    /**
     * Before Android M the permission is granted at install, so the method returns true. From M
     * on, a missing grant starts a request with code 1 and returns false.
     */
    public boolean hasStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        } else {
            return true;
        }

    }

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    // The result is only passed to super, so a grant does not resume saveSolution and the level
    // image must be tapped again.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
}



    /**
     * Reveals one letter of word 1 or word 2 per call and, unless hints are free, spends a hint.
     * Positions are scanned left to right, and each position is tried in row 1 before row 2. For
     * words "CAT" and "DOG", successive taps show C, D, A, O, T, G.
     */
    private void revealLetter() {


        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bln);

        for (int i = 1; i <= sideCellCount; i = i + 1) {

            // Tiles are shown only when a word exists, and the visibility test comes first. A
            // one-letter-short or missing word 2, where wordList[2] is null, is therefore never
            // read.
            if (firstRowViews[i].getVisibility() == View.VISIBLE && firstRowViews[i].getText().toString().equals("")
                    && i <= wordList[1].length()) {
                firstRowViews[i].setText(Character.toString(wordList[1].charAt(i - 1)));
                firstRowViews[i].startAnimation(animation1);

                SoundPlayer.play(10);

                SoundPlayer.play(1);

                // The hint count is only reduced and saved when CrosswordHelper.freeHints is false.
                if (!CrosswordHelper.freeHints) {

                    hintCount = hintCount - 1;
                    saveInt(hintKey, hintCount);

                    hintCountText.setText(getString(R.string.hint)+" ("+String.valueOf(hintCount)+")");


                }

                // Stops after one letter. When every visible tile is already filled, the loop ends
                // without spending a hint.
                break;
            }
            // second line
            else if (secondRowViews[i].getVisibility() == View.VISIBLE && secondRowViews[i].getText().toString().equals("")
                    && i <= wordList[2].length()) {
                secondRowViews[i].setText(Character.toString(wordList[2].charAt(i - 1)));
                secondRowViews[i].startAnimation(animation1);

                SoundPlayer.play(10);

                SoundPlayer.play(1);

                if (!CrosswordHelper.freeHints) {

                    hintCount = hintCount - 1;
                    saveInt(hintKey, hintCount);

                    hintCountText.setText(getString(R.string.hint)+" ("+String.valueOf(hintCount)+")");


                }

                break;
            }


        }
    }

    /**
     * Asks whether to watch a video. Only hintId 1 acts on Yes: it shows the rewarded ad, counts
     * and timestamps the view, and adds one hint. For hintId 2, Yes just plays the click sound
     * before the dialog closes.
     */
    private void showHintDialog(int hintId) {

        SoundPlayer.play(1);
        AlertDialog.Builder alert = new AlertDialog.Builder(ng1.this, android.R.style.Theme_Material_Dialog_Alert);

        alert.setTitle(getString(R.string.gethlptit));
        alert.setMessage(getString(R.string.gethlpv));




        // Sets a positive button and a listener
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            // When button is clicked
            public void onClick(DialogInterface dialog, int whichButton) {

                SoundPlayer.play(1);
                if (hintId == 1) {

                    AdManager.showRewardedAd(ng1.this);


                    // The stored video count drives the multiple-of-videoEveryN test in the video
                    // button handler.
                    videoCount = videoCount + 1;
                    saveInt(getString(R.string.video_cont), videoCount);
                    CrosswordHelper.saveTimestamp(prefs, getString(R.string.video_Lastrun));


                    // The count is read again from prefs before adding, so the new total builds on
                    // the stored value rather than the field. It is added right after
                    // showRewardedAd returns, within this handler.
                    hintCount = prefs.getInt(hintKey,0);
                    hintCount = hintCount + 1;
                    saveInt(hintKey, hintCount);
                    hintCountText.setText(getString(R.string.hint)+" ("+String.valueOf(hintCount)+")");


                    videoIcon.setImageResource(R.drawable.vpl2);

                    // Marks no ad as loaded and requests a new one. loadRewardedAd sets
                    // videoAvailable again when that ad arrives.
                    rewardPending=false;
                    videoAvailable=false;
                    loadRewardedAd();


                }

            }

        });


        // Sets a negative button and a listener

        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SoundPlayer.play(1);

                dialog.dismiss();


            }
        });

        // Shows the alert box
        alert.setIcon(R.drawable.vply);

        alert.show();


    }

    /**
     * Fisher–Yates shuffle in place with a new Random each call. Each i from the end swaps with a
     * random index in 0..i. Arrays of length 0 or 1 are left unchanged.
     */
    private void shuffleArray(int[] arr) {
        Random random = new Random();


        for (int i = arr.length - 1; i > 0; i--) {

            int index = random.nextInt(i + 1);
            int a = arr[index];
            arr[index] = arr[i];
            arr[i] = a;
        }
    }

    /**
     * Lays the word as a chain starting in cellIndex, with each letter in an empty cell next to
     * the previous one. It records the cells in wordCellIds[wordIndex]. There is no backtracking:
     * the first dead end undoes the whole word and returns false.
     */
    private boolean placeWord(String word, int cellIndex, int wordIndex) {

        Arrays.fill(wordCellIds[wordIndex], 0);
        wordCellIds[wordIndex][0] = cellIndex;
        // The word must have at least one character, and cellIndex must be empty. fillWord checks
        // the cell before calling.
        cellViews[cellIndex].setText(Character.toString(word.charAt(0)));

        Log.e("setum", "n 0=" + cellIndex);
        int n;
        int index = 1;
        int j = 1;
        while (j < word.length()) {


            // Each letter's cell is searched from the previous letter's cell. Because
            // findAdjacentCell returns only empty cells, the path never crosses itself or other
            // words.
            n = findAdjacentCell(wordCellIds[wordIndex][j - 1]);

            if (n != 0) {
                index = index + 1;
                wordCellIds[wordIndex][j] = n;
                cellViews[n].setText(Character.toString(word.charAt(j)));

                Log.e("setum", "n " + String.valueOf(j) + "=" + String.valueOf(n) + " " + Character.toString(word.charAt(j)));
                j = j + 1;
            } else {
                // undo the partly placed word
                for (int x = 0; x < word.length(); x = x + 1) {
                    if (wordCellIds[wordIndex][x] != 0) {
                        cellViews[wordCellIds[wordIndex][x]].setText("");

                    }
                }
                Arrays.fill(wordCellIds[wordIndex], 0);
                Log.e("setum", "break");

                return false;
            }
        }
        // index rises with j, so it equals the word length whenever the loop finishes.
        if (index == word.length()) {
            return true;
        }
        return false;

    }

    /**
     * Tries each empty cell as a start for the word and returns true on the first placement that
     * succeeds. Start cells run from 1 to cellCount - 1, while the last cell can still take later
     * letters.
     */
    private boolean fillWord(String word, int wordIndex) {

        random.nextInt(2);
        for (int i = 1; i < cellCount; i = i + 1) {
            if (cellViews[i].getText().toString().equals("")) {
                if (placeWord(word, i, wordIndex)) {
                    return true;
                }

            }


        }

        return false;
    }



    /**
     * Posts to uiHandler, so onDestroy's removeCallbacksAndMessages also cancels reveals still
     * waiting. The view becomes visible as its animation starts.
     */
    private void showWithDelay(final View v, int delayMillis) {
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tvani);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.startAnimation(animation);
                v.setVisibility(View.VISIBLE);

            }
        }, delayMillis);
    }

    /**
     * Slides in the back button. Tapping it exits to the level list unless that exit has already
     * started.
     */
    void showBackButton() {

        // The back image uses the bbk drawable and slides in using transfrlef.
        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transfrlef);
        backgroundImage.setBackgroundResource(R.drawable.bbk);
        backgroundImage.setVisibility(View.VISIBLE);
        backgroundImage.startAnimation(animation2);

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);

                if (!menuOpen) {
                    exitToMenu();
                }

            }
        });
    }

    /**
     * Shrinks the view to 90% around its own centre over 200 ms. Since fillAfter is false, it
     * snaps back to full size afterwards.
     */
    public void scaleView(View v) {

        Animation anim = new ScaleAnimation(
                1f, 0.9f, // Start and end values for the X axis scaling
                1f, 0.9f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        anim.setFillAfter(false);
        anim.setDuration(200);
        v.startAnimation(anim);
    }

    /**
     * Writes the current board as lines of text through CrosswordHelper.appendLevelLog. Example
     * for level 4 with word 1 "CAT" in cells 5, 6, 3: "if (level==4){  ", then "
     * set_word_3(tv,ans[1], xr[1]  ,5 ,6 ,3); ", then " } ".
     */
    private void saveSolution() {
        String solution = "if (level==" + String.valueOf(level) + "){  ";
        // The toast is shown before the permission check, so it appears even when nothing is
        // written.
        Toast.makeText(getBaseContext(), getString(R.string.fsv), Toast.LENGTH_SHORT).show();


        if (hasStoragePermission()) {

            CrosswordHelper.appendLevelLog(solution);

            for (int i = 1; i <= wordCount; i = i + 1) {
                solution = " set_word_" + String.valueOf(wordList[i].length()) + "(tv,ans[" + String.valueOf(i) + "], xr[" + String.valueOf(i) + "] ";
                for (int j = 0; j < wordList[i].length(); j = j + 1) {

                    solution = solution + " ," + String.valueOf(wordCellIds[i][j]);

                }
                solution = solution + "); ";
                CrosswordHelper.appendLevelLog(solution);

            }
            CrosswordHelper.appendLevelLog(" } ");
        }
    }

    private void openMainMenu() {
        // Opens ma on top of this screen without finishing it, using ostr as the enter animation
        // and no exit animation.
        startActivity(new Intent(getApplicationContext(), ma.class));
        overridePendingTransition(R.anim.ostr, 0);


    }

    /**
     * Does not call super, so Back never closes the screen directly. It only starts the exit to the
     * level list, and only once input is unlocked.
     */
    @Override
    public void onBackPressed() {

        // Ignored until intro animations end and once the exit has begun.
        if (!menuOpen && inputReady) {
            exitToMenu();

        }

    }
    @Override
    public void onPause() {

        pausedFlag=true;

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// remove title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// full screen

        setContentView(R.layout.gab123);
        // Mode 0 is Context.MODE_PRIVATE. Every hint and video count in this class lives in this
        // file.
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.file), 0);
        gameFont = Typeface.createFromAsset(getAssets(), getString(R.string.fonty));
        wordGrid = findViewById(R.id.gridword);
        wordGrid.setVisibility(View.GONE);
        primaryLayout = (LinearLayout) findViewById(R.id.primliner);
        primaryLayout.setVisibility(View.VISIBLE);
        gameLayout = (LinearLayout) findViewById(R.id.liner);
        gameLayout.setVisibility(View.VISIBLE);

        gameLayout.setBackgroundResource(R.color.body);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Load an ad into the AdMob banner view.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The rewarded ad starts loading early so videoAvailable can be true by the time the video
        // button is tapped.
        loadRewardedAd();

        adLayout = (LinearLayout) findViewById(R.id.ln_adh);
        adLayout.setBackgroundResource(R.drawable.shr5);
        adLayout.setVisibility(View.VISIBLE);


        videoLayout = (LinearLayout) findViewById(R.id.lvid);
        videoLayout.setBackgroundResource(R.drawable.shr4);
        videoLayout.setVisibility(View.VISIBLE);
        videoIcon = (ImageView) findViewById(R.id.ivsd);
        videoIcon.setImageResource(R.drawable.vpl2);
        adIcon = (ImageView) findViewById(R.id.ivadhp);
        adIcon.setImageResource(R.drawable.pls);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                if(!CrosswordHelper.isNetworkAvailable(ng1.this)) {
                    message=getString(R.string.nointernet);
                    Toast.makeText(ng1.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stored video count, defaulting to 1 here. Example with an ad loaded: 4 gives 4 %
                // 2 == 0, so dialog 1; 3 gives dialog 2. With nothing stored the count is 1, so
                // dialog 2.
                videoCount = (prefs.getInt(getString(R.string.video_cont),1));

                if (videoCount % videoEveryN == 0 && videoCount > 0 && videoAvailable) {

                    showHintDialog(1);
                } else {
                    if (videoAvailable) {
                        showHintDialog(2);
                    } else {
                        // videoLoading is only ever set to true in this class, so the wait message
                        // shows at most once per screen. Later taps without a loaded ad do
                        // nothing.
                        if (videoLoading){return;}
                        videoLoading = true;
                        message=getString(R.string.videowaitload);
                        Toast.makeText(ng1.this, message, Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });

        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);

                openMainMenu();
            }
        });
        this.connectPrompt = getString(R.string.confirm_connect);
        this.volumeLabel = getString(R.string.volume);
        this.goLabel = getString(R.string.tgo);
        this.lastCheckLabel = getString(R.string.checklast);
        this.hintKey = getString(R.string.help);
        this.levelPrefixKey = getString(R.string.Level_);
        this.grabOpenKey = getString(R.string.Grbopen_);
        this.difficultyKey = getString(R.string.difcult);
        this.levelValueKey = getString(R.string.level_val_str);
        this.levelExtraKey = getString(R.string.level);
        if (prefs.getInt(getString(R.string.scron), 0) == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AppInitializer.init(this);
        wordText = findViewById(R.id.tv_word);
        levelText = findViewById(R.id.tv_level);
        levelText.setVisibility(View.GONE);
        hintCountText = findViewById(R.id.tv_help);
        hintCountText.setTypeface(gameFont);
        levelNameText = findViewById(R.id.tv_lvnam);
        levelNameText.setTypeface(gameFont);
        helpGrabLayout = (LinearLayout) findViewById(R.id.htgrb);
        helpGrabLayout.setVisibility(View.VISIBLE);
        ribbonLayout = (LinearLayout) findViewById(R.id.lnrib);
        ribbonLayout.setVisibility(View.VISIBLE);
        ribbonLayout.setBackgroundResource(R.drawable.ribn);
        hintIcon = (ImageView) findViewById(R.id.ivhnt);
        hintIcon.setVisibility(View.VISIBLE);
        hintIcon.setImageResource(R.drawable.hint);
        shareIcon = (ImageView) findViewById(R.id.ivsh345);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(R.drawable.shr2);
        hintLayout = (LinearLayout) findViewById(R.id.ln_hint);
        hintLayout.setVisibility(View.VISIBLE);
        hintLayout.setBackgroundResource(R.drawable.hnt);
        replayLayout = (LinearLayout) findViewById(R.id.repl);
        replayLayout.setBackgroundResource(R.drawable.rep);
        replayLayout.setVisibility(View.VISIBLE);

        shareLayout = (LinearLayout) findViewById(R.id.ln_shr);
        shareLayout.setVisibility(View.VISIBLE);
        shareLayout.setBackgroundResource(R.drawable.shr3);


        answerLayout = (LinearLayout) findViewById(R.id.ln_anslet);
        ribbonLayout = (LinearLayout) findViewById(R.id.lnrib);
        ribbonLayout.setVisibility(View.VISIBLE);
        ribbonLayout.setBackgroundResource(R.drawable.ribn);
        ribbonLayout2 = (LinearLayout) findViewById(R.id.lnrib2);
        ribbonLayout2.setVisibility(View.INVISIBLE);

        promoLayout = (LinearLayout) findViewById(R.id.prmln);
        promoLayout.setVisibility(View.INVISIBLE);
        backgroundImage = (ImageView) findViewById(R.id.ivbk);
        backgroundImage.setVisibility(View.INVISIBLE);


        levelText.setTypeface(gameFont);

        wordText.setTypeface(gameFont);


        // Views and drawables are found by built names: tvt1..tvt6, l1..l6 and drawable c1..c6. A
        // missing name gives id 0 and findViewById returns null.
        for (int i = 1; i < maxWords; i = i + 1) {
            int identifier = getResources().getIdentifier("tvt" + i, "id", getPackageName());
            slotViews[i] = findViewById(identifier);
            slotViews[i].setTypeface(gameFont);

            slotViews[i].setText("");
            slotFilled[i] = false;

            int layoutIdentifier = getResources().getIdentifier("l" + i, "id", getPackageName());
            slotLayouts[i] = findViewById(layoutIdentifier);

            drawableIds[i] = getResources().getIdentifier("c" + i, "drawable", getPackageName());


        }
        // Grid cells tv1..tv9 start blank and invisible. The delayed intro reveals them.
        for (int i = 1; i <= cellCount; i = i + 1) {
            int identifier = getResources().getIdentifier("tv" + i, "id", getPackageName());
            cellViews[i] = findViewById(identifier);
            cellViews[i].setBackgroundResource(R.drawable.tvn);
            cellViews[i].setVisibility(View.INVISIBLE);
            cellViews[i].setTypeface(gameFont);
            cellViews[i].setText("");

        }


        // Answer tiles t1_1..t1_6 and t2_1..t2_6 stay GONE unless the word loop below shows one
        // for each letter of word 1 or 2.
        for (int i = 1; i <= sideCellCount; i = i + 1) {
            int identifier = getResources().getIdentifier("t1_" + i, "id", getPackageName());
            firstRowViews[i] = findViewById(identifier);
            firstRowViews[i].setBackgroundResource(R.drawable.tvtn);
            firstRowViews[i].setVisibility(View.GONE);
            firstRowViews[i].setTypeface(gameFont);
            int secondIdentifier = getResources().getIdentifier("t2_" + i, "id", getPackageName());
            secondRowViews[i] = findViewById(secondIdentifier);
            secondRowViews[i].setBackgroundResource(R.drawable.tvtn);
            secondRowViews[i].setVisibility(View.GONE);
            secondRowViews[i].setTypeface(gameFont);
        }

        // Rows exist only for words 1..6, which is the range placeWord and saveSolution index.
        for (int i = 1; i < maxWords; i = i + 1) {
            wordCellIds[i] = new int[maxWords];

        }



        // hintCells holds cell numbers 1..cellCount for revealHints to shuffle.
        for (int i = 0; i < cellCount; i = i + 1) {
            hintCells[i] = i + 1;
        }
        hintCount=prefs.getInt(hintKey,0);


        hintCountText.setText(getString(R.string.hint)+" ("+String.valueOf(hintCount)+")");
        emptyCellDrawable = R.drawable.tvn;
        tileDrawable = drawableIds[drawableIndex];


        answerBuffer = "";


        // The level comes from the intent, with 0 as the default.
        level = getIntent().getIntExtra(levelExtraKey, 0);
        levelWords = getResources().getStringArray(R.array.grid_words);
        // Example: level 3 gives (3 - 1) × 5 = 10, so its words start at grid_words[11]. Level 1
        // starts at [1].
        levelOffset = (level - 1) * (maxWords - 2);
        // levelGroup is level / 120 rounded up: level 120 gives group 1 and level 121 gives group
        // 2. It selects the gr<group> string for the name and the gr<group> drawable.
        int remainder = level % 120;
        int quotient = level / 120;
        if (remainder != 0) {
            quotient++;
        }
        levelGroup = quotient;
        int lvgrnam = getResources().getIdentifier("gr" + levelGroup, "string", getPackageName());
        String ln = getResources().getString(lvgrnam);
        levelNameText.setText(ln);

        wordCount = 0;
        // Words are read until the first empty entry, with at most 6. Hyphens are stripped for
        // play and replaced by spaces for display. Words 1 and 2 must have at most sideCellCount
        // letters, because each letter shows tile j + 1.
        for (int i = 1; i < maxWords; i = i + 1) {
            if (!levelWords[levelOffset + i].equals("")) {
                wordCount = wordCount + 1;

                displayWords[i] = replaceHyphens(levelWords[levelOffset + i]);
                wordList[i] = stripHyphens(levelWords[levelOffset + i]);

                for (int j = 0; j < wordList[i].length(); j = j + 1) {
                    letterTotal = letterTotal + 1;
                    if (i == 1) {
                        firstRowViews[j + 1].setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        secondRowViews[j + 1].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                break;
            }
        }

        // Example: "CAT" and "DOG" give letterTotal 6, so freeCellCount is 3 and revealCount is 1.
        freeCellCount = cellCount - letterTotal;

        revealCount = freeCellCount / 2;



        prefs.getInt(difficultyKey, 0);

        if (this.level == 1) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 500*5);

        }

        levelImage =  findViewById(R.id.iv_lvg);
        int res2=getResources().getIdentifier("gr"+levelGroup,"drawable",getPackageName());
        levelImage.setImageResource(res2);
        // When CrosswordHelper.developerBuild is set, the board is generated randomly and tapping the level image saves that
        // layout. Otherwise each cell i simply shows letters[i].
        if (CrosswordHelper.developerBuild) {
            generateBoard();
            levelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.play(1);
                    saveSolution();

                    saveInt(getString(R.string.sav) + String.valueOf(level), 1);
                }
            });
        } else {
            // Every cell was blanked above, so each cell i shows letters[i].
            for (int i = 1; i <= cellCount; i = i + 1) {
                if (cellViews[i].getText().toString().equals("")) {
                    cellViews[i].setText(letters[i]);
                }

            }
        }
        // After 100 ms the ribbon, back button and promo slide in, and the cells appear 45 ms
        // apart. Input unlocks 1000 ms later, about 1.1 s after this post.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                Animation moveRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traright343);
                ribbonLayout2.startAnimation(moveRight);
                ribbonLayout2.setVisibility(View.VISIBLE);
                showBackButton();

                Animation a5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lvanim);
                promoLayout.startAnimation(a5);

                promoLayout.setVisibility(View.VISIBLE);

                for (int i = 1; i <= cellCount; i = i + 1) {
                    showWithDelay(cellViews[i], i * 45);

                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ng1.this.inputReady = true;

                    }
                }, 1000);

            }
        }, 100);

        // Consumes every touch on the game layout and passes the event to onCellTouch once per
        // cell.
        gameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {



                for (int i = 1; i <= cellCount; i = i + 1) {
                    onCellTouch(event, cellViews[i], i);

                }


                return true;
            }
        });
        // Sets the word label to the app name, captures the content view as a bitmap and shares it
        // with the askforhlp text.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputReady){ return;}

                wordText.setText(getString(R.string.app_name));
                Bitmap bitmap = CrosswordHelper.captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                CrosswordHelper.shareScreenshot(ng1.this, bitmap, getString(R.string.askforhlp));

            }
        });
        // A paid hint is used while any remain. Otherwise HintHelper is shown, with an 800 ms lock so
        // repeated taps do not open it more than once.
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Developer builds store 20 hints in prefs only. The hintCount field is read back
               // in onResume, not here.
               if (CrosswordHelper.developerBuild){
                   saveInt(hintKey,20);
               }

                if (hintCount >= 1) {
                    revealLetter();


                } else if (hintReady) {
                    SoundPlayer.play(1);
                    hintReady = false;

                    HintHelper.show(ng1.this, level);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            hintReady = true;

                        }
                    }, 800);


                }


            }
        });

        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputReady){ return;}

                SoundPlayer.play(1);
                // Developer replays blank the cells and make them visible at once, with no
                // staggered reveal, then build a fresh random board. inputReady stays true
                // throughout.
                if (CrosswordHelper.developerBuild) {
                    for (int i = 1; i <= cellCount; i = i + 1) {
                        cellViews[i].setText("");
                        cellViews[i].setVisibility(View.VISIBLE);
                        cellViews[i].setBackgroundResource(emptyCellDrawable);
                        cellViews[i].setEnabled(true);
                        cellRevealed[i] = false;

                    }
                    generateBoard();


                } else {resetBoard();}

            }
        });
    }

@Override
protected void onStop() {

        super.onStop();


        // The null checks cover dialogs that were never created.
        if ((helpDialog != null) && helpDialog.isShowing()) {
        helpDialog.dismiss();

        }
        if ((alternateDialog != null) && alternateDialog.isShowing()) {
        alternateDialog.dismiss();
        }
        }


@Override
public void onDestroy() {


        // A null token removes every pending runnable and message on uiHandler, including cell
        // reveals, input unlocks and the hint lock.
        uiHandler.removeCallbacksAndMessages(null);

        super.onDestroy();

        }

/**
 * Unless CrosswordHelper.developerBuild is set, a stored hint count above 300 is reset to 0. The check uses the field, and
 * then the value is reloaded from prefs, so the reset shows at once.
 */
@Override
protected void onResume() {
        if (!CrosswordHelper.developerBuild ){

                    if (hintCount > 300){
                        saveInt(hintKey,0);
                    }
            }
        // The hint count is reloaded from prefs after the possible reset, so the field and label
        // match the stored value.
        hintCount=prefs.getInt(hintKey,0);
        hintCountText.setText(getString(R.string.hint)+" ("+String.valueOf(hintCount)+")");
        resumedFlag = false;
        pausedFlag = false;
        // Default 0 here, while the video button handler uses 1 when nothing is stored.
        videoCount = (prefs.getInt(getString(R.string.video_cont),0));

        super.onResume();
        }

}
