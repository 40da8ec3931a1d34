/*
 * Shows a read-only summary of the team at DataCenter.currentIndex in DataCenter.mainTeamMode. The
 * summary includes the badge, name, home town, averages, game count, intros and founding time.
 * onCreate sets the layout, binds the annotated fields through ButterKnife, wires the toolbar's
 * back arrow to finish(), and then copies each value into its view.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.utils.ContextHolder;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamBriefInfo extends AppCompatActivity
{
    @BindView(R.id.head)
    ImageView head;

    @BindView(R.id.team_brief_name)
    TextView name;

    @BindView(R.id.team_brief_place)
    TextView place;

    @BindView(R.id.team_tag_1)
    TextView tall;

    @BindView(R.id.team_tag_2)
    TextView age;

    @BindView(R.id.team_tag_3)
    TextView round;

    @BindView(R.id.team_info_brief_content)
    TextView content;

    @BindView(R.id.team_info_brief_intro)
    TextView intro;

    @BindView(R.id.btn)
    Button btn;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.team_info_brief);

        // Binding must come after setContentView, because the lookup searches the inflated window
        // and would find nothing before it.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar)findViewById(R.id.team_info_brief__bar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // currentIndex must already point at a valid entry of mainTeamMode before this activity
        // starts; nothing here checks the range.
        TeamCell team = DataCenter.mainTeamMode.get(DataCenter.currentIndex).getTeam();

        // The badge loads, circle-cropped, only when a URL exists; otherwise the image view keeps
        // whatever the layout gives it.
        if (team.getBadge() != null && team.getBadge().getUrl() != null) {
            Glide
                    .with(ContextHolder.getContext())
                    .load(team.getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(head);
        }

        int averTall = team.getAverageTall();
        // Each number is shown with a unit suffix, e.g. an average height of 185 becomes "185cm";
        // age and round follow the same pattern with their own units.
        tall.setText(String.valueOf(averTall) + "cm");

        int averAge = team.getAverageAge();
        age.setText(String.valueOf(averAge) + "岁");

        int gameRound = team.getGameRound();
        round.setText(String.valueOf(gameRound) + "场");

        name.setText(team.getTeamName());
        place.setText(team.getHomeTown());
        content.setText(team.getIntro());
        intro.setText(team.getStarIntro());
        // The founding time is joined onto a fixed label through string concatenation, so a null
        // value shows as the text "null".
        btn.setText("成立时间： " + team.getBornTime());
    }
}
