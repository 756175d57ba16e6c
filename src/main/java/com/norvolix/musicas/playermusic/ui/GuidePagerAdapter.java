package com.norvolix.musicas.playermusic.ui;

import android.support.v4.app.Fragment;

/**
 * Pages come from activity.fragments.
 */
public class GuidePagerAdapter extends android.support.v4.app.ak {

	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity activity, android.support.v4.app.ab fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment a(int index)
	{
		// index must be within activity.fragments, or List.get throws.
		return (Fragment) activity.fragments.get(index);
	}

	@Override
	public int b()
	{
		return activity.fragments.size();
	}
}
