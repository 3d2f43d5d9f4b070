/*
 * Records an audio story into the file named by the fragment's "fileName" argument, plays it back
 * through a CustomPlayerListener, and uploads it to FirebaseStorage under a random id. Taps on the
 * record button or area toggle recording. Starting builds a MediaRecorder and a
 * RecordCountdownTimer. Stopping releases the recorder, reads the file's duration into the seek
 * bar and labels, and marks the take ready. The flags isRecording, isPlaying, isPaused and isReady
 * are shared by the click handlers and decide whether playback, recording or submission may run.
 * Upload progress, success and failure go to separate listener objects that are given this
 * fragment.
 */
package app.screens

import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.listeners.CustomPlayerListener
import app.listeners.FragmentListener
import app.interfaces.PermissionService
import com.zenvivel.bed_time_stories.R
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID

class UploadFragment : RecordingFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @set:JvmName("setIsRecording")
    var isRecording: Boolean = false

    /**
     * Non-null only between a successful startRecording and the next stopRecording or
     * onDestroyView.
     */
    var recorder: MediaRecorder? = null
    /**
     * Must be assigned before any click or seek bar callback runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customPlayerListener: CustomPlayerListener
    lateinit var permissionService: PermissionService
    /** HomeActivity and the record screen's click listener reach the player under this name. */
    var playerListener: CustomPlayerListener
        get() = customPlayerListener
        set(value) { customPlayerListener = value }
    /**
     * Reads and writes the inherited fragmentListener.
     */
    var listener: FragmentListener
        get() = fragmentListener
        set(value) { fragmentListener = value }

    /**
     * Together with isPaused, tracks the play button: both false means nothing is loaded for
     * playback yet, and the next press loads the file.
     */
    @JvmField
    var isPlaying: Boolean = false
    @JvmField
    var isPaused: Boolean = false
    /**
     * Set to true only after stopRecording has read a duration. Until then, the play button does
     * nothing.
     */
    @JvmField
    var isReady: Boolean = false
    /**
     * Decides whether toggleRecording starts or stops a recording.
     */
    var isTimerRunning: Boolean = false
    var countDownTimer: CountDownTimer? = null

    /**
     * Stays empty until onActivityCreated runs. An empty or whitespace-only path blocks
     * submission.
     */
    var outputPath: String =  ""

    /**
     * Each of these getters looks the view up again through requireView, which throws if the
     * fragment has no view.
     */
    private val bt_record: Button get() = requireView().findViewById(R.id.bt_record)
    private val submit: Button get() = requireView().findViewById(R.id.submit)
    private val rl_record: RelativeLayout get() = requireView().findViewById(R.id.rl_record)
    private val seekbar: SeekBar get() = requireView().findViewById(R.id.seekbar)
    private val rl_fast_forward: RelativeLayout get() = requireView().findViewById(R.id.rl_fast_forward)
    private val rl_fast_previous: RelativeLayout get() = requireView().findViewById(R.id.rl_fast_previous)
    private val rl_play: RelativeLayout get() = requireView().findViewById(R.id.rl_play)
    private val et_story_name: EditText get() = requireView().findViewById(R.id.et_story_name)
    private val rl_player_view: View get() = requireView().findViewById(R.id.rl_player_view)
    private val tv_start: TextView get() = requireView().findViewById(R.id.tv_start)
    private val tv_end: TextView get() = requireView().findViewById(R.id.tv_end)
    private val iv_play: ImageView get() = requireView().findViewById(R.id.iv_play)

    /**
     * Returns null once the fragment's view is gone.
     */
    override fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_story, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving while recording stops the recorder and its countdown and lets the microphone go
        countDownTimer?.cancel()
        isTimerRunning = false
        recorder?.apply { stop(); release() }
        recorder = null
        isRecording = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The target file path comes from the fragment's arguments and is logged.
        outputPath = arguments?.getString("fileName").toString()

        Log.d("BTSLOG",outputPath)

        bt_record.setOnClickListener(this)
        submit.setOnClickListener(this)
        rl_record.setOnClickListener(this)
        seekbar.setOnSeekBarChangeListener(this)
        isPaused = false
        isPlaying = false

        rl_fast_forward.setOnClickListener(FastForwardClickListener())
        rl_fast_previous.setOnClickListener(FastPreviousClickListener())
        rl_play.setOnClickListener(PlayClickListener())
        // Cancels any timer left from an earlier view of this fragment.
        countDownTimer?.cancel()
    }


    override fun onClick(view: View?) {
        // Matches the clicked view's id against each button's id, looking each button up again.
        when (view?.id) {
            bt_record.id -> {
                toggleRecording()
            }
            rl_record.id -> {
                toggleRecording()
            }
            submit.id -> {
                var canSubmit = true


                if (et_story_name.text.isNullOrBlank()){
                    et_story_name.setError("Enter a valid story name")
                    canSubmit = false
                }
                else if (et_story_name.text.isNullOrEmpty()){
                    et_story_name.setError("Enter a valid story name")
                    canSubmit = false
                }
                else if (outputPath.trim().toString() == ""){
                    Toast.makeText(activity?.applicationContext, "Please Record a story before you submit", Toast.LENGTH_SHORT).show()
                    canSubmit = false
                }
                else
                {
                    if (et_story_name != null) {
                        // Keeps the trimmed name for use after the upload.
                        storyName = et_story_name.text.toString().trim()
                    }
                }
                if(canSubmit) {
                    // Submission is refused while the recorder is still writing the file.
                    if (isRecording) {
                        Toast.makeText(this.activity?.applicationContext, "Can't submit while recording !", Toast.LENGTH_SHORT).show()
                    } else {
                        // Upload story
                        customPlayerListener.resetPlayer()
                        // Disabled so repeated taps cannot start a second upload. Here it is
                        // re-enabled only when the file is missing.
                        submit.isEnabled = false;
                        var id: String = UUID.randomUUID().toString()
                        // The same random id names the storage object and is passed to the success
                        // listener.
                        val path = "stories/private/" + id
                        val storyFile = File(outputPath);
                        if (storyFile.exists()) {

                            val storageReference = FirebaseStorage.getInstance().reference.child(path)
                            // Streams the recorded file straight into the storage object at that
                            // path.
                            val task = storageReference.putStream(FileInputStream(storyFile))

                            task.addOnSuccessListener(
                                StoryUploadSuccessListener(
                                    this,
                                    id
                                )
                            ).addOnFailureListener(UploadFailureListener(this)).addOnProgressListener(
                                UploadProgressListener(
                                    this
                                )
                            )


                        } else {
                            submit.isEnabled = true
                            Toast.makeText(
                                activity?.applicationContext,
                                "Please record an audio and submit",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the permission service reports the "audio" permission.
     */
    fun toggleRecording(){

        if(permissionService.checkPermission("audio")){
            if(isTimerRunning){
                // isTimerRunning is true here, so this passes false and stops the recorder.
                setRecording(!isTimerRunning)
                bt_record.text = "Record Again"
                //timer stop
                countDownTimer?.cancel()
                isTimerRunning = false;
                rl_player_view.visibility = View.VISIBLE
            }
            else{
                // isTimerRunning is false here, so this passes true and starts a new recording
                // over outputPath.
                setRecording(!isTimerRunning)
                // Clears any earlier playback before the file is recorded again.
                customPlayerListener.resetPlayer()

                // The playback controls are hidden while recording and shown again when it stops.
                rl_player_view.visibility = View.GONE
                //timer start
                countDownTimer = RecordCountdownTimer(this, 600000, 1000).start();
                isTimerRunning = true;
                bt_record.text = "Stop Recording"
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        if (seekBar != null) {
            // When the bar reaches its maximum, playback has reached the end, so the play state
            // and labels are reset.
            if(progress == seekBar.max) {
                resetPlayer(seekBar)
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //Nothing to happen.
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // Seeks only when the user lets go of the thumb, not on every change.
            customPlayerListener.skipTo(seekBar.progress)
        }
    }

    fun setRecording(isRecordStart: Boolean) {
        if (isRecordStart) {
            startRecording()
        } else {
            stopRecording()
        }
    }

    /**
     * MediaRecorder must get its source, then its format and output file, then its encoder
     * settings before prepare() and start(). The source is voice recognition, and the audio is
     * encoded as AAC at 128000 bit/s and 44100 Hz in MPEG-4.
     */
    private fun startRecording() {

        isPaused = false
        isPlaying = false
        resetPlayer(seekbar)
        val mRecorder: MediaRecorder = MediaRecorder()
        mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mRecorder.setOutputFile(outputPath)
        mRecorder.setAudioEncodingBitRate(128000)
        mRecorder.setAudioSamplingRate(44100)
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

        try {
            mRecorder.prepare()
        } catch (e: IOException) {
            Log.e("AudioRecordTest", "prepare() failed")
            // If prepare() fails, this returns with isRecording false and recorder still null.
            return
        }

        isRecording = true
        mRecorder.start()
        recorder = mRecorder

    }

    /**
     * Stops and frees the microphone. It then reads the file's duration in milliseconds, as a
     * string, and uses it as the seek bar maximum and end label.
     */
    private fun stopRecording() {
        recorder?.apply {
            stop()
            release()
        }
        val metaRetriever =  MediaMetadataRetriever()
        metaRetriever.setDataSource(activity?.applicationContext, Uri.parse(outputPath));
        var duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        setDurationLabel(duration.toLong())
        // Playback is allowed from here on.
        isReady = true

        isRecording = false
        recorder = null
    }

    /** HomeActivity reports the recording's duration and position under these names. */
    fun updateDuration(millis: Long) = setDurationLabel(millis)

    /**
     * Moves the seek bar thumb and start label to the given position in milliseconds.
     */
    fun updateProgress(millis: Long) = updateProgressLabel(millis)

    fun updateProgressLabel(millis: Long){
        seekbar.progress = (millis.toInt())
        var progressText = formatTime(millis)
        tv_start.text = progressText
        Log.d("BTSLOG current",seekbar.progress.toString())
    }

    fun setDurationLabel(millis: Long){

        // The maximum is in milliseconds, the same unit as the progress set in
        // updateProgressLabel.
        seekbar.max = (millis.toInt())
        var durationText = formatTime(millis)
        tv_end.text = durationText
        Log.d("BTSLOG duration",millis.toString())
    }

    inner class FastForwardClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            customPlayerListener.fastForward()
        }
    }

    inner class FastPreviousClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            customPlayerListener.fastPrevious()
        }
    }

    /**
     * The play button cycles through three states. The first press loads the recorded file and
     * starts it, a press while paused resumes, and a press while playing pauses. Presses are
     * ignored while recording or before isReady.
     */
    inner class PlayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if(isRecording){
                return;
            }
            if(isReady) {
                if (!isPlaying && !isPaused) {

                    isPlaying = true
                    this@UploadFragment.view!!.findViewById<ImageView>(R.id.iv_play).setImageResource(
                        R.drawable.ic_pause
                    )

                    customPlayerListener.onRecordingSaved(Uri.parse(outputPath))
                } else if (isPaused) {

                    isPaused = false
                    isPlaying = true
                    this@UploadFragment.view!!.findViewById<ImageView>(R.id.iv_play).setImageResource(
                        R.drawable.ic_pause
                    )
                    customPlayerListener.playAudio()

                } else {
                    isPlaying = false
                    isPaused = true
                    this@UploadFragment.view!!.findViewById<ImageView>(R.id.iv_play).setImageResource(
                        R.drawable.ic_play
                    )

                    customPlayerListener.pauseAudio()
                }
            }
        }
    }


    /**
     * Gives minutes and seconds, each padded to two digits. For example, 125000 ms is 125 s, shown
     * as "02:05". Minutes above 99 print with
     * more digits.
     */
    fun formatTime(milliseconds : Long): String {
        val minutes = (milliseconds / 1000) / 60
        val remainingSeconds = (milliseconds / 1000) % 60
        val output = String.format("%02d:%02d", minutes, remainingSeconds)
        return output
    }

    /**
     * Puts the bar back to 0, the icon back to play and the start label to "00:00". It also clears
     * both play flags, so the next play press reloads the file.
     */
    fun resetPlayer(seekBar: SeekBar?){

        if (seekBar != null) {
            seekBar.progress = 0
        }
        customPlayerListener.resetPlayer()
        iv_play.setImageResource(
            R.drawable.ic_play
        )
        tv_start.text = formatTime(0.toLong());

        isPlaying = false
        isPaused = false
    }
}
