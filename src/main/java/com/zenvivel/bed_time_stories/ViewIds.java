package com.zenvivel.bed_time_stories;

/**
 * The view ids, under the name the admin listeners import.
 */
public interface ViewIds extends app.ViewIds {
}
