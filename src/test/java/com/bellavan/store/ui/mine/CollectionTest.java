/*
 * Opens the collection list from the mine screen and checks its title, its two collected goods,
 * and the second row's name and price. Tapping that row must start ProductDetailActivity for goods
 * "106".
 */
package com.bellavan.store.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.bellavan.store.R;
import com.bellavan.store.ui.mall.ProductDetailActivity;
import org.junit.Test;

public class CollectionTest extends MineTest {

    @Test
    public void listsTheCollectedGoodsAndOpensOne() throws Exception {
        Activity collection = open(R.id.collections);
        assertEquals("我的收藏", text(collection, R.id.titleBar));
        assertEquals(2, list(collection.getWindow().getDecorView()).getAdapter().getItemCount());
        // Row 1 is the second collected goods, "16寸静音轮胎", priced ¥399.00.
        assertEquals("16寸静音轮胎", ((TextView) row(collection, 1).findViewById(R.id.item_name_txt)).getText().toString());
        assertEquals("¥399.00", ((TextView) row(collection, 1).findViewById(R.id.item_price_txt)).getText().toString());
        row(collection, 1).performClick();
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("106", detail.getStringExtra("id"));
    }
}
