/*
 * Builds one equal-width text tab per page of a ViewPager's adapter and keeps the tabs and the
 * pager in step both ways. Tapping a tab moves the pager, and any page change recolors the tabs.
 * The selected index lives in currentTab, which both the text colors and the underline drawn in
 * dispatchDraw read; select is the only method that writes it, and it requests a redraw. Tabs are
 * made from the adapter's count at the time setViewPager is called, so the adapter must already be
 * set.
 */
package com.zendadex.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of tabs, one per page title of a ViewPager, with a line under the current one. */
public class DoubleTablayout extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#1E88E5");
    private static final int NORMAL = Color.parseColor("#666666");
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private int currentTab;

    public DoubleTablayout(Context context) {
        this(context, null);
    }

    public DoubleTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page number.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(page);
                }
            });
            // Width 0 with weight 1 splits the row evenly: 4 tabs on a 1080 px row are 270 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the tabs in step when the page changes by swiping or by setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since no page-selected event fires for the page
        // already showing.
        select(viewPager.getCurrentItem());
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int tab) {
        select(tab);
        // Moves the pager only when it is on another page; that move fires onPageSelected, which
        // calls select again with the same index.
        if (pager != null && pager.getCurrentItem() != tab) {
            pager.setCurrentItem(tab);
        }
    }

    private void select(int tab) {
        currentTab = tab;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == tab ? SELECTED : NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an out-of-range index, e.g. when there are no tabs, and then
        // nothing is drawn.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            // The underline is 2dp thick, e.g. 4 px at density 2, drawn along the bottom edge
            // across the current tab's left-to-right span.
            float h = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicator);
        }
    }
}
