/*
 * Tests the team-list fragment. It loads all teams into a RecyclerView and filters them by name
 * through its SearchView. It opens team creation, refuses join taps from users with an incomplete
 * profile or who already belong to the team, and resets a reused row's badge. start hosts the
 * fragment in a bare FragmentActivity, and DataCenter is cleared before each test so cached teams
 * do not carry over.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTeamFTest {
    MainTeamF screen;
    FragmentActivity host;

    @Before
    public void clear() {
        DataCenter.clear();
    }

    /**
     * The fragment gets a do-nothing callback before commitNow, so anything it calls on it has no
     * effect in these tests.
     */
    void start() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new MainTeamF();
        screen.setCallBack(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
    }

    @Test
    public void listsAllTeamsSearchesByNameAndOpensCreate() throws Exception {
        String name = TeamFixtures.unique("列表队");
        TeamFixtures.team(name, TeamFixtures.user("经理"));
        TeamFixtures.team(TeamFixtures.unique("别队"), TeamFixtures.user("经理"));
        TeamFixtures.user("球员");
        start();

        // Waits for at least two rows because other teams may already be on the server, and so
        // compares row 0 with the adapter's own data rather than with a fixed name.
        waitFor(() -> screen.adapter.getItemCount() >= 2);
        assertEquals(screen.teamMode.get(0).getTeam().getTeamName(), TeamFixtures.text(TeamFixtures.row(screen.teamList, 0), R.id.name));

        // Submitting the unique name narrows the list to the one matching team.
        screen.search.setQuery(name, true);
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals(name, TeamFixtures.text(TeamFixtures.row(screen.teamList, 0), R.id.name));
        // The fixture's brief intro is the team name followed by 的简介.
        assertEquals(name + "的简介", TeamFixtures.text(TeamFixtures.row(screen.teamList, 0), R.id.brief_intro));

        // Clearing the query without submitting still brings back the full list, which the wait
        // checks.
        screen.search.setQuery("", false);
        waitFor(() -> screen.adapter.getItemCount() >= 2);

        host.findViewById(R.id.setup_team).performClick();
        assertEquals(TeamEstablish.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinIsRefusedForIncompleteProfileAndForMembers() throws Exception {
        String name = TeamFixtures.unique("拒绝队");
        TeamProfile team = TeamFixtures.team(name, TeamFixtures.user("经理"));
        ParseUser me = TeamFixtures.user("球员");
        // infoIsOk 0 marks the profile incomplete, so the first join tap is refused with a toast
        // that is read without waiting.
        me.put("infoIsOk", 0);
        me.save();
        start();
        waitFor(() -> screen.adapter.getItemCount() > 0);
        screen.search.setQuery(name, true);
        waitFor(() -> screen.adapter.getItemCount() == 1);

        TeamFixtures.row(screen.teamList, 0).findViewById(R.id.fightingBtn).performClick();
        assertEquals("请先完善个人资料", TeamFixtures.toast());

        me.put("infoIsOk", 1);
        me.save();
        // With a complete profile and membership saved, the refusal takes a server lookup, hence
        // the wait on the toast.
        TeamFixtures.member(team.getTeam(), me, TeamProfile.StaffRole.Staff);
        TeamFixtures.row(screen.teamList, 0).findViewById(R.id.fightingBtn).performClick();
        waitFor(() -> "您已经是球队队员".equals(TeamFixtures.toast()));
    }

    /** A row that showed a team's badge shows the placeholder when it is bound to a team without one. */
    @Test
    public void aReusedRowShowsNoOldBadge() throws Exception {
        TeamProfile badged = TeamFixtures.team(TeamFixtures.unique("队徽队"), TeamFixtures.user("经理"));
        badged.getTeam().setBadge(TeamFixtures.photo());
        badged.getTeam().save();
        String plain = TeamFixtures.unique("无徽队");
        TeamFixtures.team(plain, TeamFixtures.user("经理"));
        start();
        waitFor(() -> screen.adapter.getItemCount() >= 2);
        screen.search.setQuery(badged.getTeam().getTeamName(), true);
        // The wait ends once the single row shows a drawable other than the placeholder, meaning
        // the badge photo has loaded.
        waitFor(() -> screen.adapter.getItemCount() == 1 && badge(0) != R.drawable.qiudui_order3x);

        screen.search.setQuery(plain, true);
        waitFor(() -> plain.equals(TeamFixtures.text(TeamFixtures.row(screen.teamList, 0), R.id.name)));
        assertEquals(R.drawable.qiudui_order3x, badge(0));
    }

    /**
     * Returns the resource id the row's head drawable was created from, or 0 when it has none, so
     * a loaded photo compares unequal to R.drawable.qiudui_order3x.
     */
    int badge(int position) {
        ImageView head = (ImageView) TeamFixtures.row(screen.teamList, position).findViewById(R.id.head);
        return head.getDrawable() == null ? 0 : shadowOf(head.getDrawable()).getCreatedFromResId();
    }
}
