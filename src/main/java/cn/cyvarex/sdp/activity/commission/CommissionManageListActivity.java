/*
 * Hosts three CommissionListFragment pages, for all time, the last 7 days and the last 30 days, in
 * a ViewPager tied to a TabLayout. The title bar's right button opens WithdrawManageListActivity.
 * Fragments and tab titles are two separate lists that TabPagerAdapter pairs by position.
 */
package cn.cyvarex.sdp.activity.commission;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.CommissionListFragment;
import navigator.ActivityNavigator;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 佣金管理: commission lists by time range in tabs; the title bar's 提现 opens the withdrawals.
 */
public class CommissionManageListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_manage_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order here must match the titles list below: index 0 is 全部 (COMMISSION_TYPE_0),
        // index 1 is 近7天 and index 2 is 近30天.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CommissionListFragment.newInstance(CommissionListFragment.COMMISSION_TYPE_0));
        fragments.add(CommissionListFragment.newInstance(CommissionListFragment.COMMISSION_TYPE_1));
        fragments.add(CommissionListFragment.newInstance(CommissionListFragment.COMMISSION_TYPE_2));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("全部", "近7天", "近30天")));
        // With three pages, a limit of 2 keeps every page's fragment alive, so switching tabs does
        // not destroy and recreate a list's view.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {
        ((TitleBar) findViewById(R.id.title_bar)).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is the BaseActivity field used as the launching context.
                WithdrawManageListActivity.start(activity);
            }
        });
    }

    public static void launch(Activity activity) {
        ActivityNavigator.with(activity).to(CommissionManageListActivity.class).start();
    }
}
