package com.IjkMediaPlayer.base;

public class MyData {
    /** The page a tabbed pager opens on. */
    public static int ERP_SHOW_ITEM = 0;
}
