/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more. initData builds the
 * adapter over couponList and loads the first page. A swipe refresh reloads from the start, and
 * the adapter's load-more callback fetches the next page. pageIndex is the last page received,
 * starting at -1, and each request asks for pageIndex + 1. Tapping an item opens
 * CouponDetailActivity with that coupon's id.
 */
package cn.cyvarex.sdp.activity.coupon;

import adapter.CouponListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import util.ScreenUtil;
import navigator.ActivityNavigator;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CouponListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    /**
     * The same list instance backs the adapter. Responses are appended to it, and a successful
     * refresh clears it.
     */
    private List<CouponListInfo> couponList;
    private CouponListAdapter adapter;
    /**
     * -1 means no page has been received yet, and the error and empty-view checks rely on it.
     */
    private int pageIndex = -1;

    @Override
    public void initConfig() {
        super.initConfig();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before loadCoupons, which uses adapter and couponList.
        initRecyclerView();
        loadCoupons(true);
    }

    private void loadCoupons(final boolean isRefresh) {
        if (isRefresh) {
            // Resetting to -1 makes the request ask for page 0. Load-more is turned off so it
            // cannot run alongside the refresh, and onFinished turns it back on.
            pageIndex = -1;
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getPersonalCoupons(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String json) {

                // Skips every view update if the activity was destroyed while the request was
                // pending.
                if (!isActivityDestroyed(CouponListActivity.this)) {
                    List<CouponListInfo> tempList = JsonUtils.parseList(json, CouponListInfo.class);
                    if (isRefresh) {
                        couponList.clear();
                        adapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        adapter.loadMoreEnd();
                        return;
                    }
                    if (pageIndex == -1 && tempList.isEmpty()) {
                        adapter.setEmptyView(R.layout.layout_default_empty_view);
                    }
                    if (!tempList.isEmpty()) {
                        couponList.addAll(tempList);
                        adapter.setNewData(couponList);
                        // Advances only on a non-empty page. For example, a first page of 10 items
                        // moves pageIndex from -1 to 0, so the next load-more asks for page 1.
                        pageIndex++;
                    }
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failure before any page arrived shows the error view, and since refresh
                // resets pageIndex to -1, a failed refresh shows it too. Later failures keep the
                // list and put the load-more footer into its failed state.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);

                // Content replaces only the loading state, so an error shown
                // above stays visible.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        rcvTemp.addItemDecoration(new LinearDividerDecoration(
                0,
                ScreenUtil.dp2px(activity, 20.0F),
                true
        ));
        couponList = new ArrayList<>();
        adapter = new CouponListAdapter(R.layout.item_coupon_list, couponList);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }


    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 coupons loaded, paging ends without a request. For example, 7 coupons
        // stop here, while 15 trigger loadCoupons(false) for the next page.
        if (couponList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadCoupons(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponListInfo item = (CouponListInfo) adapter.getItem(position);
                CouponDetailActivity.start(activity, item.getCouponId());
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 0, and the old items are cleared only when a successful
                // response arrives.
                loadCoupons(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    public static void start(Activity activity) {

        // 优惠券列表
        ActivityNavigator.with(activity)
                .target(CouponListActivity.class)
                .extras(new Bundle())
                .start();
    }
}
