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
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.WebActivity;
import com.google.gson.JsonObject;
import org.junit.Test;

public class NewsFragmentTest extends AppTest {

    /** Clicks the bottom tab at this position. */
    public static void onTab(Activity main, int position) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabView)).getChildAt(2);
        bar.getChildAt(position).performClick();
    }

    /** The first RecyclerView under root, laid out so that its rows exist. */
    public static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            return rv;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView rv = list(((ViewGroup) root).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    public static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    private MainActivity community() {
        NewsFragment.SPselect.Companion.setSelect(0);
        loggedIn("13800138000");
        MainActivity main = start(MainActivity.class, null);
        onTab(main, 2);
        settle();
        return main;
    }

    @Test
    public void newsRowOpensItsLink() throws Exception {
        MainActivity main = community();
        JsonObject first = server.state().getAsJsonArray("news").get(0).getAsJsonObject();
        View row = row(main.findViewById(R.id.pullLoadMoreRecyclerView), 0);
        assertEquals(first.get("title").getAsString(), ((TextView) row.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals(4, list(main.findViewById(R.id.pullLoadMoreRecyclerView)).getAdapter().getItemCount());
        row.performClick();
        Activity web = next(main);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(first.get("externalLink").getAsString(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void toggleListsVideosThatPlayUntilTheTabIsLeft() {
        MainActivity main = community();
        main.findViewById(R.id.bar).performClick();
        settle();
        assertEquals("高山视频", ((TextView) main.findViewById(R.id.tag_1)).getText().toString());
        ViewGroup video = (ViewGroup) row(main.findViewById(R.id.recycleview), 1);
        assertEquals("刹车片更换演示", ((TextView) video.getChildAt(0)).getText().toString());
        FrameLayout player = (FrameLayout) video.getChildAt(1);
        player.performClick();
        VideoView playing = (VideoView) player.getChildAt(2);
        assertEquals(server.base() + "/media/brake.mp4", shadowOf(playing).getVideoURIString());
        onTab(main, 0);
        settle();
        assertEquals(2, player.getChildCount());
    }
}
