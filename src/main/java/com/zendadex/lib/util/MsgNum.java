package com.zendadex.lib.util;

import android.os.Message;

public class MsgNum {
    /** A fresh message whose {@code what} is the given code. */
    public static Message getMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }
}
