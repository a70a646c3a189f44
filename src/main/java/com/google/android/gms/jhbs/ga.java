/*
 * Runs one level of a word-tracing puzzle on an 81-cell board of 9 columns by 9 rows, where cell i
 * sits one row after cell i - 9 in the same column. A level's name and up to eight answers come
 * from the g2 string array, and each answer gets its own row of letter slots. Board letters come
 * from pE.fillBoard or, in developer mode, from fillWords. handleCellTouch turns drags into a
 * straight run of cells, and checkSelectedWord compares the traced text with the answers.
 * onWordSolved then hides the used cells, fills the answer's slots and closes gaps with
 * dropLettersDown. When every answer is found, onLevelSolved and showWinDialog advance and save
 * the level, showAdThenContinue moves on through resetBoard, and onResume grants hints earned from
 * ads or a shared screenshot.
 */
package com.google.android.gms.jhbs;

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
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.arabic.Ai;
import com.google.android.gms.arabic.J0;
import com.google.android.gms.arabic.Pg;
import com.google.android.gms.arabic.Rg;
import com.google.android.gms.arabic.od;
import com.google.android.gms.jmb.pE;
import com.google.android.gms.arabic.ps;
import com.google.android.gms.arabic.qs;
import com.google.android.gms.arabic.rs;

import java.util.Arrays;
import java.util.Random;

import crossletters.breakgames.com.R;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.arabic.AdManager;
import com.google.android.gms.arabic.AppInitializer;
import com.google.android.gms.arabic.ParticleEffect;
import com.google.android.gms.crossword.CrosswordHelper;
import com.google.android.gms.crossword.HintHelper;
import com.google.android.gms.crossword.SoundPlayer;

public class ga extends Activity {

    Typeface typeface;
    SharedPreferences prefs;
    Dialog introDialog;
    Dialog winDialog;
    Dialog pendingDialog;
    LinearLayout answerLayout;
    /**
     * maxWordLength caps an answer at 7 letters. Each slot array has maxWordLength + 1 entries
     * because slots are addressed from 1, so index 0 is never assigned and stays null.
     */
    int maxWordLength = 7;
    /**
     * row1Views to row8Views hold the letter slots of answers 1 to 8, found in onCreate by the ids
     * t1_1 to t8_7. Every slot starts GONE, and loadLevel shows the first answers[k].length()
     * slots of row k.
     */
    TextView row1Views[] = new TextView[maxWordLength + 1];
    TextView row2Views[] = new TextView[maxWordLength + 1];
    TextView row3Views[] = new TextView[maxWordLength + 1];
    TextView row4Views[] = new TextView[maxWordLength + 1];
    TextView row5Views[] = new TextView[maxWordLength + 1];
    TextView row6Views[] = new TextView[maxWordLength + 1];
    TextView row7Views[] = new TextView[maxWordLength + 1];
    TextView row8Views[] = new TextView[maxWordLength + 1];

    /**
     * Set by onWordSolved to the slot array of the answer just found, so the runnable it posts 400
     * ms later knows which slots to fill.
     */
    TextView currentRow[];
    MediaPlayer bgMusic;
    /**
     * Snapshot of all 81 cell texts, taken by updateFilledCount in developer mode. The replay
     * button restores the board from it and logLevelData prints it.
     */
    String savedCells[] = new String[81];
    /**
     * Counts answers found in the current level. onWordSolved ends the level when it reaches
     * wordCount, and resetBoard sets it back to 0.
     */
    int solvedWords = 0;
    /**
     * Created with the activity on the main thread, so every runnable posted to it runs on the UI
     * thread and may touch views.
     */
    Handler uiHandler = new Handler();
    /**
     * True from the start of a trace until it is checked. The first cell to see ACTION_UP runs
     * checkSelectedWord, which clears this flag, so the other cells' copies of the same event do
     * nothing.
     */
    boolean hasSelection = false;
    /**
     * Gates tracing, the back button, share and replay. It is switched off while solved words
     * animate, and switched on by showBoardIntro after 1000 ms or by the drop that follows a
     * solved word.
     */
    boolean inputEnabled = false;
    Random random = new Random();
    /**
     * Set when a trace starts on a cell. It stops a second start from resetting the path until
     * checkSelectedWord clears it.
     */
    boolean selectionInProgress = false;
    ImageView saveButton;
    LinearLayout mainTextLayout;
    int savedLevel;
    boolean exiting;
    /**
     * answers[k] is answer k with hyphens removed, which is the text the traced letters must
     * equal. displayWords[k] turns the hyphens into spaces for showing. Index 0 is never used.
     */
    String answers[];
    /**
     * Mirrors the int stored under hintKey. Every change is written back through savePref so the
     * count survives restarts.
     */
    int hintsLeft;
    /**
     * wordBgRes[k] holds the id of the drawable named "c" + k. The placement methods paint it
     * behind letters of answer k when useImageBackgrounds is set.
     */
    int wordBgRes[];
    /**
     * The 81 board TextViews tv0 to tv80. An enabled cell holds a live letter; hiding a used
     * letter disables its cell, and dropLettersDown moves letters only into disabled cells.
     */
    TextView[] cells = new TextView[81];
    String currentWord;
    /**
     * wordSolved and wordRevealed are indexed by answer number. checkSelectedWord uses
     * wordRevealed to accept each answer once, so tracing an answer already found shakes the trace
     * and clears it.
     */
    boolean wordSolved[];
    /**
     * levelKey and hintKey are preference keys read from string resources in onCreate. levelKey
     * also names the intent extra that can choose the starting level.
     */
    String levelKey;
    String hintKey;
    int cellCount = 81;
    LinearLayout primaryLiner;
    LinearLayout boardLiner;
    LinearLayout adButton;
    LinearLayout videoButton;

    ImageView videoIcon;
    ImageView hintAdIcon;
    LinearLayout hintButton;
    LinearLayout replayButton;
    LinearLayout shareButton;
    ImageView settingsButton;
    ImageView shareIcon;
    ImageView hintIcon;
    GridView enetGrid;
    GridView wordGrid;
    LinearLayout hiddenLayout;
    LinearLayout ribbonTop;
    LinearLayout ribbonTwo;
    LinearLayout hintButtonRow;
    LinearLayout ribbonThree;
    LinearLayout ribbonFour;
    LinearLayout promptLayout;
    TextView hintButtonText;
    TextView answerText;
    TextView levelNameText;
    TextView levelLabel;
    /**
     * wordLayouts[k] is the container of answer k's slot row. Indices 1 to 8 are found in
     * onCreate, and loadLevel makes the first wordCount of them visible.
     */
    LinearLayout wordLayouts[];
    String currentText;
    /**
     * The whole g2 array. Each level takes a block of 9 entries: the level name first, then up to
     * 8 answers, with an empty string ending a shorter list.
     */
    String levelWords[];
    int currentLevel;
    int groupIndex;
    int pendingCount;
    /**
     * Number of non-empty answers in the current block, counted by loadLevel. letterCount holds
     * the total of their lengths.
     */
    int wordCount;
    String displayWords[];
    int wordPositions[][];
    boolean wordRevealed[];
    int letterCount;
    /**
     * Result slot of findEmptyCellBelow, read by placeWordAt right after the call.
     */
    int emptyCellIndex;
    int filledCount;
    int unusedSlots[];
    int selectedIndex;
    boolean canHint;
    boolean hintFlag;
    boolean rewardPending;
    /**
     * 1-based position of the last cell in selectionPath. A trace over three cells uses
     * selectionPath[1] to selectionPath[3] and has length 3.
     */
    int selectionLength = 1;
    /**
     * selectedCellBg and emptyCellBg are drawable ids set in onCreate. Traced cells get the first,
     * and cleared or moved cells get the second.
     */
    int selectedCellBg;
    /**
     * verticalLocked and horizontalLocked fix a trace's direction after its second cell, so a
     * trace stays in one column or one row. Both are cleared whenever a trace starts or is
     * cleared.
     */
    boolean verticalLocked;
    boolean horizontalLocked;
    /**
     * Traced cell indices from position 1 on, with -1 in every unused position including position
     * 0. Because position 0 holds -1, a one-cell trace never matches the step-back test in
     * handleCellTouch.
     */
    int selectionPath[] = new int[cellCount];
    /**
     * Marks the cells already in the current trace. A marked cell cannot be added twice, and
     * moving back onto the previous marked cell undoes the last step.
     */
    boolean cellSelected[] = new boolean[cellCount];
    int maxWords = 9;
    /**
     * Cells per row: a step of gridWidth moves one row. With 81 cells there are 9 rows, and the
     * last row is cells 72 to 80.
     */
    int gridWidth = 9;
    boolean rewardEarnedFlag;
    /**
     * Set adDelay ms after a rewarded or Audience Network load. The video, ad and hint buttons
     * check it before offering showHelpDialog.
     */
    boolean adLoaded;
    /**
     * When set, the placement methods paint each placed letter with its answer's wordBgRes
     * drawable. fillWords switches it on.
     */
    boolean useImageBackgrounds;
    /**
     * Read from the devp preference in onCreate. It replaces the stored board with fillWords
     * placement, shows the save button and changes what the hint, ad and replay buttons do.
     */
    boolean developerMode;
    /**
     * Answer numbers 1 to 8 in the order fillWords places them. The array is shuffled in place on
     * every fill.
     */
    int[] wordOrder;
    int verticalWordCount;
    int horizontalWordCount;
    /**
     * Index of the current level's name in levelWords, 9 * (level - 1).
     */
    int levelBase;
    private InterstitialAd facebookInterstitial;
    InterstitialAdListener facebookAdListener;
    private qs rewardedAd;
    boolean rewardAdLoaded;
    Pg interstitialAd;

    boolean rateOffered;
    /**
     * Wait in ms between an ad load callback and the moment the ad is marked ready; the
     * constructor sets it to 5000.
     */
    int adDelay;
    /**
     * Latest of the delayed ready-marking runnables, kept so onDestroy can remove it from
     * uiHandler. Each new load replaces the reference.
     */
    Runnable delayedAdRunnable;
    int emptyCellBg;
    /**
     * Limits the "video loading" toast to one per ad cycle. onResume clears it after granting a
     * reward.
     */
    boolean videoLoading;
    int firstWordStart;
    int lastStart;
    boolean paused;
    /**
     * Cleared for 500 ms after the hint button opens HintHelper.show, so quick repeated taps do
     * not open it twice.
     */
    boolean hintReady;
    /**
     * Whole seconds since the epoch, stamped 2500 ms after a share-for-help prompt. onResume
     * compares it with the current time while waitingForHelp is set.
     */
    long helpRequestTime;
    boolean waitingForHelp;

    /**
     * Click handler of the developer-mode save button. It stores 1 under the sav string followed
     * by the level number, then logs the board through logLevelData. For level 12 the key is the
     * sav text followed by "12".
     */
    private void saveProgress(View v) {
        SoundPlayer.play(1);
        String key = getString(R.string.sav) + String.valueOf(currentLevel);
        savePref(key, 1);
        logLevelData();
    }

