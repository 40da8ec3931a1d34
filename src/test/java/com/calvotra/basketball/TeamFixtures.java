package com.calvotra.basketball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** Data and view helpers for the team screen tests. */
class TeamFixtures {

    static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Signs up and logs in a user with a complete profile, gender and position. */
    static ParseUser user(String nikername) throws ParseException {
        ParseUser user = ServerTestSupport.newUser(nikername);
        user.put("genderDesc", "男");
        user.put("positionDesc", "后卫");
        user.save();
        return user;
    }

    /** A team with the given user as its manager (the Manager row that team lists and join requests key on). */
    static TeamProfile team(String name, ParseUser manager) throws ParseException {
        TeamCell team = new TeamCell();
        team.setTeamName(name);
        team.setIntro(name + "的简介");
        team.setStarIntro("明星");
        team.setBornTime("2017年5月1日");
        team.setHomeTown("北京");
        team.setTeamColor("红色");
        team.setAverageTall(180);
        team.setAverageAge(20);
        return member(team, manager, TeamProfile.StaffRole.Manager);
    }

    static TeamProfile member(TeamCell team, ParseUser user, TeamProfile.StaffRole role) throws ParseException {
        TeamProfile profile = new TeamProfile();
        profile.setTeam(team);
        profile.setStaff(user);
        profile.setRole(role.getValue());
        profile.setRoleDesc(role.getDesc());
        profile.save();
        return profile;
    }

    /** The latest tip's text, null before any. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.calvotra.utils.R.id.message)).getText().toString();
    }

    /** The row view at position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A saved image file (a real PNG, so Glide can draw it) on the server. */
    static ParseFile photo() throws ParseException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ParseFile file = new ParseFile("photo.png", png.toByteArray());
        file.save();
        return file;
    }

    /** Answers the picker that activity started with one new image file, as the user would pick it. */
    static void pickImage(Activity activity) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        Intent data = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath())));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Presses a button of the dialog fragment shown under tag. */
    static void press(FragmentActivity activity, String tag, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        click(FightingFixtures.dialog(activity, tag).findViewById(button));
    }

    /** Clicks a view bound by ButterKnife (debounced: one click per main-looper turn). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
