/*
 * Hosts the app's main screen: one container that swaps screen fragments by string tag, plus one
 * shared audio player taken from a bound VideoService. Navigation requests arrive through
 * onNavigate. It makes this activity the listener of the target fragment, fills its argument
 * bundle and pushes it onto the back stack under its tag. getCurrentTag then reads that tag to
 * decide which screen the player callbacks update. Playback starts by binding the service:
 * onServiceConnected takes the service's player and then fetches the selected story's download
 * URL, prepares a saved recording, or concatenates mediaQueue into a playlist. State callbacks and
 * polling threads push duration and position to the story or Record screen, and the banner names
 * the current item when playback goes on behind other screens.
 */
package com.zenvivel.bed_time_stories.activity

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenvivel.bed_time_stories.R
import app.listeners.CustomPlayerListener
import app.listeners.FragmentListener
import app.listeners.LoaderListener
import app.interfaces.PermissionService
import com.zenvivel.bed_time_stories.app.model.Category
import com.zenvivel.bed_time_stories.app.model.Connection
import app.data.model.StoryModel
import ui.progress.ProgressDialogHelper
import app.screens.AddConnectionFragment
import app.screens.CategoryFragment
import app.screens.ConnectionsFragment
import app.screens.RecordFragment as ContestFragment
import app.screens.LanguageFragment
import app.screens.MyAccountFragment
import app.screens.NotificationFragment
import app.screens.PlaylistFragment
import app.screens.RecordFragment
import app.screens.ResetPasswordFragment
import app.screens.SettingsFragment
import app.screens.StoryFragment
import app.screens.UploadFragment
import app.listeners.HomeFailureListener as ConnectionsFailureListener
import app.listeners.DismissClickListener
import app.listeners.ExceptionLogger
import app.listeners.HomeLoadRunnable
import app.listeners.HomeClickListener as NavigateClickListener
import app.listeners.NoOpSuccessListener
import app.listeners.ToastErrorListener as NotificationFailureListener
import app.listeners.PlayVideoListener
import app.listeners.PlaybackPollRunnable
import app.listeners.LovedOnesListener as ShareConnectionsListener
import app.listeners.StoryDownloadFailureListener
import app.listeners.StoryPlaylistAdder
import app.listeners.ToastErrorListener
import app.listeners.ViewCountLogger
import com.zenvivel.bed_time_stories.service.VideoService
import app.services.AppSession
import app.services.DatabaseProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Serves as the listener of every screen fragment it creates, and as the player's event listener
 * once onServiceConnected adds it. Each fragment is held as one instance for the activity's life,
 * so every navigation reuses the same object and sets its listeners and arguments again.
 */
class HomeActivity : AppCompatActivity(), FragmentListener, CustomPlayerListener,  Player.EventListener, LoaderListener, PermissionService{

    //stores current state of player
    var recordPending = false
    /**
     * Set by the playlist navigation, or rebuilt from the selected story when it is still null or
     * when the story's categoryId is zzzzz1. Its name labels the story screen's category and the
     * category of shared notifications.
     */
    var selectedCategory: Category? = null
    /**
     * Must be assigned by a story navigation that carries a StoryModel before the banner path,
     * onServiceConnected's fetch, downloadStories or getSelectedStory read it.
     */
    lateinit var selectedStoryModel: StoryModel
    /**
     * Taken from the bound VideoService in onServiceConnected. Every method here that uses it
     * directly assumes the service has connected at least once.
     */
    lateinit var exoPlayer: SimpleExoPlayer
    //set when the current media queue should be kept for the next story
    @JvmField
    var keepQueue: Boolean = false
    /**
     * Set by onRecordingSaved. When it is non-null and the Record screen is showing,
     * onServiceConnected prepares this single file instead of the story queue.
     */
    var recordingUri: Uri? = null
    @JvmField
    var pendingIndex = 0
    /**
     * Set to supportFragmentManager in onCreate. getCurrentTag and showFragment both read it, so
     * neither may run before onCreate.
     */
    private lateinit var fragmentManager: FragmentManager
    lateinit var db: FirebaseFirestore
    /**
     * playWhenReady, windowIndex and seekPosition are applied to the player on every service
     * connection. Nothing in this class changes them, so each connection first seeks to window 0
     * at position 0 before any media is prepared.
     */
    private var playWhenReady = true
    private var windowIndex = 0
    private var seekPosition = 0L
    /**
     * Arms the double-press exit in onBackPressed. A delayed post clears it two seconds after the
     * first press.
     */
    private var exitPending = false
    //set while a thread polls the story position, so only one runs
    private var polling = false
    val progressHelper = ProgressDialogHelper()
    /**
     * Ordered sources for the story playlist, exposed as a plain field for Java callers. This
     * class only clears it on story navigation, and onServiceConnected concatenates it only when
     * it holds more than one item.
     */
    @JvmField
    val mediaQueue = ArrayList<MediaSource>()
    @JvmField
    var mediaSourceCache = HashMap<Int, MediaSource>()
    //how many stories the list being loaded has; the queue is built once all are cached
    @JvmField
    var storyCount = 0
    @JvmField
    val pendingSources = ArrayList<MediaSource>()

