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
		return list.get(position);
	}

	public int getCount() {
		return this.list.size();
	}

	// A fragment no longer in the list is dropped, and each fragment is kept under an id of its own,
	// so setMode's new fragments are shown instead of the pages made before.
	@Override
	public int getItemPosition(Object object) {
		return list.contains(object) ? list.indexOf(object) : POSITION_NONE;
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

}
