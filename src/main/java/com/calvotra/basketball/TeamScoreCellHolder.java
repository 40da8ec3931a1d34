/*
 * Holds the views of a game score row, filled in by ButterKnife from the annotated ids. The whole
 * cell is clickable, and each tap is forwarded to the delegate together with the row's current
 * layout position.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TeamScoreCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.team_a_image)
    ImageView teamAImage;
    @BindView(R.id.team_a_score)
    TextView teamAScore;
    @BindView(R.id.team_b_score)
    TextView teamBScore;
    @BindView(R.id.team_b_image)
    ImageView teamBImage;
    @BindView(R.id.team_a_name)
    TextView teamAName;
    @BindView(R.id.game_time)
    TextView gameTime;
    @BindView(R.id.team_b_name)
    TextView teamBName;
    private TagsItemDelegate clickListener;
    public  void  setClickListener(TagsItemDelegate delegate)
    {
        clickListener = delegate;
    }
     @Override
     public void onClick(View view)
     {
         if(clickListener != null)
         {
             // A tap made before setClickListener is called is ignored.
             clickListener.onClick(view,getLayoutPosition());
         }
     }

    public TeamScoreCellHolder(View cell)
    {
        super(cell);
        // Binding must happen before any field is read; it fills every annotated view or fails if
        // one of them is missing from the cell.
        ButterKnife.bind(this,cell);
        cell.setOnClickListener(this);
    }
}
