/*
 * Dismisses the AlertDialog passed at construction whenever the view this listener is set on is
 * clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

public final  class DismissClickListener implements View.OnClickListener {
   public final AlertDialog dialog;

   @Override
   public final  void onClick(View it) {
      dialog.dismiss();
   }

   public DismissClickListener( AlertDialog dialog) {
      this.dialog = dialog;
   }
}
