package com.bellavan.store.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The service hotline. */
public class CallService {
    private static final String HOTLINE = "4000000000";

    /** Opens the dialer with the hotline filled in; the user places the call. */
    public static void callCenter(Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
    }
}
