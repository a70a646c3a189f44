/*
 * Robolectric runs that drive the real screens through intents, through clicks on views found by
 * resource name, and through touch events sent at cell centres. Each run then checks texts,
 * visibilities, stored preferences and the intents started. Screens are launched and followed with
 * AppRun, and the helpers at the bottom locate cells, trace words and check the hint, video, share
 * and back flows that the screens share. State between screens passes only through the preferences
 * file named by R.string.file, which the tests seed before launching.
 */
package crossletters.breakgames.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import com.google.android.gms.arabic.LetterData;
import com.google.android.gms.crossword.CrosswordHelper;
import com.google.android.gms.crossword.HintHelper;
import com.google.android.gms.crossword.LevelActivity;
import com.google.android.gms.crossword.WordGridActivity;
import com.google.android.gms.jhbs.ma;
import com.google.android.gms.jhbs.ng;
import com.google.android.gms.jhbs.ng1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


/** The 4x4 game (WordGridActivity), the level list of a chapter, and the 2x2 and 3x3 screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridGameTest {
    /**
     * The application context builds the intents and reads the same preferences file the screens
     * use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void levelOneIsTracedWonAndTheNextLevelOpens() {
        Activity list = AppRun.launch(levelList(1));
        AppRun.idle(100);
        GridView grid = list.findViewById(R.id.grid_levels);
        // Level 1 is open with nothing stored, so a click on the first cell starts the game;
        // follow with 0 ms picks up that intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity game = AppRun.follow(list, 0);
        assertTrue(game instanceof WordGridActivity);
        AppRun.idle(2000);
        AppRun.screenshot(game.getWindow().getDecorView(), "grid_level1");
        assertEquals(app.getString(R.string.gr1), text(game, "tv_lvnam"));
        assertEquals("المستوى 1", text(game, "tv_level"));
        // Level 1's board shows letters[1] to letters[16] in cells tv1 to tv16, in order.
        for (int i = 1; i <= 16; i++) {
            assertEquals(LetterData.letters[i], text(game, "tv" + i));
            assertEquals(View.VISIBLE, view(game, "tv" + i).getVisibility());
        }
        // The slots give the word shape: row 1 holds four letters (t1_5 is gone), and there is no
        // fourth row, matching the three words traced below.
        assertEquals(View.VISIBLE, view(game, "t1_4").getVisibility());
        assertEquals(View.GONE, view(game, "t1_5").getVisibility());
        assertEquals(View.GONE, view(game, "t4_1").getVisibility());

        traceWord(game, "طسخت");
        assertEquals("طسخت", text(game, "t1_1") + text(game, "t1_2") + text(game, "t1_3") + text(game, "t1_4"));
        // cells 2, 6, 11, 15 held the word; ث (3) and د (7) fell into 11 and 15
        assertEquals("ث", text(game, "tv11"));
        assertEquals("د", text(game, "tv15"));
        assertEquals(View.INVISIBLE, view(game, "tv3").getVisibility());
        assertEquals(View.INVISIBLE, view(game, "tv7").getVisibility());
        traceWord(game, "ضزرحب");
        traceWord(game, "ظشذج");
        AppRun.idle(100);

        Dialog win = ShadowDialog.getLatestDialog();
        AppRun.idle(1000);
        AppRun.screenshot(win.getWindow().getDecorView(), "grid_win");
        assertEquals(app.getString(R.string.compsuces), ((TextView) win.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.solved), ((TextView) win.findViewById(R.id.tv_text)).getText().toString());
        // Winning stores 2 for the solved level and 1 for the next one, the values that
        // LevelActivity.levelState reads.
        assertEquals(2, prefs().getInt(app.getString(R.string.Level_) + 1, 0));
        assertEquals(1, prefs().getInt(app.getString(R.string.Level_) + 2, 0));

        Activity next = AppRun.follow(game, 3000);
        assertTrue(game.isFinishing());
        // the win dialog closes before its screen does
        assertFalse(win.isShowing());
        assertTrue(next instanceof WordGridActivity && next != game);
        AppRun.idle(2000);
        assertEquals("المستوى 2", text(next, "tv_level"));
    }

    @Test
    public void gameButtonsHintVideoShareReplayMenuAndBack() {
        // With one hint stored, the first hint click spends it and the second finds none, so the
        // second opens the offer screen.
        prefs().edit().putInt(app.getString(R.string.help), 1).commit();
        Activity game = AppRun.launch(game(1));
        AppRun.idle(2000);
        assertEquals(app.getString(R.string.hint) + " (1)", text(game, "tv_help"));
        click(game, "ln_hint");
        // The hint fills the first slot of the first word with that word's first letter.
        assertEquals("ط", text(game, "t1_1"));
        assertEquals(app.getString(R.string.hint) + " (0)", text(game, "tv_help"));
        assertEquals(0, prefs().getInt(app.getString(R.string.help), -1));
        click(game, "ln_hint");
        Intent offer = shadowOf(game).getNextStartedActivity();
        assertEquals(HintHelper.class.getName(), offer.getComponent().getClassName());
        assertEquals(1, offer.getIntExtra(app.getString(R.string.level), 0));

        assertVideoOffered(game);
        click(game, "ln_shr");
        assertShared(game);

        // Tracing the third word hides its cells; replay must restore the original board and clear
        // every slot.
        traceWord(game, "ظشذج");
        assertEquals(View.INVISIBLE, view(game, "tv4").getVisibility());
        assertEquals("ظ", text(game, "t3_1"));
        click(game, "repl");
        AppRun.idle(1100);
        AppRun.screenshot(game.getWindow().getDecorView(), "grid_replay");
        for (int i = 1; i <= 16; i++) {
            assertEquals(LetterData.letters[i], text(game, "tv" + i));
            assertEquals(View.VISIBLE, view(game, "tv" + i).getVisibility());
        }
        assertEquals("", text(game, "t1_1") + text(game, "t3_1"));
        // The same word is accepted again, so replay also clears which words count as found.
        traceWord(game, "ظشذج");
        assertEquals("ظ", text(game, "t3_1"));

        click(game, "ln_adh");
        assertEquals(ma.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.onBackPressed();
        // Back leads to the level list of chapter 1; the 16 cells set the wait inside
        // assertBackToLevelList.
        assertBackToLevelList(game, 16);
    }

    @Test
    public void levelListOpensOnlyOpenLevels() {
        // Only level 3 is stored as open; level 1 is open by rule, and level 2 has nothing stored.
        prefs().edit().putInt(app.getString(R.string.Level_) + 3, 1).commit();
        Activity list = AppRun.launch(levelList(1));
        AppRun.idle(100);
        AppRun.screenshot(list.getWindow().getDecorView(), "level_list");
        assertEquals(app.getString(R.string.gr1), text(list, "tv_chapter"));
        GridView grid = list.findViewById(R.id.grid_levels);
        assertEquals(120, grid.getAdapter().getCount());
        assertEquals("1", ((TextView) grid.getChildAt(0)).getText().toString());
        // getItem returns the level number itself, so position 119 in chapter 1 is level 120.
        assertEquals(120, grid.getAdapter().getItem(119));

        // Level 2 is locked: the click starts nothing, and the list stays.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
        // Level 3 opens the 4x4 game with 3 in the intent, and the list finishes.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WordGridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra(app.getString(R.string.level), 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void smallBoardsShowChapterSlotsHintsAndButtons() {
        // Both small boards get the same checks: the screen class, the cell count, the slots per
        // answer row, the two slots the hints fill and the letters expected there.
        smallBoard(ng.class, 4, new int[] {4}, "t1_1", "t1_2", "طس");
        smallBoard(ng1.class, 9, new int[] {4, 5}, "t1_1", "t2_1", "طض");
    }

    private void smallBoard(Class<? extends Activity> screen, int cells, int[] rowLengths, String hint1, String hint2,
            String hinted) {
        prefs().edit().putInt(app.getString(R.string.help), 2).commit();
        Activity board = AppRun.launch(new Intent(app, screen).putExtra(app.getString(R.string.level), 1));
        AppRun.idle(1500);
        AppRun.screenshot(board.getWindow().getDecorView(), "board_" + screen.getSimpleName());
        assertEquals(app.getString(R.string.gr1), text(board, "tv_lvnam"));
        for (int row = 1; row <= rowLengths.length; row++) {
            // Each row shows exactly rowLengths[row - 1] slots: the last of them is visible, and
            // the one after it is gone.
            assertEquals(View.VISIBLE, view(board, "t" + row + "_" + rowLengths[row - 1]).getVisibility());
            assertEquals(View.GONE, view(board, "t" + row + "_" + (rowLengths[row - 1] + 1)).getVisibility());
        }
        for (int i = 1; i <= cells; i++) {
            assertEquals(screen.getSimpleName() + " tv" + i, LetterData.letters[i], text(board, "tv" + i));
        }
        click(board, "ln_hint");
        click(board, "ln_hint");
        // Two stored hints fill hint1 and then hint2, compared as one joined string, and leave the
        // count at 0.
        assertEquals(hinted, text(board, hint1) + text(board, hint2));
        assertEquals(app.getString(R.string.hint) + " (0)", text(board, "tv_help"));
        assertEquals(0, prefs().getInt(app.getString(R.string.help), -1));
        click(board, "repl");
        AppRun.idle(1000);
        // Replay empties both hinted slots but keeps the board letters; for example, the last cell
        // still shows letters[cells].
        assertEquals("", text(board, hint1) + text(board, hint2));
        assertEquals(LetterData.letters[cells], text(board, "tv" + cells));

        assertVideoOffered(board);
        click(board, "ln_shr");
        assertShared(board);
        click(board, "ln_adh");
        assertEquals(ma.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        board.onBackPressed();
        assertBackToLevelList(board, cells);
    }

    /**
     * Level creation (CrosswordHelper.developerBuild) on the 3x3 screen: level 19's three 3-letter
     * words take all nine cells, on the first board and on each replay, also after a failed try
     * (random; one board in a dozen or so retries after a try that used the last cell).
     */
    @Test
    public void levelCreationPlacesTheWordsOnEveryCell() {
        // developerBuild is a static flag; it is reset in finally, so a failure here cannot leave
        // later tests generating levels.
        CrosswordHelper.developerBuild = true;
        try {
            Activity board = AppRun.launch(new Intent(app, ng1.class).putExtra(app.getString(R.string.level), 19));
            AppRun.idle(1500);
            // The nine letters of level 19's three words are sorted, so they can be compared with
            // the board whatever the positions.
            char[] words = "جثدتبخطسز".toCharArray();
            Arrays.sort(words);
            // Sixty replays give many random layouts; each layout must use all nine letters and
            // must not close the screen.
            for (int round = 0; round < 60; round++) {
                StringBuilder shown = new StringBuilder();
                for (int i = 1; i <= 9; i++) {
                    shown.append(text(board, "tv" + i));
                }
                char[] letters = shown.toString().toCharArray();
                Arrays.sort(letters);
                // The sorted board letters equal the sorted word letters only when every cell
                // holds a word letter, with none repeated or missing.
                assertEquals("board " + round, new String(words), new String(letters));
                assertFalse(board.isFinishing());
                click(board, "repl");
            }
        } finally {
            CrosswordHelper.developerBuild = false;
        }
    }

    @Test
    public void tracingJoinsTheEightNeighboursAndNeverWrapsARow() {
        Activity game = AppRun.launch(game(1));
        AppRun.idle(2000);
        // Cells are numbered 1 to 16 by rows, so 6 is row 2, column 2, and its eight neighbours
        // are 1, 2, 3, 5, 7, 9, 10 and 11.
        for (int to : new int[] {1, 2, 3, 5, 7, 9, 10, 11}) {
            assertJoins(game, 6, to, true);
        }
        for (int to : new int[] {4, 8, 12, 14, 16}) {
            assertJoins(game, 6, to, false);
        }
        // right-hand column: left, up, down and the two left diagonals only
        for (int to : new int[] {7, 4, 12, 3, 11}) {
            assertJoins(game, 8, to, true);
        }
        for (int to : new int[] {9, 5, 13}) {
            assertJoins(game, 8, to, false);
        }
        // 4 ends row 1 and 5 starts row 2: the numbers are adjacent, but the cells must not join
        // across the row edge.
        assertJoins(game, 4, 5, false);
        // left-hand column: right, up, down and the two right diagonals only
        for (int to : new int[] {6, 1, 9, 2, 10}) {
            assertJoins(game, 5, to, true);
        }
        for (int to : new int[] {4, 8}) {
            assertJoins(game, 5, to, false);
        }
        // 9 is in the left column: 8 would wrap to the end of row 2, 12 is the far end of its own
        // row, and 4 is two rows up.
        for (int to : new int[] {8, 12, 4}) {
            assertJoins(game, 9, to, false);
        }
    }

    @Test
    public void aCellLeftByAStepBackJoinsAgain() {
        Activity game = AppRun.launch(game(1));
        AppRun.idle(2000);
        // Stepping back from 7 to 6 drops 7 from the path, and moving to 7 again must add it once
        // more rather than treat it as used.
        touch(game, MotionEvent.ACTION_DOWN, 6);
        touch(game, MotionEvent.ACTION_MOVE, 7);
        touch(game, MotionEvent.ACTION_MOVE, 6);
        assertEquals(LetterData.letters[6], text(game, "tv_word"));
        touch(game, MotionEvent.ACTION_MOVE, 7);
        assertEquals(LetterData.letters[6] + LetterData.letters[7], text(game, "tv_word"));
    }

    @Test
    public void winningTheChaptersLastLevelOpensTheNextChapterAndLowersNoLevel() {
        String levelKey = app.getString(R.string.Level_);
        // Level 121 is stored as solved and three hints are stored, so winning 120 must leave 121
        // at 2 and add exactly one hint.
        prefs().edit().putInt(levelKey + 121, 2).putInt(app.getString(R.string.help), 3).commit();
        Activity game = AppRun.launch(game(120));
        AppRun.idle(2000);
        traceWord(game, "ذدج");
        traceWord(game, "بحخ");
        traceWord(game, "طزضر");
        AppRun.idle(100);
        assertEquals(2, prefs().getInt(levelKey + 120, 0));
        assertEquals(2, prefs().getInt(levelKey + 121, 0));
        // Winning the chapter's last level stores 1 under Grbopen_ + 2 and under gh2, and raises
        // the hints from 3 to 4.
        assertEquals(1, prefs().getInt(app.getString(R.string.Grbopen_) + 2, 0));
        assertEquals(1, prefs().getInt("gh2", 0));
        assertEquals(4, prefs().getInt(app.getString(R.string.help), 0));
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lstlv), ((TextView) win.findViewById(R.id.tv_text)).getText().toString());
        // the last level of the chapter closes the game and starts no next level
        assertSame(game, AppRun.follow(game, 5000));
        assertTrue(game.isFinishing());
        assertFalse(win.isShowing());
    }

    private Intent levelList(int chapter) {
        return new Intent(app, LevelActivity.class).putExtra(app.getString(R.string.level_val_str), chapter);
    }

    private Intent game(int level) {
        return new Intent(app, WordGridActivity.class).putExtra(app.getString(R.string.level), level);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.file), 0);
    }

    private static View view(Activity a, String id) {
        // A view is looked up by its resource name, so ids can be built as strings such as tv + i.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void click(Activity a, String id) {
        // performClick returns false when no click listener ran, so a dead button fails the assert
        // with its id.
        assertTrue(id, view(a, id).performClick());
    }

    /** The screen's rewarded ad has loaded: video offered; taken on an even count, a hint, and the next ad loads. */
    private void assertVideoOffered(Activity a) {
        // Seeding 2 makes the count even at the click; after it, the count is 3 and the hints have
        // grown by one.
        prefs().edit().putInt(app.getString(R.string.video_cont), 2).commit();
        int hints = prefs().getInt(app.getString(R.string.help), 0);
        click(a, "lvid");
        AlertDialog video = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.gethlpv), shadowOf(video).getMessage().toString());
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        assertEquals(hints + 1, prefs().getInt(app.getString(R.string.help), -1));
        assertEquals(3, prefs().getInt(app.getString(R.string.video_cont), -1));
        click(a, "lvid");
        // A second, different dialog showing is the check that another ad became available.
        assertTrue(video != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertShared(Activity a) {
        // Share first writes the app name into the word bar, then starts a chooser that wraps a
        // send intent.
        assertEquals(app.getString(R.string.app_name), text(a, "tv_word"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is askforhlp, two spaces, then entry 0 of the conf array, the same link the
        // rating dialog opens.
        assertEquals(app.getString(R.string.askforhlp) + "  " + app.getResources().getStringArray(R.array.conf)[0],
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void assertBackToLevelList(Activity a, int cells) {
        // The wait grows with the board: 16 cells idle 16 * 30 + 250 = 730 ms, and 4 cells idle
        // 370 ms.
        AppRun.idle(cells * 30 + 250);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra(app.getString(R.string.level_val_str), 0));
        assertTrue(a.isFinishing());
    }

    /** Traces the word through the cells that show its letters (each letter is on one cell), then lets it settle. */
    private static void traceWord(Activity game, String word) {
        // For each letter, the last matching cell from 1 to 16 wins; only enabled, visible cells
        // count, so the cells of words already found are skipped.
        int[] path = new int[word.length()];
        for (int k = 0; k < word.length(); k++) {
            for (int i = 1; i <= 16; i++) {
                View cell = view(game, "tv" + i);
                if (cell.isEnabled() && cell.getVisibility() == View.VISIBLE
                        && text(game, "tv" + i).equals(word.substring(k, k + 1))) {
                    path[k] = i;
                }
            }
        }
        // The touches go DOWN on the first cell, MOVE through the rest and UP on the last, the
        // same sequence a finger drag gives.
        touch(game, MotionEvent.ACTION_DOWN, path[0]);
        for (int k = 1; k < path.length; k++) {
            touch(game, MotionEvent.ACTION_MOVE, path[k]);
        }
        touch(game, MotionEvent.ACTION_UP, path[path.length - 1]);
        AppRun.idle(1000);
    }

    private static void assertJoins(Activity game, int from, int to, boolean joins) {
        touch(game, MotionEvent.ACTION_DOWN, from);
        touch(game, MotionEvent.ACTION_MOVE, to);
        // The traced text is read before UP, while the selection still stands.
        String traced = text(game, "tv_word");
        touch(game, MotionEvent.ACTION_UP, to);
        // 600 ms lets the release settle, so the next pair starts from an empty selection.
        AppRun.idle(600);
        // A refused move expects the start letter alone; for example, 6 -> 4 expects only
        // letters[6].
        assertEquals(from + " -> " + to, LetterData.letters[from] + (joins ? LetterData.letters[to] : ""), traced);
    }

    /** One touch event at the on-screen centre of cell tvN, dispatched to the touch panel. */
    private static void touch(Activity game, int action, int cell) {
        View tile = view(game, "tv" + cell);
        int[] at = new int[2];
        // getLocationOnScreen gives the cell's top-left corner; adding half the width and half the
        // height hits its centre.
        tile.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + tile.getWidth() / 2f,
                at[1] + tile.getHeight() / 2f, 0);
        // The event goes to the liner view rather than to the cell, and the pooled event is
        // recycled after dispatch.
        game.findViewById(R.id.liner).dispatchTouchEvent(event);
        event.recycle();
    }
}
