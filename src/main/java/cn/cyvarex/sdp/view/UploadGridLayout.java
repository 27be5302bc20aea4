/*
 * Lays out UploadView cells in a grid and keeps the list of uploaded URLs that the getters turn
 * into joined strings or JSON. In editable mode the constructor adds an empty add cell first, and
 * addItem and addRemoteItem insert each new cell just before it, so that cell stays last; addItem
 * also starts the cell's upload. bindItemListeners wires every cell back to the grid. Upload
 * results and deletions update picUrls, re-upload callbacks set uploadAgainPos for
 * replaceItemImage and performUploadClick, and photo requests go to the outer
 * UploadGridLayoutListener.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.common.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadGridLayout extends GridLayout {


    /**
     * The value 8 never survives construction: the constructor always overwrites it from the
     * maxNumber attribute, which falls back to Integer.MAX_VALUE.
     */
    private int maxNumber = 8;

    private int childWidth;
    private int childHeight;

    private boolean hasChanged;

    private String uploadTipText;
    private String bigPhotoTitle;

    private int initialCount = 0;

    private int defaultLoadImage;
    private int defalutLoadFailImage;


    private ArrayList<String> localImagePaths = new ArrayList<String>();
    private int columnSpan = 1;
    private final int minChildCount = 1;
    /**
     * -1 when no cell is being re-uploaded; otherwise the index of that cell within uploadViews,
     * set by its onUploadAgain.
     */
    private int uploadAgainPos = -1;

    private String uploadPath;

    /**
     * Holds cells added while the grid already had children; the first child ever added (the add
     * cell in editable mode) never enters this list.
     */
    private ArrayList<UploadView> uploadViews = new ArrayList<UploadView>();
    /**
     * URLs of remote items and finished uploads, in the order they were added or finished, not in
     * grid order.
     */
    private ArrayList<String> picUrls = new ArrayList<String>();

    public UploadGridLayoutListener listener;
    private Context context;
    private boolean editable = true;

    public UploadGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadGridLayout, defStyleAttr, 0);

        // With the attribute absent, maxNumber + minChildCount overflows to Integer.MIN_VALUE,
        // which never equals a child count, so the add cell is never hidden.
        maxNumber = a.getInteger(R.styleable.UploadGridLayout_maxNumber, Integer.MAX_VALUE);
        editable = a.getBoolean(R.styleable.UploadGridLayout_editable, true);
        // The fallbacks 200 and 130 are raw pixels, not dp.
        childWidth = a.getDimensionPixelSize(R.styleable.UploadGridLayout_itemWidth, 200);
        childHeight = a.getDimensionPixelSize(R.styleable.UploadGridLayout_itemHeight, 130);
        uploadTipText = a.getString(R.styleable.UploadGridLayout_uploadTip);
        bigPhotoTitle = a.getString(R.styleable.UploadGridLayout_bigPhotoTitle);

        defaultLoadImage = a.getResourceId(R.styleable.UploadGridLayout_loadingImage, R.mipmap.image_download);
        defalutLoadFailImage = a.getResourceId(R.styleable.UploadGridLayout_loadFailImage, R.mipmap.user_image_default);

        a.recycle();
        // Only editable grids get the trailing add cell; a read-only grid starts empty.
        if (editable) {
            addItem(null);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;

        // Removes whatever child is last, which in editable mode is the add cell;
        // setEditable(true) does not add one back.
        if (!editable) {
            removeView(getChildAt(getChildCount() - 1));
        }
    }


    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUploadTipText(String uploadTipText) {
        this.uploadTipText = uploadTipText;
        // The last child is the add cell only in editable mode, so only then is its tip changed.
        if (getChildCount() > 0 && editable) {
            ((UploadView) getChildAt(getChildCount() - 1)).setUploadTipText(uploadTipText);
        }
    }

    public void setBigPhotoTitle(String bigPhotoTitle) {
        this.bigPhotoTitle = bigPhotoTitle;
    }

    public void setDefaultLoadImage(int res) {
        defaultLoadImage = res;
    }

    public void setDefalutLoadFailImage(int res) {
        defalutLoadFailImage = res;
    }


    public int getMaxNumber() {
        return maxNumber;
    }

    public int getUploadAgainPos() {
        return uploadAgainPos;
    }


    public ViewGroup.LayoutParams getMyLayoutParams() {
        return new ViewGroup.LayoutParams(childWidth, childHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    public void addItem(String imgPath) {

        final UploadView uploadView = new UploadView(context);

        uploadView.setUploadPath(uploadPath);
        if (!TextUtils.isEmpty(uploadTipText)) {
            uploadView.setUploadTipText(uploadTipText);
        }
        // The second argument is true only when no image path is given, as for the add cell the
        // constructor creates.
        if (TextUtils.isEmpty(imgPath)) {
            uploadView.setEditable(editable, true);
        } else {
            uploadView.setEditable(editable, false);
        }

        // Inserting at getChildCount() - 1 puts the new cell before the last child, keeping the
        // add cell at the end; an empty grid inserts at 0.
        int index = getChildCount() == 0 ? 0 : getChildCount() - 1;

        if (getChildCount() != 0) {
            uploadViews.add(uploadView);
        }

        addView(uploadView, index, getMyLayoutParams());

        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) uploadView.getLayoutParams();

        if (childWidth > 0) {

            // The cast requires the grid's context to be an Activity.
            int allWidth = ScreenUtil.getScreenWidth((Activity) getContext());//屏幕的宽度

            // Free horizontal space divided between columns: e.g. screen 1080, padding 0, 4
            // columns of 200 gives 280, then 280 / 3 = 93 px right margin per cell. A single
            // column has no gap, so no margin.
            int margin = allWidth - getPaddingLeft() - getPaddingRight() - getColumnCount() * childWidth;

            margin = getColumnCount() < 2 ? 0 : margin / (getColumnCount() - 1);

            layoutParams.setMargins(0, ScreenUtil.dp2px(context, 7), margin, 0);

        } else {

            // With no positive item width, cells get a fixed 15 dp gap to the right and below
            // instead.
            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 15), ScreenUtil.dp2px(context, 15));

        }

        bindItemListeners(uploadView);

        // Hides the last child once the grid holds maxNumber cells plus the add cell; e.g. with
        // maxNumber 3 it is hidden when the fourth child is added.
        if (getChildCount() == maxNumber + minChildCount) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }


        // The upload starts only after the cell is placed and wired, so its result callbacks
        // already reach this grid.
        if (!TextUtils.isEmpty(imgPath)) {
            uploadView.uploadImage(imgPath);
        }

    }

    /**
     * Needs uploadAgainPos set by a cell's onUploadAgain first. The previous path and URL are
     * recorded so onUploadSuccess can find the old URL in picUrls and overwrite it.
     */
    public void replaceItemImage(String imgPath) {

        UploadView uploadView = (UploadView) getChildAt(uploadAgainPos);

        if (!TextUtils.isEmpty(uploadView.getImgPath())) {
            uploadView.setPreviousImgPath(uploadView.getImgPath());
        }

        uploadView.setPreviousImgUrl(uploadView.getImgUrl());

        uploadView.uploadImage(imgPath);

    }

    public void addRemoteItem(String picUrl) {

        // The URL enters picUrls at once, so it counts in the getters and the big-photo list with
        // no upload.
        picUrls.add(picUrl);

        final UploadView uploadView = new UploadView(context);

        uploadView.getRlytPhotoStroke().setBackgroundDrawable(null);

        uploadView.getIvAddPhoto().setImageResource(defaultLoadImage);

        uploadView.setUploadPath(uploadPath);

        uploadView.setEditable(editable, false);

        uploadView.setImgUrl(picUrl);


        int index;

        // A read-only grid has no add cell, so the item is appended at the end instead.
        if (editable) {
            index = getChildCount() - 1;
        } else {
            index = getChildCount();
        }

        if (getChildCount() != 0) {
            uploadViews.add(uploadView);
        }

        addView(uploadView, index, getMyLayoutParams());//getMyLayoutParams是每个子项的宽度和高度的设置

        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) uploadView.getLayoutParams();

        if (childWidth > 0) {

            int allWidth = ScreenUtil.getScreenWidth((Activity) getContext());//屏幕的宽度

            int margin = allWidth - getPaddingLeft() - getPaddingRight() - getColumnCount() * childWidth;

            margin = getColumnCount() < 2 ? 0 : margin / (getColumnCount() - 1);

            layoutParams.setMargins(0, ScreenUtil.dp2px(context, 7), margin, 0);

        } else {

            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(context, 15), ScreenUtil.dp2px(context, 15));

        }

        bindItemListeners(uploadView);

        if (getChildCount() == maxNumber + minChildCount) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        // A suffix is appended only to the URL loaded for display; picUrls and the cell keep the
        // unchanged URL, and the stroke background is set only once the image is ready.
        Glide.with(context).load(picUrl + "@!zf_200")
                                .placeholder(defaultLoadImage)
                                .error(defalutLoadFailImage)
                                .dontAnimate()
                                .into(new SimpleTarget<GlideDrawable>() {

                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                        uploadView.getIvAddPhoto().setImageDrawable(resource);

                                        uploadView.getRlytPhotoStroke().setBackgroundResource(R.drawable.shape_id_card_sample);

                                    }

                                });

        uploadView.getTvUploadTipText().setVisibility(View.GONE);

    }

    public void bindItemListeners(final UploadView uploadView) {

        uploadView.setViewBigPhotoListener(new UploadView.ViewBigPhotoListener() {
            @Override
            public void onViewBigPhoto() {
                // The pager gets the whole picUrls list and the position of this cell's URL in it,
                // which is -1 when the URL is not there.
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_list", picUrls);
                intent.putExtra("image_position", picUrls.indexOf(uploadView.getImgUrl()));
                intent.putExtra("title", bigPhotoTitle);
                context.startActivity(intent);

            }
        });

        uploadView.setIsUploadAgainListener(new UploadView.IsUploadAgainListener() {

            @Override
            public void onUploadAgain() {
                uploadAgainPos = uploadViews.indexOf(uploadView);
            }

            @Override
            public void onFirstUpload() {
                uploadAgainPos = -1;
            }
        });

        uploadView.setGetPhotoListener(new UploadView.GetPhotoListener() {
            @Override
            public void onGetPhoto() {
                if (null != listener) {

                    listener.onAddClick();
                }
            }

            @Override
            public void onGetPhotoByType(int sourcePosition) {
                if (null != listener) {

                    listener.onChoose(sourcePosition);
                }
            }
        });

        uploadView.setDeleteListener(new UploadView.DeleteListener() {
            @Override
            public void onDelete(String imgPath, String imgUrl) {

                // Removes only the first entry equal to the URL; a cell with no URL leaves picUrls
                // unchanged.
                if (!TextUtils.isEmpty(imgUrl)) {
                    for (Iterator<String> iterator = picUrls.iterator(); iterator.hasNext(); ) {
                        String url = iterator.next();
                        if (url.equals(imgUrl)) {

                            iterator.remove();

                            break;
                        }
                    }
                }

                removeView(uploadView);

                uploadViews.remove(uploadView);

                // Shows the last child again, undoing the hide applied when the grid reached
                // maxNumber.
                getChildAt(getChildCount() - 1).setVisibility(VISIBLE);

            }
        });


        uploadView.setUploadListener(new UploadView.UploadListener() {
            @Override
            public void onUploadSuccess(String imgPath, String imgUrl) {

                // picUrls holds only finished uploads, in the order they finished, so a grid index
                // is no list index: a replace overwrites the entry of the cell's previous URL, and a
                // retry (whose failure removed that entry) or any other upload adds one.
                int replacedPos = picUrls.indexOf(uploadView.getPreviousImgUrl());
                if (uploadAgainPos != -1 && replacedPos != -1) {//重传模式
                    picUrls.set(replacedPos, imgUrl);//替换指定位置上的item
                } else {//首次上传模式
                    picUrls.add(imgUrl);//向后面添加
                }
            }

            @Override
            public void onUploadFailed(String imgPath, String imgUrl) {

                // Drops the first entry equal to the URL the cell reports with the failure, so
                // that URL no longer counts among the uploaded pictures.
                if (!TextUtils.isEmpty(imgUrl)) {
                    for (Iterator<String> iterator = picUrls.iterator(); iterator.hasNext(); ) {
                        String url = iterator.next();

                        if (url.equals(imgUrl)) {

                            iterator.remove();

                            break;
                        }

                    }
                }


            }
        });

    }

    public void onPlaceholderClick() {

    }

    public void performUploadClick() {

        // A pending re-upload takes the click; otherwise the last child, the add cell in editable
        // mode, is clicked.
        if (uploadAgainPos != -1) {
            ((UploadView) getChildAt(uploadAgainPos)).performClick();
        } else {
            ((UploadView) getChildAt(getChildCount() - 1)).performClick();
        }

    }

    public void setUploadGridLayoutListener(UploadGridLayoutListener onLickListner) {
        listener = onLickListner;
    }

    /**
     * Joins picUrls in list order, e.g. [a, b, c] gives "a;b;c"; an empty list gives "".
     */
    public String getPicUrlsSemicolon() {
        StringBuilder result = null;
        if (picUrls != null && picUrls.size() > 0) {
            result = new StringBuilder();

            for (int i = 0; i < picUrls.size(); i++) {
                String url = picUrls.get(i);

                result.append(url);

                if (i < picUrls.size() - 1) {
                    result.append(";");
                }
            }
        }
        return result == null ? "" : result.toString();
    }

    /**
     * The same join with commas: [a, b] gives "a,b", and an empty list gives "".
     */
    public String getPicUrlsComma() {
        StringBuilder result = null;
        if (picUrls != null && picUrls.size() > 0) {
            result = new StringBuilder();

            for (int i = 0; i < picUrls.size(); i++) {
                String url = picUrls.get(i);

                result.append(url);

                if (i < picUrls.size() - 1) {
                    result.append(",");
                }
            }
        }
        return result == null ? "" : result.toString();
    }

    /**
     * Builds an array of {"url": ...} objects in picUrls order; an empty list yields "" rather
     * than "[]".
     */
    public String getPicsJson() {

        JSONArray jsonArray = null;

        try {
            if (picUrls != null && picUrls.size() > 0) {


                jsonArray = new JSONArray();

                for (int i = 0; i < picUrls.size(); i++) {

                    JSONObject jsonUrl = new JSONObject();
                    jsonUrl.put("url", picUrls.get(i));

                    jsonArray.put(i, jsonUrl);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray != null ? jsonArray.toString() : "";

    }


    /**
     * The last child is never checked, since in editable mode it is the add cell. Any other cell
     * that is uploading or has failed makes the grid not idle, and a grid with only one child
     * counts as idle.
     */
    public boolean isIdle() {

        boolean result = true;

        if (getChildCount() != minChildCount) {

            for (int i = 0; i < getChildCount() - minChildCount; i++) {

                UploadView uploadView = (UploadView) getChildAt(i);

                if (uploadView.isUploadFail() || uploadView.isUploading()) {
                    result = false;
                    break;
                }

            }

        }
        return result;
    }

    public interface UploadGridLayoutListener {

        public void onAddClick();

        /**
         * Receives the sourcePosition a cell reports through onGetPhotoByType.
         */
        public void onChoose(int num);

    }

}
