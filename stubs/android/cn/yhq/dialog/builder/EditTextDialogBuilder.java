// Stand-in for cn.yhq.dialog (builder.EditTextDialogBuilder): not served in the form the app calls
// (no registry has it). A dialog with one text field: the listener sets the field up when it is
// made, and gets the text on OK; returning true keeps the dialog open.
package cn.yhq.dialog.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import cn.yhq.dialog.core.DialogBuilder;

public class EditTextDialogBuilder extends DialogBuilder {

    public interface OnEditTextDialogListener {
        void onEditTextCreated(EditText editText);

        boolean onEditTextSelected(EditText editText, String text);
    }

    private OnEditTextDialogListener listener;
    private EditText editText;

    public EditTextDialogBuilder(Context context) {
        super(context, true);
    }

    public EditTextDialogBuilder setOnEditTextDialogListener(OnEditTextDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected AlertDialog.Builder platformBuilder() {
        editText = new EditText(context);
        editText.setSingleLine();
        if (listener != null) listener.onEditTextCreated(editText);
        return super.platformBuilder().setView(editText);
    }

    @Override
    protected void onShown(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            boolean keepOpen = listener != null && listener.onEditTextSelected(editText, editText.getText().toString());
            if (!keepOpen) dialog.dismiss();
        });
    }
}
