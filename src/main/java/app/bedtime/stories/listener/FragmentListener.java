package app.bedtime.stories.listener;

/**
 * The host's navigation, under the name the loved-ones and contest screens import.
 */
public interface FragmentListener extends app.listeners.FragmentListener {
}
