/*
 * Shows one training notice in full: start puts a NoticeListInfo into the intent under
 * "noticeListInfo", initParams reads it back into notice, and initData copies its title, formatted
 * creation time and content into three text views. The title bar's left button closes the screen.
 * initData depends on initParams having filled notice before it runs.
 */
package cn.cyvarex.sdp.activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import navigator.ActivityNavigator;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.NoticeListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

/**
 * 业务培训详情
 **/
public class BusinessTrainingDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Set only by initParams from the intent extra. It stays null if the extra is absent, and
     * initData then fails with a NullPointerException on its first line.
     */
    private NoticeListInfo notice;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText(notice.getTitle());
        // createTime goes through DateFormatUtils before display rather than being shown raw.
        tvTime.setText(DateFormatUtils.format(notice.getCreateTime()));
        tvContent.setText(notice.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_training_detail;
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
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The key must match the one used in start, or null comes back.
        notice = (NoticeListInfo) getIntent().getSerializableExtra("noticeListInfo");
    }

    /**
     * Each launch gets a fresh Bundle carrying only the notice, so nothing else from the caller is
     * passed along.
     */
    public static void start(Activity activity, NoticeListInfo noticeListInfo) {
        ActivityNavigator.from(activity)
                .to(BusinessTrainingDetailActivity.class)
                .withBundle(new Bundle())
                .putExtra("noticeListInfo", noticeListInfo)
                .start();
    }
}
