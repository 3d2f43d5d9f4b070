/*
 * Checks the launch path. The manifest's launcher is SplashActivity, which starts nothing during
 * its first 1.9 seconds and is finishing by 2.1 seconds. It opens MainActivity when signed out and
 * HomeActivity when signed in. TestSupport supplies the idle, started-activity and sign-in
 * helpers.
 */
package com.zenvivel.bed_time_stories;

import android.content.Intent;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.zenvivel.bed_time_stories.activity.MainActivity;
import com.zenvivel.bed_time_stories.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 1900 ms and then 200 ms bracket the splash delay: nothing has started at 1.9 s, while at
        // 2.1 s an activity has started and the splash is finishing.
        TestSupport.idle(1900);
        assertNull("the splash waits two seconds", TestSupport.nextStarted());
        TestSupport.idle(200);
        assertTrue(splash.isFinishing());
        // Returns the intent the splash started, so each test checks only its target class.
        return TestSupport.nextStarted();
    }

    @Test
    public void launcherOpensWelcomeWhenSignedOut() {
        // The sign-in state is set before the splash is created, so the splash already sees it
        // when its delay ends.
        TestSupport.signOut();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherOpensHomeWhenSignedIn() {
        TestSupport.signIn();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
