/*
 * Animates an icon from a start point to the centre of a target view as an overlay in the
 * activity's content frame. When the animation ends, the icon removes itself and then calls back.
 * Positions come from CommonUIUtil, so the start and end points share the content frame's
 * coordinates. The context must be an Activity, because startFly casts it to find the content
 * view. Starting the same icon again before it ends would add a view that already has a parent,
 * which Android refuses.
 */
package com.zendadex.lib.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** An icon that flies over the activity's content from one view to another, then calls back. */
public class FlyView extends ImageView {
    public interface OnFlyEnd {
        void onEnd();
    }

    private final View from;
    private final View to;

    public FlyView(Context context, View from, View to, int iconRes) {
        super(context);
        this.from = from;
        this.to = to;
        setImageResource(iconRes);
    }

    /** Starts at (x, y) in content coordinates and ends on the target view. */
    public void startFly(int durationMs, float x, float y, final OnFlyEnd callback) {
        final ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        // The icon takes the source view's size, or 48 px in each direction when the source has
        // not been laid out.
        int w = from.getWidth() > 0 ? from.getWidth() : 48;
        int h = from.getHeight() > 0 ? from.getHeight() : 48;
        content.addView(this, new FrameLayout.LayoutParams(w, h));
        setX(x);
        setY(y);
        // Centres the icon on the target: for a 100 px wide target at x 500 and a 48 px icon, the
        // end is 500 + (100-48)/2 = 526.
        float endX = CommonUIUtil.getContentX(to) + (to.getWidth() - w) / 2f;
        float endY = CommonUIUtil.getContentY(to) + (to.getHeight() - h) / 2f;
        animate().x(endX).y(endY).scaleX(0.5f).scaleY(0.5f).setDuration(durationMs)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        content.removeView(FlyView.this);
                        if (callback != null) {
                            callback.onEnd();
                        }
                    }
                }).start();
    }
}
