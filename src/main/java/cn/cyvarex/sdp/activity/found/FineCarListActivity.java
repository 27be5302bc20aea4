/*
 * Sets up three FineCarListFragment pages, for CAR_TYPE_1 to CAR_TYPE_3 and titled 轿车, SUV and
 * MPV, in a ViewPager linked to the TabLayout, all during initViews. TabPagerAdapter pairs
 * fragments and titles by position.
 */
package cn.cyvarex.sdp.activity.found;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.FineCarListFragment;
import navigator.ActivityNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fine cars (精品车源): one FineCarListFragment tab per car type.
 */
public class FineCarListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fine_car_list;
    }

    @Override
    public void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        // The order must match the title list: type 1 is 轿车, type 2 is SUV and type 3 is MPV.
        fragments.add(FineCarListFragment.newInstance(FineCarListFragment.CAR_TYPE_1));
        fragments.add(FineCarListFragment.newInstance(FineCarListFragment.CAR_TYPE_2));
        fragments.add(FineCarListFragment.newInstance(FineCarListFragment.CAR_TYPE_3));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("轿车", "SUV", "MPV")));
        // With three pages, a limit of 2 keeps every fragment alive, so moving between tabs does
        // not destroy and recreate their views.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(FineCarListActivity.class).start();
    }
}
