package com.calvotra.basketball;

/**
 * The bookable stadiums of BookingMain: StadiumInfoAdapter's rows in the vertical cell, which also shows the
 * address.
 */
public class StadiumInfoBookingAdapter extends StadiumInfoAdapter {
    public StadiumInfoBookingAdapter() {
        cellLayout = R.layout.stadium_info_booking_cell;
    }
}
