/*
 * Lists open challenge orders from the server and lets the user answer one with a team they
 * manage. onCreate sets up the time picker and the list, then starts two background queries.
 * fetchOrderMode fills the adapter, and getinvokeType loads the user's managed teams into teamMode
 * and sets uiType. A tap on a row's button goes through couldSendFighting, the uiType and own-team
 * checks, a refetch of the order and TeamPickDialog, whose pick reaches sendFightingInfo through
 * teamChoose. currentOrderIndex and currentTeamIndex carry the chosen row and team across these
 * callbacks.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.basketball.alipay.AliPay;
import com.calvotra.basketball.alipay.AliPayRequestData;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.basketball.wxpay.WXChargeBaseReq;
import com.calvotra.basketball.wxpay.WxPay;
import com.calvotra.pickerview.TimePickerView;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the bound views and btnRight, as the time listener for
 * pickerTime, and as the BookingTypeChoose callback for the place menu.
 */
public class FightingMain extends AppCompatActivity implements View.OnClickListener,TimePickerView.OnTimeSelectListener,BookingTypeChoose {
    TimePickerView pickerTime;
    /**
     * Icons for the time and place filters in their normal state. The H set below is shown while
     * the picker or menu is open, and each handler swaps the normal set back when it closes.
     */
    Drawable bookTimeStartDrawable,bookEndDrawable,bookMoreStartDrawable;
    Drawable bookTimeStartHDrawable,bookEndHDrawable,bookMoreStartHDrawable;
    /**
     * Null until a time is picked. onYes then falls back to the current time.
     */
    Date searchDate;
    FightingTeamInfoAdapter adapter;
    List<TeamProfile> teamMode;
    /**
     * Stays null until getinvokeType's query returns without error. The row button handler refuses to act while
     * it is null.
     */
    DataCenter.OrderUIType uiType;
    /**
     * Index into adapter.getMode() and index into teamMode. A row tap and teamChoose set them, and
     * later background callbacks read them, so they start at -1 and are only meaningful after
     * those taps.
     */
    int currentTeamIndex = -1,currentOrderIndex = -1;
    /**
     * Place filters picked in BookingOptionPlaceMenu, -1 for none (as in BookingMain).
     */
    int fieldTye = -1,stadiumType = -1;
    @BindView(R.id.booking_time_fight) TextView bookingTimeFight;
    @BindView(R.id.booking_place)
    TextView bookingPlace;
    @BindView(R.id.fight_team_list)
    RecyclerView fightTeamList;
    @BindView(R.id.btnRight)
    Button btnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookTimeStartDrawable= ContextCompat.getDrawable(getBaseContext(), R.drawable.shijian_3x);
        bookEndDrawable=ContextCompat.getDrawable(getBaseContext(), R.drawable.xiala_h_3x);
        bookMoreStartDrawable=ContextCompat.getDrawable(getBaseContext(), R.drawable.changdi_3x);
        bookTimeStartHDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.shijian_h_3x);
        bookEndHDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.xiala_3x);
        bookMoreStartHDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.changdi_h_3x);
        bookTimeStartDrawable.setBounds(0, 0, bookTimeStartDrawable.getMinimumWidth(), bookTimeStartDrawable.getMinimumHeight());
        bookEndDrawable.setBounds(0, 0, bookEndDrawable.getMinimumWidth(), bookEndDrawable.getMinimumHeight());
        bookMoreStartDrawable.setBounds(0,0,bookMoreStartDrawable.getMinimumWidth(),bookMoreStartDrawable.getMinimumHeight());
        bookTimeStartHDrawable.setBounds(0, 0, bookTimeStartHDrawable.getMinimumWidth(), bookTimeStartHDrawable.getMinimumHeight());
        bookEndHDrawable.setBounds(0, 0, bookEndHDrawable.getMinimumWidth(), bookEndHDrawable.getMinimumHeight());
        bookMoreStartHDrawable.setBounds(0,0,bookMoreStartHDrawable.getMinimumWidth(),bookMoreStartHDrawable.getMinimumHeight());
        setContentView(R.layout.fighting_main);
        ButterKnife.bind(this);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar_fight);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right toolbar button is sized to 20dp square in this screen's pixels, then hidden
        // with GONE, which takes it out of both layout and touch.
        ViewGroup.LayoutParams linearParams = btnRight.getLayoutParams();
        linearParams.height = dpToPx(20);
        linearParams.width = dpToPx(20);
        btnRight.setLayoutParams(linearParams);
        btnRight.setTag("btn");
        // This replaces the debouncing listener that ButterKnife.bind put on the same view. Both
        // listeners end in onClick.
        btnRight.setOnClickListener(this);

        btnRight.setVisibility(View.GONE);
        // The picker has no year wheel, which is why fetchOrderMode rebuilds the year from the
        // month and day.
        pickerTime = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        pickerTime.setTime(new Date());
        pickerTime.setCyclic(true);
        pickerTime.setCancelable(false);
        pickerTime.setOnTimeSelectListener(this);

        LinearLayoutManager line = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL,false);
        adapter = new FightingTeamInfoAdapter();
        // Row clicks arrive with the tapped child view and the row position. btn starts the
        // challenge flow and head opens the team page.
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {

                switch (view.getId()){
                    case R.id.btn:
                        // Kept in a field because the steps below run in later callbacks that
                        // still need the row.
                        currentOrderIndex = position;
                        // The server check runs in the background; the rest of the tap runs once
                        // it allows an answer.
                        couldSendFighting(new Runnable() {
                            @Override
                            public void run() {
                                if(uiType == null){
                                    ApplicationTipsTool.show("由于网络原因还未获得您的球队信息，请稍后再试");
                                    return;
                                }
                                else if(uiType == DataCenter.OrderUIType.Person){
                                    showTeamDialog();
                                    return;
                                }
                                else{
                                    if(teamMode == null){
                                        ApplicationTipsTool.show("由于网络原因还未获得您的球队信息，请稍后再试");
                                        return;
                                    }


                                    if(teamMode != null){
                                        // An order whose team has the same objectId as any team
                                        // the user manages was posted by the user and is refused.
                                        // Orders without a team skip this check.
                                        TeamCell orderTeam = adapter.getMode().get(currentOrderIndex).getTeamInfo();
                                        for(TeamProfile t:teamMode){
                                            if(orderTeam != null && t.getTeam().getObjectId().equals(orderTeam.getObjectId())){
                                                ApplicationTipsTool.show("您不能应战自己发布的信息");
                                                return;
                                            }
                                        }

                                    }
                                    // This re-reads the order from the server in the background so a
                                    // cancellation made after the list loaded is seen. On
                                    // ParseException the tap is dropped without a message.
                                    adapter.getMode().get(currentOrderIndex).fetchInBackground(new GetCallback<OrderCell>() {
                                        @Override
                                        public void done(OrderCell object, ParseException e) {
                                            // isStateSaved stops the dialog from being shown after
                                            // the activity has saved its state, where a fragment
                                            // transaction commit would throw.
                                            if(e != null || getSupportFragmentManager().isStateSaved()) return;
                                            // ReleaseStadium on the refreshed order means the
                                            // poster cancelled it after the list was loaded.
                                            if(adapter.getMode().get(currentOrderIndex).getStatus() == OrderCell.Status.ReleaseStadium.getValue()){
                                                ApplicationTipsTool.show("应战订单已被对方取消，请刷新页面");
                                                return;
                                            }

                                            FragmentManager fm = getSupportFragmentManager();
                                            FragmentTransaction ft = fm.beginTransaction();
                                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                            TeamPickDialog d = new TeamPickDialog();
                                            // The picked position goes to teamChoose, which uses
                                            // it as an index into teamMode. getinvokeType also
                                            // stored that list in DataCenter.teamChooseMode.
                                            d.setCallBack(teamChoose);
                                            d.show(ft, "pickTeam");

                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case R.id.head:
                        Intent team_self = new Intent(getBaseContext(), TeamInfo.class);
                        // The row's team is handed to TeamInfo through the static
                        // DataCenter.singleTeam rather than intent extras. A row without a
                        // team has no page to open.
                        if(adapter.getMode().get(position).getTeamInfo() == null) break;
                        DataCenter.singleTeam = adapter.getMode().get(position).getTeamInfo();
                        startActivity(team_self);
                        break;
                    default:
                        break;
                }

            }
        });
        fightTeamList.setLayoutManager(line);
        fightTeamList.setAdapter(adapter);
        // The first load starts from the current time. getinvokeType runs at the same time, so a
        // tap before it finishes finds uiType still null.
        fetchOrderMode(new Date());
        getinvokeType();
    }
    /**
     * Runs when a team is chosen in TeamPickDialog. The position must be a valid index into
     * teamMode, because sendFightingInfo reads teamMode.get(currentTeamIndex).
     */
    private TeamChoose teamChoose = new TeamChoose() {
        @Override
        public void onCheck(int position) {
            currentTeamIndex= position;
            sendFightingInfo();
        }
    };
    void paywx(){
        WXChargeBaseReq chargeReq  = new WXChargeBaseReq();
        chargeReq.device_info = "333333333";
        chargeReq.body = "555555555";
        SimpleDateFormat ff = new SimpleDateFormat("yyyymmddhhMMss");
        chargeReq.out_trade_no = ff.format(new Date());
        chargeReq.total_fee ="1";
        WxPay.getInstance().wxChargeApplication(chargeReq,this);
    }
    void alipay(){
        AliPayRequestData data = new AliPayRequestData();
        // RequestDataMeta is an inner class, so it is created through the data instance.
        AliPayRequestData.RequestDataMeta meta = data.new RequestDataMeta();
        meta.setBody("Iphone6 16G");
        meta.setSubject("好东西");
        meta.setGoods_type("0");
        meta.setTotal_amount("0.01");
        SimpleDateFormat orderID = new SimpleDateFormat("yyyyMMddhhmmss");
        meta.setOut_trade_no(orderID.format(new Date()));
        meta.setTimeout_express("30m");

        data.setBiz_content(meta);
        AliPay.getInstance().sendPostPayRequest(this, data);
    }
    @Override
    public void onTimeSelect(Date date) {
        bookingTimeFight.setSelected(false);
        bookingTimeFight.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartDrawable, null, bookEndDrawable, null);

        LogSys.d("booking time：",date.toString());
        searchDate = date;
        fetchOrderMode(searchDate);

    }
    @Override
    public void onTimeCancel() {

        bookingTimeFight.setSelected(false);
        bookingTimeFight.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartDrawable, null, bookEndDrawable, null);


    }
    void fetchOrderMode(Date date){
        // The date is reformatted without a year and parsed back with the year it lies in: the
        // clock's year, or the next one for a month and day before today's. For example, a pick of
        // 3月5日 14:30 becomes Y年3月5日14:30, and seconds and milliseconds drop to zero.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日HH:mm");
        SimpleDateFormat format1 = new SimpleDateFormat("M月d日HH:mm");
        Calendar can = Calendar.getInstance();
        int year = can.get(Calendar.YEAR);
        SimpleDateFormat monthDay = new SimpleDateFormat("MMdd");
        // MMdd strings compare like dates within a year. A pick of 0305 against today's 0610 is
        // smaller, so the year goes up by one. An equal month and day keeps this year.
        if(monthDay.format(date).compareTo(monthDay.format(can.getTime())) < 0) year++;
        String bookingDate1 = String.valueOf(year)+"年"+format1.format(date);
        Date searchTime = null;
        try {
            // If parsing fails, searchTime stays null and is passed on to
            // whereGreaterThanOrEqualTo as it is.
            searchTime = format.parse(bookingDate1);
        } catch (java.text.ParseException e) {
            LogSys.d("日期解析失败"+e.getMessage());
        }

        ParseQuery<OrderCell> query = ParseQuery.getQuery(OrderCell.class);

        // Only orders with isSendWar 1, status Payed and fromClient Player are listed. The field
        // and stadium filters are added only when set.
        query.whereEqualTo("isSendWar",1);
        query.whereEqualTo("status", OrderCell.Status.Payed.getValue());
        query.whereEqualTo("fromClient", OrderCell.OrderClientType.Player.getValue());
        query.whereGreaterThanOrEqualTo("bookingDateDigital", searchTime);
        if(fieldTye != -1){
            query.whereEqualTo("fieldType",fieldTye);
        }
        if(stadiumType != -1){
            query.whereEqualTo("stadiumType",stadiumType);
        }
        query.addAscendingOrder("bookingDateDigital");
        // include loads the linked stadium and team with each order, so onBindViewHolder can read
        // them without further queries.
        query.include("mainStadiumInfo");
        query.include("teamInfo");

        query.findInBackground(new FindCallback<OrderCell>() {

            @Override
            public void done(List<OrderCell> objects, ParseException e) {
                // An error and an empty result both clear the list, because e is not inspected.
                if (objects != null && objects.size() != 0) {
                    List<OrderCell> some = new ArrayList<OrderCell>();
                    for(OrderCell cell:objects){
                        // Orders that already have a peer stay hidden unless that peer's status is
                        // TimeOut.
                        if(cell.getPeer() == null || cell.getPeerStatus() == OrderCell.Status.TimeOut.getValue() ){
                            some.add(cell);
                        }
                    }
                    adapter.setMode(some);
                }
                else{
                    adapter.setMode(null);//通知更新
                }
            }
        });
    }
    /**
     * Shown to a user who manages no team. OK opens TeamEstablish only when the profile is
     * complete, and cancel does nothing.
     */
    void showTeamDialog(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        OrderAlertDialog d = new OrderAlertDialog();

        Bundle b = new Bundle();
        b.putString("title", "提示");
        b.putString("message", "您还没有创建球队，\n快创建球队来应战吧！");
        b.putString("cancel", "取消");
        b.putString("ok","创建球队");
        d.setArguments(b);
        d.setAlertDialogDelegate(new AlertDialogDelegate() {
            @Override
            public void okBtnClick() {
                // as in MainTeamF: an incomplete personal profile may not create a team
                if(ParseUser.getCurrentUser().getInt("infoIsOk") == 0){
                    ApplicationTipsTool.show("请先完善您的个人信息");
                }else{
                    startActivity(new Intent(getBaseContext(), TeamEstablish.class));
                }
            }

            @Override
            public void cancelBtnClick() {
            }
        });
        d.show(ft, "OrderAlert");
    }
    /**
     dp转换成px
     * @param dp
     * @return
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();

        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
    @Override
    @OnClick({R.id.btnRight,R.id.booking_time_fight,R.id.booking_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.booking_time_fight:

                bookingTimeFight.setSelected(true);
                bookingTimeFight.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartHDrawable, null, bookEndHDrawable, null);
                pickerTime.show();
                break;
            case R.id.booking_place:
                bookingPlace.setSelected(true);
                bookingPlace.setCompoundDrawablesWithIntrinsicBounds(bookMoreStartHDrawable, null, bookEndHDrawable, null);
                android.os.Bundle bundle = new Bundle();
                // The menu receives the bar's bottom edge and bottom padding in pixels, plus the
                // current filters, where -1 means none.
                LinearLayout buttom = (LinearLayout)findViewById(R.id.bar_buttom_line);
                bundle.putInt("topPadding",buttom.getBottom());
                bundle.putInt("padding_just",buttom.getPaddingBottom());
                bundle.putInt("fieldType",fieldTye);
                bundle.putInt("stadiumType",stadiumType);

                BookingOptionPlaceMenu menu = new BookingOptionPlaceMenu();
                // The menu reports back through this activity's BookingTypeChoose methods.
                menu.setCallBack(this);
                menu.setArguments(bundle);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                menu.show(ft, "BookingOptionMoreMenu");
                break;
            case R.id.btnRight:
            {
                Intent booking = new Intent(getBaseContext(), IssueFightingInfo.class);
                startActivity(booking);
            }
                break;
        }
    }

    @Override
    public void onYes(View view) {
        bookingPlace.setSelected(false);
        bookingPlace.setCompoundDrawablesWithIntrinsicBounds(bookMoreStartDrawable, null, bookEndDrawable, null);
        fetchOrderMode(searchDate==null?new Date():searchDate);
    }

    @Override
    public void onCancel(View view) {
        fieldTye = -1;
        stadiumType = -1;
        onYes(view);
    }

    @Override
    public void onHandleField(int value) {
        fieldTye = value;
    }

    @Override
    public void onHandleStadium(int value) {
        stadiumType = value;
    }

    /**
     * 查询当前用户作为队长的球队，据此决定应战时的界面类型
     */
    void getinvokeType(){
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("staff", ParseUser.getCurrentUser());
        query.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
        query.include("team");
        // A query error leaves uiType null, so a tap asks the user to try again later.
        query.findInBackground(new FindCallback<TeamProfile>() {

            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if (objects != null && objects.size() != 0) {//额应战者是队长角色
                    teamMode = objects;
                    DataCenter.teamChooseMode = objects;
                    uiType = DataCenter.OrderUIType.Response;
                } else if (e == null) {//一般球员可以发起球队
                    uiType = DataCenter.OrderUIType.Person;
                }
            }
        });
    }
    /**
     * Saves a JudgePeer message from the current user and the chosen team to the order's host,
     * marked unprocessed and unsent. While it stays unprocessed, couldSendFighting refuses another
     * answer to the same order.
     */
    void sendFightingInfo(){
        final OrderCell cell = adapter.getMode().get(currentOrderIndex);
        final InfoMessageModel information = new InfoMessageModel();
        information.setMessageType(InfoMessageModel.InfoMessageType.JudgePeer.getValue());
        information.setTo(cell.getHost());//提供信息的就是主队
        information.setFrom(ParseUser.getCurrentUser());
        information.setFromTeam(teamMode.get(currentTeamIndex));//retain当前用户的球队

        information.setIsProcessed(InfoMessageModel.InfoMessageProcessType.No.getValue());//默认未处理
        information.setIsSend(InfoMessageModel.InfoMessageSendType.No.getValue());
        information.setOrder(cell);
        // The push and the tip go out once the message is saved.
        information.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(e != null){
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    return;
                }
                // The push text reads the team name of the chosen TeamProfile, whose team
                // getinvokeType's include loaded.
                PushServer.getInstance().sendPush(cell.getHost(),information.getFromTeam().getTeam().getTeamName()+"向您发出应战申请");
                ApplicationTipsTool.show("您的应战申请已经通知对方，请等待回复");
            }
        });
    }
    /**
     * The newest JudgePeer message from this user for this order decides the result. With no
     * message the user may answer. If the message is unprocessed they may not. If it is processed,
     * they may only when the order's peer status is TimeOut. The query runs in the background and
     * runs next only when the user may answer; a ParseException shows a network tip.
     */
    void couldSendFighting(final Runnable next){
        OrderCell cell = adapter.getMode().get(currentOrderIndex);
        ParseQuery<InfoMessageModel> query = ParseQuery.getQuery(InfoMessageModel.class);
        query.whereEqualTo("order",cell);
        query.whereEqualTo("from",ParseUser.getCurrentUser());
        query.whereEqualTo("messageType", InfoMessageModel.InfoMessageType.JudgePeer.getValue());
        // Loads the order and its peer with each message, so the peer status check below needs no
        // extra fetch.
        query.include("order.peer");
        // Newest first, so element.get(0) is the user's latest answer to this order.
        query.addDescendingOrder("createdAt");
        query.findInBackground(new FindCallback<InfoMessageModel>() {
            @Override
            public void done(List<InfoMessageModel> element, ParseException e) {
                if(e != null){
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    return;
                }
                boolean yes = false;
                if(element != null && element.size() !=0){
                    if(element.get(0).getIsProcessed() == InfoMessageModel.InfoMessageProcessType.No.getValue())//未回复
                        yes = false;
                    else{//已回复
                            if(element.get(0).getOrder().getPeerStatus() == OrderCell.Status.TimeOut.getValue())//已经过期
                                yes = true;
                            else
                                yes = false;//已经被人应战
                        }

                        }
                else{
                    // A null list with no error leaves yes false, so the tap is refused.
                    if(element != null && element.size() ==0)
                        yes = true;
                        }
                if(yes == false){
                    ApplicationTipsTool.show("不能重复应战");
                    return;
                }
                // Skips the next step once state is saved, since that step may show a dialog.
                if(getSupportFragmentManager().isStateSaved()) return;
                next.run();
            }
        });
    }
}
