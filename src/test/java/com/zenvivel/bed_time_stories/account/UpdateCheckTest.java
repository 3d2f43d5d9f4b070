/*
 * Exercises the splash screen's in-app update check against Play Core's fake update manager.
 * splashWith puts a Store into the splash before its lifecycle runs, so the check talks to the
 * fake. Store records each flow as type/request code, so a test can see which flow the splash
 * chose. The install listener's logging is captured through a Timber tree that is planted only
 * when needed and uprooted after every test. The last test uses the splash's own manager, whose
 * info request fails without the store, and checks that routing still goes on.
 */
package com.zenvivel.bed_time_stories.account;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.tasks.Task;
import com.zenvivel.bed_time_stories.TestSupport;
import com.zenvivel.bed_time_stories.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.LazyKt;
import timber.log.Timber;

import static org.junit.Assert.*;

/** Job 2: the update check on the splash, with Play Core's FakeAppUpdateManager as the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /** The fake store, also noting each update flow the app starts as "type/request code". */
    static class Store extends FakeAppUpdateManager {
        /**
         * Entries read like AppUpdateType.FLEXIBLE + "/1991", using the integer value of the type
         * constant.
         */
        final List<String> flows = new ArrayList<>();

        Store() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            flows.add(type + "/" + requestCode);
            // Calling through keeps the fake's own state, such as its confirmation dialog, in
            // step.
            return super.startUpdateFlowForResult(info, type, activity, requestCode);
        }
    }

    /** What the install listener logs for the states it does not act on. */
    private final List<String> logged = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logged.add(message);
        }
    };

    @After
    public void uproot() {
        // Timber's planted trees are static, so without this a tree from one test would keep
        // collecting log lines in the next.
        Timber.uprootAll();
    }

    /** Starts the splash with the store handed to the field its manager comes from. */
    static SplashActivity splashWith(AppUpdateManager store) throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The value is set before setup() runs onCreate, so the update check uses the store.
        // lazyOf wraps the already-built store as an initialised Lazy.
        Field field = SplashActivity.class.getField("updateManager");
        field.setAccessible(true);
        field.set(controller.get(), LazyKt.lazyOf(store));
        return controller.setup().get();
    }

    @Test
    public void availableUpdateStartsTheFlexibleFlowAndListensToIt() throws Exception {
        Store store = new Store();
        // Makes an update with version code 2 available.
        store.setUpdateAvailable(2);
        splashWith(store);
        TestSupport.idle(0);
        assertEquals(Arrays.asList(AppUpdateType.FLEXIBLE + "/1991"), store.flows);
        assertTrue(store.isConfirmationDialogVisible());

        // Planted only now, so logged holds just what is logged from this point on.
        Timber.plant(tree);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        store.completeUpdate();
        store.installCompletes();
        // PENDING, DOWNLOADING and INSTALLING are logged; DOWNLOADED and INSTALLED are handled.
        assertEquals(Arrays.asList("InstallStateUpdatedListener: state: 1",
                "InstallStateUpdatedListener: state: 2", "InstallStateUpdatedListener: state: 3"), logged);

        // INSTALLED unregistered the listener: a later flow is not heard.
        store.setUpdateAvailable(3);
        // The test starts this flow itself. If the listener were still registered, accepting the
        // flow would log a fourth line.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, (Activity) null, 7);
        store.userAcceptsUpdate();
        assertEquals(3, logged.size());
    }

    @Test
    public void updateInProgressResumesImmediatelyAndResultsAreChecked() throws Exception {
        Store store = new Store();
        store.setUpdateAvailable(2);
        // An immediate flow accepted before the splash opens leaves an update in progress, which
        // the splash resumes.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.IMMEDIATE, (Activity) null, 1991);
        store.userAcceptsUpdate();
        // Cleared so that flows holds only what the splash starts.
        store.flows.clear();
        SplashActivity splash = splashWith(store);
        TestSupport.idle(0);
        assertEquals(Arrays.asList(AppUpdateType.IMMEDIATE + "/1991"), store.flows);

        // Only a non-OK result with request code 1991 shows the toast; an OK result or any other
        // code shows nothing.
        splash.onActivityResult(1991, Activity.RESULT_OK, null);
        splash.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        splash.onActivityResult(1991, Activity.RESULT_CANCELED, null);
        assertEquals("App Update failed, please try again on the next app launch.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutThePlayStoreTheInfoTaskFailsAndTheSplashStillRoutes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is the splash's own manager. Without the Play Store its info task completes
        // unsuccessfully, and 2000 ms of app clock lets both the task and the routing finish.
        Task<AppUpdateInfo> info = splash.getAppUpdateManager().getAppUpdateInfo();
        TestSupport.idle(2000);
        assertTrue(info.isComplete());
        assertFalse(info.isSuccessful());
        assertTrue(splash.isFinishing());
        assertNotNull(TestSupport.nextStarted());
    }
}
