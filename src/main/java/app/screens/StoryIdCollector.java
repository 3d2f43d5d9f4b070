package app.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Collects the storyId of each query result into storyIds, skipping any id already in seenIds,
 * then hands the list to the fragment.
 */
public final class StoryIdCollector<TResult> implements m.e.a.b.i.f {
    public final PlaylistFragment fragment;
    public final HashMap seenIds;
    public final ArrayList storyIds;

    public StoryIdCollector(PlaylistFragment playlistFragment, HashMap hashMap, ArrayList arrayList) {
        this.fragment = playlistFragment;
        this.seenIds = hashMap;
        this.storyIds = arrayList;
    }

    @Override
    public void b(Object result) {
        m.e.c.m.z querySnapshot = (m.e.c.m.z) result;
        p.k.b.a.b(querySnapshot, "result");
        if (!((ArrayList) querySnapshot.d()).isEmpty()) {
            boolean hasNext;
            Iterator<m.e.c.m.y> it = querySnapshot.iterator();
            while (true) {
                m.e.c.m.z.a documentIterator = (m.e.c.m.z.a) it;
                hasNext = documentIterator.hasNext();
                if (!hasNext) {
                    break;
                }
                m.e.c.m.y documentSnapshot = (m.e.c.m.y) documentIterator.next();
                String storyId = String.valueOf(documentSnapshot.a("storyId"));
                // Each story is listed only once
                if (!this.seenIds.containsKey(storyId)) {
                    this.storyIds.add(storyId);
                    this.seenIds.put(storyId, storyId);
                }
            }
        }
        // This runs even when the query returned nothing, so the fragment is always given the
        // list.
        this.fragment.displayStories(this.storyIds);
    }
}
