/*
 * Resets the add-connection form after a successful write. It shows a toast, re-enables submit,
 * empties the name, email and phone fields, clears the email error, stops the loader and asks the
 * fragment listener to navigate.
 */
package app.screens;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import app.ViewIds;

public final class AddConnectionSuccessListener<TResult> implements OnSuccessListener {
    public final AddConnectionFragment fragment;

    @Override
    public void onSuccess(Object result) {
        Toast.makeText(
                fragment.getContext(),
                "Added Successfully",
                Toast.LENGTH_SHORT
        ).show();
        // Each lookup is null-checked because findCachedViewById returns null once the fragment
        // has no view.
        Button btSubmit = (Button) fragment.findCachedViewById(ViewIds.bt_submit);
        if (btSubmit != null) {
            btSubmit.setEnabled(true);
        }
        EditText etName = (EditText) fragment.findCachedViewById(ViewIds.et_name);
        if (etName != null) {
            etName.setText("");
        }
        EditText etEmail = (EditText) fragment.findCachedViewById(ViewIds.et_email);
        if (etEmail != null) {
            etEmail.setText("");
        }
        EditText etEmailError = (EditText) fragment.findCachedViewById(ViewIds.et_email);
        if (etEmailError != null) {
            etEmailError.setError(null);
        }
        EditText etPhone = (EditText) fragment.findCachedViewById(ViewIds.et_phone);
        if (etPhone != null) {
            etPhone.setText("");
        }
        fragment.getLoader().setLoading(false);
        // The fragment listener must have been set before this point, or this call throws a
        // NullPointerException.
        fragment.customFragmentTransactionListenerListener.navigate(
                "Loved Ones",
                "Add Loved One"
        );
    }

    public AddConnectionSuccessListener(AddConnectionFragment fragment) {
        this.fragment = fragment;
    }
}
