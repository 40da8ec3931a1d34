/*
 * Exercises the main screen: the three-tab bar and the badge on the third tab, the self tab's
 * links, logging out back to the login form, and network toasts. The badge lights when the user
 * has an unprocessed invitation message or an order left unpaid as peer. Fixtures are saved to the
 * server before the activity is set up, and tests poll with waitFor because the screen's queries
 * answer asynchronously. selfBadge and texts read the tab bar's views by position and by text.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.connectionSysSniff.ConnectionBaseActivityTest;
import com.parse.ParseUser;
import com.tabletext.library.CommonTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes child 1 of the third tab view in R.id.tabbar, which these tests treat as the badge, so
     * any change to the tab layout's child order breaks every badge check.
     */
    private static View selfBadge(MainActivity main) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2);
        return tab.getChildAt(1);
    }

    /**
     * Joins depth first the text of every TextView under view, each followed by one space. For
     * example, labels 球队, 约战, 我的 give "球队 约战 我的 " with a trailing space. A view that is neither a
     * TextView nor a ViewGroup gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String all = "";
        // The instanceof test in the loop condition keeps the cast from running on plain views,
        // which add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    @Test
    public void showsThreeTabsFightingFirstAndBadgesAnUnansweredMessage() throws Exception {
        ParseUser other = ServerTestSupport.newUser("发信人");
        ParseUser me = ServerTestSupport.newUser("收信人");
        InfoMessageModel info = new InfoMessageModel();
        info.setFrom(other);
        info.setTo(me);
        info.setMessageType(InfoMessageModel.InfoMessageType.InviteStaff.getValue());
        info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
        // Saved before MainActivity starts, so the screen's start-up query can already find the
        // unprocessed invitation addressed to me.
        info.save();

        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ServerTestSupport.waitFor(() -> selfBadge(main).getVisibility() == View.VISIBLE);

        assertEquals("球队 约战 我的 ", texts(main.findViewById(R.id.tabbar)));
        // Pager item 1 is the middle tab, 约战, so the screen opens on fighting rather than on the
        // first tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void badgesAnOrderTheUserHasToPayAsPeer() throws Exception {
        ParseUser host = ServerTestSupport.newUser("主队");
        ParseUser me = ServerTestSupport.newUser("客队");
        OrderCell order = new OrderCell();
        order.setHost(host);
        order.setStatus(OrderCell.Status.Payed.getValue());
        order.setPeer(me);
        order.setPeerStatus(OrderCell.Status.NoPay.getValue());
        // The only check is the waitFor below. It returns once the badge shows for an order that
        // the host has paid and that this user as peer has not.
        order.save();

        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ServerTestSupport.waitFor(() -> selfBadge(main).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selfTabShowsTheUserAndOpensEditorAndMessageCentre() throws Exception {
        ServerTestSupport.newUser("自己");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Idling the main looper runs pending fragment transactions and posts, so MainMyF is
        // attached with its views before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        MainMyF self = null;
        // Keeps the last MainMyF among the attached fragments; if there is none, self stays null
        // and the name check throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            self = f instanceof MainMyF ? (MainMyF) f : self;
        }
        assertEquals("自己", self.name.getText().toString());

        main.findViewById(R.id.self_info).performClick();
        assertEquals(SelfInfoEditor.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The badge is forced visible so that the click can be seen to hide it.
        selfBadge(main).setVisibility(View.VISIBLE);
        main.findViewById(R.id.self_inform).performClick();
        assertEquals(SelfInformPanel.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, selfBadge(main).getVisibility());
    }

    /** The team page's queries answer after the user went straight on to 我的: the page and its views are still there. */
    @Test
    public void teamPageAnswersIntoItsViewsAfterTheSelfTabIsTappedAtOnce() throws Exception {
        ParseUser me = TeamFixtures.user("常驻");
        TeamFixtures.team(TeamFixtures.unique("常驻队"), me);
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        ServerTestSupport.waitFor(() -> main.findViewById(R.id.team_main_staff) != null
                && "1".equals(((CommonTextView) main.findViewById(R.id.team_main_staff)).getRightTextString().toString()));
    }

    @Test
    public void logOutEndsTheSessionAndTheFormShowsAgain() throws Exception {
        ServerTestSupport.newUser("退出");
        // With the session from newUser still current, LoginActivity starts MainActivity for
        // result during setup. That same intent builds the main screen, so its result can be
        // handed back to the form.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();

        main.findViewById(R.id.exit).performClick();

        assertTrue(main.isFinishing());
        // -1 is Activity.RESULT_OK, the code the exit button finishes with.
        assertEquals(-1, shadowOf(main).getResultCode());
        assertNull(ParseUser.getCurrentUser());
        // Delivering the result to the form must leave it open, so the login form shows again
        // rather than finishing too.
        shadowOf(login).receiveResult(opened, -1, null);
        assertFalse(login.isFinishing());
    }

    @Test
    public void tellsWhenTheNetworkGoesAndComesBack() throws Exception {
        ServerTestSupport.newUser("网络");
        Robolectric.setupActivity(MainActivity.class);

        // Each connectivity change is followed at once by its toast, with no wait in between.
        ConnectionBaseActivityTest.network(false);
        assertEquals("网络不可达", TeamFixtures.toast());
        ConnectionBaseActivityTest.network(true);
        assertEquals("网络状态良好", TeamFixtures.toast());
    }
}
