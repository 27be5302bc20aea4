/*
 * Shows a full-width overlay window, added directly through the WindowManager below a given top
 * margin, that lists strings in a ListView with a header row and areas that close it. Each
 * constructor inflates the layout, binds views and tap handlers in setupViews and prepares window
 * parameters. showAt then adds the window, and slideIn drops the list into place while darkening
 * the background. slideOut runs the reverse and calls dismiss when it ends, which removes the
 * window. Item and header taps go to FilterClickListener and slide milestones go to
 * FilterPopupListener; the showing flag, the two animating flags and selectedPosition are the
 * state these paths share.
 */
package cn.cyvarex.sdp.view;

import adapter.SelectableStringAdapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;

import java.util.List;

public class FuzzySearchPopup{

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private FilterPopupListener popupListener;
    private FilterClickListener clickListener;

    private Context context;
    private LinearLayout contentView;
    private RelativeLayout headerView;
    private TextView headerTitle;
    private TextView emptyStatusView;
    private SelectableStringAdapter adapter;
    private LinearLayout animatedContainer;

    private List<String> items;

    /**
     * The background fade and the slide in each direction both last this many milliseconds, so
     * they finish together.
     */
    private final int animDuration = 500;
    /**
     * These flags stop a second slideIn or slideOut from starting while one of the same kind is
     * running; each is cleared in its slide animator's end callback.
     */
    private boolean animatingIn = false;
    private boolean animatingOut = false;
    /**
     * True from showAt until dismiss or setShowing(false); dismiss only calls removeView while it
     * is true, so a second dismiss does nothing.
     */
    private boolean showing;
    /**
     * Row index handed to the adapter as the selection, with -1 meaning none; item taps set it,
     * and resetSelection or a header tap set it back to -1.
     */
    private int selectedPosition = -1;
    private int allCount = 0;
    private String filterCondition;
    /**
     * Stays 0 unless the seven-argument constructor sets it; setupViews passes it to
     * SelectableStringAdapter as is.
     */
    private int adapterItemLayoutId;

    /**
     * Uses the default popup layout; selectedPosition stays -1, filterCondition stays null so the
     * header text is empty, and adapterItemLayoutId stays 0.
     */
    public FuzzySearchPopup(Context mContext, List<String> data){
        this.context = mContext;
        this.items = data;
        // 得到自定义的contentView
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_window_fuzzy_search_filter, null);
        emptyStatusView = (TextView) contentView.findViewById(R.id.tv_empty_status);
        headerView = (RelativeLayout) contentView.findViewById(R.id.rlyt_header);
        headerTitle = (TextView) contentView.findViewById(R.id.tv_header_name);
        animatedContainer = (LinearLayout) contentView.findViewById(R.id.llyt_animator);
        // Measures with UNSPECIFIED specs so the view gets its natural size before it is attached
        // to any window.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // setupViews reads items, selectedPosition, filterCondition and adapterItemLayoutId, so
        // those fields must be assigned before this call.
        setupViews(mContext, contentView);

