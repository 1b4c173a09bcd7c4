/*
 * Lists repair projects in a BaseAdapter, showing each project's parent name, malfunction category
 * and price, with a delete icon on every row. The icon only reports the row position to the
 * onDelete callback, so the owner has to change the list and refresh the view itself.
 */
package com.bellavan.store.ui.resue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavan.store.R;
import com.bellavan.store.bean.ProjectInfo;
import com.bellavan.store.ui.mall.CategorySecondAdapter;

import java.util.ArrayList;

public class ProjectlistAdapter extends BaseAdapter {
    ArrayList<ProjectInfo> objectList = new ArrayList<>();
    Context context;
    ProjectlistAdapter.onDelete onDelete;
    CategorySecondAdapter.onSelect onSelect;

    public ProjectlistAdapter(Context context, ProjectlistAdapter.onDelete onDelete, ArrayList<ProjectInfo> objectList) {
        this.context = context;
        this.onDelete = onDelete;
        this.objectList = objectList;
    }

    public ArrayList<ProjectInfo> getObjectList() {
        return objectList;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the refresh.
     */
    public void setObjectList(ArrayList<ProjectInfo> objectList) {
        this.objectList = objectList;
    }

    @Override
    public int getCount() {
        return objectList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers must read rows
     * through getObjectList instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface onDelete {
        void onDelete(int pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state from a
        // previous row carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_project, null);
        TextView projectName = convertView.findViewById(R.id.parent_name);
        TextView projectFault = convertView.findViewById(R.id.project_falut);
        TextView projectPrice = convertView.findViewById(R.id.project_price);

        ImageView projectDelete = convertView.findViewById(R.id.delete_address);


        projectName.setText(objectList.get(position).getParentName());
        projectFault.setText(objectList.get(position).getMalfunctionCategoryName());
        projectPrice.setText("¥" + objectList.get(position).getPrice());


        projectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is a final parameter, so the callback gets the index this row was built
                // for.
                onDelete.onDelete(position);
            }
        });
        return convertView;
    }
}
