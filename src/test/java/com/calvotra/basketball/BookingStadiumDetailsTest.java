/*
 * Opens BookingStadiumDetails in the state BookingMain leaves it, with DataCenter holding a
 * stadium's cells and tomorrow's date, then taps through the sub-stadium and slot sheets. The
 * first test checks the header, the photo pager and the bulletin, the toasts for steps taken out
 * of order, that a slot held by another paid order is hidden, and the unpaid OrderCell saved for
 * the current user. The second test deletes the picked cell before booking, then checks that the
 * photo carousel stops turning once the activity is destroyed.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumBulletinModel;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BookingStadiumDetailsTest {

    @Test
    public void booksAFreeSlotOfASubStadium() throws Exception {
        ParseUser other = ServerTestSupport.newUser("先订者");
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("详情球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        FightingFixtures.order(other, info, OrderCell.Status.Payed.getValue()); // holds 二号场 10:00-12:00 tomorrow
        ParseFile a = new ParseFile("a.png", new byte[]{1, 2, 3});
        ParseFile b = new ParseFile("b.png", new byte[]{4, 5, 6});
        a.save();
        b.save();
        info.setStadiumImages(Arrays.asList(a, b));
        info.save();
        StadiumBulletinModel bulletin = new StadiumBulletinModel();
        bulletin.put("stadium", info);
        bulletin.put("title", "通知");
        bulletin.put("content", "周末场地维护");
        bulletin.save();
        // This user is created after other, and the saved order is asserted below to be hosted by
        // this user, so the newest user is the one the screen books as.
        ParseUser me = ServerTestSupport.newUser("订场人");
        // cells() sorts by subName, and 一号场 sorts before 二号场 (U+4E00 before U+4E8C), so sheet item
        // 1 below is 二号场.
        DataCenter.bookingStadiums = FightingFixtures.cells(info);
        DataCenter.bookingDate = FightingFixtures.day(new Date(System.currentTimeMillis() + FightingFixtures.DAY));

        final BookingStadiumDetails screen = Robolectric.buildActivity(BookingStadiumDetails.class).setup().get();
        assertEquals(info.getStadiumName(), screen.stadiumName.getText().toString());
        assertEquals("010-12345678", screen.stadiumPhone.getText().toString());
        // The two saved images give two pager pages.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
        // The bulletin shows as its title, a colon and its content once it has been fetched.
        ServerTestSupport.waitFor(() -> screen.orderType != null && screen.ad.getText().toString().equals("通知: 周末场地维护"));

        TeamFixtures.click(screen.findViewById(R.id.bookingBtn));
        assertEquals("您还未选择预订时段", TeamFixtures.toast());
        // Choosing a time is refused until a sub-stadium has been picked.
        TeamFixtures.click(screen.findViewById(R.id.game_time));
        assertEquals("请先选择场地", TeamFixtures.toast());

        TeamFixtures.click(screen.findViewById(R.id.subStadiumTouch));
        FightingFixtures.pickFromSheet(1);
        assertEquals("二号场", screen.subStadiumName.getText().toString());
        // 二号场 is a full court, so only the full-court mark shows.
        assertEquals(View.VISIBLE, screen.stadiumFull.getVisibility());
        assertEquals(View.GONE, screen.stadiumHalf.getVisibility());
        // the slot taken by the other order is not offered
        ServerTestSupport.waitFor(() -> screen.menu.equals(Collections.singletonList("14:00-16:00")));

        TeamFixtures.click(screen.findViewById(R.id.game_time));
        // Item 0 is now the only free slot, 14:00-16:00.
        FightingFixtures.pickFromSheet(0);
        TeamFixtures.click(screen.findViewById(R.id.bookingBtn));
        assertEquals(OrderConfirm.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DataCenter.OrderUIType.Person, DataCenter.bookingOrderUIType);
        OrderCell saved = ParseQuery.getQuery(OrderCell.class).get(DataCenter.bookingOrder.getObjectId());
        assertEquals(me.getObjectId(), saved.getHost().getObjectId());
        assertEquals("二号场", saved.getSubStadiumName());
        assertEquals("14:00-16:00", saved.getBookingSegment());
        // The price and the sub-stadium come from the cell, and the new order starts unpaid.
        assertEquals("200", saved.getPrice());
        assertEquals(OrderCell.Status.NoPay.getValue(), saved.getStatus());
    }

    @Test
    public void aWithdrawnSlotIsNotBookedAndTheCarouselStopsWithTheScreen() throws Exception {
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("撤场球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        info.setStadiumImages(Arrays.asList(TeamFixtures.photo(), TeamFixtures.photo()));
        info.save();
        ServerTestSupport.newUser("订场人");
        DataCenter.bookingStadiums = FightingFixtures.cells(info);
        DataCenter.bookingDate = FightingFixtures.day(new Date(System.currentTimeMillis() + FightingFixtures.DAY));
        ActivityController<BookingStadiumDetails> controller = Robolectric.buildActivity(BookingStadiumDetails.class).setup();
        final BookingStadiumDetails screen = controller.get();
        ServerTestSupport.waitFor(() -> screen.orderType != null);
        TeamFixtures.click(screen.findViewById(R.id.subStadiumTouch));
        FightingFixtures.pickFromSheet(1);
        // There are no other orders here, so both of the cell's slots are offered.
        ServerTestSupport.waitFor(() -> screen.menu.size() == 2);
        TeamFixtures.click(screen.findViewById(R.id.game_time));
        FightingFixtures.pickFromSheet(0);

        // the stadium withdrew the slot's cell meanwhile
        DataCenter.bookingStadium.delete();
        TeamFixtures.click(screen.findViewById(R.id.bookingBtn));
        assertEquals("场馆方已经取消此时段，请退出页面重新选择场地", TeamFixtures.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        controller.pause().stop().destroy();
        // A one-element array lets the anonymous listener change the count.
        final int[] turns = {0};
        screen.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        // The listener is added only after destroy, so any page turn counted here would come from
        // a carousel still running.
        final long gone = System.currentTimeMillis();
        ServerTestSupport.waitFor(() -> System.currentTimeMillis() > gone + 6500); // two periods of the carousel
        assertEquals(0, turns[0]);
    }
}
