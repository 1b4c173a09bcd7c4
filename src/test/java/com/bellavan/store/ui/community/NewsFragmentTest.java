/*
 * Exercises the community tab of MainActivity in both of its modes, picked by the process-wide
 * NewsFragment.SPselect select value: 0 shows the news list and 1 the video list. The community()
 * helper sets news mode, logs in and switches to the tab. Tests then follow a news row into
 * WebActivity, toggle into video mode and play a video, or let the video request finish while the
 * activity is stopped.
 */
package com.bellavan.store.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.IjkMediaPlayer.RecyclerViewFragment;
import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.WebActivity;
import com.bellavan.store.api.API;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsFragmentTest extends AppTest {

    private MainActivity community() {
        // The value outlives each test, so it is set before the activity reads it.
        NewsFragment.SPselect.Companion.setSelect(0);
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class, null);
        tab(main, "社交");
        return main;
    }

    @Test
    public void newsRowOpensItsLink() throws Exception {
        MainActivity main = community();
        JsonObject first = server.state().getAsJsonArray("news").get(0).getAsJsonObject();
        View row = row(main.findViewById(R.id.pullLoadMoreRecyclerView), 0);
        assertEquals(first.get("title").getAsString(), ((TextView) row.findViewById(R.id.newsTitle)).getText().toString());
        // The server's news data fills the adapter with four items.
        assertEquals(4, list(main.findViewById(R.id.pullLoadMoreRecyclerView)).getAdapter().getItemCount());
        row.performClick();
        Activity web = next(main);
        assertEquals(WebActivity.class, web.getClass());
        // The row's externalLink field is the URL that WebActivity loads into its WebView.
        assertEquals(first.get("externalLink").getAsString(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void toggleListsVideosThatPlayUntilTheTabIsLeft() {
        MainActivity main = community();
        // Clicking the bar switches the tab to video mode, where tag_1 shows the video category.
        main.findViewById(R.id.bar).performClick();
        settle();
        assertEquals("高山视频", ((TextView) main.findViewById(R.id.tag_1)).getText().toString());
        ViewGroup video = (ViewGroup) row(main.findViewById(R.id.recycleview), 1);
        assertEquals("刹车片更换演示", ((TextView) video.getChildAt(0)).getText().toString());
        FrameLayout player = (FrameLayout) video.getChildAt(1);
        player.performClick();
        // Tapping the player frame adds a VideoView as its third child, playing a file from the
        // server's media path.
        VideoView playing = (VideoView) player.getChildAt(2);
        assertEquals(server.base() + "/media/brake.mp4", shadowOf(playing).getVideoURIString());
        tab(main, "商城");
        // Leaving the tab removes the VideoView, so the frame is back to two children.
        assertEquals(2, player.getChildCount());
        tab(main, "社交");                                             // back in video mode: the rows show again
        assertEquals("高山视频", ((TextView) main.findViewById(R.id.tag_1)).getText().toString());
        assertEquals("刹车片更换演示", ((TextView) ((ViewGroup) row(main.findViewById(R.id.recycleview), 1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void videosAnsweredWhileTheAppIsAwayShowOnReturn() {
        NewsFragment.SPselect.Companion.setSelect(1);
        NewsFragment.SPselect.Companion.setRecycleview(new RecyclerViewFragment());  // an earlier test's activity still holds the shared one
        MainActivity.Companion.setSelectItem(2);
        loggedIn("13800138000");
        API.Companion.getMQueue().stop();
        // The queue is stopped, so the activity is created on tab 2 in video mode and taken to
        // stopped before any answer arrives.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        API.Companion.getMQueue().start();
        // The answers now arrive while the activity is stopped; after it starts and resumes, the
        // video rows must still appear.
        settle();
        main.start().resume();
        settle();
        assertEquals("刹车片更换演示", ((TextView) ((ViewGroup) row(main.get().findViewById(R.id.recycleview), 1)).getChildAt(0)).getText().toString());
    }
}
