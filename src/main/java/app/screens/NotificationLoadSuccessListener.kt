/*
 * Fills the notification screen from a query result. Each document becomes a notification model
 * appended to the fragment's list. The list view is then shown with a new adapter whose item
 * clicks go to the fragment. If no documents came back, the empty placeholder is shown instead.
 */
package app.screens

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NotificationAdapter
import com.zenvivel.bed_time_stories.R
import com.zenvivel.bed_time_stories.app.model.NotificationModel
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot

class NotificationLoadSuccessListener<TResult>(val fragment: NotificationFragment) : OnSuccessListener<TResult>{
    override fun onSuccess(result: TResult) {
        // The screen may have been left before the query answered
        if (fragment.view == null) return
        (result as QuerySnapshot).let {
            if (!result.documents.isEmpty()) {
                // Models are appended, so entries already in fragment.notifications stay and are
                // shown again with the new ones.
                for (document in result) {
                    // Every string field read here must exist, or !! throws. viewCount must be
                    // stored as a Long, or the cast fails. The read flag always starts false.
                    NotificationModel(
                        document.id,
                        document.getString("storyId")!!,
                        document.getString("storyName")!!,
                        document.getString("categoryId")!!,
                        document.getString("categoryName")!!,
                        document.getString("sharedBy")!!,
                        false,
                        document.getString("url")!!,
                        document.getData()["viewCount"] as Long
                    ).let { fragment.notifications.add(it) }
                }

                // requireView cannot throw here, because the null-view case returned earlier in
                // this call.
                fragment.requireView()
                    .findViewById<RelativeLayout>(R.id.rlEmpty).visibility = View.GONE
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.rv_notification).visibility = View.VISIBLE
                var adapter = NotificationAdapter(fragment.notifications)
                    adapter.onItemClickListener = fragment
                fragment.requireView().findViewById<RecyclerView>(R.id.rv_notification).adapter = adapter
            }
            else{
                fragment.requireView()
                    .findViewById<RelativeLayout>(R.id.rlEmpty).visibility = View.VISIBLE
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.rv_notification).visibility = View.GONE
            }
        }
    }
}
