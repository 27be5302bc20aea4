package cn.cyvarex.sdp.activity.card;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.UserCardDetailInfo;
import navigator.ActivityNavigator;

/**
 * 编辑名片
 */
public class EditCardInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_card_info;
    }

    public static void start(Activity activity, UserCardDetailInfo userCardDetail) {
        ActivityNavigator.with(activity).to(EditCardInfoActivity.class).start();
    }
}
