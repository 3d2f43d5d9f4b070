/*
 * Subclasses supply findCachedView so upload callbacks can update views by ViewIds constant.
 * storyName and fragmentListener have to be set before those callbacks read them.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.FragmentListener;

/**
 * The record screen as its upload listeners see it: the story name being uploaded, its views and
 * the host's navigation. UploadFragment is that screen.
 */
public abstract class RecordingFragment extends Fragment {
    public String storyName;
    public FragmentListener fragmentListener;

    public abstract View findCachedView(int id);
}
