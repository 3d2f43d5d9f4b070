package com.zenvivel.bed_time_stories.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvivel.bed_time_stories.R;

import java.util.HashMap;

import app.story.core.ViewIds;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Opening screen that sends the user to login or registration. Both buttons share ClickListener
 * and differ only by its option code.
 */
public final class MainActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    // Looks a view up by id once and caches it for later calls.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A missing view is stored as null, which the lookup above cannot tell from absent, so
            // it is searched for again on every call.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the lookups below, or findViewById returns null and
        // setOnClickListener fails.
        setContentView(R.layout.activity_main);
        ((Button) _$_findCachedViewById(ViewIds.login)).setOnClickListener(new ClickListener(0, this));
        ((Button) _$_findCachedViewById(ViewIds.signup)).setOnClickListener(new ClickListener(1, this));
    }
}
