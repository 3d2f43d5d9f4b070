/*
 * Lets the user pick an audio file, preview it in an ExoPlayer view, and upload it with a story
 * name to Firebase Storage. onCreate opens the system picker at once; onActivityResult stores the
 * chosen URI, reveals the submit area and builds a new player for it. onClick checks the name and
 * URI before starting the upload. The activity owns one player at a time, releasing it on each new
 * result and in onDestroy. Upload success, failure and progress go to three listeners, each given
 * the activity, the storage root, the object path and its generated id.
 */
package com.zenvivel.bed_time_stories.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import app.ViewIds;
import app.listeners.StoryUploadTask;
import app.listeners.UploadStoryFailureListener;
import app.listeners.UploadProgressListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.firebase.storage.FirebaseStorage;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UploadStoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until the first result arrives; replaced on every later one.
     */
    public SimpleExoPlayer player;
    /**
     * Request code that ties the picker launched in onCreate to its result.
     */
    public final int pickRequestCode = 100;
    /**
     * Passed to each new player, so playback starts as soon as the source is prepared.
     */
    public boolean playWhenReady = true;
    /**
     * Set only by a successful pick; a later cancelled pick keeps the previous value.
     */
    public Uri audioUri;
    public HashMap viewCache;

    
    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Second name for the same cached lookup; it returns whatever findCachedViewById returns.
     */
    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_story);
        ((TextView) findCachedViewById(ViewIds.header_text)).setText("Upload");
        // Runtime permission prompts exist only from Android 6.0 (M) on, so earlier versions skip
        // the request; the picker below opens without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("audio/*");
        // The ACTION_PICK action set above is replaced by ACTION_GET_CONTENT, so the chooser lists
        // apps that can return any audio content.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), this.pickRequestCode);
        findCachedViewById(ViewIds.submit).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // The preview player is let go with the activity
        if (this.player != null) this.player.release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for the pick request updates the URI; an OK result with no data
        // throws a NullPointerException.
        if (RESULT_OK == resultCode && requestCode == this.pickRequestCode) {
            if (intent != null) {
                uri = intent.getData();
            } else {
                uri = null;
            }
            if (uri != null) {
                this.audioUri = uri;
            } else {
                throw null;
            }
        }
        // Runs for any result once a URI exists, so a cancelled later pick rebuilds the preview
        // for the earlier file.
        if (this.audioUri != null) {
            RelativeLayout submitView = (RelativeLayout) findCachedViewById(ViewIds.rl_submit_view);
            submitView.setVisibility(View.VISIBLE);
            // The player built for an earlier result is released before it is replaced
            if (this.player != null) this.player.release();
            this.player = new SimpleExoPlayer.Builder(this).build();
            PlayerView playerView = (PlayerView) findCachedViewById(ViewIds.player_view);
            SimpleExoPlayer attachedPlayer = this.player;
            if (attachedPlayer != null) {
                playerView.setPlayer(attachedPlayer);
                Uri sourceUri = this.audioUri;
                ProgressiveMediaSource progressiveMediaSource = null;
                if (sourceUri != null) {
                    DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-codelab");
                    DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                    DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                    // A progressive source plays a single media file from the URI, and its load
                    // errors follow the default retry policy.
                    progressiveMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory, defaultExtractorsFactory).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).createMediaSource(sourceUri);
                }
                SimpleExoPlayer readyPlayer = this.player;
                if (readyPlayer != null) {
                    readyPlayer.setPlayWhenReady(this.playWhenReady);
                    SimpleExoPlayer seekPlayer = this.player;
                    if (seekPlayer != null) {
                        // Window 0 at position 0 ms starts playback from the beginning of the
                        // file.
                        seekPlayer.seekTo(0, 0);
                        SimpleExoPlayer preparePlayer = this.player;
                        if (preparePlayer != null) {
                            // Passing false for resetPosition keeps the seek just made, and false
                            // for resetState keeps the player's other state.
                            preparePlayer.prepare(progressiveMediaSource, false, false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        boolean nameEmpty;
        // A null view gives a null id, which never matches the submit view.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        // The submit id is read from the view itself, so the check holds whatever id value the
        // layout assigns.
        int id = findCachedViewById(ViewIds.submit).getId();
        if (clickedId != null && clickedId.intValue() == id) {
            EditText storyNameField = (EditText) findCachedViewById(ViewIds.et_story_name);
            Editable text = storyNameField.getText();
            boolean isValid = true;
            // A null name, an empty one or one of only spaces, such as "  ", takes the else branch
            // below and marks the field with an error.
            if (text != null && !StringsKt.isBlank(text)) {
                EditText checkedField = (EditText) findCachedViewById(ViewIds.et_story_name);
                CharSequence checkedText = checkedField.getText();
                if (checkedText == null || checkedText.length() == 0) {
                    nameEmpty = true;
                } else {
                    nameEmpty = false;
                }
                if (nameEmpty) {
                    EditText emptyField = (EditText) findCachedViewById(ViewIds.et_story_name);
                    emptyField.setError("Enter a valid story name");
                    isValid = false;
                } else {
                    Uri uri = this.audioUri;
                    // A URI whose string form comes out empty after trimming counts as missing, the
                    // same as null.
                    if (uri == null || StringsKt.trim(String.valueOf(uri)).toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please select a valid audio file", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    }
                }
            } else {
                EditText blankField = (EditText) findCachedViewById(ViewIds.et_story_name);
                blankField.setError("Enter a valid story name");
                isValid = false;
            }
            // isValid stays true only when the name is non-blank and an audio URI exists;
            // otherwise nothing is uploaded.
            if (isValid) {
                RelativeLayout progressView = (RelativeLayout) findCachedViewById(ViewIds.rl_progress);
                // The progress area is shown before the upload starts.
                progressView.setVisibility(View.VISIBLE);
                TextView uploadLabel = (TextView) findCachedViewById(ViewIds.tv_uplaod_label);
                uploadLabel.setText("Uploading ... ");
                // A random UUID names the stored object, so two stories with the same name never
                // overwrite each other; the path becomes stories/private/ followed by the
                // 36-character UUID.
                String uuid = UUID.randomUUID().toString();
                String path = "stories/private/" + uuid;
                // Root of the default storage bucket; child(path) below addresses the new object
                // under it.
                StorageReference reference = FirebaseStorage.getInstance().getReference();
                Uri uploadUri = this.audioUri;
                if (uploadUri != null) {
                    // putFile starts the upload at once; a Firebase task still delivers its events
                    // to listeners added after it has started.
                    UploadTask uploadTask = reference.child(path).putFile(uploadUri);
                    // All three listeners get the same reference, path and id, so each refers to
                    // the one uploaded object.
                    uploadTask.addOnSuccessListener(new StoryUploadTask<>(this, reference, path, uuid));
                    uploadTask.addOnFailureListener(new UploadStoryFailureListener(this, reference, path, uuid));
                    uploadTask.addOnProgressListener(new UploadProgressListener<>(this, reference, path, uuid));
                }
            }
        }
    }
}