    /**
     * Reward callback passed to rewardedAd.c. It only flags the reward, and onResume grants the
     * hint when the activity is back in front. Clearing rewardAdLoaded stops showHelpDialog from
     * offering the same ad again.
     */
    private void onRewardEarned(ps item) {
        rewardPending = true;
        rewardAdLoaded = false;
    }

    /**
     * Does something only in developer mode. It looks up the drawables c1 to cN for the current
     * answers into wordBgRes, then builds the board with fillWords.
     */
    private void loadImageIds() {
        if (developerMode) {
            for (int i = 1; i <= wordCount; i++) {
                String name = "c" + String.valueOf(i);
                int resId = getResources().getIdentifier(name, "drawable", getPackageName());
                wordBgRes[i] = resId;
            }
            fillWords();
        }
    }

    /**
     * Called after the win sequence, when currentLevel has already been advanced. A value of 121
     * means level 120 was just solved, so the activity finishes; any other value rebuilds the
     * board for the new level.
     */
    private void goNextOrExit() {
        if (currentLevel == 121) {
            finish();
        } else {
            resetBoard();
        }
    }

    /**
     * Opens the ma activity with the ostr enter animation and no exit animation. This activity is
     * not finished, so it stays in the back stack.
     */
    private void openMenu() {
        startActivity(new Intent(getApplicationContext(), ma.class));
        overridePendingTransition(R.anim.ostr, 0);
    }

