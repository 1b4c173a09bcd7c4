/*
 * Gives every item the same four offsets from the map, read again at each layout pass, so later
 * changes to the map apply on the next layout.
 */
package com.bellavan.store.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/** Spaces every item by the pixels given under top_/bottom_/left_/right_decoration (0 if absent). */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // First and last items get the same offsets; with top and bottom both 10, neighbours end
        // up 20 pixels apart.
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"), space("bottom_decoration"));
    }

    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }
}
