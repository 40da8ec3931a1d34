/*
 * Shows a booking confirmation screen for a stadium order held in the shared DataCenter state. The
 * user picks a team, kit color, challenge and referee options, and the slot is then booked either
 * at once or through WeChat or Alipay payment. onCreate copies the order, team profiles and UI
 * mode from DataCenter, starts a fifteen-minute payment countdown from the order's last update,
 * and fills the views through updateUI. The confirm button re-checks the order on the server with
 * preSubmitOrder, then either marks it paid through submitOrder or opens a pay-way dialog whose
 * callback builds a PayOrder, writes the order fields and starts a payment. The UI mode (Invoke,
 * Response, Person) decides whether writes go to the host or the peer fields of the order, and
 * payment listeners undo the order status and bulletins on failure or cancel.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.taggroup.TagGroup;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.alipay.AliPay;
import com.calvotra.basketball.alipay.AliPayRequest;
import com.calvotra.basketball.alipay.AliPayRequestData;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.OrderCell.PayWayType;
import com.calvotra.basketball.mode.PayOrder;
import com.calvotra.basketball.mode.StadiumDesposit;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.basketball.wxpay.WXChargeBaseReq;
import com.calvotra.basketball.wxpay.WxPay;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.Tools;
import com.tabletext.library.CommonTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads DataCenter.bookingOrder, bookingTeamModel and bookingOrderUIType in onCreate without null
 * checks, so they must be set before this activity starts.
 */
public class OrderConfirm extends AppCompatActivity {

    /**
     * Color options of the team being edited. They are set from the team's stored options when the
     * color chooser opens and grown in place when a new color is typed, so the same list is then
     * saved back as the team's options.
     */
    private List<String> colors;
    /**
     * Adapter position of the color last tapped, or -1 before any tap. It is used to clear the
     * selected state of that cell when another color is chosen.
     */
    private int colorCurrentIndex = -1;

    /**
     * Whether the host posts the match to the challenge area. It is true by default to match the
     * checked icon set in onCreate, halves the Invoke fee in getOrderFee, and is stored as
     * isSendWar 1 or 0.
     */
    boolean isSendWarSelected = true;
    /**
     * Whether a referee is requested for an Invoke order. It starts true, matching the checked
     * icon updateUI sets, and submitOrder writes it as JudgeType Yes or No.
     */
    boolean isJudgerSelected = true;


    /**
     * Index into teamMode and teamName of the team chosen for this order. The team chooser changes
     * it, and it is read when saving colors and the order's team.
     */
    int currentTeamIndex = 0;
    List<String> teamColor = new ArrayList<>();
    List<String> teamName = new ArrayList<>();

    /**
     * Remaining payment time. judgeOrderTimeOut sets it in milliseconds, then each timer tick
     * replaces it with whole seconds; the confirm button treats a value of 2 or less as expired.
     */
    long leftTime = 1;

    OrderCell orderMode ;
    StadiumModelInfo stadium;
    /**
     * Team profiles of the current user from DataCenter. Invoke lists every entry in the team
     * chooser; Response uses entry 0.
     */
    List<TeamProfile> teamMode ;
    DataCenter.OrderUIType uiType;
    String chooseBarTitle;
    /**
     * Amount to pay as a decimal string such as "150.0", recomputed by getOrderFee. paywx turns
     * the PayOrder's copy of it into cents.
     */
    String payFee;
    /**
     * Team names offered by the team chooser, filled by updateUI in Invoke mode.
     */
    String[] teamNameOps;
    String[] teamColorOps;

    Drawable confirm_order_send_war_unckeck;
    Drawable confirm_order_send_war_ckeck;

    @BindView(R.id.order_team_name)
    CommonTextView orderTeamName;
    @BindView(R.id.order_team_color)
    CommonTextView orderTeamColor;
    @BindView(R.id.order_peerteam_name)
    CommonTextView orderPeerTeamName;
    @BindView(R.id.order_peerteam_color)
    CommonTextView orderPeerTeamColor;
    @BindView(R.id.confirm_judger)
    CommonTextView confirmJudger;
    @BindView(R.id.confirm_order_send_war)
    CommonTextView confirmOrderSendWar;
    @BindView(R.id.order_payway)
    CommonTextView orderPayway;
    @BindView(R.id.confirm_order_fee)
    CommonTextView confirmOrderFee;
    @BindView(R.id.confirm_order_fee_spec)
    CommonTextView confirmOrderFeeSpec;

    @BindView(R.id.order_stadium_name)
    TextView orderStadiumName;
    @BindView(R.id.order_stadium_time)
    TextView orderStadiumTime;
    @BindView(R.id.order_stadium_type)
    TextView orderStadiumType;
    @BindView(R.id.order_left_time)
    TextView orderLeftTime;

    @BindView(R.id.choose_title)
    TextView chooseTitle;
    @BindView(R.id.choose_fragment)
    LinearLayout chooseFrament;
    @BindView(R.id.toolbar_choose)
    Toolbar chooseToolbar;
    @BindView(R.id.chooseGroup)
    TagGroup chooseGroup;

    @BindView(R.id.titleFee)
    TextView feeTtile;
    @BindView(R.id.toolbarFee)
    Toolbar feeToolbar;
    @BindView(R.id.fee_content)
    TextView feeContent;
    @BindView(R.id.fee_fragment)
    LinearLayout feeFragment;

    @BindView(R.id.chooseColor)
    RecyclerView chooseColor;
    /**
     * Grid adapter of color cells. It is created with no data and given colors when the color
     * chooser opens.
     */
    OrderColorAdapter colorAdapter ;

    /**
     * Payment countdown, cancelled in onDestroy.
     */
    CountDownTimer timer;

    /**
     * Both receipt buttons go back to MainActivity. CLEAR_TOP with SINGLE_TOP pops the activities
     * above an existing MainActivity and hands it the intent instead of creating another one.
     */
    private OrderReceiptCallBack orderReceipt = new OrderReceiptCallBack() {
        @Override
        public void onCheck(View v) {
            Intent booking = new Intent(getBaseContext(), MainActivity.class);
            booking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(booking);
        }

        @Override
        public void onReturn(View v) {
            Intent booking = new Intent(getBaseContext(), MainActivity.class);
            booking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(booking);
        }
    };

