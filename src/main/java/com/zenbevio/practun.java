/*
 * Drives a letter-tile puzzle screen. onCreate binds the layout's views, loads seven sounds into a
 * SoundPool and resolves tiles tv1 to tv<tileCount> by resource name, hiding each one. After a
 * tile receives a tap listener, each tap adds its letter to the answer view, and when the tap
 * count equals the answer's length checkSolved either celebrates and opens a result dialog or
 * gives the letters back through resetTiles. Touches on the touch layout go through handleTouch,
 * whose release path can call processHint, which strikes through a matching hint via revealHint;
 * the third revealHint call turns the board over to tapping. The tiles array, counters and flag
 * fields are shared state, and delayed work runs on the UI thread through one Handler. Back
 * presses are ignored.
 */
package com.zenbevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import crossletters.breakgames.com.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import com.google.android.gms.ads.AdRequest;

public class practun extends Activity {
    /**
     * Sample ids from SoundPool.load in onCreate, one per event: click for a struck hint, win for
     * the third hint, solved for a correct answer, reset for a wrong one, tap for each letter and
     * dialog when the result dialog opens.
     */
    int clickSoundId;
    int winSoundId;
    int solvedSoundId;
    int resetSoundId;
    int tapSoundId;
    int dialogSoundId;
    /**
     * Target word from a string resource; its length sets the tap on which checkSolved runs, and
     * the typed letters must equal its text.
     */
    String answer;
    /**
     * Default tile drawable, put back by clearTiles and by the release path of handleTouch.
     */
    int tileBackgroundId;
    int hintIndex;
    /**
     * Index into tileNumbers on the move path of handleTouch, which also reads the slots 51 and 1
     * below it, so it must stay from 51 to 419 for every read to stay inside the array.
     */
    int currentIndex = 51;
    /**
     * Tile slot used on release: 27 skips the release handling; otherwise, while currentIndex is
     * 13, that tile's background is reset.
     */
    int lastIndex;
    private LinearLayout gridLayout;
    private LinearLayout touchLayout;
    private TextView answerView;
    private TextView firstHintView;
    private TextView secondHintView;
    private TextView thirdHintView;
    private TextView messageView;
    SoundPool soundPool;
    int nextSoundId;
    private Typeface typeface;
    /**
     * Tiles are kept 1-based from 1 to tileCount, with slot 0 never filled; onCreate fills exactly
     * that range.
     */
    private TextView[] tiles = new TextView[343];
    /**
     * Counts revealHint calls; the switch-over runs only on the call that makes it 3.
     */
    int hintCount = 0;
    /**
     * Created along with the activity, so runnables posted to it for the dialogs run on the UI
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Letters tapped since the last resetTiles; checkSolved runs only on the tap where this equals
     * the answer length, and resetTiles sets it back to 0.
     */
    int typedCount = 40;
    /**
     * Upper bound of every tile loop and of the id lookup in onCreate; the array has 343 slots, so
     * it must stay at or below 342.
     */
    int tileCount = 234;
    /**
     * When set, releasing a touch runs processHint; processHint and the third revealHint clear it.
     */
    boolean pendingHint = false;
    /**
     * Gates clearTiles; it goes false on the third revealHint, after which typed text and
     * backgrounds are left alone.
     */
    boolean canClear = true;
    /**
     * Unlock the later hint matches in processHint: hint two needs firstHintReady, hint three
     * needs both; a third-hint match sets secondHintReady back to false.
     */
    boolean firstHintReady = false;
    boolean secondHintReady = false;
    boolean hintActive = false;
    /**
     * Second neighbour distance in handleTouch next to the fixed 51; a tile at either distance
     * from the current number returns before the sound check.
     */
    int rowOffset = 54;
    /**
     * Tile numbers read by position in handleTouch; 420 slots bound the positions currentIndex may
     * take.
     */
    int[] tileNumbers = new int[420];
    /**
     * Gates the move path of handleTouch; the third revealHint turns it off.
     */
    boolean touchEnabled = true;
    /**
     * Table whose entries processHint and onCreate copy into hintIndex.
     */
    int[] hintTable = new int[64];

