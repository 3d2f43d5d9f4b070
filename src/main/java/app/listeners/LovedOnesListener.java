/*
 * Handles the result of a Firestore query for the user's loved ones. Each returned document
 * becomes a Connection appended to the list passed in, and the filled list plus the story go to
 * HomeActivity.sendNotifications. An empty result instead shows a long toast asking the user to
 * add loved ones and hides the progress indicator, so notifications are sent only when at least
 * one document came back.
 */
package app.listeners;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;

import com.zenvivel.bed_time_stories.app.model.Connection;
import app.data.model.StoryModel;
import kotlin.jvm.internal.Intrinsics;

public final  class LovedOnesListener  implements OnSuccessListener<QuerySnapshot> {
   public final HomeActivity activity;
   /**
    * Owned by the caller and appended to, never cleared here, so any entries already in it stay
    * and are passed on again.
    */
   public final ArrayList lovedOnes;
   public final StoryModel story;

   @Override
   public void onSuccess(QuerySnapshot result) {
      Intrinsics.checkExpressionValueIsNotNull(result, "result");
      boolean isEmpty = result.getDocuments().isEmpty();
      if (!isEmpty) {
         // Collects the contact of every loved one before sending the notifications
         Iterator<QueryDocumentSnapshot> iterator = result.iterator();
         while(iterator.hasNext()) {
            QueryDocumentSnapshot document = iterator.next();
            Intrinsics.checkExpressionValueIsNotNull(document, "document");
            String id = document.getId();
            Intrinsics.checkExpressionValueIsNotNull(id, "document.id");
            // String.valueOf turns a missing field into the text "null" rather than a null
            // reference, so each Connection gets four non-null strings.
            String name = String.valueOf(document.get("name"));
            String phone = String.valueOf(document.get("phone"));
            String email = String.valueOf(document.get("email"));
            Connection connection = new Connection(id, name, phone, email);
            this.lovedOnes.add(connection);
         }

         HomeActivity.sendNotifications(this.activity, this.story, this.lovedOnes);
      } else {
         Toast.makeText(activity,"No Loved ones added, Please add ",Toast.LENGTH_LONG).show();
          this.activity.showProgress(false);
      }

   }

   public LovedOnesListener(HomeActivity activity, ArrayList lovedOnes, StoryModel story) {
      this.activity = activity;
      this.lovedOnes = lovedOnes;
      this.story = story;
   }
}
