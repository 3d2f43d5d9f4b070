package app.listeners;

/**
 * Implemented by the host activity: shows or hides the full-screen loading spinner.
 */
public interface LoaderListener {
    void showLoading(boolean visible);
}
