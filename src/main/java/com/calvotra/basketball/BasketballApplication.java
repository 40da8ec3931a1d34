/*
 * Sets up process-wide services once, when the app process starts and before any activity runs.
 * onCreate stores the context, installs the crash handler, sets log levels, registers the Parse
 * model subclasses, configures the network inspector, connects the Parse client and starts JPush,
 * in that order.
 */
package com.calvotra.basketball;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.parse.Parse;
import com.parse.ParseObject;
import com.calvotra.basketball.mode.BossOrderCell;
import com.calvotra.basketball.mode.InfoMessageModel;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.PayOrder;
import com.calvotra.basketball.mode.StadiumAuthorization;
import com.calvotra.basketball.mode.StadiumBulletinModel;
import com.calvotra.basketball.mode.StadiumDesposit;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.calvotra.basketball.mode.StadiumSubBrief;
import com.calvotra.basketball.mode.TeamBulletinModel;
import com.calvotra.basketball.mode.TeamCell;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.basketball.mode.WeatherModel;
import com.calvotra.connectionSysSniff.ConnectionBase;
import com.calvotra.connectionSysSniff.ConnectionBaseConfiguration;
import com.calvotra.utils.ContextHolder;
import com.calvotra.utils.CrashHandler;
import com.calvotra.utils.LogSys;

public class BasketballApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the application context is stored before any of the steps that follow.
        ContextHolder.initial(this);
        initCrashHandler();

        LogSys.init(LogSys.Level.NONE);
        
        Parse.setLogLevel(Parse.LOG_LEVEL_ERROR);
        
        // Every model subclass must be registered before Parse.initialize so that query results
        // come back as that subclass rather than as a plain ParseObject.
        ParseObject.registerSubclass(PayOrder.class);
        ParseObject.registerSubclass(StadiumDesposit.class);
        ParseObject.registerSubclass(TeamProfile.class);
        ParseObject.registerSubclass(TeamBulletinModel.class);
        ParseObject.registerSubclass(StadiumBulletinModel.class);
        ParseObject.registerSubclass(OrderCell.class);
        ParseObject.registerSubclass(TeamCell.class);
        ParseObject.registerSubclass(BossOrderCell.class);
        ParseObject.registerSubclass(WeatherModel.class);
        ParseObject.registerSubclass(InfoMessageModel.class);
        ParseObject.registerSubclass(StadiumModelCell.class);
        ParseObject.registerSubclass(StadiumModelInfo.class);
        ParseObject.registerSubclass(StadiumSubBrief.class);
        ParseObject.registerSubclass(StadiumAuthorization.class);

        ConnectionBaseConfiguration networkInspectorConfiguration = new ConnectionBaseConfiguration.Builder(this)
                .build();
        ConnectionBase.getInstance().init(networkInspectorConfiguration);

        // The server URL can be overridden with the parse.server system property; if it is not
        // set, the built-in default is used.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APP_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(System.getProperty("parse.server", "https://backend.example:2000/application/"))
                .build());
        
        // Debug mode is switched on before init so that JPush's own logging covers startup.
        JPushInterface.setDebugMode(true); 
        JPushInterface.init(this);  
    }

    /**
     * Initializes the CrashHandler singleton with the application context, then makes it the
     * default uncaught-exception handler for all threads; it is protected so a subclass can
     * override it.
     */
    protected void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
