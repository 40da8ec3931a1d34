/*
 * Checks three helpers: the index UIActionSheet passes to its listener, Tools.getStandardTime's
 * minutes-and-seconds text, and a CountdownView that shows days when the isShowDay attribute is
 * set and counts down on the main looper.
 */
package com.calvotra.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotra.utils.timeleftview.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void actionSheetReportsCancelAsZeroAndItemKAsKPlusOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        UIActionSheet.showActionSheet(activity, new String[]{"男", "女"}, "取消",
                new ActionSheet.Builder.OnActionSheetselectListener() {
                    @Override
                    public void itemSelect(ActionSheet dialog, int index) {
                        picked.add(index);
                        // Each callback dismisses the sheet, yet the list and cancel views are
                        // still held here, so the later clicks still reach the listener.
                        dialog.dismiss();
                    }
                });
        // The sheet is the latest dialog shown, since showActionSheet opened it just above.
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        ListView list = (ListView) sheet.findViewById(R.id.list_items);
        // The adapter builds the row for position 1 from the items array, which must hold the
        // second item's text.
        assertEquals("女", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TextView cancel = (TextView) sheet.findViewById(R.id.cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertEquals(Arrays.asList(2, 1, 0), picked);
    }

    @Test
    public void standardTimeIsMinutesAndSeconds() {
        // 899 seconds is 14 minutes and 59 seconds; both fields are padded to two digits, as 5
        // gives "00:05".
        assertEquals("14:59", Tools.getStandardTime(899));
        assertEquals("00:05", Tools.getStandardTime(5));
    }

    @Test
    public void countdownShowsTheTimeLeftWithDaysAsTheLayoutAsks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isShowDay, "true").build());
        // 2 days, 1 hour, 2 minutes and 3 seconds, that is 172800 + 3600 + 120 + 3 = 176523
        // seconds, passed as milliseconds.
        view.start((2 * 86400 + 3600 + 2 * 60 + 3) * 1000L);
        assertEquals("2:01:02:03", view.getText().toString());
        // After 2.1 seconds of main-looper time the view has dropped two whole seconds, from 03 to
        // 01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("2:01:02:01", view.getText().toString());
    }
}
