/*
 * Lists the strings in mode as tag cells, followed by one extra cell at the end. getItemCount
 * returns mode.size()+1, and view type 1 marks that last position; with a null list only that
 * extra cell shows. Both cell kinds use OrderColorCellHolder and share one click listener.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class OrderColorAdapter extends RecyclerView.Adapter<OrderColorCellHolder> {
    public void setMode(List<String> mode) {
        this.mode = mode;
        // Redraws every cell because the whole list was replaced.
        notifyDataSetChanged();
    }

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    private TagsItemDelegate clickListener;
    private List<String> mode;

    public OrderColorAdapter(List<String> mode) {
        this.mode = mode;
    }

    @Override
    public OrderColorCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderColorCellHolder cellHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_add_cell, null);
            cellHolder = new OrderColorCellHolder(v);
            // The listener is captured when a holder is created, so setClickListener must run
            // before cells are created for them to receive it.
            cellHolder.setClickListener(clickListener);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_ori_cell, null);
            cellHolder = new OrderColorCellHolder(v);
            cellHolder.setClickListener(clickListener);
        }
        return cellHolder;
    }

    @Override
    public void onBindViewHolder(OrderColorCellHolder holder, int position) {
        // The extra cell at position mode.size() has no name to bind; with 3 tags, positions 0 to
        // 2 get names and position 3 keeps its inflated text.
        if (null != mode && position != mode.size()) {
            holder.setName(mode.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return null != mode ? (mode.size()+1):1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last cell is the "add" cell
        return (null == mode || position == mode.size()) ? 1 : 0;
    }
}
