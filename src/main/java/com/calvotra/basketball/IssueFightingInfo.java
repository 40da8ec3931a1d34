/*
 * Intro screen for issuing a challenge. Its booking button opens BookingMain and closes this
 * screen, and the toolbar's back arrow only closes it.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Issuing a challenge: a challenge is a booking confirmed with "send war", so this screen leads into BookingMain.
 */
public class IssueFightingInfo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_fighting_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // finish right after startActivity takes this screen off the back stack, so going back
        // from BookingMain skips it.
        findViewById(R.id.booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), BookingMain.class));
                finish();
            }
        });
    }
}
