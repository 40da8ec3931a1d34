/*
 * Shows ParseFile photos loaded with Glide, and has an Edit mode that appends one extra cell after
 * the photos. getItemCount and getItemViewType agree that in Edit mode the position equal to the
 * photo count is type 1, and onBindViewHolder loads nothing into that cell. removeItem deletes one
 * photo from the held list and animates just that row out.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.calvotra.utils.ContextHolder;

import java.util.List;

public class TeamPhotosAdapter extends RecyclerView.Adapter<TeamPhotoCellHolder> {

    enum ContentType{
        Normal, Edit
    }

    /**
     * Null until setContentType is called, which every check here treats like Normal, since it
     * never equals Edit.
     */
    ContentType contentType;

    public void setContentType(ContentType type) {
        contentType = type;
    }

    public ContentType getContentType(){
        return contentType;
    }

    private List<ParseFile> mode;

    public void setMode(List<ParseFile> m) {
        mode = m;
        notifyDataSetChanged();
    }

    public List<ParseFile> getMode(){
        return mode;
    }

    /**
     * Changes the list the caller passed to setMode, not a copy.
     */
    public void removeItem(int position){
        mode.remove(position);
        notifyItemRemoved(position);
    }

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public TeamPhotoCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamPhotoCellHolder holder = null;
        // Both view types inflate the same layout and attach the same delegate; they differ only
        // in onBindViewHolder.
        switch (viewType){
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_photos, null);
                holder = new TeamPhotoCellHolder(v);
                holder.setClickListener(clickListener);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_photos, null);
                holder = new TeamPhotoCellHolder(v);
                holder.setClickListener(clickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(TeamPhotoCellHolder holder, int position) {
        if (getItemViewType(position) != 1){
            // Loading is skipped when the file or its URL is missing.
            if (mode.get(position) != null && mode.get(position).getUrl() != null) Glide.with(ContextHolder.getContext()).load(mode.get(position).getUrl()).placeholder(R.drawable.duihui_3x).into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // Edit with 3 photos gives 4 rows, Edit with no list gives 1 row, and Normal with no list
        // gives 0.
        return (contentType == ContentType.Edit) ? (mode != null) ? mode.size() + 1 : 1 : (mode != null) ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int flag = 0;
        // in edit mode the trailing extra cell is type 1
        if (contentType == ContentType.Edit){
            // With no list, position 0 is the extra cell, matching the single row getItemCount
            // reports.
            if (mode == null || position == mode.size()){
                flag = 1;
            }
        }
        return flag;
    }
}
