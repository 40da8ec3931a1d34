/*
 * Shows one booked game for the team held in DataCenter: both team badges and names, stadium and
 * time, a newest-first list of team bulletins, and a panel whose buttons change with the game's
 * stage. onCreate fills the header and starts fetchBulletin. Its callback trims the list, derives
 * state from the newest bulletin and the booking clock through judgeTime, may save StartGame or
 * EndGame bulletins, and then calls updateState to lay out the panel. Before the game the left and
 * right buttons invite an opponent or cancel; after it they upload a score or open final payment.
 * Most methods read, change and save the shared order in DataCenter.orderFromBulletin.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumDesposit;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.ContextHolder;
import com.calvotra.utils.LogSys;
import com.calvotra.utils.timeleftview.CountdownView;
import com.tabletext.library.CommonTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamGameDetails extends AppCompatActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.team_a) ImageView teamA;
    @BindView(R.id.team_a_color) TextView teamAColor;
    @BindView(R.id.team_a_name) TextView teamAName;
    @BindView(R.id.team_b) ImageView teamB;
    @BindView(R.id.team_b_color) TextView teamBColor;
    @BindView(R.id.team_b_name) TextView teamBName;
    @BindView(R.id.game_details_fee) CommonTextView gameDetailsFee;
    @BindView(R.id.details_hint_top) TextView detailsHintTop;
    @BindView(R.id.details_hint_bottom) CountdownView detailsHintBottom;
    @BindView(R.id.game_details_stadium_name) CommonTextView gameDetailsStadiumName;
    @BindView(R.id.game_details_stadium_type) CommonTextView gameDetailsStadiumType;
    @BindView(R.id.team_bulletin_list) RecyclerView teamBulletinList;
    @BindView(R.id.invite_panel) LinearLayout invitePanel;
    @BindView(R.id.left_btn) Button leftBtn;
    @BindView(R.id.right_btn) Button rightBtn;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.score) TextView score;
    @BindView(R.id.start_game) TextView startGame;
    @BindView(R.id.game_time) TextView gameTime;
    @BindView(R.id.peer_done) Button peerDone;
    /**
     * Milliseconds until the booked start, fed to the countdown. judgeTime sets it only while the
     * start is still ahead, so otherwise it keeps its last value, 0 at first.
     */
    long leftTime;
    /**
     * Display halves of the score line, each formatted as team name, colon, score. updateState and
     * scoreUpload fill them, and the score view shows them joined by one more colon.
     */
    String hostScore;
    String peerScore;


    TeamBulletinAdapter bulletinAdapter;
    /**
     * Bulletins for this order and team, newest first, as returned by fetchBulletin. The adapter
     * is handed this same list object, and locally added start or end cells go to index 0.
     */
    List<TeamBulletinModel> mode;

    /**
     * Stage that updateState lays out. It is Normal until the first fetch completes, then taken
     * from the newest bulletin and possibly moved forward by judgeTime.
     */
    TeamBulletinModel.BulletinContentType state = TeamBulletinModel.BulletinContentType.Normal;

    /**
     * Receives the score typed in the TeamScoreUpload dialog. The current user counts as the peer
     * when their object id matches the order's peer, otherwise as the host, and only that side's
     * score is stored. Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private ScoreUpload scoreUpload = new ScoreUpload() {
        @Override
        public void onCheck(String score) {
            if(DataCenter.orderFromBulletin.getPeer() != null && ParseUser.getCurrentUser().getObjectId().equals(DataCenter.orderFromBulletin.getPeer().getObjectId())){
                peerScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamPeerInfo().getTeamName(),Integer.parseInt(score));
                DataCenter.orderFromBulletin.setPeerScore(Integer.parseInt(score));
            }else{
                hostScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamInfo().getTeamName(),Integer.parseInt(score));
                DataCenter.orderFromBulletin.setHostScore(Integer.parseInt(score));
            }

            // The order is saved before issueUpload reads both scores back from it, so the
            // bulletin content already carries the new value.
            DataCenter.orderFromBulletin.saveInBackground();
            issueUpload();
            // The other half keeps whatever value updateState last left in its field. Example:
            // host Hawks entering 52 after peer Owls had 48 shows Hawks:52:Owls:48.
            TeamGameDetails.this.score.setText(hostScore+":"+peerScore);
        }
    };
    /**
     * Confirmation dialog for cancelling before the game; onClick opens it only after the deposit
     * type, 24-hour and opponent checks pass.
     */
    private void showAlert(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        OrderAlertDialog d = new OrderAlertDialog();
        d.setAlertDialogDelegate(new AlertDialogDelegate() {
            @Override
            public void okBtnClick() {
                // Confirming marks the order ReleaseStadium rather than Cancel and notifies the
                // host's team.
                DataCenter.orderFromBulletin.setStatus(OrderCell.Status.ReleaseStadium.getValue());
                DataCenter.orderFromBulletin.setStatusDesc(OrderCell.Status.ReleaseStadium.getDesc());
                DataCenter.orderFromBulletin.saveInBackground();
                boardcast2User("本场比赛取消",DataCenter.orderFromBulletin.getHost());
                ApplicationTipsTool.show("已取消比赛");
            }

            @Override
            public void cancelBtnClick() {
                // Clears the selection flag that onClick set, so the cancel button can open the
                // dialog again.
                rightBtn.setSelected(false);
            }
        });
        Bundle b = new Bundle();
        b.putString("title","提示");
        b.putString("message","客户人员会与您联系退款事宜，是否要取消比赛？");
        b.putString("cancel","否");
        b.putString("ok","是");
        d.setArguments(b);
        d.show(ft,"OrderAlert");
    }

    /**
     * Cancels the order for both sides. The host status is always set; the peer status and a peer
     * notification are set only when a peer exists. Then comes one save and a host notification.
     */
    private void updateOrderAndSendInfo(){
        DataCenter.orderFromBulletin.setStatus(OrderCell.Status.Cancel.getValue());
        DataCenter.orderFromBulletin.setStatusDesc(OrderCell.Status.Cancel.getDesc());
        if(DataCenter.orderFromBulletin.getPeer() != null){
            DataCenter.orderFromBulletin.setPeerStatus(OrderCell.Status.Cancel.getValue());
            DataCenter.orderFromBulletin.setPeerStatusDesc(OrderCell.Status.Cancel.getDesc());
            boardcast2User("对方取消了比赛",DataCenter.orderFromBulletin.getPeer());
        }
        DataCenter.orderFromBulletin.saveInBackground();
        boardcast2User("本场比赛取消",DataCenter.orderFromBulletin.getHost());
        ApplicationTipsTool.show("已取消比赛");
    }

    /**
     * Looks up the current user's successful deposit for this order's main stadium. As
     * DepositRefundCallback does, it marks the first match Fail and saves it; no match leaves
     * everything unchanged.
     */
    private void drawbackDeposit(){
        ParseQuery<StadiumDesposit> query = ParseQuery.getQuery(StadiumDesposit.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("status",StadiumDesposit.Status.Success.getValue());
        query.whereEqualTo("stadiumID",DataCenter.orderFromBulletin.getMainStadiumInfo().getObjectId());
        query.findInBackground(new FindCallback<StadiumDesposit>() {
            @Override
            public void done(List<StadiumDesposit> objects, ParseException e) {
                if(objects == null || objects.size() == 0){
                  return;
                }else{
                    StadiumDesposit cell = objects.get(0);
                    cell.setStatus(StadiumDesposit.Status.Fail.getValue());
                    cell.setStatusDesc(StadiumDesposit.Status.Fail.getDesc());
                    cell.saveInBackground();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_game_details);
        // Binding must come before any bound view is touched, including the adapter setup below.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.team_game_details_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        LinearLayoutManager line = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        this.bulletinAdapter = new TeamBulletinAdapter();
        this.bulletinAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
            }
        });
        this.teamBulletinList.setLayoutManager(line);
        this.teamBulletinList.setAdapter(this.bulletinAdapter);
        // fetchBulletin runs in the background, so updateHead and updateState run first with state
        // still Normal. That hides the invite panel, start label and peer button until the fetch
        // callback calls updateState again.
        fetchBulletin();
        updateHead();
        updateState();
    }

    /**
     * Loads this order's bulletins for DataCenter.singleTeam, newest first. The include calls
     * bring the order and its teams and users with each bulletin, so the loop below can read
     * getOrder().getPeer() and getPeerStatus() without another fetch.
     */
    void fetchBulletin(){
        ParseQuery<TeamBulletinModel> bulletinQuery = ParseQuery.getQuery(TeamBulletinModel.class);
        bulletinQuery.whereEqualTo("order",DataCenter.orderFromBulletin);
        bulletinQuery.whereEqualTo("team",DataCenter.singleTeam);
        bulletinQuery.addDescendingOrder("createdAt");
        bulletinQuery.include("order");
        bulletinQuery.include("order.teamPeerInfo");
        bulletinQuery.include("order.teamInfo");
        bulletinQuery.include("order.host");
        bulletinQuery.include("order.peer");
        bulletinQuery.include("team");
        bulletinQuery.findInBackground(new FindCallback<TeamBulletinModel>() {
            @Override
            public void done(List<TeamBulletinModel> objects, ParseException e) {
                if(objects != null && objects.size() != 0){
                    TeamGameDetails.this.mode = objects;
                    //removePeerdoneIfUnpayed
                    int j = 0;
                    for(TeamBulletinModel cell : TeamGameDetails.this.mode){
                        if(cell.getContentType() == TeamBulletinModel.BulletinContentType.PeerDone.getValue()){
                            if(cell.getOrder().getPeer() != null && cell.getOrder().getPeerStatus() != OrderCell.Status.Payed.getValue()){
                                break;
                            }
                        }
                        j++;
                    }
                    if(j != TeamGameDetails.this.mode.size()){
                        TeamGameDetails.this.mode.remove(j);
                    }
                    // objects and mode are the same list. If the removed entry was first, the next
                    // newest bulletin decides the state; if it was the only one, state keeps its previous value.
                    if(objects.size() != 0){
                        TeamGameDetails.this.state = TeamBulletinModel.fromRawValue(objects.get(0).getContentType());
                    }
                    // judgeTime may move state to StartGame or EndGame by the clock, which is why
                    // state is tested again right after it. In the first group a game under way
                    // gets a start cell, and a finished game gets start then end cells. From
                    // StartGame only the finished case adds cells. Both inserts go to index 0, so
                    // the end cell sits above the start cell.
                    switch (TeamGameDetails.this.state){
                        case GameInfo:
                        case PeerDone:
                        case JudgerDone:
                            judgeTime();
                            if(TeamGameDetails.this.state == TeamBulletinModel.BulletinContentType.StartGame){
                                addStartCell();
                            }
                            if(TeamGameDetails.this.state == TeamBulletinModel.BulletinContentType.EndGame){
                                addStartCell();
                                addEndCell();
                            }
                            break;
                        case StartGame:
                            judgeTime();
                            if(TeamGameDetails.this.state == TeamBulletinModel.BulletinContentType.EndGame){
                                addStartCell();
                                addEndCell();
                            }
                            break;
                        default:
                            break;
                    }
                    // The adapter gets the trimmed list together with any added cells.
                    TeamGameDetails.this.bulletinAdapter.setMode(TeamGameDetails.this.mode);
                    updateState();
                }else{
                    // With no bulletins the list is cleared and state keeps its previous value, so
                    // updateState lays out from that value.
                    TeamGameDetails.this.bulletinAdapter.setMode(null);
                    updateState();
                }
            }
        });

    }

    /**
     * Shows or hides the invite panel, score, buttons and countdown for the current state. In most
     * branches the buttons start INVISIBLE and become visible only for the user the branch allows,
     * found by comparing object ids with the order's host or peer.
     */
    void updateState(){
        switch (state){
            case GameInfo:
                invitePanel.setVisibility(View.VISIBLE);
                score.setVisibility(View.GONE);
                leftBtn.setVisibility(View.INVISIBLE);
                rightBtn.setVisibility(View.INVISIBLE);
                startGame.setVisibility(View.INVISIBLE);
                peerDone.setVisibility(View.INVISIBLE);
                detailsHintTop.setText("距离比赛开始还有");
                detailsHintBottom.start(leftTime);
                leftBtn.setText("邀请对手");
                rightBtn.setText("取消比赛");
                // Only the host sees the cancel button. The host sees the invite button only when
                // the order's isSendWar value is 1.
                if(DataCenter.orderFromBulletin.getHost().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
                    if(DataCenter.orderFromBulletin.getIsSendWar() == 1){
                        leftBtn.setVisibility(View.VISIBLE);
                    }
                    rightBtn.setVisibility(View.VISIBLE);
                }
                break;
            case PeerDone:
            case JudgerDone:
                // The countdown and buttons show only while mode holds no StartGame bulletin;
                // otherwise the panel is hidden.
                if(isShowTime()){
                    invitePanel.setVisibility(View.VISIBLE);
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.INVISIBLE);
                    startGame.setVisibility(View.INVISIBLE);
                    peerDone.setVisibility(View.INVISIBLE);
                    detailsHintTop.setText("距离比赛开始还有");
                    score.setVisibility(View.GONE);
                    leftBtn.setText("邀请对手");
                    rightBtn.setText("取消比赛");
                    detailsHintBottom.start(leftTime);
                    //judge the right to enter
                    if(isShowInvite()){
                        if(DataCenter.orderFromBulletin.getHost().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    invitePanel.setVisibility(View.INVISIBLE);
                    startGame.setVisibility(View.INVISIBLE);
                    peerDone.setVisibility(View.INVISIBLE);
                }
                break;
            case StartGame:
                invitePanel.setVisibility(View.INVISIBLE);
                startGame.setVisibility(View.VISIBLE);
                peerDone.setVisibility(View.INVISIBLE);
                break;
            case EndGame:
                leftBtn.setText("上传比分");
                rightBtn.setText("支付费用");
                invitePanel.setVisibility(View.VISIBLE);
                leftBtn.setVisibility(View.INVISIBLE);
                score.setVisibility(View.INVISIBLE);
                startGame.setVisibility(View.INVISIBLE);
                peerDone.setVisibility(View.INVISIBLE);
                rightBtn.setVisibility(View.GONE);
                // The opponent's half is filled only when a peer exists with status Payed.
                // Otherwise it is empty and the line ends in a colon, for example Hawks:52:.
                if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeerStatus() == OrderCell.Status.Payed.getValue()){
                    peerScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamPeerInfo().getTeamName(),DataCenter.orderFromBulletin.getPeerScore());
                }else{
                    peerScore = "";
                }
                hostScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamInfo().getTeamName(),DataCenter.orderFromBulletin.getHostScore());
                score.setText(hostScore+":"+peerScore);
                // The upload button goes to the host once a paid peer exists, or to the user who
                // is that paid peer; the payment button stays GONE here.
                if(DataCenter.orderFromBulletin.getHost().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())){
                    if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeerStatus() == OrderCell.Status.Payed.getValue()){
                        leftBtn.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeer().getObjectId().equals(ParseUser.getCurrentUser().getObjectId()) && DataCenter.orderFromBulletin.getPeerStatus() == OrderCell.Status.Payed.getValue()){
                            leftBtn.setVisibility(View.VISIBLE);
                    }
                }
                if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeerStatus() == OrderCell.Status.Payed.getValue()) {
                    score.setVisibility(View.VISIBLE);
                }
                detailsHintBottom.setVisibility(View.GONE);
                detailsHintTop.setText("比赛已经结束，比分：");
                break;
            // These states, including Normal before the first fetch completes, hide the invite
            // panel, the start label and the peer button.
            case Normal:
            case UploadScore:
            case CancelFromBoss:
            case Cancel:
                invitePanel.setVisibility(View.INVISIBLE);
                startGame.setVisibility(View.INVISIBLE);
                peerDone.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * True unless mode contains a StartGame or PeerDone bulletin; an empty list yields true.
     */
    boolean isShowInvite(){
        boolean has = true;
        for(TeamBulletinModel cell : this.mode){
            if(cell.getContentType() == TeamBulletinModel.BulletinContentType.StartGame.getValue() || cell.getContentType() == TeamBulletinModel.BulletinContentType.PeerDone.getValue()){
                has = false;
                break;
            }
        }
        return has;
    }

    /**
     * True unless mode contains a StartGame bulletin; an empty list yields true.
     */
    boolean isShowTime(){
        boolean has = true;
        for(TeamBulletinModel cell : this.mode){
            if(cell.getContentType() == TeamBulletinModel.BulletinContentType.StartGame.getValue()){
                has = false;
                break;
            }
        }
        return has;
    }

    /**
     * True unless mode contains a FinalPay bulletin.
     */
    boolean isShowFinalPay(){
        boolean has = true;
        for(TeamBulletinModel cell : this.mode){
            if(cell.getContentType() == TeamBulletinModel.BulletinContentType.FinalPay.getValue()){
                has = false;
                break;
            }
        }
        return has;
    }
    /**
     * Works out the stage from the wall clock. The end instant is the booking date followed by the
     * booking segment from index 7 on, parsed with the pattern below. The start instant is the
     * order's stored booking date. A parse failure is logged and leaves state and leftTime
     * unchanged.
     */
    void judgeTime(){
        try {
            String end = DataCenter.orderFromBulletin.getBookingSegment().substring(7);
            // SimpleDateFormat built this way parses in the device's default time zone and locale.
            SimpleDateFormat formator = new SimpleDateFormat("yyyy年M月d日HH:mm");
            String endTime = DataCenter.orderFromBulletin.getBookingDate()+end ;
            Date endDate = formator.parse(endTime);
            Date startDate = DataCenter.orderFromBulletin.getBookingDateDigital();
            Date date = new Date();
            long sinceStart =  date.getTime() - startDate.getTime();
            long untilEnd = endDate.getTime() - date.getTime();
            // Both gaps positive means the game is in progress. A negative untilEnd means it has
            // ended. A gap of exactly zero leaves state unchanged.
            if(sinceStart > 0 && untilEnd > 0){
                state = TeamBulletinModel.BulletinContentType.StartGame;
            }
            if(untilEnd < 0){
                state = TeamBulletinModel.BulletinContentType.EndGame;
            }
            // Before the start, leftTime takes the gap. Example: one hour ahead gives sinceStart =
            // -3,600,000, so leftTime = 3,600,000 ms.
            if(sinceStart < 0){
             leftTime = -sinceStart;
            }
        } catch (java.text.ParseException e) {
            LogSys.d("日期解析失败"+e.getMessage());
        }
    }

    /**
     * Inserts a saved StartGame bulletin at the head of mode unless the list already has one,
     * whether fetched or added.
     */
    void addStartCell(){
        boolean has = false;
        for(TeamBulletinModel cell : this.mode){
            if(cell.getContentType() == TeamBulletinModel.BulletinContentType.StartGame.getValue()){
                has = true;
                break;
            }
        }
        if(!has){
            this.mode.add(0,issueStartGame());
        }
    }

    /**
     * Inserts a saved EndGame bulletin at the head of mode unless the list already has one.
     */
    void addEndCell(){
        boolean has = false;
        for(TeamBulletinModel cell : this.mode){
            if(cell.getContentType() == TeamBulletinModel.BulletinContentType.EndGame.getValue()){
                has = true;
                break;
            }
        }
        if(!has){
            this.mode.add(0,issueEndGame());
        }
    }

    /**
     * Builds a StartGame bulletin issued by the current user for this order, taking the team from
     * the first entry of mode, so mode must not be empty. It is saved synchronously, a
     * ParseException is ignored, and the object is returned for display either way.
     */
    TeamBulletinModel issueStartGame() {
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setContent("");
        bulletin.setContentType(TeamBulletinModel.BulletinContentType.StartGame.getValue());
        bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.StartGame.getDesc());
        bulletin.setTitle(bulletin.getContentTypeDesc());
        bulletin.setIssuer(ParseUser.getCurrentUser());
        bulletin.setTeam(this.mode.get(0).getTeam());
        bulletin.setOrder(DataCenter.orderFromBulletin);
        try {
            bulletin.save();
        } catch (ParseException e) {
        }
        return bulletin;
    }

    /**
     * Posts an UploadScore bulletin whose content is the host half, a colon and the peer half, all
     * read back from the order; without a peer the peer half is empty. The local hostScore and
     * peerScore shadow the fields, so the display fields stay unchanged. The team again comes from
     * the first entry of mode.
     */
    void issueUpload(){
        TeamBulletinModel model = this.mode.get(0);
        String hostScore;
        String peerScore;
        if(DataCenter.orderFromBulletin.getPeer() != null){
            peerScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamPeerInfo().getTeamName(),DataCenter.orderFromBulletin.getPeerScore());
        }else{
            peerScore = "";
        }
        hostScore = String.format("%s:%d",DataCenter.orderFromBulletin.getTeamInfo().getTeamName(),DataCenter.orderFromBulletin.getHostScore());
        hostScore = hostScore+":"+peerScore;
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setContent(hostScore);
        bulletin.setContentType(TeamBulletinModel.BulletinContentType.UploadScore.getValue());
        bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.UploadScore.getDesc());
        bulletin.setTitle(bulletin.getContentTypeDesc());
        bulletin.setIssuer(ParseUser.getCurrentUser());
        bulletin.setTeam(this.mode.get(0).getTeam());
        bulletin.setOrder(DataCenter.orderFromBulletin);
        bulletin.saveInBackground();
    }

    /**
     * Same as issueStartGame, but with the EndGame type.
     */
    TeamBulletinModel issueEndGame() {
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setContent("");
        bulletin.setContentType(TeamBulletinModel.BulletinContentType.EndGame.getValue());
        bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.EndGame.getDesc());
        bulletin.setTitle(bulletin.getContentTypeDesc());
        bulletin.setIssuer(ParseUser.getCurrentUser());
        bulletin.setTeam(this.mode.get(0).getTeam());
        bulletin.setOrder(DataCenter.orderFromBulletin);
        try {
            bulletin.save();
        } catch (ParseException e) {
        }
        return bulletin;
    }


    /**
     * Fills the header from the order. A badge loads only when both the badge and its URL are
     * present; it is cropped to a circle and shows a placeholder until it arrives.
     */
    void updateHead(){
        if(DataCenter.orderFromBulletin.getTeamInfo().getBadge() != null && DataCenter.orderFromBulletin.getTeamInfo().getBadge().getUrl() != null){
            Glide.with(ContextHolder.getContext())
                    .load(DataCenter.orderFromBulletin.getTeamInfo().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(teamA);
        }
        if(DataCenter.orderFromBulletin.getTeamPeerInfo() != null){
            if(DataCenter.orderFromBulletin.getTeamPeerInfo().getBadge() != null && DataCenter.orderFromBulletin.getTeamPeerInfo().getBadge().getUrl() != null){
                Glide.with(ContextHolder.getContext())
                        .load(DataCenter.orderFromBulletin.getTeamPeerInfo().getBadge().getUrl())
                        .placeholder(R.drawable.duihui_3x)
                        .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                        .into(teamB);
            }
        }
        teamAColor.setText(DataCenter.orderFromBulletin.getTeamColor());
        teamAName.setText(DataCenter.orderFromBulletin.getTeamInfo().getTeamName());
        // The opponent's color and name appear only when peer team info exists and the peer has
        // paid. The order's peer color is used, falling back to that team's own color when it is
        // null.
        if(DataCenter.orderFromBulletin.getTeamPeerInfo() != null && DataCenter.orderFromBulletin.getPeerStatus() == OrderCell.Status.Payed.getValue()){
            teamBColor.setText(null == DataCenter.orderFromBulletin.getTeamPeerColor()? DataCenter.orderFromBulletin.getTeamPeerInfo().getTeamColor() : DataCenter.orderFromBulletin.getTeamPeerColor());
            teamBName.setText(DataCenter.orderFromBulletin.getTeamPeerInfo().getTeamName());
        }
        gameDetailsFee.setVisibility(View.GONE);
        // The game time is the booking date and segment separated by one space.
        gameTime.setText(DataCenter.orderFromBulletin.getBookingDate()+" "+DataCenter.orderFromBulletin.getBookingSegment());
        gameDetailsStadiumType.setRightTextString(DataCenter.orderFromBulletin.getFieldTypeDesc());
        gameDetailsStadiumName.setRightTextString(DataCenter.orderFromBulletin.getMainStadiumInfo().getStadiumName() + "-" +DataCenter.orderFromBulletin.getSubStadiumName());
        address.setText(DataCenter.orderFromBulletin.getMainStadiumInfo().getAddress());
    }
    /**
     * Both buttons change meaning with the stage: states whose value is below EndGame's mean
     * invite and cancel, the rest mean score upload and final payment. A button's selected flag
     * stops it from opening a second dialog or screen.
     */
    @OnClick({R.id.left_btn, R.id.right_btn, R.id.peer_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn://邀请对手
                if(this.state.getValue()  < TeamBulletinModel.BulletinContentType.EndGame.getValue()){
                    try {
                        // Refreshes the order synchronously so the status checks below see the
                        // server's values. If the fetch fails, the values already held are
                        // checked.
                        DataCenter.orderFromBulletin.fetch();
                    } catch (ParseException e) {
                    }
                    if(DataCenter.orderFromBulletin.getStatus() == OrderCell.Status.CancelFromBoss.getValue()){
                        ApplicationTipsTool.show("订单已被场馆方取消，请重新预订");
                        return;
                    }
                    if(DataCenter.orderFromBulletin.getStatus() == OrderCell.Status.Cancel.getValue()){
                        ApplicationTipsTool.show("订单已被取消，不能邀请");
                        return;
                    }
                    // Inviting is allowed only with no peer, or when the peer's status is TimeOut.
                    if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeerStatus() != OrderCell.Status.TimeOut.getValue()){
                        ApplicationTipsTool.show("您已经确定了对手或对手正在支付中，暂不能邀请对手");
                        return;
                    }
                    Intent peer = new Intent(getBaseContext(),TeaminvitingPeer.class);
                    startActivity(peer);

                }else{
                    if(!view.isSelected()){
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        TeamScoreUpload d = new TeamScoreUpload();
                        d.setCallBack(this.scoreUpload);
                        d.show(ft,"scoreUpload");
                        view.setSelected(true);
                    }

                }
                break;
            case R.id.right_btn://取消比赛
                if(this.state.getValue() < TeamBulletinModel.BulletinContentType.EndGame.getValue()){
                    // Stadiums with the Desposit deposit type refuse cancellation outright.
                    if(DataCenter.orderFromBulletin.getMainStadiumInfo().getDepositType() == StadiumModelCell.DepositType.Desposit.getValue()){
                        ApplicationTipsTool.show("所预订场地不允许取消比赛");
                        return;
                    }
                    // Seconds from now until the booked start. Example: 30 hours ahead gives
                    // 108,000, which is at least 86,400, so the check passes. 20 hours gives
                    // 72,000, and a start already passed gives a negative gap; both are rejected.
                    long gap = (DataCenter.orderFromBulletin.getBookingDateDigital().getTime()-new Date().getTime())/1000;
                    if(gap < 24 * 60 *60){
                        ApplicationTipsTool.show("只能在比赛前24小时外取消比赛");
                        return;
                    }
                    if(DataCenter.orderFromBulletin.getPeer() != null && DataCenter.orderFromBulletin.getPeerStatus() != OrderCell.Status.TimeOut.getValue()){
                          ApplicationTipsTool.show("对手已经确定，不能取消比赛");
                          return;
                    }
                    // Selection is set before the dialog opens; only the dialog's cancel button
                    // clears it.
                    if(!view.isSelected()){
                        view.setSelected(true);
                        showAlert();
                    }
                }else{
                    if(!view.isSelected()){
                        Intent finalPay = new Intent(getBaseContext(),FinalOrderConfirm.class);
                        startActivity(finalPay);
                        view.setSelected(true);
                    }
                }
                break;
                // Tapping the peer button does nothing.
                case R.id.peer_done:
                break;
        }
    }
    /**
     * Posts a Cancel bulletin titled with the booking date and segment. When userUD is the host's
     * id, the host and host team are the issuer and team. Otherwise the peer side is used, and
     * with no peer neither is set.
     */
    void issueBulletin(String content,String userUD){
        TeamBulletinModel bulletin = new TeamBulletinModel();
        bulletin.setTitle(DataCenter.orderFromBulletin.getBookingDate()+" "+DataCenter.orderFromBulletin.getBookingSegment());
        bulletin.setContent(content);
        bulletin.setContentType(TeamBulletinModel.BulletinContentType.Cancel.getValue());
        bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.Cancel.getDesc());
        if(DataCenter.orderFromBulletin.getHost().getObjectId().equals(userUD)){
            bulletin.setIssuer(DataCenter.orderFromBulletin.getHost());
            bulletin.setTeam(DataCenter.orderFromBulletin.getTeamInfo());
        }else{
            if(DataCenter.orderFromBulletin.getPeer() != null){
                bulletin.setIssuer(DataCenter.orderFromBulletin.getPeer());
                bulletin.setTeam(DataCenter.orderFromBulletin.getTeamPeerInfo());
            }
        }
        bulletin.setOrder(DataCenter.orderFromBulletin);
        bulletin.saveInBackground();
    }
    /**
     * Posts the Cancel bulletin, then loads the TeamProfile rows of the host team when user is the
     * host, or of the peer team otherwise, with staff included. Each staff member other than user
     * gets an unprocessed, unsent CancelGame message saved in the background, plus a push naming
     * the date, segment and host team.
     */
    void boardcast2User(String content, final ParseUser user){
        issueBulletin(content,user.getObjectId());
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        if(DataCenter.orderFromBulletin.getHost().getObjectId().equals(user.getObjectId())){
            query.whereEqualTo("team",DataCenter.orderFromBulletin.getTeamInfo());
        }else{
            query.whereEqualTo("team",DataCenter.orderFromBulletin.getTeamPeerInfo());
        }
        query.include("staff");

        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects != null && objects.size() != 0){
                    for(TeamProfile team : objects){
                        if(!team.getStaff().getObjectId().equals(user.getObjectId())){
                            InfoMessageModel information = new InfoMessageModel();
                            information.setOrder(DataCenter.orderFromBulletin);
                            information.setMessageType(InfoMessageModel.InfoMessageType.CancelGame.getValue());
                            information.setFrom(user);
                            information.setTo(team.getStaff());
                            information.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
                            information.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
                            information.saveInBackground();
                            PushServer.getInstance().sendPush(information.getTo(),information.getOrder().getBookingDate()+" "+information.getOrder().getBookingSegment()+" "+information.getOrder().getTeamInfo().getTeamName()+"的比赛取消");
                        }
                    }
                }
            }
        });
    }
}
