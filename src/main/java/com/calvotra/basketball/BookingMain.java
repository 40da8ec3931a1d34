/*
 * Lists bookable basketball stadium slots for a chosen day, filtered by field type, stadium type
 * and, once a location fix arrives, distance. onCreate wires the views and starts location
 * updates. The first onLocationChanged stores the fix and triggers fetchStadium. fetchStadium runs
 * again whenever the date picker, the filter menu's confirm or cancel, or a later location
 * callback changes its inputs. It builds a Parse query, with fillWeek adding the weekday
 * constraint and setting bookingDate as a side effect; the result fills the adapter with one entry
 * per main stadium and keeps every raw cell in rawMode. Tapping an entry copies that stadium's
 * cells and the booking date into DataCenter statics before opening the detail screen, and each
 * onResume also checks for unpaid future orders.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.pickerview.TimePickerView;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;
import com.calvotra.utils.mode.response.GameDetailsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BookingMain extends AppCompatActivity implements AMapLocationListener,BookingTypeChoose, View.OnClickListener, TimePickerView.OnTimeSelectListener {
    Toolbar toolBar;
    RecyclerView stadiumList;
    TimePickerView pickerTime;
    StadiumInfoBookingAdapter adapter;
    TextView bookingMore;
    TextView bookingTime;
    /**
     * Day picked in the time picker; null until the user picks one, and in that case each fetch
     * uses the current date.
     */
    Date searchDate;
    /**
     * Written only by fillWeek, as the searched date cut to the minute; read when a stadium is
     * tapped, where null falls back to today.
     */
    Date bookingDate;
    /**
     * Field-type filter where -1 means no filter and any other value becomes an equality
     * constraint in fetchStadium; stadiumType works the same way. Set by onHandleField and
     * onHandleStadium, reset by onCancel.
     */
    int fieldTye=-1;
    int stadiumType=-1;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful location fix; while null, fetchStadium adds no distance constraint.
     */
    ParseGeoPoint searchPoint = null;
    /**
     * Every cell from the last non-empty fetch, possibly several per main stadium; the click
     * handler filters it by stadium id.
     */
    List<StadiumModelCell> rawMode;
    /**
     * Two icon sets for the filter tabs: the plain ones are shown while a tab is idle, the ones
     * ending in H while its menu or picker is open.
     */
    Drawable bookTimeStartDrawable;
    Drawable bookEndDrawable;
    Drawable bookMoreStartDrawable;
    Drawable bookTimeStartHDrawable;
    Drawable bookEndHDrawable;
    Drawable bookMoreStartHDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bookTimeStartDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.shijian_3x);
        bookEndDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.xiala_h_3x);
        bookMoreStartDrawable=ContextCompat.getDrawable(getBaseContext(), R.drawable.tab_gengduo_3x);
        bookTimeStartHDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.shijian_h_3x);
        bookEndHDrawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.xiala_3x);
        bookMoreStartHDrawable=ContextCompat.getDrawable(getBaseContext(), R.drawable.tab_gengduo_h_3x);
        bookTimeStartDrawable.setBounds(0, 0, bookTimeStartDrawable.getMinimumWidth(), bookTimeStartDrawable.getMinimumHeight());
        bookEndDrawable.setBounds(0, 0, bookEndDrawable.getMinimumWidth(), bookEndDrawable.getMinimumHeight());
        bookMoreStartDrawable.setBounds(0, 0, bookMoreStartDrawable.getMinimumWidth(), bookMoreStartDrawable.getMinimumHeight());
        bookTimeStartHDrawable.setBounds(0, 0, bookTimeStartHDrawable.getMinimumWidth(), bookTimeStartHDrawable.getMinimumHeight());
        bookEndHDrawable.setBounds(0, 0, bookEndHDrawable.getMinimumWidth(), bookEndHDrawable.getMinimumHeight());
        bookMoreStartHDrawable.setBounds(0, 0, bookMoreStartHDrawable.getMinimumWidth(), bookMoreStartHDrawable.getMinimumHeight());

        setContentView(R.layout.booking_main);
        toolBar= (Toolbar) findViewById(R.id.toolbar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stadiumList= (RecyclerView) findViewById(R.id.stadiumList);
        // Day-only picker starting at today; its select and cancel callbacks both restore the time
        // tab's idle look.
        pickerTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerTime.setTime(new Date());
        pickerTime.setCyclic(true);
        pickerTime.setCancelable(false);
        bookingMore= (TextView) findViewById(R.id.booking_more);
        bookingTime= (TextView) findViewById(R.id.booking_time);
        bookingMore.setOnClickListener(this);
        bookingTime.setOnClickListener(this);
        pickerTime.setOnTimeSelectListener(this);
        LinearLayoutManager line=new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL,false);
        adapter=new StadiumInfoBookingAdapter();
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                // Gathers every raw cell whose main stadium has the tapped entry's objectId, so
                // the detail screen gets all of that stadium's slots and not just the one cell
                // that produced the list row.
                Intent booking=new Intent(getBaseContext(),BookingStadiumDetails.class);
                StadiumModelInfo mainStadium=adapter.getMode().get(position);
                List<StadiumModelCell> cells=new ArrayList<>();
                for (StadiumModelCell cell:rawMode){
                    if(cell.getMainStadium().getObjectId().equals(mainStadium.getObjectId())){
                        cells.add(cell);
                    }
                }
                DataCenter.bookingStadiums=cells;
                SimpleDateFormat format=new SimpleDateFormat("yyyy年M月d日");
                // bookingDate is null only if fillWeek has never run, and then today's date is
                // passed on as text in the same pattern.
                if(bookingDate==null){
                    DataCenter.bookingDate=format.format(new Date());
                }else{
                    DataCenter.bookingDate=format.format(bookingDate);
                }
                startActivity(booking);
            }
        });
        stadiumList.setLayoutManager(line);
        stadiumList.setAdapter(adapter);
        // The client must exist before startLocation is called. No stadium fetch is issued here,
        // so the list stays empty until the first location callback runs fetchStadium.
        initLoc();
        mLocationClient.startLocation();
    }

    @Override
    public void onTimeSelect(Date date) {
        bookingTime.setSelected(false);
        // Restores the idle icons before refetching for the chosen day; the date is kept in
        // searchDate so later filter changes reuse it.
        bookingTime.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartDrawable, null, bookEndDrawable, null);
        LogSys.d(" onTimeSelect booking time：",date.toString());
        searchDate=date;
        fetchStadium(searchDate);
    }

    @Override
    public void onTimeCancel() {
        bookingTime.setSelected(false);
        bookingTime.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartDrawable, null, bookEndDrawable, null);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.booking_more){
            bookingMore.setSelected(true);
            bookingMore.setCompoundDrawablesWithIntrinsicBounds(bookMoreStartHDrawable, null, bookEndHDrawable, null);


            // The menu is placed from the bottom edge and bottom padding of the bar and receives
            // the current filter values. Its choices come back to this activity through
            // onHandleField, onHandleStadium, onYes and onCancel.
            Bundle bundle=new Bundle();
            LinearLayout buttom= (LinearLayout) findViewById(R.id.bar_buttom_line);
            bundle.putInt("topPadding",buttom.getBottom());
            bundle.putInt("padding_just", buttom.getPaddingBottom());
            bundle.putInt("fieldType",fieldTye);
            bundle.putInt("stadiumType",stadiumType);
            BookingOptionPlaceMenu menu=new BookingOptionPlaceMenu();
            menu.setCallBack(this);
            menu.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            menu.show(ft, "BookingOptionMoreMenu");
        }
        if(view.getId()==R.id.booking_time){
            bookingTime.setSelected(true);
            bookingTime.setCompoundDrawablesWithIntrinsicBounds(bookTimeStartHDrawable, null, bookEndHDrawable, null);
            pickerTime.show();
        }
    }

    @Override
    public void onYes(View view) {
        bookingMore.setSelected(false);
        bookingMore.setCompoundDrawablesWithIntrinsicBounds(bookMoreStartDrawable, null, bookEndDrawable, null);
        // Filters set by onHandleField and onHandleStadium take effect only here, when the list is
        // fetched again for the searched day or, without one, today.
        fetchStadium(searchDate==null?new Date():searchDate);
    }

    @Override
    public void onCancel(View view) {
        bookingMore.setSelected(false);
        bookingMore.setCompoundDrawablesWithIntrinsicBounds(bookMoreStartDrawable, null, bookEndDrawable, null);
        // Cancel clears both filters back to -1 rather than restoring the values in force before
        // the menu opened.
        fieldTye=-1;
        stadiumType=-1;
        fetchStadium(searchDate==null?new Date():searchDate);
    }

    @Override
    public void onHandleField(int value) {
        fieldTye=value;
    }

    @Override
    public void onHandleStadium(int value) {
        stadiumType=value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the unpaid-order prompt can appear more than
        // once.
        hasPendingOrder();
    }

    void hasPendingOrder(){
        // Matches the current user's orders still in NoPay status whose bookingDateDigital lies
        // after now; orders for past times are not counted.
        ParseQuery<OrderCell> query=ParseQuery.getQuery(OrderCell.class);
        query.whereEqualTo("host", ParseUser.getCurrentUser());
        query.whereEqualTo("status", OrderCell.Status.NoPay.getValue());
        query.whereGreaterThan("bookingDateDigital",new Date());
        query.findInBackground(new FindCallback<OrderCell>() {
            @Override
            public void done(List<OrderCell> objects, ParseException e) {
                // A screen left meanwhile can take no dialog; onResume asks again on its return.
                if(getSupportFragmentManager().isStateSaved()) return;
                // A null list from a failed query, or an empty one, shows nothing. In the dialog,
                // ok only shows a tip pointing to where payment is finished, and cancel does
                // nothing.
                if(null!=objects&&objects.size()!=0){
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    OrderAlertDialog d=new OrderAlertDialog();
                    d.setAlertDialogDelegate(new AlertDialogDelegate() {
                        @Override
                        public void okBtnClick() {
                            ApplicationTipsTool.show("到我的-消息-订单消息中完成支付");
                        }

                        @Override
                        public void cancelBtnClick() {

                        }
                    });
                    Bundle b=new Bundle();
                    b.putString("title","提示");
                    b.putString("message","当前有未完成支付订单，是否继续");
                    b.putString("cancel","取消");
                    b.putString("ok","继续");
                    d.setArguments(b);
                    d.show(ft, "OrderAlert");
                }
            }
        });
    }

    /**
     * Builds and runs the slot query for one day; results arrive asynchronously and replace the
     * adapter's content.
     */
    void fetchStadium(Date date){
        ParseQuery<StadiumModelCell> query=ParseQuery.getQuery(StadiumModelCell.class);
        ParseQuery<StadiumModelInfo> mainQuery=ParseQuery.getQuery(StadiumModelInfo.class);
        if(fieldTye!=-1){
            query.whereEqualTo("fieldType",fieldTye);
        }
        if(stadiumType!=-1){
            query.whereEqualTo("stadiumType",stadiumType);
        }
        // The distance constraint is set on the main-stadium query and applied to cells through
        // their mainStadium pointer.
        if(searchPoint!=null){
            mainQuery.whereWithinKilometers("location",searchPoint,1000000);
            query.whereMatchesQuery("mainStadium",mainQuery);
        }
        // Adds the weekday column constraint and, as a side effect, updates bookingDate, which the
        // click handler reads later.
        fillWeek(date,query);
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
        String searchTime=format.format(date);
        String today=format.format(new Date());
        // Dates compare by their day text only. For today the current moment is used, so a cell
        // must satisfy limitStartTime <= now <= limitEndTime; for any other day the picked Date
        // itself is compared against each cell's window.
        if(searchTime.equals(today)){
            Date time=new Date();
            query.whereGreaterThanOrEqualTo("limitEndTime",time);
            query.whereLessThanOrEqualTo("limitStartTime",time);
        }else{
            query.whereGreaterThanOrEqualTo("limitEndTime",date);
            query.whereLessThanOrEqualTo("limitStartTime", date);
        }
        // include loads each cell's mainStadium object with the result, so the getObjectId calls
        // below work on the fetched object.
        query.include("mainStadium");
        query.findInBackground(new FindCallback<StadiumModelCell>() {
            @Override
            public void done(List<StadiumModelCell> objects, ParseException e) {
                if(null!=objects&&objects.size()!=0){
                    // The first cell seen for each main stadium supplies that entry's price, which
                    // keeps mode and prices index-aligned. Example: cells A1, A2, B1 for stadiums
                    // A and B give mode [A, B] and prices [price of A1, price of B1].
                    rawMode=objects;
                    List<String> nameIDs = new ArrayList<String>();
                    List<StadiumModelInfo> mode=new ArrayList<StadiumModelInfo>();
                    List<String> prices=new ArrayList<String>();
                    for(StadiumModelCell cell:objects){
                        if(!nameIDs.contains(cell.getMainStadium().getObjectId())){
                            nameIDs.add(cell.getMainStadium().getObjectId());
                            mode.add(cell.getMainStadium());
                            prices.add(cell.getPrice());
                        }
                    }
                    adapter.setMode(mode);
                    adapter.setPrices(prices);
                }else{
                    // On an empty or failed result the adapter is cleared, but rawMode keeps the
                    // cells of the previous fetch.
                    adapter.setMode(null);
                }
            }
        });

    }
    // Restricts the query to cells open on the weekday of the given date
    void fillWeek(Date date,ParseQuery<StadiumModelCell> query){
        // Rebuilds the date from its year plus "M月d日HH:mm" text and parses it back, giving the
        // same day and minute with seconds and milliseconds dropped; that value is stored in
        // bookingDate. DAY_OF_WEEK then picks the single weekday column that must equal 1, since
        // all seven values have a case.
        SimpleDateFormat format=new SimpleDateFormat("yyyy年M月d日HH:mm");
        SimpleDateFormat format1=new SimpleDateFormat("M月d日HH:mm");
        Calendar can= Calendar.getInstance();
        can.setTime(date);
        int year=can.get(Calendar.YEAR);
        String bookingDate1=String.valueOf(year)+"年"+format1.format(date);
        try {
            bookingDate=format.parse(bookingDate1);
        } catch (java.text.ParseException e) {
            LogSys.d("日期解析失败" + e.getMessage());
        }
        Calendar can1=Calendar.getInstance();
        can1.setTime(bookingDate);
        int week=can1.get(Calendar.DAY_OF_WEEK);
        switch (week){
            case Calendar.MONDAY:{
                query.whereEqualTo("monday",1);
                break;
            }
            case Calendar.TUESDAY:{
                query.whereEqualTo("tuesday",1);
                break;
            }
            case Calendar.WEDNESDAY:{
                query.whereEqualTo("wednesday",1);
                break;
            }
            case Calendar.THURSDAY:{
                query.whereEqualTo("thursday",1);
                break;
            }
            case Calendar.FRIDAY:{
                query.whereEqualTo("friday",1);
                break;
            }
            case Calendar.SATURDAY:{
                query.whereEqualTo("saturday",1);
                break;
            }
            case Calendar.SUNDAY:{
                query.whereEqualTo("sunday",1);
                break;
            }
        }
    }

    retrofit2.Callback<List<GameDetailsResponse>> gameDetailsCallbak=new retrofit2.Callback<List<GameDetailsResponse>>() {
        @Override
        public void onResponse(Call<List<GameDetailsResponse>> call, Response<List<GameDetailsResponse>> response) {
            List<GameDetailsResponse> r=response.body();
        }

        @Override
        public void onFailure(Call<List<GameDetailsResponse>> call, Throwable t) {
            t.printStackTrace();
        }
    };

    /**
     * Configures continuous high-accuracy updates every 2000 ms, with address lookup and mock
     * locations disabled. onLocationChanged stops the client after its first callback anyway.
     */
    private void initLoc() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 updates searchPoint and DataCenter.searchPoint; on failure the
        // previous point stays, which is null the first time. Either way updates stop and the list
        // is fetched, so a first failed fix still loads stadiums without the distance filter.
        if (amapLocation!= null) {
            if (amapLocation.getErrorCode() == 0) {
                searchPoint=new ParseGeoPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                DataCenter.searchPoint=searchPoint;
            }
            mLocationClient.stopLocation();
        }else{
            mLocationClient.stopLocation();
        }
        fetchStadium(searchDate==null?new Date():searchDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates in case the activity closes before the first location callback.
        mLocationClient.stopLocation();
    }
}
