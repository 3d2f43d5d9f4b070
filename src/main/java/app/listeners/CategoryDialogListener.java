/*
 * Passes a category's id and image name to whatever carries out the delete.
 */
package app.listeners;

/**
 * Called to delete a category, given its document id and stored image name.
 */
public interface CategoryDialogListener {
    void confirmDelete(String id, String image);
}
