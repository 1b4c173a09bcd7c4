/*
 * Exercises the garage circle (MomentsList) and the two publish screens against the fake backend's
 * moments array, which starts with three posts. circle() logs in through the real login screen
 * with an SMS code and opens the circle from the Mine tab, keeping MainActivity in main so a test
 * can open the circle again later. Tests change the server's array before or during a run and then
 * compare the list's rows with moment(i), which reads the server's current copy. They cover likes
 * and comments, paging at the end of the list, publishing with uploaded photos or text only,
 * refreshing after a post is removed, and recovering from a failed upload.
 */
package com.bellavan.store.ui.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.bellavan.store.AppTest;
import com.bellavan.store.R;
import com.bellavan.store.server.BackendServer;
import com.bellavan.store.ui.login.LoginActivity;
import com.bellavan.store.utils.PreferencesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MomentsTest extends AppTest {
    private static final String PHONE = "13800138000";
    /**
     * Set by circle(); publishesPhotosUploadedToQiniu uses it to open a second circle screen after
     * publishing.
     */
    private Activity main;

    /** Logs in through the login screen, then Mine -> circle. */
    private MomentsList circle() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id._phone, PHONE);
        click(login, R.id._sendSMS);
        // The code typed is the one the fake server issued for PHONE after _sendSMS was clicked,
        // so the login succeeds.
        type(login, R.id._sms, server.smsCode(PHONE));
        click(login, R.id._login);
        main = next(login);
        tab(main, "我的");
        click(main, R.id.circle);
        return (MomentsList) next(main);
    }

    /**
     * Read from the server on each call, so a newly published moment shows up at index 0.
     */
    private JsonArray moments() {
        return server.state().getAsJsonArray("moments");
    }

    private JsonObject moment(int index) {
        return moments().get(index).getAsJsonObject();
    }

    /** Types into the latest comment popup and sends it. */
    private void comment(String text) {
        // The comment box is a popup window rather than a view of the activity, so it is reached
        // through the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.Comments)).setText(text);
        popup.findViewById(R.id.addComments).performClick();
        settle();
    }

    @Test
    public void likesUnlikesCommentsRepliesAndPreviews() throws Exception {
        MomentsList list = circle();
        View moments = list.findViewById(R.id.moments);
        assertEquals("1", text(row(moments, 0), R.id.likeNum));     // the seed's like of this garage
        // Each click toggles this garage's like, 1 to 0 to 1 to 0, and every time the server's
        // likes array has the same length as the shown count.
        for (String count : new String[]{"0", "1", "0"}) {
            row(moments, 0).findViewById(R.id.likeNum).performClick();
            settle();
            assertEquals(count, text(row(moments, 0), R.id.likeNum));
            assertEquals(Integer.parseInt(count), moment(0).getAsJsonArray("likes").size());
        }
        // The first comment answers the post itself.
        row(moments, 0).findViewById(R.id.conmentNum).performClick();
        comment("多少钱一条");
        ((ViewGroup) row(moments, 0).findViewById(R.id.commentList)).getChildAt(1).performClick();
        // The click on the second shown comment just before makes this a reply to its author 城东汽修,
        // so it carries that user's id as secondUserId.
        comment("明天到店");
        JsonArray comments = moment(0).getAsJsonArray("commentList");
        // The seed held two comments, so the new ones land at indexes 2 and 3 and the count reads
        // 4.
        assertEquals("多少钱一条", comments.get(2).getAsJsonObject().get("content").getAsString());
        assertEquals("13900139000", comments.get(3).getAsJsonObject().get("secondUserId").getAsString());
        ViewGroup shown = row(moments, 0).findViewById(R.id.commentList);
        assertEquals("你 ：多少钱一条", ((TextView) shown.getChildAt(2).findViewById(R.id.comments)).getText().toString());
        assertEquals("你 回复 城东汽修：明天到店", ((TextView) shown.getChildAt(3).findViewById(R.id.comments)).getText().toString());
        assertEquals("4", text(row(moments, 0), R.id.conmentNum));
        ((ViewGroup) row(moments, 0).findViewById(R.id.npl_item_moment_photos)).getChildAt(1).performClick();
        // The second photo's cell only starts the preview; its class name is checked without
        // running it.
        assertEquals(BGAPhotoPreviewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsTheNextPageAtTheEnd() throws Exception {
        // Nine copies of the third seeded post make twelve moments in all; the first page shows
        // ten and scrolling to the end fetches the other two.
        for (int k = 0; k < 9; k++) {
            JsonObject old = moment(2).deepCopy();
            // Each copy gets its own momentId, 500 to 508.
            old.addProperty("momentId", "50" + k);
            old.addProperty("content", "旧动态" + k);
            moments().add(old);
        }
        MomentsList list = circle();
        RecyclerView moments = list(list.findViewById(R.id.moments));
        assertEquals(10, moments.getAdapter().getItemCount());
        moments.scrollBy(0, 1_000_000);
        settle();
        assertEquals(12, moments.getAdapter().getItemCount());
        moments.scrollToPosition(11);
        // The last row is the last copy added, 旧动态8, so the second page keeps server order.
        assertEquals("旧动态8", text(row(moments, 11), R.id.momentContent));
    }

    @Test
    public void publishesPhotosUploadedToQiniu() throws Exception {
        MomentsList list = circle();
        click(list, R.id.momentAdd);
        MomentAddActivity add = (MomentAddActivity) next(list);
        type(add, R.id.et_moment_add_content, "  新到一批机油 ");
        ViewGroup grid = add.findViewById(R.id.snpl_moment_add_photos);
        grid.getChildAt(0).performClick();                             // the add cell
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker is built from the intent the add screen launched; it starts a system chooser
        // of its own, which is answered with two PNG files in a ClipData.
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(photo(add, "a.png")));
        photos.addItem(new ClipData.Item(Uri.fromFile(photo(add, "b.png"))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, picked);
        await(picker::isFinishing);
        // The picker's result code and intent are handed to the add screen as the answer to its
        // original request.
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(add, R.id.conform);
        await(add::isFinishing);
        assertToast("发布成功");
        JsonObject m = moment(0);
        assertEquals("新到一批机油", m.get("content").getAsString());
        // The moment carries the garage's address, 示例路1号, though nothing here typed it.
        assertEquals("示例路1号", m.get("address").getAsString());
        assertEquals(2, m.getAsJsonArray("imageList").size());
        for (JsonElement image : m.getAsJsonArray("imageList")) {
            String url = image.getAsJsonObject().get("momentImageUrl").getAsString();
            try (InputStream in = new URL(url).openStream()) {
                assertEquals(0xFF, in.read());                         // held by the replacement, as JPEG: compressed
            }
        }
        // main is still the MainActivity from circle(); a second circle screen is opened to see
        // the new post first, with both photos.
        click(main, R.id.circle);
        View first = row(next(main).findViewById(R.id.moments), 0);
        assertEquals("新到一批机油", text(first, R.id.momentContent));
        assertEquals(2, ((BGANinePhotoLayout) first.findViewById(R.id.npl_item_moment_photos)).getItemCount());
    }

    @Test
    public void publishingNeedsTextOrPhotos() throws Exception {
        MomentsList list = circle();
        click(list, R.id.momentAdd);
        MomentAddActivity add = (MomentAddActivity) next(list);
        // Neither text nor photos: the toast appears and the server still holds the three seeded
        // moments.
        click(add, R.id.conform);
        assertToast("必须填写这一刻的想法或选择照片！");
        assertEquals(3, moments().size());
        // Text alone is enough, and the stored moment has an empty imageList.
        type(add, R.id.et_moment_add_content, "只有文字");
        click(add, R.id.conform);
        assertEquals("只有文字", moment(0).get("content").getAsString());
        assertEquals(0, moment(0).getAsJsonArray("imageList").size());
    }

    @Test
    public void refreshShowsThePhotosOfAPostMovedUpToATextOnlyOnesPlace() throws Exception {
        JsonObject old = moment(1).deepCopy();                         // an older post with a photo
        old.addProperty("momentId", "64");
        moments().add(old);
        MomentsList list = circle();
        View moments = list.findViewById(R.id.moments);
        // Row 2 is the seeded text-only post, whose photo layout is hidden.
        assertEquals(View.GONE, row(moments, 2).findViewById(R.id.npl_item_moment_photos).getVisibility());
        moments().remove(2);                                           // the text-only post is gone; pull to refresh
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull gesture would call it.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.findViewById(R.id.refreshLayout))).onRefresh();
        settle();
        // With index 2 removed, the photo post copied above moves into row 2, and that row must
        // now show its photos.
        assertEquals(View.VISIBLE, row(moments, 2).findViewById(R.id.npl_item_moment_photos).getVisibility());
    }

    @Test
    public void textOnlyPublishesWhenTheGarageDetailFailed() throws Exception {
        // Every garage detail request fails with 服务繁忙, so both screens publish without what that
        // request would return.
        server.on("/gsGarageInfo/detail", r -> { throw BackendServer.fail("服务繁忙"); });
        loggedIn(PHONE);
        PreferencesUtil.INSTANCE.saveValue("contactTel", PHONE);
        // Each screen types its own class name, so moment(0) shows which publish landed.
        for (Class<? extends Activity> screen : Arrays.asList(MomentAddActivity.class, MomentAddActivity2.class)) {
            Activity add = start(screen, null);
            type(add, R.id.et_moment_add_content, screen.getSimpleName());
            click(add, R.id.conform);
            assertEquals(screen.getSimpleName(), moment(0).get("content").getAsString());
        }
    }

    @Test
    public void aFailedUploadPublishesNothingAndFreesTheScreen() throws Exception {
        loggedIn(PHONE);
        PreferencesUtil.INSTANCE.saveValue("contactTel", PHONE);
        start(LoginActivity.class, null);                              // fetches the upload token, as at every start
        MomentAddActivity add = start(MomentAddActivity.class, null);
        // The working token is kept before the expired one is stored, and the photo below goes
        // straight into the grid without the picker.
        String token = PreferencesUtil.INSTANCE.getString("qnyToken", "");
        PreferencesUtil.INSTANCE.saveValue("qnyToken", "expired");
        ((BGASortableNinePhotoLayout) add.findViewById(R.id.snpl_moment_add_photos)).setData(new ArrayList<>(Arrays.asList(photo(add, "a.png").getPath())));
        click(add, R.id.conform);
        awaitToast("图片上传失败");
        // The failed attempt adds no moment and leaves no dialog showing, which lets conform be
        // pressed again.
        assertEquals(3, moments().size());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        PreferencesUtil.INSTANCE.saveValue("qnyToken", token);
        click(add, R.id.conform);
        await(add::isFinishing);
        // With the token restored the same photo is uploaded and the moment stores exactly one
        // image.
        assertEquals(1, moment(0).getAsJsonArray("imageList").size());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /**
     * Writes a 64x48 filled PNG into the activity's cache directory and returns the file; the
     * publish screens receive PNGs, while the stored copies are checked for JPEG.
     */
    private static File photo(Activity context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
