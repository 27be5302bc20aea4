/*
 * Robolectric tests of the start and account flows. They cover the guide shown on first start,
 * routing to login or main by saved token, login, registration and password reset with SMS codes
 * read from the fake ApiServer, and the forced logout on status 102. Tests drive activities
 * through their fields, wait for a screen to finish or for the token to change, and then compare
 * the persisted values in AppConfig with the in-memory ones in BaseApplication.
 */
package cn.cyvarex.sdp.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.RspObj;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.HttpHelper;
import cn.cyvarex.sdp.https.ResultCallback;
import server.ApiServer;

/** Open the app, log in, register, reset the password, session expiry. */
public class StartAndAccountTest extends AppTestCase {

    /**
     * Builds a fresh login screen, fills phone and password, and taps login without waiting. Each
     * caller chooses what to await.
     */
    private static LoginActivity loginScreen(String phone, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.etTelephone.setText(phone);
        activity.etPassword.setText(pwd);
        activity.lbLogin.getButton().performClick();
        return activity;
    }

    @Test
    public void firstStartShowsGuideWhoseEnterOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        // The guide has four pages; enter is pressed on the last one, index 3.
        assertEquals(4, guide.viewpager.getAdapter().getCount());
        guide.viewpager.setCurrentItem(3);
        guide.btnEnter.performClick();
        // Advances the main looper by 300 ms so that work the enter button posted with a delay has
        // run before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        next(LoginActivity.class);
        // Entering from the guide clears the first-visit flag.
        assertFalse(AppConfig.isFirstVisit());
    }

    @Test
    public void laterStartOpensLoginOrMainWithSavedToken() {
        // Once visited and with no token, the guide finishes at once and opens login.
        AppConfig.markVisited();
        assertTrue(Robolectric.buildActivity(GuideActivity.class).setup().get().isFinishing());
        next(LoginActivity.class);

        // The token is saved both persistently and in memory. With both set, the guide opens
        // MainActivity instead.
        AppConfig.saveToken("saved-token");
        BaseApplication.setToken("saved-token");
        Robolectric.buildActivity(GuideActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void loginSavesTokenAndOpensMain() throws Exception {
        LoginActivity activity = loginScreen("13800138000", "123456");
        waitFor("main screen", () -> activity.isFinishing());
        next(MainActivity.class);
        // The token must be non-empty and the same in storage and in memory.
        assertTrue(AppConfig.loadToken().length() > 0);
        assertEquals(AppConfig.loadToken(), BaseApplication.getToken());
        // A reply without errorMsg still carries its status and data.
        RspObj reply = HttpHelper.parseResponse("{\"status\":100,\"data\":\"token\"}");
        assertEquals(100, reply.getStatus());
        assertEquals("token", reply.getData());
        // The next login screen shows the phone that logged in.
        assertEquals("13800138000", Robolectric.buildActivity(LoginActivity.class).setup().get().etTelephone.getText().toString());
    }

    /**
     * A ten-digit number fails the 11-character check.
     */
    @Test
    public void shortPhoneIsRefusedUnderTheFormWithoutACall() throws Exception {
        // PhoneUtils refuses a number that is not 11 characters long: no call is made.
        LoginActivity shortPhone = loginScreen("1380013800", "123456");
        // The error shows in tvErrorTip under the form, not as a toast. settle then lets any
        // request run, and the checks below show that none did.
        assertEquals("请输入有效的手机号码", shortPhone.tvErrorTip.getText().toString());
        settle();
        assertFalse(shortPhone.isFinishing());
        assertNull(AppConfig.loadToken());
    }

    @Test
    public void registerWithSmsCodeOpensMain() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.edtTelephone.setText("13512345678");
        activity.btnGetCode.performClick();
        // The fake server keeps the last SMS code per phone. The test reads it there instead of
        // receiving a message.
        waitFor("sms code", () -> ApiServer.lastSmsCode("13512345678") != null);
        settle();
        activity.edtCode.setText(ApiServer.lastSmsCode("13512345678"));
        activity.edtUserName.setText("赵新");
        activity.edtPassword.setText("abc123");
        activity.edtInviteCode.setText("WJG8K2");
        activity.btnSubmit.getButton().performClick();
        waitFor("main screen", () -> activity.isFinishing());
        next(MainActivity.class);
        assertTrue(AppConfig.loadToken().length() > 0);
    }

    @Test
    public void resetPasswordFillsLoginPhone() throws Exception {
        // The login screen is built before the reset, so the test can check that finishing the
        // reset writes the phone into that live screen's field.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        activity.edtTelephone.setText("13900139000");
        activity.btnGetCode.performClick();
        waitFor("sms code", () -> ApiServer.lastSmsCode("13900139000") != null);
        settle();
        activity.edtCode.setText(ApiServer.lastSmsCode("13900139000"));
        activity.edtPassword.setText("new123");
        activity.btnResetPassword.getButton().performClick();
        waitFor("reset", () -> activity.isFinishing());
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900139000", loginScreen.etTelephone.getText().toString());
    }

    @Test
    public void status102ClearsTheSessionAndOpensLogin() throws Exception {
        AppConfig.saveToken("expired");
        BaseApplication.setToken("expired");
        Robolectric.buildActivity(LoginActivity.class).setup();
        final boolean[] answered = {false};
        // The callback overrides only onSuccess. With the expired token, the status 102 reply must
        // clear the session and never reach it.
        BrokerApi.getUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                answered[0] = true;
            }
        });
        // A null in-memory token marks that the reply was handled. The next started activity must
        // then be login with CLEAR_TASK, and the stored token must be gone.
        waitFor("login screen", () -> BaseApplication.getToken() == null);
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AppConfig.loadToken());
        assertFalse(answered[0]);
    }
}
