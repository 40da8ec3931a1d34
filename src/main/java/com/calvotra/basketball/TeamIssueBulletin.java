/*
 * Posts a normal-type bulletin for the current team. Both the title and the content must be
 * non-empty. The model gets the current user, the team at DataCenter.currentIndex in
 * DataCenter.mainTeamMode, the normal type and a show value of 1, and is then saved in the
 * background.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.utils.ApplicationTipsTool;

public class TeamIssueBulletin extends AppCompatActivity {

    EditText title;
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_issue_bulletin);

        Toolbar toolBar = (Toolbar) findViewById(R.id.team_issue_bulletin);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (EditText) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.content);
        Button btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero length counts as missing, so text that is only spaces is accepted.
                if ((title.getText().toString()).length() == 0 || (content.getText().toString()).length() == 0) {
                    ApplicationTipsTool.show("请将信息填写完整");
                } else {
                    TeamBulletinModel bulletin = new TeamBulletinModel();
                    bulletin.setIssuer(ParseUser.getCurrentUser());
                    // Needs DataCenter.mainTeamMode to be set and currentIndex to be within its
                    // range, or the list lookup throws.
                    bulletin.setTeam(DataCenter.mainTeamMode.get(DataCenter.currentIndex).getTeam());
                    bulletin.setContentType(TeamBulletinModel.BulletinContentType.Normal.getValue());
                    bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.Normal.getDesc());
                    bulletin.setTitle(title.getText().toString());
                    bulletin.setContent(content.getText().toString());
                    bulletin.setShow(1);
                    // The screen closes right after the save starts, without waiting, so a failed
                    // save is not reported here.
                    bulletin.saveInBackground();
                    finish();
                }
            }
        });
    }
}
