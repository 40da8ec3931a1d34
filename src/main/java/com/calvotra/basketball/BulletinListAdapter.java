/*
 * Supplies a fixed three-row bulletin list, choosing between two cell layouts. Each holder it
 * creates gets the brief flag and the click listener. Both are copied into holders at creation, so
 * changing them later does not reach rows that already exist.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BulletinListAdapter extends RecyclerView.Adapter<BulletinCellHolder> {

    private CheckingStadiumDetailsInterface clickListener;

    private boolean isBrief=false;

    public void setIsBrief(boolean isBrief){
        this.isBrief = isBrief;
    }

    public void setClickListener(CheckingStadiumDetailsInterface clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public BulletinCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        BulletinCellHolder holder = null;
        // Only types 0 and 1 occur, since getItemViewType returns nothing else.
        switch (viewType){
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulletin_cell,null);
                holder = new BulletinCellHolder(v,isBrief);
                holder.setClickListener(clickListener);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bulletin_cell_mode2,null);
                holder = new BulletinCellHolder(v,isBrief);
                holder.setClickListener(clickListener);
                break;
        }
        return holder;
    }

    public BulletinListAdapter() {
        super();
        isBrief = false;
    }

    @Override
    public void onBindViewHolder(BulletinCellHolder holder, int position) {
        // With three items, only position 2 hides its dash.
        if(position==getItemCount()-1){
            holder.vanishDash();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row of a non-brief list uses bulletin_cell. For example, positions 0, 1,
        // 2 give types 0, 1, 1 when not brief and 1, 1, 1 when brief.
        if(position==0&&!isBrief){
            return 0;
        }
        else {
            return 1;
        }
    }
}
