/*
 * Publishes a moment from MomentAddActivity2 with one large photo, first with an upload token that
 * makes the upload fail and then with the working one. The photo is a 2000x1500 JPEG written to
 * the cache directory and fed in as the picker's result. The screen compresses and uploads it on
 * worker threads, so the test polls against its own deadline until the screen finishes, then
 * checks the trimmed text, the author, the stored image's URL, size and header, and that no dialog
 * is left showing.
 */
package com.bellavan.store.ui.moments;

import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.AppTest;
import com.bellavan.store.R;
import com.bellavan.store.ui.login.LoginActivity;
import com.bellavan.store.utils.PreferencesUtil;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric runs with native graphics, so the bitmaps created and compressed here hold real
 * image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentAddActivity2Test extends AppTest {
    private static final String PHONE = "13800138000";

    @Test
    public void publishesAPickedPhotoCompressedAndUploaded() throws Exception {
        loggedIn(PHONE);
        // contactTel is set to the same phone; the published moment's userId is later asserted
        // equal to PHONE.
        PreferencesUtil.INSTANCE.saveValue("contactTel", PHONE);
        start(LoginActivity.class, null); // fetches the upload token, as at every start
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 at 2000x1500 keeps the original large, so a compressed copy comes out
            // smaller.
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        MomentAddActivity2 add = start(MomentAddActivity2.class, null);
        type(add, R.id.et_moment_add_content, "  新到一批机油 ");
        RecyclerView grid = add.findViewById(R.id.addpicrecyclerview);
        grid.getChildAt(0).performClick(); // the "+" cell opens the system picker
        // Idling the main looper lets the cell's click launch the picker before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The token fetched by LoginActivity is kept so it can be restored after the failing
        // round.
        String token = PreferencesUtil.INSTANCE.getString("qnyToken", "");
        PreferencesUtil.INSTANCE.saveValue("qnyToken", "expired");     // a failed upload publishes nothing, frees the screen
        click(add, R.id.conform);
        awaitToast("图片上传失败");
        // Three moments means the seeded list is unchanged: the failed attempt added none.
        assertEquals(3, server.state().getAsJsonArray("moments").size());
        // The progress dialog is closed, so conform can be pressed a second time.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PreferencesUtil.INSTANCE.saveValue("qnyToken", token);
        click(add, R.id.conform);

        // A 20 second deadline bounds the loop; each pass sleeps 20 ms and calls settle() so work
        // posted back from the worker threads reaches the main thread.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!add.isFinishing()) { // compress and upload run on threads of their own
            assertTrue("not published", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            settle();
        }
        assertToast("发布成功");
        // The new moment sits at index 0, ahead of the seeded ones.
        JsonObject moment = server.state().getAsJsonArray("moments").get(0).getAsJsonObject();
        // The leading and trailing spaces typed above are gone from the stored content.
        assertEquals("新到一批机油", moment.get("content").getAsString());
        assertEquals(PHONE, moment.get("userId").getAsString());
        String url = moment.getAsJsonArray("imageList").get(0).getAsJsonObject().get("momentImageUrl").getAsString();
        // Only the URL's start is checked: the server base, the icon_doubleandroid prefix and the
        // photo's local path.
        assertTrue(url, url.startsWith(server.base() + "/icon_doubleandroid" + photo.getPath()));
        byte[] stored;
        try (InputStream in = new URL(url).openStream()) {
            stored = in.readAllBytes();
        }
        assertTrue(stored.length < photo.length()); // Luban's copy went up, not the original
        // The stored bytes begin with FF D8, the JPEG start-of-image marker.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{stored[0], stored[1]});
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
