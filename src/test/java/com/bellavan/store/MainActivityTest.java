/*
 * Drives MainActivity against the backend replacement that AppTest starts: a logged-in launch,
 * clicks on the bottom tabs, recreation, a stopped request queue and a broadcast push message. The
 * helpers tabBar and shown find the bar and the current fragment by child position inside
 * R.id.tabView, so they depend on its order of container, divider and bar.
 */
package com.bellavan.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import cn.jpush.android.api.JPushInterface;
import com.bellavan.store.api.API;
import com.bellavan.store.ui.cart.CartFragment;
import com.bellavan.store.ui.community.NewsFragment;
import com.bellavan.store.ui.mall.MallFragment;
import com.bellavan.store.ui.mine.MineFragment;
import com.bellavan.store.ui.resue.HomeFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {
    private static final String PHONE = "13800138000";

    @Test
    public void tabsShowTheirFragmentsAndTheTabSurvivesRecreation() {
        loggedIn(PHONE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(MallFragment.class, shown(main.get()));
        // Startup sends the push registration id to the server, which keeps it on the garage
        // record of this phone.
        assertEquals(JPushInterface.getRegistrationID(main.get()), server.garage(PHONE).get("registrationId").getAsString());
        Class<?>[] tabs = {MallFragment.class, HomeFragment.class, NewsFragment.class, CartFragment.class, MineFragment.class};
        // Walking from the last tab back to the first makes every click a real change, ending with
        // a return to the mall tab that was shown first.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabBar(main.get()).getChildAt(i).performClick();
            settle();
            assertEquals(tabs[i], shown(main.get()));
        }
        // Index 3 is the cart tab; the check after recreate() shows that the chosen tab comes back
        // instead of the default mall tab.
        tabBar(main.get()).getChildAt(3).performClick();
        main.recreate();
        settle();
        assertEquals(CartFragment.class, shown(main.get()));
    }

    @Test
    public void listsAnsweredAfterTheirTabWasLeftAreDropped() {
        loggedIn(PHONE);
        NewsFragment.SPselect.Companion.setSelect(0);
        API.Companion.getMQueue().stop();                  // nothing is answered before the tabs are left
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 1; i <= 3; i++) {                     // rescue, community, cart
            tabBar(main.get()).getChildAt(i).performClick();
            // Only the looper is idled here, not settle(): with the queue stopped the open-request
            // count never reaches zero, so settle() would time out.
            shadowOf(Looper.getMainLooper()).idle();
        }
        API.Companion.getMQueue().start();
        // Once the queue starts, all three lists are answered after their tabs were left, and the
        // cart fragment must still be the one shown.
        settle();
        assertEquals(CartFragment.class, shown(main.get()));
    }

    @Test
    public void aPushMessageShowsAsAToast() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(MainActivity.Companion.getMESSAGE_RECEIVED_ACTION()).putExtra("message", "您有新的救援订单"));
        shadowOf(Looper.getMainLooper()).idle();
        assertToast("您有新的救援订单");
    }

    /** TabView stand-in: fragment container, divider line, bar of tabs. */
    private static ViewGroup tabBar(MainActivity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabView)).getChildAt(2);
    }

    private static Class<?> shown(MainActivity a) {
        // The container id is read from the layout itself, so findFragmentById returns whatever
        // fragment the last tab switch put there.
        int container = ((ViewGroup) a.findViewById(R.id.tabView)).getChildAt(0).getId();
        return a.getSupportFragmentManager().findFragmentById(container).getClass();
    }
}
