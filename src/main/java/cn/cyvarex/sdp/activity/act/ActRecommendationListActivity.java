/*
 * Lists recommended activities in a paged RecyclerView with pull-to-refresh and load-more, and
 * loadData drives both. A refresh resets pageIndex to -1 and asks for page 0, while load-more asks
 * for pageIndex + 1. A non-empty page is appended to the dataList shared with the adapter and
 * advances pageIndex. onFinished re-enables refresh and load-more and swaps the loading view for
 * the content, and tapping any row opens ActDetailActivity.
 */
package cn.cyvarex.sdp.activity.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import adapter.CSourceListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import util.ScreenUtil;
import navigator.ActivityNavigator;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动推荐列表
 */
public class ActRecommendationListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * This is the same list instance handed to the adapter, so clearing it or appending to it
     * changes what the adapter shows.
     */
    private List<CSourceListInfo> dataList;
    private CSourceListAdapter adapter;
    /**
     * Index of the last page loaded. -1 means no page has loaded yet, so the next request is for
     * page 0.
     */
    private int pageIndex = -1;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);
    }

    /**
     * 数据加载方法
     * @param isRefresh true 为刷新  false为加载更多
     */
    private void loadData(final boolean isRefresh) {
        // Resetting to -1 makes the request below ask for page 0. Disabling load-more stops a
        // scroll from starting a second request mid-refresh; onFinished turns it back on.
        if (isRefresh) {
            pageIndex = -1;
            adapter.setEnableLoadMore(false);  // 刷新过程中 不允许加载更多
        }
        multipleStatusView.showLoading();  // 显示加载视图
        // The page sent is always pageIndex + 1. A refresh sends 0, and after pages 0 and 1 have
        // loaded (pageIndex 1), load-more asks for 2.
        BrokerApi.getMyQuotes((pageIndex + 1), new ResultCallback() {

            @Override
            public void onSuccess(String response) {
                // The reply may arrive after the screen has closed, in which case no view is
                // touched.
                if (isActivityDestroyed(ActRecommendationListActivity.this)) return;
                List<CSourceListInfo> tempList = JsonUtils.parseList(response,CSourceListInfo.class);
                // A refresh drops the old rows before the new page is appended. An empty load-more
                // page instead ends paging and returns before loadMoreComplete.
                if (isRefresh) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                // pageIndex is still -1 only when the first page, or the first page after a
                // refresh, came back empty, and that case shows the empty layout.
                if (pageIndex == -1 && tempList.isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_act_recommendation_list_empty_view);
                }
                // pageIndex advances only on a non-empty page, so an empty result leaves the next
                // request pointing at the same page.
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
                if (isActivityDestroyed(ActRecommendationListActivity.this)) return;
                // The full error view appears only when no page has loaded. A failed later page
                // just marks load-more as failed, so the footer can retry.
                if (pageIndex == -1) {
                    multipleStatusView.showError();  // 页面加载失败
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (isActivityDestroyed(ActRecommendationListActivity.this)) return;
                // Stops the refresh spinner and re-enables the load-more that a refresh turned
                // off.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                //隐藏加载布局
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // Rows are spaced 10 dp apart, converted to pixels for the screen's density.
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dp2px(this, 10.0F), true));
        dataList = new ArrayList<>();
        adapter = new CSourceListAdapter(R.layout.item_act_recommendation_list, dataList);
        // Registers this activity as the load-more listener on rcvTemp, so onLoadMoreRequested
        // fires when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // 没有下一页数据 则不加载
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
            return;
        }

        // 数据加载
        loadData(false);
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
        // Every row opens the same detail screen, and the tapped position is not passed on.
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActDetailActivity.start(activity);
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                loadData(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_act_recommendation_list;
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(ActRecommendationListActivity.class)
                .putExtras(new Bundle())
                .start();
    }
}
