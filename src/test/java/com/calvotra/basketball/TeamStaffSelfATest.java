/*
 * Checks the member's own profile screen, TeamStaffSelfA. Each test puts a team profile into
 * DataCenter.singleStaff before launching, because the screen is expected to show that profile.
 * myProfile saves a user with two selected tags and makes a team profile for them, and start
 * passes the edit flag through the intent. The cases cover the read-only display, adding one photo
 * and deleting it through the viewer's result in edit mode, and a user made without a gender.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamStaffSelfATest {

    TeamProfile myProfile(String teamName) throws Exception {
        ParseUser me = TeamFixtures.user("队员乙");
        // Two tags only: the test expects the second one in tag2 and the third slot, tag3, hidden.
        me.put("selectedTags", Arrays.asList("投篮", "防守"));
        me.save();
        return TeamFixtures.team(teamName, me);
    }

    TeamStaffSelfA start(boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamStaffSelfA.class).putExtra("edit", edit);
        return Robolectric.buildActivity(TeamStaffSelfA.class, intent).setup().get();
    }

    @Test
    public void showsMemberProfileAndTeams() throws Exception {
        DataCenter.clear();
        String team = TeamFixtures.unique("资料队");
        // Set before start, since the screen reads the profile while it is set up.
        DataCenter.singleStaff = myProfile(team);
        final TeamStaffSelfA screen = start(false);

        assertEquals("队员乙", screen.name.getText().toString());
        // The expected line joins position, age, height and weight with " / "; these values come
        // from the user TeamFixtures.user makes, not from this file.
        assertEquals("后卫 / 年龄20岁 / 180cm / 75kg", screen.info.getText().toString());
        assertEquals("防守", screen.tag2.getText().toString());
        assertEquals(View.GONE, screen.tag3.getVisibility());
        // The team name arrives after setup, so it is checked through waitFor rather than asserted
        // at once.
        waitFor(() -> team.equals(screen.teamName.getText().toString()));
    }

    @Test
    public void uploadsAndDeletesMyPhotos() throws Exception {
        DataCenter.clear();
        final TeamProfile mine = myProfile(TeamFixtures.unique("照片队"));
        DataCenter.singleStaff = mine;
        // Granted before the screen starts, so that picking an image from storage is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final TeamStaffSelfA screen = start(true);

        TeamFixtures.row(screen.photo, 0).findViewById(R.id.photo).performClick();
        TeamFixtures.pickImage(screen);
        // Both the hint's right text, the photo count shown, and the stored images list must reach
        // one.
        waitFor(() -> "1".equals(screen.hint.getRightTextString().toString()) && images(mine).size() == 1);

        // With a photo now in slot 0, the same click opens the viewer instead of the picker.
        TeamFixtures.row(screen.photo, 0).findViewById(R.id.photo).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(true, viewer.getBooleanExtra("delete", false));
        // Returning position 0 from the viewer asks the screen to delete the first photo, which
        // the server list then loses.
        shadowOf(screen).receiveResult(viewer, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        waitFor(() -> images(mine).isEmpty());
    }

    /** A member who never gave a gender. */
    @Test
    public void showsMemberWithoutGender() throws Exception {
        DataCenter.clear();
        DataCenter.singleStaff = TeamFixtures.team(TeamFixtures.unique("无性别队"), ServerTestSupport.newUser("队员庚"));
        assertEquals("队员庚", start(false).name.getText().toString());
    }

    /**
     * Reads the images list back from the server; a profile with no images field gives null, which
     * becomes an empty list.
     */
    static List<Object> images(TeamProfile profile) throws Exception {
        List<Object> images = ParseQuery.getQuery(TeamProfile.class).get(profile.getObjectId()).getList(TeamProfile.images);
        return images == null ? Arrays.asList() : images;
    }
}
