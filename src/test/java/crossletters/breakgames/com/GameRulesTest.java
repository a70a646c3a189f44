package crossletters.breakgames.com;

import static crossletters.breakgames.com.WordGameTest.board;
import static crossletters.breakgames.com.WordGameTest.cell;
import static crossletters.breakgames.com.WordGameTest.idle;
import static crossletters.breakgames.com.WordGameTest.menu;
import static crossletters.breakgames.com.WordGameTest.play;
import static crossletters.breakgames.com.WordGameTest.prefs;
import static crossletters.breakgames.com.WordGameTest.solve;
import static crossletters.breakgames.com.WordGameTest.text;
import static crossletters.breakgames.com.WordGameTest.touch;
import static crossletters.breakgames.com.WordGameTest.trace;
import static crossletters.breakgames.com.WordGameTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.crossword.CrosswordHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The rules the 9x9 game (jhbs/ga) rests on: tracing, drops, the tenth-level bonus, the last level, ad gating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
    @Before
    public void framesWithTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** The game at a stored level, input on. */
    static Activity game(int level) {
        Activity menu = menu();
        prefs(menu).edit().putInt(menu.getString(R.string.level), level).commit();
        Activity game = play(menu);
        idle(WordGameTest.INPUT_ON);
        return game;
    }

    static String letters(Activity g, int... cells) {
        StringBuilder s = new StringBuilder();
        for (int c : cells) {
            s.append(cell(g, c).getText());
        }
        return s.toString();
    }

    /**
     * Level 52's bottom rows (index 0 is the bottom left): ر ن ر ا و ر ن ن / . ي ل ش ر و د ا /
     * . . ا د و ي ن و; its first word روي stands twice, in columns 4 and 5.
     */
    @Test
    public void tracingGoesStraightAndCountsAWordOnce() {
        Activity g = game(52);
        touch(g, MotionEvent.ACTION_DOWN, 1);
        touch(g, MotionEvent.ACTION_MOVE, 2);
        assertEquals(letters(g, 1, 2), text(g, R.id.twrd));
        touch(g, MotionEvent.ACTION_MOVE, 11); // up, after the selection went sideways
        touch(g, MotionEvent.ACTION_MOVE, 12); // diagonal
        touch(g, MotionEvent.ACTION_MOVE, 4); // not a neighbour
        assertEquals(letters(g, 1, 2), text(g, R.id.twrd));
        touch(g, MotionEvent.ACTION_MOVE, 1); // stepping back undoes the last letter
        assertEquals(letters(g, 1), text(g, R.id.twrd));
        touch(g, MotionEvent.ACTION_UP, 1);
        assertEquals("", text(g, R.id.twrd));

        touch(g, MotionEvent.ACTION_DOWN, 5);
        touch(g, MotionEvent.ACTION_MOVE, 14);
        touch(g, MotionEvent.ACTION_MOVE, 15); // sideways, after the selection went up
        assertEquals(letters(g, 5, 14), text(g, R.id.twrd));
        touch(g, MotionEvent.ACTION_MOVE, 23);
        touch(g, MotionEvent.ACTION_UP, 23);
        idle(1000);
        assertEquals("روي", view(g, "t1_1").getText().toString() + view(g, "t1_2").getText() + view(g, "t1_3").getText());

        String[] before = board(g);
        trace(g, 13, 22, 31); // the same word elsewhere
        idle(1000);
        assertEquals("", text(g, R.id.twrd));
        assertEquals(Arrays.asList(before), Arrays.asList(board(g)));
        for (int row = 2; row <= 3; row++) {
            assertEquals("", view(g, "t" + row + "_1").getText().toString());
        }

        touch(g, MotionEvent.ACTION_DOWN, 0);
        touch(g, MotionEvent.ACTION_MOVE, 1);
        touch(g, MotionEvent.ACTION_MOVE, 0); // stepping back onto the bottom left cell
        assertEquals(letters(g, 0), text(g, R.id.twrd));
    }

    /**
     * Level 2: حليب stands in column 3 under ه and و; once it is found they fall to the bottom, and
     * قهوة is then traced through the ه that fell.
     */
    @Test
    public void lettersDropIntoTheHoles() {
        Activity g = game(2);
        String h = cell(g, 39).getText().toString();
        String w = cell(g, 48).getText().toString();
        trace(g, 3, 12, 21, 30);
        idle(1000);
        String[] b = board(g);
        assertEquals(h, b[3]);
        assertEquals(w, b[12]);
        for (int i = 21; i <= 48; i += 9) {
            assertNull(b[i]);
            assertEquals(View.INVISIBLE, cell(g, i).getVisibility());
        }
        trace(g, 4, 3, 2, 1);
        idle(1000);
        assertEquals("قهوة", view(g, "t2_1").getText().toString() + view(g, "t2_2").getText()
                + view(g, "t2_3").getText() + view(g, "t2_4").getText());
    }

    /** Level 10 gives three hints when first solved (stored under gothp10 + level), and not again. */
    @Test
    public void tenthLevelBonusIsGivenOnce() {
        Activity menu = menu();
        String help = menu.getString(R.string.help);
        prefs(menu).edit().putInt(menu.getString(R.string.level), 10).putInt(help, 5).commit();
        for (int round = 1; round <= 2; round++) {
            prefs(menu).edit().putInt(menu.getString(R.string.level), 10).commit();
            Activity g = play(menu);
            idle(WordGameTest.INPUT_ON);
            solve(g, 10, null);
            idle(1200);
            Dialog win = ShadowDialog.getLatestDialog();
            assertEquals(g.getString(R.string.open_level), ((TextView) win.findViewById(R.id.tv_text)).getText().toString());
            assertEquals(8, prefs(g).getInt(help, 0));
            assertEquals(1, prefs(g).getInt(g.getString(R.string.gothp10) + 10, 0));
            idle(2600);
            assertEquals(round == 1 ? View.VISIBLE : View.INVISIBLE, win.findViewById(R.id.grhlp).getVisibility());
            if (round == 1) {
                AppRun.screenshot(win.getWindow().getDecorView(), "ga_win_bonus");
            }
            idle(4500);
            assertEquals(g.getString(R.string.levnm) + 11, text(g, R.id.tvlev));
            idle(3300);
            g.onBackPressed();
            assertTrue(g.isFinishing());
        }
    }

    /** Solving level 120 ends the game with the last-level message; opening it again shows the update dialog. */
    @Test
    public void lastLevelAndPastIt() {
        Activity menu = menu();
        prefs(menu).edit().putInt(menu.getString(R.string.level), 120).commit();
        Activity g = play(menu);
        idle(WordGameTest.INPUT_ON);
        solve(g, 120, null);
        idle(1200);
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals(g.getString(R.string.lstlv), ((TextView) win.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(121, prefs(g).getInt(g.getString(R.string.level), 0));
        idle(7000);
        assertTrue(g.isFinishing());

        Activity again = play(menu);
        idle(1000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.extupdate), ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        AppRun.screenshot(update.getWindow().getDecorView(), "ga_update");
        update.findViewById(R.id.bu_yes).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * CrosswordHelper.showAdThenNextLevel (the 4x4 game's way on, with no callback, as it passes):
     * levels 1 to 5 request no ad and start the next level at once; later levels always go on too;
     * level 120 closes the screen.
     */
    @Test
    public void adGatingByLevel() {
        String key = RuntimeEnvironment.getApplication().getString(R.string.level);
        for (int level : new int[]{1, 5, 6, 119, 120}) {
            Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra(key, level)).setup().get();
            idle(100);
            CrosswordHelper.showAdThenNextLevel(host, level, 1, null);
            if (level <= 5) {
                assertTrue("an ad was requested at level " + level, shadowOf(Looper.getMainLooper()).isIdle());
            }
            assertTrue(host.isFinishing());
            Intent next = AppRun.lastStarted();
            if (level == 120) {
                assertNull(next);
            } else {
                assertEquals(level + 1, next.getIntExtra(key, 0));
            }
        }
    }
}
