/*
 * Shows the paged driver-customer list from BrokerApi.getDriverCustomList, with pull-to-refresh
 * and load-more, and loads it only once the tab is visible and its view exists. setUserVisibleHint
 * and onActivityCreated both feed loadIfReady, which runs initData once per created view. initData
 * turns the "type" argument into statusFilter and intentionLevel, builds the list and asks for
 * page 0. Each request sends currentPage + 1 with orderBy, intentionLevel, statusFilter and
 * keyword. applyFilter and a CustomerListRefreshEvent on the EventBus both restart from page 0,
 * and tapping a row opens that customer's follow-up records.
 */
package cn.cyvarex.sdp.fragment;

import adapter.DriverCustomerListAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.clue.DriverRecruitCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.bean.DriverCustomerListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverRecruitCustomerListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int ITEM_TYPE_ONE = 1;
    public static final int ITEM_TYPE_TWO = 2;
    public static final int ITEM_TYPE_THREE = 3;
    public static final int ITEM_TYPE_FOUR = 4;
    private View rootView;
    private boolean visibleToUser;
    private boolean dataReady;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    private DriverCustomerListAdapter adapter;
    private List<DriverCustomerListInfo> dataList;
    /**
     * Index of the last page loaded; -1 means none, so the next request asks for page 0.
     */
    private int currentPage = -1;
    private View contentView;
    private int listType = 1;

    /**
     * Filter values sent with every request. applyFilter replaces orderBy and keyword; initData
     * sets intentionLevel and statusFilter from the list type.
     */
    private int orderBy = 2;
    private String keyword="";
    private int intentionLevel = 0;
    private int statusFilter=-1;

    /**
     * The type is read back in initData under the key "type".
     */
    public static DriverRecruitCustomerListFragment newInstance(int type) {
        DriverRecruitCustomerListFragment fragment = new DriverRecruitCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_recruit_customer_list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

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
     * Starts true; loadIfReady clears it after initData, and onDestroyView sets it again.
     */
    private boolean needsLoad = true;

    private void loadIfReady() {
        // All three flags must hold, so initData, and with it setupList, runs once per created
        // view.
        if (visibleToUser && dataReady && needsLoad) {
            initData();
            needsLoad = false;
        }
    }

    /**
     * Refreshes only when orderBy or keyword changed; repeating the current filter makes no
     * request. requestList uses the adapter, so this must not be called before the first load has
     * built the list.
     */
    public void applyFilter(int orderBy, String keyword) {
        if(this.orderBy != orderBy || !this.keyword.equals(keyword)) {
            this.orderBy = orderBy;
            this.keyword = keyword;
            requestList(true);
        }
    }

    public void initData() {
        if (getArguments() != null) {
            // A bundle without "type" yields 0, which falls through every branch below.
            listType = getArguments().getInt("type");
        }
        // Type 1 and 4 both use statusFilter -1; type 4 also sets intentionLevel -1. Any other
        // type keeps the defaults of -1 and 0.
        if (listType == 1) {
            statusFilter=-1;
        } else if (listType == 2) {
            statusFilter=1;
        } else if (listType == 3) {
            statusFilter=2;
        } else if (listType == 4) {
            statusFilter=-1;
            intentionLevel=-1;
        }
        // setupList must precede requestList, which uses the adapter and dataList it creates.
        setupList();
        requestList(true);
    }

    public void requestList(final boolean isRefresh) {
        if (isRefresh) {
            // -1 makes this call ask for page 0; load-more stays off until onFinished turns it
            // back on.
            currentPage = -1;
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // For example, the first load of type 2 asks for page 0 with orderBy 2, intentionLevel 0,
        // statusFilter 1 and the current keyword.
        BrokerApi.getDriverCustomList(currentPage + 1, orderBy,intentionLevel,statusFilter,keyword, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                List<DriverCustomerListInfo> tempList = JsonUtils.parseList(response, DriverCustomerListInfo.class);
                if (isRefresh) {// 在加载的时候没有数据不在刷新
                    dataList.clear();
                    // The adapter is told right away, so old rows disappear even if the new page
                    // is empty.
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // On an empty refresh, the adapter's empty layout appears inside the list, not the
                // status view's empty state.
                if (currentPage == -1 && tempList.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_default_empty_view);
                }

                // currentPage moves on only when rows arrive, so the next load-more asks for the
                // following page.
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
                // An error on the first page replaces the whole status view; on a later page only
                // the load-more state is marked failed.
                if (currentPage == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Restores pull-to-refresh, stops its spinner and turns load-more back on after a
                // refresh disabled it.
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

        dataList = new ArrayList<>();
        // Each call makes a new list and adapter bound to rcvTemp, with this fragment as the
        // load-more callback.
        adapter = new DriverCustomerListAdapter(R.layout.item_buycar_customer_list, dataList);
        adapter.setOnLoadMoreListener(DriverRecruitCustomerListFragment.this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows in all ends the list without a request. With 7 rows it stops; with 10
        // or more it fetches the next page.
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
                // The item is taken from the adapter by position, and its id picks the follow-up
                // record screen to open.
                DriverCustomerListInfo item = (DriverCustomerListInfo) adapter.getItem(position);
                DriverRecruitCustomerFollowupRecordListActivity.start(context, item.getId());
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts from page 0 with the current filter values.
                requestList(true);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so requestList can touch the views
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.CustomerListRefreshEvent event) {
        // Before the first load there is no list yet; that load runs when the tab is shown.
        if (adapter != null) {
            requestList(true);
        }
    }
}
