package com.calvotra.pickerview.listener;

/**
 * @desc：item点击事件监听
 */
public interface OnItemSelectedListener {

    /**
     * listener of toggle
     *
     * @param index which index of the array has been selected by user or wheelview stops scrolling, [0,array.length)
     */
    void onItemSelected(int index);
}
