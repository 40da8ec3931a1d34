/*
 * Date or date-time picker built from numeric wheels. The calendar field keeps the last date given
 * to setTime. Each wheel position maps to a value by an offset: the year is 1900 plus the
 * position, the month is Calendar's zero-based month, the day is one more than the position, and
 * hours and minutes equal the position. getTime writes these values back onto a copy of that
 * calendar. Changing the year or month rebuilds the day wheel to that month's length. The picked
 * flag, cleared in show and set by submit, tells the dismiss callback whether to report a cancel.
 */
package com.calvotra.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calvotra.pickerview.adapter.NumericWheelAdapter;
import com.calvotra.pickerview.lib.WheelView;
import com.calvotra.pickerview.listener.OnDismissListener;
import com.calvotra.pickerview.listener.OnItemSelectedListener;
import com.calvotra.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * @desc：时间选择器 — year/month/day or month/day/hour/minute wheels. Submit reports the date on the wheels
 * (fields without a wheel keep the value given to setTime, seconds are zero); closing it any other way reports
 * onTimeCancel.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener, OnDismissListener {

    public enum Type {
        YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onTimeCancel();
    }

    /**
     * The year wheel covers 1900 to 2100, which is 201 positions; position p is the year 1900 + p.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    /**
     * Source of the fields no wheel covers, such as the year in MONTH_DAY_HOUR_MIN or the hour and
     * minute in YEAR_MONTH_DAY; only setTime changes it.
     */
    private final Calendar calendar = Calendar.getInstance();
    private WheelView year;
    private final WheelView month;
    private final WheelView day;
    private WheelView hours;
    private WheelView minutes;
    private OnTimeSelectListener timeSelectListener;
    /**
     * True once submit has reported a date in the current showing, so the dismiss that follows
     * does not also report a cancel.
     */
    private boolean picked;

    public TimePickerView(Context context, Type type) {
        super(context);
        if (type == Type.YEAR_MONTH_DAY) {
            year = wheel(new NumericWheelAdapter(START_YEAR, END_YEAR), "年");
        }
        month = wheel(new NumericWheelAdapter(1, 12), "月");
        day = wheel(new NumericWheelAdapter(1, 31), "日");
        if (type == Type.MONTH_DAY_HOUR_MIN) {
            hours = wheel(new NumericWheelAdapter(0, 23), "时");
            minutes = wheel(new NumericWheelAdapter(0, 59), "分");
        }
        // Only the year and month can change how many days the month has, so only they rebuild the
        // day wheel.
        OnItemSelectedListener refresh = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDays();
            }
        };
        if (year != null) {
            year.setOnItemSelectedListener(refresh);
        }
        month.setOnItemSelectedListener(refresh);
        contentContainer.findViewById(R.id.btnSubmit).setOnClickListener(this);
        contentContainer.findViewById(R.id.btnCancel).setOnClickListener(this);
        setOnDismissListener(this);
        // Starts on the current date and time until the caller sets another.
        setTime(new Date());
    }

    private WheelView wheel(NumericWheelAdapter adapter, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setLabel(label);
        wheel.setAdapter(adapter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the days of the month on the wheels, keeping the chosen day where the month has it. */
    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month position equals Calendar's zero-based month, so it is passed straight in. In
        // MONTH_DAY_HOUR_MIN the year comes from the stored calendar, and that year decides
        // whether February has 29 days.
        c.set(year != null ? START_YEAR + year.getCurrentItem() : calendar.get(Calendar.YEAR), month.getCurrentItem(), 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the chosen day to the new month. For example, day position 30 (the 31st) moving
        // to April, where maxDay is 30, lands on position 29, the 30th.
        int current = Math.min(day.getCurrentItem(), maxDay - 1);
        day.setAdapter(new NumericWheelAdapter(1, maxDay));
        day.setCurrentItem(current);
    }

    public void setTime(Date date) {
        // A null date means now.
        calendar.setTime(date == null ? new Date() : date);
        if (year != null) {
            year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        }
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // setCurrentItem goes through NumberPicker.setValue, which does not call the value-change
        // listener, so the day wheel is rebuilt here by hand.
        refreshDays();
        if (hours != null) {
            hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            minutes.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    public void setCyclic(boolean cyclic) {
        if (year != null) {
            year.setCyclic(cyclic);
        }
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        if (hours != null) {
            hours.setCyclic(cyclic);
            minutes.setCyclic(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void show() {
        // Cleared on each showing, so a cancel is reported again if this showing ends without
        // submit.
        picked = false;
        super.show();
    }

    private Date getTime() {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) {
            c.set(Calendar.YEAR, START_YEAR + year.getCurrentItem());
        }
        c.set(Calendar.MONTH, month.getCurrentItem());
        // Day position 0 is the 1st; the day wheel was rebuilt for the chosen month, so the day
        // fits that month.
        c.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);
        if (hours != null) {
            c.set(Calendar.HOUR_OF_DAY, hours.getCurrentItem());
            c.set(Calendar.MINUTE, minutes.getCurrentItem());
        }
        // Seconds and milliseconds are zeroed, so two submits of the same wheel positions give
        // equal Dates.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Set before the listener runs and before dismiss, whose callback reads it.
            picked = true;
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(getTime());
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(Object o) {
        // Runs on every dismiss, including the one after submit, which picked suppresses; a
        // backdrop tap or Cancel reports onTimeCancel. A caller that sets its own dismiss listener
        // replaces this one and loses onTimeCancel.
        if (!picked && timeSelectListener != null) {
            timeSelectListener.onTimeCancel();
        }
    }
}
