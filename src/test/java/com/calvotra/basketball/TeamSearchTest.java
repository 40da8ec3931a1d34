/*
 * Drives the team search screen end to end: it seeds a team whose manager is one user, creates a
 * second user, searches for the team's name and presses the row's fighting button. It then expects
 * exactly one ApplyJoinTeam message from the second user to the manager, and a refusal toast for a
 * repeated press on the same row.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamSearchTest {

    @Test
    public void findsTeamByNameAndApplies() throws Exception {
        DataCenter.clear();
        final ParseUser manager = TeamFixtures.user("经理");
        String name = TeamFixtures.unique("搜索队");
        TeamFixtures.team(name, manager);
        final ParseUser me = TeamFixtures.user("球员");
        final TeamSearch screen = Robolectric.buildActivity(TeamSearch.class).setup().get();

        // The query is only submitted once some teams are listed, so the single-row check below
        // measures the filter rather than the first load.
        waitFor(() -> screen.adapter.getItemCount() > 0);
        // The test expects this name to match exactly one team, the one seeded above.
        screen.search.setQuery(name, true);
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals(name, TeamFixtures.text(TeamFixtures.row(screen.teamList, 0), R.id.name));

        TeamFixtures.row(screen.teamList, 0).findViewById(R.id.fightingBtn).performClick();
        waitFor(() -> "申请已发出".equals(TeamFixtures.toast()));
        // The query is built once and counted again on every check, so the condition turns true as
        // soon as the message is stored.
        final ParseQuery<InfoMessageModel> sent = ParseQuery.getQuery(InfoMessageModel.class)
                .whereEqualTo("from", me).whereEqualTo("to", manager)
                .whereEqualTo("messageType", InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
        waitFor(() -> sent.count() == 1);

        // a second request for the same team is refused
        TeamFixtures.row(screen.teamList, 0).findViewById(R.id.fightingBtn).performClick();
        waitFor(() -> "您已经提出过申请".equals(TeamFixtures.toast()));
    }
}
