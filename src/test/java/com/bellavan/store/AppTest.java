package com.bellavan.store;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.RequestQueue;
import com.bellavan.store.api.API;
import com.bellavan.store.server.BackendServer;
import com.bellavan.store.utils.PreferencesUtil;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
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
        PreferencesUtil.INSTANCE.clear();           // process-wide too: a fresh install has nothing stored
        MainActivity.Companion.setSelectItem(0);   // process-wide: a fresh process opens on the mall tab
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
        idleUntil(() -> open.get() == 0, "requests unanswered");
    }

    /** Idles the main looper until the condition holds (work of other threads: uploads, downloads, searches). */
    protected void await(BooleanSupplier done) {
        idleUntil(done, "timed out");
        settle();
    }

    private static void idleUntil(BooleanSupplier done, String timeout) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError(timeout);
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

    /** Hands the result that {@code done} finished with back to {@code caller}, as the system does. */
    protected void answer(Activity caller, Activity done) {
        assertTrue(done + " is still open", done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    protected void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the bottom bar's tab of this name. */
    protected void tab(Activity main, String name) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.tabView).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(found.size() - 1).getParent()).performClick();
        settle();
    }

    protected void tap(View v) {
        v.performClick();
        settle();
    }

    /** The first RecyclerView under root (root itself if it is one), laid out so its rows exist. */
    protected static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 2400);
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Row position of the first list under root. */
    protected static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts the text into the field id, as typing does. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the TextView id in an activity or under a view. */
    protected static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    protected static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the toast shows (one that a worker thread's upload callback posts). */
    protected void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
