/*
 * Opens a bottom popup with a comment input and a send button and forces the soft keyboard open.
 * When send is tapped, the typed text goes to a MomentAdapter.commentResult callback and the popup
 * closes.
 */
package com.bellavan.store.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellavan.store.R;
import com.bellavan.store.ui.moments.MomentAdapter;

public class popUtils {
    public static void showComment(Context context, View view, MomentAdapter.commentResult result) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.comment_pop_windows, null);
        PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // ADJUST_RESIZE lets the popup move up above the keyboard instead of being covered by it.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMgr = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard through the application context so it appears together with the
        // popup; because this is a toggle, the result depends on whether the keyboard is already
        // showing.
        inputMgr.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        EditText editText = contentView.findViewById(R.id.Comments);
        TextView addComments = contentView.findViewById(R.id.addComments);
        addComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Text is passed as typed, including an empty string, and the popup closes only
                // after the callback returns.
                result.onfinish(content);
                mPopWindow.dismiss();

            }
        });

        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
