/*
 * Drives the ERP screens end to end under Robolectric. Each test starts or builds real activities,
 * taps and types into their views, calls settle between steps whose results come back later, and
 * then checks both the screen text and the JSON state held by the test BackendServer. Orders and
 * goods live under the server state's erp object, which the erp, goods and last helpers read. Some
 * tests edit that state first to set up their case. Many tests follow a chain of screens by taking
 * the activity each screen started next.
 */
package com.bellavan.erpmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.android.volley.RequestQueue;
import com.bellavan.erpmodel.activity.ErpBillingActivity1_2;
import com.bellavan.erpmodel.activity.ErpGeneralOrderActivity1_1;
import com.bellavan.erpmodel.activity.ErpGeneralOrder_Clearn_Activity1_3;
import com.bellavan.erpmodel.activity.Erp_Inventory_Manager_Activity;
import com.bellavan.erpmodel.activity.Erp_Order_Manager_Activity;
import com.bellavan.erpmodel.activity.Erp_Select_ServierAndGoodsActivity1_2;
import com.bellavan.erpmodel.activity.Erp_UserAndCar_Manager_Activity4_1;
import com.bellavan.erpmodel.adapter.ERP_Order_Manger_Adapter;
import com.bellavan.erpmodel.bean.Erp_OrderList_Bean;
import com.bellavan.erpmodel.fragment.ErpMainFragment;
import com.bellavan.store.AppTest;
import com.bellavan.store.R;
import com.bellavan.store.api.API;
import com.bellavan.store.bean.Register;
import com.bellavan.store.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendadex.lib.util.ACache;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ERP jobs through their real screens against the backend replacement. */
public class ErpFlowsTest extends AppTest {

    @Before
    public void login() {
        // Runs before every test, so each one starts logged in as the same account whose garage
        // home later reads from the server.
        loggedIn("13800138000");
    }

    @Test
    public void openOrderWithPackageAndSettle() throws Exception {
        // Opens an order of kind 1, then follows the chain from search to billing to the settle
        // screen.
        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        tap(open.findViewById(R.id._gotosearch));
        Activity search = next(open);
        tap(row(search.findViewById(R.id.recycler), 0));                  // 李先生 浙A12345
        Activity billing = next(search);
        tap(row(billing.findViewById(R.id._recycleview), 0));             // 小保养套餐: 120 + 280 + 45
        // The total text carries the currency sign and one decimal place.
        assertEquals("￥445.0", text(billing, R.id.id_allmonery));
        tap(billing.findViewById(R.id._button3));
        Activity settleScreen = next(billing);
        // Pays the full 445 that is due.
        type(settleScreen, R.id.id_erp_jiesuan, "445");
        tap(settleScreen.findViewById(R.id._gotoresult));

        // last reads the final entry of the array, which is the order just saved.
        JsonObject order = last(erp().getAsJsonArray("orders"));
        // The fields are joined with spaces so a single assertion reports all five; paying 445 of
        // 445 leaves settlement status 2.
        assertEquals("浙A12345 李先生 445 445 2", order.get("licensePlateNo").getAsString() + " "
                + order.get("customerName").getAsString() + " " + order.get("billingMoney").getAsString() + " "
                + order.get("settledMoney").getAsString() + " " + order.get("settlementStatus").getAsString());
        // The settlement also shows in stock: goods sg5 must read 19 afterwards.
        assertEquals("19", goods("sg5").get("stockNum").getAsString());
    }

