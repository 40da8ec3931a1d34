/*
 * Holds one team-picker row with a badge, a check image, a name and a touch area. ButterKnife
 * fills these fields, then the touch area sends clicks, with the row's layout position, to the
 * TagsItemDelegate.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TeamChooseCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    @BindView(R.id.badge)
    ImageView badge;

    @BindView(R.id.check)
    ImageView check;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.touch)
    RelativeLayout touch;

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

    public TeamChooseCellHolder(View cell)
    {
        super(cell);

        // Fills the four annotated fields from cell through TeamChooseCellHolder_ViewBinding; the
        // returned Unbinder is not kept, so the bindings are never cleared here.
        ButterKnife.bind(this, cell);

        // This must follow bind, because touch is null until binding has run.
        touch.setOnClickListener(this);
    }
}
