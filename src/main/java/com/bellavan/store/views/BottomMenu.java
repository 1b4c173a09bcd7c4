/*
 * Shows a titled bottom sheet that lists the given strings. The constructor stores the title, the
 * array and the item click listener, and onCreate applies them once the sheet's views exist.
 */
package com.bellavan.store.views;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavan.store.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomMenu extends BottomSheetDialog{
    String[] array;
    String titleText;
    TextView _title_dialog;
    public BottomMenu(Context context, String title,String[] array, AdapterView.OnItemClickListener listener) {
        super(context);
        this.array = array;
        this.listener = listener;
        this.titleText = title;
    }
    AdapterView.OnItemClickListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.views_bottomselectdialog);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView view = findViewById(R.id.select_view);
        _title_dialog = findViewById(R.id._title_dialog);
        // Each array element becomes one row, in array order, using the platform's single-line
        // list item layout.
        view.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1,array));
        // Tapping a row does not dismiss the sheet; the listener gets the clicked position and has
        // to close the sheet itself if that is wanted.
        view.setOnItemClickListener(listener);
        this.setCanceledOnTouchOutside(true);
        _title_dialog.setText(this.titleText);
    }
}