    //fragments
    val homeFragment = CategoryFragment()
    val myStoriesFragment = PlaylistFragment()
    val storyFragment = StoryFragment()
    @JvmField
    val settingsFragment = SettingsFragment()
    val resetPasswordFragment = ResetPasswordFragment()
    /**
     * ContestFragment is an import alias of RecordFragment, so the contest screen is a
     * RecordFragment instance.
     */
    val contestFragment = ContestFragment()
    /**
     * The Record navigation shows this UploadFragment, not RecordFragment. The "Record" tag checks
     * in the player callbacks therefore drive this instance.
     */
    val recordFragment = UploadFragment()
    val profileFragment = MyAccountFragment()
    val notificationsFragment = NotificationFragment()
    val lovedOnesFragment = ConnectionsFragment()
    val addLovedOneFragment = AddConnectionFragment()
    val languageFragment = LanguageFragment()

    //permissions
    var permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * onRequestPermissionsResult matches this code to pick out the answer to the request that
     * hasPermission starts.
     */
    val permissionRequestCode = 200

    /**
     * Returns the tag of whatever fragment fills the container, which showFragment sets to the
     * navigation name, or null while the container is empty. Player callbacks branch on it, so a
     * tag change alters which views they update.
     */
    private fun getCurrentTag():String?{
        return fragmentManager.findFragmentById(R.id.container)?.tag
    }

