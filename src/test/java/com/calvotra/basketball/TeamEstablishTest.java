/*
 * Drives the team creation form with Robolectric against the local server. Fields are typed and
 * the badge picker is answered with a temporary PNG. Save then either closes the screen after
 * storing the team, or shows a tip. The stored TeamProfile and its TeamCell are read back from the
 * server to check what the form wrote.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeamEstablishTest {

    void type(TeamEstablish screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void createsTeamWithBadgeAndMeAsManager() throws Exception {
        DataCenter.clear();
        ParseUser me = TeamFixtures.user("经理");
        final TeamEstablish screen = Robolectric.buildActivity(TeamEstablish.class).setup().get();
        String name = TeamFixtures.unique("新建队");
        type(screen, R.id.team_name, name);
        type(screen, R.id.home_town, "上海");
        type(screen, R.id.born_time, "2017年5月1日");
        type(screen, R.id.team_color, "蓝色");
        type(screen, R.id.intro, "业余球队");
        type(screen, R.id.star_intro, "小王");
        // The badge button starts the image picker, and pickImage answers that started activity,
        // so these two calls must stay in this order.
        screen.findViewById(R.id.badge).performClick();
        TeamFixtures.pickImage(screen);

        screen.findViewById(R.id.save).performClick();
        // Idles the main looper for up to 20 s until the activity finishes after the save.
        waitFor(screen::isFinishing);

        TeamProfile mine = DataCenter.mainTeamMode.get(0);
        // The first entry of DataCenter.mainTeamMode is expected to be the new team's profile,
        // with me as Manager.
        assertEquals(TeamProfile.StaffRole.Manager.getValue(), mine.getRole());
        TeamProfile stored = ParseQuery.getQuery(TeamProfile.class).include("team").get(mine.getObjectId());
        TeamCell team = stored.getTeam();
        assertEquals(me.getObjectId(), stored.getStaff().getObjectId());
        assertEquals(name, team.getTeamName());
        assertEquals("上海", team.getHomeTown());
        assertEquals(Arrays.asList("蓝色"), team.getTeamColorOpts());
        assertEquals(1, team.getStaffCount());
        // The average height comes from the creator's own tall field, the string 180 set when the
        // fixture user signed up.
        assertEquals(180, team.getAverageTall());
        assertEquals(me.getObjectId(), team.getCreator().getObjectId());
        assertNotNull(team.getBadge().getUrl());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        DataCenter.clear();
        TeamFixtures.user("经理");
        TeamEstablish screen = Robolectric.buildActivity(TeamEstablish.class).setup().get();
        screen.findViewById(R.id.save).performClick();
        assertEquals("请将信息填写完整", TeamFixtures.toast());
        assertFalse(screen.isFinishing());
    }
}
