/*
 * Clips everything it draws, children included, to a rectangle with 8dp rounded corners by giving
 * the view an outline and turning on outline clipping.
 */
package com.zendadex.lib.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A layout whose children are clipped to rounded corners. */
public class MyRoundLayout extends FrameLayout {
    public MyRoundLayout(Context context) {
        this(context, null);
    }

    public MyRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the current size, so it is rebuilt when the view is
                // resized; at density 3 the radius is 24 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
