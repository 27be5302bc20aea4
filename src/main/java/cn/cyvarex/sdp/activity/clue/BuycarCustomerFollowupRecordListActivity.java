/*
 * Shows the follow-up record screen of a buy-car customer as a list that never gets rows. The
 * adapter is created without data and shows the default empty layout, and pull-to-refresh is
 * switched off. start puts an id into the intent, but this screen does not read it.
 */
package cn.cyvarex.sdp.activity.clue;

import adapter.BuycarNewClueListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import navigator.ActivityNavigator;

/**
 * 购车客户跟进记录: no buy-car record API exists, so the list stays empty.
 */
public class BuycarCustomerFollowupRecordListActivity extends BaseActivity {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_buycar_customer_followup_record_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // With a null list the adapter has no rows, so only its empty view appears.
        BuycarNewClueListAdapter recordAdapter = new BuycarNewClueListAdapter(R.layout.item_buycar_new_clue_list, null);
        recordAdapter.setEmptyView(R.layout.layout_default_empty_view);
        rcvTemp.setAdapter(recordAdapter);
        // Refresh is disabled because there is nothing to reload.
        srlTemplate.setEnabled(false);
    }

    public static void start(Activity activity, int id) {
        ActivityNavigator.with(activity).to(BuycarCustomerFollowupRecordListActivity.class).putInt("id", id).start();
    }
}
