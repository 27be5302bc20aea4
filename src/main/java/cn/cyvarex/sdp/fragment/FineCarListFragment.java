/*
 * Shows a paged, pull-to-refresh list of car entries inside a pager, fetching pages from
 * BrokerApi.getMyQuotes and appending them to a list that backs the adapter. Loading waits until
 * the views exist (onActivityCreated) and the page is visible (setUserVisibleHint); loadIfReady
 * then builds the RecyclerView and requests the first page, once per view. pageIndex holds the
 * last page received, starting at -1, so each request asks for pageIndex + 1; swipe refresh resets
 * it and infinite scroll advances it. The status view, refresh spinner and load-more footer are
 * all reset in the shared onFinished callback.
 */
package cn.cyvarex.sdp.fragment;

import adapter.FineCarListAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.found.CarDetailActivity;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FineCarListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * True while the pager reports this fragment as the visible page; it is one half of the load
     * condition.
     */
    private boolean visible;
    /**
     * Set once the activity is created and cleared when the view is destroyed, so a load waits for
     * bound views.
     */
    private boolean viewCreated;

    public static final int CAR_TYPE_1 = 1;
    public static final int CAR_TYPE_2 = 2;
    public static final int CAR_TYPE_3 = 3;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    private int pageIndex = -1;
    private View headerView;
    private View footerView;
    private int carType = CAR_TYPE_1;

    /**
     * Stores carType in the arguments bundle rather than a field so it survives the fragment being
     * recreated; initData reads it back.
     */
    public static FineCarListFragment newInstance(int carType) {
        FineCarListFragment fragment = new FineCarListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("carType", carType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fine_car_list;
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getUserVisibleHint()) {
            this.visible = true;
            tryLoadData();
        } else {
            this.visible = false;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may recreate the views while this instance is kept; they load again then.
        viewCreated = false;
        needLoad = true;
    }

    /**
     * Cleared after the first load so later visibility changes do not rebuild the list and
     * refetch; set again when the views are destroyed.
     */
    private boolean needLoad = true;

    private void tryLoadData() {
        loadIfReady();
    }

    // Loads the data only once, when the view exists and the fragment is visible
    private void loadIfReady() {
        if (this.visible && this.viewCreated && needLoad) {
            initData();
            needLoad = false;
        }
    }


    /**
     * Reads carType and builds the adapter; runs once per view, because initRecyclerView adds a new
     * divider decoration each time it is called.
     */
    public void initData() {
        if (getArguments() != null) {
            carType = getArguments().getInt("carType");
        }
        initRecyclerView();
        loadPage(true);
    }

    /**
     * isRefresh true restarts from page 0 and replaces the list; false requests the next page and
     * appends. Example: after two successful pages pageIndex is 1, so a load-more asks for page 2,
     * and pageIndex becomes 2 only if that page has items.
     */
    public void loadPage(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            // Load-more is switched off during a refresh so reaching the list end cannot start a
            // second request; onFinished turns it back on.
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getMyQuotes(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<CSourceListInfo> tempList = JsonUtils.parseList(json, CSourceListInfo.class);
                if (isRefresh) {
                    dataList.clear();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // Only a first page that came back empty shows the empty layout; an empty later
                // page was already handled above as the end of data.
                if (pageIndex == -1 && tempList.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_fine_car_list_empty_view);
                }
                if (!tempList.isEmpty()) {
                    dataList.addAll(tempList);
                    adapter.setNewData(dataList);
                    // Advanced only when items arrived, so an empty or failed response leaves the
                    // next request pointing at the same page.
                    pageIndex++;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // An error while nothing has loaded yet (pageIndex still -1) replaces the screen
                // with the error state; on later pages only the footer reports the failure.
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
                // Checked so that an error state set in onError is not overwritten with the
                // content view.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });

    }

    private List<CSourceListInfo> dataList;
    private FineCarListAdapter adapter;

    /**
     * Must run before loadPage, which uses adapter and dataList; the adapter is given the same
     * list instance that loadPage fills.
     */
    private void initRecyclerView() {
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dp2px(mContext, 10)));
        rcvTemp.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<CSourceListInfo>();
        adapter = new FineCarListAdapter(R.layout.item_fine_car_list, dataList);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);


    }

    @Override
    public void onLoadMoreRequested() {
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadPage(false);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Every row opens the same detail screen; the tapped position is not passed on.
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarDetailActivity.start(mActivity);
            }
        });
        // A swipe-down reloads from the first page.
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });
    }
}
