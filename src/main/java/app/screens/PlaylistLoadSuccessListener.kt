/*
 * Builds the playlist from a query result. Each document becomes a story model, with defaults for
 * missing counts and author. A story is marked favourite when its id is among the fragment's
 * userStoryIds. It is appended to fragment.stories unless its id already appeared earlier in this
 * result. Then either the list or the empty placeholder is shown, and the loader is hidden. View
 * lookups use ?. so those updates are skipped when the fragment has no view.
 */
package app.screens

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvivel.bed_time_stories.R
import app.data.model.StoryModel
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

class PlaylistLoadSuccessListener<TResult>(val fragment: PlaylistFragment) : OnSuccessListener<TResult>{
    override fun onSuccess(result: TResult) {
        (result as QuerySnapshot).let {
            if (!result.documents.isEmpty()) {
                // Only the keys matter. This map covers ids seen within this result, not stories
                // already in fragment.stories.
                val uniqueStories = HashMap<String, String?>()
                for (document in result) {
                    // An absent viewCount or favCount defaults to 0, and an absent author to
                    // "Unknown". A count that is present must be stored as a Long, or the cast
                    // throws.
                    var viewCount: Long = 0
                    var favCount: Long = 0
                    var author = "Unknown"
                    if (document.getData().containsKey("viewCount")) {
                        viewCount = document.getData()["viewCount"] as Long
                    }
                    if (document.getData().containsKey("favCount")) {
                        favCount = document.getData()["favCount"] as Long
                    }
                    if (document.getData().containsKey("author")) {
                        author = document.getString("author")!!
                    }
                    val isFav = fragment.userStoryIds.containsKey(document.id)
                    // A favourite shows a count of at least 1. For example, a stored favCount of 0
                    // with the id in userStoryIds gives 1, while a stored 3 stays 3.
                    if(favCount==0L && isFav){
                        favCount=1
                    }
                    val storyModel = StoryModel(
                        document.id,
                        document.getString("name")!!,
                        fragment.categoryId,
                        document.getString("url")!!,
                        author,
                        viewCount,
                        favCount,
                        isFav,
                        true
                    )
                    // Skip stories that were already added
                    if (!uniqueStories.containsKey(storyModel.id)) {
                        fragment.stories.add(storyModel)
                    }
                    uniqueStories.put(storyModel.id, storyModel.id)

                }
                fragment.view
                    ?.findViewById<RecyclerView>(R.id.rv_playlist)?.setVisibility(View.VISIBLE)
                fragment.view
                    ?.findViewById<RelativeLayout>(R.id.rlEmpty)?.setVisibility(View.GONE)
                // Binds the whole stories list, including entries added before this call.
                fragment.bindAdapter(fragment.stories)
                fragment.loaderListener.showLoader(false)
            }
            else{
                fragment.view
                    ?.findViewById<RecyclerView>(R.id.rv_playlist)?.setVisibility(View.GONE)
                fragment.view
                    ?.findViewById<RelativeLayout>(R.id.rlEmpty)?.setVisibility(View.VISIBLE)

            }
            // Reached on both branches, so the loader is also hidden when the result is empty.
            fragment.loaderListener.showLoader(false)
        }
    }
}
