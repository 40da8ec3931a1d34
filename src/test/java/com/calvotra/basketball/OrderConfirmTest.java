/*
 * Tests the order confirmation screen in its Person, Invoke and Response modes. open saves a
 * stadium and an unpaid order, then sets the order, mode and team list in DataCenter statics
 * before setup, since the screen reads its input from there. For a stadium without deposit, the
 * confirm button marks the order paid on the server, which the tests poll for. The colour tests
 * use the RecyclerView of team colours: one adds a custom colour ahead of the trailing plus cell,
 * the other picks a colour after switching teams.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.PayOrder;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    /**
     * A null team leaves bookingTeamModel null, as when booking as a person; otherwise the team
     * becomes a one-element list.
     */
    static OrderConfirm open(ParseUser me, DataCenter.OrderUIType type, TeamProfile team, DepositType deposit) throws Exception {
        DataCenter.bookingOrder = FightingFixtures.order(me,
                FightingFixtures.stadium(TeamFixtures.unique("订单球馆"), FightingFixtures.somewhere(), deposit), OrderCell.Status.NoPay.getValue());
        DataCenter.bookingOrderUIType = type;
        DataCenter.bookingTeamModel = team == null ? null : Collections.singletonList(team);
        return Robolectric.buildActivity(OrderConfirm.class).setup().get();
    }

    @Test
    public void booksAFreeStadiumAsAPersonWithItsOwnOrderNumber() throws Exception {
        ParseUser me = ServerTestSupport.newUser("个人");
        PayOrder earlier = new PayOrder();
        // A payment left over in DataCenter.payOrder must not lend its id to this order; the saved
        // display id has to start with the order's own object id.
        earlier.setInternalID("earlier-payment");
        DataCenter.payOrder = earlier;
        OrderConfirm screen = open(me, DataCenter.OrderUIType.Person, null, DepositType.NoDesposit);
        assertEquals("以个人身份预订", screen.orderTeamName.getRightTextString().toString());
        assertEquals("全款包场", screen.orderPayway.getRightTextString().toString());

        // The toast and finishing are checked at once, but the paid status on the server needs a
        // wait.
        TeamFixtures.click(screen.findViewById(R.id.button));
        assertEquals("预订成功", TeamFixtures.toast());
        assertTrue(screen.isFinishing());
        final OrderCell order = DataCenter.bookingOrder;
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatus() == OrderCell.Status.Payed.getValue());
        assertTrue(ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getDisplayOrderID().startsWith(order.getObjectId()));
    }

    @Test
    public void answersAFreeChallengeForMyTeam() throws Exception {
        TeamProfile host = TeamFixtures.team(TeamFixtures.unique("主队"), ServerTestSupport.newUser("主队经理"));
        TeamProfile mine = TeamFixtures.team(TeamFixtures.unique("客队"), ServerTestSupport.newUser("客队经理"));
        // The host's order is already paid. Response mode makes the current user's team the peer
        // that answers it.
        final OrderCell order = FightingFixtures.order(host.getStaff(),
                FightingFixtures.stadium(TeamFixtures.unique("订单球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit), OrderCell.Status.Payed.getValue());
        order.setTeamInfo(host.getTeam());
        order.save();
        DataCenter.bookingOrder = order;
        DataCenter.bookingOrderUIType = DataCenter.OrderUIType.Response;
        DataCenter.bookingTeamModel = Collections.singletonList(mine);
        OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class).setup().get();
        assertEquals(host.getTeam().getTeamName(), screen.orderPeerTeamName.getRightTextString().toString());
        // payFee holds the amount as text, 100.0 for this fixture's order.
        assertEquals("100.0", screen.payFee);

        TeamFixtures.click(screen.findViewById(R.id.button));
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getPeerStatus() == OrderCell.Status.Payed.getValue());
        // The answering team is saved as the order's peer team.
        assertEquals(mine.getTeam().getObjectId(), ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getTeamPeerInfo().getObjectId());
    }

    @Test
    public void publishesATeamChallengeWithoutJudgeAndAddsATeamColour() throws Exception {
        ParseUser me = ServerTestSupport.newUser("队长");
        TeamProfile team = TeamFixtures.team(TeamFixtures.unique("挑战队"), me);
        // Two colours fill rows 0 and 1, which puts the add cell at row 2.
        team.getTeam().setTeamColorOpts(new ArrayList<>(Arrays.asList("红色", "蓝色")));
        team.getTeam().save();
        OrderConfirm screen = open(me, DataCenter.OrderUIType.Invoke, team, DepositType.NoDesposit);
        assertEquals(team.getTeam().getTeamName(), screen.orderTeamName.getRightTextString().toString());
        assertEquals("与对手AA", screen.orderPayway.getRightTextString().toString());
        assertEquals("100.0", screen.payFee);

        // a new colour shows in its own cell
        TeamFixtures.click(screen.findViewById(R.id.order_team_color));
        RecyclerView colours = screen.chooseColor;
        TeamFixtures.click(TeamFixtures.row(colours, 2).findViewById(R.id.tag_name));
        EditText newTag = TeamFixtures.row(colours, 2).findViewById(R.id.newTag);
        assertEquals(View.VISIBLE, newTag.getVisibility());
        // An array, so the anonymous observer can write the position back; -1 means no insert was
        // seen.
        final int[] inserted = {-1};
        screen.colorAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        newTag.setText("黑白色");
        newTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the editor inserts the colour at position 2, ahead of the plus cell, which moves
        // to row 3.
        assertEquals(2, inserted[0]);
        assertEquals("黑白色", TeamFixtures.text(TeamFixtures.row(colours, 2), R.id.tag_name));
        assertEquals("+", TeamFixtures.text(TeamFixtures.row(colours, 3), R.id.tag_name));

        // Clicking confirm_judger before submitting leads to JudgeType.No on the saved order.
        TeamFixtures.click(screen.findViewById(R.id.confirm_judger));
        TeamFixtures.click(screen.findViewById(R.id.button));
        final OrderCell order = DataCenter.bookingOrder;
        ServerTestSupport.waitFor(() -> ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatus() == OrderCell.Status.Payed.getValue());
        OrderCell saved = ParseQuery.getQuery(OrderCell.class).get(order.getObjectId());
        assertEquals(1, saved.getIsSendWar());
        assertEquals(OrderCell.JudgeType.No.getValue(), saved.getJudgeType());
        assertEquals(team.getTeam().getObjectId(), saved.getTeamInfo().getObjectId());
    }

    @Test
    public void aColourRowShownForAnotherTeamCanBePicked() throws Exception {
        ParseUser me = ServerTestSupport.newUser("队长");
        TeamProfile first = TeamFixtures.team(TeamFixtures.unique("甲队"), me);
        TeamProfile second = TeamFixtures.team(TeamFixtures.unique("乙队"), me);
        // These colours are not saved, so 白色 can only come from the in-memory profiles in
        // bookingTeamModel.
        first.getTeam().setTeamColorOpts(new ArrayList<>(Arrays.asList("红色", "蓝色")));
        second.getTeam().setTeamColorOpts(new ArrayList<>(Arrays.asList("白色", "黑色")));
        DataCenter.bookingOrder = FightingFixtures.order(me,
                FightingFixtures.stadium(TeamFixtures.unique("订单球馆"), FightingFixtures.somewhere(), DepositType.NoDesposit), OrderCell.Status.NoPay.getValue());
        DataCenter.bookingOrderUIType = DataCenter.OrderUIType.Invoke;
        DataCenter.bookingTeamModel = Arrays.asList(first, second);
        OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class).setup().get();

        TeamFixtures.click(screen.findViewById(R.id.order_team_color));
        // Picking a colour of the first team first uses the row that the second team's colour will
        // reuse.
        TeamFixtures.click(TeamFixtures.row(screen.chooseColor, 0).findViewById(R.id.tag_name));
        // the other team's colours in the same rows
        TeamFixtures.click(screen.findViewById(R.id.order_team_name));
        // Child 1 of chooseGroup selects the second team.
        TeamFixtures.click(screen.chooseGroup.getChildAt(1));
        TeamFixtures.click(screen.findViewById(R.id.order_team_color));
        TeamFixtures.click(TeamFixtures.row(screen.chooseColor, 0).findViewById(R.id.tag_name));
        // Row 0 now holds the second team's first colour, and the click on it has to take effect
        // even though the row was used for the first team.
        assertEquals("白色", screen.orderTeamColor.getRightTextString().toString());
    }
}