    /**
     * Asks whether to watch an ad for a hint. On yes it prefers a loaded Audience Network
     * interstitial and sets rewardPending at once, so the next onResume grants the hint. Otherwise
     * it shows the rewarded ad, whose callback sets the same flag. With neither ready it shows the
     * vid_error toast.
     */
    private void showHelpDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(getString(R.string.gethlptit))
                .setMessage(getString(R.string.gethlpv))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                            rewardPending = true;
                        } else if (rewardAdLoaded) {
                            showRewardedAd();
                            SoundPlayer.play(1);
                        } else {
                            Toast.makeText(ga.this, getString(R.string.vid_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundPlayer.play(1);
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.vpl)
                .show();
    }

    /**
     * Builds the answer form of a level entry: "ICE-CREAM" becomes "ICECREAM". A string without
     * hyphens is returned unchanged.
     */
    private String stripHyphens(String s) {
        if (s.contains("-"))
            return s.replace("-", "");
        return s;
    }

    /**
     * Builds the shown form of a level entry: "ICE-CREAM" becomes "ICE CREAM".
     */
    private String hyphensToSpaces(String s) {
        if (s.contains("-"))
            return s.replace("-", " ");
        return s;
    }

    /**
     * Requests an ad with the Interstitia unit id through Pg.b. The Rg callback's a override logs
     * its Ai argument and clears interstitialAd. Its b override casts the result to Pg and stores
     * it, which is where showAdThenContinue finds it.
     */
    private void loadInterstitial() {
        AdRequest request = new AdRequest.Builder().build();
        Pg.b(this, getString(R.string.Interstitia), request, new Rg() {
            @Override
            public void a(Ai error) {
                Log.d("ContentValues", error.toString());
                interstitialAd = null;
            }

            @Override
            public void b(Object loadedAd) {
                setInterstitial((Pg) loadedAd);
            }

            public void setInterstitial(Pg ad) {
                interstitialAd = ad;
                Log.i("ContentValues", "onAdLoaded");
            }
        });
    }

    /**
     * Ends the win sequence. With a 1-in-2 roll and a loaded Audience Network interstitial, it
     * shows that ad and moves on at once. Otherwise, when interstitialAd is set, it calls e and
     * registers an od callback whose b and c overrides both call goNextOrExit, then starts the
     * next load. With neither, it moves on and calls AdManager.showRewardedAd.
     */
    private void showAdThenContinue() {
        if ((random.nextInt(2) == 0) && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            goNextOrExit();
        } else if (interstitialAd != null) {
            interstitialAd.e(this);
            interstitialAd.c(new od() {
                @Override
                public void a() {
                    Log.d("ContentValues", "Ad was clicked.");
                }

                @Override
                public void b() {
                    goNextOrExit();
                }

                @Override
                public void c(J0 error) {
                    Log.e("ContentValues", "Ad failed to show fullscreen content.");
                    goNextOrExit();
                }
            });
            // The next load starts at once, and its b callback replaces the stored reference when
            // it arrives.
            loadInterstitial();
        } else {
            goNextOrExit();
            AdManager.showRewardedAd(this);
        }
    }

    /**
     * Builds the settings dialog from the stingm layout. The music and sound toggles each flip an
     * int preference between 0 (on) and 1 (off) and update their icon to match. The other buttons
     * share the game, open the guide, open a link through CrosswordHelper, or view the first entry
     * of the conf array.
     */
    private void showSettingsDialog() {
        final Dialog dialog = new Dialog(this, R.style.customDialog_right_to_left);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.stingm);

        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.liner);
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundResource(R.drawable.trandiag);
        LinearLayout topLayout = (LinearLayout) dialog.findViewById(R.id.lintit);
        topLayout.setVisibility(View.VISIBLE);

        LinearLayout soundMenu = (LinearLayout) dialog.findViewById(R.id.sndln);
        soundMenu.setVisibility(View.VISIBLE);
        LinearLayout buttonsLayout = (LinearLayout) dialog.findViewById(R.id.buln);
        buttonsLayout.setVisibility(View.VISIBLE);

        ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SoundPlayer.play(1);
            }
        });

        final TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        final TextView soundText = (TextView) dialog.findViewById(R.id.tv_text);
        TextView musicText = (TextView) dialog.findViewById(R.id.tv_text2);
        musicText.setTypeface(typeface);
        soundText.setTypeface(typeface);
        title.setTypeface(typeface);
        soundText.setText(getString(R.string.sound));
        musicText.setText(getString(R.string.music));
        title.setText(getString(R.string.setng));

        final ImageView musicToggle = (ImageView) dialog.findViewById(R.id.iv_scr);
        String musicKey = getString(R.string.backsound);
        // A missing key reads as 0, so music and sound count as on until they are first switched.
        int musicState = prefs.getInt(musicKey, 0);
        if (musicState == 1) {
            musicToggle.setBackgroundResource(R.drawable.sound_off);
        } else {
            musicToggle.setBackgroundResource(R.drawable.sound);
        }
        musicToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                String key = getString(R.string.backsound);
                int state = prefs.getInt(key, 0);
                // The state is read from preferences on each tap. Turning music off pauses bgMusic
                // rather than stopping it, so start can resume it later.
                if (state == 0) {
                    musicToggle.setBackgroundResource(R.drawable.sound_off);
                    savePref(key, 1);
                    bgMusic.pause();
                } else if (state == 1) {
                    musicToggle.setBackgroundResource(R.drawable.sound);
                    savePref(key, 0);
                    bgMusic.start();
                }
            }
        });

        final String soundKey = getString(R.string.volume);
        final ImageView soundToggle = (ImageView) dialog.findViewById(R.id.iv_sound);
        int soundState = prefs.getInt(getString(R.string.volume), 0);
        if (soundState == 0) {
            soundToggle.setBackgroundResource(R.drawable.sound);
        }
        if (soundState == 1) {
            soundToggle.setBackgroundResource(R.drawable.sound_off);
        }
        soundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the preference, icon and toast change here. SoundPlayer.play runs only on
                // switching back on, so no click sound plays when sound is turned off.
                int state = prefs.getInt(soundKey, 0);
                if (state == 0) {
                    soundToggle.setBackgroundResource(R.drawable.sound_off);
                    savePref(soundKey, 1);
                    Toast.makeText(getApplicationContext(), getString(R.string.soundoff), Toast.LENGTH_SHORT).show();
                } else if (state == 1) {
                    soundToggle.setBackgroundResource(R.drawable.sound);
                    savePref(soundKey, 0);
                    Toast.makeText(getApplicationContext(), getString(R.string.soundon), Toast.LENGTH_SHORT).show();
                    SoundPlayer.play(1);
                }
            }
        });

        Button shareButton = (Button) dialog.findViewById(R.id.bu_share);
        shareButton.setBackgroundResource(R.drawable.twsta);
        shareButton.setTypeface(typeface);
        shareButton.setText(getString(R.string.b4));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                // The raw action and extra strings equal Intent.ACTION_SEND, EXTRA_SUBJECT and
                // EXTRA_TEXT. The text is the share_intent message, two spaces, then the gameurl
                // string.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.share_intent) + "  " + getString(R.string.gameurl));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                dialog.dismiss();
            }
        });

        Button likeButton = (Button) dialog.findViewById(R.id.bu_gud);
        likeButton.setBackgroundResource(R.drawable.twsta);
        likeButton.setText(getString(R.string.b1));
        likeButton.setTypeface(typeface);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);

                CrosswordHelper.showGuideDialog(ga.this);
            }
        });

        Button facebookButton = (Button) dialog.findViewById(R.id.busfc);
        facebookButton.setVisibility(View.VISIBLE);
        facebookButton.setBackgroundResource(R.drawable.fbcon);
        facebookButton.setText(getString(R.string.b2));
        facebookButton.setTypeface(typeface);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                CrosswordHelper.openFacebookLink(ga.this);
                dialog.dismiss();
            }
        });

        Button contactButton = (Button) dialog.findViewById(R.id.bu_con);
        contactButton.setBackgroundResource(R.drawable.twsta);
        contactButton.setText(getString(R.string.b3));
        contactButton.setTypeface(typeface);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                CrosswordHelper.openFacebookLink(ga.this);
                dialog.dismiss();
            }
        });

        Button rateButton = (Button) dialog.findViewById(R.id.burt);
        rateButton.setBackgroundResource(R.drawable.twsta);
        rateButton.setText(getString(R.string.b6));
        rateButton.setTypeface(typeface);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                // The first entry of the conf string array is parsed as the URI to view.
                Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(getResources().getStringArray(R.array.conf)[0]));
                startActivity(rateIntent);
                overridePendingTransition(R.anim.ac134, R.anim.ac234);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fills one empty answer slot per call. It walks slot positions 1 to 7 and, at each position,
     * rows 1 to 8, so every answer gets its first letter before any answer gets a second. With
     * answers "CAT" and "DOGS", three hints give C, D, then A. Visibility is tested first, so rows
     * of unused answers, left GONE, never read answers[k]. Callers check hintsLeft >= 1.
     */
    private void revealHint() {
        Animation scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bln);

        for (int i = 1; i <= maxWordLength; i++) {
            if (row1Views[i].getVisibility() == View.VISIBLE && row1Views[i].getText().toString().isEmpty() && i <= answers[1].length()) {
                row1Views[i].setText(Character.toString(answers[1].charAt(i - 1)));
                row1Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                // While CrosswordHelper.freeHints is set the hint costs nothing and the count is left unchanged.
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                // The return ends both loops, so each call reveals exactly one letter at most.
                return;
            }
            if (row2Views[i].getVisibility() == View.VISIBLE && row2Views[i].getText().toString().isEmpty() && i <= answers[2].length()) {
                row2Views[i].setText(Character.toString(answers[2].charAt(i - 1)));
                row2Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row3Views[i].getVisibility() == View.VISIBLE && row3Views[i].getText().toString().equals("") && i <= answers[3].length()) {
                row3Views[i].setText(Character.toString(answers[3].charAt(i - 1)));
                row3Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row4Views[i].getVisibility() == View.VISIBLE && row4Views[i].getText().toString().equals("") && i <= answers[4].length()) {
                row4Views[i].setText(Character.toString(answers[4].charAt(i - 1)));
                row4Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row5Views[i].getVisibility() == View.VISIBLE && row5Views[i].getText().toString().equals("") && i <= answers[5].length()) {
                row5Views[i].setText(Character.toString(answers[5].charAt(i - 1)));
                row5Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row6Views[i].getVisibility() == View.VISIBLE && row6Views[i].getText().toString().equals("") && i <= answers[6].length()) {
                row6Views[i].setText(Character.toString(answers[6].charAt(i - 1)));
                row6Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row7Views[i].getVisibility() == View.VISIBLE && row7Views[i].getText().toString().equals("") && i <= answers[7].length()) {
                row7Views[i].setText(Character.toString(answers[7].charAt(i - 1)));
                row7Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
            if (row8Views[i].getVisibility() == View.VISIBLE && row8Views[i].getText().toString().equals("") && i <= answers[8].length()) {
                row8Views[i].setText(Character.toString(answers[8].charAt(i - 1)));
                row8Views[i].startAnimation(scaleAnim);
                SoundPlayer.play(10);
                if (!CrosswordHelper.freeHints) {
                    hintsLeft--;
                    savePref(hintKey, hintsLeft);
                    hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                }
                return;
            }
        }
    }

    /**
     * Shown from onCreate when currentLevel is above 120. The dialog cannot be cancelled, and its
     * button finishes the activity.
     */
    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lck4);

        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setTypeface(typeface);
        title.setText(getString(R.string.extupdate));

        TextView message = (TextView) dialog.findViewById(R.id.tv_text);
        message.setTypeface(typeface);
        message.setText(getString(R.string.lstlv));

        Button okButton = (Button) dialog.findViewById(R.id.bu_yes);
        okButton.setTypeface(typeface);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the level name levelWords[levelBase] in a full-screen dialog. A tap only dismisses it;
     * the 2200 ms timer still runs showBoardIntro and dismisses, so the board appears on schedule
     * whether or not the player tapped.
     */
    private void showLevelIntro() {
        SoundPlayer.play(11);
        introDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.setCancelable(false);
        introDialog.setContentView(R.layout.strtit);

        LinearLayout titleLayout = (LinearLayout) introDialog.findViewById(R.id.mlnt);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundResource(R.drawable.achive_dlg);

        TextView titleText = (TextView) introDialog.findViewById(R.id.tvtxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTypeface(typeface);
        titleText.setText(levelWords[levelBase]);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introDialog.dismiss();
            }
        });

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBoardIntro();
                introDialog.dismiss();
            }
        }, 2200);
        introDialog.show();
    }

    /**
     * Fisher-Yates shuffle in place: each position i, from the end down to 1, swaps with a random
     * position from 0 to i, which gives every order the same chance. It uses a new Random on each
     * call.
     */
    private void shuffleArray(int[] array) {
        Random random = new Random();

        for (int i = array.length - 1; i > 0; i--) {
            int index = random.nextInt(i + 1);

            int temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }

    /**
     * Shows one of six gs messages with a particle burst. After 300 ms it plays sound 6, opens the
     * win dialog and advances the saved level. On a multiple of 10, the first completion, recorded
     * under the gothp10 key plus the level number (gothp10 then "20" for level 20), passes
     * showBonus 1 and adds 3 hints; later completions pass 0.
     */
    private void showRandomMessage() {
        int number = random.nextInt(6);
        if (number == 0) {
            answerText.setText(getString(R.string.gs1));
        } else if (number == 1) {
            answerText.setText(getString(R.string.gs2));
        } else if (number == 2) {
            answerText.setText(getString(R.string.gs3));
        } else if (number == 3) {
            answerText.setText(getString(R.string.gs4));
        } else if (number == 4) {
            answerText.setText(getString(R.string.gs5));
        } else {
            answerText.setText(getString(R.string.gs6));
        }

        showParticles(primaryLiner);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play(6);
                if (currentLevel % 10 == 0) {
                    int bonusGiven = prefs.getInt(getString(R.string.gothp10) + currentLevel, 0);
                    if (bonusGiven == 0) {
                        showWinDialog(getString(R.string.open_level), 1);
                        savePref(getString(R.string.gothp10) + String.valueOf(currentLevel), 1);
                        hintsLeft += 3;
                        savePref(hintKey, hintsLeft);
                    } else {
                        showWinDialog(getString(R.string.open_level), 0);
                    }
                } else {
                    showWinDialog(getString(R.string.solved), 0);
                }

                // showWinDialog returns before any of its timers run, so by the time they read
                // currentLevel it already holds the next level. goNextOrExit and the 121 test rely
                // on this order.
                currentLevel++;
                savePref(levelKey, currentLevel);
            }
        }, 300);
    }

    /**
     * Developer-mode export. It shows the fsv toast and, when storage permission is granted,
     * writes one Log.e line with the level number and all 81 saved cell texts in quotes. Without
     * the permission it requests it and logs nothing this time.
     */
    private void logLevelData() {
        Toast.makeText(getBaseContext(), getString(R.string.fsv), Toast.LENGTH_SHORT).show();
        if (hasStoragePermission()) {
            String line = " if (level==" + currentLevel + "){  get_level (tv,new String[]{";
            String values = "";
            for (int i = 0; i < cellCount; i++) {
                values = values + "\"" + savedCells[i] + "\" ,";
            }
            Log.e("write_levels", (line + values + "}, tvmax); }"));
        }
    }

    /**
     * Every preference write goes through here. apply() updates the in-memory preferences at once
     * and writes to disk in the background. Any exception is printed and dropped.
     */
    private void savePref(String key, int value) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After delayMs it starts the tvani animation on the view and makes the view visible.
     * showBoardIntro uses it to reveal filled cells one after another.
     */
    private void showWithDelay(final View view, int delayMs) {
        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tvani);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(anim);
                view.setVisibility(View.VISIBLE);
            }
        }, delayMs);
    }

    /**
     * Runs when a trace ends and compares the traced text in answerText with each answer. A match
     * not yet revealed is marked, shown in its spaced form and passed to onWordSolved. No match,
     * or a match with an answer already found, goes to clearSelection, which shakes and clears the
     * trace.
     */
    private void checkSelectedWord() {
        boolean matched = false;
        selectionInProgress = false;
        // Both flags are cleared before comparing, so clearSelection below sees
        // selectionInProgress false and empties answerText.
        hasSelection = false;
        String selected = answerText.getText().toString();

        for (int i = 1; i <= wordCount; i++) {
            if (!selected.equals(answers[i])) continue;
            if (!wordRevealed[i]) {
                wordRevealed[i] = true;
                answerText.setText(displayWords[i]);
                onWordSolved(i);
                matched = true;
            }
        }

        if (!matched) {
            clearSelection();
        }
    }

    /**
     * Undoes a trace. Each traced cell gets the shake animation and the empty background, the path
     * is reset to -1, and the direction locks are released. Every enabled cell is then unmarked;
     * disabled cells keep their flags, since they take no part in tracing.
     */
    private void clearSelection() {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shok);
        for (int i = 0; i < selectionPath.length; i++) {
            int cellIndex = selectionPath[i];
            // Unused path positions hold -1 and are skipped, including position 0.
            if (cellIndex >= 0) {
                cellSelected[cellIndex] = false;
                cells[cellIndex].startAnimation(shake);
                cells[selectionPath[i]].setBackgroundResource(emptyCellBg);
            }
        }
        Arrays.fill(selectionPath, -1);
        if (!selectionInProgress) {
            answerText.setText("");
        }
        verticalLocked = false;
        horizontalLocked = false;
        for (int i = 0; i < cellCount; i++) {
            if (cells[i].isEnabled()) {
                cellSelected[i] = false;
            }
        }
    }

    /**
     * Handles a found answer. The cells at selectionPath[1] to selectionPath[n], where n is the
     * answer's length, hide one every 100 ms; this assumes each traced cell gave one letter. After
     * 400 ms the answer's slots fill, one letter every 80 ms. After 800 ms the level either ends
     * or the remaining letters drop and input returns. A 7-letter answer's last hide runs at 700
     * ms, before the drop.
     */
    private void onWordSolved(final int word) {
        SoundPlayer.play(3);
        solvedWords++;
        // Input stays off until the post-drop runnable below, so a new trace cannot start on cells
        // that are still being hidden.
        inputEnabled = false;

        if (word == 1) {
            currentRow = row1Views;
        } else if (word == 2) {
            currentRow = row2Views;
        } else if (word == 3) {
            currentRow = row3Views;
        } else if (word == 4) {
            currentRow = row4Views;
        } else if (word == 5) {
            currentRow = row5Views;
        } else if (word == 6) {
            currentRow = row6Views;
        } else if (word == 7) {
            currentRow = row7Views;
        } else if (word == 8) {
            currentRow = row8Views;
        }

        for (int j = 1; j <= answers[word].length(); j++) {
            // The cell indices are read now, while the loop runs, so the later reset of
            // selectionPath in dropLettersDown does not change which cells are hidden.
            int cellIndex = selectionPath[j];
            hideCellAnimated(cells[cellIndex], j);
        }

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < answers[word].length(); i++) {
                    revealLetterAnimated(currentRow[i + 1], word, i);
                }
            }
        }, 400);

        wordSolved[word] = true;
        // solvedWords was already increased above. Comparing it with wordCount chooses between
        // ending the level and continuing.
        if (solvedWords == wordCount) {
            inputEnabled = false;
            hasSelection = false;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLevelSolved();
                }
            }, 800);
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dropLettersDown();
                    inputEnabled = true;
                }
            }, 800);
        }
    }

    /**
     * Shrinks every enabled cell to zero scale over 150 ms, clears the traced text and starts the
     * win messages.
     */
    private void onLevelSolved() {
        inputEnabled = false;
        answerText.setText("");
        for (int i = 0; i < cellCount; i++) {
            if (cells[i].isEnabled()) {
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(cells[i],
                        PropertyValuesHolder.ofFloat("scaleX", 0f), PropertyValuesHolder.ofFloat("scaleY", 0f));
                scaleAnimator.setDuration(150);
                scaleAnimator.start();
            }
        }
        showRandomMessage();
    }

    /**
     * Adds getLeft up the parent chain until the parent is the root view, which gives the view's x
     * offset inside the root. getAbsoluteTop does the same with getTop.
     */
    private float getAbsoluteLeft(View view) {
        if (view.getParent() == view.getRootView())
            return view.getLeft();
        else
            return view.getLeft() + getAbsoluteLeft((View) view.getParent());
    }

    private float getAbsoluteTop(View view) {
        if (view.getParent() == view.getRootView())
            return view.getTop();
        else
            return view.getTop() + getAbsoluteTop((View) view.getParent());
    }

    /**
     * Hides the cell index * 100 ms from now. It starts animateShrink, then makes the cell
     * invisible and disabled at once, and being disabled is what lets dropLettersDown fill its
     * place.
     */
    void hideCellAnimated(final TextView cell, int index) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateShrink(cell, 80);
                cell.setVisibility(View.INVISIBLE);
                cell.setEnabled(false);
                cell.clearAnimation();
            }
        }, index * 100);
    }

    /**
     * Counts the cells that have text into filledCount, and hides and disables every empty one.
     * Empty positions therefore take no part in tracing and are free targets for dropLettersDown.
     * It then may collapse the last row, and in developer mode copies every cell text into
     * savedCells.
     */
    void updateFilledCount() {
        filledCount = 0;
        for (int i = 0; i < cellCount; i++) {
            if (cells[i].getText().equals("")) {
                cells[i].setVisibility(View.INVISIBLE);
                cells[i].setEnabled(false);
            } else {
                filledCount++;
            }
        }

        hideUnusedCells();
        if (developerMode) {
            for (int i = 0; i < cellCount; i++) {
                savedCells[i] = cells[i].getText().toString();
                Log.e("save", savedCells[i]);
            }
        }
    }

    /**
     * If all 9 cells of the last row, 72 to 80, are empty, it sets them GONE so they take no
     * layout space. Otherwise it leaves that row as updateFilledCount set it.
     */
    void hideUnusedCells() {
        int emptyCount = 0;
        for (int i = cellCount - gridWidth; i < cellCount; i++) {
            if (cells[i].getText().equals("")) {
                emptyCount++;
            }
        }
        if (emptyCount == gridWidth) {
            for (int i = cellCount - gridWidth; i < cellCount; i++) {
                cells[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Places a word one letter per index from startPos upward, calling placeLetter for each.
     * Letters already at each position are pushed down their column instead of overwritten.
     * Starting at 19, a 4-letter word goes into 19, 20, 21 and 22.
     */
    void placeWordByStep(final String word, int wordIndex, final int startPos) {
        int wordStart = startPos;
        currentWord = word;
        horizontalWordCount++;
        lastStart = startPos;
        for (int i = 0; i < word.length(); i++) {
            placeLetter(word, wordStart, i, wordIndex);
            Log.e("pos", "pos+i=" + (wordStart + 1));
            wordStart++;
        }
    }

    /**
     * From API 23 on, the permission is checked at run time; when it is missing, it is requested
     * with code 1 and this call returns false. Below 23 the method returns true, since permissions
     * are granted at install.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Sets up one level. The background is back1, back2 and so on, one per block of ten levels:
     * (level + 9) / 10 gives 1 for levels 1 to 10 and 2 for level 11. For level 3, levelBase is
     * 18, so entry 18 is the name and entries 19 to 26 are answers up to the first empty string.
     * Each answer's row container and one slot per letter are shown.
     */
    void loadLevel(int level) {
        int imageIndex = (level + 9) / 10;
        String imageName = "back" + imageIndex;
        int bgResId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        boardLiner.setBackgroundResource(bgResId);

        levelLabel = (TextView) findViewById(R.id.tvlev);
        levelLabel.setTypeface(typeface);
        levelLabel.setText(getString(R.string.levnm) + level);

        levelBase = 9 * (level - 1);
        levelNameText.setText(levelWords[levelBase]);
        wordCount = 0;
        letterCount = 0;
        for (int i = 1; i < maxWords; i++) {
            // An empty entry ends the list, so answers after a gap are never read, and wordCount
            // always equals i at the lines below.
            if (levelWords[levelBase + i].equals(""))
                break;
            wordCount++;
            displayWords[i] = hyphensToSpaces(levelWords[i + levelBase]);
            answers[i] = stripHyphens(levelWords[i + levelBase]);
            wordLayouts[wordCount].setVisibility(View.VISIBLE);

            // letterCount adds up the answer lengths; only developer mode displays it.
            for (int j = 0; j < answers[i].length(); j++) {
                letterCount++;
                if (i == 1) {
                    row1Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    row2Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 3) {
                    row3Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 4) {
                    row4Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 5) {
                    row5Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 6) {
                    row6Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 7) {
                    row7Views[j + 1].setVisibility(View.VISIBLE);
                }
                if (i == 8) {
                    row8Views[j + 1].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts the Audience Network SDK, creates the interstitial from the vivfapo unit id and
     * registers the tsdf string as a test device. The listener marks the ad ready adDelay ms after
     * it loads and reloads it whenever it is dismissed; all other events are ignored.
     */
    void initFacebookAds() {
        AudienceNetworkAds.initialize(this);
        facebookInterstitial = new InterstitialAd(this, getString(R.string.vivfapo));
        AdSettings.addTestDevice(getString(R.string.tsdf));

        facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The ready flag, the icon and the swirl effect appear adDelay ms (5000) after the
                // load. The runnable is kept in delayedAdRunnable so onDestroy can cancel it.
                uiHandler.postDelayed(delayedAdRunnable = new Runnable() {
                    @Override
                    public void run() {
                        adLoaded = true;
                        videoIcon.setImageResource(R.drawable.vpl);
                        CrosswordHelper.playSwirlEffect(ga.this, videoButton);
                    }
                }, adDelay);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial.loadAd();
            }

            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onInterstitialDisplayed(Ad ad) {}
        };
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookAdListener).build());
    }

    /**
     * Requests an ad with the rewd unit id through qs.b. The rs callback's a override logs its Ai
     * argument and clears rewardedAd and rewardAdLoaded. Its b override stores the result and,
     * adDelay ms later, sets adLoaded and rewardAdLoaded and updates the video button.
     */
    void loadRewardedAd() {
        AdRequest request = new AdRequest.Builder().build();
        qs.b(this, getString(R.string.rewd), request, new rs() {
            @Override
            public void a(Ai error) {
                Log.d("ContentValues", error.toString());
                rewardedAd = null;
                rewardAdLoaded = false;
            }

            @Override
            public void b(Object loadedAd) {
                setRewardedAd((qs) loadedAd);
            }

            public void setRewardedAd(qs ad) {
                rewardedAd = ad;
                uiHandler.postDelayed(delayedAdRunnable = new Runnable() {
                    @Override
                    public void run() {
                        adLoaded = true;
                        rewardAdLoaded = true;
                        videoIcon.setImageResource(R.drawable.vpl);
                        CrosswordHelper.playSwirlEffect(ga.this, videoButton);
                    }
                }, adDelay);
            }
        });
    }

    /**
     * Shows the stored ad through rewardedAd.c, with onRewardEarned as the reward callback. With
     * nothing stored it starts a new load instead, so the player has to tap again once that load
     * is ready.
     */
    void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.c(this, item -> onRewardEarned(item));
        } else {
            loadRewardedAd();
        }
    }

    /**
     * Closes gaps left by hidden letters by moving each live letter into the disabled cell
     * gridWidth before it, over gridWidth - 1 = 8 passes. The scan runs from the last cell down,
     * so a letter moved from i to i - 9 is reached again in the same pass and keeps moving while
     * the next cell is free. With 71 and 62 disabled, a letter at 80 ends in 62 in one pass.
     */
    void dropLettersDown() {
        for (int col = 1; col < gridWidth; col++) {
            for (int i = cellCount - 1; i >= 0; i--) {
                // Empty cells are skipped even when enabled, so nothing is moved out of them.
                if (cells[i].getText().equals("")) continue;
                int targetIndex = i - gridWidth;
                if (cells[i].isEnabled() && targetIndex >= 0 && !cells[targetIndex].isEnabled()) {
                    cells[targetIndex].setVisibility(View.VISIBLE);
                    cells[i].setVisibility(View.INVISIBLE);
                    cells[targetIndex].setText(cells[i].getText().toString());
                    // The vacated cell keeps its old text, but it is hidden and disabled, so it no
                    // longer counts as live.
                    cells[i].setEnabled(false);
                    cells[targetIndex].setEnabled(true);
                    cells[targetIndex].setBackgroundResource(emptyCellBg);
                }
            }
        }
        // Moving letters invalidates the old trace, so the direction locks, the marks on live
        // cells and the path are all reset here.
        verticalLocked = false;
        horizontalLocked = false;
        for (int j = 0; j < cellCount; j++) {
            if (cells[j].isEnabled()) {
                cellSelected[j] = false;
            }
        }
        Arrays.fill(selectionPath, -1);
    }

    /**
     * Writes one letter at startIndex and pushes the column stack below it down one row. Up to 6
     * letters from startIndex downward are saved first, stopping at the first empty cell or the
     * board's end, and then written one row lower. With X at 19 and Y at 28, placing Z at 19 gives
     * Z, X and Y at 19, 28 and 37. Letters pushed past cell 80 are dropped.
     */
    void placeLetter(String word, int startIndex, int charIndex, int wordIndex) {
        String[] shiftedLetters = new String[6];
        for (int i = 0; i < 6; i++) {
            int index = startIndex + gridWidth * i;
            if (index < cellCount && !cells[index].getText().equals("")) {
                shiftedLetters[i] = cells[index].getText().toString();
            } else break;
        }
        cells[startIndex].setText(Character.toString(word.charAt(charIndex)));
        cells[startIndex].setBackgroundResource(R.drawable.circ);

        for (int i = 0; i < 6; i++) {
            int index = startIndex + gridWidth + gridWidth * i;
            if (index < cellCount && shiftedLetters[i] != null) {
                cells[index].setText(shiftedLetters[i]);
            }
        }
    }

    /**
     * Looks down the column of startIndex at startIndex + 9, + 18 and so on for up to 8 rows, and
     * stores the first empty cell in emptyCellIndex. When none is empty the field stays 0. From
     * start 3, with 12 filled and 21 empty, the result is 21.
     */
    void findEmptyCellBelow(int startIndex) {
        emptyCellIndex = 0;
        for (int i = 1; i < gridWidth; i++) {
            int index = gridWidth * i + startIndex;
            if (!cells[index].getText().equals("")) continue;
            emptyCellIndex = index;
            break;
        }
    }

    /**
     * Rebuilds the board for currentLevel. It clears the answer slots and the found flags, then
     * empties, hides and re-enables all 81 cells before loading the level and its letters. Cells
     * must be live again before filling, because updateFilledCount disables only the empty ones.
     * The method ends with the level intro, or the board intro in developer mode.
     */
    void resetBoard() {

        resetCells();

        solvedWords = 0;
        for (int i = 1; i < maxWords; i++) {
            wordSolved[i] = false;
            wordRevealed[i] = false;
        }
        for (int i = 0; i < cellCount; i++) {
            cells[i].setText("");
            cells[i].setBackgroundResource(emptyCellBg);
            cells[i].setEnabled(true);
            cellSelected[i] = false;
            cells[i].setVisibility(View.INVISIBLE);
        }
        if (!developerMode) {
            answerText.setText("");
            loadLevel(currentLevel);
        }

        if (developerMode) {
            loadImageIds();
        } else {
            pE.fillBoard(currentLevel, cells, cellCount);
        }
        updateFilledCount();

        if (developerMode) {
            showBoardIntro();
        } else {
            showLevelIntro();
        }
    }

    /**
     * Scales the view's height to zero around its centre and keeps its width for time ms.
     * Fill-after is off, so the view is drawn at full size again when the animation ends.
     */
    public void animateShrink(View view, int time) {
        Animation inAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        inAnim.setFillAfter(false);
        inAnim.setDuration(time);
        view.startAnimation(inAnim);
    }


    /**
     * Writes a word letter by letter from startIndex onward. An empty cell takes the next letter
     * in place; a filled cell passes it to the first empty cell below in its column through
     * findEmptyCellBelow. Each index visited uses one letter, and the loop stops when the word
     * runs out or the board ends. "AB" at 0, with 0 filled and 9 and 1 empty, puts A in 9 and B in
     * 1.
     */
    void placeWordAt(String word, int wordIndex, int startIndex) {
        int charIndex = 0;
        currentWord = word;

        lastStart = startIndex;
        // Only the first placed word records its start in firstWordStart.
        if (wordIndex == 1) {
            firstWordStart = startIndex;
        }
        Log.e("s1", "s1=" + startIndex);
        for (int i = startIndex; i < cellCount; i++) {
            if (cells[i].getText().equals("")) {
                cells[i].setText(Character.toString(word.charAt(charIndex)));

                if (useImageBackgrounds) {
                    cells[i].setBackgroundResource(wordBgRes[wordIndex]);
                }
            } else {
                findEmptyCellBelow(i);
                cells[emptyCellIndex].setText(Character.toString(word.charAt(charIndex)));
                if (useImageBackgrounds) {
                    cells[emptyCellIndex].setBackgroundResource(wordBgRes[wordIndex]);
                }
            }
            charIndex++;
            if (charIndex == word.length())
                break;
        }
    }

    /**
     * Writes a word down one column from startIndex, one row per letter. The letters already in
     * its way are saved first, from startIndex down to the first empty cell and at most the word's
     * length. A 3-letter word at 2, with letters in 2 and 11, fills 2, 11 and 20, and the old
     * letters move to 29 and 38. Saved letters that would land past cell 80 are dropped.
     */
    void placeWordVertical(String word, int wordIndex, int startIndex) {
        Log.e("setword", "type:set_vertical_bar  text=" + word + "   index=" + wordIndex);
        verticalWordCount++;
        int startPos = startIndex;
        String coveredLetters[] = new String[9];
        int movedCount = 0;
        int savedCount = 0;
        int placedCount = 0;

        for (int i = 0; i < word.length(); i++) {
            int index = startPos + gridWidth * i;
            if (cells[index].getText().equals("")) {
                break;
            } else {
                coveredLetters[i] = cells[index].getText().toString();
                savedCount++;
            }
        }

        for (int i = 0; i < word.length(); i++) {
            startPos = startIndex + gridWidth * i;
            cells[startPos].setText(Character.toString(word.charAt(i)));
            if (useImageBackgrounds) {
                cells[startPos].setBackgroundResource(wordBgRes[wordIndex]);
            }
            placedCount++;
            if (i == word.length() - 1) {
                break;
            }
        }

        // the displaced letters are pushed below the last letter of the word
        for (int i = 0; i < 9; i++) {
            if (coveredLetters[i] == null) {
                break;
            }
            // startPos still holds the index of the word's last letter from the loop above, so the
            // first saved letter lands one row below it.
            int targetIndex = startPos + (gridWidth + (gridWidth * i));
            if (targetIndex < cellCount) {
                movedCount++;
                cells[targetIndex].setText(coveredLetters[i]);
            }
        }

        Log.e("set_vert", "ans=" + word + "  text_size=" + word.length() + " tv_filled=" + placedCount + " arr_size=" + savedCount + " arr_filed=" + movedCount);
        currentWord = word;
    }

    /**
     * Shares a screenshot of the content view with the askforhlp text. 2500 ms later it marks the
     * request as pending and stamps the time in seconds; onResume grants a hint if at least 4
     * seconds have passed by then.
     */
    void promptShareHelp() {
        Bitmap screenshot = CrosswordHelper.captureView(getWindow().getDecorView().findViewById(android.R.id.content));
        CrosswordHelper.shareScreenshot(this, screenshot, getString(R.string.askforhlp));

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waitingForHelp = true;
                helpRequestTime = System.currentTimeMillis() / 1000;
            }
        }, 2500);
    }

    /**
     * Emits 100 particles of the sw drawable from the view. Each lives up to 4500 ms with a random
     * scale from 0.4 to 1.2, a random speed and rotation, and fades out on an accelerating curve.
     */
    void showParticles(View v) {
        ParticleEffect particle = new ParticleEffect(this, 100, R.drawable.sw, 4500L);
        particle.setScaleRange(0.4f, 1.2f);
        particle.setSpeedRange(0.01f, 0.2f);
        particle.setRotationRange(10.0f, 180.0f);
        particle.setFadeOut(5000L, new AccelerateInterpolator());
        particle.emit(v, 100);
    }

    /**
     * Animates in the ribbons, the settings button and the prompt, then reveals cells that have
     * text 30 ms apart in index order, while empty cells stay hidden. After 1000 ms it enables
     * input, shows the guide on level 1 and resumes music if allowed. With 40 filled cells, the
     * last one starts appearing at 1200 ms, after input is already on.
     */
    void showBoardIntro() {
        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.riban);
        ribbonTop.startAnimation(slideDown);
        ribbonTop.setVisibility(View.VISIBLE);

        Animation scaleText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_text);
        ribbonTwo.startAnimation(scaleText);
        ribbonTwo.setVisibility(View.VISIBLE);

        Animation slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traright343);
        ribbonThree.startAnimation(slideRight);
        ribbonThree.setVisibility(View.VISIBLE);

        Animation alphaAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.transfrlef);
        settingsButton.setVisibility(View.VISIBLE);
        settingsButton.startAnimation(alphaAnim);

        Animation levelAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lvanim);
        promptLayout.startAnimation(levelAnim);
        promptLayout.setVisibility(View.VISIBLE);

        int delay = 0;
        for (int i = 0; i < cellCount; i++) {
            if (!cells[i].getText().equals("")) {
                delay++;
                showWithDelay(cells[i], delay * 30);
            }
        }

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEnabled = true;
                if (currentLevel == 1) {
                    CrosswordHelper.showGuideDialog(ga.this);
                }
                resumeMusic();
            }
        }, 1000);
    }

    /**
     * Music plays unless the backsound preference is 1. The null check covers MediaPlayer.create
     * returning null when the sound cannot be prepared.
     */
    void resumeMusic() {
        boolean musicEnabled = prefs.getInt(getString(R.string.backsound), 0) != 1;
        if (musicEnabled && bgMusic != null) {
            bgMusic.start();
        }
    }

    /**
     * showBonus is 1 only for the first completion of a tenth level.
     */
    void showWinDialog(String message, int showBonus) {
        // The dialog cannot be cancelled and its next button is hidden, so timers drive it. At 800
        // ms the Lottie animation plays, and at 2000 ms the burst and rotating rays appear. A
        // final timer then calls showAdThenContinue and dismisses the dialog: 3000 ms later in the
        // plain case, or 500 + 4500 ms later when the bonus panels are shown. bgMusic resumes in
        // the next showBoardIntro.
        bgMusic.pause();
        winDialog = new Dialog(this, R.style.popup);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        winDialog.setCancelable(false);
        winDialog.setContentView(R.layout.wnd);

        Button nextButton = (Button) winDialog.findViewById(R.id.bu_next);
        nextButton.setTypeface(typeface);
        nextButton.setVisibility(View.GONE);

        LinearLayout dialogLayout = (LinearLayout) winDialog.findViewById(R.id.ndlg);
        dialogLayout.setVisibility(View.VISIBLE);
        dialogLayout.setBackgroundResource(R.drawable.wn232);

        LinearLayout buttonRow = (LinearLayout) winDialog.findViewById(R.id.buln);
        buttonRow.setVisibility(View.GONE);
        LinearLayout winLayout = (LinearLayout) winDialog.findViewById(R.id.titlwn);
        winLayout.setVisibility(View.VISIBLE);
        winLayout.setBackgroundResource(R.drawable.winbar);

        final ImageView raysImage = (ImageView) winDialog.findViewById(R.id.flare);
        raysImage.setVisibility(View.GONE);
        ImageView starsImage = (ImageView) winDialog.findViewById(R.id.istars);
        starsImage.setVisibility(View.INVISIBLE);

        final LinearLayout hintLayout = (LinearLayout) winDialog.findViewById(R.id.grhlp);
        hintLayout.setVisibility(View.INVISIBLE);
        final LinearLayout backLayout = (LinearLayout) winDialog.findViewById(R.id.lngback);
        hintLayout.setVisibility(View.INVISIBLE);

        final Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.fla);
        final ImageView trophyImage = (ImageView) winDialog.findViewById(R.id.ivcup);

        final ImageView winImage = (ImageView) winDialog.findViewById(R.id.exp);
        winImage.bringToFront();
        trophyImage.bringToFront();

        final LottieAnimationView lottieAnimation = (LottieAnimationView) winDialog.findViewById(R.id.animv);
        lottieAnimation.setAnimation(getString(R.string.jsn));
        lottieAnimation.loop(false);
        lottieAnimation.bringToFront();

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimation.playAnimation();
            }
        }, 800);

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                explode(winImage);
                winImage.setVisibility(View.VISIBLE);
                AnimationUtils.loadAnimation(ga.this, R.anim.btrans);

                raysImage.setBackgroundResource(R.drawable.ray1);
                raysImage.startAnimation(rotateAnim);
                raysImage.setVisibility(View.VISIBLE);

                // The level counter was advanced by now, so 121 means level 120 was just completed.
                if (CrosswordHelper.isNetworkAvailable(ga.this) && showBonus == 1 && currentLevel != 121) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.play(7);
                            Animation animBln = AnimationUtils.loadAnimation(ga.this, R.anim.nbln);
                            hintLayout.setVisibility(View.VISIBLE);
                            hintLayout.startAnimation(animBln);
                            ImageView hintIcon = (ImageView) winDialog.findViewById(R.id.ivghp);
                            hintIcon.setBackgroundResource(R.drawable.git);
                            TextView hintText = (TextView) winDialog.findViewById(R.id.tv_ghp);
                            hintText.setTypeface(typeface);
                            hintText.setText(getString(R.string.ghlp));

                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SoundPlayer.play(7);

                                    Animation animBln = AnimationUtils.loadAnimation(ga.this, R.anim.nbln);
                                    backLayout.startAnimation(animBln);
                                    backLayout.setVisibility(View.VISIBLE);
                                    ImageView backIcon = (ImageView) winDialog.findViewById(R.id.ivgback);
                                    backIcon.setBackgroundResource(R.drawable.cards);
                                    TextView backText = (TextView) winDialog.findViewById(R.id.tvgback);
                                    backText.setTypeface(typeface);
                                    backText.setText(getString(R.string.gcard));
                                }
                            }, 1500);

                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdThenContinue();
                                    winDialog.dismiss();
                                }
                            }, 4500);
                        }
                    }, 500);
                } else {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAdThenContinue();
                            winDialog.dismiss();
                        }
                    }, 3000);
                }
            }
        }, 2000);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();
                SoundPlayer.play(1);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdThenContinue();
                    }
                }, 500);
            }
        });

        TextView messageText = (TextView) winDialog.findViewById(R.id.tv_text);
        messageText.setTypeface(typeface);
        TextView titleText = (TextView) winDialog.findViewById(R.id.tv_title);
        titleText.setTypeface(typeface);
        titleText.setText(getString(R.string.compsuces));
        messageText.setText(message);

        // This line runs before showRandomMessage increments the level, so 120 here is the level
        // just solved, and the lstlv text replaces the message.
        if (currentLevel == 120) {
            messageText.setText(getString(R.string.lstlv));
        }
        winDialog.show();
    }

    /**
     * After charIndex * 80 ms it writes letter charIndex of answer wordIndex into the slot, gives
     * the slot the found background and black text, and plays the star effect on it.
     */
    void revealLetterAnimated(final TextView cell, final int wordIndex, int charIndex) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cell.setText(Character.toString(answers[wordIndex].charAt(charIndex)));
                cell.setBackgroundResource(R.drawable.tvtn2);
                cell.setTextColor(Color.BLACK);
                CrosswordHelper.playStarEffect(ga.this, cell);
            }
        }, charIndex * 80);
    }

    /**
     * Returns all 56 answer slots, 8 rows of 7, to empty, white-text and GONE, and hides the
     * prompt. loadLevel later shows only the slots the new answers need.
     */
    void resetCells() {
        promptLayout.setVisibility(View.INVISIBLE);
        for (int i = 1; i <= maxWordLength; i++) {
            row1Views[i].setBackgroundResource(R.drawable.tvtn);
            row1Views[i].setTextColor(Color.WHITE);
            row1Views[i].setText("");
            row1Views[i].setVisibility(View.GONE);
            row2Views[i].setBackgroundResource(R.drawable.tvtn);
            row2Views[i].setTextColor(Color.WHITE);
            row2Views[i].setText("");
            row2Views[i].setVisibility(View.GONE);
            row3Views[i].setBackgroundResource(R.drawable.tvtn);
            row3Views[i].setTextColor(Color.WHITE);
            row3Views[i].setText("");
            row3Views[i].setVisibility(View.GONE);
            row4Views[i].setBackgroundResource(R.drawable.tvtn);
            row4Views[i].setTextColor(Color.WHITE);
            row4Views[i].setText("");
            row4Views[i].setVisibility(View.GONE);
            row5Views[i].setBackgroundResource(R.drawable.tvtn);
            row5Views[i].setTextColor(Color.WHITE);
            row5Views[i].setText("");
            row5Views[i].setVisibility(View.GONE);
            row6Views[i].setBackgroundResource(R.drawable.tvtn);
            row6Views[i].setTextColor(Color.WHITE);
            row6Views[i].setText("");
            row6Views[i].setVisibility(View.GONE);
            row7Views[i].setBackgroundResource(R.drawable.tvtn);
            row7Views[i].setTextColor(Color.WHITE);
            row7Views[i].setText("");
            row7Views[i].setVisibility(View.GONE);
            row8Views[i].setBackgroundResource(R.drawable.tvtn);
            row8Views[i].setTextColor(Color.WHITE);
            row8Views[i].setText("");
            row8Views[i].setVisibility(View.GONE);
        }
    }

    /**
     * Developer-mode board builder. It shuffles wordOrder and takes the answers in that order,
     * skipping numbers whose entry is null. The n-th answer taken goes to a fixed spot: 1, 7 and 8
     * at 0, 2 and 3 at 3, and 4 at 2, all with placeWordAt; 5 goes down the column from 2, and 6
     * steps from 19. It then hides empty cells and displays the letter and filled counts.
     */
    void fillWords() {
        shuffleArray(wordOrder);
        int wordIndex = 0;
        String targetWord;
        horizontalWordCount = 0;
        verticalWordCount = 0;
        groupIndex = 0;
        useImageBackgrounds = true;

        for (int i = 0; i < 8; i++) {
            if (answers[wordOrder[i]] == null) {
                continue;
            }
            wordIndex++;
            // nextInt(5) returns 0 one time in five, so a word keeps its spelling only then and is
            // placed reversed otherwise.
            if (random.nextInt(5) == 0) {
                targetWord = answers[wordOrder[i]];
            } else {
                targetWord = new StringBuffer(answers[wordOrder[i]]).reverse().toString();
            }

            if (wordIndex == 1) {
                placeWordAt(targetWord, wordIndex, 0);
            }

            if (wordIndex == 2) {
                placeWordAt(targetWord, wordIndex, 3);
            }

            if (wordIndex == 3) {
                placeWordAt(targetWord, wordIndex, 3);
            }

            if (wordIndex == 4) {
                placeWordAt(targetWord, wordIndex, 2);
            }

            if (wordIndex == 5) {
                placeWordVertical(targetWord, wordIndex, 2);
            }

            if (wordIndex == 8) {
                placeWordAt(targetWord, wordIndex, 0);
            }

            if (wordIndex == 6) {
                placeWordByStep(targetWord, wordIndex, 19);
            }

            if (wordIndex == 7) {
                placeWordAt(targetWord, wordIndex, 0);
            }
        }
        updateFilledCount();
        if (developerMode) {
            answerText.setText(" letters=" + letterCount + "  filled=" + filledCount);
        }
    }


    /**
     * Marks the activity as exiting so a second back press is ignored, then finishes with the
     * ac134 and ac234 transition.
     */
    void exitGame() {
        exiting = true;
        answerText.setText("");
        SoundPlayer.play(1);
        finish();
        overridePendingTransition(R.anim.ac134, R.anim.ac234);
    }

    // Called for every cell on each touch event; only the cell under the finger reacts.
    public boolean handleCellTouch(MotionEvent event, TextView cellView, int cellIndex) {
        float minX;
        float minY;
        float maxX;
        float maxY;
        // The hit box is the cell's on-screen rectangle from getLocationOnScreen, tested against
        // raw screen coordinates with strict inequalities. A touch exactly on a cell's edge
        // therefore lands in no cell.
        int action = event.getActionMasked();

        final float width = cellView.getWidth();
        final float height = cellView.getHeight();
        int location[] = new int[2];
        cellView.getLocationOnScreen(location);
        minX = location[0];
        minY = location[1];
        maxX = minX + width;
        maxY = minY + height;
        getAbsoluteLeft(primaryLiner);
        getAbsoluteTop(primaryLiner);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getRawX();
                float y = event.getRawY();

                // A new trace starts on this cell only when no trace is in progress, the cell is
                // live and input is on. The path is reset, the cell becomes position 1, and its
                // letter becomes the traced text.
                if (x > minX && x < maxX && y > minY && y < maxY && !selectionInProgress && cellView.isEnabled() && inputEnabled) {
                    Arrays.fill(selectionPath, -1);

                    SoundPlayer.play(4);
                    answerText.setText(cellView.getText().toString());
                    hasSelection = true;
                    verticalLocked = false;
                    horizontalLocked = false;
                    selectionLength = 1;
                    selectedIndex = cellIndex;
                    selectionPath[1] = cellIndex;

                    cells[cellIndex].setBackgroundResource(selectedCellBg);
                    cellSelected[cellIndex] = true;
                    selectionInProgress = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // The check runs wherever the finger lifts, whether or not it is over a cell.
                // checkSelectedWord clears hasSelection, so the other cells' calls for the same
                // event skip it.
                if (hasSelection)
                    checkSelectedWord();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();

                primaryLiner.getWidth();
                primaryLiner.getHeight();
                // Sliding onto a live cell with no trace in progress starts a trace just as a down
                // event does, so a trace can begin mid-drag.
                if (x > minX && x < maxX && y > minY && y < maxY && cellView.isEnabled() && inputEnabled && !selectionInProgress) {
                    Arrays.fill(selectionPath, -1);
                    SoundPlayer.play(4);

                    answerText.setText(cellView.getText().toString());
                    hasSelection = true;
                    verticalLocked = false;
                    horizontalLocked = false;
                    selectionLength = 1;
                    selectedIndex = cellIndex;
                    selectionPath[1] = cellIndex;

                    cells[cellIndex].setBackgroundResource(selectedCellBg);
                    cellSelected[cellIndex] = true;
                    selectionInProgress = true;
                }

                // Past this point, only the cell under the finger goes on, and only while a trace
                // is in progress.
                if (!(x > minX && x < maxX && y > minY && y < maxY && cellView.isEnabled() && inputEnabled && selectionInProgress))
                    break;
                boolean alreadySelected = cellSelected[cellIndex];
                if (!alreadySelected) {
                    int lastIndex = selectionPath[selectionLength];
                    if (cellIndex != lastIndex && cellIndex != selectionPath[selectionLength - 1]) {
                        // a vertical step is allowed unless the selection already runs horizontally
                        if (!horizontalLocked && (cellIndex == lastIndex + gridWidth || cellIndex == lastIndex - gridWidth)) {
                            // From cell 10, moving onto 19 or 1 adds that letter and locks the
                            // trace to vertical.
                            String added = cellView.getText().toString();
                            String current = answerText.getText().toString();
                            verticalLocked = true;
                            answerText.setText(current + added);
                            SoundPlayer.play(4);
                            selectionLength++;
                            selectionPath[selectionLength] = cellIndex;
                            cellSelected[cellIndex] = true;
                            cells[cellIndex].setBackgroundResource(selectedCellBg);
                            return true;
                        }
                        // A sideways step needs a trace that is not vertical and a cell next to
                        // the last one by index, lastIndex ± 1. From 10, moving onto 11 or 9
                        // extends the trace, while 20 is ignored.
                        if (verticalLocked || ((cellIndex != lastIndex - 1) && (cellIndex != lastIndex + 1)))
                            return true;

                        String added = cellView.getText().toString();
                        String current = answerText.getText().toString();
                        horizontalLocked = true;
                        answerText.setText(current + added);
                        SoundPlayer.play(4);
                        selectionLength++;
                        selectionPath[selectionLength] = cellIndex;
                        cellSelected[cellIndex] = true;
                        cells[cellIndex].setBackgroundResource(selectedCellBg);
                        return true;
                    }
                }
                // moving back onto the previous cell removes the last selected letter
                if (alreadySelected && cellIndex == selectionPath[selectionLength - 1] && selectionLength > 1) {
                    // Undoing a step unmarks and repaints the last cell, sets its path slot to -1
                    // and shortens the trace by one. A trace over 10, 11 and 12 that moves back
                    // onto 11 becomes 10 and 11.
                    String current = answerText.getText().toString();
                    if (current.length() > 0) {
                        SoundPlayer.play(4);
                        current = current.substring(0, current.length() - 1);
                        answerText.setText(current);
                        cells[selectionPath[selectionLength]].setBackgroundResource(emptyCellBg);
                        cellSelected[selectionPath[selectionLength]] = false;
                        selectionPath[selectionLength] = -1;
                        selectionLength--;
                        selectionPath[selectionLength] = cellIndex;
                    }
                }
                break;
            }
        }
        return true;
    }

    public ga() {
        // The constructor runs after the field initializers, so maxWords and cellCount already
        // hold 9 and 81 here. Answer arrays get maxWords entries for answers 1 to 8, with index 0
        // unused, and wordOrder starts as 8 followed by 1 to 7 before fillWords shuffles it.
        this.answers = new String[maxWords];
        this.wordBgRes = new int[10];
        this.wordSolved = new boolean[maxWords];
        this.pendingCount = 0;
        this.savedLevel = 0;
        this.exiting = false;
        this.wordCount = 0;
        this.displayWords = new String[maxWords];
        this.wordPositions = new int[maxWords + 1][];
        this.wordRevealed = new boolean[maxWords];
        this.letterCount = 0;
        this.filledCount = 0;
        this.unusedSlots = new int[cellCount];
        this.hintReady = true;
        this.paused = false;
        this.videoLoading = false;
        this.adDelay = 5000;
        this.groupIndex = 0;
        this.lastStart = 0;
        this.useImageBackgrounds = false;
        this.developerMode = false;
        this.hintFlag = false;
        this.rewardEarnedFlag = false;
        this.wordLayouts = new LinearLayout[maxWords];
        this.verticalWordCount = 0;
        this.wordOrder = new int[]{8, 1, 2, 3, 4, 5, 6, 7};
        this.horizontalWordCount = 0;
        this.rateOffered = false;
        this.waitingForHelp = false;
        this.rewardAdLoaded = false;
        this.rewardPending = false;
        this.adLoaded = false;
    }

    /**
     * Grows the view from nothing to 1.5 times its size around its parent's centre with a bounce,
     * and starts fading it out at 1000 ms. The set lasts 2500 ms and keeps its end state, so the
     * view stays faded afterwards.
     */
    public void explode(View view) {

        AnimationSet animation = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnim.setInterpolator(new BounceInterpolator());

        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        animation.addAnimation(scaleAnim);
        animation.addAnimation(fadeAnim);
        fadeAnim.setStartOffset(1000L);
        animation.setDuration(2500L);
        animation.setFillAfter(true);

        view.startAnimation(animation);
    }


    @Override
    public void onBackPressed() {
        // Back is ignored while input is off, for example during the intro and solve animations,
        // and once exitGame has started.
        if (!exiting && inputEnabled) {
            exitGame();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up preferences, the font and the three ad sources first, then finds every view,
        // reads the starting level and fills the board. Outside developer mode the intro and music
        // start last, 800 ms later.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gb915);
        final String fileName = getString(R.string.file);
        // Mode 0 is MODE_PRIVATE, and the file name comes from the file string resource.
        prefs = getApplicationContext().getSharedPreferences(fileName, 0);
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fonty));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        AdView publisherAdView = findViewById(R.id.adView);
        publisherAdView.loadAd(new AdRequest.Builder().build());

        loadInterstitial();

        initFacebookAds();

        loadRewardedAd();

        primaryLiner = (LinearLayout) findViewById(R.id.primliner);
        primaryLiner.setVisibility(View.VISIBLE);

        boardLiner = (LinearLayout) findViewById(R.id.liner);
        boardLiner.setVisibility(View.VISIBLE);

        wordGrid = (GridView) findViewById(R.id.gridword);
        wordGrid.setVisibility(View.GONE);
        enetGrid = (GridView) findViewById(R.id.gridenet);
        enetGrid.setVisibility(View.GONE);

        adButton = (LinearLayout) findViewById(R.id.ln_adh);
        adButton.setBackgroundResource(R.drawable.shr5);
        adButton.setVisibility(View.VISIBLE);

        videoButton = (LinearLayout) findViewById(R.id.lvid);
        videoButton.setBackgroundResource(R.drawable.shr4);
        videoButton.setVisibility(View.VISIBLE);

        videoIcon = (ImageView) findViewById(R.id.ivsd);
        videoIcon.setImageResource(R.drawable.vpl2);

        hintAdIcon = (ImageView) findViewById(R.id.ivadhp);
        hintAdIcon.setImageResource(R.drawable.pls);

        // bgMusic is created once here and released in onDestroy. create returns null when the
        // sound cannot be prepared.
        bgMusic = MediaPlayer.create(this, R.raw.bgsound);

        int devSetting = prefs.getInt(getString(R.string.devp), 0);
        if (devSetting == 1) {
            developerMode = true;
        }

        // With network and an ad ready, the video button opens showHelpDialog. While no ad is
        // ready it shows the waiting toast once, because videoLoading stays set until onResume
        // grants a reward.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                if (CrosswordHelper.isNetworkAvailable(ga.this)) {
                    if (adLoaded) {
                        showHelpDialog();
                    } else if (!videoLoading) {
                        videoLoading = true;
                        Toast.makeText(ga.this, getString(R.string.videowaitload), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ga.this, getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                if (developerMode) {
                    resetBoard();
                } else {
                    int rated = prefs.getInt(getString(R.string.rtdone), 0);
                    int rand = random.nextInt(2);
                    // From level 6 on, until rtdone is 1, half of the taps go to HintHelper.showRateDialog.
                    if (currentLevel >= 6 && rated == 0 && rand == 0) {
                        HintHelper.showRateDialog(ga.this, true);
                        rateOffered = true;
                    } else if (random.nextInt(3) == 0 && CrosswordHelper.isNetworkAvailable(ga.this) && adLoaded) {
                        showHelpDialog();
                    } else {
                        openMenu();
                    }
                }
            }
        });

        levelKey = getString(R.string.level);
        hintKey = getString(R.string.help);

        // A scron value of 1 keeps the screen on while this activity's window is shown.
        int keepScreenOn = prefs.getInt(getString(R.string.scron), 0);
        if (keepScreenOn == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        AppInitializer.init(this);

        answerText = (TextView) findViewById(R.id.twrd);
        hintButtonText = (TextView) findViewById(R.id.tv_help);
        hintButtonText.setTypeface(typeface);

        levelNameText = (TextView) findViewById(R.id.tv_lvnam);
        levelNameText.setTypeface(typeface);
        hintButtonRow = (LinearLayout) findViewById(R.id.htgrb);
        hintButtonRow.setVisibility(View.VISIBLE);

        hintIcon = (ImageView) findViewById(R.id.ivhnt);
        hintIcon.setVisibility(View.VISIBLE);
        hintIcon.setImageResource(R.drawable.hint);

        shareIcon = (ImageView) findViewById(R.id.ivsh345);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(R.drawable.shr2);

        hintButton = (LinearLayout) findViewById(R.id.ln_hint);
        hintButton.setVisibility(View.VISIBLE);
        hintButton.setBackgroundResource(R.drawable.hnt);

        replayButton = (LinearLayout) findViewById(R.id.repl);
        replayButton.setBackgroundResource(R.drawable.rep);
        replayButton.setVisibility(View.VISIBLE);

        shareButton = (LinearLayout) findViewById(R.id.ln_shr);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.shr3);

        answerLayout = (LinearLayout) findViewById(R.id.ln_anslet);
        answerLayout.setVisibility(View.VISIBLE);

        ribbonTop = (LinearLayout) findViewById(R.id.lnrib);
        ribbonTop.setVisibility(View.INVISIBLE);
        ribbonTop.setBackgroundResource(R.drawable.mrib);

        hiddenLayout = (LinearLayout) findViewById(R.id.f1k);
        hiddenLayout.setVisibility(View.GONE);

        mainTextLayout = (LinearLayout) findViewById(R.id.lntvmn);
        mainTextLayout.setVisibility(View.VISIBLE);

        ribbonTwo = (LinearLayout) findViewById(R.id.lnrib2);
        ribbonTwo.setVisibility(View.INVISIBLE);

        ribbonThree = (LinearLayout) findViewById(R.id.lnrib3);
        ribbonThree.setVisibility(View.INVISIBLE);

        ribbonFour = (LinearLayout) findViewById(R.id.lnrib4);
        ribbonFour.setVisibility(View.VISIBLE);

        promptLayout = (LinearLayout) findViewById(R.id.prmln);
        promptLayout.setVisibility(View.INVISIBLE);

        settingsButton = (ImageView) findViewById(R.id.ivset);
        settingsButton.setVisibility(View.INVISIBLE);
        settingsButton.setBackgroundResource(R.drawable.settings);

        answerText.setTypeface(typeface);
        answerText.setTypeface(typeface);
        answerText.setText("");

        // levelWords must hold a full 9-entry block for every level that loads, because loadLevel
        // reads up to index levelBase + 8.
        this.levelWords = getResources().getStringArray(R.array.g2);

        // Cells are found by the ids tv0 to tv80 and start empty and hidden. showBoardIntro later
        // reveals the ones that have text.
        for (int i = 0; i < cellCount; i++) {
            String tvName = "tv" + i;
            int resId = getResources().getIdentifier(tvName, "id", getPackageName());
            cells[i] = (TextView) findViewById(resId);
            cells[i].setBackgroundResource(R.drawable.tvn2);
            cells[i].setVisibility(View.INVISIBLE);
            cells[i].setTypeface(typeface);
            cells[i].setText("");
        }

        for (int i = 1; i <= maxWordLength; i++) {
            String tvName = "t1_" + i;
            int resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row1Views[i] = (TextView) findViewById(resId);
            row1Views[i].setBackgroundResource(R.drawable.tvtn);
            row1Views[i].setVisibility(View.GONE);
            row1Views[i].setTypeface(typeface);

            tvName = "t2_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row2Views[i] = (TextView) findViewById(resId);
            row2Views[i].setBackgroundResource(R.drawable.tvtn);
            row2Views[i].setVisibility(View.GONE);
            row2Views[i].setTypeface(typeface);

            tvName = "t3_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row3Views[i] = (TextView) findViewById(resId);
            row3Views[i].setBackgroundResource(R.drawable.tvtn);
            row3Views[i].setVisibility(View.GONE);
            row3Views[i].setTypeface(typeface);

            tvName = "t4_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row4Views[i] = (TextView) findViewById(resId);
            row4Views[i].setBackgroundResource(R.drawable.tvtn);
            row4Views[i].setVisibility(View.GONE);
            row4Views[i].setTypeface(typeface);

            tvName = "t5_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row5Views[i] = (TextView) findViewById(resId);
            row5Views[i].setBackgroundResource(R.drawable.tvtn);
            row5Views[i].setVisibility(View.GONE);
            row5Views[i].setTypeface(typeface);

            tvName = "t6_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row6Views[i] = (TextView) findViewById(resId);
            row6Views[i].setBackgroundResource(R.drawable.tvtn);
            row6Views[i].setVisibility(View.GONE);
            row6Views[i].setTypeface(typeface);

            tvName = "t7_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row7Views[i] = (TextView) findViewById(resId);
            row7Views[i].setBackgroundResource(R.drawable.tvtn);
            row7Views[i].setVisibility(View.GONE);
            row7Views[i].setTypeface(typeface);

            tvName = "t8_" + i;
            resId = getResources().getIdentifier(tvName, "id", getPackageName());
            row8Views[i] = (TextView) findViewById(resId);
            row8Views[i].setBackgroundResource(R.drawable.tvtn);
            row8Views[i].setVisibility(View.GONE);
            row8Views[i].setTypeface(typeface);
        }

        for (int i = 1; i < maxWords; i++) {
            String lnId = "ln" + i;
            int resId = getResources().getIdentifier(lnId, "id", getPackageName());
            wordLayouts[i] = (LinearLayout) findViewById(resId);
            wordLayouts[i].setVisibility(View.GONE);
        }

        emptyCellBg = R.drawable.tvn2;
        selectedCellBg = R.drawable.cn1;
        currentText = "";

        // An intent extra under levelKey picks the level. A value of 0, or no extra, falls back to
        // the saved level, which defaults to 1.
        currentLevel = getIntent().getIntExtra(levelKey, 0);
        if (currentLevel == 0) {
            currentLevel = prefs.getInt(levelKey, 1);
        }

        // Levels above 120 have no words; only the update dialog is shown.
        if (currentLevel <= 120) {
            loadLevel(currentLevel);
        }

        saveButton = (ImageView) findViewById(R.id.iv_lvg);
        saveButton.setVisibility(View.GONE);

        // Developer mode builds the board through loadImageIds and fillWords. Otherwise
        // pE.fillBoard receives the level, the cells and their count, and updateFilledCount hides
        // whatever stayed empty.
        if (developerMode) {
            saveButton.setVisibility(View.VISIBLE);
            loadImageIds();
            saveButton.setImageResource(R.drawable.save);
            saveButton.setOnClickListener(this::saveProgress);
        } else {
            pE.fillBoard(currentLevel, cells, cellCount);
            updateFilledCount();
        }

        if (CrosswordHelper.freeHints) {
            // While CrosswordHelper.freeHints is set, wordBgRes is filled the same way
            // loadImageIds fills it.
            for (int i = 1; i <= wordCount; i++) {
                String resName = "c" + String.valueOf(i);
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                wordBgRes[i] = resId;
            }

            for (int i = 1; i <= wordCount; i++) {
            }
        }

        // The board container receives all touches and passes each event to handleCellTouch once
        // for each of the 81 cells. Each call hit-tests its own cell, and returning true keeps the
        // gesture's later events coming here.
        boardLiner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                for (int i = 0; i < cellCount; i++) {
                    handleCellTouch(event, cells[i], i);
                }
                return true;
            }
        });

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                // In developer mode the hint button repaints every cell with the tvn2 background,
                // which removes any image backgrounds that fillWords set.
                if (developerMode) {
                    for (int i = 0; i < cellCount; i++) {
                        cells[i].setBackgroundResource(R.drawable.tvn2);
                    }
                } else {
                    // With no hints left, this path is the same as the ad button's, and hintReady
                    // blocks a second HintHelper.show call for 500 ms after a tap.
                    if (hintsLeft >= 1) {
                        revealHint();
                    } else {
                        int rated = prefs.getInt(getString(R.string.rtdone), 0);
                        int rand = random.nextInt(2);
                        if (rated == 0 && rand == 0 && currentLevel >= 6) {
                            HintHelper.showRateDialog(ga.this, true);
                            rateOffered = true;
                        } else if (hintReady) {
                            if (random.nextInt(2) == 0 && adLoaded) {
                                showHelpDialog();
                            } else {
                                hintReady = false;
                                HintHelper.show(ga.this, currentLevel);
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hintReady = true;
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing works only while input is on. The traced text is replaced by the app
                // name, and a screenshot of the content view is shared with the askforhlp text;
                // unlike promptShareHelp, this does not start the hint timer.
                if (inputEnabled) {
                    SoundPlayer.play(1);
                    answerText.setText(getString(R.string.app_name));
                    Bitmap screenshot = CrosswordHelper.captureView(getWindow().getDecorView().findViewById(android.R.id.content));
                    CrosswordHelper.shareScreenshot(ga.this, screenshot, getString(R.string.askforhlp));
                }
            }
        });

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEnabled) {
                    SoundPlayer.play(1);
                    int i;
                    // In developer mode replay empties the answer slots, makes all cells visible
                    // and live, and restores their texts from savedCells. The found flags are
                    // cleared, and updateFilledCount hides the empty cells again.
                    if (developerMode) {
                        solvedWords = 0;
                        resetCells();
                        for (i = 0; i < cellCount; i++) {
                            cells[i].setText("");
                            cells[i].setVisibility(View.VISIBLE);
                            cells[i].setEnabled(true);
                            cellSelected[i] = false;
                            cells[i].setText(savedCells[i]);
                        }
                        for (i = 1; i <= wordCount; i++) {
                            wordSolved[i] = false;
                            wordRevealed[i] = false;
                        }
                        updateFilledCount();
                    } else {
                        // Input stays off until showBoardIntro switches it on after the new
                        // level's intro.
                        inputEnabled = false;
                        resetBoard();
                    }
                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.play(1);
                showSettingsDialog();
            }
        });

        if (developerMode) {
            showBoardIntro();
        } else {

            // After 800 ms the update dialog appears for levels above 120, or the level intro
            // appears otherwise. Music starts unless backsound is 1.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentLevel > 120) {
                        showUpdateDialog();
                    } else {
                        showLevelIntro();
                    }
                    boolean musicEnabled = prefs.getInt(getString(R.string.backsound), 0) != 1;
                    if (musicEnabled) {
                        bgMusic.start();
                    }
                }
            }, 800);
        }
    }

    @Override
    public void onPause() {
        // paused is set here and cleared near the end of onResume, and music is paused here and
        // resumed there through resumeMusic.
        paused = true;
        if (bgMusic != null) {
            bgMusic.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the front, so rewards are granted here. The cap check reads
        // hintsLeft as left by the previous resume, 0 on the first one, and then the stored count
        // is reloaded.
        if (!developerMode && hintsLeft > 300) {
            savePref(hintKey, 0);
        }
        hintsLeft = prefs.getInt(hintKey, 0);
        canHint = false;

        resumeMusic();

        int rated = prefs.getInt(getString(R.string.rtdone), 0);
        // rateOffered is set when a rate dialog was opened. A stored rtdone of 1 afterwards plays
        // sound 11 and shows the fnrt toast once.
        if (rateOffered && rated == 1) {
            SoundPlayer.play(11);
            Toast.makeText(this, getString(R.string.fnrt), Toast.LENGTH_SHORT).show();
            rateOffered = false;
        }
        paused = false;

        // A reward flagged by onRewardEarned, or by the interstitial path of showHelpDialog, adds
        // one hint once. The ad flags are reset, the video icon returns to its idle image, and new
        // loads start for both ad types.
        if (rewardPending) {
            hintsLeft++;
            savePref(getString(R.string.help), hintsLeft);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bln);
            hintButtonText.startAnimation(anim);
            videoIcon.setImageResource(R.drawable.vpl2);
            SoundPlayer.play(3);
            adLoaded = false;
            rewardPending = false;
            videoLoading = false;
            rewardAdLoaded = false;
            facebookInterstitial.loadAd();
            loadRewardedAd();
        }
        // A shrfrhlp value of 1 asks for one share prompt. It is reset to 0 right away, so the
        // prompt fires only once.
        int shareFlag = prefs.getInt(getString(R.string.shrfrhlp), 0);
        if (shareFlag == 1) {
            promptShareHelp();
            savePref(getString(R.string.shrfrhlp), 0);
        }
        // A share counts only if at least 4 whole seconds passed since its stamp. Stamped at 1000
        // and resumed at 1004, it grants a hint and adds 1 to the shrtimes count; resumed at 1003,
        // it grants nothing. The flag is cleared either way, so each prompt is judged once.
        if (waitingForHelp) {
            waitingForHelp = false;
            long now = System.currentTimeMillis() / 1000;
            long diff = now - helpRequestTime;
            if (diff >= 4) {
                SoundPlayer.play(3);
                hintsLeft++;
                savePref(getString(R.string.help), hintsLeft);
                hintsLeft = prefs.getInt(hintKey, 0);
                hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
                int shared = prefs.getInt(getString(R.string.shrtimes), 0);
                shared++;
                savePref(getString(R.string.shrtimes), shared);
            }
        }
        hintButtonText.setText(getString(R.string.hint) + " (" + String.valueOf(hintsLeft) + ")");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any of the three dialogs still showing. Runnables already posted to uiHandler
        // are not removed here.
        if (introDialog != null && introDialog.isShowing()) {
            introDialog.dismiss();
        }
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (winDialog != null && winDialog.isShowing()) {
            winDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Removes only the most recent ad-ready runnable from uiHandler. bgMusic is then paused,
        // stopped and released; a null bgMusic throws NullPointerException, which is caught and
        // printed.
        uiHandler.removeCallbacks(delayedAdRunnable);
        try {
            bgMusic.pause();
            bgMusic.stop();
            bgMusic.release();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Enlarges the view to 1.4 times its size around its centre for 150 ms. Fill-after is off, so
     * it returns to normal size afterwards.
     */
    public void scaleView(View view) {
        Animation inAnim = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        inAnim.setFillAfter(false);
        inAnim.setDuration(150);
        view.startAnimation(inAnim);
    }
}
