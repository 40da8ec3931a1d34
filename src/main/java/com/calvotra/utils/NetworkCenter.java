/*
 * Issues asynchronous HTTP requests for game brief, game details and user checks through Retrofit
 * with a lenient Gson converter. Each request method builds a fresh Retrofit client against
 * PUSH_INTERFACE_URL, copies request fields into a query map and enqueues the call, so results
 * arrive only through the supplied callback. Callers reach the class through a lazily created
 * single instance.
 */
package com.calvotra.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvotra.utils.mode.response.GameBriefRequest;
import com.calvotra.utils.mode.response.GameBriefResponse;
import com.calvotra.utils.mode.response.GameDetailsRequest;
import com.calvotra.utils.mode.response.GameDetailsResponse;
import com.calvotra.utils.mode.response.UserResetResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkCenter {
    /**
     * The base URL comes from the api.server system property when it is set, or else from the
     * default. Retrofit rejects a base URL that does not end with a slash.
     */
    public static String PUSH_INTERFACE_URL = System.getProperty("api.server", "https://api.example:8000/");
    private static final Object mLock = new Object();
    private static NetworkCenter mInstance;
    private static Activity activity;

    /**
     * This is double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static NetworkCenter getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new NetworkCenter();
                }
            }
        }
        return mInstance;
    }

    public void getGameBrief(GameBriefRequest request, Callback<GameBriefResponse> callback){
        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PUSH_INTERFACE_URL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();

        GameRankNetorkIF.GameRank service = retrofit.create(GameRankNetorkIF.GameRank.class);

        Map<String, String> querys = new HashMap<>();
        querys.put("teamID", request.getTeamID());

        Call<GameBriefResponse> call = service.getGameBrief(querys);
        // enqueue runs the request off the calling thread and reports the response or the failure
        // to the callback.
        call.enqueue(callback);
    }

    public void getGameDetails(GameDetailsRequest request, Callback<List<GameDetailsResponse>> callback){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PUSH_INTERFACE_URL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build();

        GameRankNetorkIF.GameRank service = retrofit.create(GameRankNetorkIF.GameRank.class);

        Map<String, String> querys = new HashMap<>();
        querys.put("teamID", request.getTeamID());

        Call<List<GameDetailsResponse>> call = service.getGameDetails(querys);
        call.enqueue(callback);
    }

    /**
     * Sends both credentials as GET query parameters, so they become part of the request URL.
     */
    public void isUser(String passwd, String userName, Callback<UserResetResponse> callback){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PUSH_INTERFACE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        UserNetorkIF.UserInfo service = retrofit.create(UserNetorkIF.UserInfo.class);

        Map<String, String> querys = new HashMap<>();
        querys.put("passwd", passwd);
        querys.put("userName", userName);

        Call<UserResetResponse> call = service.isUser(querys);
        call.enqueue(callback);
    }
}
