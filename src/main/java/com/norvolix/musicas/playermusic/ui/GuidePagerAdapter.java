/*
 * Serves the guide pager's pages straight from the activity's fragments list, so the page count
 * and the page order follow that list as it stands whenever the pager asks.
 */
package com.norvolix.musicas.playermusic.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int index)
	{
		return (Fragment) activity.fragments.get(index);
	}

	@Override
	public int getCount()
	{
		return activity.fragments.size();
	}
}
