/*
 * Holds one row of the team-switch list: a name label, a check button, and a touch area. Only the
 * touch area listens for clicks, and a click passes that view and the row's layout position to the
 * TagsItemDelegate.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TeamChangeTeamCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    TextView name;
    RelativeLayout touch;
    Button btn;

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v)
    {
        if (clickListener != null)
        {
            clickListener.onClick(v, getLayoutPosition());
        }
    }

    public TeamChangeTeamCellHolder(View cell)
    {
        super(cell);
        name = (TextView)cell.findViewById(R.id.name);
        // The button is only looked up; no listener is attached, so taps on it are not reported
        // through this holder.
        btn = (Button)cell.findViewById(R.id.check);
        touch = (RelativeLayout)cell.findViewById(R.id.touch);
        // The touch layout must exist in the row layout, since the listener is attached without a
        // null check.
        touch.setOnClickListener(this);
    }
}
