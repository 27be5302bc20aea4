/*
 * Lets the signed-in user replace their avatar: it shows the current head image, offers camera or
 * gallery from the title bar's right button, sends the chosen picture through a square crop, and
 * hands the cropped file to EditAvatarView for upload. When that view reports a successful upload
 * with the image URL, uploadAvatar writes it to the profile through BrokerApi, stores the returned
 * user and posts a refresh event. The steps must run in order: takePhoto or pickFromGallery, then
 * onActivityResult starts cropImage, and the crop result starts the upload. picPath and
 * takePhotoUri carry state across those outside screens and are saved and restored with the
 * instance state.
 */
package cn.cyvarex.sdp.activity.common;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import util.BitmapSaver;

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.base.BasePermissionActivity;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.utils.photo.PhotoIntentUtil;
import cn.cyvarex.sdp.utils.photo.PhotoPathUtil;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.EditAvatarView;

import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class EditUserAvatarActivity extends BasePermissionActivity {

    /**
     * Both views are assigned from these ids by EditUserAvatarActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_avatar_view)
    EditAvatarView mEditAvatarView;

    /** 从相册选择 */
    private final int pickPhotoRequestCode = 2;

    /** 裁剪照片RequestCode */
    private final int cropRequestCode = 3;

    /** 剪切后的图片路径 */
    private String picPath;

    /** 当前用户头像地址 */
    private String headImageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_avatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the activity is recreated while the camera or crop screen is in front, these two
        // values are read back so the returning result still finds the pending file path and
        // camera URI; onRestoreInstanceState reads the same keys from the same bundle, so both
        // give identical values.
        super.onCreate(savedInstanceState);
        // 恢复状态
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("mPicPath");
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("mPicPath");
        takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the two keys that onCreate and onRestoreInstanceState read back.
        outState.putString("mPicPath", picPath);
        outState.putParcelable("takePhotoUri", takePhotoUri);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The head image is loaded only when a user is signed in and has a non-empty image URL;
        // otherwise nothing is requested and the progress bar stays hidden.
        if (BaseApplication.getCurrentUser() != null && !TextUtils.isEmpty(BaseApplication.getCurrentUser().getHeadImage())) {
            headImageUrl = BaseApplication.getCurrentUser().getHeadImage();
            // The progress bar is shown before the request and hidden in both listener callbacks,
            // so it disappears whether the load succeeds or fails.
            mEditAvatarView.getProgressBar().setVisibility(View.VISIBLE);
            // Disk caching is off, so each visit fetches the image again instead of reusing a
            // stored copy that could show an older avatar.
            Glide.with(this).load(headImageUrl).placeholder(R.mipmap.user_image_default).error(R.mipmap.user_image_default).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    mEditAvatarView.getProgressBar().setVisibility(View.GONE);
                    // Returning false lets Glide go on as usual, drawing the error image here and
                    // the loaded drawable in onResourceReady.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mEditAvatarView.getProgressBar().setVisibility(View.GONE);
                    return false;
                }
            }).into(mEditAvatarView.getPhotoView());
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the camera permission check fails the click stops here; onPermissionsGranted
                // clicks this button again, so the flow resumes once permission is granted.
                if(!checkPermission(PermissionAbstractActivity.CAMERA_PERMISSIONS))
                    return;

                if(!checkNetwork())
                    return;

                // A new pick is refused while EditAvatarView reports an upload in progress.
                if (mEditAvatarView.isUploading()) {
                    ToastUtils.getInstance().showToast("图片正在上传...");
                } else {
                    ActionSheetDialog.show(EditUserAvatarActivity.this, "", new String[]{"拍照", "相册"}, new ActionSheetDialog.ActionSheetListener() {
                        @Override
                        public void onItemClick(String result, int position) {
                            // Positions follow the option array: 0 is the camera, 1 the gallery.
                            if (position == 0) {
                                takePhoto();
                            } else if (position == 1) {
                                pickFromGallery();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });

        mEditAvatarView.setUploadListener(new EditAvatarView.UploadListener() {

            @Override
            public void onUploadSuccess(String imgUrl) {
                // The view uploads the file itself and passes back the resulting URL; the profile
                // is changed only at this point, so a failed upload leaves it as it was.
                uploadAvatar(imgUrl);
            }

            @Override
            public void onUploadError(String imgPath) {

            }
        });


        mEditAvatarView.getPhotoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo retries a failed upload; while uploading it only shows a
                // toast, and in any other state the tap does nothing.
                if (mEditAvatarView.isUploading()) {
                    ToastUtils.getInstance().showToast("图片正在上传...");

                } else if (mEditAvatarView.isUploadFailed()) {    // 上传失败 再重试
                    mEditAvatarView.retryUpload();
                }
            }
        });
    }

    private void uploadAvatar(String headPicUrl) {
        // Sends the new image URL with an empty first argument. On success the response JSON is
        // parsed as a User; the same raw string is saved through AppConfig so the stored copy
        // matches the in-memory user, and the posted UserInfoRefreshEvent tells subscribers to
        // redraw. A response that parses to null changes nothing.
        BrokerApi.editProfile("", headPicUrl, new ResultCallback() {
            @Override
            public void onSuccess(String response) {

                //更新用户信息
                Gson gson = new Gson();
                User mUser = gson.fromJson(response, User.class);
                if (mUser != null) {
                    BaseApplication.setCurrentUser(mUser);
                    AppConfig.saveUser(response);
                    EventBus.getDefault().post(new ConstantValues.UserInfoRefreshEvent());

                }
            }
        });
    }

    /**
     * 从相册选择
     */
    private void pickFromGallery() {
        startActivityForResult(PhotoIntentUtil.createPickIntent(), pickPhotoRequestCode);
    }

    /** 拍照获取图片的 uri */
    private Uri takePhotoUri;
    /** 拍照 RequestCode */
    private final int takePhotoRequestCode = 1;

    /**
     * 拍照
     */
    private void takePhoto() {
        String savePath = BitmapSaver.getSavePath();
        // The URI is kept in a field because onActivityResult reads the photo from it rather than
        // from the returned intent.
        takePhotoUri = Uri.fromFile(new File(savePath));
        startActivityForResult(PhotoIntentUtil.createCaptureIntent(takePhotoUri), takePhotoRequestCode);
    }

    /**
     * 裁剪图片
     * @param uri Uri
     */
    private void cropImage(Uri uri) { // 截图

        // Asks the system crop action for a region of the given image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX and aspectY of 1 each fix the crop box to a square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // The crop is written as JPEG to a fresh path kept in picPath rather than returned in the
        // intent ("return-data" is false), so the cropRequestCode branch of onActivityResult
        // uploads from picPath.
        picPath = BitmapSaver.getSavePath();
        intent.putExtra("output", Uri.fromFile(new File(picPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, cropRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop screen ends the flow with no change; the next
        // attempt overwrites picPath and takePhotoUri.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case takePhotoRequestCode:
                try {
                    // Both the camera and gallery branches turn their URI into a file path with
                    // PhotoPathUtil and pass a file URI of it to the crop step; any exception, for
                    // example from a null path in new File, is printed and the flow stops without
                    // cropping.
                    String path = PhotoPathUtil.getPath(takePhotoUri, this);
                    cropImage(Uri.fromFile(new File(path))); //拍摄和选择的图片进行裁剪
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case pickPhotoRequestCode:
                try {
                    // The gallery URI comes from the returned intent, unlike the camera branch,
                    // which uses the stored takePhotoUri.
                    String path = PhotoPathUtil.getPath(data.getData(), this);
                    cropImage(Uri.fromFile(new File(path))); //拍摄和选择的图片进行裁剪
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case cropRequestCode:
                // The upload starts only after the crop, using the path chosen in cropImage.
                mEditAvatarView.uploadPicture(picPath);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Clicking the right button again reruns the action that the permission check stopped;
        // requestCode and the granted list are not inspected.
        titleBar.getRightView().performClick();
    }

    public static void launch(Activity activity){
        // Starts this screen with an empty extras bundle, since it reads nothing from its intent.
        ActivityNavigator.from(activity).to(EditUserAvatarActivity.class)
                .extras(new Bundle()).start();
    }

}
