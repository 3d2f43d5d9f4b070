/*
 * When adding a Firestore document succeeds, shows a success toast and replaces the activity held
 * by the CategorySaveSuccessListener with HomeActivity.
 */
package app.listeners.category;

import android.content.Intent;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class HomeRedirectSuccessListener implements OnSuccessListener<DocumentReference> {
    public final CategorySaveSuccessListener saveListener;

    public HomeRedirectSuccessListener(CategorySaveSuccessListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onSuccess(DocumentReference it) {
        Toast.makeText(this.saveListener.activity, "uploaded successfully", Toast.LENGTH_SHORT).show();
        this.saveListener.activity.startActivity(new Intent(this.saveListener.activity, HomeActivity.class));
        // finish() closes the current activity after HomeActivity is started, so Back from
        // HomeActivity does not return to it.
        this.saveListener.activity.finish();
    }
}
