/*
 * Drives the 我的 tab and the screens it opens against the fake server in server, checking what each
 * screen shows and what it writes back into the server's JSON state. openMyTab logs in, builds
 * MainActivity, switches to the tab and returns the MyFragment once its name label matches, and
 * every test starts from it. The add and broker helpers grow and read the server's state arrays
 * directly. Seeded rows therefore count only when they are added before the screen that loads them
 * is opened, and saved values are checked by reading the same state objects afterwards. pickDate
 * drives the date dialogs on the licence screen.
 */
package cn.cyvarex.sdp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.card.CardInfoActivity;
import cn.cyvarex.sdp.activity.card.EditCardInfoActivity;
import cn.cyvarex.sdp.activity.coupon.CouponDetailActivity;
import cn.cyvarex.sdp.activity.coupon.CouponListActivity;
import cn.cyvarex.sdp.activity.netcar.NetCarLicenseActivity;
import cn.cyvarex.sdp.view.UploadCertView;

/** The 我的 tab, the business card, my coupons, the ride-hailing licence. */
public class MyTabTest extends AppTestCase {

    /** Logs in, opens MainActivity's 我的 tab and waits until it shows the user's name. */
    public static MyFragment openMyTab(String phone, String pwd, final String name) throws Exception {
        // Logging in comes before the activity is built, so a later call with other credentials,
        // as the tests make, gives a fresh MainActivity for the second account.
        login(phone, pwd);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Idling the main looper runs the fragment transaction queued by the click, so the
        // fragment list below already holds the tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = null;
        // The loop keeps the last MyFragment it meets; when there is none, my stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            my = f instanceof MyFragment ? (MyFragment) f : my;
        }
        // An effectively final copy is needed because the lambda below cannot capture my, which
        // the loop reassigns.
        final MyFragment tab = my;
        // The name label is filled from the profile reply, so once it matches, callers can read
        // the other profile fields without waiting again.
        waitFor("name on 我的", () -> name.equals(tab.tvUserName.getText().toString()));
        return tab;
    }

    /**
     * Returns the broker object at index in the state's "brokers" array; the tests read index 0
     * after saves made while logged in as 13800138000.
     */
    private JsonObject broker(int index) {
        return server.state().getAsJsonArray("brokers").get(index).getAsJsonObject();
    }

    /**
     * Appends times rows to the named state array, each with brokerId 1. Only for key
     * "actDriverId" does the value step by one per row; for any other key every row gets the same
     * value. For example, add("driverCards", "actDriverId", 102, 4) gives 102, 103, 104 and 105,
     * while add("couponClaims", "couponId", 302, 9) gives nine claims of coupon 302.
     */
    private void add(String list, String key, int value, int times) {
        JsonArray rows = server.state().getAsJsonArray(list);
        for (int i = 0; i < times; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("brokerId", 1);
            row.addProperty(key, value + i * (key.equals("actDriverId") ? 1 : 0));
            rows.add(row);
        }
    }

    /** Taps a date view and picks the date in the date dialog. */
    private static void pickDate(Activity a, int id, int year, int month, int day) {
        // The click is expected to open a DatePickerDialog as the latest dialog; the cast fails if
        // another dialog is newer.
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from zero, so callers pass the calendar month and it is lowered by
        // one here: 7 becomes 6 for July.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void myTabShowsProfileAndLicenceRowOnlyForDrivers() throws Exception {
        // The first account is a driver, so its tab lists the licence row, and the avatar check
        // waits until Glide has set a loaded bitmap.
        final MyFragment my = openMyTab("13800138000", "123456", "王建国");
        assertEquals("东莞市鑫达汽车服务有限公司", my.tvCompanyName.getText().toString());
        assertTrue(texts(my.getView()).contains("[网约车证照]"));
        waitFor("avatar", () -> my.ivUserAvatar.getDrawable() instanceof GlideBitmapDrawable);

        // The second account is not shown the licence row: it is GONE, not merely empty.
        MyFragment other = openMyTab("13900139000", "654321", "李晓梅");
        assertEquals("东莞市顺安汽车销售有限公司", other.tvCompanyName.getText().toString());
        assertEquals(View.GONE, other.lrvLicense.getVisibility());
    }

    @Test
    public void businessCardShowsFiveRecruitsSharesAndReloadsAfterEdit() throws Exception {
        // Four extra driver cards (actDriverId 102 to 105) are seeded before the card screen
        // loads, and the recruit strip is then expected to hold exactly five children.
        add("driverCards", "actDriverId", 102, 4);
        MyFragment my = openMyTab("13800138000", "123456", "王建国");
        my.lrvMyBusinessCard.performClick();
        final CardInfoActivity card = next(CardInfoActivity.class);
        final LinearLayout recruits = (LinearLayout) card.findViewById(R.id.llyt_driver_recruit);
        // The wait covers both the name and the first recruit view; settle lets the remaining rows
        // arrive before they are counted.
        waitFor("card", () -> "王建国".equals(text(card, R.id.tv_user_name)) && recruits.getChildCount() > 0);
        settle();
        assertEquals(5, recruits.getChildCount());
        assertEquals("13800138000", text(card, R.id.tv_user_phone));
        assertEquals("wjg_13800", text(card, R.id.tv_user_weixin));

        // Sharing to a friend starts an activity whose EXTRA_INTENT carries the text, which must
        // name the card's owner and hold the share link.
        card.findViewById(R.id.btn_share).performClick();
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String sharedText = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sharedText, sharedText.contains("王建国的名片") && sharedText.contains("http://api.example/share/card/"));

        ((TitleBar) card.findViewById(R.id.title_bar)).getRightView().performClick();
        // The title bar's right view opens the edit screen prefilled from the card.
        final EditCardInfoActivity edit = next(EditCardInfoActivity.class);
        EditText weixin = (EditText) edit.findViewById(R.id.et_wechat_number);
        assertEquals("wjg_13800", weixin.getText().toString());
        weixin.setText("wangjg_2019");
        ((EditText) edit.findViewById(R.id.et_introduce)).setText("专注网约车司机招募。");
        ((TitleBar) edit.findViewById(R.id.title_bar)).getRightView().performClick();
        // Saving finishes the edit screen, and the card must reload to show the new WeChat number
        // and introduction while keeping the company address; the state shows what was sent.
        waitFor("saved", edit::isFinishing);
        waitFor("card reloaded", () -> "wangjg_2019".equals(text(card, R.id.tv_user_weixin)));
        assertEquals("专注网约车司机招募。", text(card, R.id.tv_user_introduce));
        assertEquals("东莞市南城区鸿福路88号", text(card, R.id.tv_company_address));
        assertEquals("wangjg_2019", broker(0).getAsJsonObject("card").get("wechatNumber").getAsString());

        // Fields cleared in the edit screen show empty on the card, and the introduction goes.
        ((TitleBar) card.findViewById(R.id.title_bar)).getRightView().performClick();
        final EditCardInfoActivity again = next(EditCardInfoActivity.class);
        ((EditText) again.findViewById(R.id.et_wechat_number)).setText("");
        ((EditText) again.findViewById(R.id.et_introduce)).setText("");
        ((TitleBar) again.findViewById(R.id.title_bar)).getRightView().performClick();
        // Both conditions are polled together, so the empty WeChat text is seen only after the
        // edit screen has finished.
        waitFor("cleared", () -> again.isFinishing() && "".equals(text(card, R.id.tv_user_weixin)));
        assertEquals(View.GONE, card.findViewById(R.id.llyt_user_introduce).getVisibility());
    }

    @Test
    public void couponListShowsStatusesAndOpensDetail() throws Exception {
        MyFragment my = openMyTab("13800138000", "123456", "王建国");
        my.lrvCoupon.performClick();
        CouponListActivity list = next(CouponListActivity.class);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_temp);
        // The adapter is polled until it holds all three coupons, so the row texts are read only
        // after the list has loaded.
        waitFor("coupons", () -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 3);
        settle();
        String shown = texts(rv);
        assertTrue(shown, shown.contains("[未使用]") && shown.contains("[已使用]") && shown.contains("[已过期]"));

        // The first row is the expired tyre coupon, whose detail shows its amount, status and
        // usage rule.
        tap(rv, 0);
        final CouponDetailActivity detail = next(CouponDetailActivity.class);
        waitFor("detail", () -> "轮胎更换券".equals(text(detail, R.id.tv_coupon_name)));
        assertEquals("¥80", text(detail, R.id.tv_coupon_amount));
        assertEquals("已过期", text(detail, R.id.tv_coupon_status));
        assertEquals("限指定品牌轮胎使用。", text(detail, R.id.tv_usage_rule));
    }

    @Test
    public void couponListPagesToTheEndAndShowsEmptyStateWithoutCoupons() throws Exception {
        // The previous test sees three coupons, so these nine extra claims make 12: a first page
        // of 10 and a second of 2.
        add("couponClaims", "couponId", 302, 9);
        MyFragment my = openMyTab("13800138000", "123456", "王建国");
        my.lrvCoupon.performClick();
        final CouponListActivity list = next(CouponListActivity.class);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.rv_temp)).getAdapter();
        waitFor("first page", () -> adapter.getData().size() == 10);
        // Load-more is triggered by calling the activity directly rather than by scrolling.
        list.onLoadMoreRequested();
        waitFor("second page", () -> adapter.getData().size() == 12);
        // A third request finds nothing more, shows the end toast and leaves the 12 rows as they
        // are.
        list.onLoadMoreRequested();
        waitFor("end", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, adapter.getData().size());

        // The second account has no coupons, so its list shows the empty view.
        MyFragment other = openMyTab("13900139000", "654321", "李晓梅");
        other.lrvCoupon.performClick();
        final CouponListActivity empty = next(CouponListActivity.class);
        waitFor("empty view", () -> texts(empty).contains("[暂无数据]"));
    }

    @Test
    public void licenceDataIsSavedAndShownWhenOpenedAgain() throws Exception {
        MyFragment my = openMyTab("13800138000", "123456", "王建国");
        my.lrvLicense.performClick();
        final NetCarLicenseActivity screen = next(NetCarLicenseActivity.class);
        // Waiting for the seeded exam date means the licence detail has loaded before the date is
        // changed.
        waitFor("detail", () -> "2019-06-18".equals(text(screen, R.id.tv_exam_date)));
        pickDate(screen, R.id.tv_exam_date, 2019, 7, 20);
        screen.findViewById(R.id.btn_save_exam_time).performClick();
        // od is fetched once and then polled, so the check sees a save only if the server writes
        // into this same object.
        final JsonObject od = broker(0).getAsJsonObject("onlineDriver");
        waitFor("exam date saved", () -> "2019-07-20".equals(od.get("examDate").getAsString()));

        // Saving the pass before any picture is uploaded only shows a toast.
        screen.findViewById(R.id.btn_save_online_pass).performClick();
        assertEquals("请上传网约车证照片", ShadowToast.getTextOfLatestToast());
        // A reply without data shows the failure on the picture.
        final UploadCertView cert = (UploadCertView) screen.findViewById(R.id.ucv_online_pass);
        // answering gives a server replying with status 101 and no data, which the picture view
        // must show as a failed upload.
        HttpServer bad = answering("{\"status\":101,\"errorMsg\":\"图片格式错误\"}");
        cert.performClick();
        // receiveResult hands the picked file back to the screen as if the picker had returned it.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("bad.png", 120))));
        waitFor("failure shown", () -> texts(cert).contains("[上传失败"));
        answered(bad);
        screen.findViewById(R.id.ucv_online_pass).performClick();
        Intent pick = nextStarted();
        // The second tap must start an ACTION_PICK intent, and its result is fed back the same
        // way.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pass.png", 120))));
        waitFor("picture uploaded", () -> cert.getPicUrl() != null);
        ((EditText) screen.findViewById(R.id.et_online_pass_code)).setText("441900201907");
        pickDate(screen, R.id.tv_pass_start_date, 2019, 8, 1);
        pickDate(screen, R.id.tv_pass_end_date, 2025, 7, 31);
        // Saving sends the code, the two dates and the uploaded picture URL, which must match what
        // the view holds.
        screen.findViewById(R.id.btn_save_online_pass).performClick();
        waitFor("pass saved", () -> "441900201907".equals(od.get("onlinePassCode").getAsString()));
        assertEquals(cert.getPicUrl(), od.get("onlinePassImg").getAsString());
        assertTrue(cert.getPicUrl().startsWith("http://api.example/files/"));

        // Opening the licence screen again must show every saved value loaded back from the state.
        my.lrvLicense.performClick();
        final NetCarLicenseActivity again = next(NetCarLicenseActivity.class);
        waitFor("saved data", () -> "441900201907".equals(text(again, R.id.et_online_pass_code)));
        assertEquals("2019-07-20", text(again, R.id.tv_exam_date));
        assertEquals("2019-08-01", text(again, R.id.tv_pass_start_date));
        assertEquals("2025-07-31", text(again, R.id.tv_pass_end_date));
    }
}
