/*
 * Converts a view's position in the window into coordinates relative to the activity's content
 * view, the frame that FlyView adds its icon to.
 */
package com.zendadex.lib.ui;

import android.view.View;

/** Positions of a view inside the activity's content area. */
public class CommonUIUtil {
    private static int[] offset(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View content = v.getRootView().findViewById(android.R.id.content);
        if (content != null) {
            int[] c = new int[2];
            content.getLocationInWindow(c);
            // A view at window y 300 under a content view starting at y 75 gives 225; without a
            // content view, the window position is returned unchanged.
            at[0] -= c[0];
            at[1] -= c[1];
        }
        return at;
    }

    public static float getContentX(View v) {
        return offset(v)[0];
    }

    public static float getContentY(View v) {
        return offset(v)[1];
    }
}
