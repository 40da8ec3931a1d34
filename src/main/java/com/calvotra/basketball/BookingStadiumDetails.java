/*
 * Shows one main stadium from DataCenter.bookingStadiums and turns it into an unpaid order. A
 * timer turns the image carousel pages, and up to three Parse bulletins scroll one after another
 * across the ad line. The user must pick a sub-stadium first: that fills candidateSubStadium and
 * starts an async query that fills menu with free time segments. The user then picks a segment,
 * which sets DataCenter.bookingStadium. On booking, the chosen cell is reloaded and checked, an
 * OrderCell is saved, and OrderConfirm opens. DataCenter static fields carry the inputs and
 * results between screens, and onResume drops the booked segment when the user returns.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumBulletinModel;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ActionSheet;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;
import com.calvotra.utils.UIActionSheet;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookingStadiumDetails extends AppCompatActivity {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.stadium_name)
    TextView stadiumName;
    @BindView(R.id.stadium_address)
    TextView stadiumAddress;
    @BindView(R.id.stadium_intro)
    TextView stadiumIntro;
    @BindView(R.id.sub_stadium)
    TextView subStadiumName;
    @BindView(R.id.game_time)
    TextView gameTime;
    @BindView(R.id.stadium_phone)
    TextView stadiumPhone;
    @BindView(R.id.stadium_open_time)
    TextView stadiumOpenTime;
    @BindView(R.id.stadium_full)
    TextView stadiumFull;
    @BindView(R.id.stadium_half)
    TextView stadiumHalf;
    @BindView(R.id.stadium_room)
    TextView stadiumRoom;
    @BindView(R.id.stadium_wild)
    TextView stadiumWild;
    @BindView(R.id.ad)
    TextView ad;
    /**
     * Index of the next page the timer shows. It is static, so its value carries over to later
     * instances of this screen. The timer's runnable and user swipes on the indicator both write
     * it.
     */
    private static int currentPage = 0;
    /**
     * Set in init from the adapter's page count; the runnable wraps currentPage to 0 when it
     * reaches this value.
     */
    private static int NUM_PAGES = 0;
    private static final Integer[] IMAGES = { R.drawable.one,R.drawable.two,R.drawable.three };
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Time segments offered for the chosen sub-stadium. getBookingMenu rebuilds it asynchronously,
     * so it keeps its old contents until that query returns. onResume removes a segment once it is
     * booked.
     */
    List<String> menu = new ArrayList<>();
    /**
     * Holds the position of the chosen segment in the array last shown by showMenu, and is stored
     * on the saved order.
     */
    int bookingTimeIndex = -1;//未选择预定时段
    /**
     * Text of the chosen segment. Its first five characters are parsed as HH:mm, so a segment such
     * as "19:00-21:00" must begin with its start time.
     */
    String bookingSegment;
    /**
     * Stays null until getinvokeType's query returns. It becomes Person when the user manages no
     * team and Invoke when they manage one; after a query error it stays null, which blocks
     * booking.
     */
    DataCenter.OrderUIType orderType;//当前预定后新生成的订单类型
    List<TeamProfile> teamModel;//如果是邀战则存储当前球队模步从而形成Parse关系
    /**
     * Start of the booked slot as a Date, built from DataCenter.bookingDate plus the segment's
     * start time.
     */
    Date bookingDateDigital;
    List<String>bulletinContent = new ArrayList<>();//按照顺序浮现
    /**
     * Check-mark icon drawn left of the field-type and stadium-type labels that updateInfo shows.
     */
    Drawable stadium_state;
    /**
     * Position in bulletinContent of the bulletin now scrolling. It is -1 before the first one,
     * and shotBulletin increments it before each use.
     */
    int currentAnimationIndex = -1;
    /**
     * updatedAt of DataCenter.bookingStadium when the segment was picked. The booking button
     * compares it with a fresh fetch to catch server-side edits.
     */
    Date subStadiumChangeTime;
    /**
     * Stays -1 until a sub-stadium is picked, and the time menu refuses to open while it is -1.
     */
    int subStadiumIndex = -1;
    /**
     * Every cell in bookingStadiums whose sub name matches the chosen one. Each cell contributes
     * its own opening hours and segments.
     */
    List<StadiumModelCell> candidateSubStadium = new ArrayList<>();
    /**
     * Turns the carousel pages; cancelled when the screen is destroyed.
     */
    Timer swipeTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stadium_state = ContextCompat.getDrawable(getBaseContext(),R.drawable.gouxuan_3x);
        stadium_state.setBounds(0,0,stadium_state.getMinimumWidth(),stadium_state.getMinimumHeight());
        setContentView(R.layout.stadium_booking_details);
        // Binding must follow setContentView so the views exist; init below uses the bound pager
        // and indicator.
        ButterKnife.bind(this);
        init();
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the async team lookup. Until it answers, orderType is null and the booking button
        // only shows a tip.
        getinvokeType();
        // All header text comes from the first cell's main stadium, so bookingStadiums must hold
        // at least one cell or get(0) throws.
        stadiumName.setText(DataCenter.bookingStadiums.get(0).getMainStadium().getStadiumName());
        stadiumAddress.setText(DataCenter.bookingStadiums.get(0).getMainStadium().getAddress());
        stadiumIntro.setText(DataCenter.bookingStadiums.get(0).getMainStadium().getIntro());
        gameTime.setText(DataCenter.bookingDate+" 请选择预订时间段");
        stadiumPhone.setText(DataCenter.bookingStadiums.get(0).getMainStadium().getStadiumPhone());
        // Stays blank until a sub-stadium is chosen and updateInfo fills it.
        stadiumOpenTime.setText("");
        fetchBulletin();
    }


    /**更新界面上一些特征值*/
    private void updateInfo(){
        getBookingMenu();//更改子球场后可选时段会变化，因此在此更新menu
        // Joins every candidate's opening hours with commas and no trailing comma: two cells with
        // hours A and B give "A,B".
        String openTime = "";int index = 0;
        for(StadiumModelCell cell:candidateSubStadium){
            if(index == candidateSubStadium.size()-1){
                openTime+=cell.getOpenning();
            }else{
                openTime+=cell.getOpenning()+",";
            }
            index++;
        }
        stadiumOpenTime.setText("营业时间:"+openTime);
        // Only the first candidate decides which field-type label shows (full or half) and which
        // stadium-type label shows; the other label of each pair is hidden.
        if(candidateSubStadium.get(0).getFieldType() == StadiumModelCell.FiledType.Full.getValue()){
            stadiumFull.setVisibility(View.VISIBLE);
            stadiumFull.setCompoundDrawablesWithIntrinsicBounds(stadium_state,null,null,null);
            stadiumFull.setSelected(true);
            stadiumHalf.setVisibility(View.GONE);
        }
        else {
            stadiumHalf.setVisibility(View.VISIBLE);
            stadiumHalf.setCompoundDrawablesWithIntrinsicBounds(stadium_state,null,null,null);
            stadiumHalf.setSelected(true);
            stadiumFull.setVisibility(View.GONE);
        }
        if(candidateSubStadium.get(0).getStadiumType() == StadiumModelCell.StadiumType.Room.getValue()){
            stadiumRoom.setVisibility(View.VISIBLE);
            stadiumRoom.setCompoundDrawablesWithIntrinsicBounds(stadium_state,null,null,null);
            stadiumRoom.setSelected(true);
            stadiumWild.setVisibility(View.GONE);
        }
        else{
            stadiumWild.setVisibility(View.VISIBLE);
            stadiumWild.setCompoundDrawablesWithIntrinsicBounds(stadium_state,null,null,null);
            stadiumWild.setSelected(true);
            stadiumRoom.setVisibility(View.GONE);
        }
        // A segment picked for the previous sub-stadium may not exist for the new one, so the pick
        // is cleared.
        if(bookingTimeIndex!=-1){
            gameTime.setText(DataCenter.bookingDate+" 请选择预订时间段");bookingTimeIndex = -1;
        }
    }
    /**获取当前球馆的广告公示*/
    void fetchBulletin(){
        ParseQuery<StadiumBulletinModel> query = ParseQuery.getQuery(StadiumBulletinModel.class);
        query.whereEqualTo("stadium",DataCenter.bookingStadiums.get(0).getMainStadium());
        // At most three bulletins are fetched and shown.
        query.setLimit(3);
        query.findInBackground(new FindCallback<StadiumBulletinModel>() {
            @Override
            public void done(List<StadiumBulletinModel> objects, ParseException e) {
                // On error or with no bulletins, no animation starts and the ad line keeps its
                // layout text.
                if(objects==null||objects.size()==0)return;
                for(StadiumBulletinModel cell:objects){
                    // Each bulletin shows as "title: content".
                    bulletinContent.add(String.format("%s: %s",cell.getTitle(),cell.getContent()));
                }
                // Starts the chain; each animation's end calls shotBulletin again for the next
                // entry.
                shotBulletin();
            }
        });
    }
    /**浮现当前广告公示*/
    void shotBulletin(){
        currentAnimationIndex++;
        // After the last bulletin, the chain stops and currentAnimationIndex stays equal to the
        // list size, so each bulletin plays once.
        if(currentAnimationIndex == bulletinContent.size()){
           /**当前循环结束*/
            return;
        }
        ad.setText(bulletinContent.get(currentAnimationIndex));
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        ad.measure(w, h);
        int width = ad.getMeasuredWidth();

        TextPaint newPaint = new TextPaint();
        float textSize = (getResources().getDisplayMetrics().scaledDensity) * 15;
        newPaint.setTextSize(textSize);
        float size = newPaint.measureText(bulletinContent.get(currentAnimationIndex));
        TextPaint textPaint = ad.getPaint();
        // Text width in the view's own paint, used as the distance the text travels past the left
        // edge.
        float textPaintWidth = textPaint.measureText(bulletinContent.get(currentAnimationIndex));
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //the textview will move horizontally
        TranslateAnimation ani = new TranslateAnimation(screenWidth, -textPaintWidth, 0, 0);
        ani.setDuration(10000);
        ani.setAnimationListener(animaListener);//循环
        ad.setAnimation(ani);
        ani.start();
    }
    /**
     * Shared by every bulletin animation; only the end callback does work, chaining to the next
     * bulletin.
     */
    private Animation.AnimationListener animaListener = new Animation.AnimationListener() {

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
          shotBulletin();
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };
    @Override
    public void onResume(){
        super.onResume();
        // Coming back from the order screen, the segment just booked is dropped from the local
        // menu and the selection is reset. On the first resume the index is -1, and a pick that
        // made no order (the pick clears DataCenter.bookingOrder) stays, so nothing happens.
        if(bookingTimeIndex!=-1&&DataCenter.bookingOrder!=null&&bookingSegment.equals(DataCenter.bookingOrder.getBookingSegment())){menu.remove(bookingSegment);
            gameTime.setText(DataCenter.bookingDate+" 请选择预订时间段");bookingTimeIndex = -1;
        }
    }
    void getinvokeType(){
        // Finds the TeamProfile rows in which the current user holds the Manager role; include
        // loads each linked team with the result.
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("staff", ParseUser.getCurrentUser());
        query.whereEqualTo("role", TeamProfile.StaffRole.Manager.getValue());
        query.include("team");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if(objects == null || objects.size() == 0)
                {
                    // Only an empty result with no error means the user has no team. On error,
                    // orderType stays null.
                    if(e == null) orderType = DataCenter.OrderUIType.Person;
                    return;
                }
                // All matched profiles are kept; the booking button hands them on through
                // DataCenter.bookingTeamModel.
                teamModel = objects;
                orderType = DataCenter.OrderUIType.Invoke;
            }
        });
    }
    /**菜单栏设置，可选时段由当前子球场和预订日期决定，并去掉已被预订的时段*/
    void getBookingMenu(){
        ParseQuery<OrderCell> query = ParseQuery.getQuery(OrderCell.class);
        // Matches orders for the first candidate's main stadium and sub ID on the booking date,
        // with status below TimeOut, and takes those to hold their segment.
        query.whereEqualTo("mainStadiumInfo", candidateSubStadium.get(0).getMainStadium());
        query.whereEqualTo("subStadiumID",candidateSubStadium.get(0).getSubID());
        query.whereEqualTo("bookingDate", DataCenter.bookingDate);
        query.whereLessThan("status", OrderCell.Status.TimeOut.getValue());
        query.addAscendingOrder("createdAt");
        query.findInBackground(new FindCallback<OrderCell>() {
            public void done(List<OrderCell> orderList, ParseException e) {
                // After an error the booked slots are unknown, so none is offered.
                if(e != null){
                    menu.clear();
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    return;
                }
                // With no live orders, every candidate's segments are offered.
                if(orderList == null || orderList.size() == 0)
                {
                    menu.clear();
                    for(StadiumModelCell cell: candidateSubStadium){
                        menu.addAll(cell.getMenu());
                    }
                    return;
                }
                List<String>tmp = new ArrayList<>();
                for(OrderCell cell:orderList){
                    tmp.add(cell.getBookingSegment());
                }
                menu.clear();
                for(StadiumModelCell cell: candidateSubStadium){
                    menu.addAll(cell.getMenu());
                }
                // Removes each booked segment once. If two candidate cells list the same segment,
                // one copy stays: menu [A,B,A] with A booked becomes [B,A].
                for(String cell:tmp){
                    if(menu.contains(cell)){
                        int index = menu.indexOf(cell);
                        menu.remove(index);
                    }
                }
            }
        });
    }
    private void init() {
        // The pager shows the main stadium's images; the indicator follows its pages.
        BookingStadiumImagesPager adapter = new BookingStadiumImagesPager(this,DataCenter.bookingStadiums.get(0).getMainStadium().getStadiumImages());

        pager.setAdapter(adapter);

        indicator.setViewPager(pager);

        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES =adapter.getCount();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Wraps first, then shows and post-increments. With 3 pages the timer shows 0,1,2,0,1 and
        // so on.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage++, true);
            }
        };
        // Timer tasks run on a background thread, so each tick posts Update through a handler made
        // here on the main thread, and the pager is only touched there. The first tick comes after
        // 3 s, then one every 3 s.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // After a swipe to page 2, the next tick sets page 2 again (no visible move) and
                // then advances from there.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    @OnClick({R.id.stadium_phone, R.id.bookingBtn, R.id.game_time, R.id.subStadiumTouch, R.id.sub_stadium})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.subStadiumTouch:
            case R.id.sub_stadium:
                List<String>subs = new ArrayList<>();
                // Lists each sub name once, in the order of first appearance in bookingStadiums.
                for(StadiumModelCell cell:DataCenter.bookingStadiums){
                    if(!subs.contains(cell.getSubName())){
                        subs.add(cell.getSubName());
                    }
                }
                String []toSubs = subs.toArray(new String[subs.size()]);
                showStadium(toSubs);
                break;
            case R.id.game_time:
                /**还未选择子球场*/
                if(subStadiumIndex == -1){
                    ApplicationTipsTool.show("请先选择场地");
                    break;
                }
                if(menu == null){
                    ApplicationTipsTool.show("球馆预订时段还在路途中，请稍后");
                    break;
                }
                if(menu.size() == 0){
                    ApplicationTipsTool.show("球馆此场地今天已经全部预约，请重新选择其他日期");
                    break;
                }
                // Shows a snapshot of menu; showMenu maps the picked position back into this same
                // array.
                String []toShow = menu.toArray(new String[menu.size()]);
                showMenu(toShow);
                break;
            case R.id.bookingBtn:
                if(orderType == null){
                    ApplicationTipsTool.show("由于网络原因还未获得您的球队信息，请稍后再试");
                    break;
                }
                if(bookingTimeIndex == -1){
                   /**点按钮前还没有选择预定时段*/
                    ApplicationTipsTool.show("您还未选择预订时段");
                    break;
                }

                try {
                    // Reloads the chosen cell from the server synchronously before any checks.
                    DataCenter.bookingStadium.fetch();
                } catch (ParseException e) {
                    // A cell deleted on the server is a withdrawn time slot; other errors stop too.
                    if(e.getCode() == ParseException.OBJECT_NOT_FOUND){
                        ApplicationTipsTool.show("场馆方已经取消此时段，请退出页面重新选择场地");
                    }else{
                        ApplicationTipsTool.show("网络异常，请稍后重试");
                    }
                    break;
                }
                if(DataCenter.bookingStadium == null){
                    ApplicationTipsTool.show("场馆方已经取消此时段，请退出页面重新选择场地");
                    break;
                }
                // Any server edit to the cell since the segment was picked changes updatedAt and
                // stops the booking.
                if(!subStadiumChangeTime.equals(DataCenter.bookingStadium.getUpdatedAt())){
                    ApplicationTipsTool.show("场馆方已经更改了时间段，请退出页面重新选择场地");
                    break;
                }
                // bookingDate must be in the form yyyy年M月d日 and the segment must start with HH:mm
                // for the combined parse to give the slot's start.
                SimpleDateFormat seg = new SimpleDateFormat("yyyy年M月d日HH:mm");
                SimpleDateFormat idformat = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
                String orderID = null;
                try {
                    bookingDateDigital = seg.parse(DataCenter.bookingDate+bookingSegment.substring(0,5));
                    orderID = idformat.format(new Date());//当前时间
                    Date date = format.parse(DataCenter.bookingDate);

                } catch (java.text.ParseException e) {
                    LogSys.d("日期解析失败"+e.getMessage());
                }
                // Rejects a slot whose start has already passed, even if it is on today's date.
                if(bookingDateDigital.getTime()<new Date().getTime()){
                    ApplicationTipsTool.show("您预订的时间不能选择过去时间");
                    break;
                }
                // Checks the server for a live order on the same segment just before saving, since
                // menu may be out of date.
                if(isExistOrder()){
                    ApplicationTipsTool.show("订单已被别人预订，请重新预订");
                    break;
                }
                // The confirmation screen reads the order type and team profiles from these
                // DataCenter fields.
                DataCenter.bookingOrderUIType = orderType;
                DataCenter.bookingTeamModel = teamModel;
                OrderCell orderModel = new OrderCell();
                orderModel.setSubStadiumName(DataCenter.bookingStadium.getSubName());
                orderModel.setSubStadiumID(DataCenter.bookingStadium.getSubID());
                orderModel.setMainStadiumInfo(DataCenter.bookingStadium.getMainStadium());
                orderModel.setPrice(DataCenter.bookingStadium.getPrice());
                orderModel.setFieldTypeDesc(DataCenter.bookingStadium.getFieldTypeDesc());
                orderModel.setFieldType(DataCenter.bookingStadium.getFieldType());
                orderModel.setStadiumTypeDesc(DataCenter.bookingStadium.getStadiumTypeDesc());
                orderModel.setStadiumType(DataCenter.bookingStadium.getStadiumType());
                orderModel.setBookingTimeIndex(bookingTimeIndex);
                orderModel.setBookingDate(DataCenter.bookingDate);
                orderModel.setBookingSegment(bookingSegment);
                orderModel.setBookingDateDigital(bookingDateDigital);
                orderModel.setBookingTime(new Date());
                // The order starts unpaid, with both scores at zero.
                orderModel.setStatus(OrderCell.Status.NoPay.getValue());
                orderModel.setStatusDesc(OrderCell.Status.NoPay.getDesc());
                orderModel.setDisplayOrderID(orderID);
                orderModel.setHost(ParseUser.getCurrentUser());
                orderModel.setJudger("");
                orderModel.setJudgeType(OrderCell.JudgeType.Yes.getValue());
                orderModel.setFromClient(OrderCell.OrderClientType.Player.getValue());
                orderModel.setFromClientDesc(OrderCell.OrderClientType.Player.getDesc());
                orderModel.setHostScore(0); orderModel.setPeerScore(0);
                try {
                    // Saved synchronously; if the save fails, no order is stored in DataCenter and
                    // no screen opens.
                    orderModel.save();
                } catch (ParseException e) {
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                    break;
                }
                // Setting this lets onResume drop the booked segment when the user returns from
                // OrderConfirm.
                DataCenter.bookingOrder = orderModel;
                Intent orderConfirm = new Intent(getBaseContext(), OrderConfirm.class);
                // Control then falls through into default, which only breaks.
                startActivity(orderConfirm);
            default:break;
        }
    }
    /**
     * Applies the same filter as getBookingMenu plus the exact segment, against the cell chosen
     * for booking.
     */
    boolean isExistOrder(){
      try{
          ParseQuery<OrderCell> query = ParseQuery.getQuery(OrderCell.class);
          query.whereEqualTo("mainStadiumInfo", DataCenter.bookingStadium.getMainStadium());
          query.whereEqualTo("subStadiumID",DataCenter.bookingStadium.getSubID());
          query.whereEqualTo("bookingDate", DataCenter.bookingDate);
          query.whereEqualTo("bookingSegment",bookingSegment);
          query.whereLessThan("status", OrderCell.Status.TimeOut.getValue());
          // getFirst throws OBJECT_NOT_FOUND when nothing matches, which the catch below reads as
          // free.
          OrderCell order = query.getFirst();
          return order == null?false:true;
      }
      catch (ParseException e){
          // Any other error counts as taken, so a network failure stops the booking instead of
          // risking a double order.
          if(e.getCode() == ParseException.OBJECT_NOT_FOUND){
              return false;
          }
          else return true;
      }
    }
