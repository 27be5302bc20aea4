/*
 * Shows one certificate photo slot and uploads a picked image to a server URL. startUpload stores
 * the local path and calls uploadPic, which shows the local file with Glide, compresses it to a
 * separate path and posts that compressed file as a multipart form through xUtils. The xUtils
 * callbacks drive the view's state. onStarted sets the loading flag and shows the progress bar.
 * onSuccess or onError set the success or retry tip and tell the UploadListener. onFinished
 * deletes the compressed file and clears the flag.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.BitmapSaver;
import util.ImageCompressor;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.encrypt.AESEncrypt;
import cn.cyvarex.sdp.https.HttpHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadCertView extends RelativeLayout {


    private ImageView ivPhoto;
    private ProgressBar progressBar;
    private TextView tvTipText;


    private Context context;
    private RelativeLayout contentView;

    private String picPath;
    private String picUrl;
    /**
     * True from the request's onStarted until its onFinished; read through isLoading.
     */
    private boolean loading = false;

    private RelativeLayout placeholderLayout;

    private UploadListener uploadListener;

    private String uploadSuccessTipText;

    public UploadCertView(Context mContext) {
        this(mContext, null);
    }


    public UploadCertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UploadCertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflated with a null parent, so the root's XML layout params are dropped; the root is
        // then added with WRAP_CONTENT in both directions.
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_upload_cert_view, null);
        ivPhoto = (ImageView) contentView.findViewById(R.id.iv_photo);//设置图片
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);//上传时的滚动条设置
        tvTipText = (TextView) contentView.findViewById(R.id.tv_tip_text);

        // defStyleAttr is passed as the default style attribute, so a theme style can supply
        // certUploadTip when the XML does not.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadCertView, defStyleAttr, 0);

        // The initial click-to-upload hint; an empty or missing value keeps the layout's own text.
        String clickToUploadTipText = a.getString(R.styleable.UploadCertView_certUploadTip);
        if (!TextUtils.isEmpty(clickToUploadTipText)) {
            tvTipText.setText(clickToUploadTipText);
        }

        a.recycle();

        addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }

    public TextView getTvTipText() {
        return tvTipText;
    }

    public void setUploadTipPhoto(int resid) {
        ivPhoto.setImageResource(resid);
    }

    public void setClickUploadTipText(String tipText) {
        tvTipText.setText(tipText);
    }

    /**
     * Stored, not shown: the text is applied only when a reply with status 100 arrives, so it must
     * be set before the upload finishes.
     */
    public void setUploadSuccessTipText(String tipText) {
        uploadSuccessTipText = tipText;
    }

    public void setLoadSuccessTipText(String tipText) {
        tvTipText.setText(tipText);
        tvTipText.setTextColor(ContextCompat.getColor(context, android.R.color.white));//白色
    }

    /**
     * 设置上传中的类型
     */
    public void setLoading(int resid) {
        // Leaves the loading flag and the progress bar as they are; only the image and the tip
        // change.
        ivPhoto.setImageResource(resid);

        tvTipText.setText("");//置空
    }


    /**
     * 上传图片
     */
    private void uploadPic(String uploadHttpUrl) {

        // The local original is shown at once, before compression, so the slot shows the picked
        // image for the whole request.
        Glide.with(context).load(picPath).dontAnimate().centerCrop().into(ivPhoto);//异步加载图像

        String dir = BitmapSaver.getCompressImagePath();

        // Compression reads picPath and writes to dir; the compressed file at dir, not the
        // original, is what gets sent.
        ImageCompressor.compressImage(picPath, dir);//压缩

        RequestParams params = new RequestParams(uploadHttpUrl);//网络参数

        params.setMultipart(true);
        params.addBodyParameter("image", new File(dir));
        params.addBodyParameter("device", "Android");
        params.addBodyParameter("version", "1.0.0");

        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");

        Log.e("upload", "upload");

        final String finalDir = dir;
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onSuccess", result);
                try {
                    JSONObject jsonObject = null;

                    // A reply that is not plain JSON is treated as AES-encrypted text and
                    // decrypted with the view's context before parsing.
                    if (HttpHelper.isJson(result)) {
                        jsonObject = new JSONObject(result);
                    } else {
                        jsonObject = new JSONObject(AESEncrypt.decode(getContext(), result));
                    }

                    // Both keys are read before the status check, so a reply missing either key
                    // goes to onError even when its status is not 100.
                    int status = jsonObject.getInt("status");
                    String data = jsonObject.getString("data");

                    // 100 is the only status handled as success. picUrl keeps its earlier value on
                    // any other status, so after a failed retry getPicUrl still returns the last
                    // successful URL.
                    if (status == 100) {
                        picUrl = data;
                        if (null != uploadListener) {
                            uploadListener.onUploadSuccess(picUrl);
                        }
                        tvTipText.setVisibility(View.VISIBLE);
                        tvTipText.setTextColor(ContextCompat.getColor(context, android.R.color.white));//白色
                        tvTipText.setText(uploadSuccessTipText);
                        ivPhoto.setAlpha(1f);
                    } else {
                        tvTipText.setVisibility(View.VISIBLE);
                        contentView.setBackgroundDrawable(null);
                        tvTipText.setText("上传失败,\n请点击重新上传");
                        tvTipText.setTextColor(ContextCompat.getColor(context, android.R.color.white));//白色
                        tvTipText.setShadowLayer(1, 1, 1, ContextCompat.getColor(context, R.color.color_aa000000));
                        ivPhoto.setAlpha(0.6f);
                        if (null != uploadListener) {
                            Log.e("upload", "onError");
                            // The listener gets the local path, since a failed upload has no URL.
                            uploadListener.onUploadError(picPath);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without status or data is a failed upload.
                    onError(e, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tvTipText.setVisibility(View.VISIBLE);
                contentView.setBackgroundDrawable(null);
                tvTipText.setText("上传失败,\n请点击重新上传");
                tvTipText.setTextColor(ContextCompat.getColor(context, android.R.color.white));//白色
                tvTipText.setShadowLayer(1, 1, 1, ContextCompat.getColor(context, R.color.color_aa000000));
                ivPhoto.setAlpha(0.6f);
                if (null != uploadListener) {
                    Log.e("upload", "onError");
                    uploadListener.onUploadError(picPath);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs however the request ends, so the compressed file is removed after success,
                // error or cancel.
                BitmapSaver.deleteFile(finalDir);

                progressBar.setVisibility(INVISIBLE);

                loading = false;
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                loading = true;

                tvTipText.setVisibility(View.GONE);

                // The bar is shown and the photo dimmed to 0.2 only when the bar is INVISIBLE, the
                // state onFinished leaves it in; a bar that is VISIBLE or GONE is left unchanged.
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    ivPhoto.setAlpha(0.2f);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * picPath must be set before uploadPic, which reads the field for display, compression and
     * error reports; nothing here stops a second call while isLoading() is true.
     */
    public void startUpload(String picPath, String uploadHttpUrl) {
        this.picPath = picPath;
        uploadPic(uploadHttpUrl);
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Null until the first reply with status 100.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public interface UploadListener {

        public void onUploadSuccess(String picUrl);

        public void onUploadError(String picPath);

    }

}
