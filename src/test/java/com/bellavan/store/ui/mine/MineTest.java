package com.bellavan.store.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.server.BackendServer;
import com.bellavan.store.ui.login.PoiSearchActivity;
import com.google.gson.JsonObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Mine tab's jobs: MainActivity on its "我的" tab, and the screens it leads to. */
public abstract class MineTest extends AppTest {
    protected static final String PHONE = "13800138000", SECOND = "13900139000";
    ActivityController<MainActivity> main;

    /** Logged in as that garage, MainActivity with its Mine tab clicked. */
    protected MainActivity mine(String phone) {
        loggedIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tab(main.get(), "我的");
        return main.get();
    }

    /** Logged in as PHONE, the screen that the Mine tab's item opens. */
    Activity open(int item) throws ClassNotFoundException {
        MainActivity main = mine(PHONE);
        click(main, item);
        return next(main);
    }

    /** MainActivity comes back to the front, as when a screen it opened closes. */
    protected void back() {
        main.pause().resume();
        settle();
    }

    /** The order of PHONE's garage with this id. */
    protected JsonObject order(String id) {
        return BackendServer.find(server.garage(PHONE).getAsJsonArray("orders"), "orderId", id);
    }

    static View row(Activity a, int position) {
        return list(a.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView;
    }

    void confirmAlert() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Runs the place search `from` started: keyword, first place, confirm; its result goes back to `from`. */
    void pickPlace(Activity from, String keyword) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        PoiSearchActivity poi = start(PoiSearchActivity.class, request.intent);
        type(poi, R.id._poiName, keyword);
        click(poi, R.id._confrim);
        ListView places = poi.findViewById(R.id.dataList);
        await(() -> places.getAdapter() != null);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        confirmAlert();
        answer(from, poi);
    }
}
