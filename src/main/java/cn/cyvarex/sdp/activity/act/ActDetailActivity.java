/*
 * Shows an activity detail screen whose content setup does nothing yet. Its only behaviour is in
 * the listeners: the title bar's left button closes the screen, and the poster button opens
 * CreativePosterActivity.
 */
package cn.cyvarex.sdp.activity.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import navigator.ActivityNavigator;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class ActDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.btn_create_poster)
    Button btnCreatePoster;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupContent();
    }

    private void setupContent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_act_detail;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The left title-bar button finishes this activity, which returns the user to whichever
        // screen launched it.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // CreativePosterActivity.start passes no extras, so the poster screen falls back to its
        // default poster id of 0.
        btnCreatePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到海报制作页
                CreativePosterActivity.start(activity);
            }
        });
    }

    /**
     * Launches this screen from the given activity with an empty extras bundle; nothing in this
     * class reads extras.
     */
    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(ActDetailActivity.class)
                .putExtras(new Bundle())
                .start();
    }

}
