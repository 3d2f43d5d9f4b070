package app.listeners;

import android.widget.Toast;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.entity.Connection;
import app.model.entity.StoryModel;

/**
 * Turns the loved-ones query result into Connection objects and hands them to sendNotifications.
 */
public final  class LovedOnesListener<TResult>  implements m.e.a.b.i.f {
   public final HomeActivity activity;
   public final ArrayList lovedOnes;
   public final StoryModel adapter;

   @Override
   public void b(Object o) {
      m.e.c.m.z result = (m.e.c.m.z) o;
      p.k.b.a.b(result, "result");
      // An empty result shows a toast and hides the progress indicator instead of sending
      // anything.
      boolean isEmpty = ((ArrayList) result.d()).isEmpty();
      if (!isEmpty) {
         // Collects the contact of every loved one before sending the notifications
         Iterator<m.e.c.m.y> iterator = result.iterator();
         while(iterator.hasNext()) {
            m.e.c.m.y document = (m.e.c.m.y) iterator.next();
            p.k.b.a.b(document, "document");
            String id = document.d();
            p.k.b.a.b(id, "document.id");
            // Name, phone and email are read by field name; the id comes from the document itself.
            String name = m.a.a.a.a.t(document, "name");
            String phone = m.a.a.a.a.t(document, "phone");
            String email = m.a.a.a.a.t(document, "email");
            Connection connection = new Connection(id, name, phone, email);
            // Entries are appended to the constructor's list, which is never cleared, so a reused
            // list keeps earlier entries.
            this.lovedOnes.add(connection);
         }

         HomeActivity.sendNotifications(this.activity, this.adapter, this.lovedOnes);
      } else {
         Toast.makeText(activity,"No Loved ones added, Please add ",Toast.LENGTH_LONG).show();
          this.activity.showProgress(false);
      }

   }

   public LovedOnesListener(HomeActivity activity, ArrayList lovedOnes, StoryModel adapter) {
      this.activity = activity;
      this.lovedOnes = lovedOnes;
      this.adapter = adapter;
   }
}
