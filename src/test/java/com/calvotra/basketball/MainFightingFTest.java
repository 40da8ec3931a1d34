/*
 * Tests the fighting tab fragment, hosted in a plain AppCompatActivity. It loads a weather
 * summary, a count of open games, and the stadiums near DataCenter.searchPoint into a
 * RecyclerView, and its rows and buttons start the booking and fighting screens. searchPoint is
 * static and shared, so the @After hook resets it after each test. The second test removes the
 * fragment before its queries return and checks that nothing brings its view back.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.WeatherModel;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainFightingFTest {

    /**
     * Without this reset, a location set here would carry into any later test in the same run that
     * reads DataCenter.searchPoint.
     */
    @After
    public void forgetTheLocation() {
        DataCenter.searchPoint = null;
    }

    @Test
    public void showsWeatherSummariesAndStadiumsNearTheLastLocation() throws Exception {
        ServerTestSupport.newUser("订场人");
        WeatherModel weather = new WeatherModel();
        weather.setDegree("26");
        weather.setWeather_desc("晴");
        weather.setHumidity_desc("湿度40%");
        weather.save();
        ParseGeoPoint here = FightingFixtures.somewhere();
        // A stadium at a second somewhere() point is left out of the list, which the size check of
        // 1 below relies on.
        FightingFixtures.stadium(TeamFixtures.unique("远处球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        StadiumModelInfo near = FightingFixtures.stadium(TeamFixtures.unique("近处球馆"), here, DepositType.NoDesposit);
        DataCenter.searchPoint = here; // as BookingMain stores it

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final MainFightingF tab = new MainFightingF();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // The adapter data and the two summary texts answer separately, so the wait covers all
        // three before anything is read.
        ServerTestSupport.waitFor(() -> tab.adapter.getMode() != null
                && tab.fightingDymaticDesc.getText().toString().startsWith("还有")
                && tab.bookingDymaticDesc.getText().toString().endsWith("家"));
        // Compares with whatever WeatherModel the server returns first, not necessarily the one
        // saved above.
        WeatherModel first = ParseQuery.getQuery(WeatherModel.class).getFirst();
        assertEquals(first.getDegree(), tab.WeatherNumber.getText().toString());
        assertTrue(tab.fightingDymaticDesc.getText().toString().matches("还有\\d+场比赛可以应战"));
        assertEquals(1, tab.adapter.getMode().size());
        assertEquals(near.getObjectId(), tab.adapter.getMode().get(0).getObjectId());

        RecyclerView list = tab.stadium;
        TextView name = TeamFixtures.row(list, 0).findViewById(R.id.name);
        assertEquals(near.getStadiumName(), name.getText().toString());
        TeamFixtures.click(TeamFixtures.row(list, 0));
        assertEquals(BookingStadiumDetails.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The row click also leaves the stadium list and today's day in DataCenter for the details
        // screen.
        assertEquals(2, DataCenter.bookingStadiums.size());
        assertEquals(FightingFixtures.day(new Date()), DataCenter.bookingDate);

        TeamFixtures.click(host.findViewById(R.id.booking_button_layout));
        assertEquals(BookingMain.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        TeamFixtures.click(host.findViewById(R.id.fighting_button_laylout));
        assertEquals(FightingMain.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabLeftBeforeItsQueriesReturnIsLeftAlone() throws Exception {
        ServerTestSupport.newUser("订场人");
        FightingFixtures.stadium(TeamFixtures.unique("推荐球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final MainFightingF tab = new MainFightingF();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Removed in the same frame as it was added, so every query is still in flight when the
        // view is destroyed.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();

        final long left = System.currentTimeMillis();
        // Waits for the adapter data plus one more second, so late callbacks have had time to run;
        // a null view afterwards shows that none of them recreated it.
        ServerTestSupport.waitFor(() -> tab.adapter.getMode() != null && System.currentTimeMillis() > left + 1000);
        assertNull(tab.getView());
    }
}
