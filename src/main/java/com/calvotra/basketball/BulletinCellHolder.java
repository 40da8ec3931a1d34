/*
 * Holds one bulletin row's text views and dash view, and forwards taps on the whole row to an
 * optional listener. With isBrief, the constructor switches the row to a compact style: the
 * divider and issue time are hidden, the text is smaller and white, the dash is dark, and bottom
 * padding is added.
 */
package com.calvotra.basketball;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotra.buttombar.DensityUtils;
import com.calvotra.utils.ContextHolder;

public class BulletinCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView issue_time;
    TextView time;
    TextView info;

    private CheckingStadiumDetailsInterface clickListener;

    private View dash;

    public void setClickListener(CheckingStadiumDetailsInterface clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the row do nothing.
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    public BulletinCellHolder(View cell, boolean isBrief) {
        super(cell);
        // Clicks on the whole cell go to this holder, so the listener receives the cell view.
        cell.setOnClickListener(this);
        dash = cell.findViewById(R.id.dash);
        issue_time = (TextView) cell.findViewById(R.id.issue_time);
        time = (TextView) cell.findViewById(R.id.time);
        info = (TextView) cell.findViewById(R.id.info);
        if(isBrief){
            View divider = cell.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
            issue_time.setVisibility(View.GONE);
            // Sizes are in scaled pixels, so they follow the user's font-size setting.
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP,11.5f);
            time.setTextColor(Color.WHITE);
            info.setTextColor(Color.WHITE);
            dash.setBackgroundColor(Color.parseColor("#464d53"));
            // Six dp converted to pixels for the screen density, applied only to the bottom.
            int padding = DensityUtils.dp2px(ContextHolder.getContext(),6);
            LinearLayout content = (LinearLayout) cell.findViewById(R.id.touch);
            content.setPadding(0, 0, 0, padding);
            LinearLayout layout = (LinearLayout) cell.findViewById(R.id.icon);
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the dash's space in the layout.
     */
    public void vanishDash(){
        dash.setVisibility(View.INVISIBLE);
    }
}
