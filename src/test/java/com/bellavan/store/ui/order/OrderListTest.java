/*
 * Follows the Mine tab's order shortcuts into OrderListActivity and checks each tab's list and the
 * order detail's action button against the orders in PHONE's garage on the fake server. The
 * shortcuts open the list on different pages: dfk on 0, dfh on 1, dsh on 2, and page 3 receives a
 * delivered order. The list helper digs each page's RecyclerView out of its fragment's
 * pull-to-load view, and the server's order records are read back through order().
 */
package com.bellavan.store.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.ui.mine.MineTest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderListTest extends MineTest {

    /** The order list of tab i. */
    private static RecyclerView list(OrderListActivity orders, int i) {
        // Each page is a fragment whose PullLoadMoreRecyclerView holds a swipe layout as child 0;
        // the scan returns the first RecyclerView among that layout's children.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) orders.getFragments().get(i).requireView()
                .findViewById(R.id.pullLoadMoreRecyclerView)).getChildAt(0);
        for (int k = 0; ; k++) if (swipe.getChildAt(k) instanceof RecyclerView) return (RecyclerView) swipe.getChildAt(k);
    }

    @Test
    public void cancellingAnUnpaidOrderEmptiesTheUnpaidTabAndBadge() throws Exception {
        MainActivity main = mine(PHONE);
        // The seed holds one unpaid order, so the badge shows 1.
        assertEquals("1", text(main, R.id.wfkNum));
        click(main, R.id.dfk_layout);
        OrderListActivity orders = (OrderListActivity) next(main);
        // The unpaid shortcut opens the list on page 0.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        View row = row(list(orders, 0), 0);
        assertEquals("¥50.00", text(row, R.id.order_price));
        // Clicking order_id in the row cancels this order; order 51 then has status 6 and the
        // unpaid page is empty.
        row.findViewById(R.id.order_id).performClick();
        settle();
        assertEquals(0, list(orders, 0).getAdapter().getItemCount());
        assertEquals("6", order("51").get("status").getAsString());
        back();
        // Once MainActivity resumes, the badge is hidden since no unpaid order remains.
        assertEquals(View.GONE, main.findViewById(R.id.wfkNum).getVisibility());
    }

    @Test
    public void confirmingDeliveryMovesTheOrderToCompleted() throws Exception {
        MainActivity main = mine(PHONE);
        click(main, R.id.dsh_layout);
        // The list is built from the started intent through a controller kept by the test, so it
        // can later be paused and resumed to reload its pages.
        ActivityController<OrderListActivity> orders =
                Robolectric.buildActivity(OrderListActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
        settle();
        assertEquals(2, ((ViewPager) orders.get().findViewById(R.id.viewPager)).getCurrentItem());
        row(list(orders.get(), 2), 0).performClick();
        Activity detail = next(orders.get());
        // Order 53 in the seed: four items, 1596.00 in total.
        assertEquals("¥1596.00", text(detail, R.id.totalPrice));
        assertEquals("数量：4", text(detail, R.id.product_num));
        assertEquals("确认收货", text(detail, R.id._pay));
        click(detail, R.id._pay);
        // Confirming receipt closes the detail at once.
        assertTrue(detail.isFinishing());
        // Resuming reloads the pages: page 2 is now empty and page 3 holds two orders, one of them
        // 53 with status 4.
        orders.pause().resume();
        settle();
        assertEquals(0, list(orders.get(), 2).getAdapter().getItemCount());
        assertEquals(2, list(orders.get(), 3).getAdapter().getItemCount());
        assertEquals("4", order("53").get("status").getAsString());
    }

    @Test
    public void payingFromTheDetailLeavesTheOrderUnpaid() throws Exception {
        MainActivity main = mine(PHONE);
        click(main, R.id.dfk_layout);
        OrderListActivity orders = (OrderListActivity) next(main);
        row(list(orders, 0), 0).performClick();
        Activity detail = next(orders);
        assertEquals("去支付", text(detail, R.id._pay));
        click(detail, R.id._pay);
        // With no WeChat installed payment stops at a toast; the detail stays open and order 51
        // keeps status 1.
        assertToast("您还没有安装微信，订单未支付");
        assertFalse(detail.isFinishing());
        assertEquals("1", order("51").get("status").getAsString());
    }

    @Test
    public void paidOrdersOfferNoAction() throws Exception {
        MainActivity main = mine(PHONE);
        click(main, R.id.dfh_layout);
        OrderListActivity orders = (OrderListActivity) next(main);
        row(list(orders, 1), 0).performClick();
        // A paid order's detail hides the action button as INVISIBLE.
        assertEquals(View.INVISIBLE, next(orders).findViewById(R.id._pay).getVisibility());
    }
}
