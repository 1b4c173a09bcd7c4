/*
 * Shows the values of one product property as selectable chips, with at most one highlighted.
 * SelectionPoi holds the highlighted index. Binding paints that chip with the button_tousu
 * background and white text, and every other chip with button_unselect and the default text
 * colour. Tapping an unselected chip stores its index through setSelectionPoi, which redraws all
 * chips, then reports the index and value string through onSelect.
 */
package com.bellavan.store.ui.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavan.store.R;
import com.bellavan.store.bean.SpuSkuPropertyValue;

public class PropretyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * getList on this object supplies the value strings, both for the count and for each chip's
     * text.
     */
    SpuSkuPropertyValue objectList;
    onSelect onSelect;
    /**
     * Highlighted chip index. It defaults to 0, so the first value shows as selected until this is
     * changed.
     */
    int SelectionPoi;

    public int getSelectionPoi() {
        return SelectionPoi;
    }

    /**
     * Callers can also use this to preselect a value. It requests a redraw right away but does not
     * call onSelect.
     */
    public void setSelectionPoi(int selectionPosition) {
        this.SelectionPoi = selectionPosition;
        notifyDataSetChanged();
    }

    public PropretyAdapter(Context context, SpuSkuPropertyValue objectList, onSelect onSelect) {
        this.context = context;
        this.objectList = objectList;
        this.onSelect = onSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(context).
                inflate(R.layout.textview_proprety, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView textView = holder.itemView.findViewById(R.id.title);
        textView.setText(objectList.getList().get(position));
        // Only chips outside this branch, the unselected ones, are given a click listener in this
        // method; the selected chip's row drops any listener from an earlier binding.
        if (SelectionPoi == position) {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.
                    button_tousu));//设置点击时背景
            textView.setTextColor(context.getResources().getColor(R.color.white));
            holder.itemView.setOnClickListener(null);
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_unselect));//其他情况下背景
            textView.setTextColor(context.getResources().getColor(R.color.default_textcolor));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new index is stored and a redraw requested before the listener is told,
                    // so onselect runs after the selection has already changed.
                    setSelectionPoi(position);
                    onSelect.onselect(position, objectList.getList().get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return objectList.getList().size();
    }

    public interface onSelect{
        public void onselect(int position, String value);
    }
}