    @Test
    public void openOrderByPlateWithServicesAndHold() throws Exception {
        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        tap(open.findViewById(R.id.id_erp_searchhit));
        type(open, R.id.input_view, "浙B66666");   // complete plate: looked up
        // Waits for the plate lookup so the result list has rows before row 0 is tapped.
        settle();
        tap(row(open.findViewById(R.id.recycler_view), 0));                      // 李先生
        tap(open.findViewById(R.id._buttonbegin));
        Activity billing = next(open);
        tap(billing.findViewById(R.id.id_addservice));
        Activity select = next(billing);
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));   // 打蜡 80
        // A second add on the same row raises that item's count, as the count of 2 shows.
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));
        assertEquals("2", text(select, R.id.goodsizetext));
        // Taps the cart icon and then its confirm button, which leads back to the billing screen.
        tap(select.findViewById(R.id.id_erp_carimg));
        tap(select.findViewById(R.id.id_erp_carclear));
        billing = next(select);
        // Two of the 80 item give 2 × 80 = 160.
        assertEquals("￥160.0", text(billing, R.id.id_allmonery));
        // This button holds the order without payment; the result screen reports the save.
        tap(billing.findViewById(R.id._button2));
        Activity result = next(billing);
        assertEquals("暂存成功", text(result, R.id.textViewshow));

        JsonObject order = last(erp().getAsJsonArray("orders"));
        // A held order keeps its 160 billing and settlement status 0.
        assertEquals("浙B66666 160 0", order.get("licensePlateNo").getAsString() + " "
                + order.get("billingMoney").getAsString() + " " + order.get("settlementStatus").getAsString());
        // Reopening the order by its stored id shows it still pending, with 160.0 due.
        Activity detail = start(com.bellavan.erpmodel.activity.Erp_Order_Index_Activity.class,
                new Intent().putExtra("MSG_ORDER_ID", order.get("storeOrderId").getAsString()));
        assertEquals("待结算 160.0", text(detail, R.id.id_zt) + " " + text(detail, R.id.id_daijiesuan));
    }

    @Test
    public void orderListSearchAndPartSettle() throws Exception {
        Activity list = start(Erp_Order_Manager_Activity.class, new Intent());
        // Both seeded orders are listed before any search.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        type(list, R.id.id_search_edit, "王女士");
        // Waits for the filtered reply before row 0 is used.
        settle();
        tap(row(list.findViewById(R.id.recycler_view2), 0).findViewById(R.id.id_button3));   // settle o2 (325)
        Activity settleScreen = next(list);
        // Pays only 100 of the 325 due.
        type(settleScreen, R.id.id_erp_jiesuan, "100");
        tap(settleScreen.findViewById(R.id._gotoresult));

        JsonObject o2 = BackendServer.find(erp().getAsJsonArray("orders"), "storeOrderId", "o2");
        // 325 − 100 leaves 225 pending and status 1.
        assertEquals("100 225 1", o2.get("settledMoney").getAsString() + " " + o2.get("pendMoney").getAsString()
                + " " + o2.get("settlementStatus").getAsString());
    }

    @Test
    public void settlingMoreThanIsDueAndAShortPlateAreRefused() throws Exception {
        Activity settleScreen = start(ErpGeneralOrder_Clearn_Activity1_3.class, new Intent()
                .putExtra("MSG_ORDER_SERVICE_FROMWHERE", "3").putExtra("MSG_ORDER_ID", "o2"));
        TextView amount = settleScreen.findViewById(R.id.id_erp_jiesuan);
        amount.setText(".");                                            // typing starts with the point
        amount.setText("999");                                          // o2 has 325 due
        // An amount above what is due brings up a toast and empties the field.
        assertToast("请重新输入");
        assertEquals("", amount.getText().toString());

        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        // A plate of only five characters; pressing start must show an error toast.
        type(open, R.id.input_view, "浙A123");
        tap(open.findViewById(R.id._buttonbegin));
        assertToast("请输入正确的车牌号");
        // No activity was started, so the flow stays on this screen.
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void partSettledOrderIsSettledWithItsOwnLines() {
        JsonObject o2 = BackendServer.find(erp().getAsJsonArray("orders"), "storeOrderId", "o2");
        // Marks o2 as part-settled in the server state before the screen loads: 100 paid, 225
        // pending, status 1.
        o2.addProperty("settledMoney", "100");
        o2.addProperty("pendMoney", "225");
        o2.addProperty("settlementStatus", "1");
        // From entry point 4 the screen has only the order id to work from.
        Activity settleScreen = start(ErpGeneralOrder_Clearn_Activity1_3.class, new Intent()
                .putExtra("MSG_ORDER_SERVICE_FROMWHERE", "4").putExtra("MSG_ORDER_ID", "o2"));   // no cart cached
        type(settleScreen, R.id.id_erp_jiesuan, "25");
        tap(settleScreen.findViewById(R.id._gotoresult));
        // The settle request must carry the order's own two detail lines.
        assertEquals(2, server.lastRequest("/api/order/putong/settle/add").getAsJsonArray("orderDetailList").size());
    }

    @Test
    public void customerQuickOrder() throws Exception {
        Activity customers = start(Erp_UserAndCar_Manager_Activity4_1.class, new Intent());
        type(customers, R.id.id_search_edit, "浙A88888");
        // Lets the plate search reply fill the customer list.
        settle();
        tap(row(customers.findViewById(R.id.recycler_view), 0));
        // The row tap opens a popup window; its icon id_erpimg_02 starts the quick order screen.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_erpimg_02));
        Activity quick = next(customers);
        type(quick, R.id.erp_kaidan, ".");    // typing starts with the point
        // Billing 200 and settling 150 leaves 200 − 150 = 50 pending.
        type(quick, R.id.erp_kaidan, "200");
        type(quick, R.id.id_erp_jiesuan, "150");
        tap(quick.findViewById(R.id._gotoresult));

        JsonObject order = last(erp().getAsJsonArray("orders"));
        // The quick order is stored as type 2 under the searched customer, with status 1 for the
        // part payment.
        assertEquals("2 王女士 200 50 1", order.get("orderType").getAsString() + " " + order.get("customerName").getAsString()
                + " " + order.get("billingMoney").getAsString() + " " + order.get("pendMoney").getAsString()
                + " " + order.get("settlementStatus").getAsString());
    }

    @Test
    public void stockList() throws Exception {
        // Sets sg7's stock to 3 in the server before the screen asks for it.
        goods("sg7").addProperty("stockNum", "3");
        Activity stock = start(Erp_Inventory_Manager_Activity.class, new Intent());
        // Four goods rows are listed.
        assertEquals(4, ((RecyclerView) stock.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View row = row(stock.findViewById(R.id.recycler_view), 2);
        // Row 2 must show its item name and the stock of 3 set above.
        assertEquals("雨刮片 3", text(row, R.id.item_name) + " " + text(row, R.id.item_type2));
    }

    @Test
    public void homeReportsToday() throws Exception {
        JsonObject today = BackendServer.find(erp().getAsJsonArray("orders"), "storeOrderId", "o2").deepCopy();
        // A copy of o2 stamped with the current time counts as today's order; the seeded orders do
        // not, as the count of 1 below shows.
        today.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        erp().getAsJsonArray("orders").add(today);
        ActivityController<FragmentActivity> c = home();
        FragmentActivity host = c.get();
        settle();
        // With one order today, the figures read 1 and 325. The header line is built from the role
        // and employee name cached by home.
        assertEquals("店长:张师傅 1 325 0", text(host, R.id.erp_user_name) + " " + text(host, R.id.id_erptext_04) + " "
                + text(host, R.id.id_erptext_01) + " " + text(host, R.id.id_erptext_02));
        // The home fragment holds three child fragments.
        assertEquals(3, host.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().getFragments().size());
        // A second copy makes two orders today.
        erp().getAsJsonArray("orders").add(today.deepCopy());
        c.pause().resume();                                       // back from another screen: reports reload
        settle();
        // After the reload, the count is 2 and the sum is 2 × 325 = 650.
        assertEquals("2 650", text(host, R.id.id_erptext_04) + " " + text(host, R.id.id_erptext_01));
        c.recreate();                                             // rotation
        // No assertion follows; recreating while replies arrive must simply not throw.
        settle();
    }

    @Test
    public void repliesAfterLeavingAScreenAreDropped() {
        FragmentActivity host = home().get();
        // Removes the home fragment at once, so the replies to its requests arrive with no
        // fragment left to show them.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commitNow();
        // An empty cached cart lets the select screen start with no earlier picks.
        ACache.get(RuntimeEnvironment.getApplication()).put("AC_ERP_SHOPPINGLIST", new ArrayList<>());
        ActivityController<Erp_Select_ServierAndGoodsActivity1_2> select = Robolectric.buildActivity(Erp_Select_ServierAndGoodsActivity1_2.class).setup();
        settle();
        type(select.get(), R.id.id_search_edit, "打蜡");
        select.pause().stop().destroy();
        // The test has no assertion: it passes when late replies to the destroyed screen are
        // handled without throwing.
        settle();
    }

    @Test
    public void itemsAddedToAnOpenOrderStayOnReturn() throws Exception {
        ActivityController<ErpBillingActivity1_2> c = Robolectric.buildActivity(ErpBillingActivity1_2.class, new Intent()
                .putExtra("MSG_ORDER_SERVICE_FROMWHERE", "3").putExtra("MSG_ORDER_ID", "o2")).setup();
        settle();
        // Order o2, opened from entry point 3, totals 325.
        assertEquals("￥325.0", text(c.get(), R.id.id_allmonery));
        tap(c.get().findViewById(R.id.id_addservice));
        Activity select = next(c.get());
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));   // 打蜡 80
        tap(select.findViewById(R.id.id_erp_carclear));           // 选好了: back to this order's screen, not a new one without it
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        int back = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(back, shadowOf(select).getNextStartedActivity().getFlags() & back);
        c.pause().resume();                                       // back to the order
        settle();
        // 325 + 80 = 405 once the billing screen resumes and reloads.
        assertEquals("￥405.0", text(c.get(), R.id.id_allmonery));
    }

    @Test
    public void selectionKeepsCountAndTabsOnReturnAndRotation() {
        ACache.get(RuntimeEnvironment.getApplication()).put("AC_ERP_SHOPPINGLIST", new ArrayList<>());
        ActivityController<Erp_Select_ServierAndGoodsActivity1_2> c = Robolectric.buildActivity(Erp_Select_ServierAndGoodsActivity1_2.class).setup();
        settle();
        Activity select = c.get();
        // Add, add, then remove on the same row nets a count of 1.
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_min));
        assertEquals(View.VISIBLE, select.findViewById(R.id.goodsizely).getVisibility());   // one left
        c.pause().resume();                                       // back from another screen
        settle();
        // The pager keeps its two pages after resume.
        assertEquals(2, ((ViewPager) select.findViewById(R.id.goodsvpmain)).getAdapter().getCount());
        c.recreate();                                             // rotation
        // No assertion follows; the rotation must simply not throw.
        settle();
    }

    @Test
    public void orderListAfterReturnsAndRotation() {
        ActivityController<Erp_Order_Manager_Activity> c = Robolectric.buildActivity(Erp_Order_Manager_Activity.class).setup();
        c.pause().resume().pause().resume();                      // back twice from other screens
        settle();
        // A one-slot array, so the lambda can change the count.
        int[] sent = {0};
        // Counts only queued events on the shared Volley queue; finished or cancelled requests do
        // not add to it.
        API.Companion.getMQueue().addRequestEventListener((r, e) -> sent[0] += e == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : 0);
        type(c.get(), R.id.id_search_edit, "王");
        assertEquals(1, sent[0]);                                 // one request per keystroke
        settle();
        c.recreate();                                             // rotation
        settle();
        // After recreation, the order pager still has four pages.
        assertEquals(4, ((ViewPager) c.get().findViewById(R.id.ordervpmain)).getAdapter().getCount());
    }

    @Test
    public void plateConfirmedWithOkIsLookedUp() {
        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        type(open, R.id.input_view, "浙B66665");                 // completed on its own: looked up, nobody
        settle();
        // Retypes the plate after the first lookup; the OK action must look it up again even
        // though a lookup already ran.
        type(open, R.id.input_view, "浙B66666");                 // last character corrected, then OK
        ((TextView) open.findViewById(R.id.input_view)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // Exactly one customer matches the corrected plate.
        assertEquals(1, list(open.findViewById(R.id.recycler_view)).getAdapter().getItemCount());   // 李先生
    }

    @Test
    public void settledRowReusedForAnOpenOrderLooksActive() {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<Erp_OrderList_Bean> orders = new ArrayList<>();
        for (JsonElement o : erp().getAsJsonArray("orders")) orders.add(new Gson().fromJson(o, Erp_OrderList_Bean.class));   // o1 settled, o2 not
        // The adapter is used without a RecyclerView: one holder is bound to settled order o1 and
        // then rebound to o2, as recycling would do.
        RecyclerView.Adapter a = new ERP_Order_Manger_Adapter(orders, ctx, null);
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(ctx), 0);
        a.bindViewHolder(h, 0);
        a.bindViewHolder(h, 1);
        GradientDrawable bg = (GradientDrawable) h.itemView.findViewById(R.id.id_button3).getBackground();
        // The rebound button must get the blue fill, not whatever the bind for o1 left on it.
        assertEquals(ctx.getColor(R.color.erp_blue), bg.getColor().getDefaultColor());
    }

    private ActivityController<FragmentActivity> home() {
        JsonObject g = server.garage("13800138000");
        // Caches a Register holding the role, employee and garage names of the logged-in account's
        // garage, for the home fragment to read.
        ACache.get(RuntimeEnvironment.getApplication()).put("AC_ERP_RESULT_BEAN", new Gson().fromJson(BackendServer.obj("roleName",
                g.get("roleName").getAsString(), "employeeName", g.get("employeeName").getAsString(), "garageName", g.get("garageName").getAsString()).toString(), Register.class));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so callers can read its views as soon as
        // this returns.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ErpMainFragment()).commitNow();
        return c;
    }

    private JsonObject erp() {
        return server.state().getAsJsonObject("erp");
    }

    private JsonObject goods(String id) {
        return BackendServer.find(erp().getAsJsonArray("serviceGoods"), "storeSgId", id);
    }

    private static JsonObject last(JsonArray a) {
        // Expects a non-empty array; on an empty one the index is -1 and the call fails.
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
