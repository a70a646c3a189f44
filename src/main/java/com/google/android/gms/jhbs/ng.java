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

public class ng extends Activity {
    private LinearLayout A;
    LinearLayout A0;
    private LinearLayout B;
    LinearLayout B0;
    private TextView C;
    LinearLayout C0;
    private TextView D;
    LinearLayout D0;
    private TextView E;
    LinearLayout E0;
    String[] levelWords;
    int levelOffset;
    int level;
    int freeCellCount;
    int revealCount;
    SharedPreferences prefs;
    Typeface gameFont;
    GridView N0;
    ImageView O;
    Dialog O0;
    Dialog P0;
    TextView P;
    int hintCount;
    ImageView R0;
    ImageView S0;
    String answerBuffer;
    ImageView T0;
    int levelGroup;
    LinearLayout U0;
    LinearLayout V0;
    LinearLayout W0;
    ImageView X0;
    ImageView Y0;
    int videoCount;
    Runnable pendingCallback;
    String volumeLabel;
    String connectPrompt;
    String goLabel;
    String lastCheckLabel;
    String hintKey;
    int emptyCellDrawable;
    String levelPrefixKey;
    int tileDrawable;
    String grabOpenKey;
    String difficultyKey;
    String levelExtraKey;
    String levelValueKey;
    boolean v0;
    LinearLayout x0;
    LinearLayout y0;
    LinearLayout z0;
    int cellCount = 4;
    int n = 1;
    int maxWords = 7;
    int[] p = new int[4 + 5];
    int rowStride = 2;
    int longStep = 3;
    int shortStep = 1;
    int gridWidth = 2;
    /**
     * cellViews and cellRevealed hold cells 1..cellCount, and index 0 is unused.
     */
    TextView[] cellViews = new TextView[4 + 1];
    boolean[] cellRevealed = new boolean[4 + 1];
    int sideCellCount = 6;
    /**
     * firstRowViews holds the sideCellCount answer slots at indices 1..sideCellCount.
     */
    TextView[] firstRowViews = new TextView[6 + 1];
    int activeIndex = 0;
    Handler uiHandler = new Handler();
    boolean K = false;
    boolean L = true;
    int[] R = new int[10];
    boolean inputReady = false;
    int retryCount = 0;
    Random random = new Random();
    String[] letters = LetterData.letters;
    int[] letterOrder = LetterData.indices;
    int[] Z = new int[10];
    int drawableIndex = 1;
    boolean b0 = false;
    String[] wordList;
    int[] d0;
    TextView[] e0;
    LinearLayout[] f0;
    boolean[] g0;
    int h0;
    int i0;
    int j0;
    int k0;
    boolean menuOpen;
    int wordCount;
    String[] displayWords;
    int[][] wordCellIds;
    boolean[] wordSolved;
    int letterTotal;
    int[] hintCells;
    boolean hintReady;
    boolean Z0;
    int a1;
    int timeLimitSeconds;
    boolean videoLoading;
    boolean rewardPending;
    boolean videoAvailable;
    int videoTimeoutMs;
    int videoEveryN;

    // =========================================================================
    // Open grid dump methods (for level creation)

    private void saveSolution() {
        // Passes the current layout to CrosswordHelper.appendLevelLog as text, one line per word with its cell list. For word
        // 1 "abcd" on cells 1, 2, 4, 3 the line is " set_word_4(tv,ans[1], xr[1]  ,1 ,2 ,4 ,3); ".
        Toast.makeText(getBaseContext(), getString(crossletters.breakgames.com.R.string.fsv), Toast.LENGTH_SHORT).show();
        // Without the storage permission nothing is written. hasStoragePermission() only requests it and
        // onRequestPermissionsResult does not retry, so a second tap is needed after granting.
        if (hasStoragePermission()) {
            CrosswordHelper.appendLevelLog("if (level==" + String.valueOf(level) + "){  ");
            for (int i = 1; i <= wordCount; i++) {
                String templateWord = " set_word_" + wordList[i].length()
                        + "(tv,ans[" + i + "], xr[" + i + "] ";
                String cells = "";
                for (int k = 0; k < wordList[i].length(); k++) {
                    cells = cells + " ," + String.valueOf(wordCellIds[i][k]);
                }
                CrosswordHelper.appendLevelLog(templateWord + cells + "); ");
            }
            CrosswordHelper.appendLevelLog(" } ");
        }
    }

