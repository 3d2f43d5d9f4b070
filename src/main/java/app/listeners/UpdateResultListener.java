package app.listeners;

import android.content.IntentSender;

import com.zenvivel.bed_time_stories.activity.SplashActivity;

public final  class UpdateResultListener<ResultT> implements m.e.a.d.a.h.b {
    public final SplashActivity activity;

    @Override
    public void b( Object o) {
        m.e.a.d.a.a.a appUpdateInfo = (m.e.a.d.a.a.a) o;
        // Nothing happens unless c equals 2.
        if (((m.e.a.d.a.a.r_2) appUpdateInfo).c == 2) {
            try {
                // Picks the first update type that is allowed
                Integer updateType;
               // Type 0 is preferred over type 1 when both are allowed.
               if (appUpdateInfo.a(m.e.a.d.a.a.c.a(0)) != null) {
                  updateType = 0;
               } else if (appUpdateInfo.a(m.e.a.d.a.a.c.a(1)) != null) {
                  updateType = 1;
               } else {
                   updateType = null;
               }


                // For type 0, the install listener is registered before the update flow starts.
                if (updateType != null && updateType.intValue() == 0) {
                    SplashActivity.getUpdateManagerFor(this.activity).b((m.e.a.d.a.d.c) this.activity.installListener.getValue());
                }

                m.e.a.d.a.a.b updateManager = SplashActivity.getUpdateManagerFor(this.activity);
                if (updateType == null) {
                    p.k.b.a.d();
                }
                updateManager.c(appUpdateInfo, updateType, this.activity, 1991);
            } catch (IntentSender.SendIntentException exception) {
                exception.printStackTrace();
            }
        }

    }

    public UpdateResultListener(SplashActivity activity) {
        this.activity = activity;
    }
}
