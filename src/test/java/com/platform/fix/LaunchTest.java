/*
 * Starts the app from its launcher screen and checks where a first run goes. The other tests share
 * launch to reach later screens the way a real start does.
 */
package com.platform.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the app from its launcher and returns the screen it hands on to. */
    static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper work posted during setup before checking that the splash finished and
        // started the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchFromTheLauncherOpensTheAgreementInTheGameApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        Intent next = launch();
        assertEquals(H2AgreeActivity.class.getName(), next.getComponent().getClassName());
        // Building the agreement screen from the handed-on intent checks that it starts without
        // error.
        Robolectric.buildActivity(H2AgreeActivity.class, next).setup();
    }
}
