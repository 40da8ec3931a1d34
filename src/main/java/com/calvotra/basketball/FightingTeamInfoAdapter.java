/*
 * Shows challenge orders as rows. setMode swaps the whole list and redraws, and each holder
 * created by onCreateViewHolder gets the shared click delegate. onBindViewHolder fills the badge,
 * team name, stadium, time, type line and elapsed time from each order. A null list counts as
 * empty.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.utils.ContextHolder;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FightingTeamInfoAdapter extends RecyclerView.Adapter<FightingTeamInfoHolder>  {
    private TagsItemDelegate clickListener;
    /**
     * Replaced as a whole by setMode, and null when nothing matched.
     */
    List<OrderCell> mode;

    public void setMode(List<OrderCell> mode){
        this.mode = mode;
        notifyDataSetChanged();
    }
    public List<OrderCell> getMode(){
        return mode;
    }
    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public  FightingTeamInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // cell root.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fighting_team_info_cell, null);

        FightingTeamInfoHolder mh = new FightingTeamInfoHolder(v);
        mh.setClickListener(clickListener);
        return mh;

    }
    @Override
    public void onBindViewHolder(FightingTeamInfoHolder holder, int position) {
        // Glide is called only when the team, badge and URL are all present. Otherwise head shows
        // the placeholder, as a new row does.
        if(mode.get(position).getTeamInfo() != null && mode.get(position).getTeamInfo().getBadge() != null && mode.get(position).getTeamInfo().getBadge().getUrl() != null)
            Glide.with(ContextHolder.getContext()).load(mode.get(position).getTeamInfo().getBadge().getUrl()).placeholder(R.drawable.fighting_head_3x).bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).into(holder.head);
        else {
            // Clearing the recycled view cancels any earlier badge load, so a stale image can't
            // land on this row.
            Glide.clear(holder.head);
            holder.head.setImageResource(R.drawable.fighting_head_3x);
        }

        holder.name.setText(mode.get(position).getTeamInfo() != null ? mode.get(position).getTeamInfo().getTeamName() : "");
        // The stadium name comes from the mainStadiumInfo that fetchOrderMode includes with each
        // order.
        holder.stadiumName.setText(mode.get(position).getMainStadiumInfo().getStadiumName());
        holder.time.setText("时间："+mode.get(position).getBookingDate()+" "+mode.get(position).getBookingSegment());

        // The referee marker is appended only when judgeType is Yes.
        String s = mode.get(position).getJudgeType()==OrderCell.JudgeType.Yes.getValue()?" | 带裁判":"";
        holder.type.setText(mode.get(position).getFieldTypeDesc()+" | "+mode.get(position).getStadiumTypeDesc()+s+" | "+mode.get(position).getTeamColor());
        holder.leftTime.setText(getLeftTime(mode.get(position).getCreatedAt()));
    }
    /**
     * Returns only the largest whole unit of time since the date. For example, 90000 seconds ago
     * gives 1天前, 7200 seconds gives 2小时前 and 59 seconds gives 59秒前.
     */
    String getLeftTime(Date date){
        long s = date.getTime();
        long e = new Date().getTime();
        long diff = (e - s)/1000;
        if(diff/(24*3600) >0 ){
            return String.valueOf(diff/(24*3600))+"天前";
        }
        else if(diff/3600 > 0){
            return String.valueOf(diff/3600)+"小时前";
        }
        else if(diff/60 > 0){
            return String.valueOf(diff/60)+"分钟前";
        }
        else{
            return String.valueOf(diff)+"秒前";
        }
    }
   @Override
    public int getItemCount() {
        return mode !=null?mode.size():0;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
