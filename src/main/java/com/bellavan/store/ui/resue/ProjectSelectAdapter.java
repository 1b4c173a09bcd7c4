/*
 * Shows a fixed array of malfunction categories as a plain list, one category name per row, using
 * the platform's one-line layout. The array is set once in the constructor; a row's id is just its
 * position, and getItem returns the ProjectInfo itself, which callers must cast.
 */
package com.bellavan.store.ui.resue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavan.store.bean.ProjectInfo;

/** The malfunction categories to choose from, one name a row. */
public class ProjectSelectAdapter extends BaseAdapter {
    private final Context context;
    private final ProjectInfo[] objectList;

    public ProjectSelectAdapter(Context context, ProjectInfo[] objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @Override
    public int getCount() {
        return objectList.length;
    }

    @Override
    public Object getItem(int position) {
        return objectList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(objectList[position].getMalfunctionCategoryName());
        return convertView;
    }
}
