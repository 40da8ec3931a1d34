/*
 * Full-screen viewer for one stadium image, given by the "url" extra, with a placeholder while
 * Glide loads. The delete button appears only when the "delete" extra is true. Tapping it returns
 * the "position" extra with RESULT_OK so the caller can remove that image. Closing with the back
 * arrow sets no result.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the image at extra "url". When extra "delete" is true it offers delete, which returns
 * RESULT_OK with the same int extra "position".
 */
public class SettingStadiumImageOperator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_stadium_image_operator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.image_operator_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView image = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(getIntent().getStringExtra("url")).placeholder(R.drawable.duihui_3x).into(image);
        Button delete = (Button) findViewById(R.id.delete);
        // Defaults to hidden, so a caller that sends no "delete" extra gets a view-only screen.
        delete.setVisibility(getIntent().getBooleanExtra("delete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // A missing "position" extra comes back as 0.
                result.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
