/*
 * Lists buy-car customers awaiting a revisit as six tabbed pages, one fragment per status.
 * initData builds a title list and a matching fragment list, hands both to a TabPagerAdapter,
 * links the tab strip to the pager and installs the filter popup on the title bar's right view.
 * Choosing a filter updates the label and filterType, and a search shows the entered text as a
 * toast. Titles and fragments are paired by index, so both lists must keep the same order and
 * length.
 */
package cn.cyvarex.sdp.activity.task;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import util.ScreenUtil;
import navigator.ActivityNavigator;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.WaitRevisitBuycarCustomerListFragment;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.LayoutPopupWindow;
import cn.cyvarex.sdp.view.SearchView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 待回访买车客户列表
 **/
public class WaitRevisitBuycarCustomerListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    /**
     * Read only by the popup click handler to pick its offset, and set by the two popup items.
     */
    private int filterType = 0;//过滤类型：0、回访时间 1、意向度

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_revisit_buycar_customer_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With six pages, keeping five off screen besides the current one means no page is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(5);
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待跟进");
        titles.add("到店");
        titles.add("预定");
        titles.add("成交");
        titles.add("战败");

        fragments = new ArrayList<>();
        // The arguments 1 to 6 follow tab order, so tab index i gets newInstance(i + 1): 全部 gets 1
        // and 战败 gets 6.
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(1));
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(2));
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(3));
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(4));
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(5));
        fragments.add(WaitRevisitBuycarCustomerListFragment.newInstance(6));

        // Built only after both lists are complete, so the adapter sees all six pairs.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Called after setAdapter so the tabs can take their labels from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        // Safe to call here because titleBar is already bound.
        showFilterPopup();
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(WaitRevisitBuycarCustomerListActivity.class)
                .withBundle(new Bundle())
                .start();
    }

    public void showFilterPopup() {
        // One popup instance is made per call and shared by every later click on the right view.
        final LayoutPopupWindow morePopupWindow = new LayoutPopupWindow(this, R.layout.popup_window_filter);
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is toggled with 50dp converted to pixels when filterType is 0, and
                // with 35dp when it is 1.
                if (filterType == 0) {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dpToPx(activity, 50.0F));
                } else {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dpToPx(activity, 35.0F));
                }

                //回访时间
                morePopupWindow.getInflatedView().findViewById(R.id.tv_revisit_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("回访时间");
                        morePopupWindow.dismiss();
                        // Set within the same click that closes the popup, so the next open picks
                        // the matching offset.
                        filterType = 0;
                    }
                });
                //意向度
                morePopupWindow.getInflatedView().findViewById(R.id.tv_intention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("意向度");
                        morePopupWindow.dismiss();
                        filterType = 1;
                    }
                });


            }
        });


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
        searchView.setSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                ToastUtils.getInstance().showToast(searchText);
            }
        });
    }
}
