/*
 * Send handler for the report-abuse dialog opened from the story screen. It reads the message
 * field in the dialog's view. If the text is neither empty nor whitespace only, it sends the text
 * by email through EmailTask and closes the dialog. Otherwise it sets an error on the field and
 * leaves the dialog open.
 */
package app.screens;

import android.app.AlertDialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.ViewIds;
import ui.progress.EmailTask;
import common.util.TextHelpers;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReportAbuseClickListener implements View.OnClickListener {
    public final StoryFragment owner;
    public final View dialogView;
    public final AlertDialog dialog;

    public ReportAbuseClickListener(StoryFragment storyFragment, View view, AlertDialog dialog) {
        this.owner = storyFragment;
        this.dialogView = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog view and field are fetched again before each use, and
        // checkExpressionValueIsNotNull throws if findViewById finds no field with that id.
        View dialogContent = this.dialogView;
        Intrinsics.checkExpressionValueIsNotNull(dialogContent, "mDialogView");
        EditText messageField = (EditText) dialogContent.findViewById(ViewIds.tv_alert_message);
        Intrinsics.checkExpressionValueIsNotNull(messageField, "mDialogView.tv_alert_message");
        CharSequence text = messageField.getText();
        // The empty check runs first and the blank check second. For example, three spaces pass
        // the length test, fail isBlank and fall through to the error.
        if (text != null && text.length() != 0) {
            dialogContent = this.dialogView;
            Intrinsics.checkExpressionValueIsNotNull(dialogContent, "mDialogView");
            EditText checkedField = (EditText) dialogContent.findViewById(ViewIds.tv_alert_message);
            Intrinsics.checkExpressionValueIsNotNull(checkedField, "mDialogView.tv_alert_message");
            Editable typedText = checkedField.getText();
            if (typedText != null && !StringsKt.isBlank(typedText)) {
                dialogContent = this.dialogView;
                Intrinsics.checkExpressionValueIsNotNull(dialogContent, "mDialogView");
                String message = TextHelpers.getCheckedText((EditText) dialogContent.findViewById(ViewIds.tv_alert_message), "mDialogView.tv_alert_message");
                // Only this path dismisses the dialog; the error path below keeps it open so the
                // message can be corrected.
                new EmailTask(this.owner.getActivity(), "reports@stories.example", "Report Abuse : Stor-EE", message, "Content Reported !").execute();
                this.dialog.dismiss();
                return;
            }
        }
        dialogContent = this.dialogView;
        Intrinsics.checkExpressionValueIsNotNull(dialogContent, "mDialogView");
        EditText errorField = (EditText) dialogContent.findViewById(ViewIds.tv_alert_message);
        Intrinsics.checkExpressionValueIsNotNull(errorField, "mDialogView.tv_alert_message");
        // Set for null, empty or whitespace-only text, and no email is sent.
        errorField.setError("Enter valid message !");
    }
}
