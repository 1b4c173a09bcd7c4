/*
 * Walks the rescue tab of MainActivity through its status pages, the rescue detail, the map and
 * navigation screens, the bill and the collect-money form, checking rescues in PHONE's garage on
 * the fake server. The helpers at the bottom find views by shown text or by type by walking the
 * view tree, and list() picks the pager's current page by its left edge. open() and collect() log
 * in, start a fresh MainActivity and go from a row to its detail. The form refuses to collect
 * without a project and without a card; a collection stores status, price, card and the project
 * JSON on the rescue.
 */
package com.bellavan.store.ui.resue;

import static com.bellavan.store.server.BackendServer.arr;
import static com.bellavan.store.server.BackendServer.find;
import static com.bellavan.store.server.BackendServer.obj;
import static com.bellavan.store.server.BackendServer.str;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.NaviActivity;
import com.bellavan.store.R;
import com.bellavan.store.ui.mine.CardManagerActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RescueTest extends AppTest {
    private static final String PHONE = "13800138000";

    @Test
    public void tabsListByStatusAndARowLeadsToTheMapAndNavigation() throws Exception {
        loggedIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        tap(text(main, "救援"));
        // The 待收款 page lists a single rescue, 赵女士.
        assertEquals(asList("赵女士"), names(main, "待收款"));
        tap(text(main, "我的"));
        tap(text(main, "救援"));
        tap(text(main, "全部"));
        // All seven seeded rescues show on 全部.
        assertEquals(7, list(main).getAdapter().getItemCount());
        assertEquals(asList("郑先生"), names(main, "已完成"));
        tap(list(main).findViewHolderForAdapterPosition(0).itemView);
        ResueOrderDetail detail = (ResueOrderDetail) next(main);
        assertEquals("发动机故障 - 更换火花塞", text(((LinearLayout) detail.findViewById(R.id.projectList)).getChildAt(0), R.id.name));
        assertEquals(View.GONE, detail.findViewById(R.id.pay).getVisibility());
        click(detail, R.id.tousu);
        // The complaint button dials a fixed number through a tel: URI.
        assertEquals("tel:4000000000", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.navi);
        OrderDetailActivity map = (OrderDetailActivity) next(detail);
        assertEquals(new LatLng(30.268, 120.138).toString(), marker(map, R.id.mapView));
        click(map, R.id.detail);
        SKActivity bill = (SKActivity) next(map);
        assertEquals(2, ((ListView) bill.findViewById(R.id.projectList)).getAdapter().getCount());
        // The bill sums this rescue's two projects to 280.
        assertEquals("总计：¥280", text(bill, R.id._poiName));
        click(map, R.id.navi);
        NaviActivity navi = (NaviActivity) next(map);
        // Navigation shows its first marker at the same position as the map screen's.
        assertEquals(marker(map, R.id.mapView), marker(navi, R.id.navi_map));
    }

    @Test
    public void collectsMoneyForTheProjectsOnThePickedCard() throws Exception {
        // A second card, id 22, gives the card picker another row to choose.
        arr(server.garage(PHONE), "cards").add(obj("garageBankCardId", "22", "bankCardName", "李会计",
                "bankCardNo", "6222020200998877665", "bankName", "示例银行"));
        SKActivity sk = collect();
        // The form starts with the garage's first card, name and number on two lines.
        assertEquals("张师傅\n6222020200112233445", text(sk, R.id.addressSelect));
        // Category 0, project 0 at 200 and category 1, project 0 at 80 make the total 280.
        addProject(sk, 0, 0, "200");
        addProject(sk, 1, 0, "80");
        assertEquals("总计：¥280", text(sk, R.id._poiName));
        click(sk, R.id.addressSelect);
        CardManagerActivity cards = (CardManagerActivity) next(sk);
        // Row 1 is the card added above.
        tap(first(cards.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(1).itemView);
        answer(sk, cards);
        click(sk, R.id._confrim_toOrder);
        assertToast("已发起收款");
        JsonObject rescue = rescue("32");
        // Status 4 after collection; the project JSON keeps each pick's category and parent ids
        // and names, with the typed price as a string.
        assertEquals("4", str(rescue, "status"));
        assertEquals("280", str(rescue, "price"));
        assertEquals("22", str(rescue, "garageBankCardId"));
        assertEquals("[{\"malfunctionCategoryId\":11,\"malfunctionCategoryName\":\"更换火花塞\",\"parentId\":1,\"parentName\":\"发动机故障\",\"price\":\"200\"},"
                + "{\"malfunctionCategoryId\":21,\"malfunctionCategoryName\":\"补胎\",\"parentId\":2,\"parentName\":\"轮胎故障\",\"price\":\"80\"}]",
                str(rescue, "malfunctionCategory"));
        MainActivity main = start(MainActivity.class, null);
        tap(text(main, "救援"));
        // On a fresh MainActivity the collected rescue has left the 待收款 page.
        assertEquals(asList(), names(main, "待收款"));
    }

    @Test
    public void refusesToCollectWithoutAProjectOrACard() throws Exception {
        // With a card but no project the submit is refused.
        SKActivity sk = collect();
        click(sk, R.id._confrim_toOrder);
        assertToast("清选择收款信息");
        // With the only seeded card removed and the form reopened, a project alone is refused too
        // and the rescue keeps status 2.
        arr(server.garage(PHONE), "cards").remove(0);
        sk = collect();
        addProject(sk, 1, 0, "80");
        click(sk, R.id._confrim_toOrder);
        assertToast("清选择收款信息");
        assertFalse(sk.isFinishing());
        assertEquals("2", str(rescue("32"), "status"));
    }

    @Test
    public void showsAnEmptyBillOfARescueWithoutProjects() throws Exception {
        ResueOrderDetail detail = open("全部", 1);  // 吴先生, cancelled by the driver
        click(detail, R.id.navi);
        OrderDetailActivity map = (OrderDetailActivity) next(detail);
        click(map, R.id.detail);
        assertEquals("总计：¥0", text((SKActivity) next(map), R.id._poiName));
    }

    @Test
    public void unreadableProjectsLeaveTheDetailWithoutThem() throws Exception {
        // A malfunctionCategory holding a JSON object instead of a list leaves the detail's
        // project list empty.
        rescue("32").addProperty("malfunctionCategory", "{}");
        ResueOrderDetail detail = open("待收款", 0);
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.projectList)).getChildCount());
    }

    @Test
    public void cancelsAfterTheConfirmDialog() throws Exception {
        ResueOrderDetail detail = open("待收款", 0);
        // Only the dialog's positive button goes on to cancel; afterwards the rescue has status 3
        // and the detail closes.
        click(detail, R.id.cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertToast("您已拒绝此单");
        assertTrue(detail.isFinishing());
        assertEquals("3", str(rescue("32"), "status"));
    }

    /** The collect-money form of the rescue waiting for payment, reached from its detail screen. */
    private SKActivity collect() throws Exception {
        ResueOrderDetail detail = open("待收款", 0);
        click(detail, R.id.pay);
        return (SKActivity) next(detail);
    }

    private ResueOrderDetail open(String tab, int row) throws Exception {
        loggedIn(PHONE);
        MainActivity main = start(MainActivity.class, null);
        tap(text(main, "救援"));
        tap(text(main, tab));
        tap(list(main).findViewHolderForAdapterPosition(row).itemView);
        return (ResueOrderDetail) next(main);
    }

    /**
     * Picks a category, then a project in it, types the amount into the dialog that pick shows,
     * and passes the results back in turn: sub to top, then top to sk.
     */
    private void addProject(SKActivity sk, int category, int project, String amount) throws Exception {
        click(sk, R.id.add_project);
        SelectProjectActivty top = (SelectProjectActivty) next(sk);
        pick(top, category);
        SelectProjectDetailActivty sub = (SelectProjectDetailActivty) next(top);
        pick(sub, project);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText amountField = (EditText) shadowOf(dialog).getView();
        // The amount field takes the plain number input type.
        assertEquals(InputType.TYPE_CLASS_NUMBER, amountField.getInputType());
        amountField.setText(amount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(top, sub);
        answer(sk, top);
    }

    private void pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.selecter);
        // performItemClick needs a view, so the adapter makes one for that position; the id passed
        // is the position as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private JsonObject rescue(String id) {
        // Read from the server on each call, so it reflects status changes made by the screens.
        return find(arr(server.garage(PHONE), "rescues"), "rescueId", id);
    }

    /** Opens the rescue page with this title and gives the names its list shows. */
    private List<String> names(MainActivity main, String tab) {
        tap(text(main, tab));
        List<String> names = new ArrayList<>();
        RecyclerView list = list(main);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.linkMan));
        return names;
    }

    /** The list of the pager's current page. */
    private RecyclerView list(MainActivity main) {
        // ViewPager keeps nearby pages as children, not necessarily in page order; the current
        // page is the child whose left edge equals currentItem times the pager width.
        ViewPager pager = main.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return first(pager.getChildAt(i), RecyclerView.class);
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    private static String marker(Activity activity, int mapId) {
        return ((MapView) activity.findViewById(mapId)).getMap().getMapScreenMarkers().get(0).getPosition().toString();
    }

    /** The clickable view that shows this text (a tab of the bottom bar or of the tab strip). */
    private static View text(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, found);
        for (TextView v : found) {
            if (!text.contentEquals(v.getText())) continue;
            // Walks up from the matching TextView to its first clickable ancestor, since the label
            // itself may not take clicks; only the first match in tree order is used.
            View c = v;
            while (!c.isClickable()) c = (View) c.getParent();
            return c;
        }
        throw new AssertionError("no " + text);
    }

    /**
     * The walk visits parents before children, so the result is the first match in tree order.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.get(0);
    }

    /**
     * Recursive preorder walk that adds every view of the type, the root included.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }
}
