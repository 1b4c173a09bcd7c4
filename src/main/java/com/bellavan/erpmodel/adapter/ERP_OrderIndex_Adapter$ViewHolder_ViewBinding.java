/*
 * Connects the order summary adapter's row holder fields (type icon, name and price text) to the
 * views of one inflated row through Butter Knife's required typed lookup, and nulls them again in
 * unbind.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_OrderIndex_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_OrderIndex_Adapter.ViewHolder target;

  public ERP_OrderIndex_Adapter$ViewHolder_ViewBinding(ERP_OrderIndex_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemShowtx = Utils.findRequiredViewAsType(source, R.id.item_showtx, "field 'itemShowtx'", TextView.class);
  }

  @Override
  public void unbind() {
    ERP_OrderIndex_Adapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgType = null;
    target.itemName = null;
    target.itemShowtx = null;
  }
}
