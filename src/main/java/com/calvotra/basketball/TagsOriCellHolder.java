/*
 * Shows one tag cell and lets the user act on it. A tap on the name label flips its selected state
 * and then passes the tapped view and the row's layout position to the shared TagsItemDelegate. A
 * layout that contains a newTag editor gets a hidden field whose Done key reports to the same
 * delegate, but only when the typed text is exactly three characters long.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotra.utils.ApplicationTipsTool;

public class TagsOriCellHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    TextView name;
    EditText newTag;

    private TagsItemDelegate clickListener;

    public void setClickListener(TagsItemDelegate clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setName(String value)
    {
        name.setText(value);
    }

    @Override
    public void onClick(View v)
    {
        // The selected state is flipped here, before the delegate hears of the click, so the
        // delegate already sees the new state.
        if (name.isSelected())
        {
            name.setSelected(false);
        }
        else
        {
            name.setSelected(true);
        }
        if (clickListener != null)
        {
            clickListener.onClick(v, getLayoutPosition());
        }
    }

    public TagsOriCellHolder(View cell)
    {
        super(cell);
        // newTag is found only in layouts that include R.id.newTag; otherwise it stays null and
        // the editor setup is skipped.
        newTag = (EditText)cell.findViewById(R.id.newTag);
        if (newTag != null)
        {
            // The editor starts hidden (GONE takes no space); making it visible is left to whoever
            // handles the delegate callback.
            newTag.setVisibility(View.GONE);
            newTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                    {
                        // The length counts UTF-16 chars, so "abc" passes while "ab" or "abcd"
                        // shows the tip and returns false, meaning the action is reported as not
                        // handled.
                        if (newTag.getText().length() != 3)
                        {
                            ApplicationTipsTool.show("请保持标签字数为3");
                            return false;
                        }
                        else {
                            if (clickListener != null) {
                                // clickListener is read when the key is pressed, not when the
                                // listener is built, so calling setClickListener after
                                // construction still takes effect.
                                clickListener.onClick(v, getLayoutPosition());
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // tag_name must exist in every layout this holder wraps, because its click listener is set
        // without a null check.
        name = (TextView)cell.findViewById(R.id.tag_name);
        name.setOnClickListener(this);
    }
}
