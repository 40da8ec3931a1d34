/*
 * Runs the three-tab home screen: a ViewPager holds the team, fighting and self pages, a bottom
 * bar drives it, and it opens on the middle page. On creation it gives the current Parse user a
 * publicly readable ACL and stores this device's push registration id on the user. The self page's
 * exit callback clears that id again and logs out. Each resume decides whether the third tab's
 * badge shows by counting unprocessed actionable messages and then unpaid orders. onCreate and
 * updateBadge use getCurrentUser() without a null check, so a logged-in user must exist before
 * this activity starts.
 */
package com.calvotra.basketball;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.parse.CountCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.buttombar.BadgeDismissListener;
import com.calvotra.buttombar.ButtomBar;
import com.calvotra.buttombar.OnTabSelectListener;
import com.calvotra.buttombar.anno.NorIcons;
import com.calvotra.buttombar.anno.SeleIcons;
import com.calvotra.buttombar.anno.Titles;
import com.calvotra.connectionSysSniff.activities.ConnectionBaseActivity;
import com.calvotra.connectionSysSniff.models.ConnectivityEvent;
import com.calvotra.connectionSysSniff.models.ConnectivityState;
import com.calvotra.utils.ApplicationTipsTool;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ConnectionBaseActivity implements BadgeDismissListener,OnTabSelectListener {

    private BarItemAdapter adapter;
    /**
     * Pages in tab order: index 0 team, 1 fighting, 2 self. The badge index 2 used throughout
     * relies on the self page being added last.
     */
    private List<Fragment> list =new ArrayList<>();

    private ViewPager mPager;
    private ButtomBar mTabbar;

    /**
     * The three annotated arrays line up by index with the pages in list: entry i gives tab i its
     * title, its normal icon and its selected icon.
     */
    @Titles
    private int[] titles=new int[]{R.string.main_bar_team,R.string.main_bar_fighting,R.string.main_bar_self};

    @NorIcons
    private int[] mNormalIcons=new int[]{R.drawable.qiudui_3x, R.drawable.yuezhan_3x,R.drawable.wode_3x};
    @SeleIcons
    private int[] mSelectedIcons=new int[]{R.drawable.qiudui_h_3x,R.drawable.yuezhan_h_3x,R.drawable.wode_h_3x};

    public native String stringFromJNI();

    // Loads the 'native-lib' library when this class is initialized.
    static {
        // This runs once, when the class is first initialized; if the library is absent, class
        // loading fails with UnsatisfiedLinkError before onCreate can run.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ParseACL(user) grants that user read and write access, and public read is added on top.
        // It is set on the user object itself and reaches the server with the saveInBackground at
        // the end of onCreate.
        ParseACL defaultACL = new ParseACL(ParseUser.getCurrentUser());
        defaultACL.setPublicReadAccess(true);
        ParseUser.getCurrentUser().setACL(defaultACL);
        setContentView(R.layout.activity_main);

        mPager= (ViewPager) findViewById(R.id.view_pager);
        mTabbar= (ButtomBar) findViewById(R.id.tabbar);
        list.add(new MainTeamTab());
        list.add(new MainFightingF());
        // Kept in a local so the callback can be attached before the page joins the list.
        MainMyF selfManager = new MainMyF();

        // Save with the cleared pushID before logOut(), because getCurrentUser() no longer refers
        // to this user after it. finish() is inside the try, so a failed save shows a tip and leaves
        // the activity open and the user logged in.
        MainMyF.SelfManagerCallBack c =new MainMyF.SelfManagerCallBack() {
            @Override
            public void exit() {
                try {
                    ParseUser.getCurrentUser().put("pushID","");
                    ParseUser.getCurrentUser().save();
                    ParseUser.logOut();
                    MainActivity.this.setResult(RESULT_OK);
                    DataCenter.clear();

                    MainActivity.this.finish();

                } catch (ParseException e) {
                    ApplicationTipsTool.show("网络异常，请稍后重试");
                }
            }

            @Override
            public void updateBadge(boolean show) {

                if(show){
                    MainActivity.this.mTabbar.ShowBadgeCircle(2,show);
                }else{
                    MainActivity.this.mTabbar.ShowBadgeCircle(2,show);
                }
            }
        };

        selfManager.setCallBack(c);
        list.add(selfManager);
        adapter = new BarItemAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(adapter);
        // All three pages stay alive, so a page's queries still find its views after a tab switch.
        mPager.setOffscreenPageLimit(2);

        // Tying the bar to the pager keeps tab taps and page swipes in step. Both the bar and the
        // pager are set to index 1, so they agree on the middle page at start.
        mTabbar.setContainer(mPager);
        mTabbar.setDismissListener(this);
        mTabbar.setTabListener(this);
        mTabbar.setSelectTab(1);
        mPager.setCurrentItem(1);

        // Prefers the push SDK's live registration id. When that is empty, it falls back to the id
        // saved in the "introflow" preferences, and to the empty string if that is missing too.
        String pushID = "";
        if(!JPushInterface.getRegistrationID(this).equals("")){
            pushID = JPushInterface.getRegistrationID(this);
        }else{
            pushID = getSharedPreferences("introflow", Context.MODE_PRIVATE).getString("pushID","");
        }
        ParseUser.getCurrentUser().put("pushID",pushID);
        // Saves without a callback, so the UI does not wait and the outcome is not observed here.
        ParseUser.getCurrentUser().saveInBackground();



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on every resume, including the first one right after onCreate.
        updateBadge();
    }

    /**
     * The empty body makes the back key do nothing; in this class the screen is closed by finish()
     * in the exit callback.
     */
    @Override
    public void onBackPressed() {
    }



    /**
     * The bar's dismiss, tab and middle-button hooks are registered in onCreate but take no
     * action.
     */
    @Override

    public void onDismiss(int position) {

    }

    @Override
    public void onTabSelect(int index) {

    }

    @Override
    public void onClickMiddle(View middleBtn) {

    }

    @Override
    public void onConnectionChange(ConnectivityEvent event) {
        ConnectivityState state = event.getState();

        // Only the CONNECTED value counts as connected. Every other value shows the unreachable tip.
        if(state.getValue()==ConnectivityState.CONNECTED.getValue()){
            ApplicationTipsTool.show("网络状态良好");
        }else{
            ApplicationTipsTool.show("网络不可达");
        }
    }
     /**
      * Decides the third tab's badge in two stages. First it counts messages addressed to the
      * current user whose type is one of five actionable kinds and that are still unprocessed; any
      * such message shows the badge. Only when that count is zero does a second query count orders
      * where the user is host with status NoPay or peer with peerStatus NoPay. Example: 0 messages
      * and 1 unpaid peer order shows the badge; 0 and 0 hides it.
      */
     void updateBadge(){


        ParseQuery<InfoMessageModel> infoQuery = ParseQuery.getQuery(InfoMessageModel.class);
        infoQuery.whereEqualTo("to", ParseUser.getCurrentUser());
        List<Integer> collect = new ArrayList<Integer>();
        collect.add(InfoMessageModel.InfoMessageType.InviteGame.getValue());
        collect.add(InfoMessageModel.InfoMessageType.JudgePeer.getValue());
        collect.add(InfoMessageModel.InfoMessageType.Pay.getValue());
        collect.add(InfoMessageModel.InfoMessageType.InviteStaff.getValue());
        collect.add(InfoMessageModel.InfoMessageType.ApplyJoinTeam.getValue());
        // Matches when messageType equals any one of the five values collected above.
        infoQuery.whereContainedIn("messageType",collect);
        infoQuery.whereEqualTo("isProcessed", InfoMessageModel.InfoMessageProcessType.No.getValue());
        infoQuery.countInBackground(new CountCallback() {
            public void done(int count, ParseException e) {
                if (count>0)
                {
                    MainActivity.this.mTabbar.ShowBadgeCircle(2,true);
                }else{
                    ParseQuery<OrderCell> queryH = ParseQuery.getQuery(OrderCell.class);
                    queryH.whereEqualTo("host", ParseUser.getCurrentUser());
                    queryH.whereEqualTo("status", OrderCell.Status.NoPay.getValue());

                    ParseQuery<OrderCell> queryP = ParseQuery.getQuery(OrderCell.class);
                    queryP.whereEqualTo("peer", ParseUser.getCurrentUser());
                    queryP.whereEqualTo("peerStatus", OrderCell.Status.NoPay.getValue());

                    List<ParseQuery<OrderCell>> queries = new ArrayList<ParseQuery<OrderCell>>();
                    queries.add(queryH);
                    queries.add(queryP);


                    // The or-query unions the two conditions, so an order where the user is both
                    // host and peer and unpaid on both sides is counted once.
                    ParseQuery<OrderCell> unpaidQuery = ParseQuery.or(queries);
                    unpaidQuery.countInBackground(new CountCallback() {
                        public void done(int count, ParseException e) {
                           if (count>0){
                               MainActivity.this.mTabbar.ShowBadgeCircle(2,true);
                           }else
                           {
                               MainActivity.this.mTabbar.ShowBadgeCircle(2,false);
                           }
                        }
                    });

                }
            }
        });


    }


}
