/*
 * Shows the user's avatar and uploads a picture file whose path the caller supplies. uploadPicture
 * deletes the previous local file, stores the new path and calls upload. upload displays the
 * picture, writes a compressed copy and posts it as multipart form data through xUtils. The
 * request callbacks drive uploading and uploadFailed, dim the image under a progress bar while
 * sending, and show the status text after a failure. They pass the returned URL, or on failure the
 * local path, to the UploadListener. retryUpload resends the stored path unchanged.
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

import util.BitmapSaver;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.utils.ImageCompressor;
import cn.cyvarex.sdp.view.photoview.PhotoView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户头像
 */

public class EditAvatarView extends RelativeLayout {
    private Context context;
    private RelativeLayout rootLayout;
    private PhotoView avatarView;
    private ProgressBar progressBar;
    private String picPath;
    private String picUrl;
    private TextView statusText;
    private UploadListener uploadListener;
    /**
     * uploading is true from onStarted until onFinished. uploadFailed is set by onError and
     * cleared at the start of each onSuccess, so it reflects the latest reply.
     */
    private boolean uploading = false, uploadFailed = false;

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public interface UploadListener {
        void onUploadSuccess(String picUrl);

        /**
         * Gets the local path, so the caller can offer retryUpload on the same file.
         */
        void onUploadError(String picPath);
    }

    public EditAvatarView(Context mContext) {
        this(mContext, null);
    }

    public EditAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent, so the layout root's own params are ignored and it fills this
        // view.
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.layout_edit_user_avatar, null);
        avatarView = (PhotoView) rootLayout.findViewById(R.id.iv_user_avatar);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_bar);
        statusText = (TextView) rootLayout.findViewById(R.id.tv_text);
        addView(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public PhotoView getPhotoView() {
        return avatarView;
    }

    public boolean isUploading() {
        return uploading;
    }

    public ImageView getIvUserAvatar() {
        return avatarView;
    }

    /**
     * picPath must already be set through uploadPicture; Glide shows the uncompressed file right
     * away, before the request starts.
     */
    public void upload() {
        Glide.with(context).load(new File(picPath)).centerCrop().into(avatarView);
        // Uploads a compressed copy, deleted in onFinished; the source file is kept for a retry
        // until an upload succeeds, a new picture replaces it or the view goes.
        final String compressImg = BitmapSaver.createImagePath();
        ImageCompressor.compressImage(picPath, compressImg);
        RequestParams params = new RequestParams("http://api.example/file/upload/private/user");
        params.setMultipart(true);
        params.addBodyParameter("image", new File(compressImg));
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("version", "1.0.0");
        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");
        Log.e("upload", "upload");
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                uploading = true;
                statusText.setVisibility(View.GONE);
                // The image is dimmed to 0.2 only when the progress bar goes from hidden to shown.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    avatarView.setAlpha(0.2f);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String s) {
                // Reset before parsing, so the finally block below sees only this reply's outcome;
                // a parse failure sets it true again through onError.
                uploadFailed = false;
                try {
                    JSONObject json = new JSONObject(s);
                    // The uploaded URL is the "data" field of a status 100 reply; any other reply,
                    // or one without data, is a failed upload.
                    if (json.getInt("status") != 100) {
                        throw new JSONException(json.optString("errorMsg"));
                    }
                    picUrl = json.getString("data");
                    // The source file is deleted only after a good reply; on failure it stays for
                    // retryUpload.
                    BitmapSaver.deleteFile(picPath);
                    if (uploadListener != null) {
                        uploadListener.onUploadSuccess(picUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures and bad statuses take the same path as network errors: status
                    // text shown, alpha 0.6, listener told.
                    onError(e, false);
                } finally {
                    // After a failed parse, the failure look set by onError is kept, because
                    // uploadFailed is true again.
                    if (!uploadFailed) {
                        statusText.setVisibility(View.GONE);
                        avatarView.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                statusText.setVisibility(View.VISIBLE);
                avatarView.setAlpha(0.6f);
                uploadFailed = true;
                if (uploadListener != null) {
                    Log.e("upload", "onError");
                    uploadListener.onUploadError(picPath);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Deletes the compressed copy made for this request and ends the uploading state;
                // the source file at picPath is not touched here.
                BitmapSaver.deleteFile(compressImg);
                progressBar.setVisibility(View.GONE);
                uploading = false;
            }
        });
    }

    public void retryUpload() {
        upload();
    }

    public void uploadPicture(String picPath) {
        // Deletes the file from the previous call before the new path replaces it.
        BitmapSaver.deleteFile(this.picPath);
        this.picPath = picPath;
        upload();
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Deletes the current local file when the view leaves the window.
        BitmapSaver.deleteFile(picPath);
    }
}
