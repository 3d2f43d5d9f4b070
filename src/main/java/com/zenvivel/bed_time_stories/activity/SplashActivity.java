/*
 * Shows a splash screen for two seconds, then sends a signed-in user to HomeActivity and anyone
 * else to MainActivity. Meanwhile it asks the Play Core update manager for update information. The
 * manager and the install listener are built lazily on first use, both bound to this activity.
 * onCreate and onResume each request update info; the onResume listener may start an update flow
 * under request code 1991, and onActivityResult shows a toast when that flow does not return
 * RESULT_OK.
 */
package com.zenvivel.bed_time_stories.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.R;

import app.listeners.InstallStateListener;
import app.listeners.UpdateResultListener;
import app.services.AppSession;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before onCreate's posted task starts the next screen.
     */
    public final long splashDelay = 2000;
    /**
     * Built on the first getValue, so the factory receives the activity once it is running rather
     * than while it is being constructed.
     */
    public final Lazy<AppUpdateManager> updateManager;
    /**
     * Built lazily like the update manager, with this activity passed to its constructor.
     */
    public final Lazy<InstallStateListener> installListener;

    public SplashActivity() {
        final Function0<AppUpdateManager> updateManagerProvider = new Function0<AppUpdateManager>() {
            @Override
            public AppUpdateManager invoke() {
                Context context = SplashActivity.this;
                return AppUpdateManagerFactory.create(context);
            }
        };
        this.updateManager = LazyKt.lazy(updateManagerProvider);
        this.installListener = LazyKt.lazy(new Function0<InstallStateListener>() {
            @Override
            public InstallStateListener invoke() {
                return new InstallStateListener(SplashActivity.this);
            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The update check runs alongside the delayed navigation below and does not hold it back.
        Task<AppUpdateInfo> task = getAppUpdateManager().getAppUpdateInfo();
        UpdateResultListener callback = new UpdateResultListener<>(this);
        // The listener is called on the main thread, so it may touch the activity's views and
        // state directly.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
        // After 2000 ms this starts the next screen, but not once the splash is finishing, as it
        // was already left. A signed-in user opens HomeActivity, otherwise
        // MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (SplashActivity.this.isFinishing()) return;
                Intent intent;
                if (AppSession.getAuth().getCurrentUser() != null) {
                   intent = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                   intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                SplashActivity.this.startActivity(intent);
                // Finishing takes the splash off the back stack, so Back from the next screen does
                // not return to it.
                SplashActivity.this.finish();
            }
        }, this.splashDelay);
    }

    @Override
    public void onResume() {
        super.onResume();
        Task<AppUpdateInfo> task = getAppUpdateManager().getAppUpdateInfo();
        OnSuccessListener<AppUpdateInfo> updateInfoListener = new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo result) {
                AppUpdateInfo appUpdateInfo = result;
                if (appUpdateInfo.installStatus() == 11) {
                    SplashActivity.handleUpdateDownloaded(SplashActivity.this);
                }
                try {
                    // A SendIntentException from starting the flow is only printed, and the splash
                    // carries on as before.
                    if (appUpdateInfo.updateAvailability() == 3) {
                        // 1991 is the request code that onActivityResult matches to recognise this
                        // flow's result.
                        SplashActivity.getUpdateManagerFor(SplashActivity.this).startUpdateFlowForResult(appUpdateInfo, 1, SplashActivity.this, 1991);
                    }
                } catch (IntentSender.SendIntentException exception) {
                    exception.printStackTrace();
                }
            }
        };
        // A null task throws a NullPointerException before any listener is attached.
        if (task == null) {
            throw null;
        }
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateInfoListener);

    }

    /**
     * Every access goes through the lazy, so all callers share one manager instance.
     */
    public final AppUpdateManager getAppUpdateManager() {
        return this.updateManager.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for any other request code are ignored here.
        if (requestCode != 1991) {
            return;
        }
        // -1 is Activity.RESULT_OK, so any other result, a cancelled flow included, shows the
        // toast.
        if (resultCode != -1) {
            Toast.makeText(this, "App Update failed, please try again on the next app launch.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Throws a NullPointerException for a null activity and otherwise returns with no effect.
     */
    public static final void handleUpdateDownloaded(SplashActivity splashActivity) {
        if (splashActivity == null) {
            throw null;
        }
    }

    /**
     * Static route to the lazily built manager, called from the anonymous listener in onResume.
     */
    public static final AppUpdateManager getUpdateManagerFor(SplashActivity splashActivity) {
        return splashActivity.getAppUpdateManager();
    }
}
