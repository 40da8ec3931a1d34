/*
 * Tests ButtomBar in two hosts. Inside MainActivity, the selected tab's icon must follow the
 * ViewPager, and a tab click must move the pager. Inside Host, a bare activity that builds the bar
 * in code from annotated arrays, a tab's badge is shown, hidden and dismissed by a click that
 * reaches the listener. The helpers treat each tab as a ViewGroup whose first child holds the icon
 * and whose second child is the badge.
 */
package com.calvotra.buttombar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvotra.basketball.MainActivity;
import com.calvotra.basketball.R;
import com.calvotra.basketball.ServerTestSupport;
import com.calvotra.buttombar.anno.NorIcons;
import com.calvotra.buttombar.anno.SeleIcons;
import com.calvotra.buttombar.anno.Titles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtomBarTest {

    /**
     * Host with the annotated fields as MainActivity declares them, for the badge: MainActivity sets its badge
     * from the server whenever its queries return, and its onDismiss is empty.
     */
    public static class Host extends Activity implements BadgeDismissListener {
        /**
         * The arrays are matched by position: the assertions expect tab i to show nor[i] when
         * unselected and sele[i] when selected.
         */
        @Titles
        private int[] titles = {R.string.main_bar_team, R.string.main_bar_fighting, R.string.main_bar_self};
        @NorIcons
        private int[] nor = {R.drawable.qiudui_3x, R.drawable.yuezhan_3x, R.drawable.wode_3x};
        @SeleIcons
        private int[] sele = {R.drawable.qiudui_h_3x, R.drawable.yuezhan_h_3x, R.drawable.wode_h_3x};
        ButtomBar bar;
        /**
         * Stays -1 until the bar reports a dismissal, then holds the tab index it reported.
         */
        int dismissed = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Built with no attributes, so the bar has only the annotated fields of this activity
            // to go on; the listener is set after it is in place.
            bar = new ButtomBar(this, null);
            setContentView(bar);
            bar.setDismissListener(this);
        }

        public void onDismiss(int position) { dismissed = position; }
    }

    private static ViewGroup tab(ButtomBar bar, int i) {
        return (ViewGroup) bar.getChildAt(i);
    }

    /**
     * Gives the resource id of tab i's icon drawable, so the selected or normal icon can be
     * compared against R.drawable ids.
     */
    private static int iconRes(ButtomBar bar, int i) {
        ImageView icon = (ImageView) ((ViewGroup) tab(bar, i).getChildAt(0)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainActivityTabsFollowThePagerAndThePagerFollowsTheTabs() throws Exception {
        ServerTestSupport.newUser("底栏");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ButtomBar bar = (ButtomBar) main.findViewById(R.id.tabbar);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager is expected to open on item 1, so tab 1 starts with its selected icon.
        assertEquals(R.drawable.yuezhan_h_3x, iconRes(bar, 1));

        // Moving the pager selects tab 2 and must put tab 1 back to its normal icon.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.wode_h_3x, iconRes(bar, 2));
        assertEquals(R.drawable.yuezhan_3x, iconRes(bar, 1));

        // The other direction: a tab click moves the pager, and tab 2 loses its selected icon.
        tab(bar, 0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.qiudui_h_3x, iconRes(bar, 0));
        assertEquals(R.drawable.wode_3x, iconRes(bar, 2));
    }

    @Test
    public void badgeShowsHidesAndReportsItsDismissal() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View badge = tab(host.bar, 2).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        // The second argument shows (true) or hides (false) the badge of the given tab.
        host.bar.ShowBadgeCircle(2, true);
        assertEquals(View.VISIBLE, badge.getVisibility());
        host.bar.ShowBadgeCircle(2, false);
        assertEquals(View.GONE, badge.getVisibility());

        host.bar.ShowBadgeCircle(2, true);
        // A click on the badge itself hides it and reports tab 2 to onDismiss.
        badge.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(2, host.dismissed);
    }
}
