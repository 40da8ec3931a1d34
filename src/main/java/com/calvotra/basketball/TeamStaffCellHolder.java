/*
 * Holds the views of one team member row and turns taps on the row area, avatar or join button
 * into calls to the shared TagsItemDelegate, passing the row's current layout position.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TeamStaffCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.check)ImageButton check;
    @BindView(R.id.head)ImageView head;
    @BindView(R.id.team_a_name)TextView name;
    @BindView(R.id.info)TextView info;
    @BindView(R.id.join)Button join;
    @BindView(R.id.tag)Button tag;
    @BindView(R.id.touch)RelativeLayout touch;
    /**
     * Set by the adapter right after creation; while it is null every tap is ignored, including
     * the selection toggle on the row area.
     */
    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null){
            switch (v.getId()){
                case R.id.touch:
                    // toggle the selection, then notify like the other clickable views
                    check.setSelected(!check.isSelected());
                case R.id.head:
                case R.id.join:
                    // getLayoutPosition gives the position as currently laid out, so a row that
                    // moved after a removal reports its new index.
                    clickListener.onClick(v,getLayoutPosition());
                    break;
                default:
                    break;
            }
        }
    }

    public TeamStaffCellHolder(View cell ) {
        super(cell);
        // Binding has to come first: the annotated fields stay null until ButterKnife fills them,
        // and the listeners below are set on those fields.
        ButterKnife.bind(this,cell);
        check.setOnClickListener(this);
        join.setOnClickListener(this);
        touch.setOnClickListener(this);
        head.setOnClickListener(this);
    }
}
