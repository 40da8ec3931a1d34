/*
 * Lays out tag views in left-to-right rows and starts a new row when the next tag would pass the
 * right padding edge. setTags rebuilds the children as TextViews styled from values read once in
 * the constructor. Each tag gets a pressed and a normal rounded background and a click handler
 * that reports its own text to the current listener. onMeasure and onLayout walk the children with
 * the same wrapping rule, so the rows placed in layout match the measured size and the two must be
 * changed together. Children that are GONE take no space in either pass.
 */
package com.android.taggroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A group of rounded tags laid out in rows that wrap at the group's width. A tap on a tag reports its text to the
 * OnTagClickListener. Styled by the atg_* attributes (colours, border width, text size, spacing, padding).
 */
public class TagGroup extends ViewGroup {

    /**
     * Receives the string the tag was created with in setTags, not whatever text the TextView
     * holds later.
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    /**
     * Styling values are fixed at construction and used only when setTags builds new tags.
     */
    private final int borderColor;
    private final int textColor;
    private final int backgroundColor;
    private final int pressedBackgroundColor;
    /**
     * Kept in pixels as a float and rounded up when stroking, so the 0.5dp default still draws a
     * one-pixel border at density 1.
     */
    private final float borderStrokeWidth;
    private final float textSize;
    /**
     * Pixel values truncated from dimensions: the spacings separate tags within a row and between
     * rows, and the paddings are applied inside each tag.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int horizontalPadding;
    private final int verticalPadding;
    /**
     * May be null or replaced at any time; each tag's handler reads it when tapped, so a later
     * listener also serves tags that already exist.
     */
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        // Goes through the tagGroupStyle theme attribute so a theme can supply default atg_*
        // values.
        this(context, attrs, R.attr.tagGroupStyle);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come from the XML attributes first, then from the style referenced by
        // defStyleAttr; the literal defaults below apply only when neither sets one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyleAttr, 0);
        borderColor = a.getColor(R.styleable.TagGroup_atg_borderColor, 0xFFFFC600);
        textColor = a.getColor(R.styleable.TagGroup_atg_textColor, 0xFFFFC600);
        backgroundColor = a.getColor(R.styleable.TagGroup_atg_backgroundColor, 0xFFFFFFFF);
        pressedBackgroundColor = a.getColor(R.styleable.TagGroup_atg_pressedBackgroundColor, 0xFFEDEDED);
        // dp and sp call getResources, which works here because the superclass constructor has
        // already run.
        borderStrokeWidth = a.getDimension(R.styleable.TagGroup_atg_borderStrokeWidth, dp(0.5f));
        textSize = a.getDimension(R.styleable.TagGroup_atg_textSize, sp(13));
        horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalSpacing, dp(8));
        verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_atg_verticalSpacing, dp(4));
        horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_horizontalPadding, dp(12));
        verticalPadding = (int) a.getDimension(R.styleable.TagGroup_atg_verticalPadding, dp(3));
        // Every read must happen before recycle, since the TypedArray can't be used afterwards.
        a.recycle();
    }

    /**
     * Converts density-independent pixels to pixels for the current display, e.g. 8dp at density
     * 2.0 gives 16px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Like dp but also scaled by the user's font-size setting, so the default 13sp text follows
     * it.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Replaces the tags with the given texts. */
    public void setTags(String... tags) {
        // Old tags are dropped first, so calling this with no arguments clears the group.
        removeAllViews();
        for (final String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(textColor);
            // textSize already holds pixels, so the unit must be PX; passing it as SP would scale
            // it a second time.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // The pressed entry must come before the empty state set, because StateListDrawable
            // uses the first matching entry and the empty set matches every state.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, shape(pressedBackgroundColor));
            background.addState(new int[]{}, shape(backgroundColor));
            tagView.setBackgroundDrawable(background);
            // The handler captures this loop's tag string, so each view reports its own text.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * Builds one filled, bordered, rounded background. The corner radius is textSize plus twice
     * verticalPadding, e.g. 26px text with 6px padding gives a 38px radius.
     */
    private GradientDrawable shape(int fill) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke((int) Math.ceil(borderStrokeWidth), borderColor);
        shape.setCornerRadius(textSize + verticalPadding * 2);
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit the right edge is Integer.MAX_VALUE and all tags fit on one row;
        // otherwise rows wrap at the given width minus the right padding.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes the group's padding off the specs before measuring the tag.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the row already holds a tag, so a tag wider than the row still gets
            // a row of its own. Example: maxRight 300, left padding 0, spacing 16, tags 120 and
            // 170 wide; the second would start at x=136, and since 136+170=306>300 it moves to the
            // next row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // Taken before the spacing is added, so the gap after the last tag of a row never
            // widens the group.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // EXACTLY takes the parent's width; otherwise it is the widest row, which already includes
        // the left padding, plus the right padding, capped by AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Height is the top of the last row plus its tallest tag and the bottom padding;
        // resolveSize fits it to the height spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Takes the right edge from the final bounds, so rows break where onMeasure broke them as
        // long as the width given here matches the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // Each tag sits at the top of its row, so shorter tags in a row are not centred
            // vertically.
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
