/*
 * Connects an ERP_UserAndCar_Adapter.ViewHolder's five view fields to views found by id in the row
 * layout, and clears them on unbind. The binding keeps its target until unbind nulls the fields
 * and the target, so a second call fails.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendadex.lib.ui.MyRoundLayout;
import com.bellavan.store.R;

public class ERP_UserAndCar_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_UserAndCar_Adapter.ViewHolder target;

  @UiThread
  public ERP_UserAndCar_Adapter$ViewHolder_ViewBinding(ERP_UserAndCar_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails with an error naming the field when the id is absent or the view has a
    // different class; itemName is bound as an ImageView here.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ImageView.class);
    target.idRoundly = Utils.findRequiredViewAsType(source, R.id.id_roundly, "field 'idRoundly'", MyRoundLayout.class);
    target.carnub = Utils.findRequiredViewAsType(source, R.id.carnub, "field 'carnub'", TextView.class);
    target.drivernub = Utils.findRequiredViewAsType(source, R.id.drivernub, "field 'drivernub'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.id_itemly2, "field 'item'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ERP_UserAndCar_Adapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.idRoundly = null;
    target.carnub = null;
    target.drivernub = null;
    target.item = null;
  }
}
