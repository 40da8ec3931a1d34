/*
 * Callbacks for picking stadium and field values, then cancelling or confirming.
 */
package com.calvotra.basketball;

import android.view.View;

interface BookingTypeChoose{
    void onHandleStadium(int value);
    void onHandleField(int value);
    void onCancel(View view);
    void onYes(View view);
}
