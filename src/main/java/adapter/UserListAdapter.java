/*
 * Binds User items to rows of the given layout through BaseQuickAdapter; convert writes nothing,
 * so each row shows its layout as inflated.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.bean.User;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public UserListAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {

    }
}
