/*
 * Fills one driver recruitment row. Glide loads the activity image; the row also shows the title,
 * "province-city", a label for the car type, the monthly salary range, and a coloured total
 * commission line.
 */
package adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.utils.SpannableBuilder;

import java.util.List;

public class DriverActListAdapter  extends BaseQuickAdapter<DriverActListInfo, BaseViewHolder> {
    public DriverActListAdapter(int layoutResId, List<DriverActListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverActListInfo info) {
        // The image is center-cropped, and the same default image is shown while it loads and when
        // it fails.
        Glide.with(mContext)
                .load(info.getActImgs())
                .centerCrop()
                .placeholder(R.mipmap.default_image_logo_80_60)
                .error(R.mipmap.default_image_logo_80_60)
                .into(((ImageView) helper.getView(R.id.iv_recruit_pic)));
        helper.setText(R.id.tv_recruit_title,info.getTitle());                                     //活动名称
        helper.setText(R.id.tv_recruit_address,info.getProvinceName()+"-"+info.getCityName());  //省-市
        // Only car types 1 and 2 set a label. Any other value sets no text on tv_recruit_type.
        if(info.getCarType()==1){
            helper.setText(R.id.tv_recruit_type, "网约车司机");                                        //活动类型
        }else if(info.getCarType()==2){
            helper.setText(R.id.tv_recruit_type, "物流车司机");                                    //活动类型
        }
        // For example, min 5000 and max 8000 show as "月薪5000-8000".
        helper.setText(R.id.tv_recruit_pay, "月薪" + info.getMinSalary() + "-" + info.getMaxSalary()); //月薪范围
        // The label and "元" use color_333333, and the amount between them uses color_ff2a2a.
        // Appending "" turns the amount into a String.
        SpannableStringBuilder spannableStringBuilder = SpannableBuilder.createBuilder("总佣金：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .append(info.getBrokerageAmount() + "")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_ff2a2a))
                .append("元")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .build();
        helper.setText(R.id.tv_total_commission, spannableStringBuilder); //总佣金

    }
}