    /**
     * Dispatches through separate if blocks, and each name matches one block. data is cast to what
     * that block expects: Category for playlist, StoryModel for story and share. A value of
     * another type makes the cast throw ClassCastException.
     */
    override fun onNavigate(navigateTo: String, data: Serializable){
        // Opening the contest detaches this activity from the shared player, stops it and hides
        // the banner, so no story keeps playing under the contest screen.
        if(navigateTo == "Tell me a stor-EE Contest"){
            if(findViewById<PlayerView>(R.id.player_view).player!=null){
                findViewById<PlayerView>(R.id.player_view).player!!.removeListener(this)
                findViewById<PlayerView>(R.id.player_view).player!!.stop()
                findViewById<LinearLayout>(R.id.player_banner).visibility=View.GONE
            }
            findViewById<ImageView>(R.id.menuImage).setImageResource(R.drawable.ic_left_arrow)
            contestFragment.listener = this
            showFragment(contestFragment, "Tell me a stor-EE Contest")
        }
        if(navigateTo=="playlist"){
            val bundle = Bundle()
            findViewById<ImageView>(R.id.menuImage).setImageResource(R.drawable.ic_left_arrow)
            myStoriesFragment.fragmentListener = this
            myStoriesFragment.playerListener = this
            myStoriesFragment.loaderListener = this
            // Kept in selectedCategory so that a later story navigation can label its category and
            // build notifications from it.
            selectedCategory = data as Category
            // The banner stays hidden on the My Stories list. onBackPressed applies the same rule
            // when returning to a fragment tagged My Stories.
            if(selectedCategory?.name == "My Stories"){
                findViewById<LinearLayout>(R.id.player_banner).visibility=View.GONE
            }
            // The playlist fragment receives its category through the categoryId argument.
            bundle.putString("categoryId", selectedCategory!!.id)
            myStoriesFragment.arguments = bundle
            (findViewById<TextView>(R.id.header_text)).text= selectedCategory?.name
            // The tag is the category name, so getCurrentTag returns for example My Stories, which
            // onBackPressed checks.
            selectedCategory?.name?.let { showFragment(myStoriesFragment, it) }
        }
        if(navigateTo=="story"){
            // keepQueue is a one-shot flag. It keeps the cache for exactly one story navigation
            // and then resets, so the next navigation clears it again.
            // The banner (empty data) reopens what is loaded, so it keeps the queue too.
            if(data == "") keepQueue = true
            if(!keepQueue){
                mediaQueue.clear()
            }
            else keepQueue = false
            val bundle = Bundle()
            // The loading dialog shows here. It is hidden either in the banner branch below or
            // when the player reaches STATE_READY.
            showLoading(true)
            storyFragment.playerListener = this
            storyFragment.fragmentListener = this
            findViewById<LinearLayout>(R.id.player_banner).visibility=View.GONE
            if(data != ""){
                // A story passed in is loaded on a new background thread by HomeLoadRunnable,
                // which receives this activity.
                selectedStoryModel = data as StoryModel
                bundle.putString("storyName", selectedStoryModel.name)
                Thread(HomeLoadRunnable(this)).start()
            }
            else {
                // Only a playing player has its duration, position, playing flag and current tag
                // copied into the bundle. Reopening a paused story from the banner hands the story
                // screen none of these arguments.
                if (findViewById<PlayerView>(R.id.player_view).player!!.isPlaying) {
                    bundle.putLong(
                        "content_duration",
                        findViewById<PlayerView>(R.id.player_view).player!!.duration
                    )
                    bundle.putLong(
                        "current_duration",
                        findViewById<PlayerView>(R.id.player_view).player!!.currentPosition
                    )
                    bundle.putBoolean(
                        "is_playing",
                        findViewById<PlayerView>(R.id.player_view).player!!.isPlaying
                    )
                    bundle.putString(
                        "storyName", findViewById<PlayerView>(R.id.player_view).player!!
                            .currentTag.toString()
                    )
                }
                showLoading(false)
            }
            // Stories whose categoryId is zzzzz1 get no view count. Others have viewCount written
            // as the held count plus one: a model holding 41 sends 42 to the stored document.
            if(selectedStoryModel.categoryId!="zzzzz1") {
                val storyModel = selectedStoryModel
                val storyRef =
                    db.collection("story").document(selectedStoryModel.id)
                storyRef.update("viewCount", storyModel.viewCount+1)
                    .addOnSuccessListener(ViewCountLogger<Any>(storyModel))
                    .addOnFailureListener(
                        ToastErrorListener(
                            this
                        )
                    )
            }
            (findViewById<TextView>(R.id.header_text)).text= selectedStoryModel.name
            // A category is built from the story when none was chosen, and always for zzzzz1
            // stories. In both cases the story's name becomes the category name.
            if(selectedCategory ==null)
                selectedCategory = Category(selectedStoryModel.categoryId,selectedStoryModel.name,"",null)
            if(selectedStoryModel.categoryId =="zzzzz1")
                selectedCategory = Category(selectedStoryModel.categoryId,selectedStoryModel.name,"",null)
            // The category label is the selected category's name, except that zzzzz1 stories are
            // labelled My Stories.
            bundle.putString("categoryName",if(selectedStoryModel.categoryId!="zzzzz1"){
                selectedCategory?.name}else "My Stories" )
            bundle.putString("image",selectedCategory?.image)
            storyFragment.arguments = bundle
            showFragment(storyFragment, "story")
            // Assigned after commit(), which only schedules the transaction on the main thread.
            // The fragment therefore holds the model before its views are created.
            storyFragment.storyModel = selectedStoryModel
        }
        if(navigateTo=="Reset Password"){
            resetPasswordFragment.loaderListener = this
            (findViewById<TextView>(R.id.header_text)).text= "Reset Password"
            showFragment(resetPasswordFragment, "Reset Password")
        }
        if(navigateTo=="Record"){
            val bundle = Bundle()
            recordFragment.playerListener = this
            recordFragment.permissionService = this
            // Each Record visit gets a fresh random .mp3 name under the external cache directory.
            // If externalCacheDir is null, the template writes the text null as the directory.
            bundle.putString("fileName", "${this.externalCacheDir?.absolutePath}/${UUID.randomUUID().toString()}.mp3")
            recordFragment.listener=this
            (findViewById<TextView>(R.id.header_text)).text= "Record"
            recordFragment.arguments = bundle
            showFragment(recordFragment, "Record")
        }
        if(navigateTo=="Profile"){
            profileFragment.fragmentListener = this
            profileFragment.loaderListener=this
            (findViewById<TextView>(R.id.header_text)).text= "Profile"
            showFragment(profileFragment, "Profile")
        }
        if(navigateTo=="Notifications"){
            notificationsFragment.fragmentListener = this
            notificationsFragment.playerListener = this
            (findViewById<TextView>(R.id.header_text)).text= "Notifications"
            showFragment(notificationsFragment, "Notifications")
        }
        // The banner hides on this screen. onBackPressed shows it again when the player is still
        // playing.
        if(navigateTo=="Loved Ones"){
            findViewById<LinearLayout>(R.id.player_banner).visibility=View.GONE
            lovedOnesFragment.transactionListener = this
            lovedOnesFragment.loaderListener = this
            (findViewById<TextView>(R.id.header_text)).text= "Loved Ones"
            showFragment(lovedOnesFragment, "Loved Ones")
        }
        if(navigateTo=="Add Loved One"){
            addLovedOneFragment.loaderListener=this
            addLovedOneFragment.fragmentListener=this
            (findViewById<TextView>(R.id.header_text)).text= "Add Loved One"
            showFragment(addLovedOneFragment, "Add Loved One")
        }
        // Langauge is matched exactly as spelt, so callers must pass the same spelling.
        if(navigateTo=="Langauge"){
            (findViewById<TextView>(R.id.header_text)).text= "Langauge"
            showFragment(languageFragment, "Langauge")
        }
        // Loved one reopens navigation as Loved Ones with the same data. All shares at once with
        // every connection of the signed-in user, which requires data to be a StoryModel.
        if(navigateTo=="share") {
            val dialogView =
                LayoutInflater.from(this@HomeActivity).inflate(R.layout.custom_dialog, null)
            val dialog = AlertDialog.Builder(this).setView(dialogView).show()
            dialogView.findViewById<TextView>(R.id.tv_alert_title).text = "Share Story"
            dialogView.findViewById<TextView>(R.id.tv_alert_message).text =
                "Share the story with"
            dialogView.findViewById<Button>(R.id.bt_positive).text = "Loved one"
            dialogView.findViewById<Button>(R.id.bt_negative).text = "All"

            dialogView.findViewById<Button>(R.id.bt_positive).setOnClickListener{
                dialog.dismiss()
                onNavigate("Loved Ones", data)
            }

            dialogView.findViewById<Button>(R.id.bt_negative).setOnClickListener{
                dialog.dismiss()
                shareWithLovedOnes(data as StoryModel)
            }
        }

        // Confirm hands the click to NavigateClickListener with Logout and an empty payload.
        // Cancel only dismisses the dialog.
        if(navigateTo=="logout"){
            val dialogView =
                LayoutInflater.from(this@HomeActivity).inflate(R.layout.custom_dialog, null)
            val dialog = AlertDialog.Builder(this).setView(dialogView).show()
            dialogView.findViewById<TextView>(R.id.tv_alert_title).text="Logout"
            dialogView.findViewById<TextView>(R.id.tv_alert_message).text= "Do you really want to logout ? "
            dialogView.findViewById<Button>(R.id.bt_positive).setOnClickListener(NavigateClickListener(this, "Logout", ""))
            dialogView.findViewById<Button>(R.id.bt_negative).setOnClickListener(DismissClickListener(dialog))
        }
    }

