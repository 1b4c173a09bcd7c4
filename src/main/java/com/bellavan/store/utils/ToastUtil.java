package com.bellavan.store.utils;

/** The ERP screens' name for ToastUtils. */
public class ToastUtil {

    public static void showText(String text) {
        ToastUtils.INSTANCE.toast(text);
    }
}
