/*
 * Shows the start screen and wires its login and sign-up views to ClickListener, which opens the
 * login or registration screen. Views are looked up through a per-activity cache that is created
 * on first use.
 */
package com.zenvivel.bed_time_stories.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvivel.bed_time_stories.R;

import java.util.HashMap;

import app.ViewIds;
import androidx.appcompat.app.AppCompatActivity;

public final class MainActivity extends AppCompatActivity {
    public HashMap viewCache;

    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        // The map is made on the first lookup, so it stays null until a view is requested.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            // A null result is stored too, but get then returns null again, so a missing id is
            // looked up afresh on every call.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Options 0 and 1 must match the cases ClickListener handles; any other value would throw
        // on click.
        findCachedViewById(ViewIds.login).setOnClickListener(new ClickListener(0, this));
        findCachedViewById(ViewIds.signup).setOnClickListener(new ClickListener(1, this));
    }
}
