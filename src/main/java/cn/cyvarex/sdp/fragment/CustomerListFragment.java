/*
 * Shows a paged, pull-to-refresh list of CSourceListInfo records fetched with
 * BrokerApi.getMyQuotes, loaded lazily inside a tab. setUserVisibleHint and onActivityCreated both
 * call loadIfReady, which builds the RecyclerView and requests page 0 only once the tab is visible
 * and the views exist. requestData and its callback share pageIndex and dataList: each non-empty
 * page is appended and advances the index. Load-more and pull-to-refresh start further or fresh
 * requests, which need the adapter and list that setupRecyclerView creates.
 */
package cn.cyvarex.sdp.fragment;

import adapter.CustomerListAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.example.exploitlibrary.base.BaseFragment;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Type codes a caller can pass to newInstance; the value is kept as the clueType argument.
     */
    public static final int CUSTOMER_TYPE_1 = 1;
    public static final int CUSTOMER_TYPE_2 = 2;
    public static final int CUSTOMER_TYPE_3 = 3;
    public static final int CUSTOMER_TYPE_4 = 4;
    public static final int CUSTOMER_TYPE_5 = 5;
    public static final int CUSTOMER_TYPE_6 = 6;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    private List<CSourceListInfo> dataList;
    private View loadingView;
    private View errorView;

    private CustomerListAdapter adapter;

    /**
     * Index of the last page loaded successfully; -1 means none yet, and every request asks for
     * pageIndex + 1.
     */
    private int pageIndex = -1;
    private int clueType = 1;

    private boolean isVisibleToUser;
    private boolean isViewCreated;
    /**
     * Cleared after the first load so that later visibility changes do not reload or rebuild the
     * list; set again when the views are destroyed.
     */
    private boolean needsLoad = true;

    /**
     * The type goes into the arguments bundle rather than a field, and loadFirstPage reads it back
     * from there.
     */
    public static CustomerListFragment newInstance(int clueType) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clueType", clueType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) { // true if we are in a tab and the tab is visible.
            this.isVisibleToUser = true;
            // Either this call or onActivityCreated can come last, so both go through loadIfReady
            // and whichever finds all flags true does the load.
            tryLoadOnVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may recreate the views while this instance is kept; they load again then.
        isViewCreated = false;
        needsLoad = true;
    }

    private void tryLoadOnVisible() {
        loadIfReady();
    }

    private void loadIfReady() {
        // All three flags must hold: loading earlier would touch views that are not bound yet, and
        // without needsLoad every tab switch would reload.
        if (isVisibleToUser && isViewCreated && needsLoad) {
            loadFirstPage();
            needsLoad = false;
        }
    }

    /**
     * Builds a new adapter and list each time, so a second call drops the rows already shown and
     * starts again from page 0.
     */
    public void loadFirstPage() {
        if (getArguments() != null) {
            clueType = getArguments().getInt("clueType");
        }
        setupRecyclerView();
        requestData(true);
    }

    /**
     * A refresh resets pageIndex to -1 so page 0 is fetched, and turns load-more off until
     * onFinished turns it back on, so the footer cannot start a second request meanwhile.
     */
    public void requestData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();

        BrokerApi.getMyQuotes(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // On refresh the old rows are cleared first; on load-more an empty page ends
                // paging and returns without changing pageIndex.
                List<CSourceListInfo> tempList = JsonUtils.parseList(result, CSourceListInfo.class);
                if (isRefresh) {
                    dataList.clear();
                } else {
                    if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        adapter.loadMoreEnd();
                        return;
                    }
                }

                //没有更多信息
                if (pageIndex == -1 && tempList.isEmpty()) {
                    // Only an empty first page gets the empty state; onFinished leaves it in place
                    // because the status is no longer loading.
                    multipleStatusView.showEmpty("暂无数据！");
                }
                // The index moves only when rows arrive, e.g. from -1 to 0 after the first page,
                // so the next load-more requests page 1.
                if (!tempList.isEmpty()) {
                    dataList.addAll(tempList);
                    adapter.setNewData(dataList);
                    pageIndex++;
                }
                adapter.loadMoreComplete();


            }

            @Override
            public void onError() {
                super.onError();
                // The full error screen is used only while nothing has loaded; a failed later page
                // just marks the load-more footer as failed.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Whatever the outcome, the swipe control and load-more are restored, and the view
                // switches to content only if no empty or error state was set.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }

            }

        });
    }


    private void setupRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        adapter = new CustomerListAdapter(R.layout.item_customer_list, dataList);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded rows is taken to mean the first page was already the last, e.g. 9
        // rows ends paging without another request.
        if(dataList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            requestData(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Taps on items are received but lead to no action.
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);


            }
        });
    }



}
