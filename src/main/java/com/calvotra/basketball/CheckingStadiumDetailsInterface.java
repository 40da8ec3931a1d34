/*
 * Receives clicks from bulletin rows and reports a boolean state.
 */
package com.calvotra.basketball;

import android.view.View;

interface CheckingStadiumDetailsInterface {
    void onClick(View v);
    boolean getState();
}
