package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TeamScoreInfoTest {

    static void game(TeamCell host, TeamCell peer, int hostScore, int peerScore, int daysAgo) throws Exception {
        OrderCell order = new OrderCell();
        order.setTeamInfo(host);
        order.setTeamPeerInfo(peer);
        order.setHostScore(hostScore);
        order.setPeerScore(peerScore);
        order.setBookingDate(daysAgo + "天前");
        order.setBookingSegment("10:00--12:00");
        order.setBookingDateDigital(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        order.save();
    }

    @Test
    public void showsRecordComputedFromPlayedGames() throws Exception {
        DataCenter.clear();
        TeamCell peer = TeamFixtures.team(TeamFixtures.unique("客队"), TeamFixtures.user("经理")).getTeam();
        TeamCell mine = TeamFixtures.team(TeamFixtures.unique("战绩队"), TeamFixtures.user("经理")).getTeam();
        game(mine, peer, 3, 1, 2);
        game(peer, mine, 5, 2, 1);
        game(mine, peer, 0, 0, -3);
        DataCenter.singleTeam = mine;
        final TeamScoreInfo screen = Robolectric.buildActivity(TeamScoreInfo.class).setup().get();

        waitFor(() -> "2场".equals(screen.round.getText().toString()) && "1场".equals(screen.winRound.getText().toString())
                && "1场".equals(screen.failRound.getText().toString()) && screen.teamScoreListAdapter.getItemCount() == 2);
        View newest = TeamFixtures.row(screen.list, 0);
        assertEquals(mine.getTeamName(), TeamFixtures.text(newest, R.id.team_a_name));
        assertEquals(peer.getTeamName(), TeamFixtures.text(newest, R.id.team_b_name));
        assertEquals("2", TeamFixtures.text(newest, R.id.team_a_score));
        assertEquals("5", TeamFixtures.text(newest, R.id.team_b_score));
        assertEquals("1天前 10:00--12:00", TeamFixtures.text(newest, R.id.game_time));
    }
}
