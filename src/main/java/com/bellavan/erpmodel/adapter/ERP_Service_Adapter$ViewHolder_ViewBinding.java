/*
 * Connects an ERP_Service_Adapter.ViewHolder's six view fields to the views with matching ids in a
 * row layout, and releases them on unbind. The constructor fills the fields from the source view.
 * Unbind later nulls the same fields and drops its own target, so it works only once per binding
 * object.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_Service_Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ERP_Service_Adapter.ViewHolder target;

  @UiThread
  public ERP_Service_Adapter$ViewHolder_ViewBinding(ERP_Service_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.addimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_add, "field 'addimg'", ImageView.class);
    target.minimg = Utils.findRequiredViewAsType(source, R.id.id_icon_erp_min, "field 'minimg'", ImageView.class);
    target._erpcar_minly = Utils.findRequiredViewAsType(source, R.id._erpcar_minly, "field '_erpcar_minly'", RelativeLayout.class);
    target.goodsnub = Utils.findRequiredViewAsType(source, R.id.id_erp_goodsnub, "field 'goodsnub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ERP_Service_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPrice = null;
    target.addimg = null;
    target.minimg = null;
    target._erpcar_minly = null;
    target.goodsnub = null;
  }
}
