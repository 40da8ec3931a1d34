/*
 * Supplies a RecyclerView with one photo cell per ParseFile in the list given to setMode, and
 * loads each URL as a circle-cropped image. In Edit content type, one extra cell of view type 1
 * follows the files and is left unbound, so the count is the list size plus one. In Normal, the
 * count equals the list size. Every holder created gets the current click listener, so
 * setClickListener must come before cells are created.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.parse.ParseFile;
import com.calvotra.utils.ContextHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamStaffSelfAdapter extends RecyclerView.Adapter<TeamPhotoCellHolder> {
    enum ContentType {
        Normal,
        Edit,
    }
    private TagsItemDelegate clickListener;
    /**
     * Stays null until setContentType is called; null is treated as Normal by getItemCount and
     * getItemViewType.
     */
    ContentType contentType;
    List<ParseFile> mode;

    public void setContentType(ContentType type){
        contentType = type;
    }
    public ContentType getContentType(){
        return contentType;
    }

    public void setMode(List<ParseFile> mode){
        this.mode = mode;
        notifyDataSetChanged();
    }
    List<ParseFile> getMode(){return mode;}
    /**
     * Needs a non-null list and an index in range; the removal is reported to the RecyclerView so
     * only that row leaves.
     */
    public  void removeItem(int index){
        mode.remove(index);
        notifyItemRemoved(index);
    }
    public void setClickListener(TagsItemDelegate listener){clickListener = listener;}

    public TeamStaffSelfAdapter(){

    }
    @Override
    public TeamPhotoCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_photos,null);
        TeamPhotoCellHolder mh = new TeamPhotoCellHolder(v);
        mh.setClickListener(clickListener);
        return mh;
    }

    @Override
    public void onBindViewHolder(TeamPhotoCellHolder holder, int position) {
        // view type 1 is the trailing "add" cell in edit mode
        if(getItemViewType(position)==1){
            return;
        }
        // A file with no URL gets no image load call.
        if(mode.get(position).getUrl() != null) {
            Glide.with(ContextHolder.getContext()).load(mode.get(position).getUrl()).placeholder(R.drawable.touxiang_3x).bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).into(holder.photo);
        }

    }

    @Override
    public int getItemCount() {
        // Example: Edit with three files gives 4 cells, Edit with no list gives 1 (only the add
        // cell), and Normal with no list gives 0.
        return contentType == ContentType.Edit ? mode != null ?mode.size() + 1:1
                : mode!=null? mode.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        if(contentType==ContentType.Edit){
            // In Edit with a list of size 3, positions 0–2 are files (type 0) and position 3 is
            // the add cell (type 1); with a null list every position is type 1.
            if(mode != null && position!=mode.size()){
                return 0;
            }
            return 1;
        }
        return 0;
    }
 }
