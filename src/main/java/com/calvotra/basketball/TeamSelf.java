/*
 * Shows the stats, photos and staff of one of the user's teams and lets the user switch teams from
 * a dropdown. The teams come from the shared list DataCenter.mainTeamMode, and currentIndex picks
 * the one shown. displayBaseInfo redraws badge, stats, edit mode and photos from that entry, then
 * fetchStaff loads its staff from Parse. onCreate must build the popup and both adapters before
 * the first displayBaseInfo, which uses them all.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ContextHolder;
import com.tabletext.library.CommonTextView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamSelf extends AppCompatActivity {
    @BindView(R.id.head)
    ImageView head;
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
    @BindView(R.id.team_main_staff)
    CommonTextView teamStaff;
    @BindView(R.id.team_staff_list)
    RecyclerView teamStaffList;
    @BindView(R.id.bulletin_list)
    RecyclerView teamBulletinList;
    private PopupWindow popupWindow;
    /**
     * Index into DataCenter.mainTeamMode of the team on screen. It starts at the first team and
     * changes only when the user picks another in the popup.
     */
    private int currentIndex=0;
    TeamPhotosAdapter teamPhotosAdapter ;
    TeamStaffPhotoAdapter staffPhotosAdapter;
    RecyclerView teamChangeList;
    @OnClick({R.id.setup_team, R.id.round, R.id.head, R.id.change_team, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_team:
                int[] location = new int[2];
                view.getLocationInWindow(location);

                // Offsets the popup by the button width minus the popup width so their right edges
                // line up: a 100 px button and a 324 px popup give an x offset of -224.
                popupWindow.showAsDropDown(view,
                        view.getWidth() - popupWindow.getWidth(),0);
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_self);
        ButterKnife.bind(this);
        popupWindow = newPopWindow();
        LinearLayoutManager hor=new LinearLayoutManager(getBaseContext(),LinearLayoutManager.HORIZONTAL,false);
        teamPhotosAdapter= new TeamPhotosAdapter();
        teamPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View v, int postion) {
            }
        });
        // The photo list starts with DataCenter.singleTeam's photos. displayBaseInfo at the end of
        // onCreate then replaces them with the current team's photos.
        teamPhotosAdapter.setMode(DataCenter.singleTeam.getPhotos());
        teamPhotoList.setLayoutManager(hor);
        teamPhotoList.setAdapter(teamPhotosAdapter);

        staffPhotosAdapter=new TeamStaffPhotoAdapter();
        LinearLayoutManager hor2=new LinearLayoutManager(getBaseContext(),LinearLayoutManager.HORIZONTAL,false);
        staffPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View v, int postion) {
            }
        });

        teamStaffList.setLayoutManager(hor2);
        teamStaffList.setAdapter(staffPhotosAdapter);
        displayBaseInfo();
    }

    void displayBaseInfo(){
        // With no badge or no URL, the head view shows the placeholder, not the badge of the team
        // shown before.
        if(DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge() != null
                && DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge().getUrl() != null) {
            Glide.with(ContextHolder.getContext())
                    .load(DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge().getUrl())
                    .placeholder(R.drawable.qiudui_order3x)// 占位图
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(head);
        } else {
            Glide.clear(head);
            head.setImageResource(R.drawable.duihui_3x);
        }
            int averTall=DataCenter.mainTeamMode.get(currentIndex).getTeam().getAverageTall();
            tall.setText(String.valueOf(averTall)+"cm");
            int averAge=DataCenter.mainTeamMode.get(currentIndex).getTeam().getAverageAge();
            age.setText(String.valueOf(averAge)+"岁");
            int gameRound=DataCenter.mainTeamMode.get(currentIndex).getTeam().getGameRound();
            round.setText(String.valueOf(gameRound)+"场");
            // A missing or empty "photos" list both show a count of 0.
            if(DataCenter.mainTeamMode.get(currentIndex).getTeam().getList("photos")!=null&&DataCenter.mainTeamMode.get(currentIndex).getTeam().getList("photos").size()!=0){
                int photos= DataCenter.mainTeamMode.get(currentIndex).getTeam().getList("photos").size();
                teamPhoto.setRightTextString(String.valueOf(photos));
            }else{
                teamPhoto.setRightTextString(String.valueOf(0));
            }

            // Reset to 0 before each staff fetch. An empty or failed fetch leaves it at 0, and the
            // staff list keeps whatever it showed before.
            teamStaff.setRightTextString("0");


        // Roles at or below the Staff value put both lists in edit mode; any higher role value
        // shows them read-only.
        if(DataCenter.mainTeamMode.get(currentIndex).getRole()<=TeamProfile.StaffRole.Staff.getValue()){
            teamPhotosAdapter.setContentType(TeamPhotosAdapter.ContentType.Edit);
            staffPhotosAdapter.setContentType(TeamStaffPhotoAdapter.ContentType.Edit);
        }else{
            teamPhotosAdapter.setContentType(TeamPhotosAdapter.ContentType.Normal);
            staffPhotosAdapter.setContentType(TeamStaffPhotoAdapter.ContentType.Normal);
        }
        teamPhotosAdapter.setMode(DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos());
        fetchStaff();
    }
    /**
     * Loads every profile row of the current team, whatever its role, so the staff count includes
     * managers too.
     */
    void fetchStaff(){

        ParseQuery<TeamProfile> profile= ParseQuery.getQuery(TeamProfile.class);
        profile.whereEqualTo("team",DataCenter.mainTeamMode.get(currentIndex).getTeam());
        // The staff rows are drawn from the staff users, so they come with the query.
        profile.include("staff");
        profile.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects==null||objects.size()==0)return;
                staffPhotosAdapter.setMode(objects);
                teamStaff.setRightTextString(String.valueOf(objects.size()));
            }
        });
    }
    /**
     * Opens the team score screen.
     */
    void showGameScore(){
        Intent teamScoreInfo=new Intent(getBaseContext(),TeamScoreInfo.class);
        startActivity(teamScoreInfo);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private PopupWindow newPopWindow() {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.team_change_team, null);

       teamChangeList=(RecyclerView) contentView.findViewById(R.id.team_change_team_list);
        LinearLayoutManager ver=new LinearLayoutManager(getBaseContext(),LinearLayoutManager.VERTICAL,false);
        TeamChangeTimeAdapter teamNameAdapter= new TeamChangeTimeAdapter();
        teamNameAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View v, int postion) {
                // Picking another team makes it current and redraws the screen for it.
                if(currentIndex==postion){
                    // Tapping the team already shown only clears its button's selected state and
                    // reloads nothing.
                    TeamChangeTeamCellHolder h=(TeamChangeTeamCellHolder) teamChangeList.getChildViewHolder(v);
                    h.btn.setSelected(false);
                }else{
                    currentIndex=postion;
                    TeamChangeTeamCellHolder h=(TeamChangeTeamCellHolder) teamChangeList.getChildViewHolder(v);
                    h.btn.setSelected(true);
                    displayBaseInfo();
                }
            }
        });
        teamChangeList.setLayoutManager(ver);
        teamChangeList.setAdapter(teamNameAdapter);

         // Measures the content view before the popup is built.
         contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.EXACTLY));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Half the screen width, then 60 percent of that: a 1080 px wide screen gives 540 × 0.6 =
        // 324 px. The height of 81 dp is 243 px at density 3.
        int width = (int) ((dm.widthPixels/2)*0.6);
        int height = dpToPx(81);

        PopupWindow popupWindow = new PopupWindow(contentView, width,
                height, false);
        // Sets the dark background that the popup is drawn on.
        popupWindow.setBackgroundDrawable(
                new ColorDrawable(0xff1a1b21));
        popupWindow.setTouchable(true);

        // Together with the background above, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
    /**
     * Converts dp to pixels with the screen density; at density 2, 81 dp becomes 162 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics =getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }


}
