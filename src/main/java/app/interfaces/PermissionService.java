/*
 * hasPermission is the only method an implementer writes, because checkPermission just forwards to
 * it.
 */
package app.interfaces;

/**
 * Implemented by the host activity: true if the permission for feature ("audio") is granted,
 * otherwise it asks for it and returns false.
 */
public interface PermissionService {
    boolean hasPermission(String feature);

    /** The record screen asks under this name. */
    default boolean checkPermission(String feature) {
        return hasPermission(feature);
    }
}
