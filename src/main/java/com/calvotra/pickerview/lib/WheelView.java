/*
 * Wraps NumberPicker so a wheel is driven by item positions, which are the same numbers as the
 * picker's values. setAdapter turns each item into a display string with the label appended and
 * sets the picker's range to 0 through count - 1. The value-change callback reports the new
 * position to the OnItemSelectedListener.
 */
package com.calvotra.pickerview.lib;

import android.content.Context;
import android.widget.NumberPicker;

import com.calvotra.pickerview.adapter.WheelAdapter;
import com.calvotra.pickerview.listener.OnItemSelectedListener;
import com.calvotra.pickerview.model.IPickerViewData;

/**
 * @desc：滚轮 — a framework NumberPicker showing the items of a WheelAdapter (IPickerViewData items by their
 * getPickerViewText(), others by their text) followed by the label. An empty adapter shows one blank row.
 */
public class WheelView extends NumberPicker {
    private String label = "";
    private boolean cyclic;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        super(context);
        // Keeps the picker's text field from taking focus, so it cannot be edited by keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    // Fires for user scrolls; setCurrentItem goes through setValue and does not
                    // reach here.
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Also kept in a field, because setAdapter applies wrapping again after each range change.
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        // Covers the empty adapter, where the loop does not run and the single row stays blank.
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            texts[i] = (item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item)) + label;
        }
        // Cleared first so the old strings and the new range never disagree while the range
        // changes, for example when moving from 31 days to 30.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
