/*
 * Checks the order confirmation screen that checkout("101") from MallTest opens: the address shown
 * by default, picking another one through AddressManager, and refusing to pay without any. Paying
 * stores the order with status 1 even though the WeChat payment cannot start, and lastOrder reads
 * it back from the server.
 */
package com.bellavan.store.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.bellavan.store.R;
import com.bellavan.store.ui.mall.MallTest;
import com.bellavan.store.ui.mine.AddressManager;
import com.google.gson.JsonObject;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import org.junit.Test;

public class PreOrderActivityTest extends MallTest {

    private static String address(PreOrderActivity order) {
        return ((TextView) order.findViewById(R.id.addressSelect)).getText().toString();
    }

    @Test
    public void payMakesAnUnpaidOrderForTheFirstAddress() throws Exception {
        loggedIn(PHONE);
        PreOrderActivity order = checkout("101");
        // PHONE's first address, id 11, is preselected; its lines are joined with CRLF.
        assertEquals("收货人：张师傅\r\n电话：13800138000\r\n浙江省杭州市示例路1号", address(order));
        click(order, R.id._pay);
        assertToast("您还没有安装微信，订单未支付");
        JsonObject made = lastOrder(PHONE);
        assertEquals("1", made.get("status").getAsString());
        assertEquals("11", made.get("garageReceiveGoodsAddressId").getAsString());
        assertFalse(order.isFinishing());
    }

    @Test
    public void anotherAddressCanBePicked() throws Exception {
        loggedIn(PHONE);
        PreOrderActivity order = checkout("101");
        click(order, R.id.addressSelect);
        // The request is peeked rather than taken, so next(order) can still open AddressManager
        // from it.
        Intent pick = shadowOf(order).peekNextStartedActivityForResult().intent;
        AddressManager manager = (AddressManager) next(order);
        // Tapping the second row sets the manager's result, which is passed back to order as the
        // picked address.
        tap(row(((PullLoadMoreRecyclerView) manager.findViewById(R.id.pullLoadMoreRecyclerView)).getAdapter(), 1));
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertEquals("收货人：李会计\r\n电话：13700137000\r\n浙江省杭州市仓库路8号", address(order));
        click(order, R.id._pay);
        // Paying now stores address id 12.
        assertEquals("12", lastOrder(PHONE).get("garageReceiveGoodsAddressId").getAsString());
    }

    @Test
    public void withoutAnAddressPayOnlyToasts() throws Exception {
        // This garage has no address, so pay stops at a toast and no order is stored.
        loggedIn("13900139000");
        PreOrderActivity order = checkout("101");
        click(order, R.id._pay);
        assertToast("请选择收货地址");
        assertEquals(0, records("13900139000", "orders").size());
    }
}
