package com.calvotra.utils;

import com.calvotra.utils.mode.response.UserResetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class UserNetorkIF {
    private static final String TAG = UserNetorkIF.class.getSimpleName();

    public static interface UserInfo {
        /**
         * Path resolves against the Retrofit base URL; the map is sent as the JSON body, so the password
         * stays out of the URL.
         */
        @POST("7h-user/resetwd")
        Call<UserResetResponse> isUser(@Body Map<String,String> options);
    }
}
