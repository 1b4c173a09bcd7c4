// Stand-in for com.jzxiang.pickerview (listener.OnDateSetListener): not served in the form the app
// calls (no registry has it). Told the picked time when "sure" is tapped.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
