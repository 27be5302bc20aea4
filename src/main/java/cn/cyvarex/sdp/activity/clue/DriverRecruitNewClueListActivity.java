/*
 * Lists new driver recruit clues in pages counted from 0, with a 10 dp divider between rows and no
 * header. loadClues requests page pageIndex + 1, restarting at 0 on refresh; pageIndex advances
 * only on a non-empty page. An empty first page shows an empty view, and an error before any page
 * has loaded shows the error view. Tapping a row opens that clue's detail screen. Pull-to-refresh
 * and a DriverClueChangedEvent both reload from page 0; scrolling to the end asks for more only
 * when at least 10 clues are held.
 */
package cn.cyvarex.sdp.activity.clue;

import adapter.ClueDriverListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import util.ScreenUtil;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.ClueDriverListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.LinearDividerDecoration;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:司机招募新线索列表
 */

public class DriverRecruitNewClueListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Set by the generated _ViewBinding class from these layout ids.
     */
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private ClueDriverListAdapter clueAdapter;
    /**
     * Created once in initRecycler and shared with clueAdapter; refreshes clear and refill it
     * instead of replacing it.
     */
    private List<ClueDriverListInfo> clues;
    /**
     * Last page received, or -1 before any; three non-empty pages leave it at 2.
     */
    private int pageIndex = -1;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initRecycler must run first, because loadClues uses clues and clueAdapter.
        initRecycler();
        loadClues(true);
    }

    /**
     * On refresh, load-more is off until onFinished turns it on again, so no next-page request
     * overlaps the first-page request.
     */
    private void loadClues(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            clueAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getClueDriverList(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                // The response is dropped once the activity is destroyed.
                if (!isActivityDestroyed(DriverRecruitNewClueListActivity.this)) {
                    List<ClueDriverListInfo> tempList = JsonUtils.parseArray(resultInfo, ClueDriverListInfo.class);

                    // Old rows stay visible until the new first page arrives.
                    if (isRefresh) {
                        clues.clear();
                        clueAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        clueAdapter.loadMoreEnd();
                        return;
                    }

                    // After a refresh pageIndex is -1, so an empty first page shows the empty
                    // layout inside the list.
                    if (pageIndex == -1 && tempList.isEmpty()) {
                        clueAdapter.setEmptyView(R.layout.layout_default_empty_view);
                    }

                    // Only a page with items advances pageIndex; an empty page keeps the next
                    // request on the same page number.
                    if (!tempList.isEmpty()) {
                        clues.addAll(tempList);
                        clueAdapter.setNewData(clues);
                        pageIndex++;
                    }
                    clueAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // The error view replaces the screen only before any page has loaded; later
                // failures show the load-more failure footer.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                clueAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Lets the user pull again, stops the spinner and turns load-more back on.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                clueAdapter.setEnableLoadMore(true);
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }

        });
    }

    private void initRecycler() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10 dp divider between rows, converted to pixels for this screen.
        rcvTemp.addItemDecoration(new LinearDividerDecoration(0, ScreenUtil.dpToPx(activity, 10.0F), true));
        clues = new ArrayList<>();
        clueAdapter = new ClueDriverListAdapter(R.layout.item_driver_recruit_new_clue_list,clues);
        clueAdapter.setOnLoadMoreListener(this,rcvTemp);
        rcvTemp.setAdapter(clueAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 clues ends load-more without a request; 10 or more fetches page pageIndex
        // + 1.
        if (clues.size() < 10) {
            clueAdapter.loadMoreEnd();
        } else {
            loadClues(false);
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

        //recycler item 监听
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter has no header, so position matches the row's index in clues.
                ClueDriverListInfo item = (ClueDriverListInfo) adapter.getItem(position);
                DriverRecruitClueDetailActivity.start(activity,item.getId());
            }
        });

        //下拉刷新监听
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClues(true);
            }
        });
    }


    @Override
    public int getLayoutId() {
        // The layout must contain the four ids bound by the _ViewBinding class.
        return R.layout.activity_driver_recruit_new_clue_list;
    }

    public static void start(Activity activity){
        ActivityNavigator.from(activity)
                .target(DriverRecruitNewClueListActivity.class)
                .extras(new Bundle())
                .launch();
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus so onMessageEvent receives clue-change events.
        return true;
    }

    /**
     * Runs on the main thread because it updates the adapter; any clue change reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.DriverClueChangedEvent event){
        loadClues(true);
    }
}
