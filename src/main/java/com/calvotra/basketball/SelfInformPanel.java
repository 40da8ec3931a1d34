/*
 * Shows the messages the current user sent or received, newest first, and lets the user act on
 * each. onCreate wires the toolbar, the list and SelfInformAdapter, then fetchMode loads the
 * messages in the background and hands them to the adapter. A tap on a head or team view goes to
 * showBrief, which opens a team or staff screen. A tap on the pay button goes to processMessage,
 * which, by message type, marks the message processed, re-reads the order and updates order, team
 * and staff rows on Parse, then may send a push or open OrderConfirm. Data for the next screen
 * travels only through static DataCenter fields, set before startActivity.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SelfInformPanel extends AppCompatActivity {
    RecyclerView inform_list;

    /**
     * Holds the message list; the positions passed to showBrief and processMessage index into
     * adapter.getMode().
     */
    SelfInformAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.self_inform_list);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inform_list = (RecyclerView)findViewById(R.id.inform_list);

        LinearLayoutManager line = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);

        adapter = new SelfInformAdapter();

        // Dispatches by the id of the tapped child view, so one listener serves the whole cell;
        // ids other than these four are ignored.
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {

                switch (view.getId()) {
                    case R.id.head:
                    case R.id.team_a:
                    case R.id.team_b:
                        showBrief(view, position);
                        break;
                    case R.id.payBtn:
                        processMessage(view, position);
                        break;
                    default:
                        break;
                }
            }
        });
        inform_list.setLayoutManager(line);
        inform_list.setAdapter(adapter);
        // Runs after the adapter is attached, so the list that setMode hands over later is shown
        // without further wiring.
        fetchMode();
    }

    /**
     * Acts only on messages addressed to the current user; messages the user sent open nothing.
     */
    void showBrief(View view, int position) {
        InfoMessageModel info = adapter.getMode().get(position);

        InfoMessageModel.InfoMessageType type = InfoMessageModel.fromRawValue(info.getMessageType());
        if (!info.getTo().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
            return;
        }
        // InviteGame and InviteStaff open the order's own team from team_a or head; ApplyJoinTeam
        // opens the applicant from any of the three views; JudgePeer opens the challenging team
        // only from team_b; other types do nothing.
        switch (type) {
            case InviteGame:
            case InviteStaff:
            {
                if (view.getId() == R.id.team_a || view.getId() == R.id.head) {
                    Intent team_self = new Intent(getBaseContext(), TeamInfo.class);
                    // The Intent carries no extras, so the team reaches the next screen only
                    // through this static field, which must be set before startActivity.
                    DataCenter.singleTeam = info.getOrder().getTeamInfo();
                    startActivity(team_self);

                }
            }
            break;
            case ApplyJoinTeam: {
                Intent staff = new Intent(getBaseContext(), TeamStaffSelfA.class);
                // The applicant is wrapped in a fresh, unsaved TeamProfile with only staff set,
                // since the staff screen is fed a TeamProfile.
                TeamProfile tmpTeamProfile = new TeamProfile();
                tmpTeamProfile.setStaff(info.getFrom());
                DataCenter.singleStaff = tmpTeamProfile;
                startActivity(staff);

            }
                break;
            case JudgePeer: {
                if (view.getId() == R.id.team_b) {
                    Intent team_self = new Intent(getBaseContext(), TeamInfo.class);
                    DataCenter.singleTeam = info.getFromTeam().getTeam();
                    startActivity(team_self);
                }
            }
                break;
        }

    }

    /**
     * Each message is handled at most once: an already processed message returns at once. For a
     * new one the button is relabelled and greyed before any server call answers, and the handling
     * goes on in the background by message type.
     */
    void processMessage(View view,int position) {

        final InfoMessageModel info = adapter.getMode().get(position);

        InfoMessageModel.InfoMessageType type = InfoMessageModel.fromRawValue(info.getMessageType());

        boolean isUnprocessed = (info.getIsProcessed() == InfoMessageModel.InfoMessageProcessType.No.getValue());
        if (isUnprocessed) {

            Button btn = (android.widget.Button) view;
            btn.setText(type.toYesProcessDesc());
            btn.setBackgroundColor(Color.parseColor("#C0C0C3"));
        } else {
            return;
        }

        switch (type) {
            // The order is fetched again first, so its cancel and peer state reflect the server
            // rather than the copy loaded with the list.
            case InviteGame: {
                info.getOrder().fetchInBackground(new GetCallback<OrderCell>() {
                    @Override
                    public void done(OrderCell order, ParseException e) {
                        if (e != null) {
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                            return;
                        }
                        info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.Yes.getValue());
                        // For all three cancel states the processed flag is saved and nothing else
                        // changes.
                        if (info.getOrder().getStatus() == OrderCell.Status.CancelFromBoss.getValue())
                        {
                            info.saveInBackground();
                            ApplicationTipsTool.show("订单已被场馆方取消");
                            return;
                        }
                        if (info.getOrder().getStatus() == OrderCell.Status.Cancel.getValue()) {
                            info.saveInBackground();
                            ApplicationTipsTool.show("订单已被对方取消");
                            return;
                        }
                        if (info.getOrder().getStatus() == OrderCell.Status.ReleaseStadium.getValue()) {

                            info.saveInBackground();
                            ApplicationTipsTool.show("订单已被取消");
                            return;
                        }
                        // A peer that exists and has not timed out is already paying; the message
                        // is left unsaved here, so on the server it stays unprocessed and can be
                        // tried again.
                        if (!(info.getOrder().getPeer() == null || info.getOrder().getPeerStatus() == OrderCell.Status.TimeOut.getValue())) {

                            ApplicationTipsTool.show("已有其他球队在走付款流程，您可能将失去这场比赛");
                            return;
                        }
                        // The display id is the current time to the second, 14 digits in the
                        // yyyyMMddHHmmss pattern.
                        SimpleDateFormat
                                formattor = new SimpleDateFormat("yyyyMMddHHmmss");
                        String orderID = formattor.format(new Date());
                        // The current user becomes the order's peer in NoPay state, playing for
                        // the team named in the message's fromTeam.
                        info.getOrder().setPeer(ParseUser.getCurrentUser());
                        info.getOrder().setPeerStatus(OrderCell.Status.NoPay.getValue());
                        info.getOrder().setPeerStatusDesc(OrderCell.Status.NoPay.getDesc());
                        info.getOrder().setPeerDisplayOrderID(orderID);
                        info.getOrder().setTeamPeerInfo(info.getFromTeam().getTeam());
                        // The order save must succeed before the message is saved as processed and
                        // OrderConfirm opens in Response mode with that single team.
                        info.getOrder().saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e != null) {
                                    ApplicationTipsTool.show("网络异常，请稍后重试");
                                    return;
                                }
                                info.saveInBackground();
                                List<TeamProfile> teams = new ArrayList<TeamProfile>();
                                teams.add(info.getFromTeam());
                                DataCenter.bookingOrder = info.getOrder();
                                DataCenter.bookingOrderUIType = DataCenter.OrderUIType.Response;
                                DataCenter.bookingTeamModel = teams;
                                Intent orderConfirm = new Intent(getBaseContext(), OrderConfirm.class);
                                startActivity(orderConfirm);
                            }
                        });
                    }
                });
                break;
            }
            case InviteStaff: {
                // Saved as processed before the membership query answers, so a failed query still
                // leaves the invite marked done.
                info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.Yes.getValue());
                info.saveInBackground();
                // Looks for a TeamProfile row linking the invited user, the recipient, to the
                // order's team.
                ParseQuery<TeamProfile> queryT = ParseQuery.getQuery(TeamProfile.class);
                queryT.whereEqualTo("staff", info.getTo());
                queryT.whereEqualTo("team", info.getOrder().getTeamInfo());
                queryT.getFirstInBackground(new GetCallback<TeamProfile>() {
                    @Override
                    public void done(TeamProfile team, ParseException e) {
                        if (e == null) {
                            if (team != null) {
                                ApplicationTipsTool.show("已经加入此球队");
                            }
                        } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                            TeamProfile newStaff = new TeamProfile();
                            newStaff.setTeam(info.getOrder().getTeamInfo());
                            newStaff.setStaff(info.getTo());
                            newStaff.setRole(TeamProfile.StaffRole.Staff.getValue());
                            newStaff.setRoleDesc(TeamProfile.StaffRole.Staff.getDesc());
                            newStaff.saveInBackground();
                            updateTeamStaffInfo(info.getOrder().getTeamInfo(),info.getTo());
                        } else {
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                        }
                    }
                });
                break;
            }
            case ApplyJoinTeam: {
                info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.Yes.getValue());
                info.saveInBackground();

                ParseQuery<TeamProfile> queryS = ParseQuery.getQuery(TeamProfile.class);
                // Same check as InviteStaff, but the staff member is the sender, the applicant.
                queryS.whereEqualTo("staff", info.getFrom());
                queryS.whereEqualTo("team", info.getOrder().getTeamInfo());
                queryS.getFirstInBackground(new GetCallback<TeamProfile>() {
                    @Override
                    public void done(TeamProfile team, ParseException e) {
                        // getFirst answers a row or an error, never neither: OBJECT_NOT_FOUND adds the applicant
                        if (team != null) {
                            ApplicationTipsTool.show("已经加入此队员");
                            return;
                        } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                            TeamProfile newStaff = new TeamProfile();
                            newStaff.setTeam(info.getOrder().getTeamInfo());
                            newStaff.setStaff(info.getFrom());
                            newStaff.setRole(TeamProfile.StaffRole.Staff.getValue());
                            newStaff.setRoleDesc(TeamProfile.StaffRole.Staff.getDesc());
                            newStaff.saveInBackground();
                            updateTeamStaffInfo(info.getOrder().getTeamInfo(),info.getFrom());
                        } else {
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                            return;
                        }
                        // Reached only on the not-found path, since the other two branches return;
                        // the applicant is told, by push, which team accepted them.
                        PushServer.getInstance().sendPush(info.getFrom(),String.format("%s已经同意您加入球队",info.getOrder().getTeamInfo().getTeamName()));
                    }
                });
                break;
            }
            case JudgePeer: {
                    // Set before the fetch; it is saved on the cancel paths, and on the success
                    // path only after the order save succeeds.
                    info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.Yes.getValue());
                info.getOrder().fetchInBackground(new GetCallback<OrderCell>() {
                    @Override
                    public void done(OrderCell order, ParseException e) {
                        if (e != null) {
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                            return;
                        }
                        if (info.getOrder().getStatus() == OrderCell.Status.CancelFromBoss.getValue()) {
                            info.saveInBackground();
                            ApplicationTipsTool.show("订单已被场馆方取消");
                            return;
                        }
                        //判断当前订单合法性
                        if (info.getOrder().getStatus() == OrderCell.Status.ReleaseStadium.getValue()) {

                            info.saveInBackground();
                            ApplicationTipsTool.show("订单已被取消");
                            return;
                        }
                        // A peer still within its payment window blocks a second pick; nothing is
                        // saved, so the message stays open.
                        if (!(info.getOrder().getPeer() == null || info.getOrder().getPeerStatus() == OrderCell.Status.TimeOut.getValue())) {

                            ApplicationTipsTool.show("您之前确定的对手正在走支付流程");
                            return;
                        }
                        // Creates an unprocessed, unsent Pay message back to the challenger, tied
                        // to the same order and team; it is saved without waiting for the result.
                        final InfoMessageModel newInfo = new InfoMessageModel();
                        newInfo.setOrder(info.getOrder());
                        newInfo.setFrom(info.getTo());
                        newInfo.setTo(info.getFrom());
                        newInfo.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
                        newInfo.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
                        newInfo.setMessageType(InfoMessageModel.InfoMessageType.Pay.getValue());
                        newInfo.setFromTeam(info.getFromTeam());
                        newInfo.saveInBackground();
                        SimpleDateFormat formattor = new SimpleDateFormat("yyyyMMddHHmmss");
                        String orderID = formattor.format(new Date());
                        // The challenger, the sender of this message, becomes the order's peer in
                        // NoPay state.
                        info.getOrder().setPeer(info.getFrom());
                        info.getOrder().setPeerStatus(OrderCell.Status.NoPay.getValue());
                        info.getOrder().setPeerStatusDesc(OrderCell.Status.NoPay.getDesc());
                        info.getOrder().setPeerDisplayOrderID(orderID);
                        info.getOrder().setTeamPeerInfo(info.getFromTeam().getTeam());
                        // Order first, then the processed message, then the push to the
                        // challenger; each step runs only if the one before saved without error.
                        info.getOrder().saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e != null) {
                                    ApplicationTipsTool.show("网络异常，请稍后重试");
                                    return;
                                }
                                info.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {
                                            ApplicationTipsTool.show("网络异常，请稍后重试");
                                            return;
                                        }
                                        PushServer.getInstance().sendPush(newInfo.getTo(),String.format("%s接受应战，请您在15分钟内完成支付确认比赛",newInfo.getOrder().getTeamInfo().getTeamName()));
                                    }
                                });
                            }
                        });
                    }
                });

                break;
            }
            // Here the processed flag is saved as soon as the fetch succeeds, before the status
            // checks, so even a cancelled or expired order closes the message.
            case Pay: {

                info.getOrder().fetchInBackground(new GetCallback<OrderCell>() {
                    @Override
                    public void done(OrderCell order, ParseException e) {
                        if (e != null) {
                            ApplicationTipsTool.show("网络异常，请稍后重试");
                            return;
                        }
                        info.setIsProcessed(InfoMessageModel.InfoMessageProcessType.Yes.getValue());
                        info.saveInBackground();
                        //判断当前订单合法性
                        if (info.getOrder().getStatus() == OrderCell.Status.CancelFromBoss.getValue()) {
                            ApplicationTipsTool.show("订单已被场馆方取消");
                            return;
                        }
                        if (info.getOrder().getStatus() == OrderCell.Status.Cancel.getValue()) {

                            ApplicationTipsTool.show("订单已被对方取消");
                            return;
                        }
                        // A peer status of TimeOut means the payment window has passed; the
                        // challenger must accept again to get a new Pay message.
                        if (info.getOrder().getPeerStatus() == OrderCell.Status.TimeOut
                                .getValue()) {
                            ApplicationTipsTool.show("订单已过期，请重新发起应战请求");
                            return;
                        }
                        // Opens OrderConfirm in Response mode exactly as the InviteGame path does,
                        // with the message's fromTeam as the only team.
                        List<TeamProfile> teams = new ArrayList<TeamProfile>();
                        teams.add(info.getFromTeam());
                        DataCenter.bookingOrder = info.getOrder();
                        DataCenter.bookingOrderUIType = DataCenter.OrderUIType.Response;
                        DataCenter.bookingTeamModel = teams;
                        Intent orderConfirm = new Intent(getBaseContext(), OrderConfirm.class);
                        startActivity(orderConfirm);
                    }
                });
                break;
            }
        }

    }

    /**
     * Adds one member to the team's running averages: new average = (member value + old average ×
     * count) / (count + 1), in integer division. Example: average height 180 over 4 members, new
     * member 190: 190 + 720 = 910, count 5, 910 / 5 = 182. Age has no empty-value fallback like
     * height and weight.
     */
    void updateTeamStaffInfo(final TeamCell team,final ParseUser staff) {
        // read fresh: the copy loaded with the message list misses what an earlier answer saved
        team.fetchInBackground(new GetCallback<TeamCell>() {
            @Override
            public void done(TeamCell object, ParseException e) {
                int age = team.getAverageAge();
                int tall = team.getAverageTall();
                int weight = team.getAverageWeight();
                int count = team.getStaffCount();

                // A height or weight not filled in counts as the team's average, which it leaves as it is.
                int ageV = staff.getInt("age") + age * count;
                int tallV = (TextUtils.isEmpty(staff.getString("tall")) ? tall : Integer.parseInt(staff.getString("tall"))) + tall * count;
                int weightV = (TextUtils.isEmpty(staff.getString("weight")) ? weight : Integer.parseInt(staff.getString("weight"))) + weight * count;

                // Incremented only after the sums are built, since they need the old count as the
                // weight of the old average.
                count++;
                team.setAverageAge(ageV / count);
                team.setAverageTall(tallV / count);
                team.setAverageWeight(weightV / count);
                team.setStaffCount(count);
                team.saveInBackground();
            }
        });
    }
    /**
     * Fetches every message the current user sent or received, in one OR query, and passes a
     * sorted and filtered list to the adapter.
     */
    void fetchMode() {
        ParseQuery<InfoMessageModel> queryH = ParseQuery.getQuery(InfoMessageModel.class);
        queryH.whereEqualTo("to", ParseUser.getCurrentUser());

        ParseQuery<InfoMessageModel> queryP = ParseQuery.getQuery(InfoMessageModel.class);
        queryP.whereEqualTo("from", ParseUser.getCurrentUser());
        List<ParseQuery<InfoMessageModel>> queries = new ArrayList<ParseQuery<InfoMessageModel>>();
        queries.add(queryH);
        queries.add(queryP);
        ParseQuery<InfoMessageModel> query = ParseQuery.or(queries);
        // The included pointers let showBrief, processMessage and the cells read the users, teams
        // and order details without another fetch.
        query.include("to");
        query.include("from");
        query.include("order");
        query.include("fromTeam");
        query.include("fromTeam.team");
        query.include("order.teamInfo");
        query.include("order.teamPeerInfo");
        query.include("order.mainStadiumInfo");
        query.findInBackground(new FindCallback<InfoMessageModel>() {
            @Override
            public void done(List<InfoMessageModel> objects, ParseException e) {
                // A null or empty answer, which includes a failed query, leaves the adapter's
                // current list as it is.
                if (objects == null || objects.size() == 0)
                    return;
                // Both times are shifted by the same base, so the order equals comparing updatedAt
                // directly. Returning 1 when a < b sorts newest first: with a = -10 and b = -5,
                // the first message goes after the second.
                final long base = new Date().getTime();
                Collections.sort(objects, new Comparator<InfoMessageModel>() {
                    @Override
                    public int compare(InfoMessageModel arg0, InfoMessageModel arg1) {
                        long a = arg0.getUpdatedAt().getTime() - base;
                        long b = arg1.getUpdatedAt().getTime() - base;
                        return a < b ? 1 : (a > b ? -1 : 0);
                    }
                });
                List<InfoMessageModel> list = new ArrayList<>();
                // Sent messages are kept unless they are CancelGame or NewGame; received messages
                // are always kept.
                for (InfoMessageModel info:objects) {
                    if (info.getFrom().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                        if (!(info.getMessageType() == InfoMessageModel.InfoMessageType.CancelGame.getValue() || info.getMessageType() == InfoMessageModel.InfoMessageType.NewGame.getValue())) {
                            list.add(info);
                        }

                    } else {
                        list.add(info);
                    }
                }
                adapter.setMode(list);
            }
        });

    }
}
