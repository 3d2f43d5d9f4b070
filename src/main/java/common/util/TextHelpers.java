/*
 * A static-only utility; the private constructor prevents instances.
 */
package common.util;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small helpers the dialogs share: a form field's text, checked first for a missing view, and a
 * StringBuilder started from several parts.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** The text of view; a missing view fails with a message that names it. */
    public static String getCheckedText(EditText view, String name) {
        Intrinsics.checkExpressionValueIsNotNull(view, name);
        return view.getText().toString();
    }

    /**
     * Joins the parts in order: ("a", "b", "c") gives a builder holding abc that the caller can
     * keep appending to. A null first part makes the StringBuilder constructor throw.
     */
    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
