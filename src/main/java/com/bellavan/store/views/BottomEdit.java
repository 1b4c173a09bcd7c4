/*
 * Shows a bottom sheet with a single text field and a confirm control; tapping confirm hands the
 * field's current text to the callback stored at construction, then dismisses the sheet.
 */
package com.bellavan.store.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bellavan.store.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomEdit extends BottomSheetDialog {

    public interface onTextCallBack{
        void callBack(String string);
    }
    /**
     * Receives the entered text; it is read only when confirm is tapped.
     */
    onTextCallBack onTextCallBack;

    public BottomEdit(Context context,onTextCallBack onTextCallBack) {
        super(context);
        this.onTextCallBack = onTextCallBack;
    }

    public BottomEdit(Context context, int theme) {
        super(context, theme);
    }

    protected BottomEdit(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they look up the
        // text field and the confirm view inside it.
        this.setContentView(R.layout.views_bottomeditdialog);
        // MATCH_PARENT for both width and height, so the sheet's window fills the screen.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A tap outside the sheet closes it without calling the callback.
        this.setCanceledOnTouchOutside(true);
        EditText reciever_money = findViewById(R.id.reciever_money);
        findViewById(R.id._title_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at tap time, so an empty field passes an empty string.
                onTextCallBack.callBack(reciever_money.getText().toString());
                dismiss();
            }
        });
    }
}
