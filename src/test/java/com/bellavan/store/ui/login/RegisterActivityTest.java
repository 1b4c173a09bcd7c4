/*
 * Drives garage registration: an unknown phone that logs in is sent to RegisterActivity, the form
 * is filled through its real pickers and dialogs, and the backend replacement receives the new
 * garage. Helpers reproduce each input path: the time wheels in a dialog fragment tagged ALL, a
 * bottom selector whose rows come from the server, the photo picker fed a PNG resource, the POI
 * search with its confirm dialog, and the QR scanner. Tests cover a full registration, the default
 * location, a failed upload and the order in which missing fields are reported.
 */
package com.bellavan.store.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import androidx.fragment.app.DialogFragment;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.amap.api.services.core.PoiItem;
import com.bellavan.store.AppTest;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.utils.PreferencesUtil;
import com.bellavan.store.utils.ZXingUtils;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RegisterActivityTest extends AppTest {
    private static final String PHONE = "13700137000";

    @Test
    public void registersAnUnknownGarage() throws Exception {
        RegisterActivity reg = openRegistration();
        fill(reg);
        assertEquals("北京市东城区东长安街天安门广场", text(reg, R.id._postionName));  // the first location fix
        reg.findViewById(R.id._postionName).performClick();
        // Searching 杭州东 and taking row 0 replaces the address with the picked place, whose city,
        // district and province code later reach the server.
        answer(reg, pickPlace(next(reg), "杭州东", 0));
        assertEquals("杭州东站", text(reg, R.id._postionName));

        reg.findViewById(R.id.scan).performClick();
        Activity scan = next(reg);
        click(scan, R.id.qr_take);
        // The camera result is a generated QR bitmap holding GS1001, which the scan screen returns
        // as the referee number.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", ZXingUtils.createQRImage("GS1001", 300, 300)));
        answer(reg, scan);
        assertEquals("GS1001", text(reg, R.id._refereeNo));

        confirm(reg);
        // The photo upload runs off the main looper, so the test waits until the server holds the
        // garage.
        await(() -> server.garage(PHONE) != null);

        JsonObject g = server.garage(PHONE);
        // The fields are joined into one string so a mismatch shows all of them at once: 18:05
        // comes from fill, majorModels 1,3 from rows 0 and 2, and majorProject 2 from row 1.
        assertEquals("新开汽修|刘师傅|杭州东站|杭州市|上城区|330000|08:30|18:05|1,3|2|GS1001",
                String.join("|", s(g, "garageName"), s(g, "contacts"), s(g, "address"), s(g, "cityName"), s(g, "districtName"),
                        s(g, "provinceCode"), s(g, "startTime"), s(g, "endTime"), s(g, "majorModels"), s(g, "majorProject"), s(g, "refereeNo")));
        String img = s(g, "garageImg");
        assertTrue(img, img.startsWith(server.base() + "/icon_"));
        try (InputStream in = new URL(img).openStream()) {
            // A JPEG starts with the byte 0xFF, so the first byte shows the picked PNG was
            // recompressed before it was uploaded.
            assertEquals("the compressed photo (JPEG) reached the upload host", 0xFF, in.read());
        }
        assertEquals(PHONE, server.phoneOf(PreferencesUtil.INSTANCE.getString("token", "")));
        // No dialog, including the upload progress dialog, may still be showing once registration
        // has completed.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));

        // Registration starts MainActivity, and its mine tab then loads the details of the new
        // garage.
        MainActivity main = (MainActivity) next(reg);
        tab(main, "我的");
        assertEquals("新开汽修", text(main, R.id.factroyName));  // /gsGarageInfo/detail of the new garage
    }

    @Test
    public void registersAtTheLocationFixInItsProvince() throws Exception {
        RegisterActivity reg = openRegistration();
        fill(reg);
        confirm(reg);
        await(() -> server.garage(PHONE) != null);
        // No place was picked, so the province code and district come from the first location fix.
        assertEquals("110000|东城区", s(server.garage(PHONE), "provinceCode") + "|" + s(server.garage(PHONE), "districtName"));
    }

    @Test
    public void aFailedUploadRegistersNothing() throws Exception {
        RegisterActivity reg = openRegistration();
        fill(reg);
        // Replacing the stored upload token makes the photo upload fail, as the awaited toast
        // shows, so the registration request is never sent.
        PreferencesUtil.INSTANCE.saveValue("qnyToken", "");
        confirm(reg);
        awaitToast("图片上传失败");
        assertNull(server.garage(PHONE));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());  // "uploading" no longer blocks the screen
    }

    @Test
    public void anEmptyRequiredFieldStopsRegistration() throws Exception {
        RegisterActivity reg = openRegistration();
        type(reg, R.id._factoryName, "新开汽修");
        type(reg, R.id._contactName, "刘师傅");
        // Only the opening hour is set, so the business-hours check fails first; after that, each
        // check fails in turn as one more field is filled.
        pickTime(reg, R.id._startTime, 8, 30);
        click(reg, R.id._confrim);
        assertToast("请选择营业时间");  // no closing hour
        pickTime(reg, R.id._endTime, 18, 0);
        select(reg, R.id._mainRepair, 0);
        click(reg, R.id._confrim);
        assertToast("请选择主修项目");
        select(reg, R.id._mainMajor, 0);
        click(reg, R.id._confrim);
        assertToast("请选择门头照片");
        // No alert dialog appeared, so validation stopped before the referee warning or any
        // upload.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(server.garage(PHONE));
    }

    @Test
    public void poiSearchReturnsThePickedPlace() throws Exception {
        PoiSearchActivity poi = start(PoiSearchActivity.class, null);
        // Row 1 of the results for 北京 is the place that comes back in the intent's poi extra.
        pickPlace(poi, "北京", 1);
        assertEquals(Activity.RESULT_OK, shadowOf(poi).getResultCode());
        PoiItem place = shadowOf(poi).getResultIntent().getParcelableExtra("poi");
        assertEquals("北京西站 丰台区", place.getTitle() + " " + place.getAdName());
    }

    /** An unknown number logs in: the server answers 502 and the app opens registration. */
    private RegisterActivity openRegistration() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id._phone, PHONE);
        click(login, R.id._sendSMS);
        type(login, R.id._sms, server.smsCode(PHONE));
        click(login, R.id._login);
        // next() brings up the activity that login started, which for this unknown number is
        // RegisterActivity.
        return (RegisterActivity) next(login);
    }

    /** Name, contact, hours, car types, projects and the storefront photo (a PNG picked in the system picker). */
    private void fill(RegisterActivity reg) throws Exception {
        type(reg, R.id._factoryName, "新开汽修");
        type(reg, R.id._contactName, "刘师傅");
        pickTime(reg, R.id._startTime, 8, 30);
        pickTime(reg, R.id._endTime, 18, 5);
        select(reg, R.id._mainRepair, 0, 2);
        // The car-type field shows the two chosen rows as a list.
        assertEquals("[小型汽车, 小型货车]", text(reg, R.id._mainRepair));
        select(reg, R.id._mainMajor, 1);

        BGASortableNinePhotoLayout photos = reg.findViewById(R.id.snpl_moment_add_photos);
        photos.getChildAt(photos.getChildCount() - 1).performClick();  // the add cell
        Activity picker = next(reg);
        File png = File.createTempFile("door", ".png");
        // The PNG is copied from a test resource to a file so the picker can be answered with a
        // file URI.
        try (InputStream in = getClass().getResourceAsStream("/com/bellavan/store/server/img/blue.png")) {
            Files.copy(in, png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The picker handles the returned URI off the main thread, so the test waits for it to
        // finish before handing its result back.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(picker::isFinishing);
        answer(reg, picker);
        // Exactly one photo ends up in the photo grid.
        assertEquals(1, photos.getData().size());
    }

    /** Confirms the form and the referee warning. */
    private void confirm(RegisterActivity reg) {
        click(reg, R.id._confrim);
        // The positive button accepts the referee warning, which starts the upload and then the
        // submission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Searches the keyword, taps row `row` and confirms the place. */
    private Activity pickPlace(Activity poi, String keyword, int row) {
        type(poi, R.id._poiName, keyword);
        poi.findViewById(R.id._confrim).performClick();
        ListView list = poi.findViewById(R.id.dataList);
        // Search results arrive from another thread, so the test waits until the list has an
        // adapter.
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's message ends with the chosen row's text on a line of its own.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith("\n" + list.getAdapter().getItem(row)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return poi;
    }

    private void pickTime(Activity a, int field, int hour, int minute) {
        click(a, field);
        // The time picker is the dialog fragment tagged ALL; its view holds the button bar at
        // child 0 and the wheels at child 1.
        ViewGroup root = (ViewGroup) ((DialogFragment) ((RegisterActivity) a).getSupportFragmentManager().findFragmentByTag("ALL")).getView();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(2)).setValue(minute);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();  // sure
        settle();
    }

    /** Opens a bottom selector (its list comes from the server), taps the rows, confirms. */
    private void select(Activity a, int field, int... rows) {
        click(a, field);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.select_view);
        // Rows are clicked one after another through views built by the adapter, so several rows
        // can be chosen before confirming.
        for (int row : rows) list.getAdapter().getView(row, null, list).performClick();
        sheet.findViewById(R.id._title_sure).performClick();
    }

    private static String s(JsonObject o, String key) {
        // A missing key gives null, so a field the app never sent appears as null in the joined
        // string.
        return o.has(key) ? o.get(key).getAsString() : null;
    }
}
