/*
 * Shows a paged list of records from BrokerApi.getMyQuotes in a RecyclerView, with pull-to-refresh
 * and load-more at the end of the list. initData builds the list and adapter first and then starts
 * a refresh. Swipe-refresh and the adapter's load-more callback both go through loadData, whose
 * callbacks share pageIndex and clueList with it. pageIndex holds the last page loaded, so -1
 * means nothing is loaded yet, and the adapter always displays the same clueList instance.
 */
package cn.cyvarex.sdp.activity.clue;

import adapter.BuycarNewClueListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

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

import util.ScreenUtil;
import navigator.ActivityNavigator;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BuycarNewClueListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    private BuycarNewClueListAdapter clueAdapter;
    private int pageIndex = -1;
    private List<CSourceListInfo> clueList;


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);

    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Resetting to -1 makes the request ask for page 0. Load-more is switched off so that
            // scrolling to the end cannot start a second request while the refresh runs;
            // onFinished switches it back on.
            pageIndex = -1;
            clueAdapter.setEnableLoadMore(false);
        }

        //开始加载
        multipleStatusView.showLoading();

        BrokerApi.getMyQuotes(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Results that arrive after the screen is gone are dropped before any view is
                // touched.
                if (isActivityDestroyed(BuycarNewClueListActivity.this)) return;
                //加载数据
                List<CSourceListInfo> tempList = JsonUtils.parseArray(s, CSourceListInfo.class);
                if (isRefresh) {
                    // Old rows are cleared only once the new first page has arrived, so the list
                    // stays filled while a refresh is in flight.
                    clueList.clear();
                    clueAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {//加载更多时返回数据为空
                    ToastUtils.getInstance().showToast("\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e\u4e86");
                    clueAdapter.loadMoreEnd();//开启无更多加载
                    return;
                }

                //空数据
                if (pageIndex == -1 && tempList.isEmpty()) { //空数据
                    // pageIndex still at -1 means this response was the first page; if it holds no
                    // rows, the adapter shows the empty layout.
                    clueAdapter.setEmptyView(R.layout.layout_default_empty_view);
                }

                if (!tempList.isEmpty()) {
                    clueList.addAll(tempList);
                    clueAdapter.setNewData(clueList);
                    // Example: a refresh that returns 10 rows moves pageIndex from -1 to 0, so the
                    // next load-more requests page 1. An empty page leaves pageIndex unchanged.
                    pageIndex++;
                }
                clueAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // The full-screen error view appears only when nothing is shown yet. A failed
                // load-more keeps the existing rows and lets the adapter show its failure footer.
                if (pageIndex == -1 && clueList.isEmpty()) {
                    multipleStatusView.showError();
                }
                clueAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();

                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                clueAdapter.setEnableLoadMore(true);

                // Only a view still in the loading state is switched to content, so another
                // status, such as the error view, is left in place.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });

    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dp2px(activity, 10.0F), true));
        // The list is created before the adapter, so the adapter and loadData share this one
        // instance.
        clueList = new ArrayList<>();
        clueAdapter = new BuycarNewClueListAdapter(R.layout.item_buycar_new_clue_list, clueList);
        clueAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(clueAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 rows in total, the list counts as complete and no further page is
        // requested. For example, a first page of 7 rows ends loading at once.
        if(clueList.size()<10){
            clueAdapter.loadMoreEnd();//开启无更多加载
        }else{
            loadData(false);
        }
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
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuycarClueDetailActivity.start(activity, 1);
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buycar_new_clue_list;
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity).to(BuycarNewClueListActivity.class)
                .extras(new Bundle()).launch();
    }


}
