package com.zenvivel.bed_time_stories.callback;

/**
 * The permission check, under the name the host activity implements.
 */
public interface PermissionService extends app.interfaces.PermissionService {
}
