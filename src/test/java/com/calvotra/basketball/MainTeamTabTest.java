/*
 * Checks that the team tab fragment swaps between two children found by tag. It shows mode1, the
 * team list, while the user has no team, and mode2, the my-team page, once a team exists. A pause
 * and resume of the host makes the tab check again. The second test runs the same route after
 * recreate, when the list child is restored from saved state under its tag.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calvotra.basketball.mode.DataCenter;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTeamTabTest {
    ActivityController<FragmentActivity> controller;

    @Before
    public void clear() {
        DataCenter.clear();
    }

    /**
     * Looks inside the host's first fragment, the tab, for a child with the given tag.
     */
    Fragment child(String tag) {
        Fragment tab = controller.get().getSupportFragmentManager().getFragments().get(0);
        return tab.getChildFragmentManager().findFragmentByTag(tag);
    }

    void start() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainTeamTab()).commitNow();
    }

    /** No team: the team list; once the user belongs to a team: my team page. */
    void routesWhenJoining(ParseUser me) throws Exception {
        assertTrue(child("mode1") instanceof MainTeamF);
        TeamFixtures.team(TeamFixtures.unique("新队"), me);
        // The pause and resume cycle makes the tab look again after the team is saved; the switch
        // answers asynchronously, so it is polled for.
        controller.pause().resume();
        waitFor(() -> child("mode2") instanceof MainTeamSelfF);
    }

    @Test
    public void showsTeamListUntilTheUserHasATeam() throws Exception {
        ParseUser me = TeamFixtures.user("球员");
        start();
        routesWhenJoining(me);
    }

    @Test
    public void teamListRestoredByTagStillLaunchesMyTeam() throws Exception {
        ParseUser me = TeamFixtures.user("球员");
        start();
        controller.recreate();
        routesWhenJoining(me);
    }
}
