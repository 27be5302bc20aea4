/*
 * Builds a three-tab screen. Three titles and three MyFragment instances are passed together to
 * TabPagerAdapter, the adapter is set on the ViewPager, and the TabLayout is tied to the pager so
 * that tabs and pages switch together.
 */
package cn.cyvarex.sdp.activity;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.MyFragment;

import com.example.exploitlibrary.view.TitleBar;

import navigator.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutActivity extends BaseActivity
{
	@BindView(R.id.title_bar)TitleBar titleBar;
	@BindView(R.id.tab_layout)  TabLayout tabLayout;
	@BindView(R.id.view_pager)  ViewPager viewPager;
	
	private List<String> titles;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_tab_layout;
	}
	
	@Override
	public void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);
		// This limit is replaced by the later call with 4; with three pages, 4 is enough to keep
		// both other pages alive from any selected page.
		viewPager.setOffscreenPageLimit(1);
		titles = new ArrayList<>();
		titles.add("全部寻车");
		titles.add("推荐寻车");
		titles.add("我的报价");
		
		fragments = new ArrayList<>();
		fragments.add(new MyFragment());
		fragments.add(new MyFragment());
		fragments.add(new MyFragment());
		
		//设置是否滑动
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// Titles and fragments are built in matching order, three each, and passed to the adapter
		// together.
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
		//viewpager 开始加载
		viewPager.setAdapter(pagerAdapter);
		//点击tab 要切换界面
		tabLayout.setupWithViewPager(viewPager);
		//不销毁fragment
		viewPager.setOffscreenPageLimit(4);
		
	}
	
	public static void start(Activity context)
	{
		Bundle bundle = new Bundle();
		ActivityNavigator.from(context).to(TabLayoutActivity.class).withExtras(bundle).start();
	}
}
