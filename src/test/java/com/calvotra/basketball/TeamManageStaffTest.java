/*
 * Tests the staff management screen on the team profiles it reads from DataCenter.staffs. It
 * covers role tags and their pictures, searching and inviting users, appointing a captain and
 * removing members. start builds a manager, a captain and a member on the local server, loads
 * their profiles and then builds the activity. The helpers find a row by its shown nickname and
 * read the resource its picture was created from.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TeamManageStaffTest {
    TeamManageStaff screen;
    TeamCell team;
    TeamProfile captain;
    TeamProfile staff;

    /** Me as manager, a captain and a member, listed as my team page hands them on. */
    void start() throws Exception {
        DataCenter.clear();
        ParseUser c = TeamFixtures.user("队长丙");
        ParseUser s = TeamFixtures.user("队员丁");
        // The manager is created inside this call, after the other two, which makes it the
        // logged-in user when the screen opens.
        team = TeamFixtures.team(TeamFixtures.unique("管理队"), TeamFixtures.user("经理")).getTeam();
        captain = TeamFixtures.member(team, c, TeamProfile.StaffRole.Captin);
        staff = TeamFixtures.member(team, s, TeamProfile.StaffRole.Staff);
        // Loads the three profiles, manager, captain and member, with include fetching each one's
        // user and team along with it.
        DataCenter.staffs = ParseQuery.getQuery(TeamProfile.class).whereEqualTo("team", team).include("staff").include("team").find();
        screen = Robolectric.buildActivity(TeamManageStaff.class).setup().get();
    }

    View row(String nikername) {
        // Lays the list out again for each position and returns the first row showing that
        // nickname; no match fails the test with the nickname as message.
        for (int i = 0; i < screen.staffAdapter.getItemCount(); i++) {
            View row = TeamFixtures.row(screen.staffList, i);
            if (TeamFixtures.text(row, R.id.team_a_name).equals(nikername)) return row;
        }
        throw new AssertionError(nikername);
    }

    int tagPicture(String nikername) {
        // Compares resource ids rather than pixels of the tag button's background.
        return shadowOf(((Button) row(nikername).findViewById(R.id.tag)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsStaffWithTheirRoleTags() throws Exception {
        start();
        assertEquals(3, screen.staffAdapter.getItemCount());
        assertEquals("队长", TeamFixtures.text(row("队长丙"), R.id.tag));
        assertEquals(R.drawable.duizhang_3x, tagPicture("队长丙"));
        assertEquals(R.drawable.duiyuan_team_man_3x, tagPicture("队员丁"));
        assertEquals(R.drawable.jingliren_3x, tagPicture("经理"));
        assertEquals("后卫 / 年龄20 / 180cm / 75kg", TeamFixtures.text(row("队员丁"), R.id.info));
    }

    @Test
    public void findsUsersAndInvitesThemOnce() throws Exception {
        // The invitee signs up before start, so the manager created there is still the logged-in
        // user.
        ParseUser invitee = TeamFixtures.user("受邀");
        String pushID = TeamFixtures.unique("push");
        invitee.put("pushID", pushID);
        invitee.save();
        start();

        // Submitting the username switches the adapter to search results; the wait checks both
        // count and content type, because the staff list has rows too.
        screen.searchView.setQuery(invitee.getUsername(), true);
        waitFor(() -> screen.staffAdapter.getItemCount() == 1 && screen.staffAdapter.getContentType() == TeamStaffAdapter.ContentType.Search);
        row("受邀").findViewById(R.id.join).performClick();
        final ParseQuery<InfoMessageModel> invited = ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("to", invitee)
                .whereEqualTo("messageType", InfoMessageModel.InfoMessageType.InviteStaff.getValue());
        waitFor(() -> invited.count() == 1);
        String pushed = "push " + pushID + " " + team.getTeamName() + "邀请您加入球队";
        // The push is checked in the local server's log, whose path comes from the server.log
        // system property; the line carries the invitee's unique pushID and the team name.
        waitFor(() -> new String(Files.readAllBytes(Paths.get(System.getProperty("server.log"))), "UTF-8").contains(pushed));

        // A second tap on the same row is refused with a tip rather than sending another
        // invitation.
        row("受邀").findViewById(R.id.join).performClick();
        assertEquals("您已经邀请过他", TeamFixtures.toast());
    }

    /** A member of role 其他, a searched user with a picture and then one without a picture or gender. */
    @Test
    public void showsOtherRoleAndResetsReusedRows() throws Exception {
        ParseUser pictured = TeamFixtures.user("有头像");
        pictured.put("icon", TeamFixtures.photo());
        pictured.save();
        ParseUser plain = ServerTestSupport.newUser("无头像");
        start();
        // A member with role Other is added after the screen is built and DataCenter.staffs is
        // reloaded; row throws if the cleared search does not show this member.
        TeamFixtures.member(team, TeamFixtures.user("其他戊"), TeamProfile.StaffRole.Other);
        DataCenter.staffs = ParseQuery.getQuery(TeamProfile.class).whereEqualTo("team", team).include("staff").include("team").find();

        screen.searchView.setQuery(pictured.getUsername(), true);
        // The wait ends once the searched user's head is no longer the default touxiang_3x
        // picture.
        waitFor(() -> screen.staffAdapter.getItemCount() == 1 && screen.staffAdapter.getContentType() == TeamStaffAdapter.ContentType.Search
                && head("有头像") != R.drawable.touxiang_3x);
        screen.searchView.setQuery(plain.getUsername(), true);
        waitFor(() -> "无头像".equals(TeamFixtures.text(TeamFixtures.row(screen.staffList, 0), R.id.team_a_name)));
        // The row reused from the pictured user must fall back to the default head when the next
        // user has no icon.
        assertEquals(R.drawable.touxiang_3x, head("无头像"));

        screen.searchView.setQuery("", false);
        assertEquals("其他", TeamFixtures.text(row("其他戊"), R.id.tag));
    }

    int head(String nikername) {
        ImageView head = (ImageView) row(nikername).findViewById(R.id.head);
        // Returns 0 when the image view has no drawable, otherwise the resource the drawable was
        // created from.
        return head.getDrawable() == null ? 0 : shadowOf(head.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appointsCaptainAndShowsTheNewRoles() throws Exception {
        start();
        TeamFixtures.click(screen.editor);
        assertEquals(View.VISIBLE, screen.buttomBar.getVisibility());
        row("队员丁").findViewById(R.id.touch).performClick();
        TeamFixtures.click(screen.findViewById(R.id.assign));
        TeamFixtures.press(screen, "OrderAlert", R.id.ok);

        assertEquals("队长", TeamFixtures.text(row("队员丁"), R.id.tag));
        // Appointing swaps roles: the chosen member becomes captain and the old captain becomes a
        // member.
        assertEquals("队员", TeamFixtures.text(row("队长丙"), R.id.tag));
        // the choice is cleared, and so is the row's mark: a tap marks and chooses it again
        assertFalse(row("队员丁").findViewById(R.id.check).isSelected());
        row("队员丁").findViewById(R.id.touch).performClick();
        assertTrue(row("队员丁").findViewById(R.id.check).isSelected());
        assertEquals(1, screen.chooseList.size());
        waitFor(() -> ParseQuery.getQuery(TeamProfile.class).get(staff.getObjectId()).getRole() == 0
                && ParseQuery.getQuery(TeamProfile.class).get(captain.getObjectId()).getRole() == 2);
    }

    @Test
    public void removesMembersAndExplainsRoles() throws Exception {
        start();
        TeamFixtures.click(screen.editor);
        TeamFixtures.click(screen.findViewById(R.id.role));
        assertEquals(TeamRoleSpec.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(TeamRoleSpec.class).setup();

        row("队员丁").findViewById(R.id.touch).performClick();
        TeamFixtures.click(screen.findViewById(R.id.remove));
        TeamFixtures.press(screen, "OrderAlert", R.id.ok);

        // The removal shows at once in the list, while the server's profile rows and the team's
        // staffCount are polled until both drop to 2.
        assertEquals(2, screen.staffAdapter.getItemCount());
        waitFor(() -> ParseQuery.getQuery(TeamProfile.class).whereEqualTo("team", team).count() == 2
                && ParseQuery.getQuery(TeamCell.class).get(team.getObjectId()).getStaffCount() == 2);
    }
}
