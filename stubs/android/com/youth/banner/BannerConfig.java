// Stand-in for com.youth.banner (1.4 BannerConfig): not served in the form the app calls (the 2.x
// API has com.youth.banner.config.BannerConfig instead). The values the app passes.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: round dots, no titles. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred. */
    public static final int CENTER = 6;
}
