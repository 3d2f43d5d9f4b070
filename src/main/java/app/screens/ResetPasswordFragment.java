package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.ViewIds;
import app.listeners.LoaderListener;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ResetPasswordFragment extends Fragment {
    public LoaderListener loaderListener;
    public HashMap viewCache;

    @Override
    public void O(Bundle savedInstanceState) {
        // The submit button is found through the view cache, so the fragment's view must already
        // exist here.
        G = true;
        ((Button) getCachedView(ViewIds.btnSubmit)).setOnClickListener(new ResetPasswordSubmitClickListener(this));
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        Bundle arguments = this.i_2;
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void U() {
        // Clearing the cache makes later lookups search the current view instead of returning
        // views found earlier.
        G = true;
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // looks up a view of this fragment by id and caches it
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // Without a view nothing is cached, so a later call can still find it. A failed lookup
        // stores null and is searched again next time.
        if (view == null) {
            View view2 = this.I;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final LoaderListener getLoaderListener() {
        return this.loaderListener;
    }
}
