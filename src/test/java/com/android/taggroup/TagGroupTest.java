/*
 * Checks that a second setTags call replaces the first set of tag views, and that tapping one view
 * hands exactly its own text to the click listener.
 */
package com.android.taggroup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagGroupTest {

    @Test
    public void tappingATagReportsItsText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TagGroup group = new TagGroup(activity);
        final List<String> tapped = new ArrayList<>();
        group.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                tapped.add(tag);
            }
        });
        group.setTags("红队", "蓝队");
        // Three children, not five, shows that the earlier two tags are dropped rather than kept.
        group.setTags("白队", "黑队", "绿队");
        assertEquals(3, group.getChildCount());
        // Child 1 is the middle tag of the newer set, so the listener's list ends up as [黑队].
        group.getChildAt(1).performClick();
        assertEquals("[黑队]", tapped.toString());
    }
}
