/*
 * Tests the message centre SelfInformPanel against the test server. Each test saves
 * InfoMessageModel records between two users about one team, opens the panel, taps a row's button,
 * and polls the server for the orders, memberships and messages that the answer should leave.
 * @Before creates other and me and one saved team for every test, and profile(), order() and
 * message() build on that shared state. open() waits until the adapter holds the expected number
 * of messages, so message() must run before it. Some tests instead bind rows by hand to check what
 * a reused row shows.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.InfoMessageModel.InfoMessageType;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelfInformPanelTest {

    private ParseUser other;
    private ParseUser me;
    private TeamCell team;

    @Before
    public void usersAndTeam() throws ParseException {
        other = ServerTestSupport.newUser("对方");
        me = ServerTestSupport.newUser("我");
        team = new TeamCell();
        team.setTeamName("火箭");
        team.save();
    }

    private TeamProfile profile(ParseUser staff) throws ParseException {
        TeamProfile profile = new TeamProfile();
        profile.setTeam(team);
        profile.setStaff(staff);
        profile.save();
        return profile;
    }

    /**
     * Returns an unsaved order. It reaches the server when message() saves the info that points to
     * it, and later queries by its id rely on that.
     */
    private OrderCell order(ParseUser host) {
        StadiumModelInfo stadium = new StadiumModelInfo();
        stadium.setStadiumName("体育馆");
        OrderCell order = new OrderCell();
        order.setHost(host);
        order.setTeamInfo(team);
        order.setMainStadiumInfo(stadium);
        order.setStatus(OrderCell.Status.NoPay.getValue());
        return order;
    }

    private InfoMessageModel message(InfoMessageType type, ParseUser from, ParseUser to, TeamProfile fromTeam, OrderCell order) throws ParseException {
        InfoMessageModel info = new InfoMessageModel();
        info.setMessageType(type.getValue());
        info.setFrom(from);
        info.setTo(to);
        // fromTeam is optional: team invitations and applications pass null.
        if (fromTeam != null) {
            info.setFromTeam(fromTeam);
        }
        info.setOrder(order);
        info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
        info.save();
        return info;
    }

    private SelfInformPanel open(final int messages) throws Exception {
        final SelfInformPanel panel = Robolectric.setupActivity(SelfInformPanel.class);
        // The adapter fills asynchronously, so its count is polled. Idling afterwards lets the
        // list lay out rows so that findViewHolderForAdapterPosition finds them.
        ServerTestSupport.waitFor(() -> panel.adapter.getItemCount() == messages);
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /** Opens the message centre and taps the action button of its only message. */
    private SelfInformPanel answer() throws Exception {
        SelfInformPanel panel = open(1);
        ((SelfInformHolder) panel.inform_list.findViewHolderForAdapterPosition(0)).actionBtn.performClick();
        return panel;
    }

    private static String opened(SelfInformPanel panel) {
        // getNextStartedActivity removes the intent it returns; tests that wait with
        // peekNextStartedActivity leave that intent for this call.
        return shadowOf(panel).getNextStartedActivity().getComponent().getClassName();
    }

    private int staffOfTeam(ParseUser staff) throws ParseException {
        // Counts the membership records that link the shared team to one user; 1 means that user
        // joined once.
        return ParseQuery.getQuery(TeamProfile.class).whereEqualTo("team", team).whereEqualTo("staff", staff).count();
    }

    @Test
    public void answeringAGameInvitationTakesThePeerPlaceAndOpensTheOrder() throws Exception {
        TeamProfile mine = profile(me);
        OrderCell order = order(other);
        message(InfoMessageType.InviteGame, other, me, mine, order);

        SelfInformPanel panel = answer();

        // Once the next screen has started, the order must hold me as peer with peer status NoPay,
        // and the shared booking UI type must be Response.
        ServerTestSupport.waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
        OrderCell saved = ParseQuery.getQuery(OrderCell.class).get(order.getObjectId());
        assertEquals(me.getObjectId(), saved.getPeer().getObjectId());
        assertEquals(OrderCell.Status.NoPay.getValue(), saved.getPeerStatus());
        assertEquals(OrderConfirm.class.getName(), opened(panel));
        assertEquals(DataCenter.OrderUIType.Response, DataCenter.bookingOrderUIType);
    }

    @Test
    public void acceptingATeamInvitationJoinsTheTeam() throws Exception {
        // The invitation carries no team profile. Accepting it must leave exactly one membership
        // for me and a team staff count of 1.
        message(InfoMessageType.InviteStaff, other, me, null, order(other));

        answer();

        ServerTestSupport.waitFor(() -> staffOfTeam(me) == 1
                && ParseQuery.getQuery(TeamCell.class).get(team.getObjectId()).getStaffCount() == 1);
    }

    private static ParseUser applicant(String nikername, int age, String tall, String weight) throws ParseException {
        ParseUser user = ServerTestSupport.newUser(nikername);
        user.put("age", age);
        user.put("tall", tall);
        user.put("weight", weight);
        user.save();
        return user;
    }

    /** Two applications accepted in one opening of the message centre: the team's count and averages take both. */
    @Test
    public void acceptingTwoApplicationsAddsBothApplicants() throws Exception {
        // The team starts with one member and these averages. The applicants below add 22/178/70
        // and 30/192/95 for age, height and weight.
        team.setStaffCount(1);
        team.setAverageAge(26);
        team.setAverageTall(185);
        team.setAverageWeight(80);
        team.save();
        ParseUser first = applicant("甲", 22, "178", "70");
        ParseUser second = applicant("乙", 30, "192", "95");
        // me signs in here, after the applicants are created, to be the reader of the messages
        // addressed to it.
        ParseUser.logIn(me.getUsername(), "secret");
        message(InfoMessageType.ApplyJoinTeam, first, me, null, order(me));
        message(InfoMessageType.ApplyJoinTeam, second, me, null, order(me));
        SelfInformPanel panel = open(2);

        for (int i = 0; i < 2; i++) {
            ((SelfInformHolder) panel.inform_list.findViewHolderForAdapterPosition(i)).actionBtn.performClick();
            // The team starts at one member, so the i-th accept must bring the count to i + 2.
            // Waiting for each save keeps the two accepts from overlapping.
            final int count = i + 2;
            ServerTestSupport.waitFor(() -> ParseQuery.getQuery(TeamCell.class).get(team.getObjectId()).getStaffCount() == count);
        }
        ServerTestSupport.waitFor(() -> staffOfTeam(first) == 1 && staffOfTeam(second) == 1);
        TeamCell saved = ParseQuery.getQuery(TeamCell.class).get(team.getObjectId());
        assertEquals(26, saved.getAverageAge());
        // The expected values match a running average truncated at each join. Height is (185 +
        // 178) / 2 = 181, then (181 × 2 + 192) / 3 = 184. Weight is 75, then (75 × 2 + 95) / 3 =
        // 81. Age is 24, then 26.
        assertEquals(184, saved.getAverageTall());
        assertEquals(81, saved.getAverageWeight());
    }

    @Test
    public void confirmingAChallengerAsksItToPay() throws Exception {
        OrderCell order = order(me);
        // The JudgePeer message from other carries other's team profile. Confirming it makes other
        // the order's peer and sends other one Pay message.
        message(InfoMessageType.JudgePeer, other, me, profile(other), order);

        answer();

        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getPeer() != null);
        assertEquals(other.getObjectId(), ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getPeer().getObjectId());
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("to", other)
                .whereEqualTo("messageType", InfoMessageType.Pay.getValue()).count() == 1);
    }

    @Test
    public void payingMarksTheMessageAndOpensTheOrder() throws Exception {
        OrderCell order = order(other);
        // The order already names me as peer with an unpaid peer status before the Pay message
        // reaches me.
        order.setPeer(me);
        order.setPeerStatus(OrderCell.Status.NoPay.getValue());
        final InfoMessageModel info = message(InfoMessageType.Pay, other, me, profile(me), order);

        SelfInformPanel panel = answer();

        ServerTestSupport.waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
        assertEquals(OrderConfirm.class.getName(), opened(panel));
        // Marking the message processed is polled separately, since it need not finish before the
        // screen opens.
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(InfoMessageModel.class).get(info.getObjectId()).getIsProcessed() == 1);
    }

    @Test
    public void aRowReusedForAGameShowsItsGameType() throws Exception {
        message(InfoMessageType.InviteStaff, me, other, null, order(me));
        message(InfoMessageType.NewGame, other, me, null, order(other));
        SelfInformPanel panel = open(2);
        // Row order is whatever the adapter loaded, so the index of the sent team invitation is
        // looked up, and the game message sits at the other index.
        int sent = panel.adapter.getMode().get(0).getMessageType() == InfoMessageType.InviteStaff.getValue() ? 0 : 1;

        SelfInformHolder row = panel.adapter.onCreateViewHolder(panel.inform_list, 0);
        // The same holder is bound first to the team invitation and then to the game, so a
        // visibility set by the first bind must not carry into the second.
        panel.adapter.onBindViewHolder(row, sent);
        panel.adapter.onBindViewHolder(row, 1 - sent);

        assertEquals(View.VISIBLE, row.game_type.getVisibility());
    }

    /** Team invitations with no team, received and sent, show; a row reused after an icon shows the placeholder. */
    @Test
    public void invitationsWithoutATeamShowAndAReusedRowDropsTheOldIcon() throws Exception {
        ParseUser fan = applicant("球迷", 20, "180", "75");
        fan.put("icon", TeamFixtures.photo());
        fan.save();
        ParseUser.logIn(me.getUsername(), "secret");
        message(InfoMessageType.ApplyJoinTeam, fan, me, null, order(me));
        // These invitations carry an empty, unsaved order and no team. One is received by me and
        // one is sent by me, and open(3) shows that both are listed.
        message(InfoMessageType.InviteStaff, other, me, null, new OrderCell());
        message(InfoMessageType.InviteStaff, me, other, null, new OrderCell());
        SelfInformPanel panel = open(3);
        int applied = 0, invited = 0;
        for (int i = 0; i < 3; i++) {
            InfoMessageModel info = panel.adapter.getMode().get(i);
            applied = info.getMessageType() == InfoMessageType.ApplyJoinTeam.getValue() ? i : applied;
            // Finds the positions of the application and of the invitation addressed to me,
            // whatever order the adapter holds them in.
            invited = info.getMessageType() == InfoMessageType.InviteStaff.getValue() && info.getTo().getObjectId().equals(me.getObjectId()) ? i : invited;
        }

        final SelfInformHolder row = panel.adapter.onCreateViewHolder(panel.inform_list, 0);
        panel.adapter.onBindViewHolder(row, applied);
        // The applicant's icon loads asynchronously. Waiting until the image is no longer the
        // placeholder means the next bind must replace a real icon.
        ServerTestSupport.waitFor(() -> shadowOf(row.head.getDrawable()).getCreatedFromResId() != R.drawable.duihui_3x);
        panel.adapter.onBindViewHolder(row, invited);

        assertEquals(R.drawable.duihui_3x, shadowOf(row.head.getDrawable()).getCreatedFromResId());
        // With no team, the invitation row shows the placeholder image and an empty name.
        assertEquals("", row.name.getText().toString());
    }

    /** Fetch fails: a JudgePeer order I may no longer read, a Pay order deleted. Save fails: InviteGame, JudgePeer orders I may not write. */
    @Test
    public void answersStopWithATipWhenTheOrderCannotBeReadOrSaved() throws Exception {
        // With public read and no write, me can load these orders, but saving them fails.
        ParseACL readOnly = new ParseACL();
        readOnly.setPublicReadAccess(true);
        OrderCell invited = order(other);
        invited.setACL(readOnly);
        message(InfoMessageType.InviteGame, other, me, profile(me), invited);
        OrderCell judged = order(me);
        judged.setACL(readOnly);
        message(InfoMessageType.JudgePeer, other, me, profile(other), judged);
        OrderCell hidden = order(me);
        message(InfoMessageType.JudgePeer, other, me, profile(other), hidden);
        OrderCell paid = order(other);
        message(InfoMessageType.Pay, other, me, profile(me), paid);
        // The panel loads all four orders while they are still readable. Only then does hidden
        // become unreadable and paid disappear, so fetching them on answer fails.
        SelfInformPanel panel = open(4);
        ParseACL writeOnly = new ParseACL();
        writeOnly.setPublicWriteAccess(true);
        hidden.setACL(writeOnly);
        hidden.save();
        paid.delete();

        for (int i = 0; i < 4; i++) {
            TeamFixtures.row(panel.inform_list, i).findViewById(R.id.payBtn).performClick();
            final int tips = i + 1;
            // Waiting for the toast count to reach i + 1 ties each tip to its own tap. Row order
            // does not matter, since every failure shows the same tip.
            ServerTestSupport.waitFor(() -> ShadowToast.shownToastCount() == tips);
            assertEquals("网络异常，请稍后重试", TeamFixtures.toast());
        }
        // No failed answer may go on to open a screen.
        assertNull(shadowOf(panel).getNextStartedActivity());
    }

    /** An applicant who left height and weight empty joins; the team's averages stay. */
    @Test
    public void acceptingAnApplicantWithoutHeightOrWeightKeepsTheAverages() throws Exception {
        team.setStaffCount(1);
        team.setAverageTall(185);
        team.setAverageWeight(80);
        team.save();
        // Height and weight are empty strings here. The team's averages must stay at 185 and 80
        // while the staff count still goes from 1 to 2.
        ParseUser applicant = applicant("空白", 20, "", "");
        ParseUser.logIn(me.getUsername(), "secret");
        message(InfoMessageType.ApplyJoinTeam, applicant, me, null, order(me));

        answer();

        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(TeamCell.class).get(team.getObjectId()).getStaffCount() == 2);
        TeamCell saved = ParseQuery.getQuery(TeamCell.class).get(team.getObjectId());
        assertEquals(185, saved.getAverageTall());
        assertEquals(80, saved.getAverageWeight());
    }
}
