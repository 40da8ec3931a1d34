/*
 * Shows the record of the team held in DataCenter.singleTeam: its badge, its name, three game
 * counters and a list of its games. onCreate draws the parts known locally, sets the counters to
 * zero, attaches an empty list adapter, then sends two requests keyed by the team's object id. The
 * details callback fills the list adapter, while the brief callback rewrites the counters. Each
 * callback changes only its own views, so the two may return in either order. Both callbacks read
 * fields set in onCreate, so the requests are sent only after the views and adapter exist.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.utils.ContextHolder;
import com.calvotra.utils.NetworkCenter;
import com.calvotra.utils.mode.response.GameBriefRequest;
import com.calvotra.utils.mode.response.GameBriefResponse;
import com.calvotra.utils.mode.response.GameDetailsRequest;
import com.calvotra.utils.mode.response.GameDetailsResponse;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamScoreInfo extends AppCompatActivity {
     @BindView(R.id.head)
    ImageView head;
     @BindView(R.id.team_name)
    TextView teamName;
     @BindView(R.id.team_tag_1)
    TextView round;
    @BindView(R.id.team_tag_2)
    TextView winRound;
    @BindView(R.id.team_tag_3)
    TextView failRound;
    @BindView(R.id.team_score_list)
    RecyclerView list;
    /**
     * Created in onCreate before the details request is sent, so the callback always finds it.
     */
    TeamScoreListAdapter teamScoreListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_score);
        // Binding comes right after setContentView, because the fields it fills are used in the
        // rest of onCreate.
        ButterKnife.bind(this);
        final Toolbar bar = (Toolbar)findViewById(R.id.team_score_toolbar);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The badge is loaded only when both the badge and its url exist; otherwise the head view
        // keeps its layout image. CropCircleTransformation crops it to a circle.
        if(DataCenter.singleTeam.getBadge() != null && DataCenter.singleTeam.getBadge().getUrl() != null) {
            Glide.with(ContextHolder.getContext())
                    .load(DataCenter.singleTeam.getBadge().getUrl()).placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(head);
        }
        teamName.setText(DataCenter.singleTeam.getTeamName());
        // The counters show zero games until the brief response arrives; if it fails, they stay at
        // zero.
        round.setText("0场");
        winRound.setText("0场");
        failRound.setText("0场");
        LinearLayoutManager line = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        teamScoreListAdapter = new TeamScoreListAdapter();
        // Taps on game rows are accepted but have no effect.
        teamScoreListAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        list.setLayoutManager(line);
        list.setAdapter(teamScoreListAdapter);

        // Both requests are keyed by the same team object id, one for the per-game list and one
        // for the totals.
        GameDetailsRequest request = new GameDetailsRequest();
        request.setTeamID(DataCenter.singleTeam.getObjectId());
        NetworkCenter.getInstance().getGameDetails(request,gameDetailsCallbak);
        GameBriefRequest brief = new GameBriefRequest();
        brief.setTeamID(DataCenter.singleTeam.getObjectId());
        NetworkCenter.getInstance().getGameBrief(brief,gameBriefCallbak);
    }
    Callback<List<GameDetailsResponse>> gameDetailsCallbak = new Callback<List<GameDetailsResponse>>() {
        @Override
        public void onResponse(Call<List<GameDetailsResponse>> call, Response<List<GameDetailsResponse>> response) {
            // A missing body, such as on an error response, leaves the list empty.
            List<GameDetailsResponse> gameInfos = response.body();
            if(gameInfos != null)
            {
                teamScoreListAdapter.setMode(gameInfos);
            }
        }

        @Override
        public void onFailure(Call<List<GameDetailsResponse>> call, Throwable t) {
            // Failures are only printed, and the screen keeps its initial values.
            t.printStackTrace();
        }
    };
    Callback<GameBriefResponse> gameBriefCallbak = new Callback<GameBriefResponse>() {
        @Override
        public void onResponse(Call<GameBriefResponse> call, Response<GameBriefResponse> response) {
            GameBriefResponse result = response.body();
            if (result != null)
            {
                // The total includes draws, although only wins and losses get their own labels.
                // For example, 5 wins, 2 draws and 3 losses show 10, 5 and 3.
                int total = result.getWin() + result.getEqual() + result.getLose();
                round.setText(String.format("%d场",total));
                winRound.setText(String.format("%d场",result.getWin()));
                failRound.setText(String.format("%d场",result.getLose()));
            }

        }

        @Override
        public void onFailure(Call<GameBriefResponse> call, Throwable t) {
            t.printStackTrace();
        }
    };
}
