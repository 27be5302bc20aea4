package cn.cyvarex.sdp.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import navigator.ActivityNavigator;

/**
 * 列表示例
 */
public class DemoListActivity extends BaseActivity {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_list;
    }

    /**
     * The list is the DemoListFragment that the layout holds (the bound views are its own); it
     * loads once it is visible to the user.
     */
    @Override
    public void initViews() {
        // If the layout holds no fragment under this id, findFragmentById returns null and this
        // call throws a NullPointerException.
        getSupportFragmentManager().findFragmentById(R.id.multiple_status_view).setUserVisibleHint(true);
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(DemoListActivity.class).start();
    }
}
