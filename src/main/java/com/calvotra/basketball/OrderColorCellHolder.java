/*
 * Backs one tag cell: a name TextView that reports a click, and, when the inflated layout has one,
 * an EditText for typing a new tag. Both paths call the shared TagsItemDelegate with the cell's
 * layout position, so the delegate must work out which cell kind was used from that position or
 * view.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotra.utils.ApplicationTipsTool;

public class OrderColorCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    private TagsItemDelegate clickListener;
    TextView name;
    EditText newTag;

    public void setName(String value) {
        name.setText(value);
        name.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Selection is set on the first click and cleared only when a name is bound, so the
        // listener fires once per shown name.
        if (!name.isSelected()) {
            name.setSelected(true);
            if (null != clickListener) {
                clickListener.onClick(v,getLayoutPosition());
            }
        }
    }

    public OrderColorCellHolder(View itemView) {
        super(itemView);
        // newTag is null when the inflated layout has no R.id.newTag, and the setup below is then
        // skipped.
        newTag = (EditText) itemView.findViewById(R.id.newTag);
        if (null != newTag) {
            // It starts hidden, and nothing in this holder makes it visible.
            newTag.setVisibility(View.GONE);
            newTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Only exactly three characters are accepted; "ab" or "abcd" shows a tip
                        // and returns false, which leaves the done action to the editor's default
                        // handling.
                        if (newTag.getText().length() != 3) {
                            ApplicationTipsTool.show("请保持标签字数为3");
                        } else {
                            if (null != clickListener) {
                                clickListener.onClick(v,getLayoutPosition());
                            }
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        }

        name = (TextView) itemView.findViewById(R.id.tag_name);
        name.setOnClickListener(this);
    }
}