    /**
     * Each call replaces the container and pushes a back stack entry under the same tag, so
     * revisiting a screen adds another entry. onBackPressed pops entries until only the first,
     * home, remains.
     */
    fun showFragment(fragment: Fragment, tag: String){
        fragmentManager.beginTransaction().replace(R.id.container,fragment,tag).apply {
            addToBackStack(tag)
        }.commit()
    }
    //play next media in queue
    override fun playNext(autoPlay : Boolean){
        // With autoPlay the service is rebound first. onServiceConnected runs later on the main
        // thread, so the seek below acts on the current player before the queue is prepared again.
        if(autoPlay) bindPlayerService()
        if (exoPlayer.hasNext()) {
            // There is a next item in the queue.
            val nextWindowIndex = exoPlayer.nextWindowIndex
            // TIME_UNSET seeks to the window's default start, so the next story plays from its
            // beginning.
            if (nextWindowIndex != C.INDEX_UNSET) {
                exoPlayer.seekTo(nextWindowIndex, C.TIME_UNSET)
            }
            Log.d("BTSTAG_NEXT", exoPlayer.currentTag.toString())
            updatePlayerControls()
        }

    }
    //play previous media in queue
    override fun playPrevious(){
        // Mirrors playNext without rebinding: it moves one window back when there is one, then
        // refreshes the arrows and names.
        if (exoPlayer.hasPrevious()) {
            val previousWindowIndex = exoPlayer.previousWindowIndex
            if (previousWindowIndex != C.INDEX_UNSET) {
                exoPlayer.seekTo(previousWindowIndex, C.TIME_UNSET)
            }
            updatePlayerControls()
        }
    }
    //play current media in queue
    override fun startPlayback(){
        // Resumes playback, then starts a position poller for the screen in front:
        // startPositionUpdates for story, a new PlaybackPollRunnable thread for Record. Other
        // screens get no progress updates.
        findViewById<PlayerView>(R.id.player_view).player!!.playWhenReady = true
        if(getCurrentTag() == "story")startPositionUpdates()
        if(getCurrentTag() == "Record")Thread(PlaybackPollRunnable(this)).start()
    }
    //seek to position on queued media
    override fun seekToPosition(progress: Int) {
        Log.d("BTSLOG", progress.toString())
        // progress is a millisecond position within the current window, so 30000 seeks 30 s into
        // the current item.
        exoPlayer.seekTo(exoPlayer.currentWindowIndex,progress.toLong())
    }
    override fun pausePlayer(){
        if(findViewById<PlayerView>(R.id.player_view).player!=null){
            findViewById<PlayerView>(R.id.player_view).player!!.playWhenReady = false
        }
    }
    //stop the player and clear its media
    override fun resetPlayer(){
        // Stopping and clearing the items leaves the service's player empty. The next binding
        // prepares media again.
        if(findViewById<PlayerView>(R.id.player_view).player!=null){
            findViewById<PlayerView>(R.id.player_view).player!!.stop()
            findViewById<PlayerView>(R.id.player_view).player!!.clearMediaItems()
        }
    }
    //skip 10 s forward in the current media
    override fun fastForward(){
        if(findViewById<PlayerView>(R.id.player_view).player!=null){
            val player = findViewById<PlayerView>(R.id.player_view).player!!
            // Moves 10000 ms ahead: at 55 s this seeks to 65 s.
            player.seekTo(player.currentPosition + 10000)
        }
    }
    //skip 10 s back in the current media
    override fun fastPrevious(){
        if(findViewById<PlayerView>(R.id.player_view).player!=null){
            val player = findViewById<PlayerView>(R.id.player_view).player!!
            // Clamped at zero: at 4 s this seeks to 0 instead of -6 s.
            player.seekTo((player.currentPosition - 10000).coerceAtLeast(0))
        }
    }

