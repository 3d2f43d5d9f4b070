package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zenvivel.bed_time_stories.R;

import java.util.HashMap;

import app.bedtime.stories.ViewIds;
import app.bedtime.stories.listener.FragmentListener;

public final class RecordFragment extends Fragment {
    public FragmentListener listener;
    public HashMap viewCache;

    @Override
    public void O(Bundle bundle) {
        this.G = true;
        int viewId = ViewIds.record;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Views are cached by id. When no root view exists yet, nothing is cached and the lookup
        // gives null.
        View findViewById = (View) this.viewCache.get(viewId);
        if (findViewById == null) {
            View rootView = this.I;
            if (rootView != null) {
                findViewById = rootView.findViewById(viewId);
                this.viewCache.put(viewId, findViewById);
            } else {
                findViewById = null;
            }
        }
        ((Button) findViewById).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A missing listener ends the click in throw null, so it must be set before the
                // first press.
                FragmentListener fragmentListener = RecordFragment.this.listener;
                if (fragmentListener == null) {
                    p.k.b.a.f("customFragmentTransactionListenerListener");
                    throw null;
                }
                fragmentListener.navigate("Record", "");
            }
        });
    }

    @Override
    public void R(Bundle bundle) {
        super.R(bundle);
        Bundle arguments = this.i_2;
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String paramName = "inflater";
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_record, viewGroup, false);
            return inflate;
        }
        p.k.b.a.e(paramName);
        throw null;
    }

    @Override
    public void U() {
        this.G = true;
        // Emptying the cache makes later lookups read from the current root view rather than
        // returning views from an earlier one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
