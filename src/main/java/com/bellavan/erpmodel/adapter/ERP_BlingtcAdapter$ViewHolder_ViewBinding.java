package com.bellavan.erpmodel.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

/**
 * Connects the package-list row holder's name text and tappable layout to the views of one
 * inflated row through Butter Knife's required typed lookup, and nulls them again when unbind
 * runs.
 */
public class ERP_BlingtcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ERP_BlingtcAdapter.ViewHolder target;

  public ERP_BlingtcAdapter$ViewHolder_ViewBinding(ERP_BlingtcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tcname = Utils.findRequiredViewAsType(source, R.id.id_tc_name, "field 'tcname'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.item_tcbutton, "field 'button'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ERP_BlingtcAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcname = null;
    target.button = null;
  }
}
