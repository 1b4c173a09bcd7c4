/*
 * Shows a bottom sheet of Major entries in which each row can be toggled to build a
 * multi-selection. A row click adds or removes the entry's major project code in id and its name
 * in nameValue, and a tick image mirrors that state. Tapping confirm passes both lists, rendered
 * with ArrayList.toString, to the onDataChange callback and then dismisses the sheet.
 */
package com.bellavan.store.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavan.store.R;
import com.bellavan.store.bean.Major;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class selectMajorBottomView extends BottomSheetDialog{
    /**
     * The fixed title shown on the sheet; nothing here changes it.
     */
    String titleText = "请选择";
    TextView _title_dialog;
    Major[] data;
    onDataChange listenner;
    public selectMajorBottomView(Context context, Major[] datas, onDataChange change) {
        super(context);
        data = datas;
        listenner = change;

    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }
    AdapterView.OnItemClickListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.views_bottomselectdialog);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView view = findViewById(R.id.select_view);
        _title_dialog = findViewById(R.id._title_dialog);
        findViewById(R.id._title_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings take the list form in selection order, so picking codes A then B
                // sends "[A, B]"; with nothing picked, both are "[]".
                listenner.onChane(id.toString(),nameValue.toString());
                dismiss();
            }
        });
        view.setAdapter(new adapter());
        this.setCanceledOnTouchOutside(true);
        _title_dialog.setText(this.titleText);
    }
    /**
     * Major project codes of the selected entries, in the order they were picked; getView also
     * uses them to decide which rows show their tick.
     */
    ArrayList<String>id = new ArrayList<>();
    /**
     * Major project names of the selected entries, added and removed together with their codes in
     * id.
     */
    ArrayList<String>nameValue = new ArrayList<>();
    class adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row for each Major in data.
            return data.length;
        }
        @Override
        public Object getItem(int i) {
            // getView reads data[position] directly rather than going through getItem.
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so a row's tick state comes only from id.
            View inflate = getLayoutInflater().inflate(R.layout.textview_select, null);
            TextView textViews = inflate.findViewById(R.id.text);
            ImageView select = inflate.findViewById(R.id.select);
            // The tick is made visible only for codes that are already picked; otherwise it keeps
            // its layout default.
            if (id.contains(data[position].getMajorProjectCode())) select.setVisibility(View.VISIBLE);
            textViews.setText(data[position].getMajorProjectName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle keys on the code: a picked row is unticked and removed from both
                    // lists, and an unpicked row is ticked and appended, so tapping twice restores
                    // the earlier selection.
                    if (id.contains(data[position].getMajorProjectCode())){
                        select.setVisibility(View.GONE);
                        id.remove(data[position].getMajorProjectCode());
                        nameValue.remove(data[position].getMajorProjectName());
                    }else {
                        select.setVisibility(View.VISIBLE);
                        id.add(data[position].getMajorProjectCode());
                        nameValue.add(data[position].getMajorProjectName());
                    }
                }
            });

            return inflate;
        }
    }

    /**
     * Receives the joined codes and the joined names when confirm is tapped.
     */
    public interface onDataChange{
        void onChane(String ids,String names);
    }
}
