/*
 * Handles a click on the home screen by branching on the action string given at construction; any
 * other action does nothing. For "Logout" it ends the session, releases the player if the player
 * view holds one, then opens the login screen and closes the task's screens. For "Share Story" it
 * casts the carried object to a story and passes it to the activity's loadConnections.
 */
package app.listeners

import android.content.Intent
import android.content.ServiceConnection
import android.view.View
import com.zenvivel.bed_time_stories.R
import com.zenvivel.bed_time_stories.activity.HomeActivity
import com.zenvivel.bed_time_stories.activity.LoginActivity
import app.services.AppSession
import app.data.model.StoryModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import java.io.Serializable

class HomeClickListener(val activity: HomeActivity, val action: String, val `object`: Serializable?) : View.OnClickListener{
    override fun onClick(view: View?) {
        if (action.equals("Logout")) {
            AppSession.getSession().logout()
            val playerView: PlayerView = activity.findViewById(R.id.player_view)
            // Player cleanup runs only when a player is attached; without this check the !! calls
            // below would throw.
            if (playerView.getPlayer() != null) {
                val connection: ServiceConnection? = activity.serviceConnection
                if (connection != null) {
                    activity.unbindService(connection);
                }
                val detachPlayerView = activity.findViewById<PlayerView>(R.id.player_view)
                detachPlayerView.getPlayer()!!.removeListener(activity)
                val pausePlayerView = activity.findViewById<PlayerView>(R.id.player_view)
                val player: Player = pausePlayerView.getPlayer()!!
                player.setPlayWhenReady(false)
            }
            val loginIntent = Intent(activity.getApplicationContext(),
                LoginActivity::class.java)
            activity.startActivity(loginIntent)
            // finishAffinity closes this activity and the ones below it with the same affinity, so
            // Back cannot return to the signed-out home screen.
            activity.finishAffinity();
        }
        if(action.equals("Share Story")){
            activity.loadConnections(`object` as StoryModel);
        }
    }
}
