/*
 * Reads the team fields from a form and lets a badge be picked through the multi-image selector.
 * On save it builds a TeamCell and a TeamProfile. onActivityResult turns the picked image into PNG
 * bytes held in img_data. save uploads those bytes synchronously before the profile is saved in
 * the background. Only the team name is required; the other texts are stored as typed, even when
 * empty.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Form that creates a team with the signed-in user as its manager. The new membership row is added
 * to DataCenter.mainTeamMode, which the team tab reads.
 */
public class TeamEstablish extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to tell the selector's answer apart from other
     * results.
     */
    private static final int REQUEST_IMAGE = 1;

    EditText name;
    EditText homeTown;
    EditText bornTime;
    EditText intro;
    EditText starIntro;
    EditText color;
    ImageView badge;
    /**
     * PNG bytes of the last picked badge. This stays null until a pick succeeds, and while it is
     * null save skips the upload.
     */
    byte[] img_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_establish);
        Toolbar toolbar = (Toolbar) findViewById(R.id.team_establish_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = (EditText) findViewById(R.id.team_name);
        homeTown = (EditText) findViewById(R.id.home_town);
        bornTime = (EditText) findViewById(R.id.born_time);
        intro = (EditText) findViewById(R.id.intro);
        starIntro = (EditText) findViewById(R.id.star_intro);
        color = (EditText) findViewById(R.id.team_color);
        badge = (ImageView) findViewById(R.id.badge);
        badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count(1) limits the pick to one image, and showCamera adds a camera entry to the
                // selector.
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(true);
                selector.count(1);
                selector.multi();
                selector.origin(new ArrayList<String>());
                selector.start(TeamEstablish.this, REQUEST_IMAGE);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // Only the name is checked; a blank name shows a tip and nothing is saved.
        if (name.getText().toString().length() == 0) {
            ApplicationTipsTool.show("请将信息填写完整");
            return;
        }
        ParseUser me = ParseUser.getCurrentUser();
        TeamCell team = new TeamCell();
        // The badge upload blocks until done, like the icon upload in SelfInfoEditor.
        if (img_data != null) {
            try {
                // If the upload throws, the error is logged and the team is still created, only
                // without a badge.
                ParseFile dataFile = new ParseFile(img_data);
                dataFile.save();
                team.setBadge(dataFile);
            } catch (ParseException e) {
                LogSys.e(e, e.getLocalizedMessage());
            }
        }
        team.setTeamName(name.getText().toString());
        team.setHomeTown(homeTown.getText().toString());
        team.setBornTime(bornTime.getText().toString());
        team.setIntro(intro.getText().toString());
        team.setStarIntro(starIntro.getText().toString());
        team.setTeamColor(color.getText().toString());
        // The single colour typed also becomes a one-entry list of colour options.
        team.setTeamColorOpts(new ArrayList<>(Arrays.asList(color.getText().toString())));
        team.setCreator(me);
        // A new team starts with no games and one member, so its averages are simply the creator's
        // own age, height and weight.
        team.setGameRound(0);
        team.setStaffCount(1);
        team.setAverageAge(me.getInt("age"));
        // Integer.parseInt throws NumberFormatException unless the user's tall and weight values
        // are plain integer strings, so the user row must hold numeric text here.
        team.setAverageTall(Integer.parseInt(me.getString("tall")));
        team.setAverageWeight(Integer.parseInt(me.getString("weight")));
        final TeamProfile profile = new TeamProfile();
        profile.setStaff(me);
        profile.setTeam(team);
        profile.setRole(TeamProfile.StaffRole.Manager.getValue());
        profile.setRoleDesc(TeamProfile.StaffRole.Manager.getDesc());
        // Saving the profile saves the new team with it. The row is handed on only once both exist.
        profile.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    ApplicationTipsTool.show("创建球队失败");
                    return;
                }
                // The shared list may still be null at this point, so it is created before the row
                // is added.
                if (DataCenter.mainTeamMode == null) {
                    DataCenter.mainTeamMode = new ArrayList<>();
                }
                DataCenter.mainTeamMode.add(profile);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // With count(1) the loop runs once; if more paths came back, the last one would set
            // both the preview and img_data.
            for (String p : data.getStringArrayListExtra("select_result")) {
                Bitmap bitmap = BitmapFactory.decodeFile(p);
                badge.setImageBitmap(bitmap);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the bytes are lossless whatever number is
                // passed.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                img_data = os.toByteArray();
            }
        }
    }
}
