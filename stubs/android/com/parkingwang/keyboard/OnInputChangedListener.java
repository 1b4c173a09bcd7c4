// Stand-in for com.parkingwang.keyboard (OnInputChangedListener): not served in the form the app
// calls (no registry has it). Told of each change of the plate number and of a complete plate.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    void onCompleted(String number, boolean isAutoCompleted);
}
