/*
 * Shows basketball teams as their manager rows from Parse and lets the user search them by team
 * name, open a team's page, or ask to join a team. onCreate binds the views, restyles the search
 * text and wires the listeners; onResume then loads every manager row. Submitting a query replaces
 * the list with matching teams, and clearing the field loads the full list again. The list and the
 * teamMode field are always replaced together, so a tapped row's position indexes into teamMode.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

import java.util.List;

public class TeamSearch extends AppCompatActivity {
    @BindView(R.id.team_seach_toolbar)
    Toolbar toolbar;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.team_list)
    RecyclerView teamList;

    /**
     * Rows now shown in the adapter; click positions index into this list, so it must stay in step
     * with adapter.setMode.
     */
    List<TeamProfile> teamMode;
    /**
     * The inner text field of the SearchView; it is found and styled in onCreate and cleared again
     * on each resume.
     */
    TextView searchContentL;
    Unbinder unbinder;
    TeamListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_search);
        unbinder = ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamSearch.this.finish();
            }
        });

        // The SearchView's text field has no public id in the support API, so it is looked up by
        // its platform resource name.
        int id=search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);

        searchContentL = (TextView) search.findViewById(id);
        searchContentL.setHintTextColor(Color.parseColor("#c2c7cb"));
        searchContentL.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        searchContentL.setTextColor(Color.parseColor("#c2c7cb"));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Prefix match on the team name: for example, the query "Li" matches a team named
                // "Lions".
                ParseQuery<TeamCell> teamQery=ParseQuery.getQuery(TeamCell.class);
                teamQery.whereStartsWith("teamName",query);

                ParseQuery<TeamProfile> profile= ParseQuery.getQuery(TeamProfile.class);
                // Keeps only manager rows whose team pointer is in the team query's result. It
                // brings in team and staff so rows and later clicks can read both without another
                // fetch.
                profile.whereMatchesQuery("team",teamQery);
                profile.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
                profile.include("team");
                profile.include("staff");
                profile.findInBackground(new FindCallback<TeamProfile>() {
                    @Override
                    public void done(List<TeamProfile> objects, ParseException e) {
                        // A failed query returns early, so the previous list stays on screen; an
                        // empty result shows no rows.
                        if(objects==null)return;
                        teamMode=objects;
                        adapter.setMode(objects);
                    }
                });
                // Returning true marks the submit as handled, so the SearchView skips its own
                // default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone runs no query; only submit searches, and an emptied field reloads
                // the full list.
                if(newText.length()==0){
                    fetchTeams();
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager line=new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL,false);
        adapter= new TeamListAdapter();
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View v, int postion) {
                // The row's touch area opens TeamInfo. The chosen team goes through the static
                // DataCenter.singleTeam, which must be set before startActivity. The fight button
                // starts a join request.
                switch (v.getId()){
                    case R.id.touch:
                        Intent team_self=new Intent(getBaseContext(),TeamInfo.class);
                        DataCenter.singleTeam=teamMode.get(postion).getTeam();
                        startActivity(team_self);
                        break;
                    case R.id.fightingBtn:
                        askIfJoinTeam(postion);
                        break;
                }
            }
        });
        teamList.setHasFixedSize(true);
        teamList.setLayoutManager(line);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getBaseContext(), LinearLayoutManager.VERTICAL);
        teamList.addItemDecoration(itemDecoration);
        teamList.setAdapter(adapter);
    }
    /**
     * Loads every manager row. Unlike the search callback, an empty result is ignored as well, so
     * the list keeps its earlier rows.
     */
    void fetchTeams(){
        ParseQuery<TeamProfile> query= ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
        query.include("team");
        query.include("staff");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects==null||objects.size()==0)return;
                teamMode=objects;
                adapter.setMode(objects);
            }
        });
    }
    /**
     * Both queries run in the background. A join request is created only when getFirst finds no
     * membership row.
     */
    void askIfJoinTeam(int posotion){
        TeamProfile profile=teamMode.get(posotion);

        ParseQuery<TeamProfile> query= ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("team",profile.getTeam() );
        query.whereEqualTo("staff", ParseUser.getCurrentUser());

        // Finds earlier join requests from the current user to this team's manager; including
        // order.teamInfo lets the loop below read each request's team without another fetch.
        ParseQuery<InfoMessageModel> subQuery=ParseQuery.getQuery(InfoMessageModel.class);
        subQuery.whereEqualTo("messageType", InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
        subQuery.whereEqualTo("to",profile.getStaff());
        subQuery.whereEqualTo("from",ParseUser.getCurrentUser());
        subQuery.include("order.teamInfo");
        subQuery.findInBackground(new FindCallback<InfoMessageModel>() {
            @Override
            public void done(List<InfoMessageModel> info, ParseException e) {
                if(e!=null){
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    return;
                }
                // One manager may run several teams, so only a request whose order names this same
                // team counts. A request for team A does not block one for team B.
                for (InfoMessageModel cell:info){
                    if(cell.getOrder().getTeamInfo().getObjectId().equals(profile.getTeam().getObjectId())){
                        ApplicationTipsTool.show("您已经提出过申请");
                        return;
                    }
                }
                // A match means the user is already on the team. No match makes Parse answer
                // OBJECT_NOT_FOUND, which sends the request below.
                query.getFirstInBackground(new GetCallback<TeamProfile>() {
                    @Override
                    public void done(TeamProfile tmp, ParseException e) {
                        if(tmp!=null){
                            ApplicationTipsTool.show("您已经是球队队员");
                            return;
                        }
                        // Any other error code shows the network tip and sends nothing.
                        if(e.getCode()==ParseException.OBJECT_NOT_FOUND){
                            //not a member of this team yet: send a join request
                            InfoMessageModel info=new InfoMessageModel();
                            OrderCell order=new OrderCell();
                            order.setTeamInfo(profile.getTeam());
                            info.setFrom(ParseUser.getCurrentUser());
                            info.setTo(profile.getStaff());
                            info.setOrder(order);
                            info.setMessageType(InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
                            info.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
                            info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());

                            // The order and the message are saved in separate background calls,
                            // and the tip and push go out without waiting for either save.
                            order.saveInBackground();
                            info.saveInBackground();
                            ApplicationTipsTool.show("申请已发出");
                            // Notifies the manager with the user's "nikername" field and the team
                            // name.
                            PushServer.getInstance().sendPush(info.getTo(),
                                    info.getFrom().getString("nikername")+"申请加入"
                                            +info.getOrder().getTeamInfo().getTeamName());
                        }
                        else{
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                        }
                    }
                });
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        searchContentL.clearComposingText();
        // Reloads the list each time the screen returns, so changes made on other screens show up.
        fetchTeams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
