package com.bellavan.erpmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.erpmodel.activity.ErpGeneralOrderActivity1_1;
import com.bellavan.erpmodel.activity.ErpGeneralOrder_Clearn_Activity1_3;
import com.bellavan.erpmodel.activity.Erp_Inventory_Manager_Activity;
import com.bellavan.erpmodel.activity.Erp_Order_Manager_Activity;
import com.bellavan.erpmodel.activity.Erp_UserAndCar_Manager_Activity4_1;
import com.bellavan.erpmodel.fragment.ErpMainFragment;
import com.bellavan.store.AppTest;
import com.bellavan.store.R;
import com.bellavan.store.bean.Register;
import com.bellavan.store.server.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendadex.lib.util.ACache;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ERP jobs through their real screens against the backend replacement. */
public class ErpFlowsTest extends AppTest {

    @Before
    public void login() {
        loggedIn("13800138000");
    }

    @Test
    public void openOrderWithPackageAndSettle() throws Exception {
        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        tap(open.findViewById(R.id._gotosearch));
        Activity search = next(open);
        tap(row(search.findViewById(R.id.recycler), 0));                  // 李先生 浙A12345
        Activity billing = next(search);
        tap(row(billing.findViewById(R.id._recycleview), 0));             // 小保养套餐: 120 + 280 + 45
        assertEquals("￥445.0", text(billing, R.id.id_allmonery));
        tap(billing.findViewById(R.id._button3));
        Activity settleScreen = next(billing);
        type(settleScreen, R.id.id_erp_jiesuan, "445");
        tap(settleScreen.findViewById(R.id._gotoresult));

        JsonObject order = last(erp().getAsJsonArray("orders"));
        assertEquals("浙A12345 李先生 445 445 2", order.get("licensePlateNo").getAsString() + " "
                + order.get("customerName").getAsString() + " " + order.get("billingMoney").getAsString() + " "
                + order.get("settledMoney").getAsString() + " " + order.get("settlementStatus").getAsString());
        assertEquals("19", goods("sg5").get("stockNum").getAsString());
    }

    @Test
    public void openOrderByPlateWithServicesAndHold() throws Exception {
        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        tap(open.findViewById(R.id.id_erp_searchhit));
        type(open, R.id.input_view, "浙B66666");   // complete plate: looked up
        settle();
        tap(row(open.findViewById(R.id.recycler_view), 0));                      // 李先生
        tap(open.findViewById(R.id._buttonbegin));
        Activity billing = next(open);
        tap(billing.findViewById(R.id.id_addservice));
        Activity select = next(billing);
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));   // 打蜡 80
        tap(row(select.findViewById(R.id.recycler_view), 1).findViewById(R.id.id_icon_erp_add));
        assertEquals("2", text(select, R.id.goodsizetext));
        tap(select.findViewById(R.id.id_erp_carimg));
        tap(select.findViewById(R.id.id_erp_carclear));
        billing = next(select);
        assertEquals("￥160.0", text(billing, R.id.id_allmonery));
        tap(billing.findViewById(R.id._button2));
        Activity result = next(billing);
        assertEquals("暂存成功", text(result, R.id.textViewshow));

        JsonObject order = last(erp().getAsJsonArray("orders"));
        assertEquals("浙B66666 160 0", order.get("licensePlateNo").getAsString() + " "
                + order.get("billingMoney").getAsString() + " " + order.get("settlementStatus").getAsString());
        Activity detail = start(com.bellavan.erpmodel.activity.Erp_Order_Index_Activity.class,
                new Intent().putExtra("MSG_ORDER_ID", order.get("storeOrderId").getAsString()));
        assertEquals("待结算 160.0", text(detail, R.id.id_zt) + " " + text(detail, R.id.id_daijiesuan));
    }

    @Test
    public void orderListSearchAndPartSettle() throws Exception {
        Activity list = start(Erp_Order_Manager_Activity.class, new Intent());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        type(list, R.id.id_search_edit, "王女士");
        settle();
        tap(row(list.findViewById(R.id.recycler_view2), 0).findViewById(R.id.id_button3));   // settle o2 (325)
        Activity settleScreen = next(list);
        type(settleScreen, R.id.id_erp_jiesuan, "100");
        tap(settleScreen.findViewById(R.id._gotoresult));

        JsonObject o2 = BackendServer.find(erp().getAsJsonArray("orders"), "storeOrderId", "o2");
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
        assertEquals("请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());

        Activity open = start(ErpGeneralOrderActivity1_1.class, new Intent().putExtra("MSG_ORDER_KIND", "1"));
        type(open, R.id.input_view, "浙A123");
        tap(open.findViewById(R.id._buttonbegin));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void customerQuickOrder() throws Exception {
        Activity customers = start(Erp_UserAndCar_Manager_Activity4_1.class, new Intent());
        type(customers, R.id.id_search_edit, "浙A88888");
        settle();
        tap(row(customers.findViewById(R.id.recycler_view), 0));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_erpimg_02));
        Activity quick = next(customers);
        type(quick, R.id.erp_kaidan, ".");    // typing starts with the point
        type(quick, R.id.erp_kaidan, "200");
        type(quick, R.id.id_erp_jiesuan, "150");
        tap(quick.findViewById(R.id._gotoresult));

        JsonObject order = last(erp().getAsJsonArray("orders"));
        assertEquals("2 王女士 200 50 1", order.get("orderType").getAsString() + " " + order.get("customerName").getAsString()
                + " " + order.get("billingMoney").getAsString() + " " + order.get("pendMoney").getAsString()
                + " " + order.get("settlementStatus").getAsString());
    }

    @Test
    public void stockList() throws Exception {
        goods("sg7").addProperty("stockNum", "3");
        Activity stock = start(Erp_Inventory_Manager_Activity.class, new Intent());
        assertEquals(4, ((RecyclerView) stock.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View row = row(stock.findViewById(R.id.recycler_view), 2);
        assertEquals("雨刮片 3", text(row, R.id.item_name) + " " + text(row, R.id.item_type2));
    }

    @Test
    public void homeReportsToday() throws Exception {
        JsonObject g = server.garage("13800138000"), today = BackendServer.find(erp().getAsJsonArray("orders"), "storeOrderId", "o2").deepCopy();
        today.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        erp().getAsJsonArray("orders").add(today);
        ACache.get(RuntimeEnvironment.getApplication()).put("AC_ERP_RESULT_BEAN", new Gson().fromJson(BackendServer.obj("roleName",
                g.get("roleName").getAsString(), "employeeName", g.get("employeeName").getAsString(), "garageName", g.get("garageName").getAsString()).toString(), Register.class));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = c.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ErpMainFragment()).commitNow();
        settle();
        assertEquals("店长:张师傅 1 325 0", text(host, R.id.erp_user_name) + " " + text(host, R.id.id_erptext_04) + " "
                + text(host, R.id.id_erptext_01) + " " + text(host, R.id.id_erptext_02));
        erp().getAsJsonArray("orders").add(today.deepCopy());
        c.pause().resume();                                       // back from another screen: reports reload
        settle();
        assertEquals("2 650", text(host, R.id.id_erptext_04) + " " + text(host, R.id.id_erptext_01));
    }

    private JsonObject erp() {
        return server.state().getAsJsonObject("erp");
    }

    private JsonObject goods(String id) {
        return BackendServer.find(erp().getAsJsonArray("serviceGoods"), "storeSgId", id);
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
