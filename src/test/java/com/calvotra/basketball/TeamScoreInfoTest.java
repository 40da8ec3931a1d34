/*
 * Checks the team record screen and its score list adapter. The screen counts played games, wins
 * and losses for DataCenter.singleTeam from orders on the local server. The adapter test covers a
 * reused row. game saves one order between two teams with their scores and a booking moment some
 * days back.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.utils.mode.response.GameDetailsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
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
        // The long literal keeps daysAgo times a day in milliseconds from overflowing int, and a
        // negative daysAgo gives a date in the future.
        order.setBookingDateDigital(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        order.save();
    }

    @Test
    public void showsRecordComputedFromPlayedGames() throws Exception {
        DataCenter.clear();
        TeamCell peer = TeamFixtures.team(TeamFixtures.unique("客队"), TeamFixtures.user("经理")).getTeam();
        TeamCell mine = TeamFixtures.team(TeamFixtures.unique("战绩队"), TeamFixtures.user("经理")).getTeam();
        // The first order (won 3:1 two days ago) and the second (lost 2:5 as peer one day ago) are
        // past; the third is three days ahead, so the record is 2 games, 1 won, 1 lost, with 2
        // rows.
        game(mine, peer, 3, 1, 2);
        game(peer, mine, 5, 2, 1);
        game(mine, peer, 0, 0, -3);
        DataCenter.singleTeam = mine;
        final TeamScoreInfo screen = Robolectric.buildActivity(TeamScoreInfo.class).setup().get();

        waitFor(() -> "2场".equals(screen.round.getText().toString()) && "1场".equals(screen.winRound.getText().toString())
                && "1场".equals(screen.failRound.getText().toString()) && screen.teamScoreListAdapter.getItemCount() == 2);
        // Row 0 is the newest game, from one day ago; the viewed team is on side A with its score
        // 2 even though the peer hosted that game.
        View newest = TeamFixtures.row(screen.list, 0);
        assertEquals(mine.getTeamName(), TeamFixtures.text(newest, R.id.team_a_name));
        assertEquals(peer.getTeamName(), TeamFixtures.text(newest, R.id.team_b_name));
        assertEquals("2", TeamFixtures.text(newest, R.id.team_a_score));
        assertEquals("5", TeamFixtures.text(newest, R.id.team_b_score));
        assertEquals("1天前 10:00--12:00", TeamFixtures.text(newest, R.id.game_time));
    }

    @Test
    public void aRecycledRowShowsItsOwnPeerWhenThePeerCannotBeRead() throws Exception {
        DataCenter.clear();
        TeamCell peer = TeamFixtures.team(TeamFixtures.unique("客队"), TeamFixtures.user("经理")).getTeam();
        peer.setBadge(TeamFixtures.photo());
        peer.save();
        DataCenter.singleTeam = TeamFixtures.team(TeamFixtures.unique("战绩队"), TeamFixtures.user("经理")).getTeam();
        TeamScoreListAdapter adapter = new TeamScoreListAdapter();
        Gson gson = new Gson();
        // Gson's fromJson accepts the unquoted names and single-quoted values; the second entry
        // names a team id that the server cannot return.
        adapter.setMode(Arrays.asList(
                gson.fromJson("{peerTeamID:'" + peer.getObjectId() + "',peerTeamName:'" + peer.getTeamName() + "'}", GameDetailsResponse.class),
                gson.fromJson("{peerTeamID:'missing',peerTeamName:'已解散队'}", GameDetailsResponse.class)));
        final TeamScoreCellHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        adapter.onBindViewHolder(holder, 0);
        // Waits until the peer's badge has replaced the default duihui_3x picture in the holder.
        waitFor(() -> shadowOf(holder.teamBImage.getDrawable()).getCreatedFromResId() != R.drawable.duihui_3x);

        adapter.onBindViewHolder(holder, 1);
        assertEquals("已解散队", holder.teamBName.getText().toString());
        // Binding the same holder to the unreadable peer shows that row's own name and puts the
        // default picture back instead of keeping the previous badge.
        assertEquals(R.drawable.duihui_3x, shadowOf(holder.teamBImage.getDrawable()).getCreatedFromResId());
    }
}
