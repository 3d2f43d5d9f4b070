/*
 * Declares an empty public class with no members or behavior.
 */
package app.io;

public class EmptyHolder {
}
