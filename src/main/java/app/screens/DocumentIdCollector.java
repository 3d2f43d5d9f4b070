/*
 * Receives a Firestore query result, appends each document's id to the list given at construction,
 * and then hands that whole list to the playlist fragment's displayStories. The list is shared
 * with the caller and is appended to, not replaced.
 */
package app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentIdCollector<TResult> implements OnSuccessListener {
    public final PlaylistFragment owner;
    public final ArrayList documentIds;

    @Override
    public void onSuccess(Object snapshot) {
        QuerySnapshot result = (QuerySnapshot) snapshot;
        Intrinsics.checkExpressionValueIsNotNull(result, "result");
        // With no documents nothing is added, but displayStories is still called, so an empty
        // result leads to the empty-state view.
        if (!result.getDocuments().isEmpty()) {
            Iterator iterator = result.iterator();

            while (iterator.hasNext()) {
                DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                this.documentIds.add(document.getId());
            }
        }

        this.owner.displayStories(this.documentIds);
    }

    public DocumentIdCollector(PlaylistFragment owner, ArrayList documentIds) {
        this.owner = owner;
        this.documentIds = documentIds;
    }
}
