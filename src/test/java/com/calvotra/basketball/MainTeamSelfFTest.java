/*
 * Tests the my-team fragment and the TeamSelf activity. Covered are the team's name, photos, staff
 * count and bulletins, switching between the user's teams, the photo flow that asks for storage
 * permission, uploads and deletes, and leaving early. start puts the given profiles into
 * DataCenter.mainTeamMode before the fragment is committed, because the screen reads its teams
 * from there. bulletin saves a shown game-info bulletin, tied to an order when one is given.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTeamSelfFTest {
    FragmentActivity host;
    MainTeamSelfF screen;

    /**
     * Copies the profiles into an ArrayList, which unlike the Arrays.asList view can grow or
     * shrink.
     */
    void start(TeamProfile... mine) {
        DataCenter.mainTeamMode = new ArrayList<>(Arrays.asList(mine));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new MainTeamSelfF();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
    }

    /**
     * Saves at once, so the bulletin is on the server before the screen queries; a null order
     * leaves the field unset.
     */
    static TeamBulletinModel bulletin(TeamCell team, String title, OrderCell order) throws Exception {
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setTeam(team);
        bulletin.setTitle(title);
        bulletin.setContent(title);
        bulletin.setContentType(TeamBulletinModel.BulletinContentType.GameInfo.getValue());
        bulletin.setShow(1);
        if (order != null) bulletin.setOrder(order);
        bulletin.save();
        return bulletin;
    }

    @Test
    public void showsMyTeamWithPhotosStaffAndBulletins() throws Exception {
        DataCenter.clear();
        ParseUser other = TeamFixtures.user("队员戊");
        String name = TeamFixtures.unique("我的队");
        TeamProfile mine = TeamFixtures.team(name, TeamFixtures.user("经理"));
        TeamCell team = mine.getTeam();
        team.setPhotos(Arrays.asList(TeamFixtures.photo()));
        team.save();
        TeamFixtures.member(team, other, TeamProfile.StaffRole.Staff);
        bulletin(team, "周六集合", null);
        OrderCell paid = new OrderCell();
        paid.setTeamInfo(team);
        paid.setStatus(OrderCell.Status.Payed.getValue());
        // Three bulletins are saved, but the list is expected to hold two, with the paid game
        // first.
        bulletin(team, "比赛", paid);
        OrderCell unpaid = new OrderCell();
        unpaid.setTeamInfo(team);
        bulletin(team, "未付款", unpaid);
        start(mine);

        assertEquals(name, screen.teamName.getText().toString());
        // The photo count is checked without waiting, since it comes from the team passed in. The
        // staff count and bulletins come from queries and need the wait.
        assertEquals("1", screen.teamPhoto.getRightTextString().toString());
        // The expected 2 matches the manager the team was made with plus the member added above.
        waitFor(() -> "2".equals(screen.teamStaff.getRightTextString().toString()) && screen.bulletinAdapter.getItemCount() == 2);
        assertEquals("比赛", TeamFixtures.text(TeamFixtures.row(screen.teamBulletinList, 0), R.id.time));

        TeamFixtures.row(screen.teamBulletinList, 0).findViewById(R.id.touch).performClick();
        assertEquals(TeamGameDetails.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Tapping the game row passes its order on through DataCenter.orderFromBulletin.
        assertEquals(paid.getObjectId(), DataCenter.orderFromBulletin.getObjectId());
        TeamFixtures.click(screen.round);
        assertEquals(TeamScoreInfo.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ArrayList<View> right = new ArrayList<>();
        // The publish button is found by its text 发布公告 inside the bulletin view.
        screen.bulletin.findViewsWithText(right, "发布公告", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        assertEquals(TeamIssueBulletin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The team shown first has a badge, the other none: after the switch the placeholder shows, not the old badge. */
    @Test
    public void switchesBetweenMyTeams() throws Exception {
        DataCenter.clear();
        ParseUser me = TeamFixtures.user("经理");
        TeamProfile first = TeamFixtures.team(TeamFixtures.unique("甲队"), me);
        TeamProfile second = TeamFixtures.team(TeamFixtures.unique("乙队"), me);
        first.getTeam().setBadge(TeamFixtures.photo());
        first.getTeam().save();
        start(first, second);
        String shown = screen.teamName.getText().toString();
        // Waits until the badge has replaced the duihui_3x placeholder. Which team shows first is
        // read from the screen, not assumed.
        waitFor(() -> screen.head.getDrawable() != null && shadowOf(screen.head.getDrawable()).getCreatedFromResId() != R.drawable.duihui_3x);

        TeamFixtures.click(host.findViewById(R.id.change_team));
        assertEquals(2, screen.teamChangeList.getAdapter().getItemCount());
        // Index of the row that is not the shown team: 1 if row 0 holds the shown name, otherwise
        // 0.
        int other = TeamFixtures.text(TeamFixtures.row(screen.teamChangeList, 0), R.id.name).equals(shown) ? 1 : 0;
        String picked = TeamFixtures.text(TeamFixtures.row(screen.teamChangeList, other), R.id.name);
        TeamFixtures.row(screen.teamChangeList, other).findViewById(R.id.touch).performClick();

        // The picked row's index becomes the static DataCenter.currentIndex.
        assertEquals(other, DataCenter.currentIndex);
        assertEquals(picked, screen.teamName.getText().toString());
        assertNotEquals(shown, picked);
        // The picked team has no badge, so the placeholder has to replace the badge loaded for the
        // first team.
        assertEquals(R.drawable.duihui_3x, shadowOf(screen.head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPhotoTappedBeforeTheStaffLoadsOpensWithoutDelete() throws Exception {
        DataCenter.clear();
        TeamProfile mine = TeamFixtures.team(TeamFixtures.unique("早看队"), TeamFixtures.user("经理"));
        mine.getTeam().setPhotos(Arrays.asList(TeamFixtures.photo()));
        mine.getTeam().save();
        start(mine);
        // Tapped straight after start, before the staff query has answered.
        TeamFixtures.row(screen.teamPhotoList, 0).findViewById(R.id.photo).performClick();
        // The default of true means a missing extra fails too, so the viewer has to be told
        // explicitly not to offer delete.
        assertFalse(shadowOf(host).getNextStartedActivityForResult().intent.getBooleanExtra("delete", true));
    }

    @Test
    public void asksPermissionThenUploadsAndDeletesTeamPhotos() throws Exception {
        DataCenter.clear();
        final TeamProfile mine = TeamFixtures.team(TeamFixtures.unique("相册队"), TeamFixtures.user("经理"));
        start(mine);
        // Waiting for the staff data first separates this case from the early tap in the test
        // above.
        waitFor(() -> screen.staffPhotosAdapter.getMode() != null);

        // no storage permission yet: the grant reopens the picker
        TeamFixtures.row(screen.teamPhotoList, 0).findViewById(R.id.photo).performClick();
        // The request made by the tap is answered with a grant, passing its own request code and
        // permissions back as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the image is picked, the count reads 1 at once, while the upload is confirmed on
        // the server by polling photos.
        TeamFixtures.pickImage(host);
        assertEquals("1", screen.teamPhoto.getRightTextString().toString());
        waitFor(() -> photos(mine) == 1);

        TeamFixtures.row(screen.teamPhotoList, 0).findViewById(R.id.photo).performClick();
        // The viewer is built from the very intent the host started, so it gets the same extras,
        // here with delete shown.
        Intent viewer = shadowOf(host).getNextStartedActivityForResult().intent;
        SettingStadiumImageOperator operator = Robolectric.buildActivity(SettingStadiumImageOperator.class, viewer).setup().get();
        assertEquals(View.VISIBLE, operator.findViewById(R.id.delete).getVisibility());
        operator.findViewById(R.id.delete).performClick();
        assertTrue(operator.isFinishing());
        // Robolectric records the started activity but does not deliver its result, so the
        // operator's result is handed to the host by hand.
        shadowOf(host).receiveResult(viewer, shadowOf(operator).getResultCode(), shadowOf(operator).getResultIntent());
        waitFor(() -> photos(mine) == 0);
    }

    /** The page is left before its staff query answers. */
    @Test
    public void leavingBeforeTheStaffLoadsIsSafe() throws Exception {
        DataCenter.clear();
        start(TeamFixtures.team(TeamFixtures.unique("离开队"), TeamFixtures.user("经理")));
        // Removed straight after commit, so the staff query answers after the view is gone.
        host.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        long end = System.currentTimeMillis() + 3000;
        // There is no assertion: the test passes if three seconds of late callbacks run without an
        // exception.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** TeamSelf opens on a team without photos, and picking the other team shows that team. */
    @Test
    public void teamSelfOpensWithoutPhotosAndSwitchesTeams() throws Exception {
        DataCenter.clear();
        ParseUser me = TeamFixtures.user("经理");
        TeamProfile first = TeamFixtures.team(TeamFixtures.unique("甲队"), me);
        TeamProfile second = TeamFixtures.team(TeamFixtures.unique("乙队"), me);
        second.getTeam().setAverageTall(190);
        second.getTeam().save();
        DataCenter.mainTeamMode = new ArrayList<>(Arrays.asList(first, second));
        // TeamSelf takes its team from DataCenter.singleTeam and its list from mainTeamMode, both
        // set before setup.
        DataCenter.singleTeam = first.getTeam();
        TeamSelf self = Robolectric.buildActivity(TeamSelf.class).setup().get();
        // The first team's 180cm comes from the fixture; the second team was saved with 190.
        assertEquals("180cm", self.tall.getText().toString());

        TeamFixtures.click(self.findViewById(R.id.change_team));
        // Row 1 is the second team, in mainTeamMode order.
        TeamFixtures.row(self.teamChangeList, 1).findViewById(R.id.touch).performClick();
        assertEquals("190cm", self.tall.getText().toString());
    }

    /**
     * Reloads the team from the server by object id so the count reflects saved photos; a missing
     * photo list counts as 0.
     */
    static int photos(TeamProfile profile) throws Exception {
        TeamCell team = ParseQuery.getQuery(TeamCell.class).get(profile.getTeam().getObjectId());
        return team.getPhotos() == null ? 0 : team.getPhotos().size();
    }
}
