/*
 * Drives the app's report-abuse dialog and the add-loved-one form under Robolectric, then checks
 * the mail they send by reading it back from an in-process GreenMail SMTP server. Before each test
 * the server starts on a free loopback port, and its host, port, login and a no-SSL flag are
 * published as smtp.* system properties for the mail sender to read. After each test the server
 * stops and those properties are cleared, so no test inherits another's settings. The report tests
 * open the story screen through openStory. Because the mail goes out off the main thread, they
 * wait for its result toast through awaitToast.
 */
package com.zenvivel.bed_time_stories.mail;

import android.app.AlertDialog;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import javax.mail.internet.MimeMessage;

import app.data.model.StoryModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Report abuse and the invite mail, sent by EmailTask to a GreenMail SMTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * Port 0 with dynamicPort lets GreenMail pick any free port, so the real port is only known
     * after start and must be read back from the server.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());

    @Before
    public void pointMailAtLoopback() {
        smtp.start();
        // Registers the only account the server accepts; its user and password must match the
        // smtp.user and smtp.password properties set below, or every send fails the login.
        smtp.setUser("mailer@app.example", "mailer", "secret");
        System.setProperty("smtp.host", "127.0.0.1");
        // Read after start because, with a dynamic port, the number exists only once the server is
        // listening.
        System.setProperty("smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        System.setProperty("smtp.ssl", "false");
        System.setProperty("smtp.user", "mailer");
        System.setProperty("smtp.password", "secret");
    }

    @After
    public void stop() {
        smtp.stop();
        // Clears exactly the five keys set in the before-hook; a key added there must be added
        // here too, or it leaks into later tests in the same JVM.
        for (String key : new String[]{"host", "port", "ssl", "user", "password"}) {
            System.clearProperty("smtp." + key);
        }
    }

    @Test
    public void reportAbuseMailsTheTypedText() throws Exception {
        HomeActivity home = openStory();
        home.findViewById(R.id.bt_report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText message = dialog.findViewById(R.id.tv_alert_message);
        // A whitespace-only message counts as invalid: the dialog stays open with a field error
        // and nothing is mailed.
        message.setText("   ");
        dialog.findViewById(R.id.bt_positive).performClick();
        assertEquals("Enter valid message !", String.valueOf(message.getError()));
        assertTrue(dialog.isShowing());

        message.setText("This story is not for children");
        dialog.findViewById(R.id.bt_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Content Reported !", awaitToast());
        MimeMessage[] received = smtp.getReceivedMessages();
        // Had the blank attempt been sent as well, this count would be 2.
        assertEquals("only the valid message was sent", 1, received.length);
        assertEquals("Report Abuse : Stor-EE", received[0].getSubject());
        assertEquals("reports@stories.example", received[0].getAllRecipients()[0].toString());
        assertEquals("mailer@app.example", received[0].getFrom()[0].toString());
        assertEquals("This story is not for children", GreenMailUtil.getBody(received[0]).trim());

        // Second pass: the negative button only closes the dialog.
        home.findViewById(R.id.bt_report).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.findViewById(R.id.bt_negative).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void addingLovedOneWithoutProfileMailsInvite() throws Exception {
        String sharer = TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each idle lets the fragment change or data load started by the previous click finish
        // before the next view is looked up.
        TestSupport.idle(100);
        home.findViewById(R.id.settings).performClick();
        TestSupport.idle(100);
        home.findViewById(R.id.bt_loved_ones).performClick();
        TestSupport.idle(100);
        home.findViewById(R.id.bt_add_connection).performClick();
        TestSupport.idle(100);
        // A random address each run, so the invited person has no profile and no earlier
        // connection, which is the case the test name expects to produce a mail.
        String invited = "n" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        ((EditText) home.findViewById(R.id.et_name)).setText("Grandma");
        ((EditText) home.findViewById(R.id.et_email)).setText(invited);
        ((EditText) home.findViewById(R.id.et_phone)).setText("9876543210");
        home.findViewById(R.id.bt_submit).performClick();
        TestSupport.idle(100);
        TestSupport.idle(100);

        // The invite has no toast to wait on, so this blocks for up to ten seconds until one
        // message arrives.
        assertTrue(smtp.waitForIncomingEmail(10000, 1));
        MimeMessage invite = smtp.getReceivedMessages()[0];
        assertEquals(invited, invite.getAllRecipients()[0].toString());
        assertEquals("Stor-EE", invite.getSubject());
        String body = GreenMailUtil.getBody(invite);
        assertTrue(body, body.contains("play.google.com/store/apps/details?id=com.example.stories"));
        assertTrue(body, body.contains("shared by : " + sharer));
    }

    @Test
    public void reportWithMailServerDownSendsNothingAndKeepsRunning() {
        HomeActivity home = openStory();
        // Stopping the server before the click makes the send fail; the test expects a failure
        // toast, an activity still running and no message stored.
        smtp.stop();
        home.findViewById(R.id.bt_report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.tv_alert_message)).setText("Please check this story");
        dialog.findViewById(R.id.bt_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Mail not sent", awaitToast());
        assertFalse(home.isFinishing());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    /** Home, then the story screen the way the playlist opens it, for a public story. */
    private static HomeActivity openStory() {
        TestSupport.signIn();
        String id = "s" + UUID.randomUUID().toString().substring(0, 8);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idle(100);
        // Navigates straight to the story screen with a freshly made id, so no story from an
        // earlier test is reused.
        home.onNavigate("story", new StoryModel(id, "The Moon", "c-" + id,
                "gs://stories-app.example/stories/" + id, "Ann", 0L, 0L, false, true));
        TestSupport.idle(100);
        // Drops toasts raised while Home and the story loaded, so awaitToast sees only the mail
        // task's toast.
        ShadowToast.reset();
        return home;
    }

    /** EmailTask mails on a background thread and toasts on the main looper: wait for that toast. */
    private static String awaitToast() {
        // Polls for at most ten seconds, pumping the main looper every 20 ms so that a toast
        // posted from the background thread is actually shown.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Exactly one toast is required: a timeout leaves zero and fails here, and a second toast
        // also fails.
        assertEquals("the mail task finished", 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }
}
