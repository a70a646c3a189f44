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
    String[] F;
    int G;
    int I;
    int K0;
    int L0;
    SharedPreferences M;
    Typeface N;
    GridView N0;
    ImageView O;
    Dialog O0;
    Dialog P0;
    TextView P;
    int Q;
    ImageView R0;
    ImageView S0;
    String T;
    ImageView T0;
    int U;
    LinearLayout U0;
    LinearLayout V0;
    LinearLayout W0;
    ImageView X0;
    ImageView Y0;
    int c1;
    Runnable g1;
    String l0;
    String m0;
    String n0;
    String o0;
    String p0;
    int q;
    String q0;
    int r;
    String r0;
    String s0_2;
    String t0;
    String u0;
    boolean v0;
    LinearLayout x0;
    LinearLayout y0;
    LinearLayout z0;
    int m = 4;
    int n = 1;
    int o = 7;
    int[] p = new int[4 + 5];
    int s = 2;
    int t = 3;
    int u = 1;
    int v = 2;
    /**
     * w and x hold cells 1..m, and index 0 is unused.
     */
    TextView[] w = new TextView[4 + 1];
    boolean[] x = new boolean[4 + 1];
    int y = 6;
    /**
     * z holds the y answer slots at indices 1..y.
     */
    TextView[] z = new TextView[6 + 1];
    int H = 0;
    Handler J = new Handler();
    boolean K = false;
    boolean L = true;
    int[] R = new int[10];
    boolean S = false;
    int V = 0;
    Random W = new Random();
    String[] X = LetterData.letters;
    int[] Y = LetterData.indices;
    int[] Z = new int[10];
    int a0 = 1;
    boolean b0 = false;
    String[] c0;
    int[] d0;
    TextView[] e0;
    LinearLayout[] f0;
    boolean[] g0;
    int h0;
    int i0;
    int j0;
    int k0;
    boolean w0;
    int F0;
    String[] G0;
    int[][] H0;
    boolean[] I0;
    int J0;
    int[] M0;
    boolean Q0;
    boolean Z0;
    int a1;
    int b1;
    boolean d1;
    boolean e1;
    boolean f1;
    int h1;
    int i1;

    // =========================================================================
    // Open grid dump methods (for level creation)

    private void saveSolution() {
        // Passes the current layout to CrosswordHelper.appendLevelLog as text, one line per word with its cell list. For word
        // 1 "abcd" on cells 1, 2, 4, 3 the line is " set_word_4(tv,ans[1], xr[1]  ,1 ,2 ,4 ,3); ".
        Toast.makeText(getBaseContext(), getString(crossletters.breakgames.com.R.string.fsv), Toast.LENGTH_SHORT).show();
        // Without the storage permission nothing is written. hasStoragePermission() only requests it and
        // onRequestPermissionsResult does not retry, so a second tap is needed after granting.
        if (hasStoragePermission()) {
            CrosswordHelper.appendLevelLog("if (level==" + String.valueOf(I) + "){  ");
            for (int i = 1; i <= F0; i++) {
                String templateWord = " set_word_" + c0[i].length()
                        + "(tv,ans[" + i + "], xr[" + i + "] ";
                String cells = "";
                for (int k = 0; k < c0[i].length(); k++) {
                    cells = cells + " ," + String.valueOf(H0[i][k]);
                }
                CrosswordHelper.appendLevelLog(templateWord + cells + "); ");
            }
            CrosswordHelper.appendLevelLog(" } ");
        }
    }

    // =========================================================================
    // Constructor

    public ng() {
        // Word arrays have o = 7 slots, but only 1..o-1 are used, so a level holds at most 6
        // words.
        c0 = new String[o];
        d0 = new int[10];
        e0 = new TextView[o];
        f0 = new LinearLayout[o];
        g0 = new boolean[o];
        h0 = 0;
        i0 = 0;
        j0 = 0;
        k0 = 0;
        w0 = false;
        F0 = 0;
        G0 = new String[o];
        H0 = new int[o][];
        I0 = new boolean[o];
        J0 = 0;
        M0 = new int[m];
        Q0 = true;
        Z0 = false;
        a1 = 140;
        b1 = 60;
        d1 = false;
        e1 = false;
        f1 = false;
        h1 = 5000;
        i1 = 2;
    }

    // =========================================================================
    // Persistence helpers

    private void saveInt(String key, int value) {
        // apply() writes asynchronously. Any exception is logged and the value is not stored.
        try {
            SharedPreferences.Editor editor = M.edit();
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
        J.postDelayed(new Runnable() {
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
        // cells in H0[wordIdx], where 0 means no cell. word must be non-empty and no longer than
        // the H0 row (o = 7), or the indexing throws.
        Arrays.fill(H0[wordIdx], 0);
        H0[wordIdx][0] = startSlot;
        w[startSlot].setText(Character.toString(word.charAt(0)));
        int placed = 1;
        for (int letterOffset = 1; letterOffset < word.length(); letterOffset++) {
            int next = findAdjacentCell(H0[wordIdx][letterOffset - 1]);
            if (next != 0) {
                H0[wordIdx][letterOffset] = next;
                w[next].setText(Character.toString(word.charAt(letterOffset)));
                placed++;
            } else {
                // No free neighbour: undo this word's letters
                for (int k = 0; k < word.length(); k++) {
                    int cell = H0[wordIdx][k];
                    if (cell != 0) {
                        w[cell].setText("");
                    }
                }
                Arrays.fill(H0[wordIdx], 0);
                return false;
            }
        }
        return placed == word.length();
    }

    /**
     * Tries each empty cell from 1 to m - 1 as the start of word and stops at the first full
     * placement. Starts and later steps only use empty cells, so placed words never share a cell.
     */
    private boolean fillWord(String word, int wordIdx) {
        // The drawn value is not used
        W.nextInt(2);
        for (int i = 1; i < m; i++) {
            if (w[i].getText().toString().equals("") && placeWord(word, i, wordIdx)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a random empty cell next to slot, or 0 when there is none. Cells are numbered row by
     * row from 1 with v as the row width, so 0 can stand for "no cell".
     */
    private int findAdjacentCell(int slot) {
        int[] neighbors = new int[8];
        neighbors[0] = slot + 1;
        neighbors[1] = slot - 1;
        neighbors[2] = slot - v;
        neighbors[3] = slot + s;
        neighbors[4] = slot - u;
        neighbors[5] = slot - t;
        neighbors[6] = slot + u;
        neighbors[7] = slot + t;

        // Null out wraps at row boundaries
        if (slot % v == 0) {
            neighbors[0] = 0;
            neighbors[4] = 0;
            neighbors[6] = 0;
            neighbors[7] = 0;
        }
        if ((slot - 1) % v == 0) {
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
            // The upper bound keeps the index inside w, which holds cells 1..m.
            if (neighbor > 0 && neighbor <= m && w[neighbor].getText().toString().equals("")) {
                Log.e("setum", "dir[x]=" + i);
                return neighbors[i];
            }
        }
        return 0;
    }

    // =========================================================================
    // Grid rebuilding

    private void revealHints() {
        // Lowers L0 by 2, then, if at least 2 remain, writes X[0..L0-1] into that many randomly
        // chosen cells. With L0 = 5 before the call, X[0..2] go into three cells. After the
        // decrement, L0 must not exceed m, the length of M0.
        L0 -= 2;
        shuffleArray(M0);
        if (L0 >= 2) {
            for (int i = 0; i < L0; i++) {
                w[M0[i]].setText(X[i]);
            }
        }
    }

    private void generateBoard() {
        placeAllWords();
    }

    /**
     * Places every word in random order, then fills the free cells with filler letters. Each
     * failed attempt clears the cells and recurses, so up to 400 nested calls can occur before
     * giving up. V counts attempts across all of them.
     */
    private void placeAllWords() {
        // m / 6 is integer division: with m = 4 it is 0, so revealHints() runs whenever K0 is positive.
        if (K0 > m / 6) {
            revealHints();
        }
        // Y refers to the shared array LetterData.indices, so this shuffle reorders that array itself.
        shuffleArray(Y);
        // Word indices start at 1 to match c0 and H0, where index 0 is unused.
        int[] wordOrder = new int[F0];
        for (int i = 0; i < F0; i++) {
            wordOrder[i] = i + 1;
        }
        shuffleArray(wordOrder);
        shuffleArray(Y);
        int loadedWords = 0;
        for (int i = 0; i < F0; i++) {
            int wordIdx = wordOrder[i];
            if (fillWord(c0[wordIdx], wordIdx)) {
                loadedWords++;
            }
        }
        if (loadedWords == F0) {
            // Fill the remaining cells with filler letters
            int letterIndex = 0;
            for (int i = 1; i <= m; i++) {
                if (w[i].getText().toString().equals("")) {
                    // The index is incremented before use and wraps at 24. The first free cell
                    // takes X[Y[1]], the 23rd takes X[Y[23]] and the 24th takes X[Y[0]]. Y must
                    // hold at least 24 entries.
                    if (++letterIndex == 24) {
                        letterIndex = 0;
                    }
                    w[i].setText(X[Y[letterIndex]]);
                }
            }
        } else {
            // Placement failed: clear and retry, giving up after 400 attempts
            V++;
            for (int i = 1; i <= m; i++) {
                w[i].setText("");
            }
            // After the 400th failure the level is abandoned and LevelActivity is opened with the level value
            // U under the u0 key.
            if (V < 400) {
                placeAllWords();
            } else {
                Toast.makeText(this, getString(crossletters.breakgames.com.R.string.errorop), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                intent.putExtra(u0, U);
                startActivity(intent);
                finish();
                overridePendingTransition(crossletters.breakgames.com.R.anim.ac134,
                        crossletters.breakgames.com.R.anim.ac234);
            }
        }
    }

    // =========================================================================
    // Navigation & dialogs

    // Sets f1 once a rewarded ad has loaded, as ga.loadRewardedAd does.
    private void loadRewardedAd() {
        qs.b(this, getString(crossletters.breakgames.com.R.string.rewd), new AdRequest.Builder().build(), new rs() {
            @Override
            public void b(Object loadedAd) {
                f1 = true;
            }
        });
    }

    private void openMainMenu() {
        final Intent intent = new Intent(getApplicationContext(), ma.class);
        startActivity(intent);
        overridePendingTransition(crossletters.breakgames.com.R.anim.ostr, 0);
    }

    /**
     * Only adType 1 changes state on confirm: it raises c1 and the hint count stored under p0.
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
                            c1 = c1 + 1;
                            saveInt(getString(crossletters.breakgames.com.R.string.video_cont), c1);
                            CrosswordHelper.saveTimestamp(M, getString(crossletters.breakgames.com.R.string.video_Lastrun));
                            // The count is re-read from preferences before adding one, so a stale
                            // Q field cannot overwrite the stored value.
                            Q = M.getInt(p0, 0);
                            Q = Q + 1;
                            saveInt(p0, Q);
                            P.setText(
                                    getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(Q) + ")");
                            X0.setImageResource(crossletters.breakgames.com.R.drawable.vpl2);
                            e1 = false;
                            f1 = false;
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
     * "ab-cd" becomes "abcd". The result is used for the answer letters in c0.
     */
    private String stripHyphens(String input) {
        String output = input;
        if (input.contains("-")) {
            output = input.replace("-", "");
        }
        return output;
    }

    /**
     * "ab-cd" becomes "ab cd". The result is used for the display text in G0.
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
        // Callers must check Q first, as the hint button does.
        final Animation popIn =
                AnimationUtils.loadAnimation(getApplicationContext(), crossletters.breakgames.com.R.anim.bln);
        for (int i = 1; i <= y; i++) {
            if (z[i].getVisibility() == View.VISIBLE
                    && z[i].getText().toString().equals("")) {
                if (i <= c0[1].length()) {
                    z[i].setText(Character.toString(c0[1].charAt(i - 1)));
                    z[i].startAnimation(popIn);
                    SoundPlayer.play(10);
                    SoundPlayer.play(1);
                    // When CrosswordHelper.gameStarted is set the hint is free, and Q and the stored count stay unchanged.
                    if (!CrosswordHelper.gameStarted) {
                        Q = Q - 1;
                        saveInt(p0, Q);
                        P.setText(
                                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(Q) + ")");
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
        // w0 is set first so that the back key and the back image, which both check it, cannot
        // call CrosswordHelper.animateLettersThenStart twice.
        w0 = true;
        C.setText("");
        CrosswordHelper.animateLettersThenStart(this, m, w, E0, x0, u0, U);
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
        // S blocks input until the staggered fade-in has run: the last cell starts at m * 50 = 200
        // ms, and S turns true at 800 ms.
        S = false;
        H = 0;

        for (int i = 1; i <= m; i++) {
            w[i].setText("");
            w[i].setVisibility(View.INVISIBLE);
            w[i].setBackgroundResource(q);
            w[i].setEnabled(true);
            x[i] = false;
        }

        // Every cell was cleared just above, so each cell i gets X[i]. X must hold at least m + 1
        // entries.
        for (int i = 1; i <= m; i++) {
            if (w[i].getText().toString().equals("")) {
                w[i].setText(X[i]);
            }
        }

        for (int i = 1; i <= F0; i++) {
            g0[i] = false;
            I0[i] = false;
        }

        for (int i = 1; i <= y; i++) {
            z[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvtn);
            z[i].setTextColor(Color.WHITE);
            z[i].setText("");
        }

        for (int i = 1; i <= m; i++) {
            showWithDelay(w[i], i * 50);
        }

        J.postDelayed(new Runnable() {
            @Override
            public void run() {
                S = true;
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
                if (!w0) {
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
        if (!w0 && S) {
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
        M = getApplicationContext().getSharedPreferences(prefsName, 0);
        N = Typeface.createFromAsset(getAssets(), getString(crossletters.breakgames.com.R.string.fonty));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        ((AdView) findViewById(crossletters.breakgames.com.R.id.adView)).loadAd(new AdRequest.Builder().build());
        loadRewardedAd();
        setupAds();

        c1 = M.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 0);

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
                    c1 = M.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 1);
                    // getInt defaults to 1 here but to 0 elsewhere. With i1 = 2, c1 = 4 leads to
                    // showHintDialog(1), while c1 = 3 goes on to the check against a1 (140).
                    if (c1 % i1 == 0 && c1 > 0 && f1) {
                        showHintDialog(1);
                        return;
                    }
                    if (f1 && c1 < a1) {
                        showHintDialog(2);
                        return;
                    }
                    // d1 stops the loading toast from showing again on repeated taps.
                    if (d1) {
                        return;
                    }
                    d1 = true;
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

        m0 = getString(crossletters.breakgames.com.R.string.confirm_connect);
        l0 = getString(crossletters.breakgames.com.R.string.volume);
        n0 = getString(crossletters.breakgames.com.R.string.tgo);
        o0 = getString(crossletters.breakgames.com.R.string.checklast);
        p0 = getString(crossletters.breakgames.com.R.string.help);
        q0 = getString(crossletters.breakgames.com.R.string.Level_);
        r0 = getString(crossletters.breakgames.com.R.string.Grbopen_);
        s0_2 = getString(crossletters.breakgames.com.R.string.difcult);
        u0 = getString(crossletters.breakgames.com.R.string.level_val_str);
        t0 = getString(crossletters.breakgames.com.R.string.level);

        boolean screenOn = M.getInt(getString(crossletters.breakgames.com.R.string.scron), 0) == 1;
        if (screenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AppInitializer.init(this);

        C = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_word);
        D = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_level);
        D.setVisibility(View.GONE);

        P = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_help);
        P.setTypeface(N);

        E = (TextView) findViewById(crossletters.breakgames.com.R.id.tv_lvnam);
        E.setTypeface(N);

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

        D.setTypeface(N);
        C.setTypeface(N);

        for (int i = 1; i < o; i++) {
            String varname = "tvt" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            e0[i] = (TextView) findViewById(id);
            e0[i].setTypeface(N);
            e0[i].setText("");
            g0[i] = false;

            varname = "l" + i;
            id = getResources().getIdentifier(varname, "id", getPackageName());
            f0[i] = (LinearLayout) findViewById(id);

            // Pre-load solved-word label drawables
            varname = "c" + i;
            d0[i] = getResources().getIdentifier(varname, "drawable", getPackageName());
        }

        // Cells are looked up by the ids tv1..tvm. w[0] is never set, and every loop over cells
        // starts at 1.
        for (int i = 1; i <= m; i++) {
            String varname = "tv" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            w[i] = (TextView) findViewById(id);
            w[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvn);
            w[i].setVisibility(View.INVISIBLE);
            w[i].setTypeface(N);
            w[i].setText("");
        }

        for (int i = 1; i <= y; i++) {
            String varname = "t1_" + i;
            int id = getResources().getIdentifier(varname, "id", getPackageName());
            z[i] = (TextView) findViewById(id);
            z[i].setBackgroundResource(crossletters.breakgames.com.R.drawable.tvtn);
            z[i].setVisibility(View.GONE);
            z[i].setTypeface(N);
        }

        // Each H0 row holds one word's cells and must exist before generateBoard() below places words. Row 0
        // stays null because word indices start at 1.
        for (int i = 1; i < o; i++) {
            H0[i] = new int[o];
        }

        // M0 lists every cell 1..m so that revealHints() can shuffle it and pick random cells.
        for (int i = 0; i < m; i++) {
            M0[i] = i + 1;
        }

        Q = M.getInt(p0, 0);
        P.setText(
                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(Q) + ")");

        q = crossletters.breakgames.com.R.drawable.tvn;
        // d0 is filled in the loop above, so this line must stay after it.
        r = d0[a0];
        T = "";

        I = getIntent().getIntExtra(t0, 0);
        F = getResources().getStringArray(crossletters.breakgames.com.R.array.grid_words);
        G = (I - 1) * 5;
        U = I % 120 == 0 ? I / 120 : I / 120 + 1;
        R0 = (ImageView) findViewById(crossletters.breakgames.com.R.id.iv_lvg);

        String levelNameKey = "gr" + U;
        int nameId = getResources().getIdentifier(levelNameKey, "string", getPackageName());
        String levelNameValue = getResources().getString(nameId);
        E.setText(levelNameValue);

        // Reads words from F after offset G until it reaches an empty entry or i reaches o. F0
        // counts the words and J0 totals their letters. Hyphens are dropped for the answer in c0
        // and turned into spaces for the display text in G0.
        for (int i = 1; i < o && !F[G + i].equals(""); i++) {
            F0++;
            G0[i] = replaceHyphens(F[G + i]);
            c0[i] = stripHyphens(F[G + i]);

            for (int k = 0; k < c0[i].length(); k++) {
                J0++;
                if (i == 1) {
                    // Only the first word decides which answer slots show, so its length must not
                    // exceed y (6).
                    z[k + 1].setVisibility(View.VISIBLE);
                }
            }
        }

        if (CrosswordHelper.firstLaunch) {
            generateBoard();
            R0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundPlayer.play(1);
                    saveSolution();
                    saveInt(getString(crossletters.breakgames.com.R.string.sav) + String.valueOf(I), 1);
                }
            });
        } else {
            for (int i = 1; i <= m; i++) {
                if (w[i].getText().toString().equals("")) {
                    w[i].setText(X[i]);
                }
            }
        }

        // S stays false until about 800 ms after creation (100 + 700), so back, replay and share
        // taps are ignored while the cells fade in. The last cell starts at 100 + m * 45 = 280 ms.
        J.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (I == 1) {
                    J.postDelayed(new Runnable() {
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
                for (int index = 1; index <= m; index++) {
                    showWithDelay(w[index], index * 45);
                }
                J.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        S = true;
                    }
                }, 700L);
            }
        }, 100L);

        C0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (S) {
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
                if (CrosswordHelper.firstLaunch) {
                    saveInt(p0, 20);
                }
                // With no hints left, Q0 blocks further HintHelper.show calls for 800 ms, so a double tap
                // calls it once.
                if (Q >= 1) {
                    revealLetter();
                } else if (Q0) {
                    SoundPlayer.play(1);
                    Q0 = false;
                    HintHelper.show(ng.this, I);
                    J.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Q0 = true;
                        }
                    }, 800L);
                }
            }
        });

        B0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!S) return;
                SoundPlayer.play(1);
                // When CrosswordHelper.firstLaunch is set, replay clears every cell and builds a new layout. Otherwise resetBoard()
                // resets the cells to X letters.
                if (CrosswordHelper.firstLaunch) {
                    for (int index = 1; index <= m; index++) {
                        w[index].setText("");
                        w[index].setVisibility(View.VISIBLE);
                        w[index].setBackgroundResource(q);
                        w[index].setEnabled(true);
                        x[index] = false;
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
        J.removeCallbacks(g1);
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
        // Outside CrosswordHelper.firstLaunch mode, a stored hint count above 300 is reset to 0 before it is read back.
        if (!CrosswordHelper.firstLaunch) {
            if (Q > 300) {
                saveInt(p0, 0);
            }
        }
        // Q is reloaded so the label matches preferences after showHintDialog() changed the count.
        Q = M.getInt(p0, 0);
        P.setText(
                getString(crossletters.breakgames.com.R.string.hint) + " (" + String.valueOf(Q) + ")");
        v0 = false;
        Z0 = false;
        c1 = M.getInt(getString(crossletters.breakgames.com.R.string.video_cont), 0);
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
