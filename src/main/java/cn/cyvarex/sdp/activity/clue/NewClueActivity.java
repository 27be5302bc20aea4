/*
 * Offers two entry rows, one for buy-car new clues and one for driver recruit new clues, each
 * opening its own list screen. On start, and again whenever a NewClueChangedEvent arrives, it asks
 * the server for the driver recruit clue count and writes it into a sentence on that row. The
 * status view shows loading during the request and content once it finishes.
 */
package cn.cyvarex.sdp.activity.clue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewClueActivity extends BaseActivity {

    /**
     * Set by the generated _ViewBinding class from these layout ids.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.rlyt_buycar_new_clue)
    RelativeLayout rlytBuycarNewClue;
    @BindView(R.id.tv_buycar_new_clue_count)
    TextView tvBuycarNewClueCount;
    @BindView(R.id.rlyt_driver_recruit_new_clue)
    RelativeLayout rlytDriverRecruitNewClue;
    @BindView(R.id.tv_driver_recruit_new_clue_count)
    TextView tvDriverRecruitNewClueCount;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The count is fetched once here and again on each NewClueChangedEvent.
        loadNewClueCount();

    }

    public void loadNewClueCount() {
        // Loading shows until onFinished switches back to content.
        msvTemp.showLoading();
        BrokerApi.getClueDriverCount(new ResultCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                // A null response leaves the row's previous text, so a response of "3" would read
                // "您当前有3条司机招募新线索".
                if (resultInfo != null) {
                    tvDriverRecruitNewClueCount.setText("您当前有" + resultInfo + "条司机招募新线索");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Switches to content whether or not the count arrived.
                msvTemp.showContent();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_clue;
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

        // Each row opens its own list screen.
        rlytBuycarNewClue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuycarNewClueListActivity.start(activity);
            }
        });

        rlytDriverRecruitNewClue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitNewClueListActivity.start(activity);
            }
        });
    }

    public static void start(Activity activity){
        ActivityNavigator.from(activity)
                .target(NewClueActivity.class)
                .extras(new Bundle())
                .launch();
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus so onMessageEvent receives NewClueChangedEvent.
        return true;
    }

    /**
     * Runs on the main thread because it writes to the count text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.NewClueChangedEvent event){
        loadNewClueCount();
    }
}
