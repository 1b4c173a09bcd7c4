/*
 * Connects the billing adapter's row holder fields to the views of one inflated row, and clears
 * them again later. The constructor looks up each id under the given source view with Butter
 * Knife's required typed lookup, which fails with an error naming the quoted field if the view is
 * absent or of another class. unbind nulls the same seven fields and can run only once per
 * binding.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_Biling_Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Row holder being filled; set to null by unbind, which marks the binding as cleared.
   */
  private ERP_Biling_Adapter.ViewHolder target;

  public ERP_Biling_Adapter$ViewHolder_ViewBinding(ERP_Biling_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.addimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_add, "field 'addimg'", ImageView.class);
    target.minimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_min, "field 'minimg'", ImageView.class);
    target._erpcar_minly = Utils.findRequiredViewAsType(source, R.id._erpcar_minly, "field '_erpcar_minly'", RelativeLayout.class);
    target.goodsnub = Utils.findRequiredViewAsType(source, R.id.id_erp_goodsnub, "field 'goodsnub'", TextView.class);
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ERP_Biling_Adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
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
