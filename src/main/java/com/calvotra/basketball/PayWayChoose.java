package com.calvotra.basketball;

import com.calvotra.basketball.mode.OrderCell;

/**
 * Called with the pay way picked in PayWayPickDialog.
 */
interface PayWayChoose {
    void onCheck(OrderCell.PayWayType payWay);
}
