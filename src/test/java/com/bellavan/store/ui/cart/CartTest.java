/*
 * Checks the shopping cart, both in MainActivity's cart tab and in CarMallActivity, against the
 * cart and orders the backend replacement keeps for each garage. The first test seeds a line,
 * selects it and checks out to the order screen, then confirms that paying leaves one unpaid order
 * and removes only that line from the cart; the second checks that checkout with nothing selected
 * is refused.
 */
package com.bellavan.store.ui.cart;

import static com.bellavan.store.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.AppTest;
import com.bellavan.store.CarMallActivity;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CartTest extends AppTest {
    private static final String PHONE = "13800138000";

    /** Puts a brake-pad line in the garage's cart, as BottomCart would. */
    private JsonArray cartWithBrakes() {
        // Gson returns the live array inside the garage object, so the array returned here later
        // shows what checkout removed on the server.
        JsonArray cart = server.garage(PHONE).getAsJsonArray("cart");
        cart.add(obj("shoppingCarId", "42", "goodsId", "104", "skuId", "207", "title", "陶瓷前刹车片",
                "goodsImageUrl", "", "skuName", "轿车 陶瓷", "price", "120.00", "goodsNum", "1", "totalPrice", "120.00"));
        return cart;
    }

    @Test
    public void checksOutTheChosenLineIntoOneUnpaidOrder() throws Exception {
        loggedIn(PHONE);
        JsonArray cart = cartWithBrakes();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tab(main.get(), "购物车");
        RecyclerView list = main.get().findViewById(R.id.cart_list);
        // Two rows: the line added above and the one the server already holds, id 41, which is
        // still there at the end.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        // Selecting position 1 totals one line of 120.00 at quantity 1, printed as 120.0.
        assertEquals("合计：¥120.0", ((TextView) main.get().findViewById(R.id.cart_total)).getText().toString());
        click(main.get(), R.id.cart_checkout);

        Activity pre = next(main.get());
        assertEquals(1, ((ViewGroup) pre.findViewById(R.id.goodsList)).getChildCount());
        click(pre, R.id._pay);
        // The payment app is not installed in the test environment, so the toast reports this and
        // the order stays at status 1.
        assertToast("您还没有安装微信，订单未支付");
        JsonObject order = server.garage(PHONE).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("status").getAsString());
        assertEquals("11", order.get("garageReceiveGoodsAddressId").getAsString());
        assertEquals("207", order.getAsJsonArray("orderItemDtoList").get(0).getAsJsonObject().get("skuId").getAsString());

        main.pause().resume();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, cart.size());
        assertEquals("41", cart.get(0).getAsJsonObject().get("shoppingCarId").getAsString());
    }

    @Test
    public void checkoutWithNothingChosenOpensNothing() {
        loggedIn(PHONE);
        // CarMallActivity shows a cart list of its own, filled from the server before anything is
        // selected.
        CarMallActivity mall = start(CarMallActivity.class, null);
        RecyclerView list = mall.findViewById(R.id.cart_list);
        assertEquals("空气滤清器 高流量", ((TextView) row(list, 0).findViewById(R.id.cart_item_title)).getText().toString());
        click(mall, R.id.cart_checkout);
        assertToast("请选择要结算的商品");
        // With no line selected nothing is started, and the back button finishes the screen.
        assertNull(shadowOf(mall).getNextStartedActivity());
        click(mall, R.id._back);
        assertTrue(mall.isFinishing());
    }
}
