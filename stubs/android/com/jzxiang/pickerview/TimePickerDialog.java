// Stand-in for com.jzxiang.pickerview.TimePickerDialog: not served in the form the app calls (no
// registry has it; the app shows it as an androidx DialogFragment). A bottom dialog with a title
// bar (cancel, title, sure) and an hour and a minute wheel (NumberPickers) for Type.HOURS_MINS;
// "sure" reports the current day at the picked time, in milliseconds.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker hours;
    private NumberPicker minutes;

    public static class Builder {
        OnDateSetListener callBack;
        String cancel = "Cancel";
        String sure = "Sure";
        String title = "";
        String hourText = "";
        String minuteText = "";
        boolean cyclic = true;
        long currentMillseconds = System.currentTimeMillis();
        int themeColor = 0xFFE60012;
        Type type = Type.HOURS_MINS;
        int normalColor = 0xFF999999;
        int selectorColor = 0xFF404040;
        int textSize = 12;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /**
         * The type is stored but never read here: this stub always shows the hour and minute
         * wheels, while the library chooses which wheels to show from the type.
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * In this stub the normal color only tints the unit labels beside the wheels; the wheels
         * themselves take the selector color, and only from API 29.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setWheelItemTextSize(int size) {
            textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(config.themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(config.cancel);
        TextView title = barText(config.title);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(config.sure);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(config.currentMillseconds);
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(Gravity.CENTER);
        hours = wheel(23, now.get(Calendar.HOUR_OF_DAY));
        minutes = wheel(59, now.get(Calendar.MINUTE));
        wheels.addView(hours);
        wheels.addView(unit(config.hourText));
        wheels.addView(minutes);
        wheels.addView(unit(config.minuteText));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(config.currentMillseconds);
            picked.set(Calendar.HOUR_OF_DAY, hours.getValue());
            picked.set(Calendar.MINUTE, minutes.getValue());
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (config.callBack != null) config.callBack.onDateSet(this, picked.getTimeInMillis());
            dismiss();
        });
        return root;
    }

    private NumberPicker wheel(int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(config.cyclic);
        picker.setFormatter(v -> String.format("%02d", v));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gained setTextColor and setTextSize in API 29, so below that the wheels
        // keep the platform's look and ignore the selector color and text size, unlike the
        // library, whose own wheel views apply them at any API level.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(config.selectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private TextView unit(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(config.normalColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        view.setPadding(dp(4), 0, dp(16), 0);
        return view;
    }

    private TextView barText(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
