/*
 * Looks up each view of an order-list row by its id in the given root view, stores it in the
 * matching field of the holder, and later sets those fields back to null. The constructor fills
 * every field, and unbind empties them. A second unbind throws instead of clearing the fields
 * again.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendadex.lib.ui.MyRoundLayout;
import com.bellavan.store.R;

public class ERP_Order_Manger_Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and nulled at the start of unbind, and
   * that null is how a repeated unbind is detected.
   */
  private ERP_Order_Manger_Adapter.ViewHolder target;

  public ERP_Order_Manger_Adapter$ViewHolder_ViewBinding(ERP_Order_Manger_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has another type, the constructor
    // throws. The quoted field text is only used in that error message.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ImageView.class);
    target.idRoundly = Utils.findRequiredViewAsType(source, R.id.id_roundly, "field 'idRoundly'", MyRoundLayout.class);
    target.carnub = Utils.findRequiredViewAsType(source, R.id.id_carnub, "field 'carnub'", TextView.class);
    target.drivernub = Utils.findRequiredViewAsType(source, R.id.id_drivernub, "field 'drivernub'", TextView.class);
    target.Button1 = Utils.findRequiredViewAsType(source, R.id._button1, "field 'Button1'", TextView.class);
    target.Button2 = Utils.findRequiredViewAsType(source, R.id.id_button2, "field 'Button2'", TextView.class);
    target.Button3 = Utils.findRequiredViewAsType(source, R.id.id_button3, "field 'Button3'", TextView.class);
    target.monery = Utils.findRequiredViewAsType(source, R.id.id_monery, "field 'monery'", TextView.class);
    target.zt = Utils.findRequiredViewAsType(source, R.id.id_zt, "field 'zt'", TextView.class);
    target.imgzt = Utils.findRequiredViewAsType(source, R.id.id_img_dingdan, "field 'imgzt'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    ERP_Order_Manger_Adapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so the null check catches any
    // later call.
    this.target = null;

    target.itemName = null;
    target.idRoundly = null;
    target.carnub = null;
    target.drivernub = null;
    target.Button1 = null;
    target.Button2 = null;
    target.Button3 = null;
    target.monery = null;
    target.zt = null;
    target.imgzt = null;
    target.time = null;
  }
}
