// Stand-in for com.youth.banner (1.4 Transformer): not served in the form the app calls (the 2.x
// API has no such class). Page animations for setBannerAnimation.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** The plain slide: pages keep their place and only the pager scrolls. */
    public static final ViewPager.PageTransformer Default = (View page, float position) -> { };
}
