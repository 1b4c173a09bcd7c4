package com.zendadex.lib;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Activity base of the module's screens: callers read the activity as {@code context}. */
public class MyBaseActivity extends AppCompatActivity {
    public Context getContext() {
        return this;
    }
}
