package app.screens;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.ViewIds;
import ui.progress.EmailTask;
import common.util.ExceptionFactory;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the typed report by email and closes the dialog, or marks the field with an error when the
 * message is not accepted.
 */
public final class ReportAbuseClickListener implements View.OnClickListener {
    public final StoryFragment owner;
    public final View $mDialogView;
    public final AlertDialog $dialog;

    public ReportAbuseClickListener(StoryFragment storyFragment, View view, AlertDialog alertDialog) {
        this.owner = storyFragment;
        this.$mDialogView = view;
        this.$dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.$mDialogView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "mDialogView");
        EditText editText = (EditText) view2.findViewById(ViewIds.tv_alert_message);
        Intrinsics.checkExpressionValueIsNotNull(editText, "mDialogView.tv_alert_message");
        CharSequence text = editText.getText();
        // Empty text fails first. A second check on the same text must also pass before anything
        // is sent.
        if (text != null && text.length() != 0) {
            view2 = this.$mDialogView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "mDialogView");
            EditText editText2 = (EditText) view2.findViewById(ViewIds.tv_alert_message);
            Intrinsics.checkExpressionValueIsNotNull(editText2, "mDialogView.tv_alert_message");
            Editable text2 = editText2.getText();
            if (text2 != null && !StringsKt.isBlank(text2)) {
                view2 = this.$mDialogView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "mDialogView");
                String message = ExceptionFactory.getCheckedText((EditText) view2.findViewById(ViewIds.tv_alert_message), "mDialogView.tv_alert_message");
                // The dialog closes only after the email task has started. On rejected input it
                // stays open.
                new EmailTask(this.owner.getActivity(), "reports@stories.example", "Report Abuse : Stor-EE", message, "Content Reported !").execute();
                this.$dialog.dismiss();
                return;
            }
        }
        view2 = this.$mDialogView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "mDialogView");
        EditText editText3 = (EditText) view2.findViewById(ViewIds.tv_alert_message);
        Intrinsics.checkExpressionValueIsNotNull(editText3, "mDialogView.tv_alert_message");
        // Reached for empty text or for text that fails the second check.
        editText3.setError("Enter valid message !");
    }
}
