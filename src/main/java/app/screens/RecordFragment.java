/*
 * Fragment for the record screen that inflates its layout and turns the view with the record id
 * into a navigation button. In onActivityCreated it finds that view through an inline view-id
 * cache and attaches a click handler. The handler asks the listener field to navigate to "Record".
 * The listener is never assigned here, so it must be set from outside before the first tap.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvivel.bed_time_stories.R;

import java.util.HashMap;

import app.ViewIds;
import app.listeners.FragmentListener;
import kotlin.jvm.internal.Intrinsics;

public final class RecordFragment extends Fragment {
    /**
     * Navigation callback read at click time; if it is null, the tap throws an
     * UninitializedPropertyAccessException.
     */
    public FragmentListener listener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup checks the cache first, then the root view, and stores what it finds for
        // later calls.
        int viewId = ViewIds.record;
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
        // The found view is used without a null check, so the layout must already exist when
        // onActivityCreated runs.
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentListener fragmentListener = RecordFragment.this.listener;
                if (fragmentListener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
                    throw null;
                }
                // The second argument is an empty string, the same as the other navigation
                // handlers in this package.
                fragmentListener.navigate("Record", "");
            }
        });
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
            View view = inflater.inflate(R.layout.fragment_record, container, false);
            return view;
        }
        Intrinsics.checkParameterIsNotNull(inflater, paramName);
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views of the destroyed hierarchy from being returned after the
        // view is recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