        initWindowParams();

    }

    /**
     * Works like the two-argument form, but preselects a row and takes the header text from
     * filterCondition; allCount is only stored.
     */
    public FuzzySearchPopup(Context mContext, List<String> data,int selectedPosition,int allCount,
                            String filterCondition){
        this.context = mContext;
        this.selectedPosition = selectedPosition;
        this.items = data;
        this.allCount = allCount;
        this.filterCondition = filterCondition ;
        // 得到自定义的contentView
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_window_fuzzy_search_filter, null);
        emptyStatusView = (TextView) contentView.findViewById(R.id.tv_empty_status);
        headerView = (RelativeLayout) contentView.findViewById(R.id.rlyt_header);
        headerTitle = (TextView) contentView.findViewById(R.id.tv_header_name);
        animatedContainer = (LinearLayout) contentView.findViewById(R.id.llyt_animator);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setupViews(mContext, contentView);

        initWindowParams();

    }

    /**
     * Inflates layoutId instead of the default layout. Its root must be a LinearLayout, and it
     * must contain the same view ids looked up below, or the casts or later calls on null views
     * fail.
     */
    public FuzzySearchPopup(Context mContext, List<String> data, int selectedPosition, int allCount, String filterCondition, int layoutId,int adapterItemLayoutId){
        this.context = mContext;
        this.selectedPosition = selectedPosition;
        this.items = data;
        this.allCount = allCount;
        this.filterCondition = filterCondition;
        this.adapterItemLayoutId = adapterItemLayoutId;
        // 得到自定义的contentView
        contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(layoutId, null);
        emptyStatusView = (TextView) contentView.findViewById(R.id.tv_empty_status);
        headerView = (RelativeLayout) contentView.findViewById(R.id.rlyt_header);
        headerTitle = (TextView) contentView.findViewById(R.id.tv_header_name);
        animatedContainer = (LinearLayout) contentView.findViewById(R.id.llyt_animator);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setupViews(mContext, contentView);

        initWindowParams();


    }

    /**
     * GONE removes the header from layout, so it takes no space and its tap handler can no longer
     * fire.
     */
    public void hideHeader(){
        headerView.setVisibility(View.GONE);
    }

    /**
     * Sets only flags, format and gravity; showAt fills in position and size each time it runs.
     */
    private void initWindowParams(){
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // The TRANSLUCENT format lets the semi-transparent background drawn during the slides show
        // what lies beneath.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes the x and y set in showAt offsets from the top-left corner of the
        // screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

    }

    /**
     * Must be called before slideIn, because the slide only animates views that are already
     * attached. The window spans the full width from y = marginTop to the bottom: with a screen
     * height of 1920 and marginTop 300 it is 1620 pixels tall. context must be an Activity or the
     * cast throws ClassCastException, and calling this again without dismiss makes WindowManager
     * reject the view that is already added.
     */
    public View showAt(int marginTop){

        showing = true;

        layoutParams.x = 0;
        layoutParams.y = marginTop;
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = ScreenUtil.getScreenHeight((Activity)context)-marginTop;

        windowManager.addView(contentView, layoutParams);
        return contentView;
    }

    public boolean isShowing(){return this.showing;}
    /**
     * Changes only the flag and neither adds nor removes the window, so setting it to false makes
     * a later dismiss skip removeView.
     */
    public void setShowing(boolean showing){this.showing = showing;}

    public void dismiss(){
        if(contentView!=null && showing){
            showing = false;
            windowManager.removeView(contentView);
        }
    }

    /**
     * Runs two 500 ms animators in parallel: the background alpha counter goes from 0 to 110 while
     * the list container drops from 1000 pixels above its place to 0. onSlideInStart fires right
     * after both start, and onSlideInEnd fires when the slide ends.
     */
    public void slideIn() {
        if (!animatingIn) {
            animatingIn = true;
            animatedContainer.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 110);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                    // Turns the counter into an ARGB string with black RGB. Below 10 a leading 0
                    // pads the alpha to two digits, so 5 gives #05000000. From 10 to 90 the digits
                    // are used directly, so 45 gives #45000000. The ranges 91 to 100 and 101 to
                    // 110 use the fixed alphas A0 and B0, because a three-digit value would
                    // produce a string Color.parseColor cannot read.
                    if(value < 10){
                        contentView.setBackgroundColor(Color.parseColor("#0"+animation.getAnimatedValue()+"000000"));
                    } else if(value>90 && value<=100) {
                        contentView.setBackgroundColor(Color.parseColor("#A0000000"));
                    } else if(value>100 && value<=110) {
                        contentView.setBackgroundColor(Color.parseColor("#B0000000"));
                    } else {
                        contentView.setBackgroundColor(Color.parseColor("#"+animation.getAnimatedValue()+"000000"));
                    }

                }
            });

            valueAnimator.setDuration(animDuration);
            valueAnimator.start();

            // translationY moves the container relative to its laid-out position, so starting at
            // -1000 places it above and slides it down into place.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animatedContainer, "translationY", -1000, 0);
            objectAnimator.setDuration(animDuration);
            objectAnimator.start();
            // The listener is attached after start(). Only onAnimationEnd does any work: it clears
            // animatingIn so slideIn can run again.
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatingIn = false;
                    if (popupListener != null) {
                        popupListener.onSlideInEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            if (popupListener != null) {
                popupListener.onSlideInStart();
            }
        }
    }

    /**
     * The reverse of slideIn: the alpha counter goes from 110 down to 0 through the same mapping,
     * and the container rises to -1000. Its end calls dismiss, so showAt is needed again before
     * the next slideIn.
     */
    public void slideOut() {
        if (!animatingOut) {
            animatingOut = true;
            animatedContainer.setVisibility(View.VISIBLE);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(110, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                    if(value < 10){
                        contentView.setBackgroundColor(Color.parseColor("#0"+animation.getAnimatedValue()+"000000"));
                    } else if(value>90 && value<=100) {
                        contentView.setBackgroundColor(Color.parseColor("#A0000000"));
                    } else if(value>100 && value<=110) {
                        contentView.setBackgroundColor(Color.parseColor("#B0000000"));
                    } else {
                        contentView.setBackgroundColor(Color.parseColor("#"+animation.getAnimatedValue()+"000000"));
                    }

                }

            });

            valueAnimator.setDuration(animDuration);
            valueAnimator.start();

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animatedContainer, "translationY", 0, -1000);
            objectAnimator.setDuration(animDuration);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // dismiss runs before animatingOut is cleared and before onSlideOutEnd, so the
                    // listener sees the window already removed and isShowing() false.
                    dismiss();
                    animatingOut = false;
                    if (popupListener != null) {
                        popupListener.onSlideOutEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            if (popupListener != null) {
                popupListener.onSlideOutStart();
            }

        }
    }

    /**
     * Clears only the stored index; unlike the item tap handler, it does not call
     * adapter.setSelectedPosition.
     */
    public void resetSelection(){
        selectedPosition = -1;
    }

    /**
     * view is the same contentView that every constructor passes in.
     */
    private void setupViews(Context mContext, View view){

        headerTitle.setText(filterCondition);
        ListView lvCarRegion = (ListView) contentView.findViewById(R.id.listview);
        adapter = new SelectableStringAdapter(items,adapterItemLayoutId);
        adapter.setSelectedPosition(selectedPosition);
        lvCarRegion.setAdapter(adapter);
        lvCarRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until setFilterClickListener has been called. After that, the
                // tapped row becomes the selection in both the field and the adapter, and its
                // string from items is reported.
                if(clickListener!=null) {
                    selectedPosition = position;
                    adapter.setSelectedPosition(selectedPosition);
                    clickListener.onItemSelected(items.get(position));
                }
            }
        });

        // The dismiss area and the empty area both close the popup through the animated slideOut
        // rather than by removing the window directly.
        view.findViewById(R.id.llyt_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOut();
            }
        });

        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOut();
            }
        });

        // A header tap clears selectedPosition and reports onHeaderClick, again only when a click
        // listener is set; the adapter's selection is not updated here.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null) {
                    selectedPosition = -1;
                    clickListener.onHeaderClick();
                }
            }
        });

    }

    public void setFilterClickListener(FilterClickListener mOnClickListener){
        this.clickListener = mOnClickListener;
    }

    private void onRelease(){

    }

    /**
     * Optional callbacks at the start and end of each slide; every call site checks for null
     * first.
     */
    public interface FilterPopupListener {
        public abstract void onSlideInStart();
        public abstract void onSlideInEnd();
        public abstract void onSlideOutStart();
        public abstract void onSlideOutEnd();
    }

    /**
     * Receives header taps and the string of each tapped row.
     */
    public interface FilterClickListener{
        public abstract void onHeaderClick();
        public abstract void onItemSelected(String item);
    }

    public void setPopupListener(FilterPopupListener onPopupWindowListener) {
        this.popupListener = onPopupWindowListener;
    }

}
