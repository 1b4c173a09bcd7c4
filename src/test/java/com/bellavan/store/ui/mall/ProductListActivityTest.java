/*
 * Covers the category path into ProductListActivity and its sort toggles. The first test goes from
 * home category cell 0 to CategorySelectActivity, which has a first-level ListView and a
 * second-level RecyclerView. Picking a first-level entry must replace the second-level list, and a
 * second-level entry then opens the goods list. The second test starts the list directly for
 * category "111" and inspects the last search request the fixture server received after each sort
 * tap.
 */
package com.bellavan.store.ui.mall;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import static com.bellavan.store.server.BackendServer.str;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductListActivityTest extends MallTest {

    @Test
    public void aCategoryLeadsToItsGoods() throws Exception {
        loggedIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        tap(row(((RecyclerView) main.findViewById(R.id.xianshi_recycler)).getAdapter(), 0));
        CategorySelectActivity select = (CategorySelectActivity) next(main);
        ListView first = select.findViewById(R.id.firstCategory);
        RecyclerView second = select.findViewById(R.id.secondCategory);
        // First-level rows are built with getView and a null convertView. Before any pick,
        // first-level row 1 is "火花塞" and second-level row 1 is "空气滤清器".
        assertEquals("火花塞", text(first.getAdapter().getView(1, null, first), R.id.title));
        assertEquals("空气滤清器", text(row(second.getAdapter(), 1), R.id.classify_name));
        // Picking first-level entry 1 narrows the second list to the single "铱金火花塞". Picking entry
        // 0 afterwards and tapping its first child opens that category's goods.
        tap(first.getAdapter().getView(1, null, first));
        assertEquals(1, second.getAdapter().getItemCount());
        assertEquals("铱金火花塞", text(row(second.getAdapter(), 0), R.id.classify_name));
        tap(first.getAdapter().getView(0, null, first));
        tap(row(second.getAdapter(), 0));
        ProductListActivity list = (ProductListActivity) next(select);
        assertEquals(asList("机油滤清器 长效型", "机油滤清器 标准型", "机油滤清器 经济型"), titles(list.findViewById(R.id.datalist)));
    }

    @Test
    public void salesAndPriceSortsFlip() {
        loggedIn(PHONE);
        ProductListActivity list = start(ProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("goodsId", "111"));
        // Traced taps: the first sales tap sends price 2 and sales 1 with the sales arrow at 0°.
        // The second sales tap flips sales to 2 and the arrow to 180°. The price tap then sends
        // price 1, keeps sales at 2 and leaves the price arrow at 0°.
        click(list, R.id.saleLayout);
        assertSorts("2", "1", 0f, list.findViewById(R.id.saleImg));       // sales up; price keeps its last value
        click(list, R.id.saleLayout);
        assertSorts("2", "2", 180f, list.findViewById(R.id.saleImg));
        click(list, R.id.priceLayout);
        assertSorts("1", "2", 0f, list.findViewById(R.id.priceImg));
        assertEquals(3, titles(list.findViewById(R.id.datalist)).size());
    }

    /** The search the app sent last (its category, both sorts) and the arrow of the sort tapped. */
    private void assertSorts(String price, String sales, float rotation, View arrow) {
        // Reads the body of the latest /gsGoods/search_list request. Its category and both sort
        // fields are joined with spaces so that one failed assertion shows all three.
        JsonObject sent = server.lastRequest("/gsGoods/search_list");
        assertEquals("111 " + price + " " + sales, str(sent, "goodsCategoryId") + " " + str(sent, "priceSort") + " " + str(sent, "saleVolumeSort"));
        // A delta of 0 means the arrow's rotation must match exactly.
        assertEquals(rotation, arrow.getRotation(), 0);
    }
}
