/*
 * Holds the views of one bulletin row and forwards its clicks. The whole cell and its inner touch
 * layout share one onClick, which passes the clicked view and the layout position to the
 * TagsItemDelegate if one is set.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeamBulletinCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    TextView time;
    TextView issue_time;
    TextView info;
    View dash;
    LinearLayout touch;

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

    public TeamBulletinCellHolder(View cell)
    {
        super(cell);

        // Both the cell and touch report clicks, so the delegate may receive either view and
        // should not assume which one.
        cell.setOnClickListener(this);

        dash = cell.findViewById(R.id.dash);

        issue_time = (TextView) cell.findViewById(R.id.issue_time);
        time = (TextView) cell.findViewById(R.id.time);
        info = (TextView) cell.findViewById(R.id.info);

        touch = (LinearLayout) cell.findViewById(R.id.touch);
        touch.setOnClickListener(this);
    }

    public void vanishDash() {
        // INVISIBLE hides the dash but keeps its space, so the row height does not change.
        dash.setVisibility(View.INVISIBLE);
    }
}
