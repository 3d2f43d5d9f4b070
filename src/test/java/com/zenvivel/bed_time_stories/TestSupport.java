/*
 * Static helpers the tests share. idle and until advance Robolectric's main looper, which lets
 * queued callbacks and pending tasks finish. nextStarted takes the application's started intents
 * off the queue one at a time. signIn and signOut set the FirebaseAuth user that the screens read
 * when they open.
 */
package com.zenvivel.bed_time_stories;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Plays the host's part in tests: runs the main looper and reads the activities the app starts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the app's clock forward, so posted work and the stand-ins' tasks complete. */
    public static void idle(long millis) {
        // The first call runs work already due. The timed call advances the clock and runs what
        // falls due within it, and the last call runs whatever those tasks posted.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the clock until the condition holds, for 10 s at most, and says whether it holds; ExoPlayer
     * and Glide work on threads of their own.
     */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock, and sleeping gives the other
        // threads time to move on.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates a new account in the sign-in stand-in and leaves it signed in; returns its e-mail. */
    public static String signIn() {
        // Eight random characters give each call its own address, so repeated calls do not meet an
        // account that already exists.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // Lets the create task complete, so the new user is current before the e-mail is returned.
        idle(0);
        return email;
    }

    public static void signOut() {
        FirebaseAuth.getInstance().signOut();
    }
}
