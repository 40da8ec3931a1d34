/*
 * Adapts a list of games for the team in DataCenter.singleTeam into score rows. Side A always
 * shows that team's badge, while side B shows the opponent's name and a badge read from the
 * opponent's record. The scores, play time and a highlight on the winning score come from each
 * GameDetailsResponse. setMode replaces the data and redraws every row, and the click delegate
 * must be set before rows are created, because each holder copies it when built.
 */
package com.calvotra.basketball;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.utils.ContextHolder;
import com.calvotra.utils.mode.response.GameDetailsResponse;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamScoreListAdapter extends  RecyclerView.Adapter<TeamScoreCellHolder>  {
    /**
     * The list is used as given and redrawn in full; passing null empties the view.
     */
    public void setMode(List<GameDetailsResponse> mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    private List<GameDetailsResponse> mode;
    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate delegate) {
        clickListener = delegate;
    }

    /**
     * One drawable, loaded when the adapter is created, is used as the winning-score background
     * for every row.
     */
    Drawable winIcon = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.bifengkuang_3x);

    @Override
    public TeamScoreCellHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_score_cell, null);
         TeamScoreCellHolder cellHolder = new TeamScoreCellHolder(view);
        // The delegate is copied into the holder when the holder is created, so setting it after
        // rows exist does not reach those rows.
        cellHolder.setClickListener(clickListener);
        return  cellHolder;



    }

    @Override
    public void  onBindViewHolder(TeamScoreCellHolder holder,int position) {

        // This is reached only while getItemCount is above zero, so mode is non-null here.
        GameDetailsResponse detail = mode.get(position);
        if(DataCenter.singleTeam.getBadge() != null && DataCenter.singleTeam.getBadge().getUrl() != null) {
            Glide.with(ContextHolder.getContext())
                    .load(DataCenter.singleTeam.getBadge().getUrl()).placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(holder.teamAImage);
        }

        if(detail.getPeerTeamID() != null) {
            // fetch() loads the peer team's record before its badge is read; side B shows the
            // placeholder badge until then, and keeps it when the peer has none or can't be read.
            TeamCell peerTeam = ParseObject.createWithoutData(TeamCell.class,detail.getPeerTeamID());
            // Cancels any badge load still targeting this recycled view, so an earlier row's peer
            // badge cannot land on this row.
            Glide.clear(holder.teamBImage);
            holder.teamBImage.setImageResource(R.drawable.duihui_3x);
            holder.teamBName.setText(detail.getPeerTeamName());
            try {
                peerTeam.fetch();
                if(peerTeam.getBadge() != null && peerTeam.getBadge().getUrl() != null) {
                    Glide.with(ContextHolder.getContext())
                            .load(peerTeam.getBadge().getUrl()).placeholder(R.drawable.duihui_3x)
                            .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                            .into(holder.teamBImage);
                }

            } catch (ParseException e) {

            }
        }

        holder.teamAName.setText(detail.getTeamName());
        holder.teamAScore.setText(String.valueOf(detail.getTeamScore()));
        holder.teamBScore.setText(String.valueOf(detail.getPeerTeamScore()));
        holder.gameTime.setText(detail.getPlayTime());
        // A state of 1 marks team A's score as the winner; any other value, including 0, marks
        // team B's. Each branch also resets the other score to white, because a recycled row may
        // still carry the win background from its earlier game.
        if(detail.getState() == 1)
        {
            holder.teamAScore.setBackground(winIcon);
            holder.teamBScore.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else
        {
            holder.teamBScore.setBackground(winIcon);
            holder.teamAScore.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called before
        // setMode.
        return mode != null ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {

        // Every row reports the same view type, so any recycled holder can be bound to any game.
        return 1;
    }
}
