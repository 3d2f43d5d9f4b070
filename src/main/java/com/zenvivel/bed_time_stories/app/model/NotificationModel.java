/*
 * Carries one shared-story notification from its document to the screen that opens and plays it.
 * Because it is Serializable, it can be passed along as navigation data. The constructor copies
 * its arguments in order, stores sharedBy as senderName and validates nothing.
 */
package com.zenvivel.bed_time_stories.app.model;

import java.io.Serializable;

/**
 * A story shared with the user: the notification's document id, the story and its category,
 * who shared it, whether it was read, the story's audio url and view count.
 */
public class NotificationModel implements Serializable {
    public String id;
    public String storyId;
    public String storyName;
    public String categoryId;
    public String categoryName;
    public String senderName;
    /**
     * Holds whatever the caller passed in; nothing in this class ever marks a notification read.
     */
    public boolean read;
    public String url;
    public long viewCount;

    public NotificationModel(String id, String storyId, String storyName, String categoryId,
                             String categoryName, String sharedBy, boolean read, String url,
                             long viewCount) {
        this.id = id;
        this.storyId = storyId;
        this.storyName = storyName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.senderName = sharedBy;
        this.read = read;
        this.url = url;
        this.viewCount = viewCount;
    }
}
