/*
 * Builds and shows a full-window progress dialog with a lime-tinted spinner, a white title and a
 * transparent card. showProgressDialog inflates the layout, tints it, and stores the new
 * ThemedProgressDialog in dialog. That dialog's constructor applies the custom dialog theme, the
 * background color and a listener that consumes system window insets.
 */
package ui.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenvivel.bed_time_stories.R;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogHelper {
    /**
     * Null until the first showProgressDialog call and replaced by each later call, so only the
     * most recent dialog is reachable through it.
     */
    public ThemedProgressDialog  dialog;

    /**
     * Inflates the progress layout, tints it, and shows it in a new ThemedProgressDialog stored in
     * dialog. A previous dialog is not dismissed here. context must be an Activity or the cast
     * fails.
     */
    public final Dialog showProgressDialog( final Context context) {
        LayoutInflater layoutInflater = ((Activity)  context).getLayoutInflater();
        Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "(context as Activity).layoutInflater");
        View view = layoutInflater.inflate(R.layout.progress_dialog,  null);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        CardView cardView = (CardView) view.findViewById(ViewIds.cp_cardview);
        // The alpha byte 00 makes the card background fully transparent.
        int backgroundColor =  Color.parseColor("#00ff0000");
        cardView.setCardBackgroundColor(backgroundColor);
        ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.cp_pbar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "view.cp_pbar");
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        Intrinsics.checkExpressionValueIsNotNull(indeterminateDrawable, "view.cp_pbar.indeterminateDrawable");
        Resources resources = context.getResources();
        int tintColor;
        // getColor with a theme argument exists from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tintColor = resources.getColor(R.color.lime, null);
        } else {
            tintColor = resources.getColor(R.color.lime);
        }

        // BlendModeColorFilter exists from API 29; earlier versions get the same SRC_ATOP tint
        // through the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            indeterminateDrawable.setColorFilter(new BlendModeColorFilter(tintColor, BlendMode.SRC_ATOP));
        } else {
            indeterminateDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }

        ((TextView)view.findViewById(ViewIds.cp_title)).setTextColor(Color.WHITE);
        dialog = new ThemedProgressDialog(context);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Dialog using the custom theme whose root view is painted with the dialog background color
     * and whose decor view consumes system window insets; each step is skipped when the window or
     * view is absent.
     */
    public static final class ThemedProgressDialog extends Dialog {
        public ThemedProgressDialog(final Context context) {
            super(context, R.style.CustomDialogTheme);
            Window window = this.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    View rootView = decorView.getRootView();
                    if (rootView != null) {
                        rootView.setBackgroundResource(R.color.dialog_background);
                    }
                }
            }

            window = this.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setOnApplyWindowInsetsListener(WindowInsetsListener.INSTANCE);
                }
            }
        }
    }
}
