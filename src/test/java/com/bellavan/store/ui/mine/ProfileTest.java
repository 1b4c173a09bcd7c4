/*
 * Drives the garage profile screen reached from the Mine tab's avatar and checks what the fake
 * backend's garage record holds afterwards. Each test starts from profile(), which logs in as
 * PHONE, blanks the stored upload token and opens the screen. Helpers either pick a replacement
 * photo through the system picker or open the stored photo's preview, and save() presses confirm
 * and accepts the alert. Assertions read the garage back through garage() each time, so they see
 * the server's state after the save rather than a snapshot taken earlier.
 */
package com.bellavan.store.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.utils.PreferencesUtil;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends MineTest {
    /**
     * Kept by profile() so a test can bring MainActivity back with back() and read its header
     * after the profile screen closes.
     */
    private MainActivity home;

    /**
     * Looked up afresh on each call, so every assertion reads the server's current copy of PHONE's
     * garage.
     */
    private JsonObject garage() {
        return server.garage(PHONE);
    }

    /** The profile screen opened from the header, with no upload token kept yet: it fetches one and stays. */
    private Activity profile() throws Exception {
        home = mine(PHONE);
        // Blanking the token before the click makes the screen run its token fetch on open; the
        // isFinishing check below confirms that path leaves the screen open.
        PreferencesUtil.INSTANCE.saveValue("qnyToken", "");
        click(home, R.id.Avatar);
        Activity profile = next(home);
        assertFalse(profile.isFinishing());
        return profile;
    }

    @Test
    public void savesTheEditedGarageAndTheHeaderShowsIt() throws Exception {
        Activity profile = profile();
        // The seeded garage name fills the field before any edit.
        assertEquals("示例修配厂", text(profile, R.id._factoryName));
        type(profile, R.id._factoryName, "示例汽修中心");
        type(profile, R.id._contactName, "王师傅");
        click(profile, R.id._confrim);
        // The save only goes through after the alert's positive button is pressed; the screen
        // finishing is the sign that it did.
        confirmAlert();
        assertTrue(profile.isFinishing());
        assertEquals("示例汽修中心", garage().get("garageName").getAsString());
        assertEquals("王师傅", garage().get("contacts").getAsString());
        // Fields the form did not touch (photo, district, models) keep their seeded values after
        // the save.
        assertEquals(server.base() + "/img/blue.png", garage().get("garageImg").getAsString());
        assertEquals("西湖区", garage().get("districtName").getAsString());
        assertEquals("1,2", garage().get("majorModels").getAsString());
        // Pausing and resuming MainActivity lets its header reload, so the new name shows in
        // factroyName.
        back();
        assertEquals("示例汽修中心", text(home, R.id.factroyName));
    }

    /** Deletes the stored photo and picks a new JPEG in the system picker: the file picked. */
    private File pickPhoto(Activity profile) throws Exception {
        // Child 0 of the photo grid starts as the stored photo; removing it leaves the add cell in
        // slot 0, which is why the same index is clicked next.
        ViewGroup photos = profile.findViewById(R.id.snpl_moment_add_photos);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();   // the photo's delete mark
        photos.getChildAt(0).performClick();                                // the add cell
        // The class to start is read from the launched intent, so the test follows whichever
        // picker the profile screen chose.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        Activity picker = start(Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent);
        // A real 64x48 JPEG on disk gives the picker a file that can be decoded and uploaded.
        File jpeg = File.createTempFile("garage", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Answers the picker's own launch of the system chooser with the file's URI, then waits
        // for the picker to finish before its result is handed back to profile.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        await(picker::isFinishing);
        answer(profile, picker);
        return jpeg;
    }

    private void save(Activity profile) {
        click(profile, R.id._confrim);
        confirmAlert();
    }

    @Test
    public void aNewPhotoIsUploadedBeforeTheSave() throws Exception {
        Activity profile = profile();
        File jpeg = pickPhoto(profile);
        save(profile);
        String before = server.base() + "/img/blue.png";
        // The upload runs before the save reaches the server, so the test polls until garageImg
        // differs from the seeded URL instead of reading it once.
        await(() -> !garage().get("garageImg").getAsString().equals(before));
        String url = garage().get("garageImg").getAsString();
        // Only the start of the URL is checked: the server base, the icon_ prefix and the local
        // file path.
        assertTrue(url.startsWith(server.base() + "/icon_" + jpeg.getPath()));
        HttpURLConnection stored = (HttpURLConnection) new URL(url).openConnection();
        // Fetching it back with status 200 shows the server really holds the uploaded file.
        assertEquals(200, stored.getResponseCode());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));   // the upload's dialog closed too
    }

    @Test
    public void aFailedUploadSavesNothing() throws Exception {
        Activity profile = profile();
        pickPhoto(profile);
        // pickPhoto ran after profile() fetched a token; blanking it again just before the save
        // makes the upload fail.
        PreferencesUtil.INSTANCE.saveValue("qnyToken", "");
        save(profile);
        awaitToast("图片上传失败");
        // The screen stays open and garageImg keeps the seeded URL, so nothing reached the garage
        // record.
        assertFalse(profile.isFinishing());
        assertEquals(server.base() + "/img/blue.png", garage().get("garageImg").getAsString());
    }

    /** Opens the stored photo in the preview, unticks it if asked, leaves the preview and saves. */
    private Activity previewAndSave(boolean untick) throws Exception {
        Activity profile = profile();
        // Child 0 of the stored photo's cell opens its preview, while child 1 is the delete mark
        // used in pickPhoto.
        ViewGroup photos = profile.findViewById(R.id.snpl_moment_add_photos);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        Activity preview = next(profile);
        ArrayList<View> tick = new ArrayList<>();
        // The preview's tick has no id here, so it is found by its visible text 选择 and the first
        // match is taken.
        preview.getWindow().getDecorView().findViewsWithText(tick, "选择", View.FIND_VIEWS_WITH_TEXT);
        if (untick) tick.get(0).performClick();
        // The preview is finished by hand and its result passed to profile, as if the user had
        // left it.
        preview.finish();
        answer(profile, preview);
        save(profile);
        return profile;
    }

    @Test
    public void aPhotoOnlyViewedIsKept() throws Exception {
        // Only viewing keeps the seeded photo URL and the save still closes the screen.
        assertTrue(previewAndSave(false).isFinishing());
        assertEquals(server.base() + "/img/blue.png", garage().get("garageImg").getAsString());
    }

    @Test
    public void theEditIsSavedWhenThePreviewKeptNoPhoto() throws Exception {
        // With the photo unticked the save still completes; only the screen closing is checked.
        assertTrue(previewAndSave(true).isFinishing());
    }

    @Test
    public void aGarageWithoutNameIsNotSaved() throws Exception {
        Activity profile = profile();
        type(profile, R.id._factoryName, "");
        click(profile, R.id._confrim);
        // An empty name stops the save at a toast, and the server keeps the seeded name.
        assertToast("请输入维修厂名称");
        assertEquals("示例修配厂", garage().get("garageName").getAsString());
    }
}
