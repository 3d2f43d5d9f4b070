/*
 * Fragment for the reset-password screen: onCreateView inflates its layout, and once the activity
 * exists the submit button gets a PasswordChangeListener bound to this fragment. Views are looked
 * up through a per-fragment id-to-view cache that is filled lazily and emptied in onDestroyView.
 * Both loader getters hand out the same LoaderListener field, which is set from outside this
 * class.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getCachedView(ViewIds.btnSubmit).setOnClickListener(new PasswordChangeListener(this));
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
        return inflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a recreated view is looked up afresh
        // instead of reusing stale references.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // looks up a view of this fragment by id and caches it
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null, stored when findViewById found nothing, also falls through here, so a
        // missing id is looked up again on each call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final LoaderListener getLoaderListener() {
        return this.loaderListener;
    }

    /** PasswordChangeListener shows its progress through the same loader. */
    public final LoaderListener getProgressListener() {
        return this.loaderListener;
    }
}
