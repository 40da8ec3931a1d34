/*
 * TextView that counts down from a given number of milliseconds, redrawing once a second from a
 * CountDownTimer. A new start cancels the running timer first, and detaching from the window
 * cancels it too.
 */
package com.calvotra.utils.timeleftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvotra.utils.R;

import java.util.Locale;

/**
 * @desc：倒计时控件，start(毫秒) 后每秒显示剩余的时:分:秒；布局设 isShowDay 时前面加天数，timeTextColor 为文字颜色
 */
public class CountdownView extends TextView {

    private final boolean isShowDay;
    private CountDownTimer timer;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        isShowDay = a.getBoolean(R.styleable.CountdownView_isShowDay, false);
        setTextColor(a.getColor(R.styleable.CountdownView_timeTextColor, Color.BLACK));
        a.recycle();
        // Shows zero time until start is called.
        show(0);
    }

    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        show(millis);
        // A zero or negative time only shows zero, and no timer starts.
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
                // Forces a final zero display, since onTick may not fire for the last second.
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        // Negative input shows as zero, and sub-second remainders are dropped, so 1999 ms shows
        // 00:00:01.
        long seconds = Math.max(millis, 0) / 1000;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d",
                isShowDay ? seconds / 3600 % 24 : seconds / 3600, seconds / 60 % 60, seconds % 60);
        setText(isShowDay ? seconds / 86400 + ":" + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
