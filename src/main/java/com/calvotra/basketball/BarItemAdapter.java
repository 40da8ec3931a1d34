package com.calvotra.basketball;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BarItemAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public void setMode(List<Fragment> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public BarItemAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	public Fragment getItem(int position) {
		Fragment f = list.get(position);
		return f;
	}

	public int getCount() {
		return this.list.size();
	}

}
