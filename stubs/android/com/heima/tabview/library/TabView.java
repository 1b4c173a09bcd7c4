// Stand-in for com.heima.tabview (TabView): not served in the form the app calls (no registry has
// it; the original is built on the support library). A fragment container over a bottom bar of
// icon+text tabs; the selected tab's fragment is shown through the given FragmentManager.
package com.heima.tabview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView imageView, TextView textView);
    }

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF888888;

    private final FrameLayout container;
    private final LinearLayout bar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private List<TabViewChild> children = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabChildClickListener listener;
    private int defaultPosition;
    private int current = -1;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(54)));
    }

    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.children = children;
        this.fragmentManager = fragmentManager;
        // Fragments the manager restored into an earlier container (activity recreated) are
        // dropped: this bar shows its own fragments in a newly generated container.
        for (int i = 0; i < children.size(); i++) {
            Fragment old = fragmentManager.findFragmentByTag(tag(i));
            if (old != null && old != children.get(i).fragment) {
                fragmentManager.beginTransaction().remove(old).commitNow();
            }
        }
        bar.removeAllViews();
        icons.clear();
        texts.clear();
        current = -1;
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(child.icon);
            item.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(getContext());
            text.setText(child.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setTextColor(NORMAL_COLOR);
            text.setGravity(Gravity.CENTER);
            item.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            item.setOnClickListener(v -> {
                select(position);
                if (listener != null) listener.onTabChildClick(position, icons.get(position), texts.get(position));
            });
            bar.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            texts.add(text);
        }
        if (!children.isEmpty()) {
            select(Math.max(0, Math.min(defaultPosition, children.size() - 1)));
        }
    }

    private void select(int position) {
        if (position == current) return;
        for (int i = 0; i < children.size(); i++) {
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? children.get(i).selIcon : children.get(i).icon);
            texts.get(i).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        current = position;
        fragmentManager.beginTransaction()
                .replace(container.getId(), children.get(position).fragment, tag(position))
                .commit();
    }

    private static String tag(int position) {
        return "tabview:" + position;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
