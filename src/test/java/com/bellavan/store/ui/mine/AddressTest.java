/*
 * Tests the address manager opened from the mine screen: adding with a picked place, adding from
 * the location fix, editing, deleting, and refusing an address without a receiver. Results are
 * read from the "addresses" array the fixture server keeps for PHONE. That array starts with two
 * entries, so a new address lands at index 2.
 */
package com.bellavan.store.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bellavan.store.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

public class AddressTest extends MineTest {

    private JsonArray addresses() {
        return server.garage(PHONE).getAsJsonArray("addresses");
    }

    private Activity manager() throws Exception {
        return open(R.id.addressManager);
    }

    @Test
    public void addsAnAddressInAPickedArea() throws Exception {
        Activity manager = manager();
        assertEquals(2, list(manager.getWindow().getDecorView()).getAdapter().getItemCount());
        // On the manager, _logout opens the add screen; on the add screen, the same id submits the
        // form.
        click(manager, R.id._logout);
        Activity add = next(manager);
        click(add, R.id.addressSelect);
        // Picking "北京站" sets the area, which must be stored with the province name "北京市".
        pickPlace(add, "北京站");
        type(add, R.id.recieverName, "王五");
        type(add, R.id.phoneNum, "13600136000");
        type(add, R.id.detailAddress, "北京站东门");
        click(add, R.id._logout);
        assertToast("新增地址成功！");
        JsonObject a = addresses().get(2).getAsJsonObject();
        assertEquals("王五", a.get("receiverName").getAsString());
        assertEquals("北京市", a.get("provinceName").getAsString());
        assertEquals("北京站东门", a.get("address").getAsString());
        // A successful save must also close the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addsAnAddressAtTheLocationFixInItsProvince() throws Exception {
        Activity manager = manager();
        click(manager, R.id._logout);
        Activity add = next(manager);
        type(add, R.id.recieverName, "王五");
        type(add, R.id.phoneNum, "13600136000");
        click(add, R.id._logout);
        assertEquals("110000", addresses().get(2).getAsJsonObject().get("provinceId").getAsString());
    }

    @Test
    public void editsAnAddressIntoAnotherArea() throws Exception {
        Activity manager = manager();
        // Row 0 (receiver "张师傅") opens the edit screen. The count staying at 2 below shows that
        // the save replaced that address rather than adding one.
        row(manager, 0).performClick();
        Activity edit = next(manager);
        assertEquals("张师傅", text(edit, R.id.recieverName));
        click(edit, R.id.addressSelect);
        pickPlace(edit, "北京西站");
        click(edit, R.id._logout);
        assertToast("修改地址成功！");
        JsonObject a = addresses().get(0).getAsJsonObject();
        assertEquals(2, addresses().size());
        assertEquals("北京西站", a.get("address").getAsString());
        assertEquals("110000", a.get("provinceId").getAsString());
    }

    @Test
    public void deletesAnAddress() throws Exception {
        Activity manager = manager();
        row(manager, 1).findViewById(R.id.delete_address).performClick();
        // settle lets the delete request finish before both the server records and the shown list
        // are counted.
        settle();
        assertEquals(1, addresses().size());
        assertEquals(1, list(manager.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void anAddressWithoutReceiverIsNotSent() throws Exception {
        Activity manager = manager();
        click(manager, R.id._logout);
        Activity add = next(manager);
        type(add, R.id.phoneNum, "13600136000");
        type(add, R.id.detailAddress, "北京站东门");
        click(add, R.id._logout);
        // A missing receiver must only toast, and the server must still hold two addresses.
        assertToast("请填写联系人");
        assertEquals(2, addresses().size());
    }
}
