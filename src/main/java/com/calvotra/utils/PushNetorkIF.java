/*
 * Retrofit service for the push endpoint: a GET to push whose query parameters come from the given
 * map.
 */
package com.calvotra.utils;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class PushNetorkIF {
    private static final String TAG = PushNetorkIF.class.getSimpleName();

    /**
     * Each map entry becomes one query parameter, and the body is returned raw, without parsing.
     */
    public interface Push {
        // pushID: the recipient's registration id; text: the notification
        @GET("push")
        Call<ResponseBody> push(@QueryMap Map<String, String> querys);
    }
}
