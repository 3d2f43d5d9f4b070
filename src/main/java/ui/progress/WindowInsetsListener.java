/*
 * Shared insets listener that consumes the system window insets it receives, so they are not
 * passed on to child views.
 */
package ui.progress;

import android.view.View;
import android.view.WindowInsets;

public final  class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
   public static final WindowInsetsListener INSTANCE;

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      return insets.consumeSystemWindowInsets();
   }

   public WindowInsetsListener() {
   }

   static {
      INSTANCE = new WindowInsetsListener();
   }
}
