package com.calvotra.buttombar;

public interface BadgeDismissListener {
    // the user took away the badge of the tab at this position
    void onDismiss(int position);
}
