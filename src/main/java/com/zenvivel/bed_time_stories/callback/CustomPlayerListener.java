package com.zenvivel.bed_time_stories.callback;

/**
 * The player controls, under the name the host activity implements.
 */
public interface CustomPlayerListener extends app.listeners.CustomPlayerListener {
}
