/*
 * Shows a user's avatar and uploads it, keeping track of whether an upload is running or has
 * failed. uploadAvatar deletes the previous local file, takes the new path and calls startUpload.
 * startUpload shows the photo, writes a compressed copy and posts it as a multipart request
 * through xUtils. The request callbacks drive the view: onStarted marks the upload running and
 * shows progress, and onSuccess reads the response. A status of 100 stores the returned URL; any
 * other status, or an error, shows the tip text and reports the local path. onFinished always
 * deletes the compressed copy and hides the progress bar.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.encrypt.AESEncrypt;
import cn.cyvarex.sdp.https.HttpHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import util.BitmapSaver;
import util.ImageCompressor;

/**
 * 资料编辑中用户头像上传失败的启用重试功能的组件
 */
public class UploadAvatarView extends RelativeLayout {
    private Context context;
    private RelativeLayout rootView;
    private ImageView ivUserAvatar;
    private ProgressBar progressBar;
    private TextView tvTipText;
    private OnUploadListener uploadListener;
    /**
     * The local original photo. It is deleted when uploadAvatar replaces it, after a successful
     * upload, or when the view is detached.
     */
    private String picPath;

    public String getPicUrl() {
        return picUrl;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * Stays null until a response with status 100 sets it to the returned data string.
     */
    private String picUrl;
    private boolean isUploading = false;
    private boolean isFailed = false;

    public boolean isFailed() {
        return isFailed;
    }

    public UploadAvatarView(Context mContext) {
        this(mContext, null);
    }


    public UploadAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with no parent and then added with MATCH_PARENT, so the layout fills this view.
        rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_upload_user_avatar, null);
        ivUserAvatar = (ImageView) rootView.findViewById(R.id.pv_user_avatar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        tvTipText = (TextView) rootView.findViewById(R.id.tv_tip_text);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ImageView getIvUserAvatar() {
        return ivUserAvatar;
    }


    /**
     * picPath must be set first through uploadAvatar. retryUpload reuses it, so that file is kept
     * until an upload succeeds, a new photo replaces it or the view goes.
     */
    public void startUpload() {
        // The local file is shown at once, before the upload finishes, so the user sees the new
        // photo during the request.
        Glide.with(context).load(new File(picPath)).centerCrop().into(ivUserAvatar);
        // Each call makes a new compressed file path, so a retry does not reuse an earlier copy.
        // onFinished deletes the copy.
        final String compressImg = BitmapSaver.createImagePath();
        ImageCompressor.compressImage(picPath, compressImg);

        RequestParams params = new RequestParams("https://api.example/file/upload/public/user");
        params.addBodyParameter("image", new File(compressImg));
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("version", "1.0.0");
        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");
        Log.e("upload","upload");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // The response may come as plain JSON or as an encoded string. Anything else
                    // that is not JSON, once decoded, ends in the catch block below, as a failure.
                    JSONObject jsonObject = HttpHelper.isJson(s) ? new JSONObject(s) : new JSONObject(AESEncrypt.decode(getContext(), s));
                    // getInt and getString throw JSONException when "status" or "data" is missing,
                    // which leads to the failure path in the catch block.
                    int status = jsonObject.getInt("status");
                    String data = jsonObject.getString("data");
                    if (status == 100) {
                        isFailed = false;
                        UploadAvatarView.this.picUrl = data;
                        // Only the local original is removed here; the compressed copy is deleted
                        // in onFinished.
                        BitmapSaver.deleteFile(picPath);
                        if (uploadListener != null) {
                            uploadListener.onUploadSuccess(picUrl);
                        }
                        tvTipText.setVisibility(View.GONE);
                        ivUserAvatar.setAlpha(1.0f);
                    } else {
                        // The failed state sets alpha to 0.6 and shows the tip text, the same as
                        // onError.
                        isFailed = true;
                        tvTipText.setVisibility(View.VISIBLE);
                        ivUserAvatar.setAlpha(0.6f);
                        if (uploadListener != null) {
                            Log.e("upload", "onError");
                            uploadListener.onUploadFailed(picPath);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sends a parse failure through the same handler as a network error, so the UI
                    // and the listener act the same way for both.
                    onError(e, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvTipText.setVisibility(View.VISIBLE);
                ivUserAvatar.setAlpha(0.6f);
                isFailed = true;
                if (uploadListener != null) {
                    Log.e("upload", "onError");
                    uploadListener.onUploadFailed(picPath);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the compressed copy is always
                // removed here.
                BitmapSaver.deleteFile(compressImg);
                // The progress bar is hidden whatever the outcome. The avatar alpha is left at the
                // value chosen by onSuccess or onError.
                progressBar.setVisibility(View.GONE);
                isUploading = false;
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                isUploading = true;
                tvTipText.setVisibility(View.GONE);
                // The progress bar is shown, and the avatar dimmed to 0.2, only if the bar is
                // hidden. The alpha is then set again to 1.0 or 0.6 when the result comes in.
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                    ivUserAvatar.setAlpha(0.2f);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Resends the current picPath. It does not check isUploading, so a call during an upload
     * starts a second request.
     */
    public void retryUpload() {
        startUpload();
    }

    public void uploadAvatar(String storePhotoPath) {
        // The previous photo is deleted before the new path replaces it, so only one local
        // original is kept.
        BitmapSaver.deleteFile(picPath);
        picPath = storePhotoPath;
        startUpload();
    }

    /**
     * 上传文件回调
     */
    public void setUploadListener(OnUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The local photo is removed when the view leaves the window, whether or not its upload
        // succeeded.
        BitmapSaver.deleteFile(picPath);
    }

    /**
     * onUploadSuccess receives the server's data string; onUploadFailed receives the local photo
     * path, which retryUpload will send again.
     */
    public interface OnUploadListener {
        void onUploadSuccess(String picUrl);

        void onUploadFailed(String picPath);
    }
}
