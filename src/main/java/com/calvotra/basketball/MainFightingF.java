/*
 * Serves as the booking and challenge tab. It shows the weather, a count of bookable venues, a
 * count of open challenges, and a horizontal list of up to three venues available right now.
 * onCreateView binds the views, routes list taps to BookingStadiumDetails and starts the single
 * weather fetch; onResume refreshes the counts and the recommendations each time. The
 * recommendation fetch stores its raw cells in rawMode and the matched moment in bookingDate. The
 * tap handler reads both and passes the chosen venue's cells and the formatted date to the next
 * screen through DataCenter's static fields.
 */
package com.calvotra.basketball;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.WeatherModel;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainFightingF extends Fragment {
    @BindView(R.id.WeatherNumber)

    TextView WeatherNumber;
    @BindView(R.id.WeatherDesc)

    TextView WeatherDesc;
    @BindView(R.id.WeatherHumidityDesc)

    TextView WeatherHumidityDesc;
    @BindView(R.id.bookingDymaticDesc)

    TextView bookingDymaticDesc;
    @BindView(R.id.fightingDymaticDesc)

    TextView fightingDymaticDesc;
    @BindView(R.id.stadium)

    RecyclerView stadium;
    StadiumInfoAdapter adapter;
    Unbinder unbinder;
    ProgressDialog progressDialog;
    /**
     * Copied from DataCenter.searchPoint at each recommendation fetch; null means no distance
     * filter is applied.
     */
    ParseGeoPoint searchPoint = null;
    /**
     * Every cell from the last non-empty recommendation result, possibly several per venue. The
     * tap handler filters it back to one venue; it is null until the first such result.
     */
    List<StadiumModelCell> rawMode;
    /**
     * Set by fillWeek to the searched moment, rebuilt with the current year. A tap before it is
     * set formats today's date instead.
     */
    Date bookingDate;
    @BindView(R.id.main)
    ScrollView main;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Inflated with no parent, so the root's XML layout params are not resolved against
       // container; the fragment manager attaches the returned view itself.
       View view=inflater.inflate(R.layout.fragment_main_fighting,null);
       unbinder= ButterKnife.bind(this,view);
       main.smoothScrollTo(0,0);
        stadium.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        adapter = new StadiumInfoAdapter();
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                Intent booking=new Intent(MainFightingF.this.getContext(),BookingStadiumDetails.class);

                // position indexes adapter.getMode(), which holds one entry per distinct venue,
                // not rawMode. The loop therefore gathers every raw cell of that venue by
                // objectId. Example: rawMode cells for venues A, A, B give mode [A, B]; a tap on
                // position 1 collects the single B cell.
                StadiumModelInfo mainStadium = adapter.getMode().get(position);
                List<StadiumModelCell> cells =new ArrayList<>();
                for(StadiumModelCell stadiumModelCell:rawMode){
                    if (stadiumModelCell.getMainStadium().getObjectId().equals(mainStadium.getObjectId())){
                        cells.add(stadiumModelCell);
                    }
                }
                // These static fields carry the choice to BookingStadiumDetails, so they must be
                // set before startActivity.
                DataCenter.bookingStadiums = cells;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
                if (bookingDate==null){

                    DataCenter.bookingDate = dateFormat.format(new Date());
                }else {
                    DataCenter.bookingDate = dateFormat.format(bookingDate);
                }


                MainFightingF.this.startActivity(booking);
            }
        });
        stadium.setAdapter(adapter);
        // Placeholders stay until getBriefInfo's callbacks replace them.
        bookingDymaticDesc.setText("目前可供预订的场所还在获取中");
        fightingDymaticDesc.setText("可挑战的球队数量还在获取中");

        // Weather loads once per view creation, while counts and recommendations reload on every
        // resume.
        fetchWeather();
        return view ;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBriefInfo();
        // Always searches from the current moment, not from a previously stored bookingDate.
        fetchRecommendStadium(new Date());
    }

    /**
     * Counts distinct stadiums across every cell the query returns. No limit is set, so only
     * Parse's default page of 100 is seen. An empty result or an error leaves the "still fetching"
     * text in place, and a tab whose view is gone meanwhile is left alone.
     */
    void getBriefInfo(){

        ParseQuery<StadiumModelCell> booking = ParseQuery.getQuery(StadiumModelCell.class);
        booking.findInBackground(new FindCallback<StadiumModelCell>() {
            @Override
            public void done(List<StadiumModelCell> objects, ParseException e) {
                if (getView() == null) return;
                if (objects==null||objects.size()==0){

                }else {
                    List<String> nameIDs =new ArrayList<>();
                    for(StadiumModelCell cell:objects){
                        if (!nameIDs.contains(cell.getMainStadium().getObjectId())){
                            nameIDs.add(cell.getMainStadium().getObjectId());
                        }
                    }
                    bookingDymaticDesc.setText("目前可供预订的场所还有"+String.valueOf(nameIDs.size())+"家");
                }
            }
        });

        // Counts open challenges: orders flagged isSendWar, already paid, with no peer yet, and a
        // booking time still in the future. On error the placeholder text stays.
        ParseQuery<OrderCell> order = ParseQuery.getQuery(OrderCell.class);
        order.whereEqualTo("isSendWar",1);
        order.whereEqualTo("status",OrderCell.Status.Payed.getValue());
        order.whereDoesNotExist("peer");
        order.whereGreaterThan("bookingDateDigital",new Date());
        order.countInBackground(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                if (getView() == null) return;
                if (e==null){
                    fightingDymaticDesc.setText("还有"+String.valueOf(count)+"场比赛可以应战");
                }
            }
        });

    }

    void fetchWeather(){
        ParseQuery<WeatherModel> query = ParseQuery.getQuery(WeatherModel.class);
        // Takes whichever weather row comes first, with no ordering. A null result, or a view gone
        // meanwhile, leaves the fields untouched.
        query.getFirstInBackground(new GetCallback<WeatherModel>() {
            @Override
            public void done(WeatherModel object, ParseException e) {
                if (getView() == null) return;
                if (object!=null){
                    WeatherNumber.setText(object.getDegree());
                    WeatherDesc.setText(object.getWeather_desc());
                    WeatherHumidityDesc.setText(object.getHumidity_desc());
                }
            }
        });
    }

    /**
     * Finds up to three cells available at the given moment. The cell's weekday flag must be 1,
     * limitStartTime must fall before date and limitEndTime after it, and, when a search point is
     * set, the venue must be within 100 km of it. The cells are reduced to one card per venue,
     * keeping the first cell's price, so the adapter's mode and prices lists stay index-aligned.
     * An empty result leaves the previous cards and rawMode unchanged. The progress indicator
     * shown at the start is hidden at the end of the callback in both branches.
     */
    void fetchRecommendStadium(Date date){
        ApplicationTipsTool.showNetProcess(this.getContext());
        ParseQuery<StadiumModelCell> query = ParseQuery.getQuery(StadiumModelCell.class);
        ParseQuery<StadiumModelInfo> mainQuery = ParseQuery.getQuery(StadiumModelInfo.class);
        searchPoint = DataCenter.searchPoint;
        if(searchPoint!=null){
            mainQuery.whereWithinKilometers("location",searchPoint,100);
            // Restricts cells to those whose mainStadium pointer matches a venue found by the
            // distance subquery.
            query.whereMatchesQuery("mainStadium",mainQuery);
        }
        fillWeek(date,query);
        query.whereGreaterThan("limitEndTime",date);
        query.whereLessThan("limitStartTime",date);
       // Including mainStadium loads the pointed-to venue with each cell, so getMainStadium() in
       // the callback carries its data.
       query.include("mainStadium");
        // The limit counts cells, not venues, so three cells of one venue produce a single card.
        query.setLimit(3);
        query.findInBackground(new FindCallback<StadiumModelCell>() {
            @Override
            public void done(List<StadiumModelCell> objects, ParseException e) {
                if (objects==null||objects.size()==0){

                }else{
                    rawMode = objects;
                    List<String > nameIDs =new ArrayList<>();
                    List<StadiumModelInfo> mode = new ArrayList<>();
                    List<String > prices = new ArrayList<>();
                    for(StadiumModelCell cell:objects){
                        if (!nameIDs.contains(cell.getMainStadium().getObjectId())){
                            nameIDs.add(cell.getMainStadium().getObjectId());
                            mode.add(cell.getMainStadium());
                            prices.add(cell.getPrice());
                        }
                    }
                    adapter.setMode(mode);
                    adapter.setPrices(prices);

                }
                ApplicationTipsTool.hideNetProcess();
            }
        });
    }

    /**
     * Rebuilds date from the current year plus date's month, day, hour and minute, stores the
     * result in bookingDate, then filters the query on that weekday's column. Example: 5 March at
     * 14:30 becomes "<current year>年3月5日14:30" and parses back to that minute, with the seconds
     * dropped.
     */
    void fillWeek(Date date, ParseQuery<StadiumModelCell> query){
        SimpleDateFormat withYearFormat = new SimpleDateFormat("yyyy年M月d日HH:mm");
        SimpleDateFormat noYearFormat = new SimpleDateFormat("M月d日HH:mm");
        Calendar can = Calendar.getInstance();
        int year = can.get(Calendar.YEAR);

        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("年");
        sb.append(noYearFormat.format(date));
        try {
            bookingDate = withYearFormat.parse(sb.toString());
        } catch (java.text.ParseException e) {
            LogSys.d("日期解析失败"+e.getMessage());
        }

        Calendar ca = Calendar.getInstance();
        ca.setTime(bookingDate);
        int day_of_week = ca.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK returns one of the seven constants below, so exactly one column filter is
        // added; a Sunday, for example, adds sunday == 1.
        switch (day_of_week){
            case Calendar.SUNDAY:
                query.whereEqualTo("sunday",1);
                break;
            case Calendar.MONDAY:
                query.whereEqualTo("monday",1);
                break;
            case Calendar.TUESDAY:
                query.whereEqualTo("tuesday",1);
                break;
            case Calendar.WEDNESDAY:
                query.whereEqualTo("wednesday",1);
                break;
            case Calendar.THURSDAY:
                query.whereEqualTo("thursday",1);
                break;
            case Calendar.FRIDAY:
                query.whereEqualTo("friday",1);
                break;
            case Calendar.SATURDAY:
                query.whereEqualTo("saturday",1);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. The getView() checks in the callbacks keep late
        // results from touching them once the view is gone.
        unbinder.unbind();
    }

    /**
     * Both buttons share this handler, which tells them apart by view id and opens the matching
     * screen.
     */
    @OnClick({R.id.booking_button_layout, R.id.fighting_button_laylout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.booking_button_layout:
                Intent booking=new Intent(this.getActivity(),BookingMain.class);
               this.getActivity().startActivity(booking);
                break;
            case R.id.fighting_button_laylout:
                Intent fighting=new Intent(this.getActivity(),FightingMain.class);
                this.getActivity().startActivity(fighting);
                break;
        }
    }
}
