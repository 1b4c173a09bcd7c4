// Stand-in for com.heima.tabview (TabViewChild): not served in the form the app calls (no registry
// has it; the original is built on the support library). One tab: selected and unselected icon,
// text and the fragment it shows.
package com.heima.tabview.library;

import androidx.fragment.app.Fragment;

public class TabViewChild {
    final int selIcon;
    final int icon;
    final String text;
    final Fragment fragment;

    public TabViewChild(int selIcon, int icon, String text, Fragment fragment) {
        this.selIcon = selIcon;
        this.icon = icon;
        this.text = text;
        this.fragment = fragment;
    }
}
