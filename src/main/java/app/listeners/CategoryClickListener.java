/*
 * The only callback from the category grid to its host; it passes the whole tapped Category.
 */
package app.listeners;

import com.zenvivel.bed_time_stories.app.model.Category;

/**
 * Called when a category in the grid is tapped.
 */
public interface CategoryClickListener {
    void onItemClick(Category category);
}
