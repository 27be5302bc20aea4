/*
 * Shows a paged list of brokers fetched with BrokerApi.getChildBrokerList, with pull-to-refresh
 * and keyword search. initView finds the views, and initData wires the adapter to brokerList and
 * starts the first load. initListener connects refresh and search to a reload from page 0.
 * loadBrokers is the single loader: the refresh, load-more and search paths all share pageIndex,
 * brokerList and keyword. The callback's onFinished resets the spinner, load-more and the status
 * view.
 */
package cn.cyvarex.sdp.activity.broker;

import adapter.BrokerListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.BrokerListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.SearchView;
import navigator.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的经纪人: the brokers who joined with my invite code, paged and searchable by keyword.
 */
public class BrokerListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    MultipleStatusView multipleStatusView;
    SwipeRefreshLayout srlTemplate;
    RecyclerView rcvTemp;
    SearchView searchView;

    /** Index of the last loaded page, -1 while nothing is loaded. */
    private int pageIndex = -1;
    /**
     * Search text sent with every request. It is null until the first search and is kept across
     * refreshes and later pages.
     */
    private String keyword;
    /**
     * The same list object is filled in place and handed back to the adapter through setNewData,
     * so the adapter and this field share one list.
     */
    private List<BrokerListInfo> brokerList;
    private BrokerListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_broker_list;
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        srlTemplate = (SwipeRefreshLayout) findViewById(R.id.srl_template);
        rcvTemp = (RecyclerView) findViewById(R.id.rv_temp);
        searchView = (SearchView) findViewById(R.id.search_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        brokerList = new ArrayList<>();
        adapter = new BrokerListAdapter(R.layout.item_broker_list, brokerList);
        // With this listener attached to rcvTemp, the adapter calls onLoadMoreRequested as the
        // list nears its end.
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
        loadBrokers(true);
    }

    /**
     * isRefresh restarts at page 0 and replaces the rows; otherwise the page after pageIndex is
     * appended. Example: after pages 0 and 1, pageIndex is 1, so load more asks for page 2, and
     * pageIndex becomes 2 if rows come back.
     */
    private void loadBrokers(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            // Load more is switched off during a refresh so the two cannot request pages at once;
            // onFinished switches it back on.
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getChildBrokerList(pageIndex + 1, keyword, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // The response can arrive after the screen has closed, and then nothing is
                // touched.
                if (isActivityDestroyed(BrokerListActivity.this)) {
                    return;
                }
                List<BrokerListInfo> tempList = JsonUtils.parseList(s, BrokerListInfo.class);
                if (isRefresh) {
                    // Old rows are dropped only once the new first page has arrived, so a failed
                    // refresh leaves the current list on screen.
                    brokerList.clear();
                    adapter.notifyDataSetChanged();
                } else if (tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // Only a load that fetched page 0 and got no rows reaches this, and the default
                // empty layout is shown.
                if (pageIndex == -1 && tempList.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_default_empty_view);
                }
                if (!tempList.isEmpty()) {
                    brokerList.addAll(tempList);
                    adapter.setNewData(brokerList);
                    // pageIndex advances only when rows came back, so an empty first page leaves
                    // it at -1.
                    pageIndex++;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // The error view is shown only while nothing has loaded; with rows on screen they
                // stay and load more shows its failed state.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // A success never changes the status away from loading, so the content view is
                // shown here; an error view set in onError stays.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // A first page under 10 rows was the last one.
        if (brokerList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadBrokers(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBrokers(true);
            }
        });
        // Each search replaces keyword and reloads from page 0; the keyword then stays for
        // refreshes and load more.
        searchView.setSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // "" comes when the field is cleared and lists all again.
                keyword = searchText;
                loadBrokers(true);
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(BrokerListActivity.class).start();
    }
}
