/*
 * Shows a paged list of customer entries inside a tab and loads it lazily. The first load waits
 * until the tab is visible (setUserVisibleHint) and the activity is created (onActivityCreated).
 * Then tryLoad builds the adapter and requests the first page, and onDestroyView rearms this.
 * loadData keeps pageIndex as the last page received, with -1 meaning none, and either restarts
 * the list on refresh or appends the next page. Swipe-to-refresh and the adapter's load-more
 * callback both drive loadData, while the multiple-status view shows loading, empty, error or
 * content around each request.
 */
package cn.cyvarex.sdp.fragment;

import adapter.IntentionLevelAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.clue.BuycarCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：求购客户列表fragment
 */
public class WaitRevisitBuycarCustomerListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int TYPE_QUALITY = 1;//优质购车客户
    public static final int TYPE_WAIT_FOLLOW_UP = 2;//待跟进购车客户
    public static final int TYPE_WAIT_REVISIT = 3;//待回访购车客户
    public static final int TYPE_NO_INTENTION = 4;//购车无意向客户
    public static final int TYPE_FROZEN_CLUE = 5;//冻结线索
    public static final int TYPE_MY_CLUE = 6;//我的线索
    /**
     * Set by setUserVisibleHint and onActivityCreated; both must be true before tryLoad starts a
     * load.
     */
    private boolean visibleToUser;
    private boolean created;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    /**
     * Puts clueType into the arguments, and initData reads it back on the first load.
     */
    public static WaitRevisitBuycarCustomerListFragment newInstance(int clueType) {
        WaitRevisitBuycarCustomerListFragment fragment = new WaitRevisitBuycarCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("clueType", clueType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    private List<CSourceListInfo> sourceList;
    private IntentionLevelAdapter adapter;
    /**
     * Index of the last page appended, or -1 when nothing is loaded. Each request asks for
     * pageIndex + 1, so a refresh fetches page 0.
     */
    private int pageIndex = -1;
    private int clueType = 1;//线索类型 1：优质购车客户 2:待跟进购车客 3:待回访购车客户 4:购车无意向客户 5:冻结线索

    /**
     * 是否需要加载数据
     */
    private boolean needLoad = true;
    private View headerView;
    private View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_revisit_buycar_customer_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may recreate the views while this instance is kept; they load again then.
        created = false;
        needLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            onVisibleChanged();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        tryLoad();
    }

    private void onVisibleChanged() {
        tryLoad();
    }

    private void tryLoad() {
        // The two callbacks can come in either order: whichever sets the last missing flag
        // triggers the load, and needLoad keeps it to once per created view.
        if (visibleToUser && created && needLoad) {
            initData();
            needLoad = false;
        }
    }

    /**
     * Replaces the list and adapter on each call, which discards any pages already loaded.
     */
    public void initData() {
        if (getArguments() != null) {
            clueType = getArguments().getInt("clueType");
        }
        initAdapter();//初始化适配器
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            // Load-more is turned off during a refresh so a page request cannot overlap it;
            // onFinished turns it back on.
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getMyQuotes(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                List<CSourceListInfo> tempList = JsonUtils.parseList(s, CSourceListInfo.class);
                if (isRefresh) {
                    sourceList.clear();
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // Only a refresh reaches this point with pageIndex at -1. The empty view it shows
                // stays, because onFinished replaces only the loading state.
                if (pageIndex == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("暂无数据！");
                }
                if (!(tempList.isEmpty())) {
                    sourceList.addAll(tempList);
                    adapter.setNewData(sourceList);
                    // Example: a refresh returns 10 items, so pageIndex goes from -1 to 0, and the
                    // next load-more asks for page 1.
                    pageIndex++;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // A failure while requesting page 0, including on any refresh, shows the error
                // view. A failed later page keeps the shown items and only marks load-more as
                // failed.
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
                // An empty or error view is left as it is; only a status still in loading is
                // switched to content.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initAdapter() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        sourceList = new ArrayList<>();
        adapter = new IntentionLevelAdapter(R.layout.item_wait_revisit_buycar_customer_list, sourceList);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items loaded is taken as the whole list, so no request is made. With 10 or
        // more items, the next page is fetched.
        if (sourceList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    public void refresh() {
        loadData(true);
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        //适配器条目点击
        rcvTemp.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到详情
                BuycarCustomerFollowupRecordListActivity.start(activity, 1);
            }
        });

        // A swipe restarts from page 0 through the same path as refresh().
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }
}
