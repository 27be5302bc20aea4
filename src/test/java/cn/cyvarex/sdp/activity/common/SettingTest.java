/*
 * Robolectric tests of the settings screen reached from the 我的 tab: changing the password, picking
 * and uploading an avatar, downloading an update, and logging out. Each test starts with
 * openSettings, which logs in through MyTabTest.openMyTab and keeps the tab fragment in my, so the
 * avatar test can later check the tab's image. Assertions look at the UI (toasts, dialogs, started
 * intents and services) and at the fake server's state, which me() reads as the first entry of its
 * "brokers" array. Asynchronous steps are awaited with waitFor conditions rather than fixed
 * delays.
 */
package cn.cyvarex.sdp.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import cn.cyvarex.sdp.utils.download.DownloadService;

/** Settings (change password, change avatar, update, log out). */
public class SettingTest extends AppTestCase {
    /**
     * Set only by openSettings, so a test must call that before reading my.
     */
    private MyFragment my;

    /**
     * Logs in with the given phone, password and name, then taps the settings icon on the 我的 tab.
     * It returns the SettingActivity that this tap started.
     */
    private SettingActivity openSettings() throws Exception {
        my = MyTabTest.openMyTab("13800138000", "123456", "王建国");
        my.getView().findViewById(R.id.iv_setting).performClick();
        return next(SettingActivity.class);
    }

    /**
     * The first broker in the server state is taken as the logged-in account. The password and
     * headImage checks therefore read what the server stored for that user.
     */
    private JsonObject me() {
        return server.state().getAsJsonArray("brokers").get(0).getAsJsonObject();
    }

    /**
     * Fills the old, new and confirm fields, then taps the button inside the submit control. It
     * does not wait, so callers must settle or waitFor before they read results.
     */
    private static void submit(ModifyPasswordActivity a, String old, String pwd, String verify) {
        a.etOldPassword.setText(old);
        a.etNewPassword.setText(pwd);
        a.etNewPasswordVerify.setText(verify);
        a.btnModifyPassword.getButton().performClick();
    }

