/*
 * Tests the screen that invites another team to the game held in DataCenter.orderFromBulletin. The
 * first test filters the peer list by name: a query with no match empties it and an empty query
 * refills it. Inviting the team that owns the order is refused and leaves the screen open.
 * Inviting another team stores one InviteGame message to that team's manager, tied to the order
 * and with fromTeam set to the invited team, and then finishes the screen. The second test checks
 * that a row rebound to a team without a badge shows the placeholder again.
 */
package com.calvotra.basketball;

import static com.calvotra.basketball.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaminvitingPeerTest {

    @Test
    public void invitesAnotherTeamToMyGame() throws Exception {
        DataCenter.clear();
        ParseUser peerManager = TeamFixtures.user("对手经理");
        String peerName = TeamFixtures.unique("对手队");
        TeamProfile peer = TeamFixtures.team(peerName, peerManager);
        String myName = TeamFixtures.unique("主场队");
        TeamProfile mine = TeamFixtures.team(myName, TeamFixtures.user("经理"));
        // The order is saved before the screen starts so the invitation message can point at it;
        // its team is the home team, which makes that team the one that cannot be invited.
        OrderCell order = new OrderCell();
        order.setTeamInfo(mine.getTeam());
        order.save();
        DataCenter.orderFromBulletin = order;
        final TeaminvitingPeer screen = Robolectric.buildActivity(TeaminvitingPeer.class).setup().get();
        // At least the two teams seeded here must be listed; other teams may be listed too, hence
        // >= rather than ==.
        waitFor(() -> screen.peerAdapter.getItemCount() >= 2);

        // a search that matches no team lists none
        screen.search.setQuery(TeamFixtures.unique("无此队"), true);
        waitFor(() -> screen.peerAdapter.getItemCount() == 0);

        // Searching for the home team's own name to try the refused case.
        screen.search.setQuery(myName, true);
        waitFor(() -> screen.peerAdapter.getItemCount() == 1);
        TeamFixtures.row(screen.peerList, 0).findViewById(R.id.invite).performClick();
        waitFor(() -> "您不能邀请自己的球队".equals(TeamFixtures.toast()));
        // A refused invitation keeps the screen open, unlike the successful one at the end.
        assertFalse(screen.isFinishing());

        // clearing the search brings the full list back
        screen.search.setQuery("", false);
        waitFor(() -> screen.peerAdapter.getItemCount() >= 2);

        screen.search.setQuery(peerName, true);
        waitFor(() -> screen.peerAdapter.getItemCount() == 1);
        assertEquals(peerName, TeamFixtures.text(TeamFixtures.row(screen.peerList, 0), R.id.name));
        TeamFixtures.row(screen.peerList, 0).findViewById(R.id.invite).performClick();
        // Every filter must match, so a message sent to the wrong manager, for another order or
        // with another type does not count.
        waitFor(() -> ParseQuery.getQuery(InfoMessageModel.class).whereEqualTo("to", peerManager).whereEqualTo("order", order)
                .whereEqualTo("fromTeam", peer).whereEqualTo("messageType", InfoMessageModel.InfoMessageType.InviteGame.getValue()).count() == 1);
        // A sent invitation closes the screen.
        assertEquals(true, screen.isFinishing());
    }

    /** A row that showed a team's badge shows the placeholder when it is bound to a team without one. */
    @Test
    public void aReusedRowShowsNoOldBadge() throws Exception {
        DataCenter.clear();
        TeamProfile badged = TeamFixtures.team(TeamFixtures.unique("队徽队"), TeamFixtures.user("经理"));
        // The badge is saved on the team itself, which the peer row is expected to show in its
        // head view.
        badged.getTeam().setBadge(TeamFixtures.photo());
        badged.getTeam().save();
        String plain = TeamFixtures.unique("无徽队");
        TeamFixtures.team(plain, TeamFixtures.user("经理"));
        final TeaminvitingPeer screen = Robolectric.buildActivity(TeaminvitingPeer.class).setup().get();
        waitFor(() -> screen.peerAdapter.getItemCount() >= 2);
        screen.search.setQuery(badged.getTeam().getTeamName(), true);
        // Waits until the single row's head no longer shows the placeholder.
        waitFor(() -> screen.peerAdapter.getItemCount() == 1 && badge(screen) != R.drawable.bishaikuan_3x);

        screen.search.setQuery(plain, true);
        // Waits on the name because the row is rebound only after the new search returns; the
        // badge is read after that.
        waitFor(() -> plain.equals(TeamFixtures.text(TeamFixtures.row(screen.peerList, 0), R.id.name)));
        assertEquals(R.drawable.bishaikuan_3x, badge(screen));
    }

    /**
     * Gives the resource id the row's head drawable was created from, or 0 when the head has no
     * drawable; bishaikuan_3x is the placeholder the tests compare with.
     */
    static int badge(TeaminvitingPeer screen) {
        ImageView head = (ImageView) TeamFixtures.row(screen.peerList, 0).findViewById(R.id.head);
        return head.getDrawable() == null ? 0 : shadowOf(head.getDrawable()).getCreatedFromResId();
    }
}
