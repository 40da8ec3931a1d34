package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Tag list that always ends with one extra "add" cell, so there is one more row than there are
 * tags.
 */
public class TagsOriAdapter extends RecyclerView.Adapter<TagsOriCellHolder>
{
    private ArrayList<String> mode;
    private ArrayList<Integer>selectedPosition;
    private TagsItemDelegate clickListener;

    public TagsOriAdapter(ArrayList<String> data)
    {
        mode = data;
    }

    public void  setMode(ArrayList<String> mode)
    {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(ArrayList<Integer> selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public TagsOriCellHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        TagsOriCellHolder mh = null;
        if (viewType == 1)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_add_cell, null);
            mh = new TagsOriCellHolder(v);
            mh.setClickListener(clickListener);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_ori_cell, null);
            mh = new TagsOriCellHolder(v);
            mh.setClickListener(clickListener);
        }
        return mh;
    }

    /**
     * The last row has no tag of its own, so it is not given a name. Rows listed in
     * selectedPosition are shown as selected, the others as not selected.
     */
    @Override
    public void onBindViewHolder(TagsOriCellHolder holder, int position)
    {
        if (mode != null && position != mode.size())
        {
            holder.setName(mode.get(position));
        }
        if (selectedPosition != null)
        {
            // The list passed to setSelectedPosition is held by reference, so changes the caller
            // makes to it show up on the next bind.
            if (selectedPosition.contains(position)) {
                holder.name.setSelected(true);
            } else {
                holder.name.setSelected(false);
            }

        }
    }

    @Override
    public int getItemCount() {
        // With no tag data the list still shows one row, the add cell.
        return mode != null ? mode.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Position equal to the tag count (the row after the last tag) uses type 1, the add
        // layout; with no tag data that is the only row. Every other row is type 0.
        return  (mode == null || position == mode.size()) ? 1 : 0;
    }
}