/**
 * Position 0 of the sheet is taken as cancel; list items start at 1, hence index-1.
 */
void showMenu(final String []time){
    UIActionSheet.showActionSheet(this, time, "取消", new ActionSheet.Builder.OnActionSheetselectListener() {

        @Override
        public void itemSelect(ActionSheet dialog, int index) {
            dialog.dismiss();
            if (index != 0) {
                bookingTimeIndex = (index-1);
                gameTime.setText(DataCenter.bookingDate+time[index-1]);
                bookingSegment = time[index-1];
                // A new pick has no order yet; onResume drops the segment only once it has one.
                DataCenter.bookingOrder = null;
                // The first candidate whose menu holds the segment becomes the cell that is
                // booked, and later cells with the same segment are skipped.
                for(StadiumModelCell cell:candidateSubStadium){
                    if(cell.getMenu().contains(bookingSegment)){
                      DataCenter.bookingStadium = cell;
                        break;
                    }
                }
                // Records the baseline that the booking button compares with the refetched
                // updatedAt.
                subStadiumChangeTime = DataCenter.bookingStadium.getUpdatedAt();
            }
        }
    });
}
    /**
     * Position 0 is taken as cancel; a real pick replaces the candidates and refreshes the labels
     * and menu.
     */
    void showStadium(final String []subs){
        UIActionSheet.showActionSheet(this, subs, "取消", new ActionSheet.Builder.OnActionSheetselectListener() {

            @Override
            public void itemSelect(ActionSheet dialog, int index) {
                dialog.dismiss();
                if (index != 0) {
                   subStadiumName.setText(subs[index-1]);
                   subStadiumIndex = index-1;
                    // Rebuilt from scratch, so candidates from an earlier pick never mix in.
                    candidateSubStadium.clear();
                    for(StadiumModelCell cell:DataCenter.bookingStadiums){
                        if(cell.getSubName().equals(subs[index-1])){
                          candidateSubStadium.add(cell);
                        }
                    }
                    // Starts the async menu refresh and clears any segment picked earlier.
                    updateInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background ticks; init, called from onCreate, always creates the timer before
        // this runs.
        swipeTimer.cancel();
    }
}
