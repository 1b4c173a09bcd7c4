// Stand-in for com.jzxiang.pickerview (data.Type): not served in the form the app calls (no registry
// has it). Which wheels the TimePickerDialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Hour and minute wheels. */
    HOURS_MINS
}
