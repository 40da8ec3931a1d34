/*
 * Posts a bulletin for the team in DataCenter.mainTeamMode: an empty form gets a tip and keeps the
 * screen open, a filled one stores a visible bulletin on the server.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TeamIssueBulletinTest {

    @Test
    public void postsBulletinForMyTeam() throws Exception {
        DataCenter.clear();
        TeamProfile mine = TeamFixtures.team(TeamFixtures.unique("公告队"), TeamFixtures.user("经理"));
        DataCenter.mainTeamMode = new ArrayList<>();
        DataCenter.mainTeamMode.add(mine);
        TeamIssueBulletin screen = Robolectric.buildActivity(TeamIssueBulletin.class).setup().get();

        screen.findViewById(R.id.btn).performClick();
        assertEquals("请将信息填写完整", TeamFixtures.toast());
        assertFalse(screen.isFinishing());

        screen.title.setText("周六训练");
        screen.content.setText("下午三点");
        screen.findViewById(R.id.btn).performClick();
        // Matches on team, title and show equal to 1, so a bulletin stored without that flag would
        // never be counted and the wait would time out after 20 s.
        final ParseQuery<TeamBulletinModel> posted = ParseQuery.getQuery(TeamBulletinModel.class)
                .whereEqualTo("team", mine.getTeam()).whereEqualTo("title", "周六训练").whereEqualTo("show", 1);
        waitFor(() -> posted.count() == 1);
        assertEquals("下午三点", posted.getFirst().getContent());
    }
}
