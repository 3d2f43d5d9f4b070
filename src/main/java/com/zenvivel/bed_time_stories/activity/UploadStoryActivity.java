package com.zenvivel.bed_time_stories.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.bed_time_stories.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import app.story.core.ViewIds;
import app.listeners.StoryUploadTask;
import app.listeners.UploadFailureListener2;
import app.listeners.UploadProgressListener;
import l.b.k.h;

import m.e.a.a.d1.d0;
import m.e.a.a.f1.d;
import m.e.a.a.h1.r_2;
import m.e.a.a.h1.u;
import m.e.a.a.t0;
import m.e.a.a.z0.e;
import m.e.c.r.l_2;
import m.e.c.r.z;

/**
 * Picks an audio file when created, previews it in a player, and on submit uploads it to Firebase
 * Storage under a random name.
 */
public final class UploadStoryActivity extends h implements View.OnClickListener {
    public t0 player;
    /**
     * Used by onActivityResult to recognise the picker result. Code 103 belongs to the permission
     * request and is a separate code.
     */
    public final int pickRequestCode = 100;
    public boolean playWhenReady = true;
    public Uri audioUri;
    public HashMap _$_findViewCache;

    
    // Looks a view up by id once and caches it for later calls.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_story);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.header_text);
        p.k.b.a.b(textView, "header_text");
        textView.setText("Upload");
        // Runtime permission checks exist only from API 23. The picker below opens without waiting
        // for the user's answer.
        if (Build.VERSION.SDK_INT >= 23 && k.a.a.a.a.s(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            l.i.d.a.k(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
        }
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("audio/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // This runs on every onCreate, so recreating the activity opens the chooser again.
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), this.pickRequestCode);
        ((Button) _$_findCachedViewById(ViewIds.submit)).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Uri uri;
        super.onActivityResult(i, i2, intent);
        // On RESULT_OK (-1) a missing data URI throws. Any other result leaves audioUri as it was.
        if (-1 == i2 && i == this.pickRequestCode) {
            if (intent != null) {
                uri = intent.getData();
            } else {
                uri = null;
            }
            if (uri != null) {
                this.audioUri = uri;
            } else {
                p.k.b.a.d();
                throw null;
            }
        }
        // This runs for every activity result once a URI is stored, so a later cancelled pick
        // still builds a new player for the earlier file.
        if (this.audioUri != null) {
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.rl_submit_view);
            p.k.b.a.b(relativeLayout, "rl_submit_view");
            relativeLayout.setVisibility(View.VISIBLE);
            t0 newPlayer = k.a.a.a.a.T0(this, new d());
            p.k.b.a.b(newPlayer, "ExoPlayerFactory.newSimpleInstance(this)");
            this.player = newPlayer;
            PlayerView playerView = (PlayerView) _$_findCachedViewById(ViewIds.player_view);
            p.k.b.a.b(playerView, "player_view");
            t0 attachedPlayer = this.player;
            if (attachedPlayer != null) {
                playerView.setPlayer(attachedPlayer);
                Uri uri2 = this.audioUri;
                d0 progressiveMediaSource = null;
                if (uri2 != null) {
                    r_2 defaultDataSourceFactory = new r_2(this, "exoplayer-codelab");
                    e defaultExtractorsFactory = new e();
                    u loadErrorHandlingPolicy = new u();
                    progressiveMediaSource = new d0(uri2, defaultDataSourceFactory, defaultExtractorsFactory, loadErrorHandlingPolicy, null, 1048576, null);
                }
                t0 readyPlayer = this.player;
                if (readyPlayer != null) {
                    readyPlayer.d(this.playWhenReady);
                    t0 seekPlayer = this.player;
                    if (seekPlayer != null) {
                        seekPlayer.i(0, 0);
                        t0 preparePlayer = this.player;
                        if (preparePlayer != null) {
                            preparePlayer.M(progressiveMediaSource, false, false);
                        } else {
                            p.k.b.a.f("player");
                            throw null;
                        }
                    } else {
                        p.k.b.a.f("player");
                        throw null;
                    }
                } else {
                    p.k.b.a.f("player");
                    throw null;
                }
            } else {
                p.k.b.a.f("player");
                throw null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        boolean nameEmpty;
        // A null view gives a null id and the click does nothing.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        Button button = (Button) _$_findCachedViewById(ViewIds.submit);
        p.k.b.a.b(button, "submit");
        int id = button.getId();
        if (clickedId != null && clickedId.intValue() == id) {
            EditText editText = (EditText) _$_findCachedViewById(ViewIds.et_story_name);
            p.k.b.a.b(editText, "et_story_name");
            Editable text = editText.getText();
            boolean isValid = true;
            // Both name failures set the same field error. The audio check is reached only after
            // the name passes.
            if (text != null && !p.m.e.b(text)) {
                EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.et_story_name);
                p.k.b.a.b(editText2, "et_story_name");
                CharSequence text2 = editText2.getText();
                if (text2 == null || text2.length() == 0) {
                    nameEmpty = true;
                } else {
                    nameEmpty = false;
                }
                if (nameEmpty) {
                    EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.et_story_name);
                    p.k.b.a.b(editText3, "et_story_name");
                    editText3.setError("Enter a valid story name");
                    isValid = false;
                } else {
                    Uri uri = this.audioUri;
                    // A URI whose string form comes out empty after p.m.e.c counts as missing, the
                    // same as null.
                    if (uri == null || p.m.e.c(String.valueOf(uri)).toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please select a valid audio file", Toast.LENGTH_SHORT).show();
                        isValid = false;
                    }
                }
            } else {
                EditText editText4 = (EditText) _$_findCachedViewById(ViewIds.et_story_name);
                p.k.b.a.b(editText4, "et_story_name");
                editText4.setError("Enter a valid story name");
                isValid = false;
            }
            // When a check fails, nothing is shown as uploading and no upload starts.
            if (isValid) {
                RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.rl_progress);
                p.k.b.a.b(relativeLayout, "rl_progress");
                relativeLayout.setVisibility(View.VISIBLE);
                TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_uplaod_label);
                p.k.b.a.b(textView, "tv_uplaod_label");
                textView.setText("Uploading ... ");
                // Each submit gets a fresh random UUID in its path, so submitting the same story
                // name twice writes two separate objects.
                String uuid = UUID.randomUUID().toString();
                p.k.b.a.b(uuid, "UUID.randomUUID().toString()");
                String path = m.a.a.a.a.y("stories/private/", uuid);
                m.e.c.b firebaseApp = m.a.a.a.a.a(true, "You must call FirebaseApp.initialize() first.", true, "Null is not a valid value for the FirebaseApp.");
                String bucket = firebaseApp.c_3.f;
                m.e.c.r.e storage;
                if (bucket == null) {
                    storage = m.e.c.r.e.b(firebaseApp, null);
                } else {
                    try {
                        firebaseApp.a();
                        storage = m.e.c.r.e.b(firebaseApp, m.e.a.b.c.n.r_2.X0(firebaseApp, "gs://" + firebaseApp.c_3.f));
                    } catch (UnsupportedEncodingException exception) {
                        // A bucket that cannot be encoded aborts the submit with this exception
                        // after the progress view is already visible.
                        throw m.a.a.a.a.b("Unable to parse bucket:", bucket, "FirebaseStorage", exception,
                                "The storage Uri could not be parsed.");
                    }
                }
                p.k.b.a.b(storage, "FirebaseStorage.getInstance()");
                l_2 reference = storage.c();
                p.k.b.a.b(reference, "Firebase.storage.reference");
                Uri uri2 = this.audioUri;
                if (uri2 != null) {
                    z uploadTask = reference.a(path).h(uri2);
                    // Success, failure and progress listeners each receive the same reference,
                    // path and uuid as the started upload.
                    uploadTask.v(new StoryUploadTask<>(this, reference, path, uuid));
                    uploadTask.t(new UploadFailureListener2(this, reference, path, uuid));
                    uploadTask.u(new UploadProgressListener<>(this, reference, path, uuid));
                }
            }
        }
    }
}
