package app.listeners;

import com.zenvivel.bed_time_stories.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final  class LovedOnesRefreshListener<TResult> implements m.e.a.b.i.f {
    public final HomeActivity activity;
    public final ArrayList lovedOnes;

    @Override
    public void b( Object o) {
        m.e.c.m.z result = (m.e.c.m.z) o;
        p.k.b.a.b(result, "result");
        boolean isEmpty = ((ArrayList) result.d()).isEmpty();
        // An empty result adds nothing, but downloadStories still runs with whatever the list
        // already holds.
        if (!isEmpty) {
            // Collects the id of every returned document
            Iterator<m.e.c.m.y> iterator = result.iterator();
            while(iterator.hasNext()) {
                m.e.c.m.h document = (m.e.c.m.y) iterator.next();
                // The list is never cleared, so ids accumulate if the same list is passed in
                // again.
                ArrayList list = this.lovedOnes;
                p.k.b.a.b(document, "document");
                list.add(document.d());
            }
        }
        activity.downloadStories(this.lovedOnes);
    }

    public LovedOnesRefreshListener( HomeActivity activity, ArrayList lovedOnes) {
        this.activity = activity;
        this.lovedOnes = lovedOnes;
    }
}
