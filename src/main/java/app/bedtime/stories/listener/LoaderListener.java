package app.bedtime.stories.listener;

/**
 * The host's loading spinner, under the name the loved-ones screen imports.
 */
public interface LoaderListener extends app.listeners.LoaderListener {
}
