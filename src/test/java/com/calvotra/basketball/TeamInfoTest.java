/*
 * Checks the team page opened for DataCenter.singleTeam. It covers the header texts, the photo and
 * staff lists and the activities their rows open. A second test covers the intro when the star
 * introduction field is absent.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamCell;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeamInfoTest {

    @Test
    public void showsTeamPhotosAndStaff() throws Exception {
        DataCenter.clear();
        ParseUser manager = TeamFixtures.user("经理甲");
        String name = TeamFixtures.unique("主页队");
        TeamCell team = TeamFixtures.team(name, manager).getTeam();
        team.setPhotos(Arrays.asList(TeamFixtures.photo()));
        team.save();
        // Signed up last, so a visitor and not the manager is logged in while the page is shown.
        TeamFixtures.user("访客");
        DataCenter.singleTeam = team;
        final TeamInfo screen = Robolectric.buildActivity(TeamInfo.class).setup().get();

        assertEquals(name, screen.teamName.getText().toString());
        // 180cm is the fixture's average height 180 with a unit added.
        assertEquals("180cm", screen.tall.getText().toString());
        assertTrue(screen.teamIntro.getText().toString().contains(name + "的简介"));
        assertEquals("1", screen.teamPhoto.getRightTextString().toString());
        // The staff count loads after the screen is built, so it is polled, while the photo count
        // is already set.
        waitFor(() -> "1".equals(screen.teamStaff.getRightTextString().toString()));
        assertEquals("经理甲", TeamFixtures.text(TeamFixtures.row(screen.teamStaffList, 0), R.id.team_staff_name));

        TeamFixtures.row(screen.teamPhotoList, 0).findViewById(R.id.photo).performClick();
        Intent photo = shadowOf(screen).getNextStartedActivity();
        // The photo row opens the image viewer with the file's URL; delete is read with a default
        // of true, so a missing extra fails the check.
        assertEquals(SettingStadiumImageOperator.class.getName(), photo.getComponent().getClassName());
        assertEquals(team.getPhotos().get(0).getUrl(), photo.getStringExtra("url"));
        assertFalse(photo.getBooleanExtra("delete", true));

        TeamFixtures.row(screen.teamStaffList, 0).findViewById(R.id.touch).performClick();
        assertEquals(TeamStaffSelfA.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Tapping a staff row also stores that row's profile in DataCenter.singleStaff for the
        // next screen.
        assertEquals(manager.getObjectId(), DataCenter.singleStaff.getStaff().getObjectId());
    }

    /** A team whose star introduction was never filled in. */
    @Test
    public void opensTeamWithoutStarIntro() throws Exception {
        DataCenter.clear();
        TeamCell team = TeamFixtures.team(TeamFixtures.unique("无星队"), TeamFixtures.user("经理")).getTeam();
        // remove drops the key itself, so the intro ends with the star label and a bare newline.
        team.remove("starIntro");
        team.save();
        DataCenter.singleTeam = team;
        TeamInfo screen = Robolectric.buildActivity(TeamInfo.class).setup().get();
        assertTrue(screen.teamIntro.getText().toString().endsWith("球队明星介绍：\n"));
    }
}
