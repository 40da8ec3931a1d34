/*
 * Builds list rows from the self_message_chat_cell layout and gives each row holder the click
 * listener; getItemCount returns 0, so no rows are ever created or bound.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SelfMessageChatAdapter extends RecyclerView.Adapter<SelfMessageChatHolder> {

    private TagsItemDelegate clickListener;

    /**
     * Set this before rows are created, since each holder takes the listener when
     * onCreateViewHolder builds it.
     */
    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SelfMessageChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.self_message_chat_cell,null);
        SelfMessageChatHolder mh = new SelfMessageChatHolder(v);
        mh.setClickListener(clickListener);

        return mh;


    }

    @Override
    public void onBindViewHolder(SelfMessageChatHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

}
