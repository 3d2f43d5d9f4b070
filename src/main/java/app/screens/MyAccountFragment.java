package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Account screen. It loads the signed-in user's profile document and wires the update and
 * change-password controls.
 */
public final class MyAccountFragment extends ProfileFragment {
    public LoaderListener loaderListener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        DatabaseProvider databaseProvider = DatabaseProvider.instance;
        // The return value is ignored; the lookup below fetches the database again.
        DatabaseProvider.getDatabase();
        // loaderListener must be assigned before the activity is created, or this throws before
        // anything loads.
        LoaderListener loaderListener2 = this.loaderListener;
        if (loaderListener2 != null) {
            // Loading is turned on before any lookup starts.
            loaderListener2.setLoading(true);
            AppSession appSession = AppSession.instance;
            FirebaseUser user = AppSession.getAuth().getCurrentUser();
            if (user != null) {
                // With no user or no id, no lookup starts, but the controls are still wired below.
                String str = user.getUid();
                if (str != null) {
                    DatabaseProvider databaseProvider2 = DatabaseProvider.instance;
                    // The profile document is keyed by that id.
                    Task<DocumentSnapshot> task = DatabaseProvider.getDatabase().collection("profile").document(str).get();
                    OnSuccessListener profileLoadSuccessListener = new ProfileLoadSuccessListener<>(this, user);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, profileLoadSuccessListener);
                    ProfileLoadFailureListener profileLoadFailureListener = new ProfileLoadFailureListener(this, user);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, profileLoadFailureListener);
                }
            }
            ((Button) findCachedView(ViewIds.bt_update)).setOnClickListener(new SaveProfileClickListener(this));
            // Only the password field is null-checked; a click on it starts the reset flow.
            EditText editText = (EditText) findCachedView(ViewIds.et_change_password);
            if (editText != null) {
                editText.setOnClickListener(new ResetPasswordClickListener(this));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customLoaderListener");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            bundle2.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_my_account, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up a view by id once per view lifecycle and caches it. Returns null when there is no
     * view, and an id that finds nothing is retried on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Throws if loaderListener was never assigned, so callers fail at once instead of receiving
     * null.
     */
    public final LoaderListener getLoaderListener() {
        LoaderListener loaderListener2 = this.loaderListener;
        if (loaderListener2 != null) {
            return loaderListener2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customLoaderListener");
        throw null;
    }
}
