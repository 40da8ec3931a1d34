/*
 * Tests the TimePickerView and OptionsPickerView dialogs in a plain activity. Each test shows a
 * picker, finds its wheels by walking the activity's content view, turns them through their
 * value-change listeners, and clicks submit or cancel; the shared listener records the chosen date
 * in picked and counts cancels. The cases cover day clamping when the month changes, a picker that
 * is not cancelable ignoring a backdrop tap, and the three option levels reloading one another.
 */
package com.calvotra.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.calvotra.pickerview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {
    private Activity activity;
    /**
     * Holds the last date reported by onTimeSelect, null until one is.
     */
    private Date picked;
    private int cancels;

    private final TimePickerView.OnTimeSelectListener listener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date) {
            picked = date;
        }

        @Override
        public void onTimeCancel() {
            cancels++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Wheels come back in view-tree order, depth first, so for YEAR_MONTH_DAY the indices are
     * year, month and day.
     */
    private List<WheelView> wheels() {
        List<WheelView> found = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), found);
        return found;
    }

    /**
     * A WheelView is collected without looking inside it; any other ViewGroup is searched child by
     * child.
     */
    private static void collect(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel as a finger would: the value changes and the wheel's listener hears of it. */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not call the value-change listener, so the listener is called
        // by hand with the old and new values.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * The month is 1-based here and turned into Calendar's 0-based month; clear() zeroes seconds
     * and milliseconds so dates compare equal. For example date(2024, 2, 29, 10, 20) sets 2024, 1,
     * 29, 10, 20.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void yearMonthDayPickerReportsTheWheelsDateOrCancel() {
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        // The 31st is chosen so that moving to a shorter month must clamp the day.
        picker.setTime(date(2024, 1, 31, 10, 20));
        picker.setCyclic(true);
        picker.setCancelable(false);
        picker.setOnTimeSelectListener(listener);
        picker.show();
        List<WheelView> wheels = wheels();
        assertEquals(3, wheels.size());
        // February 2024 has 29 days: the chosen 31st becomes the 29th
        turn(wheels.get(1), 1);
        // The wheel values are 0-based: month value 1 is February, and 29 days give a highest day
        // value of 28.
        assertEquals(28, wheels.get(2).getMaxValue());
        click(R.id.btnSubmit);
        assertEquals(date(2024, 2, 29, 10, 20), picked);
        assertEquals(0, cancels);

        // Cleared so the cancel below can show that no date is reported.
        picked = null;
        picker.show();
        // Cancel reports nothing to onTimeSelect and counts one cancel.
        click(R.id.btnCancel);
        assertNull(picked);
        assertEquals(1, cancels);
    }

    @Test
    public void monthDayHourMinPickerKeepsTheYearAndIgnoresTheBackdrop() {
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        picker.setTime(date(2023, 5, 10, 8, 0));
        picker.setCancelable(false);
        picker.setOnTimeSelectListener(listener);
        picker.show();
        // not cancelable, as the screens make it: a tap on the backdrop leaves it open
        click(R.id.outmost_container);
        assertTrue(picker.isShowing());
        List<WheelView> wheels = wheels();
        // Four wheels: month, day, hour and minute; the year is not shown and stays 2023.
        assertEquals(4, wheels.size());
        // Day value 14 is the 15th, since days are 0-based; hour 21 and minute 45 are taken as is,
        // and the month, not turned, stays May.
        turn(wheels.get(1), 14);
        turn(wheels.get(2), 21);
        turn(wheels.get(3), 45);
        click(R.id.btnSubmit);
        assertEquals(date(2023, 5, 15, 21, 45), picked);
        assertEquals(0, cancels);
    }

    @Test
    public void optionsPickerLinksItsThreeLevels() {
        ArrayList<String> o1 = new ArrayList<>(Arrays.asList("浙江", "江苏"));
        // The second level is indexed by the first, and o3.get(i).get(j) lists the third-level
        // options for first option i and second option j.
        ArrayList<ArrayList<String>> o2 = new ArrayList<>();
        o2.add(new ArrayList<>(Arrays.asList("杭州", "宁波")));
        o2.add(new ArrayList<>(Arrays.asList("南京", "苏州", "无锡")));
        ArrayList<ArrayList<ArrayList<String>>> o3 = new ArrayList<>();
        o3.add(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("西湖区")), new ArrayList<>(Arrays.asList("鄞州区")))));
        o3.add(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("玄武区")), new ArrayList<>(Arrays.asList("姑苏区")),
                new ArrayList<>(Arrays.asList("梁溪区", "滨湖区")))));
        final int[] chosen = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        // The last argument links the levels, so turning one wheel reloads the ones after it.
        picker.setPicker(o1, o2, o3, true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                chosen[0] = options1;
                chosen[1] = option2;
                chosen[2] = options3;
            }
        });
        picker.show();
        List<WheelView> wheels = wheels();
        // First option 1 loads its three second-level options; second option 2 then loads its two
        // third-level options; choosing 1 there gives {1, 2, 1}.
        turn(wheels.get(0), 1);
        assertArrayEquals(new String[]{"南京", "苏州", "无锡"}, wheels.get(1).getDisplayedValues());
        turn(wheels.get(1), 2);
        assertArrayEquals(new String[]{"梁溪区", "滨湖区"}, wheels.get(2).getDisplayedValues());
        turn(wheels.get(2), 1);
        click(R.id.btnSubmit);
        assertArrayEquals(new int[]{1, 2, 1}, chosen);
    }
}
