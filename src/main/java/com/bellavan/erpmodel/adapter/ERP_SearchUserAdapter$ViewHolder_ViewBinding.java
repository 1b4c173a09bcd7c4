/*
 * Finds the views of a customer search row in the given root view, stores them in the holder, and
 * nulls them again on unbind, which may run only once.
 */
package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendadex.lib.ui.MyRoundLayout;
import com.bellavan.store.R;

public class ERP_SearchUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_SearchUserAdapter.ViewHolder target;

  public ERP_SearchUserAdapter$ViewHolder_ViewBinding(ERP_SearchUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ImageView.class);
    target.idRoundly = Utils.findRequiredViewAsType(source, R.id.id_roundly, "field 'idRoundly'", MyRoundLayout.class);
    target.carnub = Utils.findRequiredViewAsType(source, R.id.id_carnub, "field 'carnub'", TextView.class);
    target.drivernub = Utils.findRequiredViewAsType(source, R.id.id_drivernub, "field 'drivernub'", TextView.class);
    // The whole row is bound as a ConstraintLayout so one click listener can cover the full item.
    target.item = Utils.findRequiredViewAsType(source, R.id.id_itemly, "field 'item'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ERP_SearchUserAdapter.ViewHolder target = this.target;
    // Since target is cleared before the fields, a second unbind fails here instead of clearing
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.idRoundly = null;
    target.carnub = null;
    target.drivernub = null;
    target.item = null;
  }
}
