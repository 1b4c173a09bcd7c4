package com.bellavan.store.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellavan.store.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomEdit extends BottomSheetDialog {

    public interface onTextCallBack{
        void callBack(String string);
    }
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
        this.setContentView(R.layout.views_bottomeditdialog);
        // -1 is MATCH_PARENT for both width and height, so the sheet's window fills the screen.
        this.getWindow().setLayout(-1, -1);
        this.setCanceledOnTouchOutside(true);
        EditText reciever_money = findViewById(R.id.reciever_money);
        ((TextView) findViewById(R.id._title_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTextCallBack.callBack(reciever_money.getText().toString());
                dismiss();
            }
        });
    }
}
