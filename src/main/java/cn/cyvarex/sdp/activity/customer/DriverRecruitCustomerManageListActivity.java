/*
 * Shows driver-recruitment customers on three swipeable tabs, each a
 * DriverRecruitCustomerListFragment, under a title bar with a sort popup, a search box and an add
 * button. Two pieces of activity state, filterType and searchText, hold the chosen sort and query.
 * Changing the tab, picking a popup entry or submitting a search updates that state and then calls
 * refreshCurrentFragment, which passes both values to the visible fragment's applyFilter. initView
 * must run before setListeners' callbacks fire, since refreshCurrentFragment reads the fragments
 * list it creates.
 */
package cn.cyvarex.sdp.activity.customer;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.DriverRecruitCustomerListFragment;
import cn.cyvarex.sdp.view.LayoutPopupWindow;
import cn.cyvarex.sdp.view.SearchView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import navigator.ActivityNavigator;
import util.ScreenUtil;

/**
 * Screen hosting the tabbed customer lists; its view fields are filled by the matching
 * _ViewBinding class before initView runs.
 */
public class DriverRecruitCustomerManageListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * fragments and titles are parallel lists: index i of each is the page and tab label at
     * ViewPager position i, so they must be kept in the same order.
     */
    private TabPagerAdapter adapter;
    private List<Fragment> fragments;
    private List<String> titles;

    // 1 为意向度 2 为回访时间
    private int filterType = 2;
    // 过滤输入框文字
    private String searchText = "";

    /**
     * Opens this screen with empty extras and no request code, so nothing is returned to the
     * caller.
     */
    public static void start(Activity mActivity) {
        ActivityNavigator.with(mActivity)
                .target(DriverRecruitCustomerManageListActivity.class)
                .extras(new Bundle())
                .launch();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 展示 ViewPage
        viewPager.setOffscreenPageLimit(3);
        // The tab labels read "All", "Hired" and "Defeated", in page order 0, 1, 2.
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("录用");
        titles.add("战败");

        fragments = new ArrayList<>();
        // Each page gets its own fragment built from a code (1, 3, 4); the fragment decides what
        // the code selects.
        fragments.add(DriverRecruitCustomerListFragment.newInstance(1));
        fragments.add(DriverRecruitCustomerListFragment.newInstance(3));
        fragments.add(DriverRecruitCustomerListFragment.newInstance(4));

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Builds the tabs from the adapter's page titles and keeps tab and page selection in sync.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换页面后清空查询的字符串
                searchView.clearText();
                // The query is reset on every page change, but filterType is kept. For example,
                // searching "x" on page 0 and then swiping to page 1 calls applyFilter(filterType,
                // "") on page 1.
                searchText = "";
                refreshCurrentFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 顶部更多
        showFilterPopup();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_recruit_customer_manage_list;
    }


    /**
     * Builds the popup once and sets the title bar's right view to toggle it; called from
     * initView.
     */
    public void showFilterPopup() {
        final LayoutPopupWindow morePopupWindow = new LayoutPopupWindow(this,
                R.layout.popup_window_filter);
        // 初始化时默认是按回访时间
        TextView tvFilter = (TextView) morePopupWindow.getInflatedView().findViewById(R.id.tv_revisit_time);
        // Matches the default filterType of 2, so the popup label agrees with the sort in effect
        // before any choice is made.
        tvFilter.setText("按跟进时间");
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The horizontal offset passed to toggle depends on the current sort: 50 dp while
                // filterType is 2 and 35 dp otherwise.
                if (filterType == 2) {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dp2px(currentActivity, 50.0F));
                } else {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dp2px(currentActivity, 35.0F));
                }

                // The entry listeners are reattached on every toggle; each one sets the right-view
                // label, closes the popup, stores the new filterType and refreshes the visible
                // page.
                morePopupWindow.getInflatedView().findViewById(R.id.tv_revisit_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("跟进时间");
                        morePopupWindow.dismiss();
                        filterType = 2;
                        refreshCurrentFragment();
                    }
                });
                morePopupWindow.getInflatedView().findViewById(R.id.tv_intention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("意向度");
                        morePopupWindow.dismiss();
                        filterType = 1;
                        refreshCurrentFragment();

                    }
                });
            }
        });
    }


    @Override
    public void setListeners() {
        super.setListeners();

        // The title bar's back action closes this screen.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // The activity is named explicitly because the callback parameter shadows the
                // field.
                DriverRecruitCustomerManageListActivity.this.searchText = searchText;
                refreshCurrentFragment();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen; this list is not refreshed from here when it returns.
                AddDriverRecruitCustomerActivity.start(currentActivity);
            }
        });

    }

    /*联动刷新*/
    public void refreshCurrentFragment() {

        // Only the visible page gets the current filter and query; other pages keep their last
        // state until they are selected, when onPageSelected refreshes them. Each branch skips a
        // null entry.
        if (viewPager.getCurrentItem() == 0) {
            if (fragments.get(0) != null) {
                ((DriverRecruitCustomerListFragment) fragments.get(0)).applyFilter(filterType, searchText);
            }
        }

        if (viewPager.getCurrentItem() == 1) {
            if (fragments.get(1) != null) {
                ((DriverRecruitCustomerListFragment) fragments.get(1)).applyFilter(filterType, searchText);
            }
        }

        if (viewPager.getCurrentItem() == 2) {
            if (fragments.get(2) != null) {
                ((DriverRecruitCustomerListFragment) fragments.get(2)).applyFilter(filterType, searchText);
            }
        }

        if (viewPager.getCurrentItem() == 3) {
            if (fragments.get(3) != null) {
                ((DriverRecruitCustomerListFragment) fragments.get(3)).applyFilter(filterType, searchText);
            }
        }
    }

}
