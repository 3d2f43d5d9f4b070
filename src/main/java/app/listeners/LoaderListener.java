/*
 * Every default forwards to showLoading, so the host implements one method and all four names
 * switch the same spinner.
 */
package app.listeners;

/**
 * Implemented by the host activity: shows or hides the full-screen loading spinner. The screens
 * call the same switch as setLoading, showLoader and showProgress too.
 */
public interface LoaderListener {
    void showLoading(boolean visible);

    default void setLoading(boolean visible) {
        showLoading(visible);
    }

    default void showLoader(boolean visible) {
        showLoading(visible);
    }

    default void showProgress(boolean visible) {
        showLoading(visible);
    }
}
