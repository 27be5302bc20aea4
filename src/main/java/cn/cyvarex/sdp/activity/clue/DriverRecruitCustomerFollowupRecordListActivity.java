/*
 * Shows one recruit customer's header (avatar, name, phone, intention) above a paged list of that
 * customer's follow-up records. initData first builds the adapter and header, then starts two
 * independent requests: the customer detail fills the header and makes the follow-up button and
 * phone tap usable, while loadRecords fetches record pages counted from 0. pageIndex holds the
 * last page received and is shared by refresh, load-more and the error handler. Pull-to-refresh
 * and a FollowupRecordChangedEvent both restart at page 0. Scrolling to the end asks for the next
 * page only when at least 10 records are held.
 */
package cn.cyvarex.sdp.activity.clue;

import adapter.DriverFollowListAdapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.DriverCustomerDetailInfo;
import cn.cyvarex.sdp.bean.DriverFollowListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.CustomLoadMoreView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:司机招募客户跟进记录
 */

public class DriverRecruitCustomerFollowupRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by the generated _ViewBinding class from these layout ids; they are null before binding
     * and after unbind.
     */
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.btn_followup)
    Button btnFollowup;

    /**
     * Backed by the same list object as records, with the customer header added in front of the
     * rows.
     */
    private DriverFollowListAdapter recordAdapter;

    /**
     * Created once in initAdapter and never replaced; refreshes clear and refill it so the adapter
     * keeps pointing at the same list.
     */
    private List<DriverFollowListInfo> records;
    /**
     * Last page successfully received, or -1 when none has been; requests ask for pageIndex + 1,
     * so after two non-empty pages it is 1 and the next request asks for page 2.
     */
    private int pageIndex = -1;

    /**
     * Read from the "id" extra and 0 when that extra is absent.
     */
    private int customerId;
    /**
     * Stays null until the detail request parses; the follow-up button and phone tap check it
     * before use.
     */
    private DriverCustomerDetailInfo customerDetail;

    //提头部分
    private ImageView avatarView;
    /**
     * Found in initAdapter; initListeners attaches a click handler to phoneView, so initAdapter
     * must already have run by then.
     */
    private TextView nameView;
    private TextView phoneView;
    private TextView intentionView;
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        customerId = getIntent().getIntExtra("id",0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter must run first, because it creates records, recordAdapter and the header
        // views that both requests write to.
        initAdapter();
        loadCustomerDetail();
        loadRecords(true);
    }

    /**
     * Needs a non-null customerDetail and the header views from initAdapter. The intention line
     * joins title, province and city, so "T", "P" and "C" show as "T P-C".
     */
    public void showCustomerInfo() {
        // The default avatar shows while loading and when the image fails, and the picture is
        // center-cropped to the view.
        Glide.with(this)
                .load(customerDetail.getHeadImg())
                .placeholder(R.mipmap.user_image_default)
                .error(R.mipmap.user_image_default)
                .centerCrop()
                .into(avatarView);
        nameView.setText(customerDetail.getName());
        phoneView.setText(customerDetail.getPhone());
        intentionView.setText(customerDetail.getTitle() + " " +customerDetail.getProvinceName() +"-"+customerDetail.getCityName());
    }

    public void loadCustomerDetail(){
        // Both requests use the same status view; this one switches to content when it finishes,
        // whether or not parsing worked.
        multipleStatusView.showLoading();
        BrokerApi.getDriverCustomDetail(customerId, new ResultCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                customerDetail = JsonUtils.parseObject(resultInfo,DriverCustomerDetailInfo.class);
                // When parsing gives null the header keeps its previous text.
                if (customerDetail != null){
                    showCustomerInfo();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * With isRefresh the request restarts at page 0, and load-more is turned off until onFinished
     * turns it on again, so a next-page request cannot start while the first page is pending.
     */
    private void loadRecords(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            recordAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // Asks for the page after the last one received: 0 after a refresh, pageIndex + 1
        // otherwise.
        BrokerApi.getDriverFollowList(pageIndex + 1,customerId, new ResultCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                // The response is dropped once the activity is destroyed, since its views are no
                // longer in use.
                if (!isActivityDestroyed(DriverRecruitCustomerFollowupRecordListActivity.this)) {
                    List<DriverFollowListInfo> tempList = JsonUtils.parseArray(resultInfo, DriverFollowListInfo.class);

                    // Old rows are cleared only when the new first page arrives, so they stay
                    // visible while the refresh runs.
                    if (isRefresh) {
                        records.clear();
                        recordAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        recordAdapter.loadMoreEnd();
                        return;
                    }

                    if (pageIndex == -1 && tempList.isEmpty()) {
                    }

                    // pageIndex moves forward only when the page had items, so an empty first page
                    // leaves it at -1.
                    if (!tempList.isEmpty()) {
                        records.addAll(tempList);
                        recordAdapter.setNewData(records);
                        pageIndex++;
                    }
                    recordAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Only when no page has been loaded does an error replace the screen with the
                // error view; later failures just show the load-more failure footer.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                recordAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Lets the user pull again, stops the refresh spinner and turns load-more back on.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                recordAdapter.setEnableLoadMore(true);
                // The loading state left by showLoading is swapped for the content view.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }

        });
    }

    /**
     * Sets up the list, its load-more footer and the customer header; it also creates the records
     * list.
     */
    private void initAdapter() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        records = new ArrayList<>();
        recordAdapter = new DriverFollowListAdapter(R.layout.item_driver_recruit_customer_followup_record_list,records);
        recordAdapter.setLoadMoreView(new CustomLoadMoreView());

        // The header is inflated without a parent and added to the adapter, so it scrolls together
        // with the records.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_driver_recruit_customer_followup_record_header,null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_customer_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_customer_name);
       
        phoneView = (TextView) headerView.findViewById(R.id.tv_customer_phone);
        intentionView = (TextView) headerView.findViewById(R.id.tv_intention_recruit);
       
        recordAdapter.addHeaderView(headerView);
        // Registers this activity as the load-more listener for rcvTemp, so onLoadMoreRequested is
        // called at the list end.
        recordAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(recordAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 held records is treated as having everything: 7 records ends load-more
        // with no request, while 10 records calls loadRecords(false) for page pageIndex + 1.
        if (records.size() < 10) {
            recordAdapter.loadMoreEnd();
        } else {
            loadRecords(false);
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

            }
        });

        // A pull restarts the list at page 0.
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }
        });

        btnFollowup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the customer detail has loaded.
                if (customerDetail == null) {
                    return;
                }
                // Opens the follow-up screen with this customer's id, driver id, name, phone and
                // avatar; this list reloads when a FollowupRecordChangedEvent arrives.
                DriverRecruitCustomerFollowupActivity.startWithDetails(activity,-1,customerDetail.getId(),customerDetail.getActDriverId(),customerDetail.getName(),customerDetail.getPhone(),customerDetail.getHeadImg(),0);
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a detail has loaded and its phone is non-empty.
                if (customerDetail != null && !TextUtils.isEmpty(customerDetail.getPhone())){
                    PhoneUtils.dialPhone(activity,customerDetail.getPhone());
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        // The layout must contain all five ids bound by the _ViewBinding class, or binding throws.
        return R.layout.activity_driver_recruit_customer_followup_record_list;
    }

    /**
     * Puts customerId into the "id" extra that readIntentExtras reads back.
     */
    public static void start(Activity activity,int customerId){
        ActivityNavigator.from(activity)
                .target(DriverRecruitCustomerFollowupRecordListActivity.class)
                .extras(new Bundle())
                .putInt("id",customerId)
                .launch();
    }

    @Override
    public boolean useEventBus() {
        // Opts this screen into the event bus so onMessageEvent receives events.
        return true;
    }

    /**
     * Runs on the main thread because it touches the adapter and views; any record change reloads
     * from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.FollowupRecordChangedEvent event){
        loadRecords(true);
    }
}
