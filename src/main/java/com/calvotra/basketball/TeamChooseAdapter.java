/*
 * Shows a pickable list of TeamProfile entries, each row a circle-cropped badge and the team name,
 * all using the fighting_team_picker_cell layout. setMode replaces the list and redraws it, and a
 * null list yields no rows. Row clicks go to the TagsItemDelegate through TeamChooseCellHolder.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ContextHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamChooseAdapter extends RecyclerView.Adapter<TeamChooseCellHolder>
{
    private List<TeamProfile>mode;
    private TagsItemDelegate clickListener;

    public TeamChooseAdapter() {

    }

    public void  setMode(List<TeamProfile> mode)
    {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public TeamChooseCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored because every row uses this one layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fighting_team_picker_cell, null);
        TeamChooseCellHolder mh = new TeamChooseCellHolder(v);
        mh.setClickListener(clickListener);

        return mh;
    }

    @Override
    public void onBindViewHolder(TeamChooseCellHolder holder, int position) {

        TeamCell team = mode.get(position).getTeam();
        // A badge load starts only when a URL exists; otherwise the row shows the placeholder.
        if (team.getBadge() != null && team.getBadge().getUrl() != null)
        {
            Glide
                    .with(ContextHolder.getContext())
                    .load(team.getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.badge);
        }
        else
        {
            // Clearing cancels any pending load on this recycled ImageView, so an earlier team's
            // badge cannot arrive late and replace the placeholder.
            Glide.clear(holder.badge);
            holder.badge.setImageResource(R.drawable.duihui_3x);
        }

        holder.name.setText(team.getTeamName());
    }

    @Override
    public int getItemCount() {
        return mode != null ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The single fixed type lets any holder be reused for any row.
        return  1;
    }
}
