package com.bellavan.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.android.volley.RequestQueue;
import com.bellavan.store.api.API;
import com.bellavan.store.server.BackendServer;
import com.bellavan.store.utils.PreferencesUtil;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the backend replacement with fresh state for each test, the app pointed
 * at it, and a wait for the requests the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected BackendServer server;
    private final AtomicInteger open = new AtomicInteger();

    @Before
    public void startServer() {
        server = BackendServer.start();
        API.Companion.getMQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.decrementAndGet();
        });
    }

    @After
    public void stopQueue() {
        API.Companion.getMQueue().stop();
    }

    /** Runs the main looper until every request the app queued is answered (10 s at most). */
    protected void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (open.get() == 0) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError(open.get() + " requests unanswered");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts past login, with the token the server issues for that garage, as LoginActivity stores it. */
    protected void loggedIn(String phone) {
        PreferencesUtil.INSTANCE.saveValue("token", server.tokenFor(phone));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that {@code from} started last, brought up as the system would. */
    protected Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        settle();
    }

    protected static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
