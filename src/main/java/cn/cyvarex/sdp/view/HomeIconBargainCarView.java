/*
 * Inflates view_home_bargain_car and fills an icon with three texts (category name, down payment,
 * installment) from the HomeIconBargainCarView attributes. Setters and loadIcon can replace the
 * texts and the icon afterwards.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

/**
 * 首页功能图标下方降价车
 */
public class HomeIconBargainCarView extends RelativeLayout {
    private int iconResId;
    private String carCategoryName, downPayment, installment;
    private TextView tvCarCategoryName, tvDownPayment, tvInstallment;
    private ImageView ivIconImage;
    private View vLineLeft, vLineRight;

    public HomeIconBargainCarView(Context context) {
        this(context, null);
    }

    public HomeIconBargainCarView(Context context, AttributeSet attrs) {
        // There is no three-argument constructor, so no default style attribute is applied.
        super(context, attrs);
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconBargainCarView);
        if (a != null) {
            carCategoryName = a.getString(R.styleable.HomeIconBargainCarView_bargainCarName);
            downPayment = a.getString(R.styleable.HomeIconBargainCarView_bargainPayment);
            installment = a.getString(R.styleable.HomeIconBargainCarView_bargainInstallment);
            // 0 when the attribute is absent.
            iconResId = a.getResourceId(R.styleable.HomeIconBargainCarView_bargainIcon, 0);
            a.recycle();
        }
        initViews(context);
        tvCarCategoryName.setText(carCategoryName);
        tvDownPayment.setText(downPayment);
        tvInstallment.setText(installment);
        ivIconImage.setImageResource(iconResId);
        // The down-payment view is hidden only here, when its attribute is empty; setTvDownPayment
        // later sets the text but does not make the view visible again.
        if (TextUtils.isEmpty(downPayment))
            tvDownPayment.setVisibility(GONE);
    }

    public ImageView getIvIconImage() {
        return ivIconImage;
    }

    public void setTvCarCategoryName(String CarCategoryName) {
        tvCarCategoryName.setText(CarCategoryName);
    }

    public void setTvDownPayment(String DownPayment) {
        tvDownPayment.setText(DownPayment);
    }

    public void setTvInstallment(String Installment) {
        tvInstallment.setText(Installment);
    }

    /**
     * Only shows the divider lines; their starting visibility comes from the layout, and this
     * class has no call that hides them.
     */
    public void showLines() {
        vLineLeft.setVisibility(VISIBLE);
        vLineRight.setVisibility(VISIBLE);
    }

    /**
     * The constructor calls this before setting any text, so the fields are bound before the
     * setters run; each call inflates and attaches another copy of the layout.
     */
    public void initViews(Context mContext) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_home_bargain_car, this, true);
        tvCarCategoryName = (TextView) root.findViewById(R.id.tv_car_categray_name);
        tvDownPayment = (TextView) root.findViewById(R.id.tv_down_payment);
        tvInstallment = (TextView) root.findViewById(R.id.tv_installment);
        ivIconImage = (ImageView) root.findViewById(R.id.iv_icon_image);
        vLineLeft = root.findViewById(R.id.v_line_left);
        vLineRight = root.findViewById(R.id.v_line_right);
    }

    public void loadIcon(String url, int defaultId) {
        // defaultId is shown while the URL loads and stays if the load fails.
        Glide.with(getContext()).load(url).placeholder(defaultId).error(defaultId).into(ivIconImage);
    }


}
