/*
 * Account screen built on ProfileFragment. When the activity is created it shows the loader and
 * reads the signed-in user's document from the profile collection. The result goes to
 * ProfileLoadSuccessListener or ProfileLoadFailureListener on the main thread. It then attaches a
 * save handler to the update button and a reset-password handler to the change-password field.
 * loaderListener must be assigned before onActivityCreated, which throws if it is still null.
 * Views are fetched through a per-fragment cache that is emptied when the view is destroyed.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;

import app.ViewIds;
import app.listeners.LoaderListener;
import app.services.AppSession;
import app.services.DatabaseProvider;
import kotlin.jvm.internal.Intrinsics;

public final class MyAccountFragment extends ProfileFragment {
    public LoaderListener loaderListener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DatabaseProvider.getDatabase();
        LoaderListener loader = this.loaderListener;
        if (loader != null) {
            loader.setLoading(true);
            // Without a signed-in user or uid, no load is started, but the click handlers below
            // are still attached.
            FirebaseUser user = AppSession.getAuth().getCurrentUser();
            if (user != null) {
                String uid = user.getUid();
                if (uid != null) {
                    Task<DocumentSnapshot> task = DatabaseProvider.getDatabase().collection("profile").document(uid).get();
                    OnSuccessListener profileLoadSuccessListener = new ProfileLoadSuccessListener<>(this, user);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, profileLoadSuccessListener);
                    ProfileLoadFailureListener profileLoadFailureListener = new ProfileLoadFailureListener(this, user);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, profileLoadFailureListener);
                }
            }
            // findCachedView returns null when getView is null, so this line needs the view to
            // exist; the password field below is null-checked instead.
            findCachedView(ViewIds.bt_update).setOnClickListener(new SaveProfileClickListener(this));
            EditText changePasswordField = (EditText) findCachedView(ViewIds.et_change_password);
            if (changePasswordField != null) {
                changePasswordField.setOnClickListener(new ResetPasswordClickListener(this));
                return;
            }
            return;
        }
        // Reached only when loaderListener is null; nothing is loaded or wired, and the same
        // exception is used in getLoaderListener.
        Intrinsics.throwUninitializedPropertyAccessException("customLoaderListener");
        throw null;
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
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed view tree, so a recreated view is
        // looked up afresh rather than served from stale entries.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * The cache is keyed by boxed view id. A miss falls back to findViewById on the root and
     * stores whatever it returns. A stored null reads back as a miss and is looked up again.
     * Before the view exists this returns null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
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

    /**
     * The failure listeners call this to stop the loader; it throws instead of returning null when
     * the listener was never set.
     */
    public final LoaderListener getLoaderListener() {
        LoaderListener loader = this.loaderListener;
        if (loader != null) {
            return loader;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customLoaderListener");
        throw null;
    }
}
