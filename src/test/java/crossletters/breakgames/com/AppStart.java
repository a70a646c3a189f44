/*
 * One run that launches the launcher activity and saves a screenshot of it. It then runs the main
 * looper for three seconds and launches the screen started last, or keeps the first one if none
 * was started. After one more second it takes a second screenshot, and both screen names go to
 * standard output.
 */
package crossletters.breakgames.com;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does (mvn test -Dtest=AppStart): the launcher screen, then what it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() {
        Activity splash = AppRun.launchApp();
        System.out.println("Screen shown: " + splash.getClass().getName() + " -> "
                + AppRun.screenshot(splash.getWindow().getDecorView(), "splash"));
        Activity screen = AppRun.follow(splash, 3000);
        AppRun.idle(1000);
        System.out.println("Screen shown: " + screen.getClass().getName() + " -> "
                + AppRun.screenshot(screen.getWindow().getDecorView(), "start"));
    }
}
