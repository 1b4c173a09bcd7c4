/*
 * Walks LoginActivity through the SMS login against the backend replacement: a valid eleven-digit
 * number gets a code, the code logs in, MainActivity is started, and the stored token maps back to
 * the phone. A ten-digit number is refused before any code is issued.
 */
package com.bellavan.store.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.utils.PreferencesUtil;
import org.junit.Test;

public class LoginActivityTest extends AppTest {
    private static final String PHONE = "13800138000";

    @Test
    public void logsInWithTheIssuedCode() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id._phone, PHONE);
        click(login, R.id._sendSMS);
        assertToast("短信已成功发送");
        // The code is read back from the server, which records the one it issued for this phone.
        type(login, R.id._sms, server.smsCode(PHONE));
        click(login, R.id._login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, server.phoneOf(PreferencesUtil.INSTANCE.getString("token", "")));
    }

    @Test
    public void refusesATenDigitNumber() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id._phone, "1380013800");
        click(login, R.id._sendSMS);
        assertToast("请输入正确的手机号");
        assertNull(server.smsCode("1380013800"));
    }
}
