/*
 * Firestore success callback for a profile document write: it logs the write, shows a long
 * "updated successfully" toast in the fragment's activity, and hides the loader that the save
 * click turned on.
 */
package app.screens;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;

/**
 * updates on success of profile modify
 */
public final class ProfileUpdateSuccessListener<TResult> implements OnSuccessListener {
    public final ProfileFragment fragment;

    @Override
    public void onSuccess(Object result) {
        Log.d("BTSLOG", "DocumentSnapshot successfully written!");
        Toast.makeText(this.fragment.getActivity(), "updated successfully", Toast.LENGTH_LONG).show();
        this.fragment.getLoaderListener().showLoader(false);
    }

    public ProfileUpdateSuccessListener(ProfileFragment fragment, HashMap map) {
        this.fragment = fragment;
    }
}
