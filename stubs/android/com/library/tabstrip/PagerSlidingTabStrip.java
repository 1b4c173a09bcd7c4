// Stand-in for com.library.tabstrip.PagerSlidingTabStrip: not served in the form the app calls (no
// registry has this package, androidx ViewPager, setSelectedTextColor or setIndicatorinFollower).
// A scrollable row of the pager's page titles with an indicator under the selected one.
package com.library.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int textSize;
    private int tabBackground;
    private int tabPadding;
    private int scrollOffset;
    private boolean shouldExpand;
    private boolean indicatorinFollower;
    private int position;
    private float positionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        // The attrs go only to the superclass, so in this stub colours, sizes and padding set in
        // layout XML have no effect and only the setters change them, unlike the public
        // PagerSlidingTabStrip, which reads its styled attributes in the constructor.
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(3 * density);
        underlineHeight = Math.max(1, Math.round(density));
        tabPadding = Math.round(20 * density);
        scrollOffset = Math.round(52 * density);
        textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                if (indicatorinFollower) {
                    position = pos;
                    positionOffset = offset;
                    invalidate();
                }
                if (tabs.getChildCount() > pos) scrollToChild(pos, (int) (offset * tabs.getChildAt(pos).getWidth()));
            }

            @Override
            public void onPageSelected(int pos) {
                if (!indicatorinFollower) {
                    position = pos;
                    positionOffset = 0f;
                    invalidate();
                }
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) scrollToChild(pager.getCurrentItem(), 0);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabs.addView(tab);
        }
        position = pager.getCurrentItem();
        positionOffset = 0f;
        updateTabStyles();
    }

    private void updateTabStyles() {
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
            else tab.setBackground(null);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int pos, int offset) {
        if (tabs.getChildCount() <= pos) return;
        int x = tabs.getChildAt(pos).getLeft() + offset;
        if (pos > 0 || offset > 0) x -= scrollOffset;
        scrollTo(x, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabs.getChildCount() == 0) return;
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        View tab = tabs.getChildAt(Math.min(position, tabs.getChildCount() - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        if (positionOffset > 0f && position < tabs.getChildCount() - 1) {
            View next = tabs.getChildAt(position + 1);
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /** True: the indicator slides along with the page while it is dragged; false: it moves once a page is selected. */
    public void setIndicatorinFollower(boolean follow) {
        indicatorinFollower = follow;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }
}
