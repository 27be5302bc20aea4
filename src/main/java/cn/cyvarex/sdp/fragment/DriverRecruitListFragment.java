/*
 * Shows the paged driver-recruitment list from BrokerApi.getDriverPage, with pull-to-refresh and
 * load-more, and loads it only once the tab is visible and its view exists. setUserVisibleHint and
 * onActivityCreated set visibleToUser and dataReady and call loadIfReady. loadIfReady runs
 * initData once per created view, and onDestroyView resets the flags. initData reads the recruit
 * type, builds the list and asks for page 0. requestList keeps the last loaded page in
 * currentPage, and tapping a row opens the detail screen for that item's getActDriverId.
 */
package cn.cyvarex.sdp.fragment;

import adapter.DriverActListAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.found.DriverRecruitDetailActivity;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DriverRecruitListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private boolean visibleToUser;
    /**
     * True between onActivityCreated and onDestroyView, when the bound views can be used.
     */
    private boolean dataReady;

    private DriverActListAdapter adapter;
    private List<DriverActListInfo> dataList;
    private View contentView;
    private View rootView;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    /**
     * Index of the last page loaded, -1 before any, so the next request asks for currentPage + 1.
     */
    private int currentPage = -1;
    /**
     * Overwritten in initData from the "recruitType" argument; Bundle.getInt gives 0 there if the
     * key is missing.
     */
    private int recruitType = 1;

    /**
     * The type is kept in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static DriverRecruitListFragment newInstance(int recruitType) {
        DriverRecruitListFragment fragment = new DriverRecruitListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("recruitType", recruitType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_recruit_list;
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

    private boolean needsLoad = true;

    private void loadIfReady() {
        // All three flags must hold: the view exists, the user can see it, and no load has run
        // yet. The list is set up once per view.
        if (visibleToUser && dataReady && needsLoad) {
            initData();
            needsLoad = false;
        }
    }

    public void initData() {
        if (getArguments() != null) {
            recruitType = getArguments().getInt("recruitType");
        }
        // setupList must come first, because requestList uses the adapter and dataList it creates.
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
        // Only the page index and recruitType vary; the other three arguments are always 0 here.
        BrokerApi.getDriverPage(currentPage + 1, 0,0,recruitType,0, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                List<DriverActListInfo> tempList = JsonUtils.parseList(response, DriverActListInfo.class);
                if (isRefresh) {// 在加载的时候没有数据不在刷新
                    // A refresh drops old rows first, even if the new page is empty.
                    dataList.clear();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // On an empty refresh, the adapter shows its own empty layout inside the list.
                if (currentPage == -1 && tempList.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_driver_recruilt_list_empty_view);
                }

                // currentPage moves on only when rows arrive; for example, after page 0 it becomes
                // 0 and load-more asks for page 1.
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
                // An error on the first page replaces the whole status view; on later pages only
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
        // addItemDecoration adds to the decorations already present, so this relies on setupList
        // running once per created RecyclerView.
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dp2px(context, 10.0F)));
        dataList = new ArrayList<>();
        adapter = new DriverActListAdapter(R.layout.item_driver_recruit_list, dataList);
        adapter.setOnLoadMoreListener(DriverRecruitListFragment.this, rcvTemp);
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
                DriverActListInfo item = (DriverActListInfo) adapter.getItem(position);
                DriverRecruitDetailActivity.start(context, item.getActDriverId());
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads from page 0 through the same path as the first load.
                requestList(true);
            }
        });
    }
}
