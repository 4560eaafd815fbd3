/*
 * Checks that setting up the splash screen throws ArithmeticException, and that after four seconds
 * of simulated main-thread time nothing was started from the application.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnapPhoSD_SplashActivityTest {

    @Test
    public void startUpCheckRefusesAnUnlistedPackage() {
        try {
            Robolectric.buildActivity(SnapPhoSD_SplashActivity.class).setup();
            fail("the splash went on");
        } catch (ArithmeticException refused) {
            // the splash's own check: the native list does not name this app
        }
        // Moves the looper clock past any start the splash may have posted with a delay before it
        // threw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
