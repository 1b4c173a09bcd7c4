/*
 * Connects the inventory adapter's row holder fields (a name and two text lines) to the views of
 * one inflated row through Butter Knife's required typed lookup. unbind nulls the three fields and
 * works only once.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_Intentory_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_Intentory_Adapter.ViewHolder target;

  public ERP_Intentory_Adapter$ViewHolder_ViewBinding(ERP_Intentory_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", TextView.class);
    target.itemType2 = Utils.findRequiredViewAsType(source, R.id.item_type2, "field 'itemType2'", TextView.class);
  }

  @Override
  public void unbind() {
    ERP_Intentory_Adapter.ViewHolder target = this.target;
    // Throws on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemType = null;
    target.itemType2 = null;
  }
}
