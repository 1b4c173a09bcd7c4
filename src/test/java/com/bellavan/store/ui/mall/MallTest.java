package com.bellavan.store.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bellavan.store.AppTest;
import com.bellavan.store.R;
import com.bellavan.store.views.BottomCart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the mall and checkout tests share: rows of lists, the product sheet, the garage's records. */
public abstract class MallTest extends AppTest {
    protected static final String PHONE = "13800138000";

    /** Row pos of an adapter, built and bound as its list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView.Adapter a, int pos) {
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /** The goods titles a goods grid shows. */
    protected static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list.getAdapter(), i), R.id.item_name_txt));
        return out;
    }

    protected ProductDetailActivity detail(String goodsId) {
        return start(ProductDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", goodsId));
    }

    /** The product sheet last shown. */
    protected static BottomCart sheet() {
        return (BottomCart) ShadowDialog.getLatestDialog();
    }

    /** Taps value v of property p in the sheet. */
    protected void choose(BottomCart sheet, int p, int v) {
        RecyclerView values = ((android.view.ViewGroup) sheet.findViewById(R.id.listMode)).getChildAt(p).findViewById(R.id.recycler_view);
        tap(row(values.getAdapter(), v));
    }

    /** Buy now on this product with the preselected values: the checkout screen it opens. */
    protected com.bellavan.store.ui.order.PreOrderActivity checkout(String goodsId) throws ClassNotFoundException {
        ProductDetailActivity detail = detail(goodsId);
        click(detail, R.id.add_toOrder);
        tap(sheet().findViewById(R.id._tousu));
        return (com.bellavan.store.ui.order.PreOrderActivity) next(detail);
    }

    protected JsonArray records(String phone, String list) {
        return server.garage(phone).getAsJsonArray(list);
    }

    protected JsonObject lastOrder(String phone) {
        return records(phone, "orders").get(0).getAsJsonObject();
    }
}
