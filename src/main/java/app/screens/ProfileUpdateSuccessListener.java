package app.screens;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

/**
 * updates on success of profile modify
 */
public final class ProfileUpdateSuccessListener<TResult> implements m.e.a.b.i.f {
    public final ProfileFragment fragment;

    /**
     * Runs after the full profile write succeeds, showing a toast and hiding the loader shown when
     * saving began.
     */
    @Override
    public void b(Object obj) {
        Log.d("BTSLOG", "DocumentSnapshot successfully written!");
        Toast.makeText(this.fragment.s(), "updated successfully", 1).show();
        this.fragment.getLoaderListener().showLoader(false);
    }

    public ProfileUpdateSuccessListener(ProfileFragment fragment, HashMap map) {
        this.fragment = fragment;
    }
}
