/*
 * Covers the mine tab of MainActivity: the header and order badges, the order-tab shortcuts, the
 * QR card, the share page, joining as a service station, the update download, the agreement pages,
 * the dialer and logout. Tests change fixture state, such as an order's status or the served
 * version, before opening the screen. They then check views, started intents, toasts and the
 * server's garage records. PHONE has the station number GS1001; SECOND has none, so its QR card is
 * refused and its join button shows.
 */
package com.bellavan.store.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import com.bellavan.store.ImageActivity;
import com.bellavan.store.MainActivity;
import com.bellavan.store.R;
import com.bellavan.store.utils.PreferencesUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.File;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MineFragmentTest extends MineTest {

    @Test
    public void headerAndBadgesComeFromTheGarage() {
        // With order 51 set to status 3, the wfkNum badge must be hidden while dfhNum shows 1 and
        // dshNum shows 2.
        order("51").addProperty("status", "3");
        MainActivity main = mine(PHONE);
        assertEquals("示例修配厂", text(main, R.id.factroyName));
        assertEquals("联合服务站工号:GS1001", text(main, R.id.vip_no));
        assertEquals(View.GONE, main.findViewById(R.id.isVIP).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wfkNum).getVisibility());
        assertEquals("1", text(main, R.id.dfhNum));
        assertEquals("2", text(main, R.id.dshNum));
    }

    @Test
    public void aHiddenBadgeShowsAgainWhenItsCountRises() {
        order("51").addProperty("status", "3");
        MainActivity main = mine(PHONE);
        // Order 51 returns to status 1 after the screen is shown. Coming back must show the wfkNum
        // badge again with count 1, so the counts are read again on return.
        order("51").addProperty("status", "1");
        back();
        assertEquals(View.VISIBLE, main.findViewById(R.id.wfkNum).getVisibility());
        assertEquals("1", text(main, R.id.wfkNum));
    }

    @Test
    public void orderShortcutsOpenTheirTabs() {
        MainActivity main = mine(PHONE);
        int[] ids = {R.id.dfk_layout, R.id.dfh_layout, R.id.dsh_layout, R.id.ywc_layout, R.id.sh_layout};
        for (int tab = 0; tab < ids.length; tab++) {
            click(main, ids[tab]);
            // Each shortcut's index in ids must equal its "currunt" extra, from dfk_layout at 0 to
            // sh_layout at 4. The default of -1 exposes a missing extra.
            assertEquals(tab, shadowOf(main).getNextStartedActivity().getIntExtra("currunt", -1));
        }
    }

    @Test
    public void qrCardShowsTheEmployeeNumbersCode() throws Exception {
        Activity card = open(R.id.qrCode);
        assertEquals(ImageActivity.class, card.getClass());
        // The shown bitmap's pixels are decoded with ZXing's QRCodeReader, so the test checks the
        // encoded text and not merely that an image is present.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("GS1001", new QRCodeReader().decode(image).getText());
        assertEquals("联合服务站工号:GS1001", text(card, R.id.vip_no));
    }

    @Test
    public void qrCardNeedsAServiceStation() {
        MainActivity main = mine(SECOND);
        click(main, R.id.qrCode);
        assertToast("请先成为联合服务站");
        // A null next activity shows that nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareShowsTheGarageAndNeedsWeChat() throws Exception {
        Activity share = open(R.id.share);
        assertEquals("示例修配厂", text(share, R.id.share_name));
        assertEquals("示例路1号", text(share, R.id.share_address));
        click(share, R.id.share_session);
        assertToast("您还没有安装微信");
    }

    @Test
    public void joiningCreatesAnOrderThatStaysUnpaid() throws Exception {
        MainActivity main = mine(SECOND);
        assertEquals(View.VISIBLE, main.findViewById(R.id.isVIP).getVisibility());
        click(main, R.id.isVIP);
        Activity join = next(main);
        click(join, R.id.joinus);
        // Without WeChat the join still creates an order, which must stay at status "1" with total
        // 1980.00. The garage's isGuarantee stays "0" and the join screen stays open.
        assertToast("您还没有安装微信，订单未支付");
        JsonObject order = server.garage(SECOND).getAsJsonArray("garageOrders").get(0).getAsJsonObject();
        assertEquals("1", order.get("status").getAsString());
        assertEquals("1980.00", order.get("totalPrice").getAsString());
        assertEquals("0", server.garage(SECOND).get("isGuarantee").getAsString());
        assertFalse(join.isFinishing());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() {
        // Raising version entry "1" to "2" makes the server report a newer version. After the
        // alert is confirmed, await polls until the install intent is started, and the downloaded
        // file must be 4096 bytes.
        server.state().getAsJsonObject("version").getAsJsonObject("1").addProperty("version", "2");
        MainActivity main = mine(PHONE);
        assertEquals("检查到新版本.\n是否更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmAlert();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(4096, new File(main.getCacheDir(), "xupdate/store-update.apk").length());
    }

    @Test
    public void agreementsOpenTheTermsPage() throws Exception {
        Activity agreements = open(R.id.xieyi);
        click(agreements, R.id.tag1);
        Activity web = next(agreements);
        assertEquals("用户服务条款协议", text(web, R.id.web_title));
        // The WebView's last loaded URL is read from its shadow and must be built from
        // server.base().
        assertEquals(server.base() + "/terms-service", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void myFilesOpenTheAgreementOverHttps() {
        loggedIn(PHONE);
        MyWordActivity files = start(MyWordActivity.class, null);
        click(files, R.id.id_mywordxieyi);
        // Only the scheme of the agreement URL is checked.
        assertTrue(shadowOf(files).getNextStartedActivity().getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void callCentreOpensTheDialer() {
        MainActivity main = mine(PHONE);
        click(main, R.id.callCenter);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void logoutClearsTheToken() {
        MainActivity main = mine(PHONE);
        click(main, R.id._logout);
        // With "x" as the default, an empty result proves the token was stored empty rather than
        // left unset.
        assertEquals("", PreferencesUtil.INSTANCE.getString("token", "x"));
        assertTrue(main.isFinishing());
    }
}
