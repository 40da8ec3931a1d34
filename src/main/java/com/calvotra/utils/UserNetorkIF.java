package com.calvotra.utils;

import com.calvotra.utils.mode.response.UserResetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class UserNetorkIF {
    private static final String TAG = UserNetorkIF.class.getSimpleName();

    public static interface UserInfo {
        /**
         * Path resolves against the Retrofit base URL; each map entry becomes a query parameter.
         */
        @GET("7h-user/resetwd")
        Call<UserResetResponse> isUser(@QueryMap Map<String,String> options);
    }
}
