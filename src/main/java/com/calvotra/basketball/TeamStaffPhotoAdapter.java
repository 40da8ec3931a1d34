/*
 * Feeds a photo strip of team members, where each TeamProfile row shows its member's round avatar
 * and nickname. In Edit mode getItemCount adds one trailing cell and getItemViewType marks it as
 * type 1. onCreateViewHolder inflates the no-photos layout for that cell, and onBindViewHolder
 * leaves it unbound. All holders share the TagsItemDelegate that was set before the cells were
 * created.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ContextHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamStaffPhotoAdapter extends RecyclerView.Adapter<TeamSatffPhotoCellHolder> {
    private List<TeamProfile> mode;
    private TagsItemDelegate clickListener;
    enum ContentType{
        Normal,
        Edit
    }
    /**
     * Stays null until setContentType is called; the count and view type logic treat null like
     * Normal, because it never equals Edit.
     */
    ContentType contentType;
    public ContentType getContentType() {
        return contentType;
    }
    /**
     * Does not refresh the list, so the extra cell appears or disappears only on the next notify
     * call.
     */
    public void setContentType(ContentType type){
        contentType = type;
    }
    public void setMode(List<TeamProfile> mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
    public List<TeamProfile> getMode() {
        return mode;
    }

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public TeamSatffPhotoCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamSatffPhotoCellHolder mh = null;
        // Type 0 is a member cell and type 1 is the trailing cell reported by getItemViewType.
        switch (viewType){
            case 0:
                {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_staff__brief_photos, null);
                    mh = new TeamSatffPhotoCellHolder(v);
                    mh.setClickListener(clickListener);
                }
                break;
            case 1:
                {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_staff_no_photos, null);
                    mh = new TeamSatffPhotoCellHolder(v);
                    mh.setClickListener(clickListener);

                }
                break;
            default:
                break;
        }
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamSatffPhotoCellHolder holder, int position) {
        // A type 1 cell has no profile behind it, because its position equals mode.size(), so only
        // type 0 cells read mode.
        if (getItemViewType(position)!=1) {
            if (mode.get(position).getStaff().getParseFile("icon") != null && mode.get(position).getStaff().getParseFile("icon").getUrl() != null)
                Glide.with(ContextHolder.getContext()).load(mode.get(position).getStaff().getParseFile("icon").getUrl()).placeholder(R.drawable.touxiang_brief_3x).
                    bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).
                      into(holder.image);
            else {
                // Clearing cancels any load still aimed at this recycled view before the
                // placeholder is set, so a late image cannot replace it.
                Glide.clear(holder.image);
                holder.image.setImageResource(R.drawable.touxiang_brief_3x);
            }
        holder.name.setText(mode.get(position).getStaff().getString("nikername"));
        }
    }
    @Override
    public int getItemCount() {
        // in edit mode one extra cell is appended at the end
        return (contentType == ContentType.Edit )? (mode != null)?(mode.size()+1):(1):(mode != null?mode.size():0);
    }

    @Override
    public int getItemViewType(int position) {
        // In Edit mode only the position equal to mode.size() is type 1, for example position 3
        // with 3 profiles, and with a null list the single cell is type 1. Outside Edit every cell
        // is type 0.
        return (contentType == ContentType.Edit)?(mode != null)?(position == mode.size()?1:0):(1):(0);
    }
}
