package cn.cyvarex.sdp.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.fragment.MyFragment;
import cn.cyvarex.sdp.fragment.MyTabTest;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.download.DownloadService;

/** Jobs 5, 6 and 27: settings (change password, change avatar, update, log out). */
public class SettingTest extends AppTestCase {
    private MyFragment my;

    private SettingActivity openSettings() throws Exception {
        my = MyTabTest.openMyTab("13800138000", "123456", "王建国");
        my.getView().findViewById(R.id.iv_setting).performClick();
        return next(SettingActivity.class);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject me() {
        return server.state().getAsJsonArray("brokers").get(0).getAsJsonObject();
    }

    private static void submit(ModifyPasswordActivity a, String old, String pwd, String verify) {
        a.etOldPassword.setText(old);
        a.etNewPassword.setText(pwd);
        a.etNewPasswordVerify.setText(verify);
        a.btnModifyPassword.getButton().performClick();
    }

    /** Logs in through the API; gives the token, or the refusal message. */
    private static String loginAnswer(String phone, String pwd) throws Exception {
        final String[] answer = {null};
        BrokerApi.login(phone, pwd, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                answer[0] = errorMsg;
            }
        });
        waitFor("login answer", () -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void changedPasswordLogsInAndWrongOldPasswordIsRefused() throws Exception {
        openSettings().findViewById(R.id.lrv_modify_password).performClick();
        final ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        submit(modify, "111111", "abc123", "abc123");
        waitFor("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(modify.isFinishing());
        assertEquals("123456", me().get("pwd").getAsString());

        submit(modify, "123456", "abc123", "abc123");
        waitFor("changed", modify::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王建国", AppConfig.loadUser().getName());
        assertEquals("账号或密码错误", loginAnswer("13800138000", "123456"));
        assertEquals(32, loginAnswer("13800138000", "abc123").length());
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnyCall() throws Exception {
        openSettings().findViewById(R.id.lrv_modify_password).performClick();
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        submit(modify, "123456", "abc123", "abc124");
        assertEquals("新密码与新密码确认不一致！", ShadowToast.getTextOfLatestToast());
        submit(modify, "123456", "123456789", "123456789");
        assertEquals("请设置6-16位的密码，可使用英文和数字结合", ShadowToast.getTextOfLatestToast());
        submit(modify, "123456", "ab1", "ab1");
        assertEquals("请设置6-16位的密码，可使用英文和数字结合", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(modify.isFinishing());
        assertEquals("123456", me().get("pwd").getAsString());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShownOnMyTab() throws Exception {
        openSettings().findViewById(R.id.lrv_edit_avatar).performClick();
        EditUserAvatarActivity avatar = next(EditUserAvatarActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TitleBar) avatar.findViewById(R.id.title_bar)).getRightView().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(MyTabTest.png("gallery.png", 300))));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        Uri output = crop.getParcelableExtra("output");
        Files.copy(MyTabTest.png("crop.png", 90).toPath(), new File(output.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, null);

        waitFor("profile saved", () -> me().get("headImage").getAsString().startsWith("http://api.example/files/"));
        final String url = me().get("headImage").getAsString();
        waitFor("user saved", () -> url.equals(AppConfig.loadUser().getHeadImage()));
        // The 我的 tab reloads the user on the event and draws the uploaded 90x90 picture.
        final ImageView shown = (ImageView) my.getView().findViewById(R.id.iv_user_avatar);
        waitFor("avatar on 我的", () -> shown.getDrawable() instanceof GlideBitmapDrawable
                && shown.getDrawable().getIntrinsicWidth() == 90);
    }

    /** Plays the media scanner that a camera intent's file output passes through (targetSdk < 30). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void cameraPhotoWithCancelledCropUploadsNothing() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        openSettings().findViewById(R.id.lrv_edit_avatar).performClick();
        EditUserAvatarActivity avatar = next(EditUserAvatarActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TitleBar) avatar.findViewById(R.id.title_bar)).getRightView().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = nextStarted();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Files.copy(MyTabTest.png("camera.png", 200).toPath(), new File(photo.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(avatar).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(photo.getPath(), crop.getData().getPath());
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("http://api.example/img/head1.png", me().get("headImage").getAsString());
        assertFalse(avatar.mEditAvatarView.isUploading());
    }

    @Test
    public void updateIsDownloadedAndLogoutClearsTheSession() throws Exception {
        SettingActivity setting = openSettings();
        assertTrue(texts(setting).contains("[当前版本1.0.0]"));
        setting.findViewById(R.id.lrv_check_update).performClick();
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 新增司机招募海报分享"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        final DownloadService service = Robolectric.buildService(DownloadService.class, start).create()
                .startCommand(0, 1).get();
        waitFor("download", () -> shadowOf(service).isStoppedBySelf());
        File dir = service.getExternalFilesDir(null);
        byte[] apk = Files.readAllBytes(new File(dir == null ? service.getFilesDir() : dir, "app.apk").toPath());
        assertEquals('P', apk[0]);
        assertEquals('K', apk[1]);

        String token = BaseApplication.getToken();
        setting.findViewById(R.id.btn_logout).performClick();
        waitFor("logged out", () -> BaseApplication.getToken() == null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AppConfig.loadToken());
        assertNull(AppConfig.loadUser());
        assertNull(BaseApplication.getCurrentUser());
        // The server has ended the session: the old token is no longer known (status 102).
        BaseApplication.setToken(token);
        BrokerApi.getUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
            }
        });
        waitFor("token refused", () -> BaseApplication.getToken() == null);
    }
}
