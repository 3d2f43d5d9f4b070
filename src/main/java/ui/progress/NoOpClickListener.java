/*
 * Shared dialog button listener that performs no action; INSTANCE is the single copy meant for
 * reuse.
 */
package ui.progress;

import android.content.DialogInterface;

public final  class NoOpClickListener implements DialogInterface.OnClickListener {
   public static final NoOpClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }

   public NoOpClickListener() {
   }

   static {
      INSTANCE = new NoOpClickListener();
   }
}