    /**
     * On the story screen the header, story name and both arrows follow the current item, and an
     * arrow turns grey when no item lies that way. On any other screen only the banner's name is
     * refreshed.
     */
    private fun updatePlayerControls() {
        if(getCurrentTag() == "story"){
            (findViewById<TextView>(R.id.header_text)).text= exoPlayer.currentTag.toString()
            storyFragment.setStoryName(exoPlayer.currentTag.toString())
            if(exoPlayer.hasNext())storyFragment.view?.findViewById<ImageView>(R.id.iv_next)?.setImageResource(R.drawable.ic_next) else storyFragment.view?.findViewById<ImageView>(R.id.iv_next)?.setImageResource(R.drawable.ic_next_grey)
            if(exoPlayer.hasPrevious())storyFragment.view?.findViewById<ImageView>(R.id.iv_previous)?.setImageResource(R.drawable.ic_prev) else storyFragment.view?.findViewById<ImageView>(R.id.iv_previous)?.setImageResource(R.drawable.ic_prev_grey)
        }
        else findViewById<TextView>(R.id.tv_storyName).text = exoPlayer.currentTag.toString()
    }
    /**
     * Only READY and ENDED are handled. Buffering and idle leave the UI unchanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // READY is when the duration becomes known, so each screen receives its duration and
            // position here. The story screen also switches both play icons to pause and starts
            // position polling.
            Player.STATE_READY -> {
                showLoading(false)
                val duration = exoPlayer.duration
                Log.d("BTSLOG duration",duration.toString())
                val currentProgress = exoPlayer.currentPosition
                if(getCurrentTag() == "story") {
                    storyFragment.updateDuration(duration)
                    storyFragment.setStoryName(exoPlayer.currentTag.toString())
                    storyFragment.updateProgress(currentProgress)
                    storyFragment.view?.findViewById<ImageView>(R.id.iv_play)?.setImageResource(R.drawable.ic_baseline_pause_24)
                    (findViewById<TextView>(R.id.header_text)).text= exoPlayer.currentTag.toString()
                    (findViewById<TextView>(R.id.tv_storyName)).text = exoPlayer.currentTag.toString()
                    findViewById<ImageView>(R.id.iv_play).setImageResource(R.drawable.ic_baseline_pause_24)
                    startPositionUpdates()
                }
                if(getCurrentTag() == "Record") {
                    recordFragment.updateDuration(duration)
                    recordFragment.updateProgress(currentProgress)
                    Thread(PlaybackPollRunnable(this)).start()
                }
                // Any other screen shows the banner with the current item's name, so audio that
                // keeps playing under a list stays reachable.
                if((getCurrentTag() != "story") && (getCurrentTag() != "Record")) {
                    findViewById<LinearLayout>(R.id.player_banner).visibility=View.VISIBLE
                    (findViewById<TextView>(R.id.tv_storyName)).text = exoPlayer.currentTag.toString()
                }

            }
            // At the end of the last item the service is rebound unless on the Record screen.
            // Rebinding reruns onServiceConnected, which rebuilds the queue from mediaQueue
            // or fetches the story again.
            Player.STATE_ENDED -> {
                // When a later item exists, it advances without rebinding, because autoPlay is
                // false.
                if(exoPlayer.hasNext()){
                    playNext(false)
                }
                else{
                    if(getCurrentTag() != "Record")bindPlayerService()
                }
            }
        }
    }

    /**
     * The layout is set before any view lookup. db and fragmentManager are set before any click or
     * navigation can reach getCurrentTag or showFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        db = DatabaseProvider.getDatabase()
        fragmentManager = supportFragmentManager
        //attach listener
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            // On the home screen the left button leads to Record. On every other screen it acts as
            // back.
            if (getCurrentTag() == "home") onNavigate("Record", "") else onBackPressed()
        }
        // Both play buttons share one toggle, so the banner and the story screen stay in step.
        findViewById<RelativeLayout>(R.id.bt_play).setOnClickListener { updatePlayPauseIcon() }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener { updatePlayPauseIcon() }
        settingsFragment.fragmentListener = this
        findViewById<RelativeLayout>(R.id.settings).setOnClickListener { showFragment(settingsFragment, "Settings") }
        // Empty data tells onNavigate to reopen the loaded story without fetching it again.
        findViewById<LinearLayout>(R.id.player_banner).setOnClickListener { onNavigate("story", "") }

        // Home is the first back stack entry, so a backStackEntryCount of 1 in onBackPressed means
        // home is showing.
        fragmentManager.beginTransaction().apply {
            //initialize load home fragment
            homeFragment.fragmentListener = this@HomeActivity
            homeFragment.loaderListener=this@HomeActivity
            replace(R.id.container,homeFragment, "home")
            findViewById<ImageView>(R.id.menuImage).setImageResource(R.drawable.ic_mic)
            addToBackStack("home")
        }.commit()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request answers with no results
        if (grantResults.isEmpty()) return
        if (requestCode == permissionRequestCode) {
            val permissionGranted = grantResults[0]
        }
    }

    /**
     * Reads isPlaying before toggling and shows the icon for the new state. A playing player is
     * paused and shows the play arrow. Otherwise playback starts and the pause icon shows.
     */
    private fun updatePlayPauseIcon(){
        findViewById<ImageView>(R.id.iv_play).setImageResource(
            if (exoPlayer.isPlaying) {
                pausePlayer()
                R.drawable.ic_baseline_play_arrow_24
            } else {
                startPlayback()
                R.drawable.ic_baseline_pause_24
            }
        )
    }


