/*
 * Abstract base that gives the profile listeners direct field access to the entered email, name
 * and phone and to the host's navigation. Subclasses provide view lookup by id and the loader.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.FragmentListener;
import app.listeners.LoaderListener;

/**
 * The profile screen as its save and change-password listeners see it: the form's values, its views
 * and its host listeners. MyAccountFragment is that screen.
 */
public abstract class ProfileFragment extends Fragment {
    public String email;
    public FragmentListener fragmentListener;
    public String name;
    public String phone;

    public abstract View findCachedView(int id);

    public abstract LoaderListener getLoaderListener();
}
