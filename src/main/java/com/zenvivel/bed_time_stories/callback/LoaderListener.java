package com.zenvivel.bed_time_stories.callback;

/**
 * The loading spinner, under the name the host activity implements.
 */
public interface LoaderListener extends app.bedtime.stories.listener.LoaderListener {
}
