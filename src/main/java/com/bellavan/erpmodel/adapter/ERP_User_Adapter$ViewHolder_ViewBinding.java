/*
 * Connects an ERP_User_Adapter.ViewHolder's name, phone and row container fields to their views by
 * id, and clears them on unbind. Unbind nulls the target first, so it can run once and a later
 * call throws.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class ERP_User_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_User_Adapter.ViewHolder target;

  @UiThread
  public ERP_User_Adapter$ViewHolder_ViewBinding(ERP_User_Adapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a TextView.
    target.erpPhonenub2 = Utils.findRequiredViewAsType(source, R.id.erp_phonenub2, "field 'erpPhonenub2'", TextView.class);
    target.erpName2 = Utils.findRequiredViewAsType(source, R.id.erp_name2, "field 'erpName2'", TextView.class);
    target.idErpOldcustomerly = Utils.findRequiredViewAsType(source, R.id.id_erp_oldcustomerly, "field 'idErpOldcustomerly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ERP_User_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.erpPhonenub2 = null;
    target.erpName2 = null;
    target.idErpOldcustomerly = null;
  }
}
