/*
 * Exercises the team game details screen for a booked game of the host team: showing it, inviting
 * an opponent, cancelling, hiding a bulletin and uploading the score. Each test calls start, which
 * builds users, teams, a stadium, an order and one bulletin on the local server. start then hands
 * the order and host team to the screen through DataCenter before the activity is built. Results
 * are checked on the screen and by polling the server with ParseQuery until the expected rows
 * appear.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TeamGameDetailsTest {
    TeamGameDetails screen;
    OrderCell order;
    TeamCell host;
    TeamCell peer;
    ParseUser member;

    /** My booked game days from today at 10:00-12:00 (negative: past), with its newest bulletin of type state. */
    void start(int days, TeamBulletinModel.BulletinContentType state, boolean peerPaid) throws Exception {
        DataCenter.clear();
        member = TeamFixtures.user("队员己");
        ParseUser peerManager = TeamFixtures.user("对手经理");
        peer = TeamFixtures.team(TeamFixtures.unique("客队"), peerManager).getTeam();
        // Signed up last, so this manager is the logged-in user when the screen opens, while
        // member stays an ordinary Staff member of host.
        ParseUser me = TeamFixtures.user("经理");
        host = TeamFixtures.team(TeamFixtures.unique("主队"), me).getTeam();
        TeamFixtures.member(host, member, TeamProfile.StaffRole.Staff);
        StadiumModelInfo stadium = new StadiumModelInfo();
        stadium.setStadiumName("体育馆");
        stadium.setAddress("人民路1号");
        // With days 3 the booking is three days ahead at 10:00; with -2 it is two days back, which
        // puts the game in the past.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, days);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        order = new OrderCell();
        order.setMainStadiumInfo(stadium);
        order.setSubStadiumName("1号场");
        order.setFieldTypeDesc("全场");
        order.setTeamInfo(host);
        order.setHost(me);
        order.setTeamColor("红色");
        order.setIsSendWar(1);
        order.setStatus(OrderCell.Status.Payed.getValue());
        order.setBookingDate(new SimpleDateFormat("yyyy年M月d日").format(start.getTime()));
        order.setBookingSegment("10:00--12:00");
        order.setBookingDateDigital(start.getTime());
        // Only with peerPaid does the order get an opponent team whose status is Payed; without it
        // the game has no opponent yet.
        if (peerPaid) {
            order.setPeer(peerManager);
            order.setTeamPeerInfo(peer);
            order.setPeerStatus(OrderCell.Status.Payed.getValue());
        }
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setTeam(host);
        bulletin.setOrder(order);
        bulletin.setTitle(state.getDesc());
        bulletin.setContentType(state.getValue());
        // Saving the bulletin also saves the new order, stadium and team objects it points to, as
        // Parse saves unsaved nested objects, so order gets its objectId here.
        bulletin.save();
        DataCenter.orderFromBulletin = order;
        DataCenter.singleTeam = host;
        screen = Robolectric.buildActivity(TeamGameDetails.class).setup().get();
    }

    @Test
    public void showsComingGameAndInvitesAnOpponent() throws Exception {
        start(3, TeamBulletinModel.BulletinContentType.GameInfo, false);
        assertEquals(host.getTeamName(), screen.teamAName.getText().toString());
        assertEquals("体育馆-1号场", screen.gameDetailsStadiumName.getRightTextString().toString());
        waitFor(() -> screen.bulletinAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.invitePanel.getVisibility());
        assertEquals(View.VISIBLE, screen.leftBtn.getVisibility());

        TeamFixtures.click(screen.leftBtn);
        assertEquals(TeaminvitingPeer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelsTheGameAndTellsTheTeam() throws Exception {
        start(3, TeamBulletinModel.BulletinContentType.GameInfo, false);
        waitFor(() -> screen.bulletinAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.rightBtn.getVisibility());
        TeamFixtures.click(screen.rightBtn);
        // Confirms the OrderAlert dialog; press idles the main looper first so the dialog fragment
        // is attached.
        TeamFixtures.press(screen, "OrderAlert", R.id.ok);
        assertEquals("已取消比赛", TeamFixtures.toast());

        // The cancel is checked on the server: the order released, one CancelGame message to the
        // member and one Cancel bulletin for the order.
        waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatus() == OrderCell.Status.ReleaseStadium.getValue()
                && ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("to", member).whereEqualTo("order", order)
                        .whereEqualTo("messageType", InfoMessageModel.InfoMessageType.CancelGame.getValue()).count() == 1
                && ParseQuery.getQuery(TeamBulletinModel.class).whereEqualTo("order", order)
                        .whereEqualTo("contentType", TeamBulletinModel.BulletinContentType.Cancel.getValue()).count() == 1);
    }

    @Test
    public void anUnpaidPeersOnlyBulletinLeavesTheListEmpty() throws Exception {
        // The bulletin is of type PeerDone while the order's peer is set without a Payed peer
        // status; the screen rebuilt after order.save() must load its bulletins and show none.
        start(3, TeamBulletinModel.BulletinContentType.PeerDone, false);
        order.setPeer(member);
        order.save();
        screen = Robolectric.buildActivity(TeamGameDetails.class).setup().get();
        // A non-null mode marks that loading has ended, since an item count of 0 would already
        // hold before it.
        waitFor(() -> screen.bulletinAdapter.getMode() != null);
        assertEquals(0, screen.bulletinAdapter.getItemCount());
    }

    @Test
    public void uploadsTheScoreAfterTheGame() throws Exception {
        // Two days back with a paid opponent, so the left button offers score upload.
        start(-2, TeamBulletinModel.BulletinContentType.EndGame, true);
        waitFor(() -> screen.bulletinAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.leftBtn.getVisibility());
        assertEquals("上传比分", screen.leftBtn.getText().toString());

        TeamFixtures.click(screen.leftBtn);
        TeamFixtures.press(screen, "scoreUpload", R.id.btn);
        // An empty score is refused with a tip, and the dialog stays open for the second press.
        assertEquals("请输入比分", TeamFixtures.toast());
        TeamScoreUpload dialog = (TeamScoreUpload) screen.getSupportFragmentManager().findFragmentByTag("scoreUpload");
        ((EditText) dialog.getDialog().findViewById(R.id.score)).setText("3");
        TeamFixtures.press(screen, "scoreUpload", R.id.btn);

        // Only the score field is filled, so the expected bulletin reads host 3 against peer 0 in
        // the host:score:peer:score form.
        final String content = host.getTeamName() + ":3:" + peer.getTeamName() + ":0";
        waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getHostScore() == 3
                && ParseQuery.getQuery(TeamBulletinModel.class).whereEqualTo("order", order).whereEqualTo("content", content).count() == 1);

        // the server counts the played game for both teams: their pages read 1场
        for (final TeamCell team : Arrays.asList(host, peer)) {
            waitFor(() -> ParseQuery.getQuery(TeamCell.class).get(team.getObjectId()).getGameRound() == 1);
            // Refetched from the server, since the local TeamCell was saved before the game round
            // was counted.
            DataCenter.singleTeam = ParseQuery.getQuery(TeamCell.class).get(team.getObjectId());
            assertEquals("1场", TeamFixtures.text(Robolectric.setupActivity(TeamInfo.class).getWindow().getDecorView(), R.id.round));
        }
    }
}
