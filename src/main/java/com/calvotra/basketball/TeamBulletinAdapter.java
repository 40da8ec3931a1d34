/*
 * Lists team bulletins in a RecyclerView. Row 0 uses the bulletin_cell layout and every later row
 * uses bulletin_cell_mode2. Binding fills a title, a body and a formatted update time. For
 * score-upload bulletins the body becomes a scoreline built from the order's host and peer teams.
 * The last row hides its dash divider, and clicks from each row reach the shared TagsItemDelegate
 * along with the row's position.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvotra.basketball.mode.TeamBulletinModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeamBulletinAdapter extends RecyclerView.Adapter<TeamBulletinCellHolder>
{
    private List<TeamBulletinModel> mode;
    private TagsItemDelegate clickListener;

    public TeamBulletinAdapter()
    {
    }

    public void  setMode(List<TeamBulletinModel> mode)
    {
        this.mode = mode;
        // Swapping the list redraws all rows; getMode hands back this same list reference.
        notifyDataSetChanged();
    }

    public List<TeamBulletinModel> getMode()
    {
        return mode;
    }

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public TeamBulletinCellHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        TeamBulletinCellHolder mh = null;
        // Only types 0 and 1 come from getItemViewType, so the switch covers every case.
        switch (viewType) {
            case 0: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulletin_cell, null);
                mh = new TeamBulletinCellHolder(v);
                mh.setClickListener(clickListener);
            }
            break;
            case 1:
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulletin_cell_mode2, null);
                mh = new TeamBulletinCellHolder(v);
                mh.setClickListener(clickListener);
            }
            break;
        }
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamBulletinCellHolder holder, int position)
    {
        // The final row hides its dash line; the others show it.
        if (position == getItemCount() - 1)
        {
            holder.vanishDash();
        }
        else
        {
            // Holders are recycled, so a row that was last before must get its dash made visible
            // again here.
            holder.dash.setVisibility(View.VISIBLE);
        }
        TeamBulletinModel data = mode.get(position);
        holder.time.setText(data.getTitle());
        if (data.getContentType() == TeamBulletinModel.BulletinContentType.UploadScore.getValue())
        {
            String peerScore = "";
            if (data.getOrder().getPeer() != null) {
                // The peer part is built only when the order has a peer, which avoids reading the
                // peer's team info when there is no opponent.
                peerScore = String.format("%s:%d", data.getOrder().getTeamPeerInfo().getTeamName(), data.getOrder().getPeerScore());
            }

            String hostScore = String.format("%s:%d", data.getOrder().getTeamInfo().getTeamName(), data.getOrder().getHostScore());
            // With host "A" scoring 80 and peer "B" scoring 75 the text is "A:80:B:75"; with no
            // peer it ends with a colon, as in "A:80:".
            hostScore = hostScore + ":" + peerScore;
            holder.info.setText(hostScore);
        }
        else{
            holder.info.setText(data.getContent());
        }

        // The pattern prints the year, a space, month-day, a space, and 24-hour hours:minutes; a
        // new formatter is built on each bind.
        SimpleDateFormat formator = new SimpleDateFormat("yyyy MM-dd HH:mm");

        if (data.getUpdatedAt() != null)
        {
            holder.issue_time.setText(formator.format(data.getUpdatedAt()));
        }
        else
        {
            // Setting an empty string clears text left over from a recycled row when this bulletin
            // has no update time.
            holder.issue_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mode != null ? mode.size() : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return  position == 0 ? 0 : 1;
    }
}
