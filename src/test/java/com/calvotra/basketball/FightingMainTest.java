/*
 * Tests FightingMain, the list of published challenges, against the server, with stadiums at
 * random points and challenges at random minutes so that data from earlier runs rarely mixes in.
 * challenge turns a fixture order into a published challenge at a chosen time, and open starts the
 * list and moves it to that time with the picker, so the first rows belong to the test. The tests
 * cover the place filter, a challenge withdrawn after loading, answering with a picked team and
 * the message this leaves, a challenge without a team, badge rows in the team picker, and a player
 * without a team.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FightingMainTest {

    /** A published challenge of team's manager at the given time. */
    private static OrderCell challenge(TeamProfile team, StadiumModelInfo info, Date at) throws Exception {
        // The fixture order is paid and hosted by the team's staff user; the fields set below make
        // it a challenge of that team at the given time.
        OrderCell order = FightingFixtures.order(team.getStaff(), info, OrderCell.Status.Payed.getValue());
        order.setIsSendWar(1);
        order.setTeamInfo(team.getTeam());
        order.setTeamColor("红色");
        order.setBookingDateDigital(at);
        order.save();
        return order;
    }

    /** Opens the list from the minute of at, picked with the time picker. */
    private static FightingMain open(Date at) throws Exception {
        final FightingMain screen = Robolectric.buildActivity(FightingMain.class).setup().get();
        ServerTestSupport.waitFor(() -> screen.uiType != null && screen.adapter.getMode() != null); // from now
        TeamFixtures.click(screen.findViewById(R.id.booking_time_fight));
        screen.pickerTime.setTime(at);
        TeamFixtures.click(screen.findViewById(com.calvotra.pickerview.R.id.btnSubmit));
        // The wait ends once the first entry of the list is no earlier than the picked time.
        ServerTestSupport.waitFor(() -> !screen.adapter.getMode().get(0).getBookingDateDigital().before(at));
        return screen;
    }

    /**
     * A random minute from tomorrow on, within this year where it can: a minute that no challenge of earlier runs is
     * likely to hold.
     */
    private static Date someMinute() {
        // Whole minutes since the epoch, one day from now.
        long from = (System.currentTimeMillis() + FightingFixtures.DAY) / 60000;
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR), Calendar.DECEMBER, 31, 0, 0);
        // Minutes left until 31 December 00:00 of this year, but never fewer than 600. On 31
        // December at 12:00, from already lies past that point, so the span becomes ten hours
        // starting one day from now.
        long minutes = Math.max(600, end.getTimeInMillis() / 60000 - from);
        // Multiplying back by 60000 lands on a whole minute.
        return new Date((from + (long) (Math.random() * minutes)) * 60000);
    }

    @Test
    public void answersAChallengeWithMyTeamAndFiltersByPlace() throws Exception {
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("约战球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        TeamProfile host = TeamFixtures.team(TeamFixtures.unique("主队"), ServerTestSupport.newUser("主队经理"));
        Date at = someMinute();
        final OrderCell full = challenge(host, info, at);
        // One minute later than full, so full comes first in a list opened at at.
        final OrderCell half = challenge(host, info, new Date(at.getTime() + 60000));
        half.setFieldType(StadiumModelCell.FiledType.Half.getValue());
        half.setStadiumType(StadiumModelCell.StadiumType.Room.getValue());
        half.save();
        ParseUser me = ServerTestSupport.newUser("应战经理");
        TeamProfile mine = TeamFixtures.team(TeamFixtures.unique("客队"), me);

        final FightingMain screen = open(at);
        RecyclerView list = screen.findViewById(R.id.fight_team_list);
        assertEquals(full.getObjectId(), screen.adapter.getMode().get(0).getObjectId());
        View row = TeamFixtures.row(list, 0);
        assertEquals(host.getTeam().getTeamName(), TeamFixtures.text(row, R.id.name));
        assertEquals(info.getStadiumName(), TeamFixtures.text(row, R.id.stadium_name));
        // Full court, outdoor, with referee, and the team colour, taken from the fields that
        // challenge and the fixture order set.
        assertEquals("全场 | 室外 | 带裁判 | 红色", TeamFixtures.text(row, R.id.type));

        // half court, indoor
        FightingFixtures.placeMenu(screen, R.id.booking_place, R.id.stadium_type_half, R.id.stadium_type_room, R.id.stadium_sure);
        // With the half-court indoor filter, the full-court outdoor challenge drops out and half
        // becomes the first row.
        ServerTestSupport.waitFor(() -> screen.adapter.getMode().get(0).getObjectId().equals(half.getObjectId()));
        FightingFixtures.placeMenu(screen, R.id.booking_place, R.id.stadium_reset);
        // After the reset, both challenges return, with full again first by time.
        ServerTestSupport.waitFor(() -> screen.adapter.getMode().get(0).getObjectId().equals(full.getObjectId()));

        TeamFixtures.click(TeamFixtures.row(list, 0).findViewById(R.id.head));
        assertEquals(TeamInfo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The team page is handed its team through DataCenter.singleTeam.
        assertEquals(host.getTeam().getObjectId(), DataCenter.singleTeam.getObjectId());

        // the host released the other stadium after the list was loaded
        OrderCell released = ParseObject.createWithoutData(OrderCell.class, half.getObjectId());
        released.setStatus(OrderCell.Status.ReleaseStadium.getValue());
        released.save();
        // Row 1 is half; answering it finds the new status and is turned down with a toast.
        TeamFixtures.click(TeamFixtures.row(list, 1).findViewById(R.id.btn));
        ServerTestSupport.waitFor(() -> "应战订单已被对方取消，请刷新页面".equals(TeamFixtures.toast()));

        TeamFixtures.click(TeamFixtures.row(list, 0).findViewById(R.id.btn));
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("pickTeam") != null);
        Dialog pick = FightingFixtures.dialog(screen, "pickTeam");
        // me owns one team, so row 0 of the picker is mine.
        TeamFixtures.click(TeamFixtures.row((RecyclerView) pick.findViewById(R.id.list), 0));
        TeamFixtures.click(pick.findViewById(R.id.btn));
        ServerTestSupport.waitFor(() -> "您的应战申请已经通知对方，请等待回复".equals(TeamFixtures.toast()));
        // Exactly one message exists for this order, so the answer is saved only once.
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("order", full).count() == 1);
        InfoMessageModel message = ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("order", full).getFirst();
        // The message goes to the host's staff user and names my team as the sender.
        assertEquals(InfoMessageModel.InfoMessageType.JudgePeer.getValue(), message.getMessageType());
        assertEquals(host.getStaff().getObjectId(), message.getTo().getObjectId());
        assertEquals(mine.getObjectId(), message.getFromTeam().getObjectId());

        TeamFixtures.click(TeamFixtures.row(list, 0).findViewById(R.id.btn));
        // A second answer from the same team to the same challenge is refused.
        ServerTestSupport.waitFor(() -> "不能重复应战".equals(TeamFixtures.toast()));
    }

    @Test
    public void aChallengeWithoutTeamIsListedAndAnsweredWithABadgeOnlyWhereTheTeamHasOne() throws Exception {
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("约战球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        Date at = someMinute();
        OrderCell teamless = challenge(TeamFixtures.team(TeamFixtures.unique("主队"), ServerTestSupport.newUser("主队经理")), info, at);
        // Removing teamInfo leaves a challenge with no team, which is shown with an empty name and
        // a head that opens nothing.
        teamless.remove("teamInfo");
        teamless.save();
        ParseUser me = ServerTestSupport.newUser("应战经理");
        // me owns two teams, and only the second one has a badge image.
        TeamFixtures.team(TeamFixtures.unique("无徽队"), me);
        TeamProfile badged = TeamFixtures.team(TeamFixtures.unique("有徽队"), me);
        badged.getTeam().setBadge(TeamFixtures.photo());
        badged.getTeam().save();

        final FightingMain screen = open(at);
        RecyclerView list = screen.findViewById(R.id.fight_team_list);
        assertEquals("", TeamFixtures.text(TeamFixtures.row(list, 0), R.id.name));
        TeamFixtures.click(TeamFixtures.row(list, 0).findViewById(R.id.head));
        assertNull(shadowOf(screen).getNextStartedActivity());

        TeamFixtures.click(TeamFixtures.row(list, 0).findViewById(R.id.btn));
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("pickTeam") != null);
        TeamPickDialog pick = (TeamPickDialog) screen.getSupportFragmentManager().findFragmentByTag("pickTeam");
        // The test does not rely on the picker's order of teams. The badged team's row is worked
        // out from DataCenter.teamChooseMode: 0 if its first team has the badge, else 1.
        int withBadge = DataCenter.teamChooseMode.get(0).getTeam().getBadge() != null ? 0 : 1;
        final ImageView badge = TeamFixtures.row(pick.list, withBadge).findViewById(R.id.badge);
        // Waits until the badge image has loaded in place of the default duihui_3x drawable.
        ServerTestSupport.waitFor(() -> badge.getDrawable() != null && shadowOf(badge.getDrawable()).getCreatedFromResId() != R.drawable.duihui_3x);
        // the row reused for the team without a badge
        pick.adapter.onBindViewHolder((TeamChooseCellHolder) pick.list.getChildViewHolder(TeamFixtures.row(pick.list, withBadge)), 1 - withBadge);
        assertEquals(R.drawable.duihui_3x, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPlayerWithoutTeamIsAskedToCreateOne() throws Exception {
        StadiumModelInfo info = FightingFixtures.stadium(TeamFixtures.unique("约战球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit);
        Date at = someMinute();
        challenge(TeamFixtures.team(TeamFixtures.unique("主队"), ServerTestSupport.newUser("主队经理")), info, at);
        ParseUser player = ServerTestSupport.newUser("散客");
        // The player owns no team, so answering raises the OrderAlert that leads toward creating
        // one.
        player.put("infoIsOk", 0);
        player.save();

        // an incomplete profile may not create a team
        final FightingMain screen = open(at);
        TeamFixtures.click(TeamFixtures.row((RecyclerView) screen.findViewById(R.id.fight_team_list), 0).findViewById(R.id.btn));
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("OrderAlert") != null);
        // Kept so the next alert can be told apart from this one.
        final Fragment first = screen.getSupportFragmentManager().findFragmentByTag("OrderAlert");
        TeamFixtures.click(FightingFixtures.dialog(screen, "OrderAlert").findViewById(R.id.ok));
        assertEquals("请先完善您的个人信息", TeamFixtures.toast());
        // Nothing is started while infoIsOk is 0.
        assertNull(shadowOf(screen).getNextStartedActivity());

        player.put("infoIsOk", 1);
        player.save();
        TeamFixtures.click(TeamFixtures.row((RecyclerView) screen.findViewById(R.id.fight_team_list), 0).findViewById(R.id.btn));
        // Waits for a new alert fragment, not the first one, which is still registered under the
        // same tag.
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("OrderAlert") != null
                && screen.getSupportFragmentManager().findFragmentByTag("OrderAlert") != first);
        Dialog alert = FightingFixtures.dialog(screen, "OrderAlert");
        TeamFixtures.click(alert.findViewById(R.id.ok));
        // With infoIsOk set to 1, the ok button opens TeamEstablish and the alert is dismissed.
        assertEquals(TeamEstablish.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(alert.isShowing());
    }
}
