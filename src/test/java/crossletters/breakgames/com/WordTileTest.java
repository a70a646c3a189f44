/*
 * Starts each of two word-tile screens from an Intent under Robolectric and checks that the launch
 * returns within a second. Both tests then run the same steps: wait, dismiss the dialog that
 * opens, take screenshots, send a touch gesture and tap one tile. The steps depend on order: the
 * dialog is read only after the idle step, and touches come only after it is closed.
 */
package crossletters.breakgames.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.pauni;
import com.zenbevio.practun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The word-tile screens: nothing in the app opens them, so they are started from an Intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordTileTest {

    @Test
    public void pauniStartsAtOnceAndTakesTouchesAndTaps() {
        startTouchAndTap(pauni.class, "pauni");
    }

    @Test
    public void practunStartsAtOnceAndTakesTouchesAndTaps() {
        startTouchAndTap(practun.class, "practun");
    }

    // The start reveals three hints (the third attaches the tile listeners) and opens the training
    // dialog; it must not stall the main thread for 40 s.
    private static void startTouchAndTap(Class<? extends Activity> screen, String name) {
        long start = SystemClock.uptimeMillis();
        Activity tiles = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        // The launch is timed by itself, so slow work started by the activity fails here rather
        // than being hidden by the idle step below.
        assertTrue(SystemClock.uptimeMillis() - start < 1000);
        AppRun.idle(1000);
        // This returns the dialog shown most recently; if none opened it is null, and the next
        // line fails with a NullPointerException.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        AppRun.screenshot(alert.getWindow().getDecorView(), name + "_alert");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.screenshot(tiles.getWindow().getDecorView(), name);

        View touch = tiles.findViewById(R.id.ln_touch);
        // Down, move and up at (40, 40) inside the view form one complete gesture; each must be
        // consumed, so the touch listener has to be attached by then.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            assertTrue(touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 40, 40, 0)));
        }
        TextView tile = tiles.findViewById(R.id.tv234);
        // A known letter is set first, so the check does not depend on which letter the start
        // dealt to this tile.
        tile.setText("ك");
        tile.performClick();
        assertEquals("ك", ((TextView) tiles.findViewById(R.id.tv_answer)).getText().toString());
    }
}
