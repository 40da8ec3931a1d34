/*
 * Holds the views of one message row and binds them through ButterKnife when constructed. Clicks
 * on the action button, the head image and both team badges are forwarded to a TagsItemDelegate
 * together with the row's layout position. The adapter sets the delegate right after construction
 * and reads the bound fields directly while binding.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SelfInformHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.title) TextView time;
    @BindView(R.id.content) TextView no_action_hint;
    @BindView(R.id.type) TextView game_type;
    @BindView(R.id.noBtnPanel) LinearLayout noBtnPanel;
    @BindView(R.id.action_hint) TextView action_hint;
    @BindView(R.id.payBtn) Button actionBtn;
    @BindView(R.id.action) LinearLayout action;
    @BindView(R.id.panel) RelativeLayout panel;
    @BindView(R.id.team_a) ImageView teamA;
    @BindView(R.id.team_b) ImageView teamB;
    @BindView(R.id.info) TextView info;
    @BindView(R.id.orderInfo) LinearLayout orderInfo;
    @BindView(R.id.teamInfo) RelativeLayout teamInfo;
    @BindView(R.id.head) ImageView head;
    @BindView(R.id.name) TextView name;

    /**
     * Null until setClickListener is called; clicks that arrive before then are dropped.
     */
    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            // The delegate receives the clicked view itself and so can tell the four clickable
            // views apart. getLayoutPosition can be RecyclerView.NO_POSITION while a layout pass
            // is pending.
            this.clickListener.onClick(v, getLayoutPosition());
        }
    }

    public SelfInformHolder(View cell) {
        super(cell);

        // Fills every @BindView field from the row view; this has to come before the listener
        // calls below, which dereference those fields.
        ButterKnife.bind(this, cell);

        this.actionBtn.setOnClickListener(this);
        this.head.setOnClickListener(this);
        this.teamB.setOnClickListener(this);
        this.teamA.setOnClickListener(this);
    }
}
