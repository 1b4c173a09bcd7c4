/*
 * Finds each view of a cart row in the given root view and stores it in the holder, then nulls
 * those fields again on unbind. The constructor must run first; unbind may run once.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_Popcar_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_Popcar_Adapter.ViewHolder target;

  public ERP_Popcar_Adapter$ViewHolder_ViewBinding(ERP_Popcar_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the constructor throw; the quoted text only
    // appears in that error.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.addimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_add, "field 'addimg'", ImageView.class);
    target.minimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_min, "field 'minimg'", ImageView.class);
    // The minus-button group is bound as a RelativeLayout so the adapter can show or hide it as a
    // whole.
    target._erpcar_minly = Utils.findRequiredViewAsType(source, R.id._erpcar_minly, "field '_erpcar_minly'", RelativeLayout.class);
    target.goodsnub = Utils.findRequiredViewAsType(source, R.id.id_erp_goodsnub, "field 'goodsnub'", TextView.class);
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ERP_Popcar_Adapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws, since target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPrice = null;
    target.addimg = null;
    target.minimg = null;
    target._erpcar_minly = null;
    target.goodsnub = null;
    target.sgType = null;
  }
}
