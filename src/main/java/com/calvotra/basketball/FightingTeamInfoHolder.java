package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row of an open challenge. Taps on the team badge (head) and on the answer button (btn) go to one delegate,
 * which tells them apart by the view id.
 */
public class FightingTeamInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TagsItemDelegate clickListener;

    ImageView head;
    TextView name;
    TextView stadiumName;
    TextView time;
    TextView type;
    TextView leftTime;

    public FightingTeamInfoHolder(View cell) {
        super(cell);
        head = (ImageView) cell.findViewById(R.id.head);
        name = (TextView) cell.findViewById(R.id.name);
        stadiumName = (TextView) cell.findViewById(R.id.stadium_name);
        time = (TextView) cell.findViewById(R.id.time);
        type = (TextView) cell.findViewById(R.id.type);
        leftTime = (TextView) cell.findViewById(R.id.left_time);
        head.setOnClickListener(this);
        cell.findViewById(R.id.btn).setOnClickListener(this);
    }

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, getLayoutPosition());
        }
    }
}
