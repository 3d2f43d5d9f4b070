/*
 * Drives the story player screen. It binds the playback control areas to ActionClickListener
 * instances, fills the titles, seek bar and play icon from the fragment arguments, fetches the
 * category image from Firebase Storage, and forwards seek-bar releases to the player listener. The
 * player side pushes state back through updateDuration, updateProgress and setStoryName, which
 * write to cached views and show millisecond values as mm:ss. Both the player listener and
 * storyModel must be set before onActivityCreated, which uses them without null checks.
 */
package app.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvivel.bed_time_stories.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;

import unnamed.ActionClickListener;
import app.ViewIds;
import app.data.model.StoryModel;
import app.listeners.CustomPlayerListener;
import app.listeners.FragmentListener;
import kotlin.text.StringsKt;

public final class StoryFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set through setPlayerListener; onScreenShown and seekTo are called on it.
     */
    public CustomPlayerListener customPlayerListener;
    public StoryModel storyModel;
    public FragmentListener fragmentListener;
    /**
     * View lookups keyed by id. Created lazily and emptied when the view is destroyed.
     */
    public HashMap<Integer, View> viewCache;
    public boolean autoPlay = true;
    public boolean viewCreated = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each control area gets its own integer code, 0 to 6, which ActionClickListener receives
        // together with this fragment.
        RelativeLayout rlPrevious = (RelativeLayout) findCachedViewById(ViewIds.rl_previous);
        if (rlPrevious != null) {
            rlPrevious.setOnClickListener(new ActionClickListener(0, this));
        }
        RelativeLayout rlNext = (RelativeLayout) findCachedViewById(ViewIds.rl_next);
        if (rlNext != null) {
            rlNext.setOnClickListener(new ActionClickListener(1, this));
        }
        RelativeLayout rlFastForward = (RelativeLayout) findCachedViewById(ViewIds.rl_fast_forward);
        if (rlFastForward != null) {
            rlFastForward.setOnClickListener(new ActionClickListener(2, this));
        }
        RelativeLayout rlFastPrevious = (RelativeLayout) findCachedViewById(ViewIds.rl_fast_previous);
        if (rlFastPrevious != null) {
            rlFastPrevious.setOnClickListener(new ActionClickListener(3, this));
        }
        RelativeLayout rlPlay = (RelativeLayout) findCachedViewById(ViewIds.rl_play);
        if (rlPlay != null) {
            rlPlay.setOnClickListener(new ActionClickListener(4, this));
        }
        RelativeLayout btReport = (RelativeLayout) findCachedViewById(ViewIds.bt_report);
        if (btReport != null) {
            btReport.setOnClickListener(new ActionClickListener(5, this));
        }
        RelativeLayout btShare = (RelativeLayout) findCachedViewById(ViewIds.bt_share);
        if (btShare != null) {
            btShare.setOnClickListener(new ActionClickListener(6, this));
        }

        Bundle arguments = getArguments();
        String categoryName = String.valueOf(arguments != null ? arguments.getString("categoryName") : null);
        String storyName = String.valueOf(arguments != null ? arguments.getString("storyName") : null);
        String storyImage = String.valueOf(arguments != null ? arguments.getString("image") : null);
        // The position, length and playing state are read untyped, then parsed from their text or
        // cast to Boolean below.
        Object current = arguments != null ? arguments.get("current_duration") : null;
        Object contentDuration = arguments != null ? arguments.get("content_duration") : null;
        Object isPlaying = arguments != null ? arguments.get("is_playing") : null;
        // The pause icon is shown only when is_playing is present and true. A non-Boolean value
        // would throw ClassCastException here.
        if (isPlaying != null && (Boolean) isPlaying) {
            ImageView ivPlay = (ImageView) findCachedViewById(ViewIds.iv_play);
            if (ivPlay != null) {
                ivPlay.setImageResource(R.drawable.ic_baseline_pause_24);
            }
        }
        // When current_duration is supplied, the screen reports itself as story to the player
        // listener and restores position and maximum from the arguments. Both values are parsed
        // from their text, so they must be whole numbers in int range, such as 42000 and 180000,
        // or parseInt throws NumberFormatException.
        if (current != null) {
            customPlayerListener.onScreenShown("story");
            SeekBar seekbar = (SeekBar) findCachedViewById(ViewIds.seekbar);
            if (seekbar != null) {
                seekbar.setProgress(Integer.parseInt(current.toString()));
            }
            SeekBar seekbarForMax = (SeekBar) findCachedViewById(ViewIds.seekbar);
            if (seekbarForMax != null) {
                seekbarForMax.setMax(Integer.parseInt(String.valueOf(contentDuration)));
            }
        } else {
            SeekBar seekbar = (SeekBar) findCachedViewById(ViewIds.seekbar);
            if (seekbar != null) {
                seekbar.setProgress(0);
            }
        }
        TextView tvCategoryName = (TextView) findCachedViewById(ViewIds.tv_category_name);
        if (tvCategoryName != null) {
            tvCategoryName.setText(categoryName);
        }
        TextView tvStoryName = (TextView) findCachedViewById(ViewIds.tv_story_name);
        if (tvStoryName != null) {
            tvStoryName.setText(storyName);
        }
        // The image is fetched only when its name is not blank after trimming and the category
        // image view exists. Only a success listener is attached.
        if (!StringsKt.trim(storyImage).toString().equals("") && findCachedViewById(ViewIds.iv_category) != null) {
            StorageReference storageRef =
                    FirebaseStorage.getInstance()
                            .getReferenceFromUrl("gs://stories-app.example/category/" + storyImage);
            // getBytes fails the task when the file is larger than this limit of 1,048,576 bytes.
            long ONE_MEGABYTE = 1024 * 1024;
            Task<byte[]> bytesTask = storageRef.getBytes(ONE_MEGABYTE);
            CategoryImageListener imageListener = new CategoryImageListener<>(this);
            bytesTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, imageListener);
        }
        SeekBar seekbar = (SeekBar) findCachedViewById(ViewIds.seekbar);
        if (seekbar != null) {
            // Seek-bar events come back to this fragment, and only the touch release acts on them.
            seekbar.setOnSeekBarChangeListener(this);
        }
        // For owner id zzzzz1 the report control is hidden. This lookup has no null check, so
        // bt_report must be in the layout.
        if (storyModel.ownerId.equals("zzzzz1")) {
            RelativeLayout reportButton = (RelativeLayout) findCachedViewById(ViewIds.bt_report);
            reportButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            arguments.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_story, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> cache = viewCache;
        // Emptied so that views from a destroyed layout are not returned for the next one.
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns null, caching nothing, when the fragment has no root view. A view that is not found
     * is cached as null, so it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks once, when the user lets go of the thumb. onProgressChanged does nothing, so dragging
     * and updateProgress calls never trigger a seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar != null) {
            customPlayerListener.seekTo(seekBar.getProgress());
        }
    }

    public final CustomPlayerListener getPlayerListener() {
        return customPlayerListener;
    }

    public final void setPlayerListener(CustomPlayerListener playerListener) {
        customPlayerListener = playerListener;
    }

    /** The story screen's click listeners look views up under this name. */
    public View findCachedView(int id) {
        return findCachedViewById(id);
    }

    /**
     * Takes milliseconds and drops any part below a second: 125,900 ms is 125 s, giving 02:05.
     * Minutes are not folded into hours, so 3,725,000 ms gives 62:05.
     */
    public final String formatTime(long time) {
        long totalSeconds = time / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Takes a length in the same milliseconds that formatTime expects. It sets the seek-bar
     * maximum, narrowing the long to int, and shows the formatted total in tv_end.
     */
    public final void updateDuration(long duration) {
        SeekBar seekbar = (SeekBar) findCachedViewById(ViewIds.seekbar);
        if (seekbar != null) {
            seekbar.setMax((int) duration);
        }
        String timerText = formatTime(duration);
        TextView tvEnd = (TextView) findCachedViewById(ViewIds.tv_end);
        if (tvEnd != null) {
            tvEnd.setText(timerText);
        }
        Log.d("BTSLOG duration", String.valueOf(duration));
    }

    public final void setStoryName(String storyName) {
        TextView tvStoryName = (TextView) findCachedViewById(ViewIds.tv_story_name);
        if (tvStoryName != null) {
            tvStoryName.setText(storyName);
        }
    }

    /**
     * Moves the seek bar to the given millisecond position and shows it formatted in tv_start. The
     * log reads the value back from the bar, not from current.
     */
    public final void updateProgress(long current) {
        SeekBar seekbar = (SeekBar) findCachedViewById(ViewIds.seekbar);
        if (seekbar != null) {
            seekbar.setProgress((int) current);
        }
        String currentTime = formatTime(current);
        TextView tvStart = (TextView) findCachedViewById(ViewIds.tv_start);
        if (tvStart != null) {
            tvStart.setText(currentTime);
        }
        SeekBar seekbarForLog = (SeekBar) findCachedViewById(ViewIds.seekbar);
        Log.d("BTSLOG current", String.valueOf(seekbarForLog != null ? Integer.valueOf(seekbarForLog.getProgress()) : null));
    }
}
