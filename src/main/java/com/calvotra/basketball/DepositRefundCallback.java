/*
 * Handles the result of a deposit lookup: when at least one record comes back, only the first is
 * set to the Fail status and description and saved in the background; a null or empty list changes
 * nothing.
 */
package com.calvotra.basketball;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.calvotra.basketball.mode.StadiumDesposit;

import java.util.List;

class DepositRefundCallback implements FindCallback<StadiumDesposit> {
    @Override
    public void done(List<StadiumDesposit> objects, ParseException e) {
        if(objects == null || objects.size() == 0){
            return;
        }else{
            StadiumDesposit cell = objects.get(0);
            cell.setStatus(StadiumDesposit.Status.Fail.getValue());
            cell.setStatusDesc(StadiumDesposit.Status.Fail.getDesc());
            cell.saveInBackground();
        }
    }
}
