/*
 * The host picks the screen from the navigateTo name. The three defaults only forward, so
 * overriding onNavigate covers every alias, while overriding one default would make that name
 * behave differently from the others.
 */
package app.listeners;

import java.io.Serializable;

/**
 * Implemented by the host activity: opens the screen named navigateTo with data ("" when none).
 * The screens ask for it as navigate, openFragment and openScreen too.
 */
public interface FragmentListener {
    void onNavigate(String navigateTo, Serializable data);

    default void navigate(String navigateTo, Serializable data) {
        onNavigate(navigateTo, data);
    }

    default void openFragment(String navigateTo, Serializable data) {
        onNavigate(navigateTo, data);
    }

    default void openScreen(String navigateTo, Serializable data) {
        onNavigate(navigateTo, data);
    }
}