    /**
     * Called by PayWayPickDialog with the chosen payment type. It recomputes the fee, builds a
     * PayOrder whose internal ID is the order ID followed by a 14-digit timestamp, publishes it as
     * DataCenter.payOrder, writes the order fields, then starts the matching payment and posts the
     * team bulletin without a push.
     */
    private PayWayChoose payWayChoose = new PayWayChoose() {
        @Override
        public void onCheck(final PayWayType payWay) {
            DataCenter.payWay = payWay;

            // Refreshes payFee so the PayOrder charges the amount for the current send-war choice.
            getOrderFee();

            SimpleDateFormat DateFor = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat tradeTime = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            String out_trade_no = DataCenter.bookingOrder.getObjectId() + DateFor.format(new Date());

            final PayOrder order = new PayOrder();
            order.setUser(ParseUser.getCurrentUser());
            order.setInternalID(out_trade_no);
            order.setFee(payFee);
            order.setPayWay(payWay.getValue());
            order.setPayWayDesc(payWay.getDesc());
            order.setProductName("比赛费用");
            order.setGameOrderID(DataCenter.bookingOrder.getObjectId());
            // Must be set before submitOrder, which copies this internal ID into the order's
            // display ID instead of generating a second number with its own timestamp.
            DataCenter.payOrder = order;

            // The order gets this pay way before the payment starts. Its status is left unchanged,
            // because submitOrder marks the order paid only for PayWayType.None.
            submitOrder(payWay);
            // Pay types other than Weixin and AliPay start no payment here.
            switch (payWay) {
                case Weixin:
                    paywx(order);
                    shootTeamBulletin();
                    break;
                case AliPay:
                    alipay(order);
                    shootTeamBulletin();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order of steps matters here. Views are bound first, then DataCenter state is copied into
     * fields, and the fee and labels are filled. The countdown is checked next, and finally
     * updateUI fills the mode-specific rows, which needs teamMode and the drawables loaded
     * earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);

        // Binds the @BindView fields and the @OnClick handler; every view field is null before
        // this call.
        ButterKnife.bind(this);

        uiType = DataCenter.bookingOrderUIType;
        teamMode = DataCenter.bookingTeamModel;
        orderMode = DataCenter.bookingOrder;
        // The stadium is read once here. The confirm button uses its deposit type to choose
        // between booking at once and asking for payment.
        stadium = orderMode.getMainStadiumInfo();

        // Checked and unchecked icons shared by the send-war and referee rows.
        confirm_order_send_war_unckeck = ContextCompat.getDrawable(getBaseContext(), R.drawable.xuanzhe_3x);
        confirm_order_send_war_ckeck = ContextCompat.getDrawable(getBaseContext(), R.drawable.xuanzheong_3x);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both overlay panels start hidden and are opened by the team, color and fee-description
        // clicks.
        chooseFrament.setVisibility(View.GONE);
        feeFragment.setVisibility(View.GONE);

        chooseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFrament.setVisibility(View.GONE);
            }
        });

        // Tag clicks from the chooser panel go to mTagClickListener.
        chooseGroup.setOnTagClickListener(mTagClickListener);

        feeToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeFragment.setVisibility(View.GONE);
            }
        });

        // Starts checked to match isSendWarSelected being true.
        confirmOrderSendWar.setRightDrawableRight(confirm_order_send_war_ckeck);
        orderStadiumName.setText(stadium.getStadiumName());
        orderStadiumTime.setText("时间：" + orderMode.getBookingDate() + " " + orderMode.getBookingSegment());
        // Appends the referee note only when the stored judge type equals JudgeType.Yes.
        String s = orderMode.getJudgeType() == OrderCell.JudgeType.Yes.getValue() ? " | 带裁判" : "";
        orderStadiumType.setText("比赛：" + orderMode.getFieldTypeDesc() + " | " + orderMode.getStadiumTypeDesc() + s);

        // Sets payFee before the fee row below reads it. With price "300" in Invoke mode and
        // send-war on, the row shows 150.0.
        getOrderFee();

        confirmOrderFee.setLeftTopTextString("场地费：" + payFee + "元");
        confirmOrderFee.setLeftBottomTextString("服务费:0元");

        feeContent.setText(
                "  \uf06c	订场费用以场馆公布的实时价格为准，并遵循各场馆设置的退改规则;\n" +
                        "  \uf06c	 包场即支付全场费用；选择“约战信息发送到应战区”邀约对手，则与对手AA，支付一半费用;\n" +
                        "  \uf06c	场地费用中已包含裁判费，如不需要裁判、需要指定裁判或多名裁判等各类裁判方面要求，均可与客服联系解决;\n");

        colorAdapter = new OrderColorAdapter(null);
        // Handles a tap on a color cell. Positions inside colors select that color for the order
        // and the current team, then save the team. Any other position is the cell for adding a
        // color: the first tap swaps its label for an input field, and the second appends the
        // typed text to colors.
        colorAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int pos) {
                // For a valid color index, the choice goes to the host color in Invoke mode and to
                // the peer color otherwise.
                if (pos >= 0 && pos < colors.size()) {

                    if (uiType == DataCenter.OrderUIType.Invoke)
                        orderMode.setTeamColor(colors.get(pos));
                    else
                        orderMode.setTeamPeerColor(colors.get(pos));

                    orderTeamColor.setRightTextString(colors.get(pos));
                    // The color is also saved as the team's default, together with the option
                    // list, so colors added here persist.
                    teamMode.get(currentTeamIndex).getTeam().setTeamColor(colors.get(pos));
                    teamMode.get(currentTeamIndex).getTeam().setTeamColorOpts(colors);

                    teamMode.get(currentTeamIndex).getTeam().saveInBackground();

                    // The first selection has no earlier cell to clear.
                    if (colorCurrentIndex == -1) {
                        colorCurrentIndex = pos;

                    } else {
                        // getChildAt counts the child views currently laid out, so this finds the
                        // previous cell by its position among those children.
                        View last = chooseColor.getChildAt(colorCurrentIndex);
                        if (chooseColor.getChildViewHolder(last) != null) {
                            OrderColorCellHolder viewHolder = (OrderColorCellHolder) chooseColor.getChildViewHolder(last);
                            viewHolder.name.setSelected(false);
                        }
                        colorCurrentIndex = pos;
                    }

                } else {
                    // A position past the list is the add cell, toggled between its label and a
                    // text input.
                    View last = chooseColor.getChildAt(pos);
                    if (chooseColor.getChildViewHolder(last) != null) {
                        OrderColorCellHolder viewHolder = (OrderColorCellHolder) chooseColor.getChildViewHolder(last);

                        if (viewHolder.name.getVisibility() == View.VISIBLE) {
                            viewHolder.name.setVisibility(View.GONE);
                            viewHolder.newTag.setVisibility(View.VISIBLE);
                        } else {
                            // The second tap commits the typed text as a new color at the end of
                            // the list and tells the adapter that one item was inserted there.
                            colors.add(viewHolder.newTag.getText().toString());
                            colorAdapter.notifyItemRangeInserted(colors.size() - 1, 1);

                            viewHolder.name.setVisibility(View.VISIBLE);
                            viewHolder.newTag.setVisibility(View.GONE);

                            // Hides the soft keyboard that editing the input field opened.
                            InputMethodManager mInputMethodManager = (InputMethodManager)
                                    getSystemService(INPUT_METHOD_SERVICE);

                            if (mInputMethodManager.isActive()) {
                                mInputMethodManager.hideSoftInputFromWindow(viewHolder.newTag.getWindowToken(), 0);
                            }


                        }
                    }


                }
            }
        });

        // Seven color cells per row.
        GridLayoutManager grid = new GridLayoutManager(getBaseContext(), 7);
        chooseColor.setLayoutManager(grid);
        chooseColor.setAdapter(colorAdapter);

        // Runs before updateUI, so an expired order shows the timeout dialog while the rest of the
        // screen is still being filled.
        judgeOrderTimeOut();

        updateUI();
    }

    /**
     * The order may be paid within 15 minutes of its last server update. If updatedAt was 5
     * minutes ago, leftTime is 900000 minus 300000, or 600000 ms, and a timer ticks about every
     * 990 ms until then. Otherwise the current user's side of the order is marked TimeOut, saved,
     * and the timeout dialog shown.
     */
    void judgeOrderTimeOut() {
        // updatedAt is the server's last-modified time, so any save to the order moves this
        // deadline.
        Date bookingTime = orderMode.getUpdatedAt();
        this.leftTime = bookingTime.getTime() + (15 * 60 * 1000) - new Date().getTime();
        if (this.leftTime > 0) {
            this.timer = new CountDownTimer(this.leftTime, 990) {
                public void onTick(long millisUntilFinished) {

                    leftTime = millisUntilFinished / 1000;
                    // Adds 15 ms before dividing, so a tick that lands just under a whole second,
                    // such as 599990 ms, still shows 600 seconds.
                    orderLeftTime.setText("支付剩余时间：" + Tools.getStandardTime((millisUntilFinished + 15) / 1000));
                }

                // Nothing happens at zero. The expiry is caught when the confirm button sees
                // leftTime of 2 or less.
                public void onFinish() {

                }
            };
            this.timer.start();
        } else {

            // The host's status fields are used when the current user created the order, and the
            // peer's status fields otherwise.
            if (orderMode.getHost().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                orderMode.setStatus(OrderCell.Status.TimeOut.getValue());
                orderMode.setStatusDesc(OrderCell.Status.TimeOut.getDesc());
            } else {
                orderMode.setPeerStatus(OrderCell.Status.TimeOut.getValue());
                orderMode.setPeerStatusDesc(OrderCell.Status.TimeOut.getDesc());
            }

            // Saved in the background; the dialog below appears without waiting for it.
            orderMode.saveInBackground();

            // show timeout message
            showTimeoutDialog();
        }
    }

    /**
     * Fills the team, color and pay-way rows for the mode. Invoke lists all the user's teams and
     * shows the host choices with the referee row checked. Response shows the opponent's team and
     * color from the order beside the user's first team, and hides the send-war and referee rows.
     * Person hides the peer rows and marks the booking as personal and full payment.
     */
    void updateUI() {
        switch (uiType) {
            case Invoke:
                // Names stay in teamMode order, so an index in teamName is also an index in
                // teamMode.
                for (TeamProfile cell : teamMode) {
                    teamName.add(cell.getTeam().getTeamName());
                }
                orderPeerTeamName.setVisibility(View.GONE);
                orderPeerTeamColor.setVisibility(View.GONE);
                teamNameOps = teamName.toArray(new String[teamName.size()]);
                // currentTeamIndex is still 0 here, so the first team is shown until another is
                // picked.
                orderTeamColor.setRightTextString(teamMode.get(currentTeamIndex).getTeam().getTeamColor());
                orderTeamName.setRightTextString(teamName.get(currentTeamIndex));
                confirmJudger.setRightDrawableRight(confirm_order_send_war_ckeck);
                orderPayway.setRightTextString("与对手AA");
                break;
            case Response:
                orderPeerTeamName.setRightTextString(orderMode.getTeamInfo().getTeamName());
                orderPeerTeamColor.setRightTextString(orderMode.getTeamColor());
                orderTeamColor.setRightTextString(teamMode.get(0).getTeam().getTeamColor());
                orderTeamName.setRightTextString(teamMode.get(0).getTeam().getTeamName());
                orderPayway.setRightTextString("与对手AA");
                confirmOrderSendWar.setVisibility(View.GONE);
                confirmJudger.setVisibility(View.GONE);
                break;
            case Person:
                orderPeerTeamName.setVisibility(View.GONE);
                orderPeerTeamColor.setVisibility(View.GONE);
                orderTeamColor.setRightTextString("无");
                orderTeamName.setRightTextString("以个人身份预订");
                orderPayway.setRightTextString("全款包场");
                confirmOrderSendWar.setVisibility(View.GONE);
                confirmJudger.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts the game bulletin for the two team modes without a push. It is called when a payment
     * starts, so the bulletin exists while the payment runs.
     */
    void shootTeamBulletin() {
        switch (uiType) {
            case Invoke:
            case Response:
                issueBulletin(false);
                break;
        }
    }

    /**
     * Runs after a booking succeeds. It posts the bulletin with a push, then loads every member
     * profile of the user's team in this order (host team for Invoke, peer team for Response) with
     * its staff user. For each member other than the current user, it saves an unprocessed NewGame
     * message and sends a push. Person bookings do nothing here.
     */
    void boardcast2User() {
        switch (uiType) {
            case Invoke:
            case Response:
                // send user message
                // issue bulletin
                issueBulletin(true);

                TeamCell teamInfo;

                if (uiType == DataCenter.OrderUIType.Invoke) {
                    teamInfo = orderMode.getTeamInfo();
                } else {
                    teamInfo = orderMode.getTeamPeerInfo();
                }

                ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
                query.whereEqualTo("team", teamInfo);
                // include makes getStaff return the fetched user, so its object ID can be compared
                // below.
                query.include("staff");

                query.findInBackground(new FindCallback<TeamProfile>() {
                    @Override
                    public void done(List<TeamProfile> objects, ParseException e) {
                        // A failed or empty query ends the broadcast without reporting anything.
                        if (objects == null || objects.size() == 0)
                            return;

                        for (TeamProfile profile : objects) {
                            // Skips the current user so they are not sent their own message.
                            if (ParseUser.getCurrentUser().getObjectId().equals(profile.getStaff().getObjectId())) {
                                continue;
                            }

                            // broadcast to each user
                            InfoMessageModel information = new InfoMessageModel();
                            information.setOrder(orderMode);
                            information.setMessageType(InfoMessageModel.InfoMessageType.NewGame.getValue());
                            information.setFrom(ParseUser.getCurrentUser());
                            information.setTo(profile.getStaff());
                            information.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());
                            information.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());

                            information.saveInBackground();

                            PushServer.getInstance().sendPush(information.getTo(), "您有一场新比赛");
                        }
                    }
                });

                break;
        }
    }

    /**
     * Undoes the bulletins issued when a payment started; of the three modes, only the two team
     * modes issue any.
     */
    void restoreTeamBulletin() {
        switch (uiType) {
            case Invoke:
            case Response:
                restoreBulletin();
                break;
        }
    }

    /**
     * Deletes bulletins tied to this order. Invoke removes every bulletin of the host team for the
     * order. Response removes every bulletin of the peer team plus the host team's PeerDone
     * bulletins, matching what issueBulletin created on each side. Each query runs in the
     * background, and its callback deletes the results one by one.
     */
    void restoreBulletin() {
        switch (uiType) {
            case Invoke:
                TeamCell team = orderMode.getTeamInfo();

                // Matching on team and order together leaves bulletins of other orders alone.
                ParseQuery<TeamBulletinModel> query = ParseQuery.getQuery(TeamBulletinModel.class);
                query.whereEqualTo("team", team);
                query.whereEqualTo("order", orderMode);

                query.findInBackground(new FindCallback<TeamBulletinModel>() {
                    @Override
                    public void done(List<TeamBulletinModel> objects, ParseException e) {
                        if (objects == null || objects.size() == 0)
                            return;

                        for (TeamBulletinModel cell : objects) {
                            cell.deleteInBackground();
                        }
                    }
                });

                break;
            case Response:
                TeamCell teamPeer = orderMode.getTeamPeerInfo();

                // remove the peer team's bulletins for this order
                ParseQuery<TeamBulletinModel> queryH = ParseQuery.getQuery(TeamBulletinModel.class);
                queryH.whereEqualTo("team", teamPeer);
                queryH.whereEqualTo("order", orderMode);

                queryH.findInBackground(new FindCallback<TeamBulletinModel>() {
                    @Override
                    public void done(List<TeamBulletinModel> objects, ParseException e) {
                        if (objects == null || objects.size() == 0)
                            return;

                        for (TeamBulletinModel cell : objects) {
                                cell.deleteInBackground();
                        }
                    }
                });


                // remove the host team's PeerDone bulletins for this order
                ParseQuery<TeamBulletinModel> hostQuery = ParseQuery.getQuery(TeamBulletinModel.class);
                hostQuery.whereEqualTo("team", orderMode.getTeamInfo());
                hostQuery.whereEqualTo("order", orderMode);
                hostQuery.whereEqualTo("contentType", TeamBulletinModel.BulletinContentType.PeerDone.getValue());

                hostQuery.findInBackground(new FindCallback<TeamBulletinModel>() {
                    @Override
                    public void done(List<TeamBulletinModel> objects, ParseException e) {
                        if (objects == null || objects.size() == 0)
                            return;

                        for (TeamBulletinModel cell : objects) {
                                cell.deleteInBackground();
                        }
                    }
                });

                break;
        }
    }


    /**
     * Creates the order's bulletins. Invoke saves one GameInfo bulletin for the host team.
     * Response saves a GameInfo and a PeerDone bulletin for the peer team and a PeerDone bulletin
     * for the host team showing both names as "A VS B", then pushes to the host when isPush is
     * true. save() blocks the calling thread until the server answers, and a ParseException from
     * it is dropped.
     */
    void issueBulletin(boolean isPush) {
        TeamBulletinModel bulletin = new TeamBulletinModel();

        bulletin.setIssuer(ParseUser.getCurrentUser());

        if (uiType == DataCenter.OrderUIType.Invoke) {
            bulletin.setTeam(orderMode.getTeamInfo());
            bulletin.setContentType(TeamBulletinModel.BulletinContentType.GameInfo.getValue());
            bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.GameInfo.getDesc());
            bulletin.setTitle(bulletin.getContentTypeDesc());
            // The content is the booking date and segment, then on a new line the stadium name,
            // stadium type and field type.
            bulletin.setContent(orderMode.getBookingDate() + " " + orderMode.getBookingSegment() + "\n" + orderMode.getMainStadiumInfo().getStadiumName() + " " + orderMode.getStadiumTypeDesc() + " " + orderMode.getFieldTypeDesc() + "比赛");
            bulletin.setOrder(orderMode);
            // Only the GameInfo bulletins set show to 1; the PeerDone ones leave it unset.
            bulletin.setShow(1);

            try {
                bulletin.save();
            } catch (ParseException e) {
            }
        } else {
            bulletin.setTeam(orderMode.getTeamPeerInfo());
            bulletin.setContentType(TeamBulletinModel.BulletinContentType.GameInfo.getValue());
            // The peer GameInfo bulletin takes its description from getPeerDesc, while the host
            // PeerDone bulletin below uses getDesc.
            bulletin.setContentTypeDesc(TeamBulletinModel.BulletinContentType.GameInfo.getPeerDesc());
            bulletin.setTitle(bulletin.getContentTypeDesc());
            bulletin.setContent(orderMode.getBookingDate() + " " + orderMode.getBookingSegment() + "\n" + orderMode.getMainStadiumInfo().getStadiumName() + " " + orderMode.getStadiumTypeDesc() + " " + orderMode.getFieldTypeDesc() + "比赛");
            bulletin.setOrder(orderMode);
            bulletin.setShow(1);

            try {
                bulletin.save();
            } catch (ParseException e) {
            }

            // PeerDone bulletin for the peer team
            TeamBulletinModel bulletinPeer = new TeamBulletinModel();
            bulletinPeer.setIssuer(ParseUser.getCurrentUser());
            bulletinPeer.setTeam(orderMode.getTeamPeerInfo());
            bulletinPeer.setContentType(TeamBulletinModel.BulletinContentType.PeerDone.getValue());
            bulletinPeer.setContentTypeDesc(TeamBulletinModel.BulletinContentType.PeerDone.getPeerDesc());
            bulletinPeer.setTitle(bulletinPeer.getContentTypeDesc());
            bulletinPeer.setContent(orderMode.getTeamInfo().getTeamName() + " VS " + orderMode.getTeamPeerInfo().getTeamName());
            bulletinPeer.setOrder(orderMode);

            try {
                bulletinPeer.save();
            } catch (ParseException e) {
            }

            bulletinPeer.saveInBackground();

            // send one to host

            TeamBulletinModel bulletinHost = new TeamBulletinModel();
            bulletinHost.setContent(String.format("%s VS %s", orderMode.getTeamInfo().getTeamName(), orderMode.getTeamPeerInfo().getTeamName()));
            bulletinHost.setContentType(TeamBulletinModel.BulletinContentType.PeerDone.getValue());
            bulletinHost.setContentTypeDesc(TeamBulletinModel.BulletinContentType.PeerDone.getDesc());
            bulletinHost.setTitle(bulletinHost.getContentTypeDesc());
            bulletinHost.setIssuer(ParseUser.getCurrentUser());
            bulletinHost.setTeam(orderMode.getTeamInfo());
            bulletinHost.setOrder(orderMode);

            // The host bulletin is saved in the background, so it may still be in flight when the
            // push below is sent.
            bulletinHost.saveInBackground();

            if (isPush) {
                // send push to host
                PushServer.getInstance().sendPush(orderMode.getHost(), "比赛对手确认");
            }
        }
    }

    /**
     * Shows an OrderAlertDialog with an empty cancel label and an OK label, passed as fragment
     * arguments under the keys title, message, cancel and ok.
     */
    void showTimeoutDialog() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        OrderAlertDialog d = new OrderAlertDialog();

        Bundle b = new Bundle();
        b.putString("title", "提示");
        b.putString("message", "支付超时，该订单已失效\n请重新选择场地预定");
        b.putString("cancel", "");
        b.putString("ok", "知道了");

        d.setArguments(b);

        d.show(ft, "OrderAlert");
    }

    /**
     * Derives payFee from the order's price string, which Integer.valueOf parses as a whole
     * number; a non-integer price throws NumberFormatException. A responder always pays half, a
     * personal booking pays all, and a host pays half only when the match goes to the challenge
     * area. With price "300", Response gives "150.0", Person gives "300.0", and Invoke gives
     * "150.0" or "300.0"; a price of "301" halves to "150.5".
     */
    private void getOrderFee() {

        String price = DataCenter.bookingOrder.getPrice();

        double fee = 0;
        switch (uiType) {
            case Invoke:
                if (isSendWarSelected)
                    fee = Integer.valueOf(price) / 2.0;
                else
                    fee = Integer.valueOf(price);
                break;
            case Response:
                fee = Integer.valueOf(price) / 2.0;
                break;
            case Person:
                fee = Integer.valueOf(price);
                break;
        }

        payFee = String.valueOf(fee);
    }

    /**
     * Converts the PayOrder fee to whole cents for WeChat, so "150.5" becomes 15050.0 and then
     * "15050"; intValue drops any fraction left after multiplying. The converted value replaces
     * the PayOrder's fee. Trade time and trade ID are set on DataCenter.payOrder, the same
     * PayOrder when called from payWayChoose, before the charge request starts with wxListener
     * attached.
     */
    void paywx(PayOrder order){

        double oriFee = Double.valueOf(order.getFee()) * 100;
        int fee = new Double(oriFee).intValue();

        order.setFee(String.valueOf(fee));

        WXChargeBaseReq chargeReq = new WXChargeBaseReq();
        chargeReq.device_info = "android";
        chargeReq.body = order.getProductName();
        chargeReq.total_fee = order.getFee();
        chargeReq.out_trade_no = order.getInternalID();

        SimpleDateFormat tradeTime = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        DataCenter.payOrder.setTransactionTime(tradeTime.format(new Date()));
        DataCenter.payOrder.setTradeID(DataCenter.payOrder.getInternalID());

        WxPay.getInstance().setWxPayListener(wxListener);
        WxPay.getInstance().wxChargeApplication(chargeReq, this);
    }

    /**
     * Sends the fee unchanged as the total amount, with the PayOrder's internal ID as the trade
     * number and a 20-minute expiry. Results arrive at aliListener.
     */
    void alipay(PayOrder order){

        AliPayRequestData aliPay = new AliPayRequestData();

        AliPayRequestData.RequestDataMeta meta = aliPay.new RequestDataMeta();
        meta.setBody(order.getProductName());
        meta.setSubject(order.getProductName());
        meta.setGoods_type("0");
        meta.setTotal_amount(order.getFee());
        meta.setOut_trade_no(order.getInternalID());
        meta.setTimeout_express("20m");

        aliPay.setBiz_content(meta);

        AliPay.getInstance().setAliPayListener(aliListener);
        AliPay.getInstance().sendPostPayRequest(this, aliPay);
    }

    /**
     * Handles a tag picked in the chooser panel, with chooseBarTitle recording which chooser is
     * open. The kit chooser saves the color for this user's side of the order and as the team's
     * default. The team chooser switches currentTeamIndex to the team with that name and shows its
     * color.
     */
    private TagGroup.OnTagClickListener mTagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onTagClick(String tag) {
            if (chooseBarTitle.equals("队服选择")) {
                if (uiType == DataCenter.OrderUIType.Invoke)
                    orderMode.setTeamColor(tag);
                else
                    orderMode.setTeamPeerColor(tag);

                orderTeamColor.setRightTextString(tag);

                teamMode.get(currentTeamIndex).getTeam().setTeamColor(tag);
                teamMode.get(currentTeamIndex).getTeam().saveInBackground();
            }

            if (chooseBarTitle.equals("球队选择")) {
                orderTeamName.setRightTextString(tag);
                // indexOf returns the first match, so two teams with the same name both select the
                // earlier one.
                currentTeamIndex = teamName.indexOf(tag);

                orderTeamColor.setRightTextString(teamMode.get(currentTeamIndex).getTeam().getTeamColor());


            }

        }
    };

    /**
     * Handles the confirm button and the option rows. Confirm first checks the countdown, then
     * re-validates the order. Stadiums without a deposit are booked at once as paid; others open
     * the payment picker. The option rows open the team or color chooser, toggle send-war or
     * referee in Invoke mode, or show the fee description.
     */
    @Nullable
    @OnClick({R.id.button, R.id.order_team_name, R.id.order_team_color, R.id.confirm_order_send_war, R.id.confirm_order_fee_spec,R.id.confirm_judger, 2131624068})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button: {
                // check order left time
                if (leftTime <= 2) {
                    if (orderMode.getHost().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                        orderMode.setStatus(OrderCell.Status.TimeOut.getValue());
                        orderMode.setStatusDesc(OrderCell.Status.TimeOut.getDesc());
                    } else {
                        orderMode.setPeerStatus(OrderCell.Status.TimeOut.getValue());
                        orderMode.setPeerStatusDesc(OrderCell.Status.TimeOut.getDesc());
                    }

                    orderMode.saveInBackground();

                    // show timeout message
                    showTimeoutDialog();
                } else {
                    // check current order info
                    if (stadium.getDepositType() == StadiumModelCell.DepositType.NoDesposit.getValue()) {
                        // preSubmitOrder makes blocking server calls and shows its own message
                        // when it refuses.
                        if (preSubmitOrder()) {
                            // For a free booking, the order is marked paid, saved and announced to
                            // the team, and the screen closes.
                            submitOrder(PayWayType.None);
                            orderMode.saveInBackground();

                            boardcast2User();
                            ApplicationTipsTool.show("预订成功");
                            finish();
                        }
                    } else {
                        if (preSubmitOrder()) {
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                            // The dialog reports the chosen way to payWayChoose, which starts the
                            // payment.
                            PayWayPickDialog d = new PayWayPickDialog();
                            d.setCallBack(payWayChoose);
                            d.show(ft, "PayWay");
                        }
                    }
                }

                break;
            }
            case R.id.order_team_name:
                if (uiType == DataCenter.OrderUIType.Invoke) {
                    // Only the host can change the team; the chooser shows the names built in
                    // updateUI.
                    chooseGroup.setTags(teamNameOps);
                    chooseFrament.setVisibility(View.VISIBLE);
                    chooseColor.setVisibility(View.GONE);
                    chooseGroup.setVisibility(View.VISIBLE);
                    chooseTitle.setText("球队选择");
                    chooseBarTitle = "球队选择";
                }
                break;
            case R.id.order_team_color:
                if (uiType != DataCenter.OrderUIType.Person) {
                    // Each team keeps its own color options, and the chooser shows those of the
                    // team currently selected.
                    TeamCell team = teamMode.get(currentTeamIndex).getTeam();

                    chooseFrament.setVisibility(View.VISIBLE);
                    chooseTitle.setText("队服选择");
                    chooseBarTitle = "队服选择";
                    chooseColor.setVisibility(View.VISIBLE);
                    chooseGroup.setVisibility(View.GONE);

                    // The adapter receives the team's own list object, so colors added through the
                    // add cell change that list.
                    colors = team.getTeamColorOpts();

                    colorAdapter.setMode(colors);
                }
                break;
            case R.id.confirm_order_send_war:
                if (uiType == DataCenter.OrderUIType.Invoke) {
                    if (isSendWarSelected) {
                        confirmOrderSendWar.setRightDrawableRight(confirm_order_send_war_unckeck);
                        isSendWarSelected = false;
                    } else {
                        confirmOrderSendWar.setRightDrawableRight(confirm_order_send_war_ckeck);
                        isSendWarSelected = true;
                    }

                    // The fee is halved or restored to follow the toggle, and the row then shows
                    // the new amount.
                    getOrderFee();
                    confirmOrderFee.setLeftTopTextString(payFee + "元");
                    confirmOrderFee.setLeftBottomTextString(String.format("场地费用：%s元;服务费：0元", payFee));

                    orderPayway.setRightTextString(isSendWarSelected ? "与对手AA" : "全款包场");

                }

                break;
            case R.id.confirm_judger:
                if (uiType == DataCenter.OrderUIType.Invoke) {
                    isJudgerSelected = !isJudgerSelected;
                    confirmJudger.setRightDrawableRight(isJudgerSelected ? confirm_order_send_war_ckeck : confirm_order_send_war_unckeck);
                }
                break;
            case R.id.confirm_order_fee_spec:
                feeFragment.setVisibility(View.VISIBLE);

                feeTtile.setText("费用说明");
                break;
        }
    }

    /**
     * Looks for a successful deposit by this user at the order's stadium. With none, the payment
     * picker opens. With at least one, the order is booked as paid without payment and announced.
     * A null list shows a network message.
     */
    void checkDepositAndPayOrder() {
        ParseQuery<StadiumDesposit> query = ParseQuery.getQuery(StadiumDesposit.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("status", StadiumDesposit.Status.Success.getValue());
        query.whereEqualTo("stadiumID", orderMode.getMainStadiumInfo().getObjectId());

        query.findInBackground(new FindCallback<StadiumDesposit>() {
            @Override
            public void done(List<StadiumDesposit> objects, ParseException e) {
                if (objects != null && objects.size() == 0) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    PayWayPickDialog d = new PayWayPickDialog();
                    d.setCallBack(payWayChoose);
                    d.show(ft, "PayWay");
                } else if (objects != null && objects.size() != 0) {
                    submitOrder(PayWayType.None);
                    orderMode.saveInBackground();
                    // send message here
                    boardcast2User();
                    ApplicationTipsTool.show("预订成功");
                    finish();
                } else {
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Refreshes the order from the server and returns false, after showing a message, in four
     * cases. These are: the stadium cancelled it; either side cancelled it; either side is
     * Pending; or another order for the same stadium, sub-stadium, date and segment is already
     * paid on the side this user pays. Every call here blocks the calling thread.
     */
    boolean preSubmitOrder() {
        try {
            // fetch replaces local fields with the server's, so the status checks below see
            // changes made by the other side or the stadium.
            orderMode.fetch();

            if (orderMode.getStatus() == OrderCell.Status.CancelFromBoss.getValue()) {
                // show tips
                ApplicationTipsTool.show("订单已被场馆方取消，请重新预订");
                return false;
            }

            if (orderMode.getStatus() == OrderCell.Status.Cancel.getValue() || orderMode.getPeerStatus() == OrderCell.Status.Cancel.getValue()) {
                // show tips
                ApplicationTipsTool.show("订单已被对方取消");
                return false;
            }

            if (orderMode.getStatus() == OrderCell.Status.Pending.getValue() || orderMode.getPeerStatus() == OrderCell.Status.Pending.getValue()) {
                // show tips
                ApplicationTipsTool.show("订单正在处理，请稍后再试");
                return false;
            }

            ParseQuery<OrderCell> query = ParseQuery.getQuery(OrderCell.class);
            query.whereEqualTo("mainStadiumInfo", orderMode.getMainStadiumInfo());
            query.whereEqualTo("subStadiumID", orderMode.getSubStadiumID());
            query.whereEqualTo("bookingDate", orderMode.getBookingDate());
            query.whereEqualTo("bookingSegment", orderMode.getBookingSegment());

            // A responder's payment is recorded in peerStatus and a host's or personal booking's
            // in status, so the clash check looks at the matching field.
            if (DataCenter.bookingOrderUIType == DataCenter.OrderUIType.Response) {
                query.whereEqualTo("peerStatus", OrderCell.Status.Payed.getValue());
            } else {
                query.whereEqualTo("status", OrderCell.Status.Payed.getValue());
            }

            // getFirst throws OBJECT_NOT_FOUND when nothing matches, which the catch below treats
            // as a free slot.
            OrderCell order = query.getFirst();
            if (order != null) {
                // show tips
                ApplicationTipsTool.show("订单已被别人预订，请重新预订");
                return false;
            }

        } catch (ParseException e) {
            // no matching order lets the order proceed; other errors stop it
            if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                ApplicationTipsTool.show("网络异常，请稍后重试");
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the booking choices into the order without saving it; the confirm-button path saves
     * it right after. Invoke and Person fill the host fields, Response the peer fields. The
     * display order ID is the PayOrder's internal ID when one is set, else the order ID plus a
     * 14-digit timestamp.
     */
    void submitOrder(PayWayType payType) {
        orderMode.setPayContent("比赛费用");
        // a free booking has no payment of its own: it takes this order's number and is paid once booked
        if (payType == PayWayType.None) {
            DataCenter.payOrder = null;
            if (uiType == DataCenter.OrderUIType.Response) {
                orderMode.setPeerStatus(OrderCell.Status.Payed.getValue());
                orderMode.setPeerStatusDesc(OrderCell.Status.Payed.getDesc());
            } else {
                orderMode.setStatus(OrderCell.Status.Payed.getValue());
                orderMode.setStatusDesc(OrderCell.Status.Payed.getDesc());
            }
        }
        SimpleDateFormat DateFor = new SimpleDateFormat("yyyyMMddHHmmss");
        String out_trade_no = orderMode.getObjectId() + DateFor.format(new Date());

        switch (uiType) {
            case Invoke:
                orderMode.setTeamInfo(teamMode.get(currentTeamIndex).getTeam());
                orderMode.setIsSendWar(isSendWarSelected ? 1 : 0);
                orderMode.setJudgeType(isJudgerSelected ? OrderCell.JudgeType.Yes.getValue() : OrderCell.JudgeType.No.getValue());
                orderMode.setJudger("");
                orderMode.setPayWayType(payType.getValue());
                orderMode.setPayWayDesc(payType.getDesc());
                // The team color is taken from the label shown, which holds the last chooser pick
                // or the team's saved color.
                orderMode.setTeamColor(orderTeamColor.getRightTextString().toString());

                if (DataCenter.payOrder != null)
                    orderMode.setDisplayOrderID(DataCenter.payOrder.getInternalID());
                else
                    orderMode.setDisplayOrderID(out_trade_no);

                break;
            case Response:
                orderMode.setTeamPeerInfo(teamMode.get(currentTeamIndex).getTeam());

                orderMode.setPeerPayWayType(payType.getValue());
                orderMode.setPeerPayWayDesc(payType.getDesc());
                orderMode.setTeamPeerColor(orderTeamColor.getRightTextString().toString());

                if (DataCenter.payOrder != null)
                    orderMode.setPeerDisplayOrderID(DataCenter.payOrder.getInternalID());
                else
                    orderMode.setPeerDisplayOrderID(out_trade_no);

                break;
            case Person:
                orderMode.setPayWayType(payType.getValue());
                orderMode.setPayWayDesc(payType.getDesc());
                // A personal booking always records a referee.
                orderMode.setJudgeType(OrderCell.JudgeType.Yes.getValue());
                orderMode.setJudger("");

                if (DataCenter.payOrder != null)
                    orderMode.setDisplayOrderID(DataCenter.payOrder.getInternalID());
                else
                    orderMode.setDisplayOrderID(out_trade_no);

                break;
        }
    }

    /**
     * Marks the global PayOrder successful, saves it and announces the game. DataCenter.payOrder
     * must be non-null, which holds only after payWayChoose has built one.
     */
    void finalSubmitOrder() {

        DataCenter.payOrder.setStatus(PayOrder.Status.Success.getValue());
        DataCenter.payOrder.setStatusDesc(PayOrder.Status.Success.getDesc());
        DataCenter.payOrder.saveInBackground();

        boardcast2User();
    }

    /**
     * Alipay results. Success marks the PayOrder successful and shows the receipt. Failure marks
     * it failed, resets the order to unpaid, deletes the bulletins and still shows the receipt.
     * Cancel resets the order and deletes the bulletins without a receipt, and the confirming and
     * check callbacks do nothing.
     */
    private AliPayRequest.OnAliPayListener aliListener = new AliPayRequest.OnAliPayListener() {

        @Override
        public void onPaySuccess(String resultInfo) {
            DataCenter.payOrder.setStatus(PayOrder.Status.Success.getValue());
            DataCenter.payOrder.setStatusDesc(PayOrder.Status.Success.getDesc());
            DataCenter.payOrder.saveInBackground();

            showOrderReceipt();
        }

        @Override
        public void onPayFailure(String resultInfo) {
            payFail();
            restoreTeamBulletin();
            showOrderReceipt();
        }

        @Override
        public void onPayConfirmimg(String resultInfo) {

        }

        @Override
        public void onPayCheck(String status) {

        }

        @Override
        public void onPayCancel(String resultInfo) {

            restoreOrder();
            restoreTeamBulletin();
        }
    };

    /**
     * WeChat results follow the Alipay ones, except that success only updates the PayOrder and no
     * outcome shows a receipt.
     */
    private WxPay.WxPayListener wxListener = new WxPay.WxPayListener() {

        @Override
        public void onPaySuccess(int errorCode) {
            DataCenter.payOrder.setStatus(PayOrder.Status.Success.getValue());
            DataCenter.payOrder.setStatusDesc(PayOrder.Status.Success.getDesc());
            DataCenter.payOrder.saveInBackground();
        }

        @Override
        public void onPayCancel(int errorCode) {

            restoreOrder();
            restoreTeamBulletin();
        }

        @Override
        public void onPayFailure(int errorCode) {
            payFail();
            restoreTeamBulletin();
        }
    };

    /**
     * Records the failure on the PayOrder, then puts the booking back to NoPay.
     */
    private void payFail() {
        DataCenter.payOrder.setStatus(PayOrder.Status.Fail.getValue());
        DataCenter.payOrder.setStatusDesc(PayOrder.Status.Fail.getDesc());
        DataCenter.payOrder.saveInBackground();

        restoreOrder();
    }

    /**
     * Sets the side this user pays (peer for Response, host otherwise) back to NoPay and saves it.
     * It works on DataCenter.bookingOrder, the object orderMode took in onCreate, so the fields
     * submitOrder changed are saved along with it.
     */
    private void restoreOrder() {
        if (DataCenter.bookingOrderUIType == DataCenter.OrderUIType.Response) {
            DataCenter.bookingOrder.setPeerStatus(OrderCell.Status.NoPay.getValue());
            DataCenter.bookingOrder.setPeerStatusDesc(OrderCell.Status.NoPay.getDesc());
            DataCenter.bookingOrder.saveInBackground();
        } else {
            DataCenter.bookingOrder.setStatus(OrderCell.Status.NoPay.getValue());
            DataCenter.bookingOrder.setStatusDesc(OrderCell.Status.NoPay.getDesc());
            DataCenter.bookingOrder.saveInBackground();
        }
    }

    /**
     * Adds the receipt fragment with payFee as its argument and the callback that returns to
     * MainActivity. commitAllowingStateLoss lets the commit go through even after the activity
     * state has been saved, as when a payment result arrives while the app is in the background;
     * the fragment may then be lost if the activity is recreated.
     */
    private void showOrderReceipt(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        OrderReceipt receipt = new OrderReceipt();

        Bundle b = new Bundle();
        b.putString("payFee", payFee);

        receipt.setArguments(b);
        receipt.setCallBack(orderReceipt);
        ft.add(receipt, "order_receipt");

        ft.commitAllowingStateLoss();
    }

    /**
     * Cancelling the countdown stops ticks from writing to views of a destroyed activity.
     */
    @Override
    public void onDestroy(){

        super.onDestroy();

        if (timer != null){
            timer.cancel();
        }
    }
}
