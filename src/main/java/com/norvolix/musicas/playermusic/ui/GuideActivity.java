/*
 * Builds a ViewPager whose GuidePagerAdapter receives this activity and its support fragment
 * manager. The fragments list is filled with its single LockScreenFragment before the adapter is
 * created.
 */
package com.norvolix.musicas.playermusic.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.norvolix.musicas.playermusic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screen, started when the screen goes off and shown over the keyguard. Its one page
 * is a LockScreenFragment.
 */
public class GuideActivity extends FragmentActivity {
	/**
	 * Filled in onCreate before the pager adapter is built.
	 */
	List fragments = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manifest's showWhenLocked covers API 27 and later; the flag covers older ones.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.lock_guide);
		fragments.add(new LockScreenFragment());
		ViewPager pager = (ViewPager) findViewById(R.id.lock_pager);
		pager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
	}
}
