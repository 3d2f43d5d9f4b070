/*
 * Acts on Play Core's app update info for the splash screen. When an update is available it
 * prefers a flexible update to an immediate one. In the flexible case it first registers the
 * activity's install listener, and then starts the update flow for the chosen type with request
 * code 1991. When no update is available it does nothing.
 */
package app.listeners;

import android.content.IntentSender;

import com.zenvivel.bed_time_stories.activity.SplashActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public final  class UpdateResultListener<ResultT> implements OnSuccessListener<AppUpdateInfo> {
    public final SplashActivity activity;

    @Override
    public void onSuccess( AppUpdateInfo o) {
        AppUpdateInfo appUpdateInfo = o;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // Picks the first update type that is allowed
                Integer updateType;
               // Flexible is checked first, so it wins when both are allowed; 0 records flexible,
               // 1 immediate, and null means neither is allowed and no flow starts.
               if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                  updateType = 0;
               } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                  updateType = 1;
               } else {
                   updateType = null;
               }


                if (updateType != null && updateType.intValue() == 0) {
                    // Registration happens before startUpdateFlowForResult, so the install
                    // listener is already in place when the flow begins.
                    SplashActivity.getUpdateManagerFor(this.activity).registerListener(this.activity.installListener.getValue());
                }

                AppUpdateManager updateManager = SplashActivity.getUpdateManagerFor(this.activity);
                if (updateType == null) {
                    return;
                }
                updateManager.startUpdateFlowForResult(appUpdateInfo, updateType, this.activity, 1991);
            } catch (IntentSender.SendIntentException exception) {
                exception.printStackTrace();
            }
        }

    }

    public UpdateResultListener(SplashActivity activity) {
        this.activity = activity;
    }
}
