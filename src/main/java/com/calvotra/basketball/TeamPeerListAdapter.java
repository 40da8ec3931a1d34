/*
 * Feeds a RecyclerView with one row per TeamProfile, showing the team's name and its badge cropped
 * to a circle. setMode swaps in a new list and redraws every row. onCreateViewHolder passes the
 * adapter's current click delegate to each new holder, so setClickListener must be called before
 * rows are first created if they are to report taps.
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

public class TeamPeerListAdapter extends RecyclerView.Adapter<TeamPeerCellHolder> {

    private List<TeamProfile> mode;

    public void setMode(List<TeamProfile> m) {
        mode = m;
        notifyDataSetChanged();
    }

    public List<TeamProfile> getMode(){
        return mode;
    }

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public TeamPeerCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the row's root view are not
        // applied from a parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.peer_list_cell, null);
        TeamPeerCellHolder mh = new TeamPeerCellHolder(v);
        mh.setClickListener(clickListener);
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamPeerCellHolder holder, int position) {
        // The badge is loaded, cropped to a circle, only when both the badge and its URL are
        // present. Otherwise the placeholder shows, not a recycled row's previous badge.
        if (mode.get(position).getTeam().getBadge() != null && mode.get(position).getTeam().getBadge().getUrl() != null) Glide.with(ContextHolder.getContext()).load(mode.get(position).getTeam().getBadge().getUrl()).placeholder(R.drawable.bishaikuan_3x).bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).into(holder.head);
        else {
            Glide.clear(holder.head);
            holder.head.setImageResource(R.drawable.bishaikuan_3x);
        }
        holder.name.setText(mode.get(position).getTeam().getTeamName());
    }

    @Override
    public int getItemCount() {
        // Zero rows until setMode has supplied a list.
        return (mode != null) ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }
}
