/*
 * A horizontal counter widget built in code from a minus label, the number and a plus label. Each
 * label's click changes the shared count by that label's step and refreshes the number text. A set
 * listener hears every accepted change, while a minus press at 0 is dropped and reaches no
 * listener.
 */
package com.bellavan.store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A quantity picker: minus, the number (1 at first, never below 0), plus. */
public class CicleAddAndSubView extends LinearLayout {

    public interface OnNumChangeListener {
        /** step is -1 (minus) or +1 (plus); num is the new number. */
        void onNumChange(View view, int step, int num);
    }

    private final TextView number;
    private int num = 1;
    private OnNumChangeListener listener;

    public CicleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8dp to pixels, so pad is 16 px on a density 2.0 screen; the buttons use half of
        // it vertically.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        TextView minus = button("−", -1, pad);
        number = new TextView(context);
        number.setPadding(pad, 0, pad, 0);
        number.setText(String.valueOf(num));
        addView(minus);
        addView(number);
        addView(button("+", 1, pad));
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }

    private TextView button(String text, int step, int pad) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setPadding(pad, pad / 2, pad, pad / 2);
        b.setBackgroundColor(0xFFE0E0E0);
        b.setOnClickListener(v -> {
            // At num 0, minus (step -1) would give -1, so the press is dropped; plus has no upper
            // bound.
            if (num + step < 0) {
                return;
            }
            num += step;
            number.setText(String.valueOf(num));
            if (listener != null) {
                // Here this is the whole counter view, not the pressed label, so listeners tell
                // the buttons apart only by step.
                listener.onNumChange(this, step, num);
            }
        });
        return b;
    }
}
