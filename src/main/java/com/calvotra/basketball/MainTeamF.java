/*
 * Lists teams by querying Parse for TeamProfile rows with the Manager role, with team and staff
 * included, and hands them to a TeamListAdapter. The same list is kept in teamMode so a clicked
 * row position can be mapped back to its profile. Submitting a search narrows the list to teams
 * whose name starts with the text, and emptying the box reloads the full list. A row tap either
 * opens TeamInfo or runs the join flow: earlier requests are checked, then membership, and only
 * then is a request saved and the manager notified by push.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;

import java.util.ArrayList;
import java.util.List;

public class MainTeamF extends Fragment {
    /**
     * Invoked from onResume and fetchTeamMode without a null check, so the host must call
     * setCallBack before this fragment resumes.
     */
    private LaunchSelfTeamCallBack callBack;
    public interface LaunchSelfTeamCallBack{
        void launch();
    }
    @BindView(R.id.team_list)
    RecyclerView teamList;

    /**
     * Row positions from click events index this list, so it is reassigned together with every
     * adapter.setMode call to keep both in step.
     */
    List<TeamProfile> teamMode;

    @BindView(R.id.setup_team)
    TextView setUpTeamBtn;
    @BindView(R.id.search)
    SearchView search;

    /**
     * The SearchView's inner edit field; it is styled once here and has its composing text cleared
     * in onResume.
     */
    TextView searchContentL;

    public void setCallBack(LaunchSelfTeamCallBack callBack) {
        this.callBack = callBack;
    }

    TeamListAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_team, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The inner field has no public id, so its framework id is resolved by name at runtime;
        // the hint and text colours and the 13sp size are then set on it.
        int id = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchContentL = (TextView) search.findViewById(id);
        searchContentL.setHintTextColor(Color.parseColor("#c2c7cb"));
        searchContentL.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


        searchContentL.setTextColor(Color.parseColor("#c2c7cb"));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Two-level query: team rows whose teamName begins with the query, then Manager
                // profiles pointing at any of those teams. For example, "Ti" matches a team named
                // "Tigers" but not one named "The Ti".
                ParseQuery<TeamCell> teamQery = ParseQuery.getQuery(TeamCell.class);
                teamQery.whereStartsWith("teamName",query);
                ParseQuery<TeamProfile> profile = ParseQuery.getQuery(TeamProfile.class);
                profile.whereMatchesQuery("team",teamQery);
                profile.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
                profile.include("team");
                profile.include("staff");
                profile.findInBackground(new FindCallback<TeamProfile>() {
                    @Override
                    public void done(List<TeamProfile> objects, ParseException e) {
                        // A failed search leaves the previous list and teamMode in place; an
                        // empty one shows no rows.
                        if(objects == null){
                            return;
                        }
                        teamMode = objects;
                        adapter.setMode(objects);
                    }
                });

                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never filters; only submit does. Clearing the box restores the
                // unfiltered list, and other changes return false.
                if(newText.length() == 0){
                    fetchTeams();
                    return true;
                }


                return false;
            }
        });

        LinearLayoutManager line = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        adapter = new TeamListAdapter();
        // The view id tells apart a tap on the row body from a tap on the fight button; both use
        // position as an index into teamMode.
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()){
                    case R.id.touch:
                        Intent team_self = new Intent(getActivity(), TeamInfo.class);
                        // The chosen team is passed through static DataCenter.singleTeam rather
                        // than as an Intent extra, so it is set before startActivity.
                        DataCenter.singleTeam = teamMode.get(position).getTeam();
                        startActivity(team_self);
                        break;
                    case R.id.fightingBtn:
                        askIfJoinTeam(position);
                        break;
                }
            }
        });
        teamList.setHasFixedSize(true);
        teamList.setLayoutManager(line);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        teamList.addItemDecoration(itemDecoration);
        teamList.setAdapter(adapter);


        return view;
    }
    /**
     * Runs its queries in the background. A profile with infoIsOk == 0 may not apply.
     * position must index teamMode as last passed to the adapter.
     */
    void askIfJoinTeam(int position){
        if(ParseUser.getCurrentUser().getInt("infoIsOk") == 0){
            ApplicationTipsTool.show("请先完善个人资料");
            return;
        }
        // The profile is read once here and captured by both callbacks, so the request targets
        // this team even if teamMode is replaced meanwhile.
        TeamProfile profile = this.teamMode.get(position);
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        // Matches a membership row linking this team to the current user, in any role.
        query.whereEqualTo("team",profile.getTeam());
        query.whereEqualTo("staff",ParseUser.getCurrentUser());
        //若有申请信息，则提示,否则提示已加入
        ParseQuery<InfoMessageModel> subQuery = ParseQuery.getQuery(InfoMessageModel.class);
        subQuery.whereEqualTo("messageType", InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
        subQuery.whereEqualTo("to",profile.getStaff());//发送给球队管理员

        subQuery.whereEqualTo("from", ParseUser.getCurrentUser());
        // Including order.teamInfo lets the loop below read each message's team id without further
        // fetches.
        subQuery.include("order.teamInfo");
        // subQuery's find returns an empty list when nothing matches, but query's getFirst fails
        // with ParseException 101 when the user is not on the team, so the join request is built
        // on that error.
        subQuery.findInBackground(new FindCallback<InfoMessageModel>() {
            @Override
            public void done(List<InfoMessageModel> info, ParseException e) {
                if(e != null){
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    return;
                }
                // The message query is keyed on manager and sender, not team, so each message's
                // team id is compared here. A request to the same manager for another team does
                // not block this one; an empty list falls straight through to the membership
                // check.
                for(InfoMessageModel model:info){
                   if(model.getOrder().getTeamInfo().getObjectId().equals(profile.getTeam().getObjectId())){
                       ApplicationTipsTool.show("您已经提出过申请");
                       return;
                   }
               }
                //查到记录表示已加入球队，弹窗提示
                query.getFirstInBackground(new GetCallback<TeamProfile>() {
                    @Override
                    public void done(TeamProfile tmp, ParseException e) {
                        if(tmp !=null){
                            //说明已经存在，那么弹出窗口
                            ApplicationTipsTool.show("您已经是球队队员");
                            return;
                        }
                        //101：未找到记录，发出入队申请
                        if(e.getCode() == ParseException.OBJECT_NOT_FOUND){
                            // Reaching here means there is no earlier request and no membership row.
                            LogSys.d(e.getLocalizedMessage());
                            // The OrderCell carries the team; the message goes from the current
                            // user to the manager, with send and processed flags both set to No.
                            InfoMessageModel info = new InfoMessageModel();
                            OrderCell order = new OrderCell();
                            order.setTeamInfo(profile.getTeam());
                            info.setFrom(ParseUser.getCurrentUser());
                            info.setTo(profile.getStaff());
                            info.setOrder(order);
                            info.setMessageType(InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
                            info.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
                            info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
                            // Both saves run in the background independently, and the push and the
                            // tip are sent without waiting for either to finish. The push text is
                            // built from the sender's nikername and the team name.
                            order.saveInBackground();
                            info.saveInBackground();
                            PushServer.getInstance().sendPush(info.getTo(),info.getFrom().getString("nikername")+"申请加入"+info.getOrder().getTeamInfo().getTeamName());
                            ApplicationTipsTool.show("已发出申请");
                        }
                        else{
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                        }
                    }
                });
            }
        });

    }

    /**
     * Same Manager query as the search but without the name filter. An empty or failed result
     * keeps the current list, whereas an empty search result clears it.
     */
    void fetchTeams(){
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
        query.include("team");
        query.include("staff");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects == null || objects.size() == 0){
                    return;
                }
                teamMode = objects;
                adapter.setMode(objects);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Drops any composing input still held in the search field.
        searchContentL.clearComposingText();
        // DataCenter.mainTeamMode is static, so once filled, later resumes skip the query and call
        // launch at once. If the user has no profiles it stays null, and the query repeats on the
        // next resume.
        if(DataCenter.mainTeamMode == null){
            fetchTeamMode();
        }
        else{
            callBack.launch();
        }
        // Runs on every resume, so a filtered search result is replaced by the full list when the
        // fragment returns.
        fetchTeams();
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Bound by ButterKnife to the setup_team button; TeamEstablish opens only when the user's
     * infoIsOk flag is non-zero.
     */
    @OnClick(R.id.setup_team)
    public void onViewClicked() {
        if(ParseUser.getCurrentUser().getInt("infoIsOk") == 0){
            ApplicationTipsTool.show("请先完善您的个人信息");
        }
        else{
            Intent team_setup = new Intent(getActivity(), TeamEstablish.class);
            this.startActivity(team_setup);
        }
    }

    /**
     * Loads every profile of the current user, in any role, with its team included.
     */
    void fetchTeamMode(){
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("staff", ParseUser.getCurrentUser());
        query.include("team");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects == null || objects.size() == 0){
                    return;
                }
                // The results are copied one by one into a new list, so DataCenter keeps its own
                // list rather than the one the query returned.
                DataCenter.mainTeamMode = new ArrayList<>();
                for(TeamProfile team:objects){
                    DataCenter.mainTeamMode.add(team);
                }
                callBack.launch();
            }
        });
    }
}
