/*
 * Implemented by screens that react when StadiumInfoAdapter or TeamPhotoCellHolder reports a
 * tapped cell.
 */
package com.calvotra.basketball;

import android.view.View;

/**
 * 列表项点击回调：view 为被点击的视图，position 为其所在位置
 */
public interface TagsItemDelegate {
    void onClick(View view, int position);
}
