/*
 * Binds team member rows for a RecyclerView in three display modes. Normal and Edit read
 * TeamProfile entries from mode and show a role tag, with Edit also showing the check mark, while
 * Search reads ParseUser entries from searchMode and shows the join button instead. The
 * contentType field picks both the list that getItemCount and onBindViewHolder read and which of
 * the check, join and tag views are visible. setContentType does not refresh the list, so a change
 * shows only after setMode, setSearchMode or another notify call. Every holder gets the shared
 * TagsItemDelegate at creation, and chooseList decides each row's selected check state.
 */
package com.calvotra.basketball;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ContextHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamStaffAdapter extends RecyclerView.Adapter<TeamStaffCellHolder> {
    /**
     * Rows for Normal and Edit modes; a null list counts as zero rows in getItemCount.
     */
    private List<TeamProfile> mode;
    /**
     * Rows for Search mode, read only while contentType is Search; a null list also counts as zero
     * rows.
     */
    private List<ParseUser> searchMode;
    private TagsItemDelegate clickListener;
    /**
     * The chosen positions (TeamManageStaff.chooseList): each bound row's check mark follows them.
     */
    List<Integer> chooseList;
    /**
     * Each drawable is loaded once, when the adapter is constructed, through
     * ContextHolder.getContext(), and that one instance is shared by every row it is set on.
     */
    final Drawable male = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.nan_3x);
    final Drawable female = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.nv_3x);
    final Drawable manager = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.jingliren_3x);
    final Drawable staff = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.duiyuan_team_man_3x);
    final Drawable captin = ContextCompat.getDrawable(ContextHolder.getContext(),R.drawable.duizhang_3x);
    enum ContentType{
        Normal,
        Edit,
        Search
    }
    ContentType contentType;
    /**
     * Only the gender icons get bounds here because setCompoundDrawables draws a drawable at the
     * bounds it already has; the role drawables are used as backgrounds, which are stretched to
     * the view. The adapter starts in Normal mode.
     */
    public TeamStaffAdapter(){
        male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
        female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
        contentType = ContentType.Normal;
    }
    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }
    public ContentType getContentType() {
        return contentType;
    }
    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old layout until the
     * next refresh.
     */
    public void setContentType(ContentType type){
        contentType = type;
    }

    public void setMode(List<TeamProfile> mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
    public List<TeamProfile> getMode() {
        return mode;
    }
    public void setSearchMode(List<ParseUser>mode){
        this.searchMode = mode;
        notifyDataSetChanged();
    }
    public List<ParseUser> getSearchMode(){
        return this.searchMode;
    }
    @Override
    public TeamStaffCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The visibility set here fits the mode at creation time; onBindViewHolder sets it again
        // because a recycled holder may have been created under another mode.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_staff_cell, null);
        TeamStaffCellHolder mh = new TeamStaffCellHolder(v);
        mh.setClickListener(clickListener);
        switch (contentType){
            case Normal:
                mh.check.setVisibility(View.INVISIBLE);
                mh.join.setVisibility(View.INVISIBLE);
                mh.tag.setVisibility(View.VISIBLE);
                break;
            case Edit:
                mh.check.setVisibility(View.VISIBLE);
                mh.join.setVisibility(View.INVISIBLE);
                mh.tag.setVisibility(View.VISIBLE);
                break;
            case Search:
                mh.check.setVisibility(View.INVISIBLE);
                mh.join.setVisibility(View.VISIBLE);
                mh.tag.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamStaffCellHolder holder, int position) {
        ParseUser user = null;
        // chooseList is read on every bind, so it must be assigned before the first row is bound;
        // a position contained in it marks that row's check as selected.
        holder.check.setSelected(chooseList.contains(position));
        switch (contentType){
            case Normal:
                holder.check.setVisibility(View.INVISIBLE);
                holder.join.setVisibility(View.INVISIBLE);
                holder.tag.setVisibility(View.VISIBLE);
                break;
            case Edit:
                holder.check.setVisibility(View.VISIBLE);
                holder.join.setVisibility(View.INVISIBLE);
                holder.tag.setVisibility(View.VISIBLE);
                break;
            case Search:
                holder.check.setVisibility(View.INVISIBLE);
                holder.join.setVisibility(View.VISIBLE);
                holder.tag.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Normal and Edit take the user from the TeamProfile at this position and label the tag by
        // its role, with Other reusing the staff background but keeping its own text. Search takes
        // the ParseUser directly and leaves the hidden tag untouched.
        switch (contentType) {
            case Normal:
            case Edit:
                TeamProfile data = mode.get(position);
                user = data.getStaff();
                switch (TeamProfile.fromRawValue(data.getRole())){
                    case Captin:
                        holder.tag.setText(TeamProfile.StaffRole.Captin.getDesc());
                        holder.tag.setBackground(captin);
                        break;
                    case Manager:
                        holder.tag.setText(TeamProfile.StaffRole.Manager.getDesc());
                        holder.tag.setBackground(manager);
                        break;
                    case Staff:
                        holder.tag.setText(TeamProfile.StaffRole.Staff.getDesc());
                        holder.tag.setBackground(staff);
                        break;
                    case Other:
                        holder.tag.setText(TeamProfile.StaffRole.Other.getDesc());
                        holder.tag.setBackground(staff);
                        break;
                    default:
                        break;
                }
                break;
            case Search:
                user = searchMode.get(position);
                break;
            default:
                break;

        }
        // Without an icon URL the head shows the placeholder, not a recycled holder's previous
        // image.
        if (user.getParseFile("icon") != null && user.getParseFile("icon").getUrl() != null) {
            Glide.with(ContextHolder.getContext()).load(user.getParseFile("icon").getUrl()).placeholder(R.drawable.touxiang_3x).
                    bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).
                    into(holder.head);
        } else {
            Glide.clear(holder.head);
            holder.head.setImageResource(R.drawable.touxiang_3x);
        }
        // Fields are joined with " / " in the order position, age, height in cm and weight in kg;
        // a missing string field shows up as the text null.
        String infos = user.getString("positionDesc") + " / " + "年龄" + String.valueOf(user.getInt("age")) + " / " + user.getString("tall") + "cm" + " / " + user.getString("weight") + "kg";
        holder.info.setText(infos);
        holder.name.setText(user.getString("nikername"));
        // Only the exact value "男" gets the male icon; every other value, or none, gets the
        // female one.
        if ("男".equals(user.getString("genderDesc")))
        holder.name.setCompoundDrawables(null, null, male, null);
            else
        holder.name.setCompoundDrawables(null, null, female, null);
    }
    @Override
    public int getItemCount() {
        // Counts only the list that matches contentType: for example, Search with 4 users gives 4
        // even if mode holds 10 profiles.
        int i =0;
        switch (contentType){
            case Normal:
            case Edit:
                if (mode != null)
                    i = mode.size();
                break;
            case Search:
                if (searchMode != null)
                    i =  searchMode.size();
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * Every row uses the same layout, so there is a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    /**
     * Removes from mode only, so it applies to Normal and Edit rows. notifyItemRemoved animates
     * that one row out, and each row after it moves up by one position.
     */
    public void remove(int index){
        mode.remove(index);
        notifyItemRemoved(index);
    }
}
