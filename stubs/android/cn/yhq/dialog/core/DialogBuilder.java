// Stand-in for cn.yhq.dialog (core.DialogBuilder): not served in the form the app calls (no
// registry has it). Builds platform AlertDialogs: an alert with message and buttons, a message-only
// dialog, and (EditTextDialogBuilder) a dialog with one text field.
package cn.yhq.dialog.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.yhq.dialog.builder.EditTextDialogBuilder;

public class DialogBuilder {

    protected final Context context;
    protected final boolean withButtons;
    protected CharSequence title;
    protected CharSequence message;
    protected String positiveButtonText = "确定";
    protected String negativeButtonText = "取消";
    protected DialogInterface.OnClickListener positiveListener;

    protected DialogBuilder(Context context, boolean withButtons) {
        this.context = context;
        this.withButtons = withButtons;
    }

    /** Message with a positive and a negative button. */
    public static DialogBuilder alertDialog(Context context) {
        return new DialogBuilder(context, true);
    }

    /** Message only, no buttons (e.g. "please wait"); closed with IDialog.dismiss(). */
    public static DialogBuilder messageDialog(Context context) {
        return new DialogBuilder(context, false);
    }

    public static EditTextDialogBuilder editTextDialog(Context context) {
        return new EditTextDialogBuilder(context);
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String text) {
        positiveButtonText = text;
        return this;
    }

    public DialogBuilder setNegativeButtonText(String text) {
        negativeButtonText = text;
        return this;
    }

    public DialogBuilder setOnPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    protected AlertDialog.Builder platformBuilder() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (withButtons) {
            b.setPositiveButton(positiveButtonText, positiveListener);
            b.setNegativeButton(negativeButtonText, null);
        } else {
            b.setCancelable(false);
        }
        return b;
    }

    public IDialog create() {
        AlertDialog dialog = platformBuilder().create();
        return new IDialog() {
            @Override
            public IDialog show() {
                dialog.show();
                onShown(dialog);
                return this;
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }
        };
    }

    /** Called after the platform dialog is shown (its buttons exist then). */
    protected void onShown(AlertDialog dialog) {
    }

    public IDialog show() {
        return create().show();
    }
}
