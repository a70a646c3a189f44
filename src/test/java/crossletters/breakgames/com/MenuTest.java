/*
 * Robolectric tests that drive the app from its launcher through the splash to the main menu, then
 * check the menu's buttons and its back-to-exit toast rule. They also cover paging and locking in
 * the level picker, the settings, guide, reset and store dialogs, and the intents those screens
 * start. Every test except the first begins with menu(level), which may seed the shared
 * preferences before launch. Each test then taps buttons found by their id names and reads back
 * drawables, toasts, started intents and stored values. Stored values are read with -1 as the
 * not-stored marker, so an unwritten key can be told apart from a written zero.
 */
package crossletters.breakgames.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.crossword.SplashActivity;
import com.google.android.gms.jhbs.ga;
import com.google.android.gms.jhbs.ma;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/** The splash and the main menu (jhbs/ma) with its level, settings and store dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected link and share-text values are taken from this array by index 0 to 3 only.
     */
    private final String[] conf = app.getResources().getStringArray(R.array.conf);

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.file), 0);
    }

    private int stored(int key) {
        // Returning -1 for a missing key lets the first-run checks prove each default was actually
        // written, and lets the screen-on check rely on scron being absent.
        return prefs().getInt(app.getString(key), -1);
    }

    /** From the launcher to the menu; a level above 0 is stored as progress of an earlier run. */
    private Activity menu(int level) {
        // Level 0 leaves the preferences empty, so the app writes its own first-run defaults. Any
        // positive level is stored with firun 1 before launch.
        if (level > 0) {
            prefs().edit().putInt(app.getString(R.string.firun), 1).putInt(app.getString(R.string.level), level).commit();
        }
        // 2000 ms is when the splash hands off; startShowsSplashThenMenu shows nothing has started
        // at 1900 ms.
        return AppRun.follow(AppRun.launchApp(), 2000);
    }

    private static View byName(View root, String name) {
        // Ids are resolved from names so loops can build bu1..bu10 and similar names.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    private static Button tap(View root, String name) {
        Button button = (Button) byName(root, name);
        button.performClick();
        // Idling after the click lets work already posted by the click, such as a shown dialog or
        // a started screen, run before the caller asserts.
        AppRun.idle(0);
        return button;
    }

    private static int bg(View view) {
        // Backgrounds are compared by the drawable resource they were created from, not by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private Intent started() {
        // getNextStartedActivity consumes the intent, so each call gives the next unseen start or
        // null; the locked-level checks rely on that null.
        return shadowOf(app).getNextStartedActivity();
    }

    private Dialog openDialog(Activity menu, String button) {
        tap(menu.getWindow().getDecorView(), button);
        // getLatestDialog is the dialog created last, so the tap must open a new one for this
        // check to mean anything.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertPage(Dialog dialog, int first, int level) {
        // A page has ten buttons; button i shows level first+i-1, with cbt1 when that level is at
        // or below the stored level and cbt2 otherwise. For example, first=11 and level=10 puts 11
        // with cbt2 on bu1.
        for (int i = 1; i <= 10; i++) {
            View button = byName(dialog.getWindow().getDecorView(), "bu" + i);
            assertEquals(String.valueOf(first + i - 1), ((Button) button).getText().toString());
            assertEquals("level " + (first + i - 1), first + i - 1 <= level ? R.drawable.cbt1 : R.drawable.cbt2, bg(button));
        }
    }

    private static void back(Activity activity) {
        // Both halves of the press are sent, so handling keyed to either down or up is exercised.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle(0);
    }

    @Test
    public void startShowsSplashThenMenu() {
        // launchApp returns the splash itself, before any delay has run.
        Activity splash = AppRun.launchApp();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(app.getString(R.string.app_name_long), ((TextView) splash.findViewById(R.id.tvm)).getText().toString());
        View logo = splash.findViewById(R.id.ivlg);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.ic_launcher, bg(logo));
        AppRun.screenshot(splash.getWindow().getDecorView(), "menu_splash");

        // peekNextStartedActivity does not consume; nothing has started at 1900 ms, and the extra
        // 100 ms brings the total to the 2000 ms that menu() waits.
        AppRun.idle(1900);
        assertNull(shadowOf(app).peekNextStartedActivity());
        Activity menu = AppRun.follow(splash, 100);
        assertTrue(menu instanceof ma);
        // The splash ends itself when it starts the menu.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuFirstRunTitleButtonsMusicAndBackTwiceToExit() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so the size check proves exactly one was
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity menu = menu(0);
        // Nothing was stored before launch, so each value differing from -1 proves the app wrote
        // that default.
        assertEquals(1, stored(R.string.level));
        assertEquals(2, stored(R.string.difcult));
        assertEquals(1, stored(R.string.scron));
        assertEquals(10, stored(R.string.help));
        assertEquals(1, stored(R.string.firun));
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());

        assertEquals(app.getString(R.string.app_name_long), ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        View root = menu.getWindow().getDecorView();
        View logo = menu.findViewById(R.id.ivlafg);
        // Right after opening, no animation is attached; by 2200 ms the entrance has left a
        // fill-after one on the logo.
        assertNull(logo.getAnimation());
        AppRun.idle(2200);
        // The entrance leaves the views INVISIBLE; their kept (fill-after) scale animation is what draws them.
        assertTrue(logo.getAnimation().getFillAfter());
        assertEquals(R.drawable.ic_launcher, bg(logo));
        int[] texts = {R.string.bu1, R.string.bu2, R.string.bu3, R.string.bu4};
        int[] backs = {R.drawable.mrbs43, R.drawable.more, R.drawable.set_bu, R.drawable.orstrs};
        // texts and backs are indexed by button number minus one, so both arrays must stay in
        // bu1..bu4 order.
        for (int i = 1; i <= 4; i++) {
            Button button = (Button) byName(root, "bu" + i);
            assertEquals(app.getString(texts[i - 1]), button.getText().toString());
            assertEquals(backs[i - 1], bg(button));
            assertTrue(button.getAnimation().getFillAfter());
        }
        AppRun.screenshot(root, "menu_main");

        // The first back only shows the exit toast. After a 3100 ms wait a second back shows it
        // again (two toasts), so the double-press window is shorter than 3100 ms.
        back(menu);
        assertEquals(app.getString(R.string.backexit), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        AppRun.idle(3100);
        back(menu);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(menu.isFinishing());
        // Back pressed 2000 ms after the last toast finishes the menu, so that gap falls inside
        // the window.
        AppRun.idle(2000);
        back(menu);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playOpensGameAtSavedLevel() {
        Activity menu = menu(7);
        assertEquals(7, stored(R.string.level));
        tap(menu.getWindow().getDecorView(), "bu1");
        Intent intent = shadowOf(app).peekNextStartedActivity();
        assertEquals(ga.class.getName(), intent.getComponent().getClassName());
        // Play carries no level extra, yet the game shows 7, so it reads the stored level; the
        // level picker, by contrast, passes an explicit extra.
        assertFalse(intent.hasExtra(app.getString(R.string.level)));
        Activity game = AppRun.follow(menu, 0);
        assertTrue(game instanceof ga);
        assertEquals(app.getString(R.string.levnm) + 7, ((TextView) game.findViewById(R.id.tvlev)).getText().toString());
        // g2 holds nine entries per level, starting with the name, so 9*6 = 54 = 9*(7-1) is the
        // name entry of level 7.
        assertEquals(app.getResources().getStringArray(R.array.g2)[9 * 6],
                ((TextView) game.findViewById(R.id.tv_lvnam)).getText().toString());
        // Keep-screen-on follows the stored scron: off here (never stored), on once it is 1.
        assertEquals(0, game.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        // After scron is written, a second game started from the same menu has the flag set, so
        // the value is read each time a game starts.
        prefs().edit().putInt(app.getString(R.string.scron), 1).commit();
        tap(menu.getWindow().getDecorView(), "bu1");
        game = AppRun.follow(menu, 0);
        assertEquals(FLAG_KEEP_SCREEN_ON, game.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void levelDialogPagesAndOpensOnlyOpenLevels() {
        Activity menu = menu(3);
        Dialog dialog = openDialog(menu, "bu2");
        View root = dialog.getWindow().getDecorView();
        assertEquals(app.getString(R.string.levesmen), ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertPage(dialog, 1, 3);
        AppRun.screenshot(root, "menu_levels");

        // next and back move by ten levels; back from levels 11-20 returns to 1-10.
        tap(root, "next");
        assertPage(dialog, 11, 3);
        tap(root, "back");
        assertPage(dialog, 1, 3);

        // Level 4 is above the stored 3, so its button starts nothing and the dialog stays open.
        tap(root, "bu4");
        assertNull(started());
        assertTrue(dialog.isShowing());
        tap(root, "bu3");
        Intent intent = started();
        assertEquals(ga.class.getName(), intent.getComponent().getClassName());
        // The picker passes the chosen level as an explicit int extra, and closes itself.
        assertEquals(3, intent.getIntExtra(app.getString(R.string.level), 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsDialog() {
        Activity menu = menu(7);
        Dialog settings = openDialog(menu, "bu3");
        View root = settings.getWindow().getDecorView();
        assertEquals(app.getString(R.string.setng), ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        AppRun.screenshot(root, "menu_settings");
        View sound = root.findViewById(R.id.iv_sound);
        View screen = root.findViewById(R.id.iv_scr);
        // firun was seeded, so volume and scron were never written: the sound icon shows sound and
        // the screen icon shows sound_off. One click on each then writes 1 to both.
        assertEquals(R.drawable.sound, bg(sound));
        assertEquals(R.drawable.sound_off, bg(screen));
        sound.performClick();
        screen.performClick();
        assertEquals(1, stored(R.string.volume));
        assertEquals(app.getString(R.string.soundoff), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored(R.string.scron));
        root.findViewById(R.id.iv_close).performClick();
        assertFalse(settings.isShowing());

        // A reopened dialog draws its icons from the stored values, so both drawables swap;
        // clicking again writes 0 to both.
        settings = openDialog(menu, "bu3");
        root = settings.getWindow().getDecorView();
        sound = root.findViewById(R.id.iv_sound);
        screen = root.findViewById(R.id.iv_scr);
        assertEquals(R.drawable.sound_off, bg(sound));
        assertEquals(R.drawable.sound, bg(screen));
        sound.performClick();
        screen.performClick();
        assertEquals(0, stored(R.string.volume));
        assertEquals(app.getString(R.string.soundon), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.sound, bg(sound));
        assertEquals(0, stored(R.string.scron));
        assertEquals(R.drawable.sound_off, bg(screen));

        // The share text is share_intent, two spaces, then conf[0], wrapped in an ACTION_SEND
        // inside a chooser; sharing closes the dialog.
        tap(root, "bu_share");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_intent) + "  " + conf[0], share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(settings.isShowing());

        settings = openDialog(menu, "bu3");
        // The guide opens as a second dialog; the settings dialog is still used by the taps after
        // it.
        tap(settings.getWindow().getDecorView(), "bu_gud");
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide != settings && guide.isShowing());
        View guideRoot = guide.getWindow().getDecorView();
        assertEquals(app.getString(R.string.wayp), ((TextView) guideRoot.findViewById(R.id.tv_title)).getText().toString());
        // The pager adapter and the indicator must agree at six pages.
        assertEquals(6, ((ViewPager) guideRoot.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(6, ((CircleIndicator) guideRoot.findViewById(R.id.indicator)).getChildCount());
        AppRun.screenshot(guideRoot, "menu_guide");
        guideRoot.findViewById(R.id.ivlcose).performClick();
        assertFalse(guide.isShowing());

        // Facebook page and contact open the web page, or the Facebook app's link when it is installed.
        tap(settings.getWindow().getDecorView(), "busfc");
        // With no package named by R.string.fbc installed, busfc opens conf[3].
        assertEquals(conf[3], started().getDataString());
        settings = openDialog(menu, "bu3");
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = app.getString(R.string.fbc);
        // Installing a PackageInfo carrying only that package name is enough for bu_con to open
        // conf[2] instead.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        tap(settings.getWindow().getDecorView(), "bu_con");
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(conf[2], link.getDataString());

        settings = openDialog(menu, "bu3");
        tap(settings.getWindow().getDecorView(), "burt");
        assertEquals(conf[0], started().getDataString());

        // Reset: after confirming, the game starts again at the splash and the menu begins at level 1.
        settings = openDialog(menu, "bu3");
        tap(settings.getWindow().getDecorView(), "bu_reset");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button resets progress and shows resetdone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        assertEquals(app.getString(R.string.resetdone), ShadowToast.getTextOfLatestToast());
        // The menu finishes, the next start is the splash, and after its 2000 ms the level seeded
        // as 7 reads 1 again.
        assertTrue(menu.isFinishing());
        Activity splash = AppRun.follow(menu, 0);
        assertTrue(splash instanceof SplashActivity);
        AppRun.follow(splash, 2000);
        assertEquals(1, stored(R.string.level));
    }

    @Test
    public void storeDialogOpensStoreLink() {
        Activity menu = menu(0);
        tap(menu.getWindow().getDecorView(), "bu4");
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        AppRun.screenshot(store.getWindow().getDecorView(), "menu_store");
        // The store dialog's message is stor2, and its positive button opens conf[1] with
        // ACTION_VIEW.
        assertEquals(app.getString(R.string.stor2), shadowOf(store).getMessage().toString());
        store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(conf[1], link.getDataString());
    }

    @Test
    public void levelPagesStopAtFirstAndLastPage() {
        // Back on the first page stays there.
        Activity menu = menu(115);
        Dialog dialog = openDialog(menu, "bu2");
        View root = dialog.getWindow().getDecorView();
        tap(root, "back");
        assertPage(dialog, 1, 115);
        // Eleven taps (pages 2 to 12) reach levels 111-120; one more next stays there, and back
        // then gives 101-110.
        for (int page = 2; page <= 12; page++) {
            tap(root, "next");
        }
        assertPage(dialog, 111, 115);
        tap(root, "next");
        assertPage(dialog, 111, 115);
        tap(root, "back");
        assertPage(dialog, 101, 115);
    }

    @Test
    public void levelOpenLockedRuleAtPageEdges() {
        // Stored level 10 is the last button of page 1, so all of page 1 is open and page 2 starts
        // locked; tapping level 11 starts nothing.
        Activity menu = menu(10);
        Dialog dialog = openDialog(menu, "bu2");
        View root = dialog.getWindow().getDecorView();
        assertPage(dialog, 1, 10);
        tap(root, "next");
        // Page 2 shows levels 11-20, all drawn locked because each is above 10.
        assertPage(dialog, 11, 10);
        tap(root, "bu1");
        assertNull(started());

        // Raising the level to 11 and opening a fresh dialog unlocks level 11 only, so bu2 (level
        // 12) still starts nothing.
        prefs().edit().putInt(app.getString(R.string.level), 11).commit();
        dialog.dismiss();
        dialog = openDialog(menu, "bu2");
        root = dialog.getWindow().getDecorView();
        tap(root, "next");
        assertPage(dialog, 11, 11);
        tap(root, "bu2");
        assertNull(started());
    }
}
