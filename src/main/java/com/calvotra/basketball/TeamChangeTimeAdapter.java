/*
 * Feeds the team-switch list straight from the shared static DataCenter.mainTeamMode, with one
 * team_change_team_cell row per team showing its team name. It keeps no copy of the data, so every
 * count and bind reads the live list. Clicks reach the TagsItemDelegate through
 * TeamChangeTeamCellHolder.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvotra.basketball.mode.DataCenter;

public class TeamChangeTimeAdapter extends RecyclerView.Adapter<TeamChangeTeamCellHolder>
{
    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public TeamChangeTeamCellHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        TeamChangeTeamCellHolder mh = null;
        // getItemViewType always returns 0, so the single case is the only one ever reached.
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_change_team_cell, null);
                mh = new TeamChangeTeamCellHolder(v);
                mh.setClickListener(clickListener);
            }
            break;
        }
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamChangeTeamCellHolder holder, int position)
    {
        holder.name.setText(DataCenter.mainTeamMode.get(position).getTeam().getTeamName());
    }

    @Override
    public int getItemCount() {
        // The count is read on every call; after mainTeamMode changes, the adapter must be
        // notified or positions may fall out of range in onBindViewHolder.
        return DataCenter.mainTeamMode.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return  0;
    }
}
