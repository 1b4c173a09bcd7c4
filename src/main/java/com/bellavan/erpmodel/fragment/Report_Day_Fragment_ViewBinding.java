/*
 * Looks up six text views and six row layouts of the report fragment by id and stores them in its
 * fields. On unbind it sets all twelve fields back to null, so the fragment no longer holds the
 * views.
 */
package com.bellavan.erpmodel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellavan.store.R;

public class Report_Day_Fragment_ViewBinding implements Unbinder {
  private Report_Day_Fragment target;

  /**
   * Runs when the fragment's onCreateView calls bind. Every lookup must succeed, so the layout has
   * to contain all twelve ids with matching view types.
   */
  public Report_Day_Fragment_ViewBinding(Report_Day_Fragment target, View source) {
    this.target = target;

    // Text and row lookups alternate in pairs from 01 through 06; each lookup is independent, so
    // their order does not matter.
    target.idErptext01 = Utils.findRequiredViewAsType(source, R.id.id_erptext_01, "field 'idErptext01'", TextView.class);
    target.idMidButton01 = Utils.findRequiredViewAsType(source, R.id.id_mid_button01, "field 'idMidButton01'", LinearLayout.class);
    target.idErptext02 = Utils.findRequiredViewAsType(source, R.id.id_erptext_02, "field 'idErptext02'", TextView.class);
    target.idMidButton02 = Utils.findRequiredViewAsType(source, R.id.id_mid_button02, "field 'idMidButton02'", LinearLayout.class);
    target.idErptext03 = Utils.findRequiredViewAsType(source, R.id.id_erptext_03, "field 'idErptext03'", TextView.class);
    target.idMidButton03 = Utils.findRequiredViewAsType(source, R.id.id_mid_button03, "field 'idMidButton03'", LinearLayout.class);
    target.idErptext04 = Utils.findRequiredViewAsType(source, R.id.id_erptext_04, "field 'idErptext04'", TextView.class);
    target.idMidButton04 = Utils.findRequiredViewAsType(source, R.id.id_mid_button04, "field 'idMidButton04'", LinearLayout.class);
    target.idErptext05 = Utils.findRequiredViewAsType(source, R.id.id_erptext_05, "field 'idErptext05'", TextView.class);
    target.idMidButton05 = Utils.findRequiredViewAsType(source, R.id.id_mid_button05, "field 'idMidButton05'", LinearLayout.class);
    target.idErptext06 = Utils.findRequiredViewAsType(source, R.id.id_erptext_06, "field 'idErptext06'", TextView.class);
    target.idMidButton06 = Utils.findRequiredViewAsType(source, R.id.id_mid_button06, "field 'idMidButton06'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Report_Day_Fragment target = this.target;
    // Guards against unbinding twice: the first call clears target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the destroyed layout.
    target.idErptext01 = null;
    target.idMidButton01 = null;
    target.idErptext02 = null;
    target.idMidButton02 = null;
    target.idErptext03 = null;
    target.idMidButton03 = null;
    target.idErptext04 = null;
    target.idMidButton04 = null;
    target.idErptext05 = null;
    target.idMidButton05 = null;
    target.idErptext06 = null;
    target.idMidButton06 = null;
  }
}
