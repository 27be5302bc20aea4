/*
 * Shows a paged list from BrokerApi.getMyQuotes in a RecyclerView, with pull-to-refresh and
 * load-more, and loads it only once the tab is visible and its view exists. setUserVisibleHint and
 * onActivityCreated each set one flag and call loadIfReady. loadIfReady runs initData once per
 * created view, and onDestroyView resets the flags for the next view. initData builds the list and
 * adapter in setupList, then requests page 0. requestList keeps the last loaded page in
 * currentPage, and its ResultCallback updates the rows, the status view and the refresh and
 * load-more controls.
 */
package cn.cyvarex.sdp.fragment;

import adapter.CarSourceListAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DemoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int ITEM_TYPE_ONE = 1;
    public static final int ITEM_TYPE_TWO = 2;
    public static final int ITEM_TYPE_THREE = 3;
    public static final int ITEM_TYPE_FOUR = 4;
    private View rootView;
    /**
     * Mirrors the visibility hint; one of the three conditions loadIfReady checks.
     */
    private boolean visibleToUser;
    /**
     * True between onActivityCreated and onDestroyView, when the bound views can be used.
     */
    private boolean dataReady;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    private CarSourceListAdapter adapter;
    private List<CSourceListInfo> dataList;
    /**
     * Index of the last page loaded, -1 before any, so a request for currentPage + 1 asks for page
     * 0 after a reset.
     */
    private int currentPage = -1;
    private View contentView;
    /**
     * Overwritten in initData from the "clueType" argument.
     */
    private int clueType = 1;

    /**
     * The type goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment; initData reads it back under the same key.
     */
    public static DemoListFragment newInstance(int clueType) {
        DemoListFragment fragment = new DemoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clueType", clueType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility comes from getUserVisibleHint() rather than the parameter, and every time it turns true
        // loadIfReady is tried again.
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            onBecomeVisible();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before loadIfReady, so a visibility hint that arrived earlier is acted on here.
        dataReady = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may recreate the views while this instance is kept; they load again then.
        dataReady = false;
        needsLoad = true;
    }

    private void onBecomeVisible() {
        loadIfReady();
    }

    /**
     * Starts true, so the first time the other two flags hold, the list is built and loaded.
     */
    private boolean needsLoad = true;

    private void loadIfReady() {
        // All three flags must hold: the view exists, the user can see it, and no load has run
        // yet. needsLoad is cleared only after initData, so the list is set up once per view.
        if (visibleToUser && dataReady && needsLoad) {
            initData();
            needsLoad = false;
        }
    }

    public void initData() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without "clueType" sets clueType
        // to 0, not 1.
        if (getArguments() != null) {
            clueType = getArguments().getInt("clueType");
        }
        // setupList must come first, because requestList uses the adapter and dataList it creates.
        setupList();
        requestList(true);
    }

    public void requestList(final boolean isRefresh) {
        if (isRefresh) {
            // -1 makes this call ask for page 0. Load-more stays off until onFinished turns it
            // back on, so a scroll cannot start a second request during the refresh.
            currentPage = -1;
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // For example, after two successful pages currentPage is 1 and this asks for page 2.
        BrokerApi.getMyQuotes(currentPage + 1, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                List<CSourceListInfo> tempList = JsonUtils.parseList(response, CSourceListInfo.class);
                if (isRefresh) {// 在加载的时候没有数据不在刷新
                    // A refresh drops the old rows first, even if the new page turns out empty.
                    dataList.clear();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // Only an empty refresh reaches this with currentPage -1. The status view then
                // shows its empty state, and onFinished leaves it there because it is no longer
                // loading.
                if (currentPage == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("暂无数据！");
                }

                // currentPage moves on only when rows arrive, so an empty result asks for the same
                // page again next time.
                if (!tempList.isEmpty()) {
                    dataList.addAll(tempList);
                    adapter.setNewData(dataList);
                    currentPage++;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // An error on the first page replaces the whole status view. On a later page, only
                // the adapter's load-more state is marked as failed.
                if (currentPage == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Undoes the refresh setup: pull-to-refresh is enabled, its spinner stops, and
                // load-more, turned off by a refresh, comes back on.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // still in the loading state
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void setupList() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each call makes a new list and adapter; loadIfReady reaches this once per created view.
        dataList = new ArrayList<>();
        adapter = new CarSourceListAdapter(R.layout.item_car_source_list, dataList);
        // Makes this fragment's onLoadMoreRequested the adapter's load-more callback on rcvTemp.
        adapter.setOnLoadMoreListener(DemoListFragment.this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows in all ends the list without a request. With 7 rows the adapter is
        // marked ended; with 10 or more the next page is fetched.
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            requestList(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        rcvTemp.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Pulling down reloads from page 0 through the same path as the first load.
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestList(true);
            }
        });
    }
}
