/*
 * Drives the whole app under Robolectric from a single JUnit test and prints what each screen
 * shows. start may first create an account, then binds VideoService and launches the manifest's
 * launcher activity. After that it runs each step and lets follow advance time and pick up newly
 * started activities. current, shownDialog and shownToast are the state the helpers share: find
 * searches shownDialog before current, and print updates shownDialog and shownToast so each dialog
 * and toast is printed only once.
 */
package com.zenvivel.bed_time_stories;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.zenvivel.bed_time_stories.service.VideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric, the Android host here, from the
 * launcher activity of the manifest, with the Firebase stand-ins, and prints each screen it reaches:
 * the activity's name and the texts it shows, then any dialog and toast.
 * -Dstart.user=email:password creates that account in the stand-in and signs it in first.
 * -Dstart.steps=click:id,type:id=text,... acts on the screen shown, one step after another;
 * start:Class?extra=value&... opens an activity by intent, grant:permission grants a permission,
 * pick:path answers the screen's open chooser with that file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by show each time a new activity is built; every step acts on whichever activity
     * was shown last.
     */
    private Activity current;
    private Dialog shownDialog;
    private CharSequence shownToast;

    @Test
    public void start() {
        String user = System.getProperty("start.user");
        // A value without a colon is ignored. Splitting with limit 2 keeps any further colons in
        // the password, so a:b:c registers account a with password b:c.
        if (user != null && user.contains(":")) {
            String[] account = user.split(":", 2);
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(account[0], account[1]);
            // Idling the main looper lets the account task's callbacks finish before the launcher
            // activity starts.
            ShadowLooper.idleMainLooper();
        }
        // The host binds the player service for the app, as the device would.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        // Any bindService call the app makes for the VideoService component receives this
        // service's binder, so binding activities get the player that already exists.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(service, VideoService.class), service.onBind(new Intent()));
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        follow();
        // The empty default splits into a single empty step, which the isEmpty check skips, so no
        // steps run.
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("-- " + step);
            // Limit 2 keeps colons inside the target, and a step without a colon, such as back,
            // gets an empty target.
            String[] parts = step.split(":", 2);
            String target = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("type")) {
                // type:et_name=abc sets that field's text to abc; without an equals sign, the
                // field is emptied.
                String[] field = target.split("=", 2);
                ((TextView) find(field[0])).setText(field.length > 1 ? field[1] : "");
            } else if (parts[0].equals("click")) {
                // performClick runs the view's click listener at once; the follow after the step
                // picks up any activity it started.
                find(target).performClick();
            } else if (parts[0].equals("back")) {
                current.onBackPressed();
            } else if (parts[0].equals("start")) {
                // start:X?k=v&k2 adds extras k=v and k2="" as strings. X must be a full class
                // name, because both setClassName here and Class.forName in show rely on it.
                String[] query = target.split("\\?", 2);
                Intent intent = new Intent().setClassName(app, query[0]);
                if (query.length > 1) for (String extra : query[1].split("&")) {
                    String[] pair = extra.split("=", 2);
                    intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                show(intent);
            } else if (parts[0].equals("grant")) {
                // Grants the permission at the application level, so later checks by any activity
                // see it as granted.
                shadowOf(app).grantPermissions(target);
            } else if (parts[0].equals("pick")) {
                org.robolectric.shadows.ShadowActivity.IntentForResult asked;
                do {
                    asked = shadowOf(current).getNextStartedActivityForResult();
                } while (asked != null && asked.intent.getAction().endsWith("REQUEST_PERMISSIONS"));
                if (asked == null) throw new IllegalStateException("nothing waits for a result");
                // Delivers the result to current as if the chooser had returned RESULT_OK with a
                // file Uri for the given path; Uri.fromFile does not check that the file exists.
                shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new java.io.File(target))));
            }
            // Runs after every step, so a screen change caused by the step is printed before the
            // next step looks up views.
            follow();
        }
    }

    private View find(String idName) {
        // getIdentifier gives 0 for a name that is not an id resource, so a misspelled name ends
        // in the no-view exception below.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // A dialog that is still showing is searched first, so an id present in both the dialog
        // and the activity resolves to the dialog's view.
        View view = shownDialog != null && shownDialog.isShowing()
                ? shownDialog.getWindow().getDecorView().findViewById(id) : null;
        if (view == null) view = current.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return view;
    }

    private void show(Intent intent) {
        try {
            // The class comes from the intent's component, so only explicit intents can be shown.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume with this intent, so the
            // screen is fully drawn before print reads it.
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        print();
    }

    /** Lets the app's clock run for up to ten seconds, following each activity it starts. */
    private void follow() {
        // Each pass idles 500 ms, so 20 passes give ten seconds. Finding a new activity resets i
        // to 0, and the loop's increment then leaves the new screen 19 more passes, or 9.5
        // seconds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Each started intent is taken off the queue here, so intents without a component are
            // consumed and dropped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(next);
                i = 0;
            }
        }
        print();
    }

    private void print() {
        System.out.println("== " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView(), "  ");
        // shownDialog is updated even when the latest dialog has closed, and find then skips it
        // through the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        shownDialog = dialog;
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // A toast is printed only when its text differs from the last one printed, so the same
        // text shown twice in a row appears once.
        if (toast != null && !toast.equals(shownToast)) System.out.println("  [toast] " + toast);
        shownToast = toast;
    }

    private void printTexts(View view, String indent) {
        // A view that is invisible or gone hides its whole subtree, because the recursion stops
        // here.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views without an id get no prefix. An id with no resource entry gets an empty name,
            // so the line starts with a bare colon.
            String name = view.getId() > 0 ? safeName(view.getId()) + ": " : "";
            // Buttons are TextViews too, so their labels print. An empty field prints its hint in
            // parentheses, for example et_name: (hint text).
            if (text.getText().length() > 0) System.out.println(indent + name + text.getText());
            else if (text.getHint() != null) System.out.println(indent + name + "(" + text.getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the same indent, so nesting depth does not show in the output.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    private String safeName(int id) {
        try {
            // Ids created at run time have no entry, and the lookup throws a RuntimeException,
            // which is turned into an empty name here.
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
