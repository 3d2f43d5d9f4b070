package app.listeners;

import java.io.Serializable;

/**
 * Implemented by the host activity: opens the screen named navigateTo with data ("" when none).
 */
public interface FragmentListener {
    void onNavigate(String navigateTo, Serializable data);
}
