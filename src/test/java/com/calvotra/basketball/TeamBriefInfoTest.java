/*
 * Checks that the team brief screen fills its card from the single team profile put in
 * DataCenter.mainTeamMode, a fixture team whose manager is a newly signed-up user.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;

import com.calvotra.basketball.mode.DataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TeamBriefInfoTest {

    @Test
    public void showsTheCurrentTeamsCard() throws Exception {
        DataCenter.clear();
        String name = TeamFixtures.unique("简介队");
        DataCenter.mainTeamMode = new ArrayList<>();
        DataCenter.mainTeamMode.add(TeamFixtures.team(name, TeamFixtures.user("经理")));
        TeamBriefInfo screen = Robolectric.buildActivity(TeamBriefInfo.class).setup().get();

        assertEquals(name, screen.name.getText().toString());
        assertEquals("北京", screen.place.getText().toString());
        assertEquals("20岁", screen.age.getText().toString());
        assertEquals(name + "的简介", screen.content.getText().toString());
        // The screen puts its own label before the stored born time; the fixture team supplies the
        // date, 北京 and average age 20.
        assertEquals("成立时间： 2017年5月1日", screen.btn.getText().toString());
    }
}
