/*
 * Displays the team_role_spec layout as a static screen; its toolbar's navigation button finishes
 * the activity, which is the only behavior the screen adds.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class TeamRoleSpec extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_role_spec);
        final Toolbar bar = (Toolbar)findViewById(R.id.team_role_bar);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
