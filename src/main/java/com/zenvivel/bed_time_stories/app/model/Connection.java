/*
 * Plain serializable holder for one loved-one document. The constructor's phone argument is stored
 * as phoneNumber, and no argument is checked, so nulls pass straight through.
 */
package com.zenvivel.bed_time_stories.app.model;

import java.io.Serializable;

/**
 * A loved one the user shares stories with: document id, name, phone and e-mail.
 */
public class Connection implements Serializable {
    public String id;
    public String name;
    public String phoneNumber;
    public String email;

    public Connection(String id, String name, String phone, String email) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phone;
        this.email = email;
    }
}
