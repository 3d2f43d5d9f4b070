/*
 * Click handler whose onClick does nothing; the one static instance can be shared wherever a
 * listener is required.
 */
package app.screens;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