    /**
     * Compares the typed answer with the three hint texts in order and strikes through the first
     * unlocked match: hint one is always unlocked, hint two needs firstHintReady, hint three needs
     * that and secondHintReady. An earlier hint wins when texts coincide. If nothing matches,
     * clearTiles wipes the typed text and tile backgrounds.
     */
    private void processHint() {
        // Cleared before the check, so the next release only re-runs it if pendingHint is set
        // again.
        this.pendingHint = false;
        String typed = this.answerView.getText().toString();
        String firstHint = this.firstHintView.getText().toString();
        String secondHint = this.secondHintView.getText().toString();
        String thirdHint = this.thirdHintView.getText().toString();
        if (typed.equals(firstHint)) {
            revealHint(this.firstHintView);
            return;
        }
        if (typed.equals(secondHint) && this.firstHintReady) {
            revealHint(this.secondHintView);
            this.hintIndex = this.hintTable[3];
            return;
        }
        if (typed.equals(thirdHint) && this.firstHintReady && this.secondHintReady) {
            // A third-hint match resets secondHintReady, so a repeat match needs that flag set
            // once more.
            this.hintIndex = this.hintTable[44];
            this.hintActive = true;
            this.secondHintReady = false;
            revealHint(this.thirdHintView);
            return;
        }
        clearTiles();
    }

    /**
     * Blanks the typed answer and puts the default background on each enabled tile, leaving
     * disabled tiles as they are. After the third revealHint sets canClear to false it does
     * nothing.
     */
    private void clearTiles() {
        if (this.canClear) {
            this.answerView.setText("");
            for (int i = 1; i <= this.tileCount; i++) {
                if (this.tiles[i].isEnabled()) {
                    this.tiles[i].setBackgroundResource(this.tileBackgroundId);
                }
            }
        }
    }

