/*
 * Robolectric tests that play the word game through the same screens a player uses: launch to the
 * menu, press the first menu button, wait out the intro, then touch cells on the 9x9 board. Static
 * helpers read the board from cells tv0..tv80 and rebuild the expected board with pE.fillBoard and
 * R.array.g2. They also solve a level by searching for an order in which each word lies in a
 * straight run, dropping letters after every traced word, so the expected and shown boards can be
 * compared. Time is advanced in 16 ms steps with the Choreographer paused, so frames and the
 * game's timers interleave in order. The tests cover the win dialog and next level, an
 * interstitial that fails to show, hints and their offers, sharing, replay, settings and developer
 * mode.
 */
package crossletters.breakgames.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.arabic.J0;
import com.google.android.gms.arabic.Pg;
import com.google.android.gms.arabic.od;
import com.google.android.gms.jmb.pE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 9x9 word game (jhbs/ga), opened from the main menu's first button as a player does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordGameTest {
    /** From the game's start: its intro shows at 800 ms, the board at 3000 ms, input is on at 4000 ms. */
    static final long INPUT_ON = 4100;

    /**
     * Animation frames run on the looper as time passes (not all at once inside one task), so the
     * game's timers keep their order.
     */
    @Before
    public void framesWithTheClock() {
        // This runs before each test, ahead of any screen being built.
        ShadowChoreographer.setPaused(true);
    }

    // ---- shared helpers (GameRulesTest uses them too) ----

    /** The app from its launcher to the main menu (first run writes its defaults there). */
    static Activity menu() {
        // 3000 ms covers the splash's 2000 ms hand-off with room to spare.
        return AppRun.follow(AppRun.launchApp(), 3000);
    }

    /** Lets time pass on the main looper in frame-sized steps. */
    static void idle(long ms) {
        // Steps are at most 16 ms, one 60 Hz frame; idle(40), for example, runs 16, 16, then 8 ms.
        for (long left = ms; left > 0; left -= 16) {
            AppRun.idle(Math.min(16, left));
        }
    }

    static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences(a.getString(R.string.file), 0);
    }

    /** Main menu button 1 opens the game at the stored level. */
    static Activity play(Activity menu) {
        menu.findViewById(R.id.bu1).performClick();
        // A 0 ms follow lets no time pass, so the callers' waits such as INPUT_ON count from the
        // game's start.
        Activity game = AppRun.follow(menu, 0);
        assertEquals("com.google.android.gms.jhbs.ga", game.getClass().getName());
        return game;
    }

    static TextView view(Activity a, String name) {
        // The id is looked up by name so loops can build tv<i> and t<row>_<col>.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    static TextView cell(Activity a, int i) {
        return view(a, "tv" + i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The letters a player can trace (enabled cells); null for holes. */
    static String[] board(Activity g) {
        String[] b = new String[81];
        for (int i = 0; i < 81; i++) {
            TextView c = cell(g, i);
            // Only enabled, visible, non-empty cells count, so cells cleared or disabled after a
            // word read as null, like holes in pEBoard.
            if (c.isEnabled() && c.getVisibility() == View.VISIBLE && c.getText().length() > 0) {
                b[i] = c.getText().toString();
            }
        }
        return b;
    }

    /** The level's board as jmb/pE writes it. */
    static String[] pEBoard(int level) {
        // Fresh TextViews attached to no screen receive the letters; an empty text becomes null so
        // the result compares equal with board().
        TextView[] views = new TextView[81];
        for (int i = 0; i < 81; i++) {
            views[i] = new TextView(RuntimeEnvironment.getApplication());
        }
        pE.fillBoard(level, views, 81);
        String[] b = new String[81];
        for (int i = 0; i < 81; i++) {
            b[i] = views[i].getText().length() > 0 ? views[i].getText().toString() : null;
        }
        return b;
    }

    /** The level's words from R.array.g2 (name, then up to eight words, then empties). */
    static List<String> words(int level) {
        String[] g2 = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.g2);
        List<String> words = new ArrayList<>();
        // Level n uses entries 9*(n-1) to 9*(n-1)+8; slots 1 to 8 are read until the first empty
        // one, so level 2 reads from g2[10] at most up to g2[17].
        for (int i = 1; i < 9 && !g2[9 * (level - 1) + i].isEmpty(); i++) {
            // Hyphens are dropped, so only letters are traced.
            words.add(g2[9 * (level - 1) + i].replace("-", ""));
        }
        return words;
    }

    /** One touch event on the board's touch panel, at the centre of a cell in screen (raw) coordinates. */
    static void touch(Activity g, int action, int cellIndex) {
        View c = cell(g, cellIndex);
        int[] at = new int[2];
        c.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, at[0] + c.getWidth() / 2f, at[1] + c.getHeight() / 2f, 0);
        // The point comes from the cell's on-screen position, but the event is dispatched to the
        // liner view, as a finger on the panel would be; it is recycled afterwards.
        g.findViewById(R.id.liner).dispatchTouchEvent(e);
        e.recycle();
    }

    static void trace(Activity g, int... path) {
        // A one-cell path gives DOWN then UP on the same cell, with no MOVE.
        touch(g, MotionEvent.ACTION_DOWN, path[0]);
        for (int i = 1; i < path.length; i++) {
            touch(g, MotionEvent.ACTION_MOVE, path[i]);
        }
        touch(g, MotionEvent.ACTION_UP, path[path.length - 1]);
    }

    /** Letters fall into the holes below them, column by column. */
    static String[] drop(String[] b, int[] removed) {
        // A clone is worked on so the caller's board stays intact for backtracking in plan.
        String[] next = b.clone();
        for (int i : removed) {
            next[i] = null;
        }
        for (int col = 0; col < 9; col++) {
            // Letters are packed toward index col (row 0) in their original order. For example,
            // letters at rows 0, 2 and 5 of a column with row 2 removed end up at rows 0 and 1.
            int to = col;
            for (int i = col; i < 81; i += 9) {
                String l = next[i];
                next[i] = null;
                if (l != null) {
                    next[to] = l;
                    to += 9;
                }
            }
        }
        return next;
    }

    /** The cells of each straight run (left/right/up/down) that spells the word on the board. */
    static List<int[]> runs(String[] b, String word) {
        List<int[]> found = new ArrayList<>();
        int n = word.length();
        for (int start = 0; start < 81; start++) {
            for (int[] step : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int[] path = new int[n];
                boolean ok = true;
                for (int k = 0; k < n && ok; k++) {
                    int row = start / 9 + step[1] * k, col = start % 9 + step[0] * k;
                    path[k] = row * 9 + col;
                    // Row and column are bounded separately, so a run never wraps: a three-letter
                    // word from cell 7 going right reaches column 9 and fails.
                    ok = row >= 0 && row < 9 && col >= 0 && col < 9
                            && String.valueOf(word.charAt(k)).equals(b[path[k]]);
                }
                if (ok) {
                    found.add(path);
                }
            }
        }
        return found;
    }

    /** An order (with cells) in which all the words can be traced, letters dropping after each. */
    static boolean plan(String[] b, List<String> left, List<int[]> paths, List<String> order) {
        if (left.isEmpty()) {
            return true;
        }
        // Depth-first search: each remaining word and each of its runs is tried on the board after
        // dropping that run.
        for (String w : left) {
            for (int[] p : runs(b, w)) {
                List<String> rest = new ArrayList<>(left);
                rest.remove(w);
                paths.add(p);
                order.add(w);
                // remove(w) takes out one copy only, so a repeated word must still be traced once
                // for each copy.
                if (plan(drop(b, p), rest, paths, order)) {
                    return true;
                }
                // On failure the last path and word are popped together, keeping paths and order
                // aligned.
                paths.remove(paths.size() - 1);
                order.remove(order.size() - 1);
            }
        }
        return false;
    }

    /**
     * Traces every word of the level; after each, the word's answer row shows it and the board is
     * what is left with the letters dropped into the holes.
     */
    static void solve(Activity g, int level, String shotAfterFirstWord) {
        List<String> words = words(level);
        List<int[]> paths = new ArrayList<>();
        List<String> order = new ArrayList<>();
        String[] b = board(g);
        // plan fills paths and order in trace order; the failure message names the level and
        // words.
        assertTrue("level " + level + " words " + words + " cannot be traced", plan(b, words, paths, order));
        for (int k = 0; k < paths.size(); k++) {
            trace(g, paths.get(k));
            idle(1000);
            // The answer row is the word's position in the level's list plus one, not its trace
            // order.
            int row = words.indexOf(order.get(k)) + 1;
            for (int i = 0; i < order.get(k).length(); i++) {
                assertEquals(String.valueOf(order.get(k).charAt(i)), view(g, "t" + row + "_" + (i + 1)).getText().toString());
            }
            if (k == 0 && shotAfterFirstWord != null) {
                AppRun.screenshot(g.getWindow().getDecorView(), shotAfterFirstWord);
            }
            b = drop(b, paths.get(k));
            // The board is compared after every word except the last.
            if (k < paths.size() - 1) {
                assertEquals(Arrays.asList(b), Arrays.asList(board(g)));
            }
        }
    }

    /** The screen started last (Robolectric hands them out newest first); the older ones are dropped. */
    static void pauseResume(Activity a) {
        // Pausing then resuming runs the game's resume handling, as when coming back from another
        // screen; the hint and share tests read its results right after.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    // ---- the game ----

    /** Intro, the level's board and words, tracing, answer rows, drops, win dialog, next level. */
    @Test
    public void playLevel() {
        Activity game = play(menu());
        String[] g2 = game.getResources().getStringArray(R.array.g2);
        // At 1000 ms the intro is up, showing g2[0], level 1's name entry.
        idle(1000);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertEquals(g2[0], ((TextView) intro.findViewById(R.id.tvtxt)).getText().toString());
        AppRun.screenshot(intro.getWindow().getDecorView(), "ga_intro");

        // The total wait is now 4100 ms: the intro is gone and the board is level 1's.
        idle(INPUT_ON - 1000);
        assertFalse(intro.isShowing());
        assertEquals(game.getString(R.string.levnm) + 1, text(game, R.id.tvlev));
        assertEquals(Arrays.asList(pEBoard(1)), Arrays.asList(board(game)));
        solve(game, 1, "ga_board_mid_level");

        // 1200 ms after the last word the win dialog is showing and level 2 is already stored.
        idle(1200);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals(game.getString(R.string.compsuces), ((TextView) win.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(game.getString(R.string.solved), ((TextView) win.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(2, prefs(game).getInt(game.getString(R.string.level), 0));
        idle(2500);
        AppRun.screenshot(win.getWindow().getDecorView(), "ga_win");

        // 1200 + 2500 + 3000 = 6700 ms after the last word, the dialog has closed, level 2 is
        // labelled, and its intro shows g2[9], level 2's name entry.
        idle(3000);
        assertFalse(win.isShowing());
        assertFalse(game.isFinishing());
        assertEquals(game.getString(R.string.levnm) + 2, text(game, R.id.tvlev));
        assertEquals(g2[9], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvtxt)).getText().toString());
        idle(1500);
        assertEquals(Arrays.asList(pEBoard(2)), Arrays.asList(board(game)));
    }

    /** When the interstitial after a win fails to show, the next level follows as after a dismissal. */
    @Test
    public void nextLevelFollowsAnInterstitialThatFailsToShow() throws ReflectiveOperationException {
        Activity game = play(menu());
        idle(INPUT_ON);
        set(game, "facebookInterstitial", new InterstitialAd(game, "")); // not loaded: the AdMob interstitial is taken
        set(game, "interstitialAd", new Pg() {
            od callback;

            @Override
            public void c(od callback) {
                this.callback = callback;
            }

            @Override
            public void e(Activity activity) {
                // Posting rather than calling directly keeps the callback from re-entering the
                // caller of e.
                new Handler(Looper.getMainLooper()).post(() -> callback.c(new J0()));
            }
        });
        solve(game, 1, null);
        // This is the same 6700 ms wait playLevel uses before level 2's label; the game is still
        // open, and 4500 ms later level 2's board is in place.
        idle(6700);
        assertFalse(game.isFinishing());
        assertEquals(game.getString(R.string.levnm) + 2, text(game, R.id.tvlev));
        idle(4500);
        assertEquals(Arrays.asList(pEBoard(2)), Arrays.asList(board(game)));
    }

    static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's own class, so the field must be declared
        // there, not in a superclass.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * A hint reveals a letter; out of hints, the rating offer (found by tapping, as a draw
     * decides between it and the help offer), the help offer whose "ask friends" starts the
     * share-for-help flow, and the video help that gives a hint when the ad screen closes.
     */
    @Test
    public void hints() {
        Activity menu = menu();
        // Level 6 and one hint are stored before the game starts.
        prefs(menu).edit().putInt(menu.getString(R.string.level), 6).putInt(menu.getString(R.string.help), 1).commit();
        Activity game = play(menu);
        SharedPreferences prefs = prefs(game);
        String help = game.getString(R.string.help);
        View hint = game.findViewById(R.id.ln_hint);
        idle(INPUT_ON);
        // One hint fills row 1's first slot with the first letter of level 6's first word and
        // lowers stored help from 1 to 0.
        hint.performClick();
        assertEquals(words(6).get(0).substring(0, 1), view(game, "t1_1").getText().toString());
        assertEquals(0, prefs.getInt(help, -1));
        assertEquals(game.getString(R.string.hint) + " (0)", text(game, R.id.tv_help));

        AlertDialog rate = null;
        // With no hints left, up to 64 taps are tried until the rating dialog turns up; if it
        // never does, rate stays null and the next line fails.
        for (int i = 0; i < 64 && rate == null; i++) {
            hint.performClick();
            rate = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals(game.getString(R.string.rate_msg), shadowOf(rate).getMessage().toString());
        idle(50);
        AppRun.screenshot(rate.getWindow().getDecorView(), "ga_rate_offer");
        // Accepting stores rtdone 1, grants one hint and opens conf[0] with ACTION_VIEW.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(16);
        assertEquals(1, prefs.getInt(game.getString(R.string.rtdone), 0));
        assertEquals(1, prefs.getInt(help, 0));
        Intent store = AppRun.lastStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(game.getResources().getStringArray(R.array.conf)[0], store.getDataString());
        // The fnrt toast and the (1) label are checked after the game resumes.
        pauseResume(game);
        assertEquals(game.getString(R.string.fnrt), ShadowToast.getTextOfLatestToast());
        assertEquals(game.getString(R.string.hint) + " (1)", text(game, R.id.tv_help));

        // Spending that hint brings help back to 0; after 510 ms the next tap starts HintHelper,
        // whose text is hlp_msg formatted with level 6.
        hint.performClick();
        assertEquals(0, prefs.getInt(help, -1));
        idle(510);
        hint.performClick();
        Activity offer = AppRun.follow(game, 0);
        assertEquals("com.google.android.gms.crossword.HintHelper", offer.getClass().getName());
        assertEquals(offer.getString(R.string.hlp_msg, 6), text(offer, R.id.tv_hlp));
        idle(50);
        AppRun.screenshot(offer.getWindow().getDecorView(), "hint_helper");
        // Ask closes the offer and sets shrfrhlp to 1; on resume the game starts a chooser and
        // writes shrfrhlp back to 0.
        offer.findViewById(R.id.bu_ask).performClick();
        assertTrue(offer.isFinishing());
        assertEquals(1, prefs.getInt(game.getString(R.string.shrfrhlp), 0));
        pauseResume(game);
        assertEquals(Intent.ACTION_CHOOSER, AppRun.lastStarted().getAction());
        assertEquals(0, prefs.getInt(game.getString(R.string.shrfrhlp), -1));

        idle(1000);
        // lvid opens the video help dialog; after confirming and resuming, stored help is 1.
        game.findViewById(R.id.lvid).performClick();
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.gethlptit), shadowOf(video).getTitle().toString());
        video.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(16);
        pauseResume(game);
        assertEquals(1, prefs.getInt(help, 0));
        assertEquals(game.getString(R.string.hint) + " (1)", text(game, R.id.tv_help));
    }

    /**
     * With the game's classes instrumented, so that its wall clock follows the test's clock, the share button shares a screenshot through the FileProvider; asking friends for help
     * shares it too, and coming back after 4 s or more gives a hint.
     */
    @Test
    @Config(instrumentedPackages = "com.google.android.gms.jhbs")
    public void shareForHelp() {
        Activity menu = menu();
        // Help starts at 0, so the hint tap below leads to the offer screen.
        prefs(menu).edit().putInt(menu.getString(R.string.help), 0).commit();
        Activity game = play(menu);
        idle(INPUT_ON);
        // The share writes a non-empty PNG under cache/images and shares its Uri from authority
        // <package>.fileprovider with read permission; the text is askforhlp, two spaces, conf[0].
        game.findViewById(R.id.ln_shr).performClick();
        Intent chooser = AppRun.lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(game.getPackageName() + ".fileprovider", shot.getAuthority());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(game.getString(R.string.askforhlp) + "  " + game.getResources().getStringArray(R.array.conf)[0],
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(game.getCacheDir(), "images/hiddencrossword.png").length() > 0);

        game.findViewById(R.id.ln_hint).performClick();
        Activity offer = AppRun.follow(game, 0);
        offer.findViewById(R.id.bu_ask).performClick();
        pauseResume(game);
        assertEquals(Intent.ACTION_CHOOSER, AppRun.lastStarted().getAction());
        // The game is paused, 7000 ms pass, then it resumes; 7000 ms is past the 4 s mark, so one
        // hint is granted and shrtimes counts one share.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        idle(7000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        // These checks depend on the instrumented package, which makes the game's clock reads
        // follow idle().
        assertEquals(1, prefs(game).getInt(game.getString(R.string.help), 0));
        assertEquals(1, prefs(game).getInt(game.getString(R.string.shrtimes), 0));
        assertEquals(game.getString(R.string.hint) + " (1)", text(game, R.id.tv_help));
    }

    /**
     * The "+" button (with the rating done and no ad ready, the menu), replaying the level,
     * the in-game settings dialog, and back leaving the game.
     */
    @Test
    public void replaySettingsAndBack() {
        Activity menu = menu();
        // rtdone 1 is stored before play.
        prefs(menu).edit().putInt(menu.getString(R.string.rtdone), 1).commit();
        Activity game = play(menu);
        SharedPreferences prefs = prefs(game);
        String[] conf = game.getResources().getStringArray(R.array.conf);
        idle(INPUT_ON);
        game.findViewById(R.id.ln_adh).performClick();
        assertEquals("com.google.android.gms.jhbs.ma", AppRun.lastStarted().getComponent().getClassName());

        List<int[]> paths = new ArrayList<>();
        List<String> order = new ArrayList<>();
        // Only the first planned word is traced, so its answer slot holds a letter before replay.
        plan(board(game), words(1), paths, order);
        TextView firstSlot = view(game, "t" + (words(1).indexOf(order.get(0)) + 1) + "_1");
        trace(game, paths.get(0));
        idle(1000);
        assertEquals(order.get(0).substring(0, 1), firstSlot.getText().toString());
        // Replay empties that slot and shows a dialog; 3300 ms later the fresh level 1 board is
        // back.
        game.findViewById(R.id.repl).performClick();
        assertEquals("", firstSlot.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(3300);
        assertEquals(Arrays.asList(pEBoard(1)), Arrays.asList(board(game)));

        Dialog settings = settings(game);
        idle(50);
        AppRun.screenshot(settings.getWindow().getDecorView(), "ga_settings");
        // In the game's settings the screen icon writes backsound, whereas in the menu's settings
        // it writes scron.
        settings.findViewById(R.id.iv_scr).performClick();
        assertEquals(1, prefs.getInt(game.getString(R.string.backsound), 0));
        settings.findViewById(R.id.iv_sound).performClick();
        assertEquals(1, prefs.getInt(game.getString(R.string.volume), 0));
        assertEquals(game.getString(R.string.soundoff), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.bu_gud).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.view_pager));
        // In-game share text ends with gameurl rather than conf[0], and sharing closes the dialog,
        // so each link below opens a fresh one.
        settings.findViewById(R.id.bu_share).performClick();
        Intent share = AppRun.lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(game.getString(R.string.share_intent) + "  " + game.getString(R.string.gameurl),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(settings.isShowing());
        settings(game).findViewById(R.id.busfc).performClick();
        assertEquals(conf[3], AppRun.lastStarted().getDataString());
        // Here bu_con opens conf[3], the same link as busfc.
        settings(game).findViewById(R.id.bu_con).performClick();
        assertEquals(conf[3], AppRun.lastStarted().getDataString());
        settings(game).findViewById(R.id.burt).performClick();
        assertEquals(conf[0], AppRun.lastStarted().getDataString());

        // A single onBackPressed finishes the game.
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    static Dialog settings(Activity game) {
        game.findViewById(R.id.ivset).performClick();
        // The dialog created last is returned, so the click must open one.
        return ShadowDialog.getLatestDialog();
    }

    /** Developer mode builds the board from the level's words; save stores sav<level> and logs it. */
    @Test
    public void developerMode() {
        Activity menu = menu();
        // devp 1 is stored and the storage permission granted before the game starts.
        prefs(menu).edit().putInt(menu.getString(R.string.devp), 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity game = play(menu);
        // 2500 ms, less than INPUT_ON, is enough for the board built from the words.
        idle(2500);
        StringBuilder letters = new StringBuilder();
        for (String w : words(1)) {
            letters.append(w);
        }
        // split("") gives one-letter strings; each board letter must remove a matching one, so no
        // letter appears more often than in the words, and filled counts them.
        List<String> left = new ArrayList<>(Arrays.asList(letters.toString().split("")));
        int filled = 0;
        for (String l : board(game)) {
            if (l != null) {
                assertTrue(l + " is not a letter of the words", left.remove(l));
                filled++;
            }
        }
        // twrd reports the total letter count and the number of placed letters.
        assertEquals(" letters=" + letters.length() + "  filled=" + filled, text(game, R.id.twrd));
        ImageView save = game.findViewById(R.id.iv_lvg);
        assertEquals(View.VISIBLE, save.getVisibility());
        AppRun.screenshot(game.getWindow().getDecorView(), "ga_developer");

        // Save stores sav1 as 1 and shows the fsv toast.
        save.performClick();
        assertEquals(1, prefs(game).getInt(game.getString(R.string.sav) + 1, 0));
        assertEquals(game.getString(R.string.fsv), ShadowToast.getTextOfLatestToast());
        // Exactly one write_levels log entry is written, and it starts with level 1's code line.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("write_levels");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.startsWith(" if (level==1){  get_level (tv,new String[]{"));
    }
}

