/*
 * Opens CarMallActivity directly and hosts HomeFragment2 and NewsFragment2 in a bare
 * AppCompatActivity, then checks that each given text is visible. Visibility is found by a
 * recursive walk down from the window's decor view.
 */
package com.bellavan.store;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.bellavan.store.ui.community.NewsFragment2;
import com.bellavan.store.ui.resue.HomeFragment2;
import org.junit.Test;

/** Screens of other versions that nothing in this version starts: each opens and shows its content. */
public class OtherVersionScreensTest extends AppTest {

    @Test
    public void eachScreenOpensWithItsContent() {
        loggedIn("13800138000");
        assertShows(start(CarMallActivity.class, null), "空气滤清器 高流量");
        assertShows(host(new HomeFragment2()), "代收款", "已收款", "全部");
        assertShows(host(new NewsFragment2()), "蓝湖社区", "刹车片多久换一次", "如何检查轮胎气压");
    }

    private Activity host(Fragment fragment) {
        AppCompatActivity activity = start(AppCompatActivity.class, null);
        // commitNow attaches the fragment at once, so its requests are queued before settle()
        // waits for them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    private static void assertShows(Activity activity, String... texts) {
        for (String text : texts) assertTrue(text, shows(activity.getWindow().getDecorView(), text));
    }

    private static boolean shows(View v, String text) {
        // A matching TextView counts only if it is shown; a hidden match returns false for that
        // view, and the loop in its parent goes on to the siblings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
