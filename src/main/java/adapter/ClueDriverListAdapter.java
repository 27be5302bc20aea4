/*
 * Binds each clue driver record into one list row: its image, title, place, pay range, customer
 * name and creation date.
 */
package adapter;

import android.widget.ImageView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.ClueDriverListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClueDriverListAdapter extends BaseQuickAdapter<ClueDriverListInfo, BaseViewHolder> {

    public ClueDriverListAdapter(int layoutResId, List<ClueDriverListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClueDriverListInfo item) {
        // Loads the image into the row, showing the same default logo while loading and on
        // failure, cropped to fill the view.
        Glide.with(mContext)
                .load(item.getActImgs())
                .placeholder(R.mipmap.default_image_logo_120_90)
                .error(R.mipmap.default_image_logo_120_90)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_recruit_pic));
        helper.setText(R.id.tv_recruit_title, item.getTitle());
        helper.setText(R.id.tv_recruit_address, item.getProvinceName() + "-" + item.getCityName());
        // Shows the pay range as 月薪 followed by min and max joined by a dash, for example 5000 and
        // 8000 give 月薪5000-8000.
        helper.setText(R.id.tv_recruit_pay, "月薪" + item.getMinSalary() + "-" + item.getMaxSalary());
        helper.setText(R.id.tv_customer_name, item.getName());
        helper.setText(R.id.tv_date, DateFormatUtils.format(item.getCreateTime()));
    }
}
