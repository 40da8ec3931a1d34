/*
 * Builds its tabs once, in the constructor, from int arrays found by reflection on the Activity
 * behind the view's context. Each tab is an icon over a label, with a hidden red dot on top. Tab
 * taps only move the pager. The pager's page change then returns through onPageSelected, which
 * recolours the tabs and notifies the tab listener, so setContainer must be called before any tab
 * is tapped. titles sets the tab count, and norIcons and seleIcons are indexed alongside it.
 */
package com.calvotra.buttombar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotra.buttombar.anno.NorIcons;
import com.calvotra.buttombar.anno.SeleIcons;
import com.calvotra.buttombar.anno.Titles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one tab per entry of the host Activity's @Titles, @NorIcons and @SeleIcons fields.
 * Tabs and the pager given to setContainer follow each other; each tab can show a dot badge.
 */
public class ButtomBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Label colours for unselected and selected tabs; the icons switch between norIcons and
     * seleIcons at the same moment.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#8A8A8A");
    private static final int SELECTED_COLOR = Color.parseColor("#FFC600");

    private int[] titles;
    private int[] norIcons;
    private int[] seleIcons;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private final List<View> badges = new ArrayList<>();
    private ViewPager pager;
    private OnTabSelectListener tabListener;
    private BadgeDismissListener dismissListener;

    public ButtomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readHost(context);
        // With no @Titles field, titles stays null and the bar is empty; setSelectTab(0) then
        // loops over nothing.
        for (int i = 0; titles != null && i < titles.length; i++) {
            addView(createTab(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setSelectTab(0);
    }

    private void readHost(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until it reaches the Activity,
        // because the annotated arrays are fields of the Activity's class.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // getDeclaredFields covers only the Activity's own class, not inherited fields. A field
        // carrying several of the annotations is read only by the first matching branch.
        for (Field field : context.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    titles = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    norIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    seleIcons = (int[]) field.get(context);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private View createTab(final int index) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        // The icon is 24 dp square; at density 3.0 that is 72 pixels.
        int size = DensityUtils.dp2px(context, 24);
        box.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(titles[index]);
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        tab.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final View badge = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setVisibility(GONE);
        int d = DensityUtils.dp2px(context, 8);
        // The dot sits at the top centre, shifted 16 dp right and 4 dp down. The icon reaches 12
        // dp either side of centre, so the dot lands just right of the icon's top edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d, d, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = DensityUtils.dp2px(context, 16);
        lp.topMargin = DensityUtils.dp2px(context, 4);
        tab.addView(badge, lp);
        // tapping the dot takes it away
        badge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                badge.setVisibility(GONE);
                if (dismissListener != null) {
                    dismissListener.onDismiss(index);
                }
            }
        });
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // false skips the scroll animation. The pager then calls onPageSelected, which
                // does the highlighting.
                pager.setCurrentItem(index, false);
            }
        });
        icons.add(icon);
        texts.add(text);
        badges.add(badge);
        return tab;
    }

    /**
     * Reached only through page changes, so the tab listener hears every page change, whether it
     * came from a tap or a swipe.
     */
    private void select(int index) {
        setSelectTab(index);
        if (tabListener != null) {
            tabListener.onTabSelect(index);
        }
    }

    /**
     * Recolours every tab without notifying the listener, which suits setting an initial state. An
     * index outside 0 to count-1 leaves all tabs unselected.
     */
    public void setSelectTab(int index) {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).setImageResource(i == index ? seleIcons[i] : norIcons[i]);
            texts.get(i).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public void setContainer(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.tabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * position indexes the tabs in creation order; a position with no tab throws
     * IndexOutOfBoundsException.
     */
    public void ShowBadgeCircle(int position, boolean show) {
        badges.get(position).setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
