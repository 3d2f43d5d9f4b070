/*
 * Success callback for loading the account profile. It copies the snapshot's name and phone and
 * the auth user's email onto MyAccountFragment's fields, shows them in the three edit texts, and
 * ends the loading state.
 */
package app.screens;

import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import app.ViewIds;
import kotlin.text.StringsKt;

public final class ProfileLoadSuccessListener<TResult> implements OnSuccessListener {
    public final FirebaseUser profile;
    public final MyAccountFragment owner;

    public ProfileLoadSuccessListener(MyAccountFragment myAccountFragment, FirebaseUser profile) {
        this.owner = myAccountFragment;
        this.profile = profile;
    }

    @Override
    public void onSuccess(Object result) {
        String empty = "";
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        MyAccountFragment myAccountFragment = this.owner;
        String name = String.valueOf(snapshot.get("name"));
        // String.valueOf turns a missing field into "null", which this check maps to an empty
        // string. For example, an absent name gives "null", which becomes "". A stored literal
        // "null" is blanked in the same way.
        myAccountFragment.name = !StringsKt.equals(name, "null", false) ? name : empty;
        MyAccountFragment myAccountFragment2 = this.owner;
        String phone = String.valueOf(snapshot.get("phone"));
        myAccountFragment2.phone = !StringsKt.equals(phone, "null", false) ? phone : empty;
        // The email comes from the FirebaseUser passed to the constructor, not from the snapshot.
        this.owner.email = this.profile.getEmail();
        // Each field is written only if its view is found, so a missing view skips that field
        // without stopping the others.
        EditText editText = (EditText) this.owner.findCachedView(ViewIds.et_name);
        if (editText != null) {
            editText.setText(this.owner.name);
        }
        editText = (EditText) this.owner.findCachedView(ViewIds.et_phone);
        if (editText != null) {
            editText.setText(this.owner.phone);
        }
        editText = (EditText) this.owner.findCachedView(ViewIds.et_email);
        if (editText != null) {
            editText.setText(this.owner.email);
        }
        this.owner.getLoaderListener().setLoading(false);
    }
}
