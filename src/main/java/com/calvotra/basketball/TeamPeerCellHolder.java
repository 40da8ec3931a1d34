/*
 * Holds one row of the peer team list, binding its head image, name, invite button and touch area
 * with ButterKnife. Taps on both the touch area and the invite button are forwarded to the shared
 * TagsItemDelegate together with the row position.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TeamPeerCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.invite)
    Button invite;
    @BindView(R.id.touch)
    RelativeLayout touch;

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's current place in the list; with no listener set, taps
        // are ignored.
        if (clickListener != null) clickListener.onClick(v, getLayoutPosition());
    }

    public TeamPeerCellHolder(View cell) {
        super(cell);
        ButterKnife.bind(this, cell);
        touch.setOnClickListener(this);
        invite.setOnClickListener(this);
    }
}
