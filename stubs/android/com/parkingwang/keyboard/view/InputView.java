// Stand-in for com.parkingwang.keyboard (view.InputView): not served in the form the app calls (no
// registry has it). The field the plate number is typed into (upper case, at most 8 characters).
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class InputView extends EditText {

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
    }

    public String getNumber() {
        return getText().toString().trim();
    }
}
