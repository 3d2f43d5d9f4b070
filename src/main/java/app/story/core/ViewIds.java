package app.story.core;

/**
 * The view ids, under the name the welcome and upload screens import.
 */
public interface ViewIds extends app.ViewIds {
}
