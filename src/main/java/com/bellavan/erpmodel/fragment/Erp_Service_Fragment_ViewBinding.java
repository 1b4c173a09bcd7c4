/*
 * Finds the service fragment's search icon, list view, clear button and search box by id in the
 * inflated layout and stores them in its fields. unbind nulls the same four fields.
 */
package com.bellavan.erpmodel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class Erp_Service_Fragment_ViewBinding implements Unbinder {
  private Erp_Service_Fragment target;

  public Erp_Service_Fragment_ViewBinding(Erp_Service_Fragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.idSearchIcon = Utils.findRequiredViewAsType(source, R.id.id_search_icon, "field 'idSearchIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.idErpSearchx = Utils.findRequiredViewAsType(source, R.id.id_erp_searchx, "field 'idErpSearchx'", ImageView.class);
    target.idSearchEdit = Utils.findRequiredViewAsType(source, R.id.id_search_edit, "field 'idSearchEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    Erp_Service_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.idSearchIcon = null;
    target.recyclerView = null;
    target.idErpSearchx = null;
    target.idSearchEdit = null;
  }
}
