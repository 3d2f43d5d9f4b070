/*
 * Serializable, so a Category can travel between screens. localFile is a java.io.File, which is
 * itself Serializable and holds only a path, never the image bytes.
 */
package com.zenvivel.bed_time_stories.app.model;

import java.io.File;
import java.io.Serializable;

/**
 * A story category: its document id, name, stored image name and the local copy of that image
 * (null until downloaded).
 */
public class Category implements Serializable {
    public String id;
    public String name;
    public String image;
    public File localFile;

    public Category(String id, String name, String image, File localFile) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.localFile = localFile;
    }
}
