/*
 * RecyclerView adapter that shows one row per TeamProfile with the team's round badge, name and
 * intro. Taps reach the TagsItemDelegate through each TeamListCellHolder. Each setMode call
 * replaces the list and redraws every row.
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

public class TeamListAdapter extends RecyclerView.Adapter<TeamListCellHolder> {

    /**
     * Null until setMode is called; getItemCount then reports zero, so onBindViewHolder is not
     * reached.
     */
    private List<TeamProfile> mode;
    private TagsItemDelegate clickListener;

    public void setMode(List<TeamProfile> mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Holders receive the listener only when they are created, so it should be set before the list
     * is attached; holders that already exist keep the old listener.
     */
    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public TeamListCellHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the cell root's layout params from the XML are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_list_cell, null);
        TeamListCellHolder mh = new TeamListCellHolder(v);
        mh.setClickListener(this.clickListener);
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamListCellHolder holder, int position) {
        // The image loads only when a badge URL exists. Otherwise the head view shows the
        // placeholder, not the badge a recycled row showed before.
        if(mode.get(position).getTeam().getBadge() != null && mode.get(position).getTeam().getBadge().getUrl() != null){
            Glide.with(ContextHolder.getContext()).load(mode.get(position).getTeam().getBadge().getUrl())
                    .placeholder(R.drawable.qiudui_order3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.head);
        } else {
            Glide.clear(holder.head);
            holder.head.setImageResource(R.drawable.qiudui_order3x);
        }

        holder.name.setText(mode.get(position).getTeam().getTeamName());
        holder.brief_intro.setText(mode.get(position).getTeam().getIntro());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mode != null ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }
}
