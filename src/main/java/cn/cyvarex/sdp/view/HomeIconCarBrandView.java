/*
 * Builds a car brand tile from the item_hot_brand layout, with a name label and an icon. The
 * constructor reads the name and icon resource from XML attributes, inflates the layout through
 * initView, and only then applies those values, since the child views exist only after inflation.
 * Afterwards callers can change the name, reach the icon view, or replace the icon with an image
 * loaded from a URL.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class HomeIconCarBrandView extends RelativeLayout {

    private TextView brandNameView;
    private ImageView iconView;

    private String brandName;
    private int iconResId;

    public HomeIconCarBrandView(Context context) {
        this(context, null);
    }

    public HomeIconCarBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon resource defaults to 0 when absent.
        TypedArray typedArray = attrs == null ? null
                : getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconCarBrandView);
        if (typedArray != null) {
            brandName = typedArray.getString(R.styleable.HomeIconCarBrandView_carBrandName);
            iconResId = typedArray.getResourceId(R.styleable.HomeIconCarBrandView_carBrandSrc, 0);
            typedArray.recycle();
        }
        // initView has to run before the two calls below, because brandNameView and iconView stay
        // null until it finds them.
        initView(context);
        brandNameView.setText(brandName);
        iconView.setImageResource(iconResId);

    }

    public ImageView getIvIconImage(){
        return iconView;
    }

    public void setTvCarBrandName(String CarCategoryName) {
        brandNameView.setText(CarCategoryName);
    }

    public void initView(Context context) {
        // With attachToRoot set to true, the returned root is this view itself, so the lookups
        // below search its newly added children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_hot_brand, this, true);

        brandNameView = (TextView) rootView.findViewById(R.id.tv_car_brand);
        iconView = (ImageView) rootView.findViewById(R.id.iv_car_brand);

    }

    /**
     * The same drawable is shown while the URL loads and stays in place if the load fails.
     */
    public void loadIcon(String url,int errorDrawable){
        Glide.with(getContext())
                .load(url)
                .placeholder(errorDrawable)
                .error(errorDrawable)
                .into(iconView);
    }
}
