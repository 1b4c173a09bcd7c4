// Stand-in for com.parkingwang.keyboard.PopupKeyboard: not served in the form the app calls (no
// registry has it). Attaches the input method to an InputView; its controller reports each change
// of the plate and reports a plate as complete when it reaches 7 characters (8 for new-energy
// plates) or when OK is pressed.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PopupKeyboard {

    /** A plate: province character, letter, then 5 (6 for new-energy plates) letters or digits. */
    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}[A-Z0-9\\u4e00-\\u9fa5]{1,2}$");

    private final Context context;
    private final InputController controller = new InputController();
    private final KeyboardEngine keyboardEngine = new KeyboardEngine();
    private InputView inputView;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    public InputController getController() {
        return controller;
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    public void attach(InputView view, Activity activity) {
        inputView = view;
        view.addTextChangedListener(new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                controller.changed(view.getNumber(), s.length() > lengthBefore);
            }
        });
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || keyboardEngine.hideOKKey) return false;
            controller.ok(view.getNumber());
            return true;
        });
        view.setOnClickListener(v -> show(activity));
    }

    public void show(Activity activity) {
        if (inputView == null) return;
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
    }

    public void dismiss(Activity activity) {
        if (inputView == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        inputView.clearFocus();
    }

    public class InputController {
        private final List<OnInputChangedListener> listeners = new ArrayList<>();
        private boolean switchVerify = true;
        private boolean defaultMessageHandler;

        /** Shows a toast when a plate fails the check. */
        public InputController useDefaultMessageHandler() {
            defaultMessageHandler = true;
            return this;
        }

        /** Whether a plate must match the plate pattern before it counts as complete. */
        public void setSwitchVerify(boolean verify) {
            switchVerify = verify;
        }

        public boolean getSwitchVerify() {
            return switchVerify;
        }

        public InputController addOnInputChangedListener(OnInputChangedListener listener) {
            listeners.add(listener);
            return this;
        }

        void changed(String number, boolean grew) {
            boolean completed = number.length() >= 7 && valid(number);
            for (OnInputChangedListener l : new ArrayList<>(listeners)) l.onChanged(number, completed);
            if (completed && grew) {
                for (OnInputChangedListener l : new ArrayList<>(listeners)) l.onCompleted(number, true);
            }
        }

        void ok(String number) {
            if (!valid(number)) {
                if (defaultMessageHandler) Toast.makeText(context, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                return;
            }
            for (OnInputChangedListener l : new ArrayList<>(listeners)) l.onCompleted(number, false);
        }

        private boolean valid(String number) {
            return !switchVerify || PLATE.matcher(number).matches();
        }
    }

    public static class KeyboardEngine {
        boolean hideOKKey;

        /** False: the input method shows an OK (done) key, which completes the plate as it is. */
        public void setHideOKKey(boolean hide) {
            hideOKKey = hide;
        }
    }
}
