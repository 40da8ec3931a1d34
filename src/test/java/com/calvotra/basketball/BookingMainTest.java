/*
 * Drives BookingMain against the server, with stadiums placed at a random point that is fed in as
 * the device location through the amap.location property. The first test walks through the
 * pending-order alert, a date pick, the place filter and its reset, and the tap that hands the
 * stadium's cells and date to BookingStadiumDetails through DataCenter. The second test stops the
 * screen before the pending order is found and gets the alert only after the screen returns, then
 * books a day of next year.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingMainTest {

    /**
     * Clears the faked location and the static search point, so later tests start without them.
     */
    @After
    public void forgetTheLocation() {
        System.clearProperty("amap.location");
        DataCenter.searchPoint = null;
    }

    /**
     * Object ids of the stadiums the adapter holds, or an empty list before the first load, so
     * waits can poll it before any data arrives.
     */
    private static List<String> shown(BookingMain screen) {
        List<String> ids = new ArrayList<>();
        if (screen.adapter.getMode() != null) {
            for (StadiumModelInfo info : screen.adapter.getMode()) {
                ids.add(info.getObjectId());
            }
        }
        return ids;
    }

    @Test
    public void findsStadiumsOfADayWithThePlaceFilterAndAsksToPayAPendingOrder() throws Exception {
        ParseUser me = ServerTestSupport.newUser("订场人");
        ParseGeoPoint here = FightingFixtures.somewhere();
        System.setProperty("amap.location", here.getLatitude() + "," + here.getLongitude());
        // The cell window ends an hour past one day from now, so the time picked below, one day
        // after a moment a few seconds later, still lies inside it.
        long open = FightingFixtures.DAY + 3600000; // the list is looked at for tomorrow
        StadiumModelInfo both = FightingFixtures.stadium(TeamFixtures.unique("全能球馆"), here, DepositType.NoDesposit, open);
        // This stadium has only a half-court indoor cell, so the full-court outdoor filter drops
        // it, while both keeps its 二号场.
        StadiumModelInfo halfRoom = FightingFixtures.info(TeamFixtures.unique("半场球馆"), here, DepositType.NoDesposit);
        FightingFixtures.cell(halfRoom, "一号场", StadiumModelCell.FiledType.Half, StadiumModelCell.StadiumType.Room, "80", open);
        // An unpaid order of this user is what makes the screen raise the OrderAlert on start.
        FightingFixtures.order(me, both, OrderCell.Status.NoPay.getValue());

        final BookingMain screen = Robolectric.buildActivity(BookingMain.class).setup().get();
        ServerTestSupport.waitFor(() -> screen.adapter.getMode() != null
                && screen.getSupportFragmentManager().findFragmentByTag("OrderAlert") != null);
        // The search point comes from the property set above; 1e-9 allows for double rounding.
        assertEquals(here.getLatitude(), DataCenter.searchPoint.getLatitude(), 1e-9);

        Dialog alert = FightingFixtures.dialog(screen, "OrderAlert");
        assertEquals("当前有未完成支付订单，是否继续", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        TeamFixtures.click(alert.findViewById(R.id.ok));
        assertEquals("到我的-消息-订单消息中完成支付", TeamFixtures.toast());

        // tomorrow, from the date picker
        Date tomorrow = new Date(System.currentTimeMillis() + FightingFixtures.DAY);
        TeamFixtures.click(screen.findViewById(R.id.booking_time));
        screen.pickerTime.setTime(tomorrow);
        TeamFixtures.click(screen.findViewById(com.calvotra.pickerview.R.id.btnSubmit));
        ServerTestSupport.waitFor(() -> shown(screen).contains(both.getObjectId()) && shown(screen).contains(halfRoom.getObjectId()));

        FightingFixtures.placeMenu(screen, R.id.booking_more, R.id.stadium_type_full, R.id.stadium_type_wild, R.id.stadium_sure);
        ServerTestSupport.waitFor(() -> !shown(screen).contains(halfRoom.getObjectId()));
        assertTrue(shown(screen).contains(both.getObjectId()));

        // reset drops the picks
        FightingFixtures.placeMenu(screen, R.id.booking_more, R.id.stadium_reset);
        ServerTestSupport.waitFor(() -> shown(screen).contains(halfRoom.getObjectId()));

        // tapping the stadium hands its cells and the day on
        RecyclerView list = screen.findViewById(R.id.stadiumList);
        // Scrolling first lets the list lay out that position before its row view is fetched.
        int position = shown(screen).indexOf(both.getObjectId());
        list.scrollToPosition(position);
        View row = TeamFixtures.row(list, position);
        assertEquals(both.getStadiumName(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        TeamFixtures.click(row);
        assertEquals(BookingStadiumDetails.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Two, because stadium() saves two cells for this stadium.
        assertEquals(2, DataCenter.bookingStadiums.size());
        // day() formats the date as yyyy年M月d日, and the screen is expected to store the same
        // string.
        assertEquals(FightingFixtures.day(tomorrow), DataCenter.bookingDate);
    }

    @Test
    public void asksToPayOnlyOnReturnAndBooksADayOfNextYear() throws Exception {
        ParseUser me = ServerTestSupport.newUser("订场人");
        // A 400-day window always covers 10 January of next year, which is at most 375 days away
        // (counting from 1 January of this year).
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("明年球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit, 400 * FightingFixtures.DAY);
        FightingFixtures.order(me, info, OrderCell.Status.NoPay.getValue());

        // left before the pending order is found
        ActivityController<BookingMain> controller = Robolectric.buildActivity(BookingMain.class).create().start().resume().pause().stop();
        final BookingMain screen = controller.get();
        final long left = System.currentTimeMillis();
        // Waits one second past the list load, so the lookup has had time to finish while the
        // screen is stopped.
        ServerTestSupport.waitFor(() -> screen.adapter.getMode() != null && System.currentTimeMillis() > left + 1000);
        controller.start().resume();
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("OrderAlert") != null);
        TeamFixtures.press(screen, "OrderAlert", R.id.cancel);

        Calendar january = Calendar.getInstance();
        // Calendar.set keeps the current time of day, so this is 10 January of next year at the
        // present hour.
        january.set(january.get(Calendar.YEAR) + 1, Calendar.JANUARY, 10);
        TeamFixtures.click(screen.findViewById(R.id.booking_time));
        screen.pickerTime.setTime(january.getTime());
        TeamFixtures.click(screen.findViewById(com.calvotra.pickerview.R.id.btnSubmit));
        ServerTestSupport.waitFor(() -> shown(screen).contains(info.getObjectId()));
        RecyclerView list = screen.findViewById(R.id.stadiumList);
        list.scrollToPosition(shown(screen).indexOf(info.getObjectId()));
        TeamFixtures.click(TeamFixtures.row(list, shown(screen).indexOf(info.getObjectId())));
        assertEquals(FightingFixtures.day(january.getTime()), DataCenter.bookingDate);
    }
}
