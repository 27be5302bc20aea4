/*
 * Lets the user pick a driver-recruitment activity and sends the choice back to the screen that
 * opened it. initView asks BrokerApi.getDriverList for the list with a loading view shown, parses
 * the response into DriverActListInfo items, and populateList adds one tappable row per item.
 * Tapping a row puts its title and id in the result intent and closes the screen, so callers must
 * open it through startForResult to receive them.
 */
package cn.cyvarex.sdp.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.List;

import navigator.ActivityNavigator;

/*选择招聘活动*/
public class SelectDriverRecruitActListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.llyt_act_list)
    LinearLayout llytActList;

    /**
     * Holds the last parsed response; it is replaced on each successful load.
     */
    private List<DriverActListInfo> actList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_driver_recruit_act_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The request code is passed back unchanged in onActivityResult, so the caller can tell this
     * result apart from others.
     */
    public static void startForResult(Activity mActivity, int requestCode) {
        ActivityNavigator.with(mActivity)
                .target(SelectDriverRecruitActListActivity.class)
                .extras(new Bundle())
                .requestCode(requestCode)
                .launch();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadActList();
    }

    private void loadActList() {
        // The loading state stays visible until onFinished switches to the content view.
        multipleStatusView.showLoading();
        BrokerApi.getDriverList(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // If the screen was destroyed while the request was in flight, the response is
                // dropped before any view is touched.
                if (isActivityDestroyed(SelectDriverRecruitActListActivity.this)) return;
                actList = JsonUtils.parseList(result, DriverActListInfo.class);
                populateList();
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error, so a failed load shows an empty list rather than a
                // spinner.
                multipleStatusView.showContent();
            }
        });
    }

    public void populateList() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        llytActList.removeAllViews();
        for (int i = 0; i < actList.size(); i++) {
            final DriverActListInfo item = actList.get(i);
            // Inflated without a parent; addView then attaches the row to the list.
            View convertView = LayoutInflater.from(currentActivity).inflate(R.layout.item_select_driver_recruit_act_list, null);
            TextView tvActName = (TextView) convertView.findViewById(R.id.tv_act_name);
            tvActName.setText(item.getTitle());
            llytActList.addView(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回数据给 父 Activity
                    Intent intent = new Intent();
                    // Callers read these two extras from the result intent.
                    intent.putExtra("driverRecruitActName", item.getTitle());
                    intent.putExtra("driverRecruitActId", item.getActDriverId());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
