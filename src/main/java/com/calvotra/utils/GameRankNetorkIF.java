/*
 * Declares the Retrofit endpoints for game statistics, and NetworkCenter builds its service from
 * the nested interface.
 */
package com.calvotra.utils;

import com.calvotra.utils.mode.response.GameBriefResponse;
import com.calvotra.utils.mode.response.GameDetailsResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class GameRankNetorkIF {

    private static final String TAG = GameRankNetorkIF.class.getSimpleName();


    /**
     * Each method sends its map entries as query parameters in a GET request relative to the base
     * URL.
     */
    public interface GameRank {
        @GET("cloud/statistic/game_brief")
        Call<GameBriefResponse> getGameBrief(@QueryMap Map<String, String> querys);

        @GET("cloud/statistic/game_details")
        Call<List<GameDetailsResponse>> getGameDetails(@QueryMap Map<String, String> querys);
    }
}
