/*
 * Tests the bank card manager opened from myCard: adding, editing, deleting, refusing a card
 * without a number, and picking a card for the SKActivity payment screen through an activity
 * result. Results are read from the garage's "cards" array. That array starts with one card, so an
 * added card lands at index 1.
 */
package com.bellavan.store.ui.mine;

import static com.bellavan.store.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.bellavan.store.R;
import com.bellavan.store.ui.resue.SKActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class CardTest extends MineTest {

    private JsonArray cards() {
        return server.garage(PHONE).getAsJsonArray("cards");
    }

    private Activity manager() throws Exception {
        return open(R.id.myCard);
    }

    /**
     * Opens the add screen from the manager, fills the name, number and bank fields, and submits.
     * Callers check the toast and the records afterwards.
     */
    private Activity addCard(String name, String number, String bank) throws Exception {
        Activity manager = manager();
        click(manager, R.id._logout);
        Activity add = next(manager);
        type(add, R.id.skr, name);
        type(add, R.id.yhkh, number);
        type(add, R.id.khh, bank);
        click(add, R.id._logout);
        return add;
    }

    @Test
    public void addsACard() throws Exception {
        addCard("李四", "6222020200998877665", "工商银行");
        assertToast("新增银行卡成功！");
        JsonObject c = cards().get(1).getAsJsonObject();
        assertEquals("李四", c.get("bankCardName").getAsString());
        assertEquals("6222020200998877665", c.get("bankCardNo").getAsString());
        assertEquals("工商银行", c.get("bankName").getAsString());
    }

    @Test
    public void editsACard() throws Exception {
        Activity manager = manager();
        row(manager, 0).performClick();
        Activity edit = next(manager);
        assertEquals("6222020200112233445", text(edit, R.id.yhkh));
        type(edit, R.id.khh, "建设银行");
        click(edit, R.id._logout);
        assertToast("修改银行卡成功！");
        assertEquals(1, cards().size());
        assertEquals("建设银行", cards().get(0).getAsJsonObject().get("bankName").getAsString());
    }

    @Test
    public void deletesACard() throws Exception {
        Activity manager = manager();
        row(manager, 0).findViewById(R.id.delete_address).performClick();
        settle();
        assertEquals(0, cards().size());
        assertEquals(0, list(manager.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void theCardPickedForTheRescuePaymentGoesBackToIt() {
        // A second card with id 22 is added to the fixture before login, so the manager shows it
        // at row 1.
        cards().add(obj("garageBankCardId", "22", "bankCardName", "王五", "bankCardNo", "6222020200123412345", "bankName", "农业银行"));
        loggedIn(PHONE);
        SKActivity payment = start(SKActivity.class, null);
        click(payment, R.id.addressSelect);
        // The intent SKActivity sent for a result is taken from its shadow and used to start
        // CardManagerActivity, so the manager runs in picking mode.
        ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
        CardManagerActivity manager = start(CardManagerActivity.class, request.intent);
        row(manager, 1).performClick();
        answer(payment, manager);
        // After answer(payment, manager), the payment field must show the picked card's name and
        // number on two lines.
        assertEquals("王五\n6222020200123412345", text(payment, R.id.addressSelect));
    }

    @Test
    public void aCardWithoutNumberIsNotSent() throws Exception {
        // An empty number must only toast, and the server must still hold one card.
        addCard("李四", "", "工商银行");
        assertToast("请输入银行卡号");
        assertEquals(1, cards().size());
    }
}
