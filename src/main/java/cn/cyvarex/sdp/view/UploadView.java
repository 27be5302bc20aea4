/*
 * Presents one photo slot that picks, previews and uploads a single image. A tap is routed by
 * state. A read-only slot asks the host to enlarge the photo, while an editable one checks
 * permissions and then shows a progress toast, a retry sheet, a view sheet or an add sheet. The
 * host supplies the picked photo through uploadImage, and upload compresses it, posts it as
 * multipart to uploadPath on a pool thread, and reads status and data from the reply. The
 * uploading and uploadFail flags and imgUrl carry state between the tap handler and the HTTP
 * callbacks, which update the UI through the hosting Activity.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.BitmapSaver;
import util.ImageCompressor;
import permission.PermissionUtil;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.encrypt.AESEncrypt;
import cn.cyvarex.sdp.https.HttpHelper;
import cn.cyvarex.sdp.utils.TaskExecutor;
import cn.cyvarex.sdp.utils.ToastUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadView extends RelativeLayout {

    /**
     * Type codes handed to GetPhotoListener.onGetPhotoByType by the action sheets. TYPE_GALLERY is
     * used only by the add sheet, and TYPE_CAMERA by the retry and view sheets.
     */
    public static int TYPE_CAMERA = 1;
    public static int TYPE_GALLERY = 2;

    private UploadListener uploadListener;
    private ViewBigPhotoListener viewBigPhotoListener;
    private DeleteListener deleteListener;
    private GetPhotoListener getPhotoListener;
    /**
     * Tells the host whether a pick started from a sheet is a first upload or a replacement. It is
     * public, so it can be assigned directly as well as through its setter.
     */
    public IsUploadAgainListener isUploadAgainListener;

    /**
     * uploading is true from the request's onStarted until onFinished. uploadFail holds the
     * outcome of the last reply and sends the next editable tap to the retry sheet.
     */
    private boolean uploading = false;
    private boolean uploadFail = false;

    /**
     * Target URL of the multipart POST; it stays empty until setUploadPath is called, so set it
     * before any upload starts.
     */
    private String uploadPath = "";
    /**
     * imgPath is the local file to send; imgUrl becomes the server's data string after a
     * status-100 reply, and a non-empty imgUrl makes a tap open the view sheet instead of the add
     * sheet.
     */
    private String imgPath;
    private String imgUrl;
    private long imgUrlId;
    /**
     * Kept only for callers through the getters and setters; nothing in this class reads the
     * previous path, previous URL or URL id.
     */
    private String previousImgPath;
    private String previousImgUrl;

    /**
     * Codes compared in checkPermissionForType; the tap handler always passes typeFirst.
     */
    private int typeFirst = 0;
    private int typeSecond = 1;

    private final int maxCount = 1;
    /**
     * Set by upload to whether the attempt before it had failed, so isRetryable reports true once
     * a failed upload is sent again.
     */
    private boolean retryable = false;
    /**
     * When false, a tap does nothing but ask the host to show the large photo.
     */
    private boolean editable = true;
    private Context context;
    private RelativeLayout rootContainer;
    private RelativeLayout rlytPhotoStroke;
    private ImageView ivAddPhoto;
    private ImageView ivDelete;
    private ProgressBar progressBar;
    private TextView tvUploadTipText;
    private TextView tvUploadFailText;

    private String remark;

    public RelativeLayout getRlytPhotoStroke() {
        return rlytPhotoStroke;
    }

    public void setUploadTipText(String uploadTipText) {
        tvUploadTipText.setText(uploadTipText);
    }

    /**
     * Turning editing on shows the delete icon only when isLastOne is false, and for the last slot
     * it leaves the icon's visibility unchanged. Turning editing off uses INVISIBLE, so the icon
     * still takes up its space.
     */
    public void setEditable(boolean editable, boolean isLastOne) {
        this.editable = editable;
        if (editable) {
            if (!isLastOne) ivDelete.setVisibility(VISIBLE);
        } else {
            ivDelete.setVisibility(INVISIBLE);
        }
    }

    public boolean isRetryable() {
        return retryable;
    }

    /**
     * A non-empty URL set here makes the next editable tap open the view sheet, as if an upload
     * had succeeded.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlId(long imgUrlId) {
        this.imgUrlId = imgUrlId;
    }

    public long getImgUrlId() {
        return imgUrlId;
    }

    public void setPreviousImgPath(String previousImgPath) {
        this.previousImgPath = previousImgPath;
    }

    public String getPreviousImgPath() {
        return previousImgPath;
    }

    public void setPreviousImgUrl(String previousImgUrl) {
        this.previousImgUrl = previousImgUrl;
    }

    public String getPreviousImgUrl() {
        return previousImgUrl;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    /**
     * Setting true sends the next editable tap to the retry sheet and makes the next upload set
     * retryable to true.
     */
    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isUploading() {
        return uploading;
    }

    public UploadView(Context mContext) {
        this(mContext, null);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflated without a parent, so the layout root's own layout_ attributes are not applied;
        // addView below attaches it at wrap-content size instead.
        rootContainer = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_upload_view, null);
        rlytPhotoStroke = (RelativeLayout) rootContainer.findViewById(R.id.rlyt_photo_stroke);
        ivAddPhoto = (ImageView) rootContainer.findViewById(R.id.iv_add_photo);
        ivDelete = (ImageView) rootContainer.findViewById(R.id.iv_delete);
        progressBar = (ProgressBar) rootContainer.findViewById(R.id.progress_bar);
        tvUploadTipText = (TextView) rootContainer.findViewById(R.id.tv_upload_tip_text);
        tvUploadFailText = (TextView) rootContainer.findViewById(R.id.tv_upload_fail_text);

        // Delete only reports the current path and URL to the listener; this view keeps its own
        // state until the host changes it.
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) deleteListener.onDelete(imgPath, imgUrl);
            }
        });

        addView(rootContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initClickListener();
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public TextView getTvUploadTipText() {
        return tvUploadTipText;
    }

    public ImageView getBtnDelete() {
        return ivDelete;
    }

    private void initClickListener() {

        Log.d("time", "after" + System.currentTimeMillis());

        // Read-only mode skips the permission checks. A missing permission starts a request and
        // drops this tap, so the user must tap again after granting before any sheet appears.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!editable) {
                    if (null != viewBigPhotoListener) viewBigPhotoListener.onViewBigPhoto();
                    return;
                }
                if (!checkPermissionForType(typeFirst)) return;
                if (!checkStoragePermission()) {
                    return;
                }

                // Priority order: an upload in flight only shows a toast, a failed one opens the
                // retry sheet, a stored URL opens the view sheet, and only an empty slot opens the
                // add sheet.
                if (uploading) {
                    ToastUtils.getInstance().showToast("图片正在上传...");
                } else if (uploadFail) {
                    showRetryDialog();
                } else {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        showViewPhotoDialog();
                    } else {
                        showAddPhotoDialog();
                    }
                }
            }
        });
    }

    public void showAddPhotoDialog() {
        ActionSheetDialog.show(context, "",
                new String[]{"", ""},
                new ActionSheetDialog.ActionSheetListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onItemClick(String sheetName, int position) {
                        // Item 0 asks the host for a photo in its default way and item 1 asks with
                        // TYPE_GALLERY; both then report a first upload. The chosen file only gets
                        // sent if the host passes it back through uploadImage.
                        if (position == 0) {
                            if (null != getPhotoListener) getPhotoListener.onGetPhoto();
                            if (null != isUploadAgainListener) isUploadAgainListener.onFirstUpload();
                        } else if (position == 1) {
                            if (null != getPhotoListener) getPhotoListener.onGetPhotoByType(TYPE_GALLERY);
                            if (null != isUploadAgainListener) isUploadAgainListener.onFirstUpload();
                        }

                    }
                });
    }

    public void showRetryDialog() {
        ActionSheetDialog.show(context, "", new String[]{"", "", ""}, new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onItemClick(String sheetName, int position) {
                // Item 0 resends the current imgPath. Items 1 and 2 ask for a new photo, item 2
                // with TYPE_CAMERA, and report a replacement. Cancel does nothing.
                if (position == 0) {
                    retryUpload();
                } else if (position == 1) {
                    if (null != getPhotoListener) getPhotoListener.onGetPhoto();
                    if (null != isUploadAgainListener) isUploadAgainListener.onUploadAgain();
                } else if (position == 2) {
                    if (null != getPhotoListener) getPhotoListener.onGetPhotoByType(TYPE_CAMERA);
                    if (null != isUploadAgainListener) isUploadAgainListener.onUploadAgain();
                }

            }
        });
    }

    public void showViewPhotoDialog() {
        ActionSheetDialog.show(context, "", new String[]{"", "", ""}, new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onItemClick(String sheetName, int position) {
                // Item 0 asks the host to enlarge the uploaded photo; items 1 and 2 replace it
                // exactly as the retry sheet does.
                if (position == 0) {
                    if (null != viewBigPhotoListener) viewBigPhotoListener.onViewBigPhoto();
                } else if (position == 1) {
                    if (null != getPhotoListener) getPhotoListener.onGetPhoto();
                    if (null != isUploadAgainListener) isUploadAgainListener.onUploadAgain();
                } else if (position == 2) {
                    if (null != getPhotoListener) getPhotoListener.onGetPhotoByType(TYPE_CAMERA);
                    if (null != isUploadAgainListener) isUploadAgainListener.onUploadAgain();
                }

            }
        });
    }

    /**
     * Starts a permission request with code 1 and returns false when the listed permissions are
     * missing, so the caller stops and waits. requestCode only chooses the label, and a value
     * matching neither field keeps the default.
     */
    public boolean checkPermissionForType(int requestCode) {
        boolean result = true;
        String type = "";
        if (requestCode == typeFirst) {
            type = "";
        } else if (requestCode == typeSecond) {
            type = "";
        }

        String[] permissions = {""};
        if (!PermissionUtil.hasPermissions(context, permissions)) {
            PermissionUtil.requestPermissions(context, type + "", 1, permissions);
            result = false;
        }

        return result;

    }

    /**
     * Same pattern as checkPermissionForType with a fixed label: a false result means a request
     * was just started.
     */
    public boolean checkStoragePermission() {
        boolean result = true;
        String[] permissions = {""};
        if (!PermissionUtil.hasPermissions(context, permissions)) {
            PermissionUtil.requestPermissions(context, "", 1, permissions);
            result = false;
        }
        return result;
    }


    public ImageView getIvAddPhoto() {
        return ivAddPhoto;
    }

    public RelativeLayout getRootContainer() {
        return rootContainer;
    }

    /**
     * Resends the current imgPath while uploadFail is still true, so upload marks the view
     * retryable.
     */
    public void retryUpload() {
        upload();
    }

    /**
     * Both callbacks receive the local path and imgUrl. On failure imgUrl is whatever it held
     * before, which may be null for a slot never uploaded.
     */
    public interface UploadListener {
        void onUploadSuccess(String imgPath, String imgUrl);

        void onUploadFailed(String imgPath, String imgUrl);
    }

    public interface ViewBigPhotoListener {
        void onViewBigPhoto();
    }

    public interface GetPhotoListener {

        void onGetPhoto();


        void onGetPhotoByType(int requestCode);
    }

    public String getImgPath() {
        return imgPath;
    }

    public void upload() {
        // Captures the previous outcome before the new reply overwrites uploadFail. After a failed
        // reply uploadFail is true, so the following upload sets retryable to true.
        if (uploadFail) {
            retryable = true;
        } else {
            retryable = false;
        }

        Glide
                .with(context)
                .load(imgPath)
                .centerCrop()
                .into(ivAddPhoto);
        // Compression runs on the calling thread before the request is built, so the file exists
        // when the multipart body is sent. onFinished deletes this copy.
        final String compressImg = BitmapSaver.newCompressPath();
        ImageCompressor.compressImage(imgPath, compressImg);

        final RequestParams params = new RequestParams(uploadPath);
        params.setMultipart(true);
        params.addBodyParameter("image", new File(compressImg));
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("version", "1.0.0");

        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");

        // Clears the container background; no later step in this class restores it.
        rootContainer.setBackground(null);

        TaskExecutor
                .getInstance()
                .getDefaultPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {

                        // The library calls onStarted, then onSuccess or onError, then onFinished,
                        // and the flags below follow that order. Every UI change is posted through
                        // the context cast to Activity, so this view has to be created with an
                        // Activity context.
                        x.http().post(params, new Callback.ProgressCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonObject;
                                    // A plain JSON body is parsed directly. Any other body goes
                                    // through AESEncrypt.decode first, so a body that decodes to
                                    // non-JSON ends in the catch below.
                                    if (HttpHelper.isJson(result)) {
                                        jsonObject = new JSONObject(result);
                                    } else {
                                        jsonObject = new JSONObject(AESEncrypt.decode(getContext(), result));
                                    }
                                    int status = jsonObject.getInt("status");
                                    String data = jsonObject.getString("data");
                                    Log.e("upload", data);
                                    // Status 100 is the only success. imgUrl is set to data before
                                    // the listener runs, so the listener sees the new URL. The
                                    // listener is called directly on the callback thread, not
                                    // posted to the UI thread. Any other status keeps the old
                                    // imgUrl.
                                    if (status == 100) {
                                        uploadFail = false;
                                        imgUrl = data;
                                        if (uploadListener != null)
                                            uploadListener.onUploadSuccess(imgPath, imgUrl);
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Full opacity marks success; the failure paths dim
                                                // the image to 0.6, and onStarted dims it to 0.2.
                                                ivAddPhoto.setAlpha(1f);
                                                tvUploadFailText.setVisibility(View.GONE);
                                                tvUploadTipText.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        uploadFail = true;
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvUploadFailText.setVisibility(VISIBLE);
                                                tvUploadTipText.setVisibility(View.GONE);
                                                ivAddPhoto.setAlpha(0.6f);
                                            }
                                        });
                                        if (uploadListener != null)
                                            uploadListener.onUploadFailed(imgPath, imgUrl);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply without status or data is a failed upload.
                                    onError(e, false);
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("upload", "onError");
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvUploadFailText.setVisibility(VISIBLE);
                                        tvUploadTipText.setVisibility(View.GONE);
                                        ivAddPhoto.setAlpha(0.6f);

                                    }
                                });
                                uploadFail = true;
                                if (uploadListener != null)
                                    uploadListener.onUploadFailed(imgPath, imgUrl);
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {
                                BitmapSaver.deleteFile(compressImg);

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ivDelete.setVisibility(View.VISIBLE);
                                    }
                                });
                                uploading = false;
                            }

                            @Override
                            public void onWaiting() {

                            }

                            @Override
                            public void onStarted() {
                                // Sets uploading before the UI post, so a tap arriving in between
                                // already gets the toast. Delete stays hidden while sending, and
                                // the spinner is shown only if it was gone.
                                uploading = true;
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvUploadTipText.setVisibility(View.GONE);
                                        tvUploadFailText.setVisibility(View.GONE);
                                        ivDelete.setVisibility(View.GONE);
                                        ivAddPhoto.setAlpha(0.2f);
                                        if (progressBar.getVisibility() == View.GONE) {
                                            progressBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {

                            }
                        });
                    }
                });
    }

    /**
     * Entry point for a picked photo: stores the path and starts sending at once, with the current
     * uploadFail deciding retryable.
     */
    public void uploadImage(String imgPath) {
        this.imgPath = imgPath;
        upload();
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setGetPhotoListener(GetPhotoListener getPhotoListener) {
        this.getPhotoListener = getPhotoListener;
    }

    public void setIsUploadAgainListener(IsUploadAgainListener isUploadAgainListener) {
        this.isUploadAgainListener = isUploadAgainListener;
    }

    public void setViewBigPhotoListener(ViewBigPhotoListener viewBigPhotoListener) {
        this.viewBigPhotoListener = viewBigPhotoListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * onFirstUpload comes from the add sheet, and onUploadAgain from the retry and view sheets.
     * Each fires right after the matching GetPhotoListener request.
     */
    public interface IsUploadAgainListener {
        void onUploadAgain();

        void onFirstUpload();
    }

    public interface DeleteListener {
        void onDelete(String imgPath, String imgUrl);
    }
}
