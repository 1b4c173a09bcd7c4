/*
 * Exercises ProductDetailActivity against the fixture server with PHONE logged in. The tests cover
 * the goods fields and the collect toggle, a cart tap made while the request queue is stopped, the
 * share menu without WeChat and the service dialer. They also cover both actions of the BottomCart
 * sheet: add to cart and buy now. Results are checked on screen and also read back from the garage
 * records the server keeps for that phone.
 */
package com.bellavan.store.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import com.bellavan.store.R;
import com.bellavan.store.api.API;
import com.bellavan.store.ui.order.PreOrderActivity;
import com.bellavan.store.views.BottomCart;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProductDetailActivityTest extends MallTest {

    /**
     * Returns the resource id that the collect icon's drawable was created from, read through
     * Robolectric's shadow, so tests can compare it with R.mipmap.collection or collection_sel.
     */
    private static int icon(ProductDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iscollection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheGoodsAndTogglesCollect() {
        loggedIn(PHONE);
        ProductDetailActivity detail = detail("102");
        assertEquals("空气滤清器 高流量", text(detail.getWindow().getDecorView(), R.id.product_name));
        assertEquals("¥45.00", text(detail.getWindow().getDecorView(), R.id.showPrice));
        assertEquals("¥54.00", text(detail.getWindow().getDecorView(), R.id.oldPrice));
        assertEquals("销量:150", text(detail.getWindow().getDecorView(), R.id.saleCount));
        assertEquals("0人已收藏", text(detail.getWindow().getDecorView(), R.id.collections));
        assertEquals(R.mipmap.collection, icon(detail));

        // The first click collects the goods: the count goes from 0 to 1, the icon switches to the
        // selected form and "102" appears in the "collects" records. The second click reverses the
        // count and removes the record.
        click(detail, R.id.iscollection);
        assertEquals("1人已收藏", text(detail.getWindow().getDecorView(), R.id.collections));
        assertEquals(R.mipmap.collection_sel, icon(detail));
        assertTrue(records(PHONE, "collects").contains(new JsonPrimitive("102")));

        click(detail, R.id.iscollection);
        assertEquals("0人已收藏", text(detail.getWindow().getDecorView(), R.id.collections));
        assertFalse(records(PHONE, "collects").contains(new JsonPrimitive("102")));
    }

    @Test
    public void cartTappedBeforeTheDetailArrivesWaitsForIt() {
        loggedIn(PHONE);
        // Stopping the API request queue holds the detail request. The activity is then set up and
        // the cart is tapped before any detail data has arrived.
        API.Companion.getMQueue().stop();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "101")).setup().get();
        detail.findViewById(R.id.callcart).performClick();
        // Restarting the queue and settling lets the held request finish; a later cart click must
        // then show the sheet.
        API.Companion.getMQueue().start();
        settle();
        click(detail, R.id.callcart);
        assertTrue(sheet().isShowing());
    }

    @Test
    public void shareWithoutWeChatToastsAndServiceDials() {
        loggedIn(PHONE);
        ProductDetailActivity detail = detail("101");
        click(detail, R.id._share);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.select_view);
        // Clicks the first menu entry with a null view; the test environment has no WeChat
        // installed, so that entry must only toast.
        menu.performItemClick(null, 0, 0);
        assertToast("您还没有安装微信");
        click(detail, R.id.callservice);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The service button must open the dialer (ACTION_DIAL) with the number prefilled, not
        // place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void chosenValuesGiveTheirSkuWhichGoesIntoTheCart() {
        loggedIn(PHONE);
        ProductDetailActivity detail = detail("104");
        click(detail, R.id.add_toCart);
        BottomCart sheet = sheet();
        // Before any value is chosen, the sheet shows 120.00 and keeps the count row INVISIBLE.
        // Choosing value 1 of property 0 switches to that SKU's price, 160.00, and its stock, 30.
        assertEquals("120.00", text(sheet.getWindow().getDecorView(), R.id.showPrice));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.num_layout).getVisibility());
        choose(sheet, 0, 1);
        assertEquals("160.00", text(sheet.getWindow().getDecorView(), R.id.showPrice));
        assertEquals("库存：30", text(sheet.getWindow().getDecorView(), R.id.kucun));
        // When the sheet is opened from add_toCart, its confirm button reads "加入购物车".
        assertEquals("加入购物车", text(sheet.getWindow().getDecorView(), R.id._tousu));
        tap(sheet.findViewById(R.id._tousu));
        assertToast("加入购物车成功");
        // The new cart line is expected at index 1, after the fixture's existing line, with SKU
        // 209 and count 1.
        JsonObject line = records(PHONE, "cart").get(1).getAsJsonObject();
        assertEquals("209", line.get("skuId").getAsString());
        assertEquals("1", line.get("goodsNum").getAsString());
    }

    @Test
    public void buyNowOpensCheckoutWithTheChosenSkuAndCount() throws Exception {
        loggedIn(PHONE);
        ProductDetailActivity detail = detail("104");
        click(detail, R.id.add_toOrder);
        BottomCart sheet = sheet();
        // Choosing value 1 of both properties picks SKU 210, whose spec shows as "SUV 半金属".
        choose(sheet, 0, 1);
        choose(sheet, 1, 1);
        ViewGroup count = sheet.findViewById(R.id.add);
        // Child 2 of the counter group is tapped twice, raising the count from 1 to 3, as the
        // "数量：3" check below confirms.
        count.getChildAt(2).performClick();
        count.getChildAt(2).performClick();
        assertEquals("立即购买", text(sheet.getWindow().getDecorView(), R.id._tousu));
        tap(sheet.findViewById(R.id._tousu));
        PreOrderActivity order = (PreOrderActivity) next(detail);
        View goods = order.findViewById(R.id.goodsList);
        assertEquals("规格:SUV 半金属", text(goods, R.id.product_sku));
        assertEquals("¥140.00", text(goods, R.id.showPrice));
        assertEquals("数量：3", text(goods, R.id.product_num));
        // The total is 140.00 × 3 = 420, shown with one decimal while the unit price shows two.
        assertEquals("¥420.0", text(order.getWindow().getDecorView(), R.id.totalPrice));
        click(order, R.id._pay);
        // After paying, lastOrder reads the first entry of "orders", which must hold SKU 210 with
        // count 3.
        JsonObject item = lastOrder(PHONE).getAsJsonArray("orderItemDtoList").get(0).getAsJsonObject();
        assertEquals("210", item.get("skuId").getAsString());
        assertEquals("3", item.get("skuCount").getAsString());
    }
}
