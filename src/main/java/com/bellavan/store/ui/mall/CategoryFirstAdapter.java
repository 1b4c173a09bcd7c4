/*
 * Drives a BaseAdapter list of first-level category names and tracks which one is selected. pos
 * holds the selected index. A tap on a different row calls setSelection, which stores the index,
 * reports the position and category id through the CategorySecondAdapter.onSelect callback, then
 * redraws every row. Only the row at pos gets the category_selection background.
 */
package com.bellavan.store.ui.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.categorySelect;

public class CategoryFirstAdapter extends BaseAdapter {

    Context context;
    categorySelect[] objectList;
    CategorySecondAdapter.onSelect onSelect;
    /**
     * Index of the highlighted row. It starts at 0, so the first category shows as selected before
     * any tap.
     */
    private int pos = 0;

    public CategoryFirstAdapter(Context context, categorySelect[] objectList, CategorySecondAdapter.onSelect onSelect) {
        this.context = context;
        this.objectList = objectList;
        this.onSelect = onSelect;
    }

    @Override
    public int getCount() {
        return objectList.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows are reached by position through objectList, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call rather than reusing the passed view. Unselected
        // rows therefore start from the layout's default background and need no reset.
        View item = LayoutInflater.from(context).inflate(R.layout.textview_40, null);
        TextView textView = item.findViewById(R.id.title);
        textView.setText(objectList[position].getGoodsCategoryName());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos!=position){
                    setSelection(position);
                }
            }
        });
        if (pos == position) {
            //pos记录点击位置
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.
                    category_selection));//设置点击时背景
        }
        return item;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setSelection(int position) {
        pos = position;
        // Because pos is stored before notifyDataSetChanged, getView rebuilds every row against
        // the new index and the highlight moves.
        onSelect.onselect(pos, objectList[position].getGoodsCategoryId());
        notifyDataSetChanged();
    }
}
