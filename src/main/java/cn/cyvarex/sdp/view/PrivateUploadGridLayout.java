/*
 * Shows a grid of photo cells that the user can add, upload, retry, view full-size and delete, and
 * keeps the results in two parallel lists. In editable mode the grid ends with an add cell. Each
 * new cell, whether uploaded through addUploadView or preloaded by URL through addImageUrl, is
 * inserted just before that last child, and the add cell is hidden once maxNumber photos are
 * shown. bindListeners gives every cell callbacks that write into the shared picUrls, picPaths,
 * uploadViews and uploadAgainPos state. Callers read the results back as joined strings through
 * getPicUrls or getPicUrlsComma.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.common.ImagePagerActivity;
import cn.cyvarex.sdp.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Child order matters: image cells come first in the order they were added, and in editable mode
 * the add cell stays last, so code that reads getChildCount() - 1 means that add cell.
 */
public class PrivateUploadGridLayout extends GridLayout {
    ////////////////////////////
    //Attribute
    private final int columnSpan = 1;                      //默认占了1列
    /**
     * The add cell is hidden when the child count reaches maxNumber + 1. With the default
     * Integer.MAX_VALUE, maxNumber + 1 overflows to Integer.MIN_VALUE, which no child count
     * equals, so the add cell is never hidden.
     */
    private int maxNumber = Integer.MAX_VALUE;             //默认图片最多能添加数量 int 最大值
    private int minCount = 1;                             //最少的照片个数
    private int initialCount = 0;                          //设置的图片个数
    private boolean editable = true;                       //照片是否可编辑   默认可编辑
    private String uploadTipText;                          //添加图片文字提示
    private int itemWidth;                                 //item的宽
    private int itemHeight;                                //item的高
    private int defaultLoadImage;                          //默认加载未成功的图片
    private int defaultLoadFailImage;                      //默认加载失败的图片
    /**
     * -1 means no cell is being retried. Otherwise it is an index into uploadViews, which is also
     * used as a child index because cells enter both in the same order.
     */
    private int uploadAgainPos = -1;                       //需要重新上传的控件的位置
    private String bigPhotoTitle;                          //大图的标题
    private Context context;
    /**
     * Image cells in grid order. The first child ever added, which is the add cell in editable
     * mode, is left out.
     */
    private ArrayList<UploadView> uploadViews = new ArrayList<>();
    /**
     * picUrls and picPaths run parallel, so entry i of both belongs to the same photo. Preloaded
     * photos store their URL in both lists; uploaded ones store the server URL and the local path.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private ArrayList<String> picPaths = new ArrayList<>();
    //////////////////////
    //接口
    public UploadGridLayoutListener listener;
    /////
    //图片上传路径
    private String uploadPath;

    /**
     * Reads the styled attributes, with a default cell size of 200 x 130 px, and in editable mode
     * creates the add cell as the only child.
     */
    public PrivateUploadGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.UploadGridLayout, defStyleAttr, 0);
        maxNumber = typedArray.getInteger(R.styleable.UploadGridLayout_maxNumber, Integer.MAX_VALUE);
        editable = typedArray.getBoolean(R.styleable.UploadGridLayout_editable, true);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.UploadGridLayout_itemWidth, 200);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.UploadGridLayout_itemHeight, 130);
        uploadTipText = typedArray.getString(R.styleable.UploadGridLayout_uploadTip);
        bigPhotoTitle = typedArray.getString(R.styleable.UploadGridLayout_bigPhotoTitle);
        defaultLoadImage = typedArray.getResourceId(R.styleable.UploadGridLayout_loadingImage, R.mipmap.image_download);
        defaultLoadFailImage = typedArray.getResourceId(R.styleable.UploadGridLayout_loadFailImage, R.mipmap.user_image_default);
        typedArray.recycle();
        if (editable) {
            addUploadView(null);
        }

    }

    /**
     * Turning editing off removes the last child, the add cell. Turning it back on does not add
     * one back.
     */
    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
        if (!isEditable) {
            removeView(getChildAt(getChildCount() - 1));
        }
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    /**
     * The text is stored for cells created later, and the add cell is updated only when a child
     * exists and the grid is editable.
     */
    public void setUploadTipText(String uploadTipText) {
        this.uploadTipText = uploadTipText;
        if (getChildCount() > 0) {
            if (editable) {
                ((UploadView) getChildAt(getChildCount() - 1)).setUploadTipText(uploadTipText);
            }
        }
    }

    public void setBigPhotoTitle(String bigPhotoTitle) {
        this.bigPhotoTitle = bigPhotoTitle;
    }

    public void setDefaultLoadImage(int defaultLoadImage) {
        this.defaultLoadImage = defaultLoadImage;
    }

    public void setDefalutLoadFailImage(int defalutLoadFailImage) {
        defaultLoadFailImage = defalutLoadFailImage;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * Index of the cell being retried, or -1.
     */
    public int getUploadAgainPos() {
        return uploadAgainPos;
    }

    public PrivateUploadGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every cell is added with these fixed pixel sizes.
     */
    public ViewGroup.LayoutParams getMyLayoutParams() {
        return new ViewGroup.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    /**
     * 添加一个uploadview，imgPath不为空时上传该图片
     */
    public void addUploadView(String imgPath) {
        final UploadView uploadView = new UploadView(context);
        uploadView.setUploadPath(uploadPath);
        if (!TextUtils.isEmpty(uploadTipText)) {
            uploadView.setUploadTipText(uploadTipText);
        }
        //没有图片时添加+布局
        if (TextUtils.isEmpty(imgPath)) {
            uploadView.setEditable(editable, true);
        } else {
            uploadView.setEditable(editable, false);
        }
        // Inserting at getChildCount() - 1 keeps the add cell last. Example: with two images and
        // the add cell (3 children), the new cell goes to index 2 and the add cell moves to 3. The
        // very first child goes to index 0.
        int currentChildIndex = getChildCount() == 0 ? 0 : getChildCount() - 1;
        // Only the first child, the add cell, stays out of uploadViews.
        if (getChildCount() != 0) {
            uploadViews.add(uploadView);
        }
        addView(uploadView, currentChildIndex, getMyLayoutParams());
        // addView turns the plain params into GridLayout.LayoutParams, which extend
        // MarginLayoutParams, so this cast holds.
        MarginLayoutParams layoutParams = (MarginLayoutParams) uploadView.getLayoutParams();

        if (itemWidth > 0) {
            // Spreads the spare row width over the gaps between columns. Example: screen 1080,
            // padding 0, 3 columns of 300 gives (1080-900)/2 = 90 px right margin. A single column
            // has no gap, so no margin; the cast fails unless the context is an Activity.
            int itemMargin = getColumnCount() < 2 ? 0 : (ScreenUtil.getScreenWidth((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - getColumnCount() * itemWidth - 0) / (getColumnCount() - 1);
            // 7 dp on top and the computed gap on the right. A cell in the last column also gets
            // this right margin.
            layoutParams.setMargins(0, ScreenUtil.dpToPx(context, 7), itemMargin, 0);

        } else {
            //设置item距离
            layoutParams.setMargins(0, 0, ScreenUtil.dpToPx(context, 15), ScreenUtil.dpToPx(context, 15));
        }
        bindListeners(uploadView);

        // Example: with maxNumber 3, the third image makes 4 children, so the add cell is hidden;
        // onDelete shows it again.
        if (getChildCount() == maxNumber + 1) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }
        //传入了图片时上传该图片
        if (!TextUtils.isEmpty(imgPath)) {
            // Listeners are bound first, so the success or failure callbacks of this upload have
            // handlers to reach.
            uploadView.uploadImage(imgPath);
        }
    }

    /**
     * 上传多张图片时，替换图片。
     */
    public void replaceUploadView(String imgPath) {
        // Depends on uploadAgainPos having been set by that cell's onUploadAgain. The previous URL
        // saved here is what onUploadSuccess looks up, so it overwrites the old entry instead of
        // adding a new one.
        UploadView uploadView = (UploadView) getChildAt(uploadAgainPos);
        //上传多张图片时，只保留本地路径的前一个，网络路径的前一个
        if (!TextUtils.isEmpty(uploadView.getImgPath())) {
            uploadView.setPreviousImgPath(uploadView.getImgPath());
        }
        uploadView.setPreviousImgUrl(uploadView.getImgUrl());
        uploadView.uploadImage(imgPath);
    }

    /**
     * 初始化图片数据，批量添加网络路径到此
     */
    public void addImageUrl(String initUrl) {
        // The URL goes into both lists, which keeps picPaths indexes matching picUrls and lets the
        // viewer show the photo.
        picUrls.add(initUrl);
        picPaths.add(initUrl);
        final UploadView uploadView = new UploadView(context);
        // The stroke background is cleared while the image loads and set back in onResourceReady.
        uploadView.getRlytPhotoStroke().setBackgroundDrawable(null);
        uploadView.getIvAddPhoto().setImageResource(defaultLoadImage);
        uploadView.setUploadPath(uploadPath);
        uploadView.setEditable(editable, false);
        uploadView.setImgUrl(initUrl);
        // When editable, the cell goes before the add cell; when read-only, it is appended at the
        // end.
        int childPosition = 0;
        if (editable) {
            childPosition = getChildCount() - 1;
        } else {
            childPosition = getChildCount();
        }
        if (getChildCount() != 0) {
            uploadViews.add(uploadView);
        }
        addView(uploadView, childPosition, getMyLayoutParams());
        MarginLayoutParams layoutParams = (MarginLayoutParams) uploadView.getLayoutParams();
        if (itemWidth > 0) {
            // Same spacing rule as in addUploadView.
            int itemMargin = getColumnCount() < 2 ? 0 : (ScreenUtil.getScreenWidth((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - getColumnCount() * itemWidth - 0) / (getColumnCount() - 1);
            layoutParams.setMargins(0, ScreenUtil.dpToPx(context, 7), itemMargin, 0);
        } else {
            //设置item距离
            layoutParams.setMargins(0, 0, ScreenUtil.dpToPx(context, 15), ScreenUtil.dpToPx(context, 15));
        }
        bindListeners(uploadView);

        if (getChildCount() == maxNumber + 1) {
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }

        //为初始加载的图片设置图片
        Glide.with(context).load(
                initUrl
                        + "&tk=" + BaseApplication.getToken())
                .placeholder(defaultLoadImage).error(defaultLoadFailImage)
                .dontAnimate()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> anim) {
                        uploadView.getIvAddPhoto().setImageDrawable(bitmap);
                        uploadView.getRlytPhotoStroke().setBackgroundResource(R.drawable.shape_id_card_sample);
                    }
                });
        // Preloaded cells show no tip text.
        uploadView.getTvUploadTipText().setVisibility(GONE);
    }

    /**
     * 给每个uploadview绑定监听
     */
    public void bindListeners(final UploadView uploadView) {
        // Each callback captures its own cell, so the handlers can find it in uploadViews and the
        // lists even after other cells are added or removed.
        uploadView.setViewBigPhotoListener(new UploadView.ViewBigPhotoListener() {
            @Override
            public void onViewBigPhoto() {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                // The viewer gets all of picPaths. The position is -1 when neither the cell's URL
                // nor its path is in the list.
                intent.putStringArrayListExtra("image_list", picPaths);
                // Cells added by URL are found in picPaths by that URL, uploaded ones by their local
                // path.
                if (picPaths.contains(uploadView.getImgUrl())) {
                    int currentImagePosition = picPaths.indexOf(uploadView.getImgUrl());
                    intent.putExtra("image_position", currentImagePosition);
                } else {
                    int currentImagePosition = picPaths.indexOf(uploadView.getImgPath());
                    intent.putExtra("image_position", currentImagePosition);
                }
                intent.putExtra("title", bigPhotoTitle);
                context.startActivity(intent);
            }
        });
        uploadView.setIsUploadAgainListener(new UploadView.IsUploadAgainListener() {
            @Override
            public void onUploadAgain() {
                // Records which cell is being retried; replaceUploadView and performUploadClick
                // read this index.
                uploadAgainPos = uploadViews.indexOf(uploadView);
            }

            @Override
            public void onFirstUpload() {
                // Reset to -1 so that onUploadSuccess treats the next result as a new photo.
                uploadAgainPos = -1;
            }
        });
        uploadView.setGetPhotoListener(new UploadView.GetPhotoListener() {
            @Override
            public void onGetPhoto() {
                // Photo requests go to the outer listener if one is set and are dropped otherwise.
                if (listener != null) {
                    listener.onAddPhoto();
                }
            }

            @Override
            public void onGetPhotoByType(int which) {
                if (listener != null) {
                    listener.onChoosePhoto(which);
                }
            }
        });
        uploadView.setDeleteListener(new UploadView.DeleteListener() {
            @Override
            public void onDelete(String imgPath, String imgUrl) {
                // Each removal breaks out of the for-each at once, because going on after a remove
                // would throw ConcurrentModificationException. Only the first equal entry is
                // removed.
                if (!TextUtils.isEmpty(imgPath)) {
                    for (String imgPathStr : picPaths) {
                        if (imgPathStr.equals(imgPath)) {
                            picPaths.remove(imgPathStr);
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Only http URLs, which come from addImageUrl, sit in picPaths. Uploaded cells
                    // have their local path there instead.
                    if (imgUrl.contains("http")) {
                        for (String imgUrlStr : picPaths) {
                            if (imgUrlStr.equals(imgUrl)) {
                                picPaths.remove(imgUrlStr);
                                break;
                            }
                        }
                    }
                    for (String url : picUrls) {
                        if (url.equals(imgUrl)) {
                            picUrls.remove(imgUrl);
                            break;
                        }
                    }
                }
                // Once the view is gone, the last child is shown again, which brings back an add
                // cell that was hidden at maxNumber.
                removeView(uploadView);
                uploadViews.remove(uploadView);
                getChildAt(getChildCount() - 1).setVisibility(VISIBLE);
            }
        });
        uploadView.setUploadListener(new UploadView.UploadListener() {
            @Override
            public void onUploadSuccess(String imgPath, String imgUrl) {
                // The lists hold only finished uploads, in the order they finished, so a grid
                // index is no list index: a replace overwrites the entry of the cell's previous
                // URL, and a retry (whose failure removed that entry) or any other upload adds one.
                int replacedPos = picUrls.indexOf(uploadView.getPreviousImgUrl());
                if (uploadAgainPos != -1 && replacedPos != -1) {
                    picUrls.set(replacedPos, imgUrl);
                    picPaths.set(replacedPos, imgPath);
                } else {
                    picUrls.add(imgUrl);
                    picPaths.add(imgPath);
                }
            }

            @Override
            public void onUploadFailed(String imgPath, String imgUrl) {
                // Drops the failed photo from both lists, so that a retry is added afresh in
                // onUploadSuccess.
                if (!TextUtils.isEmpty(imgPath)) {
                    for (String imgPathStr : picPaths) {
                        if (imgPathStr.equals(imgPath)) {
                            picPaths.remove(imgPathStr);
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    for (String url : picUrls) {
                        if (url.equals(imgUrl)) {
                            // picPaths runs parallel to picUrls, so the entry's path goes too.
                            picPaths.remove(picUrls.indexOf(url));
                            picUrls.remove(imgUrl);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 模拟点击上传
     */
    public void performUploadClick() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. After 300 ms it clicks the retried cell if uploadAgainPos is set, and
        // otherwise the last child, the add cell.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uploadAgainPos != -1) {
                    getChildAt(uploadAgainPos).performClick();
                } else {
                    getChildAt(getChildCount() - 1).performClick();
                }
            }
        }, 300);
    }

    /**
     * 图片点击接口
     */
    public interface UploadGridLayoutListener {
        public void onAddPhoto();

        public void onChoosePhoto(int which);
    }

    public void setUploadGridLayoutListener(UploadGridLayoutListener uploadGridLayoutListener) {
        this.listener = uploadGridLayoutListener;
    }

    /**
     * Joins picUrls with ';' and cuts each http URL down to the text after "fileName=", which is 9
     * characters long. Example: "http...fileName=a.jpg" and "b.jpg" give "a.jpg;b.jpg". An empty
     * list gives "".
     */
    public String getPicUrls() {
        StringBuilder picUrlsStr = null;
        if (picUrls != null && picUrls.size() > 0) {
            picUrlsStr = new StringBuilder();
            for (int i = 0; i < picUrls.size(); i++) {
                if (picUrls.get(i).contains("http")) {
                    int indexStart = picUrls.get(i).indexOf("fileName=");
                    picUrlsStr.append(picUrls.get(i).substring(indexStart + 9));
                } else {
                    picUrlsStr.append(picUrls.get(i));
                }
                if (i < picUrls.size() - 1) {
                    picUrlsStr.append(";");
                }
            }
        }
        return picUrlsStr == null ? "" : picUrlsStr.toString();
    }

    /**
     * 例外  当只有一个加号的时候。。。跳出循环
     */
    public boolean isAllUploadDone() {
        // A single child is the add cell alone, so there is nothing to wait for.
        if (getChildCount() == 1) {
            return true;
        }
        // The last child, the add cell, is skipped. Any cell that is still uploading or has failed
        // makes the result false.
        for (int i = 0; i < getChildCount() - 1; i++) {
            UploadView uploadView = (UploadView) getChildAt(i);
            if (uploadView.isUploadFail() || uploadView.isUploading()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用逗号拼接返回
     */
    public String getPicUrlsComma() {
        // Same join as getPicUrls, but with ',' and the full entries, without the fileName cut.
        StringBuilder picUrlsStr = null;
        if (picUrls != null && picUrls.size() > 0) {
            picUrlsStr = new StringBuilder();
            for (int i = 0; i < picUrls.size(); i++) {
                picUrlsStr.append(picUrls.get(i));
                if (i < picUrls.size() - 1) {
                    picUrlsStr.append(",");
                }
            }
        }
        return picUrlsStr == null ? "" : picUrlsStr.toString();
    }
}
