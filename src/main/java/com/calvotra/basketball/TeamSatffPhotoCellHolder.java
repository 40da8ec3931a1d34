/*
 * Holds the views of a staff photo row and reports taps to a TagsItemDelegate with the row's
 * layout position. It works with two cell layouts: when a touch container exists it is made
 * clickable and the image and name views are looked up; otherwise only the image is clickable and
 * the image and name fields stay null.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeamSatffPhotoCellHolder extends  RecyclerView.ViewHolder implements  View.OnClickListener{
    LinearLayout touch;
    ImageView image;
    TextView name;

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate delegate)
    {
        clickListener = delegate;
    }
    @Override
    public void onClick(View view) {
        if(clickListener != null)
        {
            // getLayoutPosition gives the row's position as currently laid out, which is the index
            // the delegate receives.
            clickListener.onClick(view,getLayoutPosition());
        }
    }
    public TeamSatffPhotoCellHolder(View cell)
    {
        super(cell);
        this.touch = (LinearLayout)cell.findViewById(R.id.touch);
        // The presence of the touch view decides which layout this holder was built from.
        if(this.touch != null)
        {
            this.touch.setOnClickListener(this);
            this.image = (ImageView)cell.findViewById(R.id.image);
            this.name = (TextView)cell.findViewById(R.id.team_staff_name);
        }
        else
        {
            // The image is cast and used without a null check, so a layout without a touch view
            // must contain an image view.
            ImageView button = (ImageView)cell.findViewById(R.id.image);
            button.setOnClickListener(this);
        }


    }

}
