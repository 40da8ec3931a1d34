/*
 * Holds the views of one team row and reports taps on the row area or the fighting button to a
 * TagsItemDelegate, along with the row's layout position. Both taps go through the same onClick,
 * so the delegate tells them apart by the view it receives.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TeamListCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TagsItemDelegate clickListener;

    RelativeLayout touch;
    TextView name = null;
    TextView brief_intro = null;
    Button fightingBtn = null;
    ImageView head = null;

    public TeamListCellHolder(View cell) {
        super(cell);
        touch = (RelativeLayout) cell.findViewById(R.id.touch);
        name = (TextView) cell.findViewById(R.id.name);
        brief_intro = (TextView) cell.findViewById(R.id.brief_intro);
        head = (ImageView) cell.findViewById(R.id.head);
        fightingBtn = (Button) cell.findViewById(R.id.fightingBtn);
        // Both click targets use this holder as their listener, so each tap passes through the
        // null check in onClick.
        touch.setOnClickListener(this);
        fightingBtn.setOnClickListener(this);
    }

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getLayoutPosition gives the row's position as currently laid out, which the delegate
            // uses as the index into the list.
            clickListener.onClick(v, getLayoutPosition());
        }
    }
}
