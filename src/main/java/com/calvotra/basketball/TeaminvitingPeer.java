/*
 * Lists team manager profiles so the current user can open a team or invite it. onCreate styles
 * the search box, wires search and row clicks to the list adapter, and loads all manager profiles
 * through fetchTeams. A submitted query narrows the list to managers of teams whose name starts
 * with the text, and clearing the text reloads the full list. inviteTeam runs two checks in order:
 * no earlier invitation from that profile for the current order, and the user is not staff of that
 * team. Then it saves a message, sends a push and closes the screen. DataCenter carries the chosen
 * team and the current order between screens.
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

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;

import java.util.List;

public class TeaminvitingPeer extends AppCompatActivity {

  RecyclerView peerList;
  SearchView search;
  TextView searchContentL;
  TeamPeerListAdapter peerAdapter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.team_invite_peer);
    Toolbar toolbar = (Toolbar) findViewById(R.id.team_invite_toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      finish();
    }
    });
    peerList = (RecyclerView) findViewById(R.id.peer_list);
    search = (SearchView)findViewById(R.id.search);
    // The platform SearchView gives no public access to its text field, so the field is found by
    // its framework id name to change hint colour, text colour and size.
    int searchSrcTextId = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
    searchContentL = (TextView)search.findViewById(searchSrcTextId);
    searchContentL.setHintTextColor(Color.parseColor("#c2c7cb"));
    searchContentL.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    searchContentL.setTextColor(Color.parseColor("#c2c7cb"));
    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // An empty submit acts like a clear and reloads all managers.
        if (query.length() == 0){
          fetchTeams();
        }else{
          ParseQuery<TeamCell> teamQery = ParseQuery.getQuery(TeamCell.class);
          // Matches team names by prefix; profiles are then limited to those whose team is among
          // the matched teams and whose role is Manager, with the team pointer included so rows
          // can read it.
          teamQery.whereStartsWith("teamName",query);
          ParseQuery<TeamProfile> profile = ParseQuery.getQuery(TeamProfile.class);
          profile.whereMatchesQuery("team",teamQery);
          profile.whereEqualTo("role",TeamProfile.StaffRole.Manager.getValue());
          profile.include("team");
          profile.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
              // A null result keeps the current list, while an empty list clears it.
              if(objects != null){
                peerAdapter.setMode(objects);
              }
            }
          });
        }
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        if(newText.length()==0){
          fetchTeams();
          return true;
        }
        // Returning false for non-empty text leaves the search to the submit handler, so typing
        // does not filter the list as it changes.
        return false;
      }
    });
    LinearLayoutManager line = new LinearLayoutManager(getBaseContext(),LinearLayoutManager.VERTICAL,false);
    peerAdapter = new TeamPeerListAdapter();
    peerAdapter.setClickListener(new TagsItemDelegate() {
      @Override
      public void onClick(View view, int position) {
        switch (view.getId()){
          case R.id.touch:
            Intent team_self = new Intent(getBaseContext(), TeamInfo.class);
            // The team reaches TeamInfo through the shared DataCenter field, which must be set
            // before startActivity.
            DataCenter.singleTeam = peerAdapter.getMode().get(position).getTeam();
            startActivity(team_self);
            break;
          case R.id.invite:
            inviteTeam(position);
            break;
        }
      }
    });
    RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getBaseContext(),DividerItemDecoration.VERTICAL);
    peerList.addItemDecoration(itemDecoration);
    peerList.setLayoutManager(line);
    peerList.setAdapter(peerAdapter);
    fetchTeams();
  }
  void fetchTeams(){
    ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
    query.whereEqualTo("role",TeamProfile.StaffRole.Manager.getValue());
    query.include("team");
    query.include("staff");
    query.findInBackground(new FindCallback<TeamProfile>() {
      @Override
      public void done(List<TeamProfile> objects, ParseException e) {
        // Unlike the search path, an empty result does not replace the list, so the previous rows
        // stay.
        if (objects != null && objects.size() != 0) {

          peerAdapter.setMode(objects);
        }
      }
    });
  }
  void inviteTeam(int position){
    // position indexes the adapter's current list, so it must be read before a new fetch replaces
    // that list.
    final TeamProfile profile = peerAdapter.getMode().get(position);
    final ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
    // Looks for a profile that ties the current user to the chosen team; it is used below to block
    // inviting one's own team.
    query.whereEqualTo("team",profile.getTeam());
    query.whereEqualTo("staff", ParseUser.getCurrentUser());

    ParseQuery<InfoMessageModel> infoQuery = ParseQuery.getQuery(InfoMessageModel.class);
        // Any message from this profile for the current order counts as an earlier invitation.
        infoQuery.whereEqualTo("fromTeam", profile);
        infoQuery.whereEqualTo("order", DataCenter.orderFromBulletin);

    infoQuery.findInBackground(new FindCallback<InfoMessageModel>() {
      @Override
      public void done(List<InfoMessageModel> info, ParseException e) {
        if(e != null){
          ApplicationTipsTool.show("网络异常，请稍后重试");
          return;
        }
        // Only a null or empty result lets the flow go on; any match shows the already-invited
        // tip.
        if(info == null || info.size() == 0){
        }else{
          ApplicationTipsTool.show("您已经邀请过该球队或此队已向你发起应战请求");
          return;
        }

        // Runs only after the duplicate check passes, so the two queries are chained and not run
        // in parallel.
        query.getFirstInBackground(new GetCallback<TeamProfile>() {
          @Override
          public void done(TeamProfile object, ParseException e) {
            if(object != null){
              ApplicationTipsTool.show("您不能邀请自己的球队");
              return;
            }
            // no profile of the current user in that team: send the invitation
            if(e.getCode() == ParseException.OBJECT_NOT_FOUND){
              final InfoMessageModel info = new InfoMessageModel();
              info.setFrom(ParseUser.getCurrentUser());
              info.setTo(profile.getStaff());
              // The message goes to the team's manager and carries the shared order, so
              // DataCenter.orderFromBulletin must be set before this screen is used.
              info.setOrder(DataCenter.orderFromBulletin);
              info.setFromTeam(profile);
              info.setMessageType(InfoMessageModel.InfoMessageType.InviteGame.getValue());
              info.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
              info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
              info.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                  // the push tells of a stored invitation only
                  if(e == null){
                    // The push text reads the team name through the order's team info, so the
                    // order must have that data loaded.
                    PushServer.getInstance().sendPush(info.getTo(),(info.getOrder().getTeamInfo().getTeamName() + "向您发出比赛邀请"));
                  }
                }
              });
            }else{
              // Any other query error shows the network tip and keeps the screen open.
              ApplicationTipsTool.show("网络异常，请稍后重试");
              return;
            }
            // The screen closes as soon as the save starts, not when it finishes.
            finish();
          }
        });
      }
    });
  }

}
