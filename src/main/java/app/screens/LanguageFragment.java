/*
 * Fragment for the language screen that inflates its layout and makes the container view act as a
 * back button. In onActivityCreated it finds that view through an inline view-id cache and
 * attaches a BackClickListener, which sends taps to the activity's back handling. The cache is
 * emptied in onDestroyView.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenvivel.bed_time_stories.R;

import java.util.HashMap;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageFragment extends Fragment {
    /**
     * Cache from view id to View; created lazily in onActivityCreated and cleared in
     * onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup uses the same cache-then-root-view steps as
        // ConnectionsFragment.findCachedView, written inline for this single id.
        int viewId = ViewIds.ll_container;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(viewId);
        if (findViewById == null) {
            View rootView = getView();
            if (rootView != null) {
                findViewById = rootView.findViewById(viewId);
                this.viewCache.put(viewId, findViewById);
            } else {
                findViewById = null;
            }
        }
        // The view stays null when getView() returned null, and then no back handler is attached.
        LinearLayout linearLayout = (LinearLayout) findViewById;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String paramName = "inflater";
        if (inflater != null) {
            View view = inflater.inflate(R.layout.fragment_language, container, false);
            return view;
        }
        Intrinsics.checkParameterIsNotNull(inflater, paramName);
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache means views from a destroyed hierarchy are not reused if the view is
        // created again.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
