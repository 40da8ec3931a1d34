/*
 * Hosts one of two child fragments in R.id.content, chosen from DataCenter.mainTeamMode each time
 * the tab starts. With no mode set, it shows MainTeamF under tag "mode1" and registers itself as
 * that fragment's callback. MainTeamF can then call launch to swap in MainTeamSelfF under tag
 * "mode2". Looking fragments up by tag reuses an existing instance instead of adding a duplicate.
 */
package com.calvotra.basketball;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvotra.basketball.mode.DataCenter;

public class MainTeamTab extends Fragment implements MainTeamF.LaunchSelfTeamCallBack {
    @Override
    public void launch() {
        // The child fragment manager keeps the swapped fragments scoped to this tab rather than to
        // the activity.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("mode2");
        if (null == fragment) {
            fragment = new MainTeamSelfF();
        }
        fm.beginTransaction().replace(R.id.content, fragment, "mode2").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_team_tab, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null == DataCenter.mainTeamMode) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag("mode1");
            if (null == fragment) {
                fragment = new MainTeamF();
            }
            ((MainTeamF)fragment).setCallBack(this);
            fm.beginTransaction().replace(R.id.content, fragment, "mode1").commit();
        }else {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag("mode2");
            if (null == fragment) {
                fragment = new MainTeamSelfF();
            }
            fm.beginTransaction().replace(R.id.content, fragment, "mode2").commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
