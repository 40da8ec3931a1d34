/*
 * Builds a padded, clickable row in code: a left text, a left column with top and bottom texts,
 * and a right text that can carry a drawable on its right. Left texts show only when non-empty;
 * the right text is made visible in the constructor even with no text. The attributes
 * cLeftTextString and cRightTextString seed the left and right texts, and a click on the right
 * text reaches the listener set through setOnCommonTextViewClickListener.
 */
package com.tabletext.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Replacement for the CommonTextView row of the unserved com.tabletext.library: a row with a left text (or a
 * left-top and left-bottom pair) and a right text that may carry a drawable on its right. Texts come from the
 * attributes cLeftTextString and cRightTextString, or from the setters. The right text is clickable once a
 * listener is set.
 */
public class CommonTextView extends RelativeLayout {

    public interface OnCommonTextViewClickListener {
        void onRightViewClick();
    }

    private final TextView leftText;
    private final TextView leftTopText;
    private final TextView leftBottomText;
    private final TextView rightText;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(15);
        setPadding(padding, dp(12), padding, dp(12));
        setClickable(true);

        leftText = text(context, 15, 0xFF333333);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftText, lp);

        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        leftTopText = text(context, 15, 0xFF333333);
        leftBottomText = text(context, 12, 0xFF999999);
        leftColumn.addView(leftTopText);
        leftColumn.addView(leftBottomText);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftColumn, lp);

        rightText = text(context, 14, 0xFF666666);
        rightText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightText.setCompoundDrawablePadding(dp(5));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightText, lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTextView);
        setLeftTextString(a.getString(R.styleable.CommonTextView_cLeftTextString));
        setRightTextString(a.getString(R.styleable.CommonTextView_cRightTextString));
        a.recycle();
    }

    private TextView text(Context context, int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setVisibility(GONE);
        return t;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private CommonTextView setLeftTextString(CharSequence text) {
        show(leftText, text);
        return this;
    }

    public CommonTextView setLeftTopTextString(CharSequence text) {
        show(leftTopText, text);
        return this;
    }

    public CommonTextView setLeftBottomTextString(CharSequence text) {
        show(leftBottomText, text);
        return this;
    }

    public CommonTextView setRightTextString(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        return this;
    }

    /** The right text, "" when none was set. */
    public CharSequence getRightTextString() {
        return rightText.getText();
    }

    public CommonTextView setRightDrawableRight(Drawable drawable) {
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        rightText.setVisibility(VISIBLE);
        return this;
    }

    public CommonTextView setOnCommonTextViewClickListener(final OnCommonTextViewClickListener listener) {
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightViewClick();
                }
            }
        });
        return this;
    }
}
