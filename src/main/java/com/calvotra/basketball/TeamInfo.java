/*
 * Shows the profile of the team held in DataCenter.singleTeam: name, round badge, average height,
 * age and game count, an intro text block with three icon-led sections, and horizontal strips of
 * photos and staff. onCreate fills everything from that shared object, so it must be set before
 * this activity starts. Staff rows arrive later from fetchStaffMode, whose callback fills the
 * staff adapter and its count. A tapped photo opens SettingStadiumImageOperator with its URL, a
 * tapped staff member is stored in DataCenter.singleStaff before TeamStaffSelfA opens, and a tap
 * on the game count opens TeamScoreInfo.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ContextHolder;
import com.tabletext.library.CommonTextView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamInfo extends AppCompatActivity {

    @BindView(R.id.team_intro_toolbar)
    Toolbar teamIntroToolbar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.tall)
    TextView tall;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.round)
    TextView round;
    @BindView(R.id.team_photo)
    CommonTextView teamPhoto;
    @BindView(R.id.team_photo_list)
    RecyclerView teamPhotoList;
    @BindView(R.id.team_staff_intro)
    CommonTextView teamStaff;
    @BindView(R.id.team_staff_list)
    RecyclerView teamStaffList;
    @BindView(R.id.team_intro)
    TextView teamIntro;


    /**
     * Kept as fields so the click listeners can read back the item at the tapped position from the
     * adapter's current list.
     */
    TeamPhotosAdapter teamPhotosAdapter;
    TeamStaffPhotoAdapter staffPhotosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_intro);
        // Must run after setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        teamIntroToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each icon gets bounds equal to its intrinsic size; an ImageSpan draws its drawable
        // within those bounds, and a drawable that was never given bounds would draw at zero size.
        Drawable setupTimeIcon = ContextCompat.getDrawable(getBaseContext(),R.drawable.chenglishijian_3x);
        setupTimeIcon.setBounds(0, 0, setupTimeIcon.getIntrinsicWidth(), setupTimeIcon.getIntrinsicHeight());
        Drawable introIcon = ContextCompat.getDrawable(getBaseContext(),R.drawable.jianje_3x);
        introIcon.setBounds(0, 0, introIcon.getIntrinsicWidth(), introIcon.getIntrinsicHeight());
        Drawable starIcon = ContextCompat.getDrawable(getBaseContext(),R.drawable.mingxing_3x);
        starIcon.setBounds(0, 0, starIcon.getIntrinsicWidth(), starIcon.getIntrinsicHeight());

        ImageSpan setupTimeIconSpan = new ImageSpan(setupTimeIcon, ImageSpan.ALIGN_BASELINE);
        ImageSpan introIconSpan = new ImageSpan(introIcon, ImageSpan.ALIGN_BASELINE);
        ImageSpan starIconSpan = new ImageSpan(starIcon, ImageSpan.ALIGN_BASELINE);

        // The leading "1" is only a slot character: the span from 0 to 1 covers exactly that
        // character, and the icon is drawn in its place.
        SpannableString setupTimeTitle = new SpannableString("1 成立时间：");
        setupTimeTitle.setSpan(setupTimeIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString introTitle = new SpannableString("1 球队简介：\n");
        introTitle.setSpan(introIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString starTitle = new SpannableString("1 球队明星介绍：\n");
        starTitle.setSpan(starIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        teamName.setText(DataCenter.singleTeam.getTeamName());

        // Sections are appended in a fixed order: title, value and newline for the first two
        // sections, then the third title and its value with no trailing newline.
        teamIntro.append(setupTimeTitle);
        // A value that was never filled in shows as empty text.
        teamIntro.append((DataCenter.singleTeam.getBornTime() == null ? "" : DataCenter.singleTeam.getBornTime())+"\n");
        teamIntro.append(introTitle);
        teamIntro.append((DataCenter.singleTeam.getIntro() == null ? "" : DataCenter.singleTeam.getIntro())+"\n");
        teamIntro.append(starTitle);
        teamIntro.append(DataCenter.singleTeam.getStarIntro() == null ? "" : DataCenter.singleTeam.getStarIntro());

        // The badge loads only when both the file and its URL exist; otherwise head keeps whatever
        // image the layout gives it.
        if(DataCenter.singleTeam.getBadge() != null && DataCenter.singleTeam.getBadge().getUrl() != null){
            Glide.with(ContextHolder.getContext()).load(DataCenter.singleTeam.getBadge().getUrl())
                    .placeholder(R.drawable.bishaikuan_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(head);
        }

        // The averages are shown as whole numbers with a unit suffix appended, so an average
        // height of 185 shows as "185cm".
        int averTall = DataCenter.singleTeam.getAverageTall();
        tall.setText(String.valueOf(averTall)+"cm");
        int averAge = DataCenter.singleTeam.getAverageAge();
        age.setText(String.valueOf(averAge)+"岁");
        int gameRound = DataCenter.singleTeam.getGameRound();
        round.setText(String.valueOf(gameRound)+"场");

        LinearLayoutManager hor = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        teamPhotosAdapter = new TeamPhotosAdapter();
        teamPhotosAdapter.setContentType(TeamPhotosAdapter.ContentType.Normal);
        teamPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                showNormalOrDeleteImageView(position,false);
            }
        });
        // The photo list is passed as it is, even when null.
        teamPhotosAdapter.setMode(DataCenter.singleTeam.getPhotos());
        // Both counters start at "0". The staff counter stays at "0" until the fetch callback
        // replaces it.
        teamPhoto.setRightTextString("0");
        teamStaff.setRightTextString("0");
        // When photos exist, the counter shows the list size, so three photos show "3".
        if (DataCenter.singleTeam.getPhotos() != null) {
            teamPhoto.setRightTextString(DataCenter.singleTeam.getPhotos() == null ? "0" : String.valueOf(DataCenter.singleTeam.getPhotos().size()));
        }
        teamPhotoList.setLayoutManager(hor);
        teamPhotoList.setAdapter(teamPhotosAdapter);

        staffPhotosAdapter = new TeamStaffPhotoAdapter();
        staffPhotosAdapter.setContentType(TeamStaffPhotoAdapter.ContentType.Normal);
        LinearLayoutManager hor1 = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        staffPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                Intent staff = new Intent(getBaseContext(),TeamStaffSelfA.class);
                // The position indexes the adapter's current list, which is the one the fetch
                // callback set.
                DataCenter.singleStaff = staffPhotosAdapter.getMode().get(position);
                startActivity(staff);
            }
        });
        teamStaffList.setLayoutManager(hor1);
        teamStaffList.setAdapter(staffPhotosAdapter);
        fetchStaffMode();
    }

    /**
     * The delete flag is passed through to the opened screen; the only call shown passes false.
     */
    private void showNormalOrDeleteImageView(int position,boolean delete){
        Intent intent = new Intent(getBaseContext(),SettingStadiumImageOperator.class);
        // The URL comes from the photo at the tapped position in the adapter's current list.
        intent.putExtra("url",teamPhotosAdapter.getMode().get(position).getUrl());
        intent.putExtra("position",position);
        intent.putExtra("delete",delete);
        startActivity(intent);
    }

    void showGameScore(){
        Intent teamScoreInfo = new Intent(getBaseContext(), TeamScoreInfo.class);
        startActivity(teamScoreInfo);
    }

    void fetchStaffMode(){
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        // Matches TeamProfile rows whose team is the current team; include("staff") fetches the
        // pointed-to staff objects in the same query, so the adapter can read them without more
        // fetches.
        query.whereEqualTo("team",DataCenter.singleTeam);
        query.include("staff");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                // When the query fails, Parse gives no list, and the staff strip and its count
                // keep their earlier state.
                if(objects != null){
                    staffPhotosAdapter.setMode(objects);
                    teamStaff.setRightTextString(String.valueOf(objects.size()));
                }
            }
        });
    }

    /**
     * Wired to the round view through TeamInfo_ViewBinding.
     */
    @OnClick(R.id.round)
    public void onViewClicked() {
        showGameScore();
    }
}
