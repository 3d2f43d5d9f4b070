/*
 * Shared success callback for Firestore writes that return a document reference; it accepts the
 * result and does nothing with it.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class NoOpSuccessListener<TResult> implements OnSuccessListener<DocumentReference> {
    public static final NoOpSuccessListener INSTANCE = new NoOpSuccessListener<>();

    @Override
    public void onSuccess(DocumentReference result) {
        // Nothing to do on success
    }
}
