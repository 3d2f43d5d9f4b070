package app.bedtime.stories;

/**
 * The view ids, under the name the loved-ones and language screens import.
 */
public interface ViewIds extends app.ViewIds {
}
