/*
 * Drives the mall home screen of MainActivity under Robolectric with the test phone logged in. The
 * first test reads the banner, the section titles, the goods list and the category grid against
 * the fixture server's data. It then taps an entry from each and checks the intent that entry
 * starts. The second test walks the three "more" buttons in order. Each button must open a
 * HotSaleActivity whose title, goods list and first-row tap are checked.
 */
package com.bellavan.store.ui.mall;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.WebActivity;
import com.youth.banner.Banner;
import org.junit.Test;

public class MallFragmentTest extends MallTest {

    /**
     * Logs PHONE in before the activity is started, so the home screen loads as that user; the
     * null intent starts MainActivity with no extras.
     */
    private MainActivity mall() {
        loggedIn(PHONE);
        return start(MainActivity.class, null);
    }

    @Test
    public void homeShowsEverySectionFromTheServer() throws Exception {
        MainActivity main = mall();
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is read as its ViewPager, and that pager's adapter must hold
        // three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("进气顺畅 更省油", ((TextView) main.findViewById(R.id.cxTxt1)).getText().toString());
        assertEquals(asList("机油滤清器 标准型", "空气滤清器 高流量", "陶瓷前刹车片", "16寸静音轮胎", "全合成机油 5W-30 4L"),
                titles(main.findViewById(R.id.pullLoadMoreRecyclerView)));

        // Clicking RMIMG2 must start an activity carrying the goods id "103" in its "id" extra.
        main.findViewById(R.id.RMIMG2).performClick();
        assertEquals("103", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        // row() builds and binds row 0 outside any real list, so tapping its bigImg runs the
        // listener that the adapter itself bound.
        tap(row(((RecyclerView) main.findViewById(R.id.actives)).getAdapter(), 0).findViewById(R.id.bigImg));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The expected URL is built from server.base(), so it follows whatever address the fixture
        // server was given.
        assertEquals(server.base() + "/page/activity-winter", web.getStringExtra("url"));
        assertEquals("冬季保养季", web.getStringExtra("title"));

        RecyclerView.Adapter<?> categories = ((RecyclerView) main.findViewById(R.id.xianshi_recycler)).getAdapter();
        // Ten cells are shown, and the tenth (index 9) is "更多". Tapping it opens MainCategory,
        // whose grid holds 11 categories, so its last cell (index 10) must start with id "11".
        assertEquals(10, categories.getItemCount());
        View more = row(categories, 9);
        assertEquals("更多", text(more, R.id.classify_name));
        tap(more);
        MainCategory all = (MainCategory) next(main);
        RecyclerView.Adapter<?> grid = ((RecyclerView) all.findViewById(R.id.xianshi_recycler)).getAdapter();
        assertEquals(11, grid.getItemCount());
        tap(row(grid, 10));
        assertEquals("11", shadowOf(all).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void moreButtonsOpenTheirWholeSection() throws Exception {
        MainActivity main = mall();
        // Each row pairs with buttons[k]: entry 0 is the expected title bar text and the rest are
        // the expected goods titles in order.
        String[][] sections = {
                {"推荐专场", "机油滤清器 标准型", "空气滤清器 高流量", "陶瓷前刹车片", "16寸静音轮胎", "全合成机油 5W-30 4L"},
                {"热卖专场", "机油滤清器 标准型", "铱金火花塞 四支装", "陶瓷前刹车片", "全合成机油 5W-30 4L"},
                {"促销专场", "空气滤清器 高流量", "陶瓷前刹车片", "后刹车片 经济型", "17寸运动轮胎"}};
        int[] buttons = {R.id.tjMore, R.id.rmMore, R.id.cxMore};
        for (int k = 0; k < 3; k++) {
            tap(main.findViewById(buttons[k]));
            HotSaleActivity list = (HotSaleActivity) next(main);
            assertEquals(sections[k][0], ((TextView) list.findViewById(R.id.titleBar)).getText().toString());
            // Element 1 of the static list held by HotSaleActivity.Companion must be the section's
            // second goods title, sections[k][2].
            assertEquals(sections[k][2], HotSaleActivity.Companion.getObjects()[1].getTitle());
            assertEquals(asList(sections[k]).subList(1, sections[k].length), titles(list.findViewById(R.id.pullLoadMoreRecyclerView)));
            // Tapping the first goods row of each section must open ProductDetailActivity.
            tap(row(((RecyclerView) list.findViewById(R.id.pullLoadMoreRecyclerView)).getAdapter(), 0));
            assertEquals(ProductDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
