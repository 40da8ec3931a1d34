/*
 * Shows a read-only summary of the order held in DataCenter.orderFromBulletin, which must be set
 * before this screen starts, because no intent extras are read. The toolbar's back arrow just
 * closes the screen.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;

/**
 * Final bill of the game in DataCenter.orderFromBulletin: stadium, date and segment, price.
 */
public class FinalOrderConfirm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_order_confirm);
        Toolbar toolbar = (Toolbar) findViewById(R.id.final_order_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once in onCreate, so later changes to the shared order aren't shown. For example,
        // stadium "A" with sub-stadium "Court 1" shows "A-Court 1", and a price of 200 shows
        // "200元".
        OrderCell order = DataCenter.orderFromBulletin;
        ((TextView) findViewById(R.id.stadium)).setText(order.getMainStadiumInfo().getStadiumName() + "-" + order.getSubStadiumName());
        ((TextView) findViewById(R.id.time)).setText(order.getBookingDate() + " " + order.getBookingSegment());
        ((TextView) findViewById(R.id.price)).setText(order.getPrice() + "元");
    }
}