    // =========================================================================
    // Constructor

    public ng() {
        // Word arrays have maxWords = 7 slots, but only 1..maxWords-1 are used, so a level holds at most 6
        // words.
        wordList = new String[maxWords];
        d0 = new int[10];
        e0 = new TextView[maxWords];
        f0 = new LinearLayout[maxWords];
        g0 = new boolean[maxWords];
        h0 = 0;
        i0 = 0;
        j0 = 0;
        k0 = 0;
        menuOpen = false;
        wordCount = 0;
        displayWords = new String[maxWords];
        wordCellIds = new int[maxWords][];
        wordSolved = new boolean[maxWords];
        letterTotal = 0;
        hintCells = new int[cellCount];
        hintReady = true;
        Z0 = false;
        a1 = 140;
        timeLimitSeconds = 60;
        videoLoading = false;
        rewardPending = false;
        videoAvailable = false;
        videoTimeoutMs = 5000;
        videoEveryN = 2;
    }

    // =========================================================================
    // Persistence helpers

    private void saveInt(String key, int value) {
        // apply() writes asynchronously. Any exception is logged and the value is not stored.
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // =========================================================================
    // Animation helper

    private void showWithDelay(final View target, int startDelayMs) {
        // The view becomes visible only when the delayed animation starts, so it stays hidden for
        // startDelayMs.
        final Animation fadeIn =
                AnimationUtils.loadAnimation(getApplicationContext(), crossletters.breakgames.com.R.anim.tvani);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                target.startAnimation(fadeIn);
                target.setVisibility(View.VISIBLE);
            }
        }, startDelayMs);
    }

    // =========================================================================
    // Crossword word-placement algorithm

    private boolean placeWord(String word, int startSlot, int wordIdx) {
        // Lays word out as a chain of adjacent empty cells starting at startSlot and records those
        // cells in wordCellIds[wordIdx], where 0 means no cell. word must be non-empty and no longer than
        // the wordCellIds row (maxWords = 7), or the indexing throws.
        Arrays.fill(wordCellIds[wordIdx], 0);
        wordCellIds[wordIdx][0] = startSlot;
        cellViews[startSlot].setText(Character.toString(word.charAt(0)));
        int placed = 1;
        for (int letterOffset = 1; letterOffset < word.length(); letterOffset++) {
            int next = findAdjacentCell(wordCellIds[wordIdx][letterOffset - 1]);
            if (next != 0) {
                wordCellIds[wordIdx][letterOffset] = next;
                cellViews[next].setText(Character.toString(word.charAt(letterOffset)));
                placed++;
            } else {
                // No free neighbour: undo this word's letters
                for (int k = 0; k < word.length(); k++) {
                    int cell = wordCellIds[wordIdx][k];
                    if (cell != 0) {
                        cellViews[cell].setText("");
                    }
                }
                Arrays.fill(wordCellIds[wordIdx], 0);
                return false;
            }
        }
        return placed == word.length();
    }

    /**
     * Tries each empty cell from 1 to cellCount - 1 as the start of word and stops at the first full
     * placement. Starts and later steps only use empty cells, so placed words never share a cell.
     */
    private boolean fillWord(String word, int wordIdx) {
        // The drawn value is not used
        random.nextInt(2);
        for (int i = 1; i < cellCount; i++) {
            if (cellViews[i].getText().toString().equals("") && placeWord(word, i, wordIdx)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a random empty cell next to slot, or 0 when there is none. Cells are numbered row by
     * row from 1 with gridWidth as the row width, so 0 can stand for "no cell".
     */
    private int findAdjacentCell(int slot) {
        int[] neighbors = new int[8];
        neighbors[0] = slot + 1;
        neighbors[1] = slot - 1;
        neighbors[2] = slot - gridWidth;
        neighbors[3] = slot + rowStride;
        neighbors[4] = slot - shortStep;
        neighbors[5] = slot - longStep;
        neighbors[6] = slot + shortStep;
        neighbors[7] = slot + longStep;

        // Null out wraps at row boundaries
        if (slot % gridWidth == 0) {
            neighbors[0] = 0;
            neighbors[4] = 0;
            neighbors[6] = 0;
            neighbors[7] = 0;
        }
        if ((slot - 1) % gridWidth == 0) {
            neighbors[1] = 0;
            neighbors[7] = 0;
            neighbors[5] = 0;
            neighbors[6] = 0;
        }
        // Shuffling the candidates makes the direction of each next letter random, so repeated
        // placements give different layouts.
        shuffleArray(neighbors);
        for (int i = 0; i < 8; i++) {
            int neighbor = neighbors[i];
            // The upper bound keeps the index inside cellViews, which holds cells 1..cellCount.
            if (neighbor > 0 && neighbor <= cellCount && cellViews[neighbor].getText().toString().equals("")) {
                Log.e("setum", "dir[x]=" + i);
                return neighbors[i];
            }
        }
        return 0;
    }

    // =========================================================================
    // Grid rebuilding

    private void revealHints() {
        // Lowers revealCount by 2, then, if at least 2 remain, writes letters[0..revealCount-1] into that many randomly
        // chosen cells. With revealCount = 5 before the call, letters[0..2] go into three cells. After the
        // decrement, revealCount must not exceed cellCount, the length of hintCells.
        revealCount -= 2;
        shuffleArray(hintCells);
        if (revealCount >= 2) {
            for (int i = 0; i < revealCount; i++) {
                cellViews[hintCells[i]].setText(letters[i]);
            }
        }
    }

    private void generateBoard() {
        placeAllWords();
    }

    /**
     * Places every word in random order, then fills the free cells with filler letters. Each
     * failed attempt clears the cells and recurses, so up to 400 nested calls can occur before
     * giving up. retryCount counts attempts across all of them.
     */
    private void placeAllWords() {
        // cellCount / 6 is integer division: with cellCount = 4 it is 0, so revealHints() runs whenever freeCellCount is positive.
        if (freeCellCount > cellCount / 6) {
            revealHints();
        }
        // letterOrder refers to the shared array LetterData.indices, so this shuffle reorders that array itself.
        shuffleArray(letterOrder);
        // Word indices start at 1 to match wordList and wordCellIds, where index 0 is unused.
        int[] wordOrder = new int[wordCount];
        for (int i = 0; i < wordCount; i++) {
            wordOrder[i] = i + 1;
        }
        shuffleArray(wordOrder);
        shuffleArray(letterOrder);
        int loadedWords = 0;
        for (int i = 0; i < wordCount; i++) {
            int wordIdx = wordOrder[i];
            if (fillWord(wordList[wordIdx], wordIdx)) {
                loadedWords++;
            }
        }
        if (loadedWords == wordCount) {
            // Fill the remaining cells with filler letters
            int letterIndex = 0;
            for (int i = 1; i <= cellCount; i++) {
                if (cellViews[i].getText().toString().equals("")) {
                    // The index is incremented before use and wraps at 24. The first free cell
                    // takes letters[letterOrder[1]], the 23rd takes letters[letterOrder[23]] and the 24th takes letters[letterOrder[0]]. letterOrder must
                    // hold at least 24 entries.
                    if (++letterIndex == 24) {
                        letterIndex = 0;
                    }
                    cellViews[i].setText(letters[letterOrder[letterIndex]]);
                }
            }
        } else {
            // Placement failed: clear and retry, giving up after 400 attempts
            retryCount++;
            for (int i = 1; i <= cellCount; i++) {
                cellViews[i].setText("");
            }
            // After the 400th failure the level is abandoned and LevelActivity is opened with the level value
            // levelGroup under the levelValueKey key.
            if (retryCount < 400) {
                placeAllWords();
            } else {
                Toast.makeText(this, getString(crossletters.breakgames.com.R.string.errorop), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                intent.putExtra(levelValueKey, levelGroup);
                startActivity(intent);
                finish();
                overridePendingTransition(crossletters.breakgames.com.R.anim.ac134,
                        crossletters.breakgames.com.R.anim.ac234);
            }
        }
    }

    // =========================================================================
    // Navigation & dialogs

    // Sets videoAvailable once a rewarded ad has loaded, as ga.loadRewardedAd does.
    private void loadRewardedAd() {
        qs.b(this, getString(crossletters.breakgames.com.R.string.rewd), new AdRequest.Builder().build(), new rs() {
            @Override
            public void b(Object loadedAd) {
                videoAvailable = true;
            }
        });
    }

    private void openMainMenu() {
        final Intent intent = new Intent(getApplicationContext(), ma.class);
        startActivity(intent);
        overridePendingTransition(crossletters.breakgames.com.R.anim.ostr, 0);
    }

    /**
     * Only adType 1 changes state on confirm: it raises videoCount and the hint count stored under hintKey.
     */
    private void showHintDialog(final int adType) {
        SoundPlayer.play(1);
        final String title = getString(crossletters.breakgames.com.R.string.gethlptit);
        final String message = getString(crossletters.breakgames.com.R.string.gethlpv);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundPlayer.play(1);
                        if (adType == 1) {
                            AdManager.showRewardedAd(ng.this);
                            videoCount = videoCount + 1;
                            saveInt(getString(crossletters.breakgames.com.R.string.video_cont), videoCount);
                            CrosswordHelper.saveTimestamp(prefs, getString(crossletters.breakgames.com.R.string.video_Lastrun));
                            // The count is re-read from preferences before adding one, so a stale
                            // hintCount field cannot overwrite the stored value.
                            hintCount = prefs.getInt(hintKey, 0);
                            hintCount = hintCount + 1;
                            saveInt(hintKey, hintCount);
                            P.setText(
                                    getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                            X0.setImageResource(crossletters.breakgames.com.R.drawable.vpl2);
                            rewardPending = false;
                            videoAvailable = false;
                            loadRewardedAd();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundPlayer.play(1);
                        dialog.dismiss();
                    }
                })
                .setIcon(crossletters.breakgames.com.R.drawable.vply)
                .show();
    }

    /**
     * "ab-cd" becomes "abcd". The result is used for the answer letters in wordList.
     */
    private String stripHyphens(String input) {
        String output = input;
        if (input.contains("-")) {
            output = input.replace("-", "");
        }
        return output;
    }

    /**
     * "ab-cd" becomes "ab cd". The result is used for the display text in displayWords.
     */
    private String replaceHyphens(String input) {
        String output = input;
        if (input.contains("-")) {
            output = input.replace("-", " ");
        }
        return output;
    }

    // =========================================================================
    // Ads setup

    private void setupAds() {
    }

    // =========================================================================
    // Hint mechanic

    private void revealLetter() {
        // Fills the first visible, empty answer slot with the matching letter of word 1, one
        // letter per call. When every slot is already filled nothing changes and no hint is spent.
        // Callers must check hintCount first, as the hint button does.
        final Animation popIn =
                AnimationUtils.loadAnimation(getApplicationContext(), crossletters.breakgames.com.R.anim.bln);
        for (int i = 1; i <= sideCellCount; i++) {
            if (firstRowViews[i].getVisibility() == View.VISIBLE
                    && firstRowViews[i].getText().toString().equals("")) {
                if (i <= wordList[1].length()) {
                    firstRowViews[i].setText(Character.toString(wordList[1].charAt(i - 1)));
                    firstRowViews[i].startAnimation(popIn);
                    SoundPlayer.play(10);
                    SoundPlayer.play(1);
                    // When CrosswordHelper.freeHints is set the hint is free, and hintCount and the stored count stay unchanged.
                    if (!CrosswordHelper.freeHints) {
                        hintCount = hintCount - 1;
                        saveInt(hintKey, hintCount);
                        P.setText(
                                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(hintCount) + ")");
                    }
                    break;
                }
            }
        }
    }

    // =========================================================================
    // Utilities

    private void shuffleArray(int[] array) {
        // Fisher-Yates shuffle in place. Every order is equally likely, and arrays of length 0 or
        // 1 are left unchanged.
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            int temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }

    // =========================================================================
    // Level progression & lifecycle

    void exitToMenu() {
        // menuOpen is set first so that the back key and the back image, which both check it, cannot
        // call CrosswordHelper.animateLettersThenStart twice.
        menuOpen = true;
        C.setText("");
        CrosswordHelper.animateLettersThenStart(this, cellCount, cellViews, E0, x0, levelValueKey, levelGroup);
    }

    /**
     * Storage permission is checked at runtime only from API 23. Earlier versions grant it at
     * install, so true is returned.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    void resetBoard() {
        // inputReady blocks input until the staggered fade-in has run: the last cell starts at cellCount * 50 = 200
        // ms, and inputReady turns true at 800 ms.
        inputReady = false;
        activeIndex = 0;

        for (int i = 1; i <= cellCount; i++) {
            cellViews[i].setText("");
            cellViews[i].setVisibility(View.INVISIBLE);
            cellViews[i].setBackgroundResource(emptyCellDrawable);
            cellViews[i].setEnabled(true);
            cellRevealed[i] = false;
        }

        // Every cell was cleared just above, so each cell i gets letters[i]. letters must hold at least cellCount + 1
        // entries.
        for (int i = 1; i <= cellCount; i++) {
            if (cellViews[i].getText().toString().equals("")) {
                cellViews[i].setText(letters[i]);
            }
        }

        for (int i = 1; i <= wordCount; i++) {
            g0[i] = false;
            wordSolved[i] = false;
        }

        for (int i = 1; i <= sideCellCount; i++) {
            firstRowViews[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvtn);
            firstRowViews[i].setTextColor(Color.WHITE);
            firstRowViews[i].setText("");
        }

        for (int i = 1; i <= cellCount; i++) {
            showWithDelay(cellViews[i], i * 50);
        }

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputReady = true;
            }
        }, 800L);
    }

    void showBackButton() {
        Animation slideIn = AnimationUtils.loadAnimation(
                getApplicationContext(), crossletters.breakgames.com.R.anim.transfrlef);
        O.setBackgroundResource(crossletters.breakgames.com.R.drawable.bbk);
        O.setVisibility(View.VISIBLE);
        O.startAnimation(slideIn);
        O.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.play(1);
                if (!menuOpen) {
                    exitToMenu();
                }
            }
        });
    }

    /**
     * Grows from nothing to 1.5 times its size around the parent centre with a bounce, fading out
     * after a 1 s offset. setFillAfter keeps the final faded state, so the view stays invisible
     * until its animation is cleared.
     */
    public void explode(View view) {
        AnimationSet set = new AnimationSet(true);
        Animation grow = new ScaleAnimation(0.0F, 1.5F, 0.0F, 1.5F,
                Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F);
        grow.setInterpolator(new BounceInterpolator());
        Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        set.addAnimation(grow);
        set.addAnimation(fadeOut);
        fadeOut.setStartOffset(1000L);
        set.setDuration(3000L);
        set.setFillAfter(true);
        view.startAnimation(set);
    }

    @Override
    public void onBackPressed() {
        if (!menuOpen && inputReady) {
            exitToMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(crossletters.breakgames.com.R.layout.grb11f);
        A = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.primliner);
        A.setVisibility(View.VISIBLE);
        B = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.liner);
        B.setVisibility(View.VISIBLE);
        B.setBackgroundResource(crossletters.breakgames.com.R.color.body);
        U0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.l1);
        U0.setVisibility(View.VISIBLE);
        N0 = (GridView) findViewById(crossletters.breakgames.com.R.id.gridword);
        N0.setVisibility(View.GONE);
        String prefsName = getString(crossletters.breakgames.com.R.string.file);
        prefs = getApplicationContext().getSharedPreferences(prefsName, 0);
        gameFont = Typeface.createFromAsset(getAssets(), getString(crossletters.breakgames.com.R.string.fonty));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        ((AdView) findViewById(crossletters.breakgames.com.R.id.adView)).loadAd(new AdRequest.Builder().build());
        loadRewardedAd();
        setupAds();

        videoCount = prefs.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 0);

        V0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.ln_adh);
        V0.setBackgroundResource(crossletters.breakgames.com.R.drawable.shr5);
        V0.setVisibility(View.VISIBLE);

        W0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.lvid);
        W0.setBackgroundResource(crossletters.breakgames.com.R.drawable.shr4);
        W0.setVisibility(View.VISIBLE);

        X0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.ivsd);
        X0.setImageResource(crossletters.breakgames.com.R.drawable.vpl2);

        Y0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.ivadhp);
        Y0.setImageResource(crossletters.breakgames.com.R.drawable.pls);

        W0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CrosswordHelper.isNetworkAvailable(ng.this)) {
                    videoCount = prefs.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 1);
                    // getInt defaults to 1 here but to 0 elsewhere. With videoEveryN = 2, videoCount = 4 leads to
                    // showHintDialog(1), while videoCount = 3 goes on to the check against a1 (140).
                    if (videoCount % videoEveryN == 0 && videoCount > 0 && videoAvailable) {
                        showHintDialog(1);
                        return;
                    }
                    if (videoAvailable && videoCount < a1) {
                        showHintDialog(2);
                        return;
                    }
                    // videoLoading stops the loading toast from showing again on repeated taps.
                    if (videoLoading) {
                        return;
                    }
                    videoLoading = true;
                    Toast.makeText(ng.this,
                            getString(crossletters.breakgames.com.R.string.videowaitload), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ng.this,
                            getString(crossletters.breakgames.com.R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        V0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundPlayer.play(1);
                openMainMenu();
            }
        });

        connectPrompt = getString(crossletters.breakgames.com.R.string.confirm_connect);
        volumeLabel = getString(crossletters.breakgames.com.R.string.volume);
        goLabel = getString(crossletters.breakgames.com.R.string.tgo);
        lastCheckLabel = getString(crossletters.breakgames.com.R.string.checklast);
        hintKey = getString(crossletters.breakgames.com.R.string.help);
        levelPrefixKey = getString(crossletters.breakgames.com.R.string.Level_);
        grabOpenKey = getString(crossletters.breakgames.com.R.string.Grbopen_);
        difficultyKey = getString(crossletters.breakgames.com.R.string.difcult);
        levelValueKey = getString(crossletters.breakgames.com.R.string.level_val_str);
        levelExtraKey = getString(crossletters.breakgames.com.R.string.level);

        boolean screenOn = prefs.getInt(getString(crossletters.breakgames.com.R.string.scron), 0) == 1;
        if (screenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AppInitializer.init(this);

        C = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_word);
        D = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_level);
        D.setVisibility(View.GONE);

        P = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_help);
        P.setTypeface(gameFont);

        E = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_lvnam);
        E.setTypeface(gameFont);

        y0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.htgrb);
        y0.setVisibility(View.VISIBLE);

        x0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.lnrib);
        x0.setVisibility(View.VISIBLE);
        x0.setBackgroundResource(crossletters.breakgames.com.R.drawable.ribn);

        T0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.ivhnt);
        T0.setVisibility(View.VISIBLE);
        T0.setImageResource(crossletters.breakgames.com.R.drawable.hint);

        S0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.ivsh345);
        S0.setVisibility(View.VISIBLE);
        S0.setImageResource(crossletters.breakgames.com.R.drawable.shr2);

        A0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.ln_hint);
        A0.setVisibility(View.VISIBLE);
        A0.setBackgroundResource(crossletters.breakgames.com.R.drawable.hnt);

        B0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.repl);
        B0.setBackgroundResource(crossletters.breakgames.com.R.drawable.rep);
        B0.setVisibility(View.VISIBLE);

        C0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.ln_shr);
        C0.setVisibility(View.VISIBLE);
        C0.setBackgroundResource(crossletters.breakgames.com.R.drawable.shr3);

        z0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.ln_anslet);

        D0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.lnrib2);
        D0.setVisibility(View.INVISIBLE);

        E0 = (LinearLayout) findViewById(crossletters.breakgames.com.R.id.prmln);
        E0.setVisibility(View.INVISIBLE);

        O = (ImageView) findViewById(crossletters.breakgames.com.R.id.ivbk);
        O.setVisibility(View.INVISIBLE);

        D.setTypeface(gameFont);
        C.setTypeface(gameFont);

        for (int i = 1; i < maxWords; i++) {
            String varname = "tvt" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            e0[i] = (TextView) findViewById(id);
            e0[i].setTypeface(gameFont);
            e0[i].setText("");
            g0[i] = false;

            varname = "l" + i;
            id = getResources().getIdentifier(varname, "id", getPackageName());
            f0[i] = (LinearLayout) findViewById(id);

            // Pre-load solved-word label drawables
            varname = "c" + i;
            d0[i] = getResources().getIdentifier(varname, "drawable", getPackageName());
        }

        // Cells are looked up by the ids tv1..tv<cellCount>. cellViews[0] is never set, and every loop over cells
        // starts at 1.
        for (int i = 1; i <= cellCount; i++) {
            String varname = "tv" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            cellViews[i] = (TextView) findViewById(id);
            cellViews[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvn);
            cellViews[i].setVisibility(View.INVISIBLE);
            cellViews[i].setTypeface(gameFont);
            cellViews[i].setText("");
        }

        for (int i = 1; i <= sideCellCount; i++) {
            String varname = "t1_" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            firstRowViews[i] = (TextView) findViewById(id);
            firstRowViews[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvtn);
            firstRowViews[i].setVisibility(View.GONE);
            firstRowViews[i].setTypeface(gameFont);
        }

        // Each wordCellIds row holds one word's cells and must exist before generateBoard() below places words. Row 0
        // stays null because word indices start at 1.
        for (int i = 1; i < maxWords; i++) {
            wordCellIds[i] = new int[maxWords];
        }

        // hintCells lists every cell 1..cellCount so that revealHints() can shuffle it and pick random cells.
        for (int i = 0; i < cellCount; i++) {
            hintCells[i] = i + 1;
        }

        hintCount = prefs.getInt(hintKey, 0);
        P.setText(
                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(hintCount) + ")");

        emptyCellDrawable = crossletters.breakgames.com.R.drawable.tvn;
        // d0 is filled in the loop above, so this line must stay after it.
        tileDrawable = d0[drawableIndex];
        answerBuffer = "";

        level = getIntent().getIntExtra(levelExtraKey, 0);
        levelWords = getResources().getStringArray(crossletters.breakgames.com.R.array.grid_words);
        levelOffset = (level - 1) * 5;
        levelGroup = level % 120 == 0 ? level / 120 : level / 120 + 1;
        R0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.iv_lvg);

        String levelNameKey = "gr" + levelGroup;
        int nameId = getResources().getIdentifier(levelNameKey, "string", getPackageName());
        String levelNameValue = getResources().getString(nameId);
        E.setText(levelNameValue);

        // Reads words from levelWords after offset levelOffset until it reaches an empty entry or i reaches maxWords. wordCount
        // counts the words and letterTotal totals their letters. Hyphens are dropped for the answer in wordList
        // and turned into spaces for the display text in displayWords.
        for (int i = 1; i < maxWords && !levelWords[levelOffset + i].equals(""); i++) {
            wordCount++;
            displayWords[i] = replaceHyphens(levelWords[levelOffset + i]);
            wordList[i] = stripHyphens(levelWords[levelOffset + i]);

            for (int k = 0; k < wordList[i].length(); k++) {
                letterTotal++;
                if (i == 1) {
                    // Only the first word decides which answer slots show, so its length must not
                    // exceed sideCellCount (6).
                    firstRowViews[k + 1].setVisibility(View.VISIBLE);
                }
            }
        }

        if (CrosswordHelper.developerBuild) {
            generateBoard();
            R0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundPlayer.play(1);
                    saveSolution();
                    saveInt(getString(crossletters.breakgames.com.R.string.sav) + String.valueOf(level), 1);
                }
            });
        } else {
            for (int i = 1; i <= cellCount; i++) {
                if (cellViews[i].getText().toString().equals("")) {
                    cellViews[i].setText(letters[i]);
                }
            }
        }

        // inputReady stays false until about 800 ms after creation (100 + 700), so back, replay and share
        // taps are ignored while the cells fade in. The last cell starts at 100 + cellCount * 45 = 280 ms.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (level == 1) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 600L);
                }
                AnimationUtils.loadAnimation(getApplicationContext(), crossletters.breakgames.com.R.anim.traright343);
                showBackButton();
                Animation popIn =
                        AnimationUtils.loadAnimation(getApplicationContext(), crossletters.breakgames.com.R.anim.lvanim);
                E0.startAnimation(popIn);
                E0.setVisibility(View.VISIBLE);
                for (int index = 1; index <= cellCount; index++) {
                    showWithDelay(cellViews[index], index * 45);
                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputReady = true;
                    }
                }, 700L);
            }
        }, 100L);

        C0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputReady) {
                    SoundPlayer.play(1);
                    C.setText(getString(crossletters.breakgames.com.R.string.app_name));
                    Bitmap bitmap = CrosswordHelper.captureView(
                            getWindow().getDecorView().findViewById(android.R.id.content));
                    CrosswordHelper.shareScreenshot(
                            ng.this,
                            bitmap,
                            getString(crossletters.breakgames.com.R.string.askforhlp));
                }
            }
        });

        A0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CrosswordHelper.developerBuild) {
                    saveInt(hintKey, 20);
                }
                // With no hints left, hintReady blocks further HintHelper.show calls for 800 ms, so a double tap
                // calls it once.
                if (hintCount >= 1) {
                    revealLetter();
                } else if (hintReady) {
                    SoundPlayer.play(1);
                    hintReady = false;
                    HintHelper.show(ng.this, level);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hintReady = true;
                        }
                    }, 800L);
                }
            }
        });

        B0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputReady) return;
                SoundPlayer.play(1);
                // When CrosswordHelper.developerBuild is set, replay clears every cell and builds a new layout. Otherwise resetBoard()
                // resets the cells to letters from the letters array.
                if (CrosswordHelper.developerBuild) {
                    for (int index = 1; index <= cellCount; index++) {
                        cellViews[index].setText("");
                        cellViews[index].setVisibility(View.VISIBLE);
                        cellViews[index].setBackgroundResource(emptyCellDrawable);
                        cellViews[index].setEnabled(true);
                        cellRevealed[index] = false;
                    }
                    generateBoard();
                } else {
                    resetBoard();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacks(pendingCallback);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Z0 = true;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Outside CrosswordHelper.developerBuild mode, a stored hint count above 300 is reset to 0 before it is read back.
        if (!CrosswordHelper.developerBuild) {
            if (hintCount > 300) {
                saveInt(hintKey, 0);
            }
        }
        // hintCount is reloaded so the label matches preferences after showHintDialog() changed the count.
        hintCount = prefs.getInt(hintKey, 0);
        P.setText(
                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(hintCount) + ")");
        v0 = false;
        Z0 = false;
        videoCount = prefs.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 0);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialogs that are showing are dismissed on stop so they do not outlive the activity
        // window.
        if (O0 != null) {
            if (O0.isShowing()) {
                O0.dismiss();
            }
        }
        if (P0 != null) {
            if (P0.isShowing()) {
                P0.dismiss();
            }
        }
    }

    /**
     * A 200 ms shrink to 90 % as press feedback. The view returns to full size afterwards.
     */
    public void scaleView(View view) {
        Animation shrink = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setFillAfter(false);
        shrink.setDuration(200L);
        view.startAnimation(shrink);
    }
}
