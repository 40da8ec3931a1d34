package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Photo cell of layout team_photos. A tap on the photo reports the layout position to the
 * delegate.
 */
public class TeamPhotoCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView photo;

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, getLayoutPosition());
        }
    }

    public TeamPhotoCellHolder(View cell) {
        super(cell);
        photo = (ImageView) cell.findViewById(R.id.photo);
        photo.setOnClickListener(this);
    }
}
