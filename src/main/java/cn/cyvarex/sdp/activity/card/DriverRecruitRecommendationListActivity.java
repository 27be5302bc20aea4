/*
 * Paged list of driver recruitment notices with pull-to-refresh, load-more, tap to open and a
 * child click that deletes an item. Every load goes through loadPage. A refresh resets pageIndex
 * to -1 and requests page 0, while load-more requests pageIndex + 1. pageIndex advances only when
 * a page returns items. recruitList is the adapter's data list and accumulates all loaded pages.
 * initRecyclerView has to run before loadPage, which uses recruitAdapter. A delete posts
 * DriverRecruitChangedEvent, which this activity also receives, so the list reloads from page 0.
 */
package cn.cyvarex.sdp.activity.card;

import adapter.DriverCardListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.found.DriverRecruitDetailActivity;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.DriverCardListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import navigator.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机招聘推荐显示列表
 */
public class DriverRecruitRecommendationListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private List<DriverCardListInfo> recruitList;
    private DriverCardListAdapter recruitAdapter;
    /**
     * -1 means no page is loaded yet; requests use pageIndex + 1, so the first page asked for is
     * 0.
     */
    private int pageIndex = -1;
    /**
     * Comes from the "isEdit" extra and is 0 when that extra is absent. It is passed to the
     * adapter when the adapter is created.
     */
    private int editMode = 0;

    @Override
    public void initStatusView() {
        super.initStatusView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_recruit_recommendation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadPage(true);
    }

    /**
     * 加载网络数据
     */
    private void loadPage(final boolean isRefresh) {
        // A refresh turns load-more off while its request runs; onFinished turns it back on.
        if (isRefresh) {
            pageIndex = -1;
            recruitAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getDriverCardList(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Drops the reply if the activity is already destroyed, so no views are touched
                // after that.
                if (isActivityDestroyed(DriverRecruitRecommendationListActivity.this)) return;
                List<DriverCardListInfo> tempList = JsonUtils.parseList(response, DriverCardListInfo.class);
                // On refresh the old items are cleared only once the reply has arrived, so they
                // stay visible during the request.
                if (isRefresh) {
                    recruitList.clear();
                    recruitAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    recruitAdapter.loadMoreEnd();
                    return;
                }
                // After a refresh pageIndex is still -1 here, so an empty first page shows the
                // default empty layout.
                if (pageIndex == -1 && tempList.isEmpty()) {
                    recruitAdapter.setEmptyView(R.layout.layout_default_empty_view);
                }
                // Example: with pageIndex at -1, a page 0 reply of 10 items leaves 10 in the list
                // and pageIndex at 0. The next load-more then asks for page 1.
                if (!tempList.isEmpty()) {
                    recruitList.addAll(tempList);
                    recruitAdapter.setNewData(recruitList);
                    pageIndex++;
                }
                recruitAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // The error screen is shown only when nothing has loaded yet; otherwise the loaded
                // list stays and the load-more footer shows the failure.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                recruitAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                recruitAdapter.setEnableLoadMore(true);
                // Only the loading state switches back to content, so an error screen stays
                // visible.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp divider between rows.
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dip2px(activity, 10)));

        recruitList = new ArrayList<>();
        // The adapter receives the same list instance that loadPage clears and fills.
        recruitAdapter = new DriverCardListAdapter(R.layout.item_driver_recruit_recommendation_list, recruitList, editMode);
        recruitAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(recruitAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 loaded items is taken as the last page. For example, 7 items end paging,
        // while 10 items request the next page.
        if (recruitList.size() < 10) {
            recruitAdapter.loadMoreEnd();
        } else {
            loadPage(false);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens that item's detail screen by id.
                DriverCardListInfo item = (DriverCardListInfo) adapter.getItem(position);
                DriverRecruitDetailActivity.start(activity, item.getId());
            }
        });

        // Any child click the adapter reports deletes the item at that position.
        recruitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DriverCardListInfo item = (DriverCardListInfo) adapter.getItem(position);
                removeRecruit(item.getId(), position);
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });
    }

    /**
     * 删除一条记录
     */
    public void removeRecruit(int id, final int position) {
        // Shows loading for the duration of the delete; onFinished switches back to content.
        multipleStatusView.showLoading();
        BrokerApi.removeDriverCard(id, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Removes the row at the position captured when the child was clicked.
                recruitAdapter.remove(position);
                //通知招聘公告列表已改变
                EventBus.getDefault().post(new ConstantValues.DriverRecruitChangedEvent());
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // Reads the edit flag, defaulting to 0 when the extra is absent.
        editMode = getIntent().getIntExtra("isEdit", 0);
    }

    /**
     * 跳转至司机招聘公告列表
     */
    public static void start(Activity activity) {
        // Starts the list without the "isEdit" extra, so editMode stays 0.
        ActivityNavigator.with(activity).to(DriverRecruitRecommendationListActivity.class).extras(new Bundle()).start();
    }

    /**
     * Passes isEdit as the "isEdit" extra, which becomes editMode in parseIntent.
     */
    public static void startForEdit(Activity activity, int isEdit){
        ActivityNavigator.with(activity).to(DriverRecruitRecommendationListActivity.class).extras(new Bundle())
                .putExtra("isEdit", isEdit)
                .start();
    }

    /**
     * 注册EventBus
     */
    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * 接收信息 重新加载网络数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.DriverRecruitChangedEvent event) {
        // Any change, including this screen's own deletes, reloads the list from page 0.
        loadPage(true);
    }
}
