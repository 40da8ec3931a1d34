package com.calvotra.utils.timeleftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.calvotra.utils.R;

/**
 * @desc：倒计时控件，start(毫秒) 后每秒显示剩余的时、分、秒（可选天）
 */
public class CountdownView extends TextView {

    private boolean isShowDay;
    private boolean isShowHour;
    private boolean isShowMinute;
    private boolean isShowSecond;
    private String suffixDay;
    private String suffixHour;
    private String suffixMinute;
    private String suffixSecond;
    private CountDownTimer timer;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        isShowDay = a.getBoolean(R.styleable.CountdownView_isShowDay, false);
        isShowHour = a.getBoolean(R.styleable.CountdownView_isShowHour, true);
        isShowMinute = a.getBoolean(R.styleable.CountdownView_isShowMinute, true);
        isShowSecond = a.getBoolean(R.styleable.CountdownView_isShowSecond, true);
        String suffix = a.getString(R.styleable.CountdownView_suffix);
        if (suffix == null) {
            suffix = ":";
        }
        suffixDay = text(a, R.styleable.CountdownView_suffixDay, suffix);
        suffixHour = text(a, R.styleable.CountdownView_suffixHour, suffix);
        suffixMinute = text(a, R.styleable.CountdownView_suffixMinute, suffix);
        suffixSecond = text(a, R.styleable.CountdownView_suffixSecond, "");
        if (a.hasValue(R.styleable.CountdownView_timeTextSize)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.CountdownView_timeTextSize, 0));
        }
        setTextColor(a.getColor(R.styleable.CountdownView_timeTextColor, Color.BLACK));
        if (a.getBoolean(R.styleable.CountdownView_isTimeTextBold, false)) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
        a.recycle();
        show(0);
    }

    private static String text(TypedArray a, int index, String def) {
        String s = a.getString(index);
        return s == null ? def : s;
    }

    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        show(millis);
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long days = seconds / 86400;
        long hours = isShowDay ? seconds / 3600 % 24 : seconds / 3600;
        StringBuilder sb = new StringBuilder();
        if (isShowDay) {
            sb.append(days).append(suffixDay);
        }
        if (isShowHour) {
            sb.append(String.format("%02d", hours)).append(suffixHour);
        }
        if (isShowMinute) {
            sb.append(String.format("%02d", seconds / 60 % 60)).append(suffixMinute);
        }
        if (isShowSecond) {
            sb.append(String.format("%02d", seconds % 60)).append(suffixSecond);
        }
        setText(sb.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
