/*
 * Binds each driver card record into a list row with image, title, place, driver type, pay range
 * and a coloured total commission line; in edit mode the row also shows a remove button whose taps
 * go to the adapter's child click listener.
 */
package adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.DriverCardListInfo;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DriverCardListAdapter extends BaseQuickAdapter<DriverCardListInfo, BaseViewHolder> {

    /**
     * Only the value 1 turns on edit mode; 0 and any other value hide the remove button.
     */
    private int editMode = 0;//表示编辑模式

    public DriverCardListAdapter(int layoutResId, List<DriverCardListInfo> data) {
        super(layoutResId, data);
    }

    public DriverCardListAdapter(int layoutResId, List<DriverCardListInfo> data, int isEdit) {
        super(layoutResId, data);
        editMode = isEdit;
    }


    @Override
    protected void convert(BaseViewHolder helper, DriverCardListInfo item) {
        Glide.with(mContext)
                .load(item.getActImgs())
                .centerCrop()
                .placeholder(R.mipmap.default_image_logo_80_60)
                .error(R.mipmap.default_image_logo_80_60)
                .into((ImageView) helper.getView(R.id.iv_recruit_pic));
        helper.setText(R.id.tv_recruit_title, item.getTitle());
        helper.setText(R.id.tv_recruit_address, item.getProvinceName() + "-" + item.getCityName());
        // Types 1 and 2 map to the two driver labels; any other value leaves the view's text as it
        // was.
        if (item.getCarType() == 1) {
            helper.setText(R.id.tv_recruit_type, "网约车司机");
        } else if (item.getCarType() == 2) {
            helper.setText(R.id.tv_recruit_type, "物流车司机");
        }
        helper.setText(R.id.tv_recruit_pay, "月薪" + item.getMinSalary() + "-" + item.getMaxSalary());

        // A null brokerage amount is shown as 0, so 1500 gives 总佣金：1500元, built from three
        // segments with a colour resource set after each.
        SpannableStringBuilder totalCommission = SpannableBuilder.createBuilder("总佣金：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .append((item.getBrokerageAmount() != null ? item.getBrokerageAmount() : 0) + "")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_ff2a2a))
                .append("元")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .build();

        helper.setText(R.id.tv_total_commission, totalCommission);
        if (editMode == 1) {
            helper.setVisible(R.id.tv_remove, true);
            // Registers the remove view so its taps are reported through the adapter's item child
            // click listener.
            helper.addOnClickListener(R.id.tv_remove);
        } else {
            helper.setVisible(R.id.tv_remove, false);
        }

    }
}
