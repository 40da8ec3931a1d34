/*
 * Drives the profile editor SelfInfoEditor under Robolectric: it fills text fields, action sheets,
 * pickers and the tag list, saves, and reads the user back from the server. The helpers tap a row
 * and then the sheet or picker it opens, and they idle the main looper between steps so the next
 * view exists. Other tests cover the toast for an incomplete profile and the selected state of a
 * reused tag row.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelfInfoEditorTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SelfInfoEditor open(String nikername) throws Exception {
        ServerTestSupport.newUser(nikername);
        SelfInfoEditor editor = Robolectric.setupActivity(SelfInfoEditor.class);
        // Idling after setup lets the work the editor posts at start finish before the test
        // touches its views.
        idle();
        return editor;
    }

    /** Taps a row that opens an action sheet and picks item (0 = first). */
    private static void pick(SelfInfoEditor editor, int row, int item) {
        // After the tap and an idle, the sheet is the latest dialog. performItemClick passes item
        // as both position and id, with no view.
        editor.findViewById(row).performClick();
        idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_items)).performItemClick(null, item, item);
        idle();
    }

    /** Taps a row that opens a picker and confirms what it shows first. */
    private static void confirmPicker(SelfInfoEditor editor, int row) {
        editor.findViewById(row).performClick();
        ViewGroup content = (ViewGroup) editor.findViewById(android.R.id.content);
        // The picker is taken as the last child added to the activity's content view, and its
        // submit button confirms the values it shows first.
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        SelfInfoEditor editor = open("旧名");
        final String id = ParseUser.getCurrentUser().getObjectId();
        editor.nikername.setText("新名");
        editor.tall.setText("190");
        pick(editor, R.id.self_info_gender, 1);
        pick(editor, R.id.self_info_position, 2);
        confirmPicker(editor, R.id.self_info_birthday);
        confirmPicker(editor, R.id.self_info_place);
        // Tapping the tag at position 1 selects it; among the editor's starting tags that is 耐力神,
        // the one that selectedTags expects.
        editor.taglist.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tag_name).performClick();
        // Position 3 follows the three starting tags and is the row for adding one. After DONE it
        // shows the new tag, and the saved list gains that tag at the end.
        TagsOriCellHolder add = (TagsOriCellHolder) editor.taglist.findViewHolderForAdapterPosition(3);
        add.name.performClick();
        add.newTag.setText("三分王");
        add.newTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("三分王", ((TagsOriCellHolder) editor.taglist.findViewHolderForAdapterPosition(3)).name.getText().toString());
        editor.findViewById(R.id.save).performClick();

        // The editor finishes before the server save completes, so the saved name is polled first
        // and only then are the other fields read.
        assertTrue(editor.isFinishing());
        ServerTestSupport.waitFor(() -> "新名".equals(ParseUser.getQuery().get(id).getString("nikername")));
        ParseUser saved = ParseUser.getQuery().get(id);
        assertEquals("190", saved.getString("tall"));
        // Gender item 1 is stored both as text and as genderType 1.
        assertEquals("女", saved.getString("genderDesc"));
        assertEquals(1, saved.getInt("genderType"));
        assertEquals("中锋", saved.getString("positionDesc"));
        assertEquals("北京市 北京市 东城区", saved.getString("hometown"));
        // The birthday picker's first value is not fixed by the test, so the field is only checked
        // as present.
        assertNotNull(saved.getString("birthdayDesc"));
        assertEquals(Collections.singletonList("耐力神"), saved.getList("selectedTags"));
        assertEquals(Arrays.asList("速度王", "耐力神", "神投手", "三分王"), saved.getList("tags"));
    }

    @Test
    public void anIncompleteProfileIsNotSaved() throws Exception {
        SelfInfoEditor editor = open("缺项");
        editor.findViewById(R.id.save).performClick();
        idle();

        assertEquals("请将信息填写完整", TeamFixtures.toast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aTagRowReusedForAnUnselectedTagIsNotSelected() throws Exception {
        ParseUser user = ServerTestSupport.newUser("标签");
        user.put("tags", Arrays.asList("速度王", "耐力神"));
        user.put("selectedTags", Collections.singletonList("速度王"));
        user.save();
        SelfInfoEditor editor = Robolectric.setupActivity(SelfInfoEditor.class);

        // The holder is created and bound by hand, first to the selected tag and then to the
        // unselected one, so any selection left from the first bind must be cleared.
        TagsOriCellHolder row = editor.tagsAdapter.onCreateViewHolder(editor.taglist, 0);
        editor.tagsAdapter.onBindViewHolder(row, 0);
        assertTrue(row.name.isSelected());
        editor.tagsAdapter.onBindViewHolder(row, 1);
        assertFalse(row.name.isSelected());
    }
}
