package com.calvotra.basketball;

import android.view.View;

/**
 * Buttons of the order receipt: check the order, or return.
 */
public interface OrderReceiptCallBack {
    void onCheck(View v);

    void onReturn(View v);
}
