/*
 * Shows driver recruitment lists on two tabs, each a DriverRecruitListFragment created with a
 * different integer (1 or 2). The titles and fragments lists run in parallel: entry i of one
 * belongs with entry i of the other. Both lists feed a TabPagerAdapter, and the TabLayout takes
 * its tabs from the pager.
 */
package cn.cyvarex.sdp.activity.found;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.DriverRecruitListFragment;

import navigator.ActivityNavigator;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DriverRecruitListActivity extends BaseActivity {
	
	
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	
	private List<String> titles;
	private List<Fragment> fragments;
	
	private TabPagerAdapter pagerAdapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_driver_recruit_list;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		
		// This value is replaced by the later call that sets 4, so only 4 is in effect; with two
		// pages, both stay alive.
		viewPager.setOffscreenPageLimit(1);
		
		titles = new ArrayList<>();
		// The order must match the fragments list below: the first title labels newInstance(1) and
		// the second labels newInstance(2).
		titles.add("网约车");
		titles.add("物流车");
		
		fragments = new ArrayList<>();
		fragments.add(DriverRecruitListFragment.newInstance(1));
		fragments.add(DriverRecruitListFragment.newInstance(2));
		
		// Fixed mode spreads the two tabs across the full width.
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
		
		viewPager.setAdapter(pagerAdapter);
		
		// Must come after setAdapter, since the tabs are built from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
		
		viewPager.setOffscreenPageLimit(4);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public static void start(Activity fromActivity) {
		ActivityNavigator.from(fromActivity).to(DriverRecruitListActivity.class)
				.withBundle(new Bundle())
				.go();
	}
}
