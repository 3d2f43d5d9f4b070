package com.zenvivel.bed_time_stories.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.R;

import app.listeners.InstallStateListener;
import app.listeners.UpdateResultListener;
import app.story.core.session.AppSession;
import l.b.k.h;

import m.e.a.b.c.n.r_2;
import m.e.a.d.a.a.t;
import m.e.a.d.a.h.d;
import m.e.a.d.a.h.o_2;

import p.c;
import p.e;

public final class SplashActivity extends h {
    public final long splashDelay = 2000;
    public final c updateManager;
    public final c reviewManager;

    public SplashActivity() {
        final p.k.a.a<m.e.a.d.a.a.b> updateManagerProvider = new p.k.a.a<m.e.a.d.a.a.b>() {
            @Override
            public m.e.a.d.a.a.b a() {
                Context context = SplashActivity.this;
                t component;
                // Locking on the class makes the null check and the creation one step, so two
                // threads cannot each build a component.
                synchronized (r_2.class) {
                    // The update component is created once and shared.
                    if (r_2.d_3 == null) {
                        // Using the application context keeps the static component from holding
                        // this activity. The activity itself is used only when that call returns
                        // null.
                        Context applicationContext = context.getApplicationContext();
                        m.e.a.d.a.a.h updateModule = new m.e.a.d.a.a.h(applicationContext != null ? applicationContext : context);
                        r_2.g(updateModule, m.e.a.d.a.a.h.class);
                        r_2.d_3 = new t(updateModule);
                    }
                    component = r_2.d_3;
                }
                return (m.e.a.d.a.a.b) component.f.a();
            }
        };
        this.updateManager = new e<>(updateManagerProvider, null, 2);
        this.reviewManager = new e<>(new p.k.a.a<InstallStateListener>() {
            @Override
            public InstallStateListener a() {
                return new InstallStateListener(SplashActivity.this);
            }
        }, null, 2);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        o_2<m.e.a.d.a.a.a> task = getAppUpdateManager().a();
        p.k.b.a.b(task, "appUpdateManager.appUpdateInfo");
        UpdateResultListener callback = new UpdateResultListener<>(this);
        // The listener runs when the update info arrives. The delayed navigation below does not
        // wait for it.
        task.c(d.a, callback);
        Handler handler = new Handler();
        // Nothing removes this post, so after 2000 ms it starts the next screen even if the splash
        // was already left. A non-null AppSession.getAuth().f opens HomeActivity, otherwise
        // MainActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent;
                Activity activity = SplashActivity.this;
                AppSession session = AppSession.INSTANCE;
                if (AppSession.getAuth().f != null) {
                   intent = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                   intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                activity.startActivity(intent);
                // Finishing keeps the splash off the back stack, so Back does not return to it.
                SplashActivity.this.finish();
            }
        }, this.splashDelay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first start, so a launch queries the update info twice, once here
        // and once in onCreate.
        o_2<m.e.a.d.a.a.a> task = getAppUpdateManager().a();
        m.e.a.d.a.h.b updateInfoListener = new m.e.a.d.a.h.b() {
            @Override
            public void b(Object result) {
                m.e.a.d.a.a.a appUpdateInfo = (m.e.a.d.a.a.a) result;
                if (((m.e.a.d.a.a.r_2) appUpdateInfo).d == 11) {
                    SplashActivity.handleUpdateDownloaded(SplashActivity.this);
                }
                try {
                    if (((m.e.a.d.a.a.r_2) appUpdateInfo).c == 3) {
                        // Request code 1991 must match the check in onActivityResult, or the
                        // outcome of the update flow is ignored.
                        SplashActivity.getUpdateManagerFor(SplashActivity.this).c(appUpdateInfo, 1, SplashActivity.this, 1991);
                    }
                } catch (IntentSender.SendIntentException exception) {
                    exception.printStackTrace();
                }
            }
        };
        if (task == null) {
            throw null;
        }
        task.c(d.a, updateInfoListener);

    }

    public final m.e.a.d.a.a.b getAppUpdateManager() {
        return (m.e.a.d.a.a.b) this.updateManager.getValue();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results for any other request code are left to the superclass call above.
        if (i != 1991) {
            return;
        }
        // Any result other than RESULT_OK (-1), including a cancel (0), shows the failure toast.
        if (i2 != -1) {
            Toast.makeText(this, "App Update failed, please try again on the next app launch.", 0).show();
        }
    }


    public static final void handleUpdateDownloaded(SplashActivity splashActivity) {
        if (splashActivity == null) {
            throw null;
        }
    }

    public static final m.e.a.d.a.a.b getUpdateManagerFor(SplashActivity splashActivity) {
        return splashActivity.getAppUpdateManager();
    }
}
