/*
 * Shows the team's staff list from DataCenter.staffs and lets the user switch it into an edit
 * mode, where rows are ticked to assign a captain or remove staff, or into a search mode that
 * lists Parse users whose username starts with the submitted query. onCreate binds the views,
 * styles the search field through initSearch and installs one click delegate that routes join,
 * head and touch taps by view id. The ticked row positions live in chooseList, which is handed to
 * the adapter by reference, so both read the same picks. Invites, role changes and removals are
 * written to Parse with background saves and deletes.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TeamManageStaff extends AppCompatActivity implements  SearchView.OnQueryTextListener {

    @BindView(R.id.edit)
    TextView  editor;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.staff_list)
    RecyclerView  staffList;
    /**
     * Not bound by ButterKnife; initSearch fills it, so it stays null until onCreate has run
     * initSearch, and setState and the edit button depend on that order.
     */
    TextView searchContentL;
    @BindView(R.id.buttomBar)
    LinearLayout buttomBar;

    boolean isEditor = false;
    TeamStaffAdapter staffAdapter;

    /**
     * Object ids of users invited while this activity instance lives; held only in memory, so the
     * in-session duplicate check starts empty each time the screen opens.
     */
    List<String> invitedList = new ArrayList<>();
    /**
     * Adapter positions of ticked rows, used as indices into staffAdapter.getMode(), so they only
     * point at the right rows while that list is unchanged.
     */
    List<Integer> chooseList = new ArrayList<>();

    /**
     * Both branches reload DataCenter.staffs, so toggling edit mode always shows the stored staff
     * list rather than search results.
     */
    private void setState(boolean state){
        isEditor = state;
        if (isEditor){
            buttomBar.setVisibility(View.VISIBLE);
            editor.setText("完成");
            staffAdapter.setContentType(TeamStaffAdapter.ContentType.Edit);
            staffAdapter.setMode(DataCenter.staffs);
            // Clearing only on entry means ticks left over from a previous edit session never
            // carry into a new one.
            chooseList.clear();
        } else{
            buttomBar.setVisibility(View.GONE);
            editor.setText("编辑");
            staffAdapter.setContentType(TeamStaffAdapter.ContentType.Normal);
            staffAdapter.setMode(DataCenter.staffs);
        }

        // Disabling the query field while editing keeps edit mode and search mode from being
        // active together.
        searchContentL.setEnabled(!isEditor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_manage_staff);

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.team_game_details_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initSearch();

        LinearLayoutManager line = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        staffAdapter = new TeamStaffAdapter();
        // Same list object as the field, so taps recorded below are visible to the adapter without
        // copying.
        staffAdapter.chooseList = chooseList;
        staffAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()){
                    // joinTeam reads the row from the search results at this position.
                    case R.id.join:
                        joinTeam(position);
                        break;
                    case R.id.head:
                        Intent staff = new Intent(getBaseContext(), TeamStaffSelfA.class);
                        // Which list the position indexes depends on the mode: Normal and Edit
                        // rows are TeamProfiles from getMode, while search rows are ParseUsers,
                        // wrapped in the reused tmpTeamProfile so DataCenter.singleStaff still
                        // receives a TeamProfile.
                        switch (staffAdapter.getContentType()){
                            case Normal:
                            case Edit:
                                DataCenter.singleStaff = staffAdapter.getMode().get(position);
                                break;
                            case Search:
                                tmpTeamProfile.setStaff(staffAdapter.getSearchMode().get(position));
                                DataCenter.singleStaff = tmpTeamProfile;
                                break;
                        }
                        // DataCenter.singleStaff is set before startActivity, so it is in place
                        // when the detail screen is created.
                        startActivity(staff);
                        break;
                    case R.id.touch:
                        // Toggles the row's pick: tapping position 2 twice turns [] into [2] and
                        // back into [].
                        if (chooseList.contains(position)){
                            // The index is looked up first because remove(int) removes by index,
                            // not by value; remove(position) would drop the wrong entry.
                            int index = chooseList.indexOf(position);
                            chooseList.remove(index);
                        }else{
                            chooseList.add(position);
                        }
                        break;
                }
            }
        });
        staffList.setHasFixedSize(true);
        staffList.setLayoutManager(line);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        staffList.addItemDecoration(itemDecoration);
        // The list starts in Normal mode showing the stored staff.
        staffAdapter.setContentType(TeamStaffAdapter.ContentType.Normal);
        staffAdapter.setMode(DataCenter.staffs);
        staffList.setAdapter(staffAdapter);
    }

    void initSearch(){
        // The SearchView's inner text field has no public accessor, so its platform id is resolved
        // by name to reach it and style both hint and query text.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchContentL = (TextView) searchView.findViewById(id);
        searchContentL.setHintTextColor(Color.parseColor("#c2c7cb"));
        // 13sp text size for the query.
        searchContentL.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        searchContentL.setTextColor(Color.parseColor("#c2c7cb"));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Matches usernames by prefix, keeps only users whose infoIsOk equals 1 and leaves out the
     * current user; the adapter only switches to Search when the background query returns.
     * Returning true marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        ParseQuery<ParseUser> userQuery = ParseQuery.getQuery(ParseUser.class);
        userQuery.whereStartsWith("username", query);
        userQuery.whereEqualTo("infoIsOk", 1);
        userQuery.whereNotEqualTo("objectId", ParseUser.getCurrentUser().getObjectId());
        userQuery.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> objects, ParseException e) {
                staffAdapter.setContentType(TeamStaffAdapter.ContentType.Search);
                staffAdapter.setSearchMode(objects);
            }
        });
        return true;
    }

    /**
     * Clearing the text returns to the stored staff list and reports the change as handled; any
     * non-empty text returns false, leaving the SearchView to its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        boolean flag = false;
        if (newText.length() == 0){
            staffAdapter.setContentType(TeamStaffAdapter.ContentType.Normal);
            staffAdapter.setMode(DataCenter.staffs);
            flag = true;
        }
        return flag;
    }

    /**
     * Refuses in three steps before sending: the user is already in the shown staff list (compared
     * by object id), the user was already invited in this session, or a Parse lookup finds an
     * earlier InviteStaff message from the current user to them for this same team.
     */
    void joinTeam(int position){
        ParseUser user = staffAdapter.getSearchMode().get(position);
        for (TeamProfile cell : staffAdapter.getMode()){
            if (cell.getStaff().getObjectId().equals(user.getObjectId())){
                ApplicationTipsTool.show("您不能邀请已有队员");
                return;
            }
        }

        if (invitedList.contains(user.getObjectId())){
            ApplicationTipsTool.show("您已经邀请过他");
        }else{
            // Recorded before the lookup and the saves complete, so a second tap in this session is
            // refused even while the first invite is still on its way.
            invitedList.add(user.getObjectId());
            ParseQuery<InfoMessageModel> query = ParseQuery.getQuery(InfoMessageModel.class);
            query.whereEqualTo("to", user);
            query.whereEqualTo("messageType", InfoMessageModel.InfoMessageType.InviteStaff.getValue());
            query.whereEqualTo("from", ParseUser.getCurrentUser());
            // include fetches each message's order and its team with the results, so
            // getOrder().getTeamInfo() can be read inside the callback.
            query.include("order.teamInfo");
            // The lookup runs in the background; if it fails, the check is skipped and the invite
            // is still sent.
            query.findInBackground(new FindCallback<InfoMessageModel>() {
                @Override
                public void done(List<InfoMessageModel> infos, ParseException e) {
                    if (infos != null && infos.size() != 0){
                        // The current team is taken from the first staff row, so at least one
                        // staff row must be present.
                        TeamCell tmp = staffAdapter.getMode().get(0).getTeam();
                        for (InfoMessageModel cell : infos){
                            // Only earlier invites for this same team block a new one; invites
                            // from the current user for other teams are ignored.
                            if (cell.getOrder().getTeamInfo().getObjectId().equals(tmp.getObjectId())){
                                ApplicationTipsTool.show("您已经邀请过他");
                                return;
                            }
                        }
                    }

                    InfoMessageModel information = new InfoMessageModel();
                    information.setMessageType(InfoMessageModel.InfoMessageType.InviteStaff.getValue());
                    information.setTo(user);
                    information.setFrom(ParseUser.getCurrentUser());
                    // A new invite starts as unprocessed and unsent.
                    information.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
                    information.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
                    // The order carries the team reference; it is saved in its own background call
                    // and attached to the message before the message is saved.
                    OrderCell order = new OrderCell();
                    order.setTeamInfo(staffAdapter.getMode().get(0).getTeam());
                    order.saveInBackground();
                    information.setOrder(order);

                    information.saveInBackground();
                    // The push text is built from the inviting team's name.
                    PushServer.getInstance().sendPush(information.getTo(), information.getOrder().getTeamInfo().getTeamName() + "邀请您加入球队");
                }
            });
        }
    }

    /**
     * Handles the role, edit, assign and remove buttons.
     */
    @OnClick({R.id.edit, R.id.role, R.id.assign, R.id.remove})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.role:
                Intent role = new Intent(getBaseContext(), TeamRoleSpec.class);
                startActivity(role);
                break;
            case R.id.edit:
                // Edit mode can only be toggled while not in search mode and with an empty query,
                // so it always starts from the stored staff list.
                if (staffAdapter.getContentType() != TeamStaffAdapter.ContentType.Search && searchContentL.getText().length() == 0) setState(!isEditor);
                break;
            case R.id.assign:
                // Assigning needs exactly one ticked row that is not a manager; for example picks
                // [3] with row 3 holding the Staff role reach the confirmation dialog, while [1,
                // 3] is refused.
                if (chooseList.size() == 0){
                    ApplicationTipsTool.show("您还没有选择");
                }else if (chooseList.size() != 1){
                    ApplicationTipsTool.show("您只能选择一个人作为队长");
                }else if (staffAdapter.getMode().get(chooseList.get(0)).getRole() == TeamProfile.StaffRole.Manager.getValue()){
                    ApplicationTipsTool.show("您不能将经理人指定为队长");
                }else{
                    android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    OrderAlertDialog dialog = new OrderAlertDialog();
                    dialog.setAlertDialogDelegate(new AlertDialogDelegate() {
                        @Override
                        public void okBtnClick() {
                            // Every existing captain is demoted before the chosen row is promoted,
                            // so the team keeps one captain row in the list.
                            removePreviousCaptin();
                            TeamProfile profile = staffAdapter.getMode().get(chooseList.get(0));
                            profile.setRole(TeamProfile.StaffRole.Captin.getValue());
                            profile.setRoleDesc(TeamProfile.StaffRole.Captin.getDesc());
                            profile.saveInBackground();
                            chooseList.clear();
                            // Redraws the list so the changed role labels show.
                            staffAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void cancelBtnClick() {

                        }
                    });

                    Bundle args = new Bundle();
                    args.putString("title", "提示");
                    args.putString("message", "确认将该队员指定为队长？");
                    args.putString("cancel", "取消");
                    args.putString("ok", "确定");
                    dialog.setArguments(args);
                    dialog.show(ft, "OrderAlert");
                }
                break;
            case R.id.remove:
                if (chooseList.size() == 0){
                    ApplicationTipsTool.show("您还没有选择");
                }else{
                    // A single manager among the picks blocks the whole removal.
                    for (int index : chooseList){
                        if (staffAdapter.getMode().get(index).getRole() == TeamProfile.StaffRole.Manager.getValue()){
                            ApplicationTipsTool.show("您的选择包含了经理人，此操作不允许");
                            return;
                        }
                    }

                    android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    OrderAlertDialog dialog = new OrderAlertDialog();
                    dialog.setAlertDialogDelegate(new AlertDialogDelegate() {
                        @Override
                        public void okBtnClick() {
                            // remove from the highest index down so the remaining indices stay valid
                            Collections.sort(chooseList, new Comparator<Integer>() {
                                @Override
                                public int compare(Integer arg0, Integer arg1) {
                                    // Returns 1 when arg0 is smaller, putting larger indices
                                    // first: [1, 4, 2] sorts to [4, 2, 1].
                                    return arg0 < arg1 ? 1 : -1;
                                }
                            });

                            for (int index : chooseList){
                                // The profile is read before the row is removed so it can still be
                                // deleted on the server.
                                TeamProfile profile = staffAdapter.getMode().get(index);
                                staffAdapter.remove(index);
                                profile.deleteInBackground();
                            }

                            // The shared staff list is pointed at the adapter's list after
                            // removal.
                            DataCenter.staffs = staffAdapter.getMode();
                            int count = 0;
                            int totalAge = 0;
                            int totalTall = 0;
                            int totalWeight = 0;
                            // Averages are recomputed over the remaining staff; tall and weight
                            // are stored as strings and parsed to ints, and integer division
                            // truncates, so ages 20 and 23 give an average of 21.
                            for (TeamProfile team : staffAdapter.getMode()){
                                totalAge += team.getStaff().getInt("age");
                                totalTall += Integer.parseInt(team.getStaff().getString("tall"));
                                totalWeight += Integer.parseInt(team.getStaff().getString("weight"));
                                count++;
                            }
                            // The team is taken from the first remaining row.
                            TeamCell team = staffAdapter.getMode().get(0).getTeam();
                            team.setAverageAge(totalAge / count);
                            team.setAverageTall(totalTall / count);
                            team.setAverageWeight(totalWeight / count);
                            team.setStaffCount(count);
                            team.saveInBackground();
                            chooseList.clear();
                        }

                        @Override
                        public void cancelBtnClick() {

                        }
                    });

                    Bundle args = new Bundle();
                    args.putString("title", "提示");
                    args.putString("message", "确认将该队员从球队移除？");
                    args.putString("cancel", "取消");
                    args.putString("ok", "移除");
                    dialog.setArguments(args);
                    dialog.show(ft, "OrderAlert");
                }
                break;
        }
    }

    /**
     * Demotes every row holding the captain role to plain Staff and saves each one.
     */
    void removePreviousCaptin(){
        for (TeamProfile cell : staffAdapter.getMode()){
            if (cell.getRole() == TeamProfile.StaffRole.Captin.getValue()){
                cell.setRole(TeamProfile.StaffRole.Staff.getValue());
                cell.setRoleDesc(TeamProfile.StaffRole.Staff.getDesc());
                cell.saveInBackground();
            }
        }
    }

    /**
     * Reused for each head tap on a search result, so every such tap overwrites its staff before
     * it is handed over.
     */
    TeamProfile tmpTeamProfile = new TeamProfile();
}
