package com.calvotra.loopview;

public interface OnItemSelectedListener {
    /**
     * 选择
     *
     * @param index
     */
    void onItemSelected(int index);
}