    @Test
    public void changedPasswordIsSentAndTheScreenCloses() throws Exception {
        openSettings().findViewById(R.id.lrv_modify_password).performClick();
        final ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        submit(modify, "123456", "abc123", "abc123");
        // The screen finishing marks the reply's arrival. The toast, saved name and server
        // password are checked only after it.
        waitFor("changed", modify::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The locally saved user keeps its name across the password change.
        assertEquals("王建国", AppConfig.loadUser().getName());
        assertEquals("abc123", me().get("pwd").getAsString());
    }

    @Test
    public void passwordRulesAreCheckedBeforeAnyCall() throws Exception {
        openSettings().findViewById(R.id.lrv_modify_password).performClick();
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // New and confirm differ (abc123 vs abc124), so the mismatch toast appears.
        submit(modify, "123456", "abc123", "abc124");
        assertEquals("新密码与新密码确认不一致！", ShadowToast.getTextOfLatestToast());
        // Nine digits with no letter get the length-and-mix message. So does the three-character
        // ab1 below.
        submit(modify, "123456", "123456789", "123456789");
        assertEquals("请设置6-16位的密码，可使用英文和数字结合", ShadowToast.getTextOfLatestToast());
        submit(modify, "123456", "ab1", "ab1");
        assertEquals("请设置6-16位的密码，可使用英文和数字结合", ShadowToast.getTextOfLatestToast());
        // Pending work runs before the checks, so a request sent by any of the three submits would
        // have changed the server password or closed the screen.
        settle();
        assertFalse(modify.isFinishing());
        assertEquals("123456", me().get("pwd").getAsString());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShownOnMyTab() throws Exception {
        openSettings().findViewById(R.id.lrv_edit_avatar).performClick();
        // The avatar screen is built through a controller from the intent that the settings tap
        // started, so the test can recreate it later.
        ActivityController<EditUserAvatarActivity> screen = Robolectric.buildActivity(EditUserAvatarActivity.class, nextStarted()).setup();
        EditUserAvatarActivity avatar = screen.get();
        // Camera and storage are granted before the title bar's right view is tapped to open the
        // source choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TitleBar) avatar.findViewById(R.id.title_bar)).getRightView().performClick();
        // Item 1 of that dialog leads to an ACTION_PICK intent, which the next lines check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a 300-pixel PNG as the picked image. The screen answers by starting a crop
        // intent.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("gallery.png", 300))));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop asks for a 1:1 aspect. Its output extra names the file that the test then fills
        // with a 90-pixel PNG, as a crop app would.
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        Uri output = crop.getParcelableExtra("output");
        // REPLACE_EXISTING lets the copy overwrite a file that may already exist at the output
        // path.
        Files.copy(png("crop.png", 90).toPath(), new File(output.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The screen is recreated while the crop screen is open.
        final EditUserAvatarActivity recreated = screen.recreate().get();
        // The first upload gets an error reply; a tap on the photo retries it.
        HttpServer bad = answering("{\"status\":101,\"errorMsg\":\"上传失败\",\"data\":\"\"}");
        // The crop result goes to the recreated instance with null data. The recreated screen must
        // still know the output file in order to upload it.
        shadowOf(recreated).receiveResult(crop, Activity.RESULT_OK, null);
        // The test waits for both the failed state and the end of uploading, so the retry tap is
        // not made while the first request is still in flight.
        waitFor("upload failed", () -> recreated.mEditAvatarView.isUploadFailed() && !recreated.mEditAvatarView.isUploading());
        answered(bad);
        recreated.mEditAvatarView.getPhotoView().performClick();

        // Once the retried upload succeeds, the server's headImage becomes a URL under the files
        // path. The same URL must then reach the locally saved user.
        waitFor("profile saved", () -> me().get("headImage").getAsString().startsWith("http://api.example/files/"));
        final String url = me().get("headImage").getAsString();
        waitFor("user saved", () -> url.equals(AppConfig.loadUser().getHeadImage()));
        // The 我的 tab reloads the user on the event and draws the uploaded 90x90 picture.
        final ImageView shown = (ImageView) my.getView().findViewById(R.id.iv_user_avatar);
        // A GlideBitmapDrawable with intrinsic width 90 shows that the cropped 90x90 image was
        // drawn, not the 300-pixel original.
        waitFor("avatar on 我的", () -> shown.getDrawable() instanceof GlideBitmapDrawable
                && shown.getDrawable().getIntrinsicWidth() == 90);
    }

    @Test
    public void updateIsDownloadedAndLogoutClearsTheSession() throws Exception {
        SettingActivity setting = openSettings();
        // texts returns the screen's visible texts in brackets. The version label reads
        // [当前版本1.0.0].
        assertTrue(texts(setting).contains("[当前版本1.0.0]"));
        setting.findViewById(R.id.lrv_check_update).performClick();
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message begins with the first line of the release notes.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1. 新增司机招募海报分享"));
        // The positive button starts DownloadService. Robolectric only records the started
        // service, so the test builds and starts it itself from the recorded intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Start id 1 here; the failing download below uses 2.
        final DownloadService service = Robolectric.buildService(DownloadService.class, start).create()
                .startCommand(0, 1).get();
        // The service stopping itself marks the end of the download.
        waitFor("download", () -> shadowOf(service).isStoppedBySelf());
        File dir = service.getExternalFilesDir(null);
        // The APK is looked for in the external files directory. When that directory is null, the
        // internal files directory is used instead.
        assertTrue(new File(dir == null ? service.getFilesDir() : dir, "app.apk").length() > 0);
        // A download that fails stops the service too.
        Intent missing = new Intent(start).putExtra("url", "http://api.example/download/missing.apk");
        final DownloadService failed = Robolectric.buildService(DownloadService.class, missing).create()
                .startCommand(0, 2).get();
        waitFor("failed download", () -> shadowOf(failed).isStoppedBySelf());

        // Logout clears the in-memory token first, then starts login with
        // FLAG_ACTIVITY_CLEAR_TASK. The stored token, the stored user and the current user must
        // all be null afterwards.
        setting.findViewById(R.id.btn_logout).performClick();
        waitFor("logged out", () -> BaseApplication.getToken() == null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AppConfig.loadToken());
        assertNull(AppConfig.loadUser());
        assertNull(BaseApplication.getCurrentUser());
    }
}
