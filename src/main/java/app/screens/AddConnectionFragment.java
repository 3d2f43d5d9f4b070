/*
 * Hosts the add-connection form. It inflates the layout and, once the activity exists, wires the
 * submit button to a SubmitClickListener. It exposes its Firestore handle, loader, navigation
 * listener and view lookups to the listeners in this package. The form values and these
 * collaborators live in public fields that the submit and result listeners read and write
 * directly, so the loader and fragment listener must be set before the user submits.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zenvivel.bed_time_stories.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.ViewIds;
import app.listeners.FragmentListener;
import app.listeners.LoaderListener;
import app.services.DatabaseProvider;

public final class AddConnectionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled by SubmitClickListener once validation passes. The name is stored trimmed; phone and
     * email are stored as typed.
     */
    public String userName;
    public String phoneNumber;
    public String emailAddress;
    public FirebaseFirestore db;
    public LoaderListener loader;
    public FragmentListener customFragmentTransactionListenerListener;
    /**
     * Maps view ids to views already looked up. It is created lazily and emptied in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before the click listener is attached, so any submit finds db already set.
        db = DatabaseProvider.getFirestore();
        Button btSubmit = (Button) findCachedViewById(ViewIds.bt_submit);
        if (btSubmit != null) {
            btSubmit.setOnClickListener(new SubmitClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_connection, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> cache = viewCache;
        // Emptied so that views from a destroyed layout are not handed out after a new view is
        // created.
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view, or looks it up under the current root. With no root view it returns
     * null and caches nothing. An id that is not found is stored as null, and HashMap.get then
     * returns null, so it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final LoaderListener getLoader() {
        return loader;
    }

    /** The submit listeners reach the same view cache and loader under these names. */
    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    public final LoaderListener getLoaderListener() {
        return loader;
    }

    /** HomeActivity hands its loader and navigation in under these names. */
    public final void setLoaderListener(LoaderListener loaderListener) {
        loader = loaderListener;
    }

    public final FragmentListener getFragmentListener() {
        return customFragmentTransactionListenerListener;
    }

    public final void setFragmentListener(FragmentListener fragmentListener) {
        customFragmentTransactionListenerListener = fragmentListener;
    }
}