    /**
     * Each connection reapplies the stored play flag and position to the service's player, then
     * picks one of three sources depending on the queue, the screen and recordingUri.
     */
    private val playerConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            if (service is VideoService.VideoBinder) {
                exoPlayer = service.getService().exoPlayer
                findViewById<PlayerView>(R.id.player_view).player = exoPlayer
                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.seekTo(windowIndex, seekPosition)
                // An empty queue outside Record means a single story. Its storage URL is resolved
                // to a download URL, which is handed to PlayVideoListener with this activity.
                if (mediaQueue.isEmpty() && getCurrentTag() != "Record") {
                    val storageRef = Firebase.storage
                        .getReferenceFromUrl(selectedStoryModel.url)
                    storageRef.downloadUrl
                        .addOnSuccessListener(PlayVideoListener<Any>(this@HomeActivity))
                        .addOnFailureListener(ExceptionLogger.INSTANCE)
                } else {
                    // A saved recording on the Record screen is prepared alone with an empty tag.
                    // recordPending is set and the method returns before the reset below.
                    if (recordingUri != null && getCurrentTag() == "Record") {
                        val mediaSource = buildMediaSource(this@HomeActivity,recordingUri!!,"")
                        exoPlayer.prepare(mediaSource, false, false)
                        exoPlayer.addListener(this@HomeActivity)
                        recordPending = true
                        return
                    }
                    // With one queued item, or with an empty queue on Record and no recording,
                    // nothing is prepared and the player keeps whatever it had.
                    if (mediaQueue.size <= 1) {
                        return
                    }
                    // The whole queue becomes one playlist that starts at window 1. With queue [A,
                    // B, C], playback starts on B with A before it, so both arrows go active.
                    val playlist = ConcatenatingMediaSource(*mediaQueue.toTypedArray())
                    exoPlayer.prepare(playlist, false, false)
                    exoPlayer.seekTo(1,0)
                    exoPlayer.addListener(this@HomeActivity)
                    if(getCurrentTag() == "story") {
                        storyFragment.view?.findViewById<ImageView>(R.id.iv_previous)?.setImageResource(R.drawable.ic_prev)
                        storyFragment.view?.findViewById<ImageView>(R.id.iv_next)?.setImageResource(R.drawable.ic_next)
                    }
                }
                // Reached only after a playlist is prepared or after a single-story fetch has
                // started.
                recordPending = false
            }
        }
        // Only logged; the player and the view keep their references until the next bind or back
        // press.
        override fun onServiceDisconnected(className: ComponentName) {
            Log.d("BTSLOG", "Service disconnected")
        }
    }

    /**
     * Before popping, leaving story or Loved Ones while audio plays shows the banner. The story
     * screen's bar is reset to 0 of 1000.
     */
    override fun onBackPressed() {
        if(getCurrentTag() == "story"){
            if(findViewById<PlayerView>(R.id.player_view).player!=null && findViewById<PlayerView>(R.id.player_view).player!!.isPlaying) {
                findViewById<LinearLayout>(R.id.player_banner).visibility=View.VISIBLE
                (findViewById<TextView>(R.id.tv_storyName)).text = exoPlayer.currentTag.toString()
            }
            storyFragment.updateDuration(1000)
            storyFragment.updateProgress(0)
        }
        if(getCurrentTag() == "Loved Ones"){
            if(findViewById<PlayerView>(R.id.player_view).player!=null && findViewById<PlayerView>(R.id.player_view).player!!.isPlaying) {
                findViewById<LinearLayout>(R.id.player_banner).visibility=View.VISIBLE
                (findViewById<TextView>(R.id.tv_storyName)).text = exoPlayer.currentTag.toString()
            }
        }
        // With more than one entry, the pop runs immediately so that getCurrentTag below sees the
        // screen now showing. The header reads Stor-ee on home or Settings, and otherwise shows
        // the tag itself, for example a category name.
        if(fragmentManager.backStackEntryCount != 1){
            fragmentManager.popBackStackImmediate()
            if(getCurrentTag() == "My Stories"){
                findViewById<LinearLayout>(R.id.player_banner).visibility=View.GONE
            }
            else{
                if(findViewById<PlayerView>(R.id.player_view).player!=null && findViewById<PlayerView>(R.id.player_view).player!!.isPlaying)findViewById<LinearLayout>(R.id.player_banner).visibility=View.VISIBLE
            }
            (findViewById<TextView>(R.id.header_text)).text = if(getCurrentTag() == "home" || getCurrentTag() == "Settings") {
                if(getCurrentTag() == "home")findViewById<ImageView>(R.id.menuImage).setImageResource(R.drawable.ic_mic)
                "Stor-ee"
            } else getCurrentTag()
        }
        else{
            // On home, the first press arms exit. A second press within two seconds unbinds the
            // service, stops and detaches the player, then finishes. With no player attached it
            // only finishes.
            if(exitPending){
                if(findViewById<PlayerView>(R.id.player_view).player==null){ finish(); return }
                unbindService(playerConnection)
                findViewById<PlayerView>(R.id.player_view).player!!.stop()
                findViewById<PlayerView>(R.id.player_view).player = null
                finish()
            } else {
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show()
                exitPending = true
                // The second press counts only while the toast shows
                Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 2000)
            }
        }
    }

    /**
     * An attached player means a live binding. It is unbound, loses this listener and is paused
     * before the new bind, so the activity is not registered twice. onServiceConnected adds the
     * listener again when it prepares media. BIND_AUTO_CREATE starts the service if needed.
     */
    override fun bindPlayerService(){
        if(findViewById<PlayerView>(R.id.player_view).player!=null){
            unbindService(playerConnection)
            findViewById<PlayerView>(R.id.player_view).player!!.removeListener(this@HomeActivity)
            findViewById<PlayerView>(R.id.player_view).player!!.playWhenReady = false
        }
        bindService(Intent(this, VideoService::class.java), playerConnection, Context.BIND_AUTO_CREATE)
    }
    /**
     * Storing the URI before binding lets onServiceConnected pick the recording branch on the
     * Record screen.
     */
    override fun onRecordingSaved(uri: Uri){
        recordingUri = uri
        bindPlayerService()
    }

    /**
     * Returns true only for audio when RECORD_AUDIO is already granted. For audio without it, the
     * system request starts and false returns at once, so the caller must ask again after the user
     * answers. Any other feature gives false.
     */
    override fun hasPermission(feature: String) =
        if(feature == "audio"){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) true else {
                ActivityCompat.requestPermissions(this, permissions,
                    permissionRequestCode)
                false
            }
        } else false
    /**
     * Shows the banner when audio is still playing and the story screen is not in front. It never
     * hides the banner.
     */
    private fun updateProgressFromPlayer() {
        if(findViewById<PlayerView>(R.id.player_view).player!=null ) {
            if (findViewById<PlayerView>(R.id.player_view).player!!.isPlaying ) {
                if (getCurrentTag() != "story")findViewById<LinearLayout>(
                    R.id.player_banner
                ).visibility = View.VISIBLE
            }
        }
    }
    /**
     * Shows or dismisses the one dialog held by progressHelper, so calls should come in
     * show-then-hide pairs.
     */
    override fun showLoading(visible: Boolean) {
        if(visible)progressHelper.showProgressDialog(this)
        else progressHelper.dialog.dismiss()
    }

    /**
     * Sets storyCount to the list size, then fetches every story document at once. Results arrive
     * in any order, so each carries its index: for ids [a, b, c], the callback for c gets index 2
     * and isLast true whichever finishes first. A url equal to the selected story's url marks it
     * selected. A missing document yields the text null for name and url. An empty list does
     * nothing and leaves storyCount unchanged.
     */
    fun downloadStories(ids: ArrayList<String>) {
        if(ids.isNotEmpty()) {
            storyCount = ids.size
            ids.forEachIndexed { index, id ->
                var isSelected = false
                var isLast = false
                db.collection("story").document(id).get()
                    .addOnSuccessListener { document ->
                        val storyData = document.data
                        val name = storyData?.get("name").toString()
                        val url = storyData?.get("url").toString()
                        if (index == ids.size - 1) isLast = true
                        if (selectedStoryModel.url == url) isSelected = true
                        downloadStoryAudio(url, name,isSelected,isLast,index)
                    }
            }
        }
    }

    /**
     * Resolves the storage URL to a download URL and passes it to StoryPlaylistAdder with the
     * name, flags and index.
     */
    private fun downloadStoryAudio(url: String, name: String, isSelected: Boolean, isLast: Boolean, index: Int) {
        val storageRef = Firebase.storage.getReferenceFromUrl(url)
        storageRef.downloadUrl
            .addOnSuccessListener(StoryPlaylistAdder<Any>(this, name, isSelected, index, isLast))
            .addOnFailureListener(StoryDownloadFailureListener(this))
    }

    /**
     * Queries every connection document whose userId is the signed-in user's id. The listener
     * receives an empty list to fill and the story. The loading dialog shown here is hidden in
     * shareWithConnections.
     */
    private fun shareWithLovedOnes(story: StoryModel) {
        showLoading(true)
        val connections = ArrayList<Connection>()
        val userId = AppSession.auth.currentUser?.uid
        db.collection("connection").whereEqualTo("userId", userId).get()
            .addOnSuccessListener(ShareConnectionsListener(this, connections, story))
            .addOnFailureListener(ConnectionsFailureListener(this))
    }

    /**
     * Writes one notification document per connection, addressed to that connection's email. The
     * toast and the end of loading come once the writes are queued, not after they finish, so an
     * empty list still shows the toast.
     */
    fun shareWithConnections(story: StoryModel, connections: ArrayList<Connection>) {
        for (connection in connections) {
            val notification = hashMapOf(
                "storyName" to story.name,
                "storyId" to story.id,
                "categoryName" to if(story.categoryId!="zzzzz1"){ selectedCategory?.name}else "My Stories",
                "categoryId" to story.categoryId,
                "sharedBy" to AppSession.auth.currentUser?.email,
                "email" to connection.email,
                "viewCount" to story.viewCount,
                "url" to story.url
            )
            db.collection("notification").add(notification)
                .addOnSuccessListener(NoOpSuccessListener.INSTANCE)
                .addOnFailureListener(NotificationFailureListener(this))
        }
        Toast.makeText(this, "Shared with loved ones", Toast.LENGTH_SHORT).show()
        showLoading(false)
    }

    /**
     * Brings the banner back when audio kept playing while the activity was paused.
     */
    override fun onResume() {
        super.onResume()
        updateProgressFromPlayer()
    }

    override fun onDestroy() {
        // A player still bound is let go with the activity
        if(findViewById<PlayerView>(R.id.player_view).player!=null) unbindService(playerConnection)
        super.onDestroy()
    }

    /**
     * Only the story tag starts polling; other tags are ignored.
     */
    override fun onTagSelected(tag: String) {
        if(tag == "story")startPositionUpdates()
    }

    /**
     * Only one poller runs at a time. Its loop test runs on the main thread through onMainThread
     * and stores the result in polling, so the thread ends and clears the flag once playback stops
     * or the story screen leaves, and a later call can start a new one. While it runs, the story
     * bar gets the position about once a second.
     */
    private fun startPositionUpdates(){
        if (polling) return
        polling = true
        Thread {
            while (onMainThread { (exoPlayer.isPlaying && getCurrentTag() == "story").also { polling = it } }) {
                Thread.sleep(1000)
                runOnUiThread { if (getCurrentTag() == "story")storyFragment.updateProgress(exoPlayer.currentPosition) }
            }
        }.start()
    }

    // The player belongs to the main thread: the polling threads read it there and wait for it
    fun <T> onMainThread(read: java.util.concurrent.Callable<T>): T =
        java.util.concurrent.FutureTask(read).also { runOnUiThread(it) }.get()

    /** The listeners reach these under the names they use. */
    val serviceConnection: ServiceConnection
        get() = playerConnection

    /**
     * Starts the same connection query and sharing as the All button, for callers outside this
     * class.
     */
    fun loadConnections(story: StoryModel) = shareWithLovedOnes(story)

    /**
     * Looks the view up on every call.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * Throws if no story navigation has assigned selectedStoryModel yet.
     */
    fun getSelectedStory() = selectedStoryModel

    /**
     * Static forwarders for Java callers. Each one runs the named member on the activity it is
     * given.
     */
    companion object {
        @JvmStatic
        fun getExoPlayer(activity: HomeActivity) = activity.exoPlayer

        @JvmStatic
        fun currentTagOf(activity: HomeActivity) = activity.getCurrentTag()

        @JvmStatic
        fun updatePlayPauseIcon(activity: HomeActivity) = activity.updatePlayPauseIcon()

        @JvmStatic
        fun downloadStoryAudio(activity: HomeActivity, url: String, name: String, isSelected: Boolean, isLast: Boolean, index: Int) =
            activity.downloadStoryAudio(url, name, isSelected, isLast, index)

        @JvmStatic
        fun sendNotifications(activity: HomeActivity, story: StoryModel, connections: ArrayList<Connection>) =
            activity.shareWithConnections(story, connections)

        /**
         * The tag becomes the player's currentTag for that item, which the header and banner
         * display. The string passed to DefaultDataSourceFactory is its user agent.
         * DefaultExtractorsFactory detects the container format from the file itself.
         */
        @JvmStatic
        fun buildMediaSource(activity: HomeActivity,uri: Uri, tag:String): MediaSource {
            val dataSourceFactory: DataSource.Factory =
                DefaultDataSourceFactory(
                    activity,
                    "exoplayer-codelab"
                )

            val extractorsFactory = DefaultExtractorsFactory()
            return ProgressiveMediaSource.Factory(dataSourceFactory,extractorsFactory).apply{
                setTag(tag)
            }.createMediaSource(uri)
        }
    }
}
