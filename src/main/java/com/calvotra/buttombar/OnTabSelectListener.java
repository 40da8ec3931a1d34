/*
 * Receives ButtomBar tab selections; ButtomBar never calls onClickMiddle.
 */
package com.calvotra.buttombar;

import android.view.View;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    void onClickMiddle(View middleBtn);
}
