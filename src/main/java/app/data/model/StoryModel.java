/*
 * Carries one story between the list, the player and navigation. Every field is a string, long or
 * boolean, so the whole object can be serialized as onNavigate data.
 */
package app.data.model;

import java.io.Serializable;

/**
 * A story as listed and played: its document id, name, category, audio url, author, owner and
 * counts. It travels between screens as the data of onNavigate.
 */
public class StoryModel implements Serializable {
    public String id;
    public String name;
    public String categoryId;
    public String url;
    public String authorName;
    /** The list that owns the story: its category id, "zzzzz1" for the user's own stories. */
    public String ownerId = "";
    public long viewCount;
    public long favCount;
    public boolean favourite;
    public boolean isPublic;

    /**
     * Leaves every string null except ownerId, which stays the empty string.
     */
    public StoryModel() {
    }

    public StoryModel(String id, String name, String categoryId, String url, String author,
                      long viewCount, long favCount, boolean favourite, boolean isPublic) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        // ownerId starts equal to the category id, so any other owner has to be assigned after
        // construction.
        this.ownerId = categoryId;
        this.url = url;
        this.authorName = author;
        this.viewCount = viewCount;
        this.favCount = favCount;
        this.favourite = favourite;
        this.isPublic = isPublic;
    }
}
