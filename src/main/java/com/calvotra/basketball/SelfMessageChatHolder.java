package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row of SelfMessageChatAdapter (self_message_chat_cell); a tap on the row goes to the click listener.
 */
public class SelfMessageChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

    public SelfMessageChatHolder(View cell) {
        super(cell);
        cell.setOnClickListener(this);
    }
}