    /**
     * Records one found hint: click sound, a blink on the answer view and a strike-through on the
     * hint's text. The call that lifts the count to 3 also ends the hint phase, as the branch
     * below shows.
     */
    private void revealHint(TextView textView) {
        this.hintCount++;
        this.soundPool.play(this.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        this.answerView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bln));
        // OR-ing adds strike-through while keeping any paint flags the view already had.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Third call only: pending hints, clearing and move handling stop, the message is emptied,
        // each disabled tile is animated and hidden, and each enabled tile gets a tap listener, so
        // letters are typed by tapping from then on.
        if (this.hintCount == 3) {
            this.pendingHint = false;
            this.canClear = false;
            this.touchEnabled = false;
            this.messageView.setText("");
            SystemClock.sleep(40L);
            this.soundPool.play(this.winSoundId, 1.0f, 21.0f, 20, 0, 1.0f);
            // One Animation instance is shared by all tiles animated in this loop.
            Animation lettersAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.letters_anim);
            for (int i = 1; i <= this.tileCount; i++) {
                if (!this.tiles[i].isEnabled()) {
                    this.tiles[i].startAnimation(lettersAnimation);
                    this.tiles[i].setVisibility(View.INVISIBLE);
                } else {
                    attachTileListener(this.tiles[i]);
                }
            }
        }
    }

    // Decodes the file with the largest power-of-two sample size that keeps both sides at least 70 px.
    private Bitmap decodeScaledBitmap(File file) {
        try {
            // The first pass reads only the size into outWidth and outHeight, allocating no
            // pixels; when the size can't be read, outWidth is -1, the loop is skipped and
            // sampleSize stays 1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Example: a 600x400 file halves to 300x200, then 150x100, and stops at 75x50. That
            // gives sampleSize = 4 and a 150x100 result.
            while (options.outWidth / sampleSize / 2 >= 70 && options.outHeight / sampleSize / 2 >= 70) {
                sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            // A fresh stream is opened because the bounds pass consumed the first one; an
            // IOException from opening or closing either stream returns null.
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, decodeOptions);
            }
        } catch (IOException unused) {
            return null;
        }
    }

    // Left position of the view summed over its parents up to the root view.
    private int getLeftOffset(View view) {
        // Recursion ends at the root view's direct child, so every ancestor below the root is
        // added but the root is not. Example: left 12 in a row at left 40 inside a grid at left 0
        // under the root gives 52. The view has to be inside an attached hierarchy below its root
        // view.
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getLeftOffset((View) view.getParent());
    }

    // Top position of the view summed over its parents up to the root view.
    private int getTopOffset(View view) {
        // Same walk with top positions; tops 5, 60 and 200 along the chain give 265.
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + getTopOffset((View) view.getParent());
    }

    /**
     * Shows a non-cancelable alert 800 ms after the call, with the given message, a resource title
     * and button, a hint icon and a Holo dialog theme wrapped around the activity. With cancelling
     * off, the button is the only way out; it plays the scale animation on the message view and
     * then dismisses the dialog.
     */
    private void showAlert(final String message) {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(new ContextThemeWrapper(practun.this, android.R.style.Theme_Holo_Dialog_MinWidth))
                        .setTitle(practun.this.getString(R.string.arp))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(practun.this.getString(R.string.achievement_100),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        practun.this.messageView.startAnimation(AnimationUtils.loadAnimation(practun.this.getApplication(), R.anim.scale_text));
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setIcon(R.drawable.hint).show();
            }
        }, 800L);
    }

    /**
     * Takes back a wrong attempt: the tap count goes to 0, the answer is emptied, the reset sound
     * plays, and every tile that a tap hid becomes visible again. A tile that is hidden and also
     * disabled stays hidden, so tiles put away by the third revealHint don't return.
     */
    private void resetTiles() {
        this.typedCount = 0;
        this.answerView.setText("");
        this.soundPool.play(this.resetSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        for (int i = 1; i <= this.tileCount; i++) {
            if (this.tiles[i].getVisibility() == View.INVISIBLE && this.tiles[i].isEnabled()) {
                this.tiles[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void onDialogDismissed() {
    }

    /**
     * Turns a tile into a key: a tap appends its letter to the answer and hides the tile, so it
     * takes no more taps until resetTiles shows it. The count then goes up and the tap sound
     * plays. From a count of 0, the fourth tap on a four-letter answer reaches the length and
     * checkSolved judges the attempt.
     */
    private void attachTileListener(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int length = practun.this.answer.length();
                String typed = practun.this.answerView.getText().toString();
                String letter = textView.getText().toString();
                practun.this.answerView.setText(typed + letter);
                textView.setVisibility(View.INVISIBLE);
                practun.this.typedCount++;
                practun.this.soundPool.play(practun.this.tapSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                if (practun.this.typedCount == length) {
                    practun.this.checkSolved();
                }
            }
        });
    }

    /**
     * Compares the answer view's text with answer. On a match it plays the solved sound, blinks
     * the answer, animates each enabled tile with one shared animation and, 1000 ms later, opens
     * the result dialog whose message joins two resource strings and the answer with single
     * spaces. On a mismatch resetTiles restores the letters for another try.
     */
    private void checkSolved() {
        if (this.answerView.getText().equals(this.answer)) {
            this.soundPool.play(this.solvedSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.answerView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bln));
            Animation lettersAnimation = AnimationUtils.loadAnimation(this, R.anim.letters_anim);
            for (int i = 1; i <= this.tileCount; i++) {
                if (this.tiles[i].isEnabled()) {
                    this.tiles[i].startAnimation(lettersAnimation);
                }
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    practun.this.showSolvedDialog(practun.this.getString(R.string.solvedtrain) + " " + practun.this.getString(R.string.passis) + " " + practun.this.answer);
                }
            }, 1000L);
        } else {
            resetTiles();
        }
    }

    /**
     * Builds the result dialog from the wnd layout without a title bar and sets the game typeface
     * on its title, text and button. Cancelling is off, so the next button is the only exit; it
     * dismisses the dialog, plays the next sound and, 500 ms later, calls onDialogDismissed
     * through the handler.
     */
    private void showSolvedDialog(String message) {
        this.soundPool.play(this.dialogSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        final Dialog dialog = new Dialog(this, R.style.tranlate);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, leaving only what the layout draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.wnd);
        Button button = (Button) dialog.findViewById(R.id.bu_next);
        button.setTypeface(this.typeface);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                practun.this.soundPool.play(practun.this.nextSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                practun.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        practun.this.onDialogDismissed();
                    }
                }, 500L);
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tv_text);
        textView.setTypeface(this.typeface);
        ((TextView) dialog.findViewById(R.id.tv_title)).setTypeface(this.typeface);
        textView.setText(message);
        dialog.show();
    }

    /**
     * tileNumber is the tile's number, compared with tileNumbers entries. Always returns true, so
     * the event is consumed in every case.
     */
    public boolean handleTouch(MotionEvent motionEvent, TextView textView, int tileNumber) {
        int actionMasked = motionEvent.getActionMasked();
        // The tile's bounds are its width and height placed at its summed offsets from the root,
        // then compared with the event's raw screen coordinates.
        int width = textView.getWidth();
        int height = textView.getHeight();
        int leftOffset = getLeftOffset(textView);
        int topOffset = getTopOffset(textView);
        getLeftOffset(this.gridLayout);
        getTopOffset(this.gridLayout);
        // getActionMasked drops the pointer index bits, so multi-touch events match these
        // constants too; release runs the hint logic, move runs the neighbour logic, and any other
        // action falls through to return true.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    this.gridLayout.getWidth();
                    this.gridLayout.getHeight();
                    // The strict tests exclude the edges: with topOffset 300 and height 60, rawY
                    // must be from 301 to 359. Disabled tiles, or touchEnabled being off, skip the
                    // block.
                    if (rawX > leftOffset && rawX < leftOffset + width && rawY > topOffset && rawY < topOffset + height && textView.isEnabled() && this.touchEnabled) {
                        int[] numbers = this.tileNumbers;
                        int current = this.currentIndex;
                        int currentNumber = numbers[current];
                        // The neighbour tests are skipped when the tile number equals the current
                        // entry or the entry 51 slots below; with currentIndex 51 those are
                        // numbers[51] and numbers[0].
                        if (tileNumber != currentNumber && tileNumber != numbers[current - 51]) {
                            // A tile exactly 51 or rowOffset away returns early and misses the
                            // sound check; with a current number of 200, tiles 149, 251, 146 and
                            // 254 do.
                            if (tileNumber == currentNumber + 51 || tileNumber == currentNumber - 51) {
                                textView.getText().toString();
                                this.answerView.getText().toString();
                                return true;
                            }
                            if (tileNumber == currentNumber + this.rowOffset || tileNumber == currentNumber - this.rowOffset) {
                                textView.getText().toString();
                                this.answerView.getText().toString();
                                return true;
                            }
                        }
                        // The next sound plays only when the tile number equals the entry just
                        // below currentIndex, that entry is not 0, and the answer is not empty.
                        if (tileNumber == numbers[current - 1] && numbers[current - 1] != 0 && this.answerView.getText().toString().length() > 0) {
                            this.soundPool.play(this.nextSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                }
            } else {
                // Releasing with lastIndex 27 does nothing. Otherwise, if currentIndex is 13, tile
                // lastIndex regains the default background and the typed text is cleared, and if
                // not, a pending hint is checked; lastIndex must then be a filled slot from 1 to
                // tileCount.
                if (this.lastIndex != 27) {
                    if (this.currentIndex == 13) {
                        this.tiles[this.lastIndex].setBackgroundResource(this.tileBackgroundId);
                        this.answerView.setText("");
                    } else if (this.pendingHint) {
                        processHint();
                    }
                }
            }
        } else {
            int rawX2 = (int) motionEvent.getRawX();
            int rawY2 = (int) motionEvent.getRawY();
            if (rawX2 > leftOffset && rawX2 < leftOffset + width && rawY2 > topOffset && rawY2 < topOffset + height) {
                textView.isEnabled();
            }
        }
        return true;
    }

    /**
     * Does not call the superclass, so pressing Back leaves the activity open and has no effect.
     */
    @Override
    public void onBackPressed() {
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before setContentView or Android throws; the
        // full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actprate3);
        this.gridLayout = (LinearLayout) findViewById(R.id.ln_grid);
        this.touchLayout = (LinearLayout) findViewById(R.id.ln_touch);
        this.answerView = (TextView) findViewById(R.id.tv_answer);
        this.firstHintView = (TextView) findViewById(R.id.tv_hint1);
        this.secondHintView = (TextView) findViewById(R.id.tv_hint2);
        this.thirdHintView = (TextView) findViewById(R.id.tv_hint3);
        this.messageView = (TextView) findViewById(R.id.tv_msg);
        // The font's asset path comes from a string resource.
        this.typeface = Typeface.createFromAsset(getAssets(), getString(R.string.fonty));
        this.tileBackgroundId = R.drawable.tvn;
        this.answer = getString(R.string.trainword);
        // No more than 4 streams play together; starting another stops a lower-priority one.
        this.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        // load hands back its id right away and decodes in the background, so a play that comes
        // before loading ends may stay silent.
        this.clickSoundId = this.soundPool.load(this, R.raw.s1, 1);
        this.winSoundId = this.soundPool.load(this, R.raw.s7, 1);
        this.solvedSoundId = this.soundPool.load(this, R.raw.s3, 1);
        this.resetSoundId = this.soundPool.load(this, R.raw.s6, 1);
        this.tapSoundId = this.soundPool.load(this, R.raw.s4, 1);
        this.dialogSoundId = this.soundPool.load(this, R.raw.s11, 1);
        this.nextSoundId = this.soundPool.load(this, R.raw.s10, 1);
        int i = 1;
        // Ids tv1 to tv<tileCount> are resolved by name, so the layout needs one view for each; a
        // missing one leaves a null entry and setBackgroundResource throws. Each tile starts
        // hidden with the default background.
        for (int i2 = 1; i2 <= this.tileCount; i2++) {
            int identifier = getResources().getIdentifier("tv" + i2, "id", getPackageName());
            this.tiles[i2] = (TextView) findViewById(identifier);
            this.tiles[i2].setBackgroundResource(R.drawable.tvn);
            this.tiles[i2].setVisibility(View.INVISIBLE);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.id.dark, options);
        decodeScaledBitmap(getFileStreamPath(""));
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        // Three revealHint calls lift hintCount from 0 to 3, so the third performs the switch-over
        // immediately: move handling and clearing stop, disabled tiles are hidden and each enabled
        // tile receives a tap listener. Every call also strikes through the third hint's text.
        this.hintIndex = this.hintTable[44];
        this.hintActive = true;
        this.secondHintReady = false;
        revealHint(this.thirdHintView);
        this.hintIndex = this.hintTable[44];
        this.hintActive = true;
        this.secondHintReady = false;
        revealHint(this.thirdHintView);
        this.hintIndex = this.hintTable[2];
        this.hintActive = true;
        this.secondHintReady = false;
        revealHint(this.thirdHintView);
        for (; i <= this.tileCount; i++) {
        }
        // Each touch on the touch layout is handed to handleTouch 23 times, always for tile 3 with
        // tile number 3, and is then consumed.
        this.touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                for (int i4 = 1; i4 <= 23; i4++) {
                    practun.this.handleTouch(motionEvent, practun.this.tiles[3], 3);
                }
                return true;
            }
        });
        // Queues the alert with an empty message; it appears 800 ms later, once onCreate has
        // returned.
        showAlert("");
    }
}
