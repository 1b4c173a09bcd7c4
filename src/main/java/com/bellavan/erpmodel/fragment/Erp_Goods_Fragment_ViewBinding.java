/*
 * Looks up the search icon and the list view by id in an inflated layout and stores them in the
 * target fragment's fields. On unbind it nulls those fields, so the fragment stops holding the
 * views.
 */
package com.bellavan.erpmodel.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class Erp_Goods_Fragment_ViewBinding implements Unbinder {
  private Erp_Goods_Fragment target;

  public Erp_Goods_Fragment_ViewBinding(Erp_Goods_Fragment target, View source) {
    this.target = target;

    target.idSearchIcon = Utils.findRequiredViewAsType(source, R.id.id_search_icon, "field 'idSearchIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Erp_Goods_Fragment target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idSearchIcon = null;
    target.recyclerView = null;
  }
}
