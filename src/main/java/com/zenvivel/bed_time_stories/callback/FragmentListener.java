package com.zenvivel.bed_time_stories.callback;

/**
 * The navigation between screens, under the name the host activity implements.
 */
public interface FragmentListener extends app.bedtime.stories.listener.FragmentListener {
}
