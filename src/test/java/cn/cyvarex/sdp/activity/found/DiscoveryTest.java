/*
 * Robolectric tests of the 发现 tab and the driver-recruit screens it leads to: paged lists by car
 * type, detail, personal recommendations, link and poster sharing, and coupon claims. foundTab
 * logs in through the API, opens MainActivity's 发现 tab and waits until its latest-recruit rows
 * exist; most tests start from it. Helpers read view texts, the fake server's JSON state, and
 * Robolectric's started intents and dialogs. busy() treats status 1 of a screen's
 * MultipleStatusView as still loading.
 */
package cn.cyvarex.sdp.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.card.CardInfoActivity;
import cn.cyvarex.sdp.activity.card.DriverRecruitRecommendationListActivity;
import cn.cyvarex.sdp.fragment.NewFoundFragment;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.MultipleStatusView;

/** The 发现 tab, driver-recruit lists, detail, poster, recommendations, coupons. */
public class DiscoveryTest extends AppTestCase {

    /** Logs in through the API, opens the main screen and its 发现 tab; returns the tab's view. */
    private View foundTab(String phone, String pwd) throws Exception {
        // Logs in through the API before MainActivity is built, so the main screen starts with a
        // session.
        login(phone, pwd);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_found).performClick();
        // Lets the tab switch complete, so that the 发现 fragment is among the fragment manager's
        // fragments.
        settle();
        // Finds the NewFoundFragment and waits until its latest-recruit container has children, so
        // callers get a loaded tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewFoundFragment) {
                final View view = f.getView();
                waitFor("latest recruits", () -> ((ViewGroup) view.findViewById(R.id.llyt_driver_recruit)).getChildCount() > 0);
                return view;
            }
        }
        // Reached only when no fragment is a NewFoundFragment.
        throw new AssertionError("no 发现 tab");
    }

    /** Opens the detail of the first recruit row on the 发现 tab and waits for it to load. */
    private DriverRecruitDetailActivity firstDetail(View found) throws Exception {
        ((ViewGroup) found.findViewById(R.id.llyt_driver_recruit)).getChildAt(0).performClick();
        // The first child of the container is the first recruit row. Tapping it opens that row's
        // detail.
        DriverRecruitDetailActivity detail = next(DriverRecruitDetailActivity.class);
        // The detail counts as loaded once its description is non-empty and its status view is no
        // longer busy.
        waitFor("detail", () -> text(detail, R.id.tv_recruit_descr).length() > 0 && !busy(detail));
        return detail;
    }

    private static boolean busy(Activity a) {
        // Status 1 is taken to mean loading. This helper compares the raw value 1, not a named
        // constant.
        return ((cn.cyvarex.sdp.view.MultipleStatusView) a.findViewById(R.id.msv_temp)).getViewStatus() == 1;
    }

    /** The list of the recruit list screen's tab, once that tab has shown. */
    private static RecyclerView recruitList(DriverRecruitListActivity list, int tab) throws Exception {
        settle();
        // Fragments are looked up by tab index, and each carries recruitType tab + 1: tab 0 gets
        // type 1 (网约车) and tab 1 gets type 2 (物流车).
        Fragment f = list.getSupportFragmentManager().getFragments().get(tab);
        assertEquals(tab + 1, f.getArguments().getInt("recruitType"));
        return (RecyclerView) f.getView().findViewById(R.id.rv_temp);
    }

    private static String rowTitle(RecyclerView rv, int position) {
        // Reads the adapter's item rather than a view, so rows that are not laid out can still be
        // checked.
        return ((cn.cyvarex.sdp.bean.DriverActListInfo) ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getItem(position)).getTitle();
    }

    /** Pulls a SwipeRefreshLayout down: calls the listener the screen gave it. */
    private static void pull(SwipeRefreshLayout srl) throws Exception {
        // Reaches SwipeRefreshLayout's private mListener by reflection. A gesture is not needed,
        // but the test depends on that field name.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        settle();
    }

    /** Confirms the success dialog after adding a recommendation: 查看我的推荐. */
    private static DriverRecruitRecommendationListActivity viewMyRecommendations() throws Exception {
        // The success dialog's title and positive label are checked before the positive button is
        // tapped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加入个人推荐成功", shadowOf(dialog).getTitle().toString());
        assertEquals("查看我的推荐", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return next(DriverRecruitRecommendationListActivity.class);
    }

    /** Clicks the recommend button and waits for its label to turn to the given one. */
    private static void recommend(DriverRecruitDetailActivity detail, String after) throws Exception {
        detail.findViewById(R.id.btn_add_personal_recommendation).performClick();
        // Waits for both the new label and the end of loading, so the next step sees the finished
        // state.
        waitFor(after, () -> after.equals(text(detail, R.id.btn_add_personal_recommendation)) && !busy(detail));
    }

    /** Taps an item of the latest share dialog. */
    private static void shareTo(int id) throws Exception {
        // Waits until the latest dialog is showing and holds the view with the given id before
        // tapping that view.
        waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    private static Intent chooser() {
        // Shares go through a chooser. The intent being shared is the chooser's EXTRA_INTENT.
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        return intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Counts the server's driver cards owned by the given broker. The tests use 2 for the account
     * of 13900139000.
     */
    private int cards(int brokerId) {
        int n = 0;
        for (JsonElement c : server.state().getAsJsonArray("driverCards")) {
            n += c.getAsJsonObject().get("brokerId").getAsInt() == brokerId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void foundTabAndRecruitListByCarTypePageToDetail() throws Exception {
        View found = foundTab("13800138000", "123456");
        ViewGroup latest = found.findViewById(R.id.llyt_driver_recruit);
        // Two rows, each followed by a line.
        assertEquals(4, latest.getChildCount());
        assertEquals("滴滴快车司机招募", text(latest.getChildAt(0), R.id.tv_recruit_title));
        assertEquals("货拉拉司机招募", text(latest.getChildAt(2), R.id.tv_recruit_title));
        assertEquals("物流车司机", text(latest.getChildAt(2), R.id.tv_recruit_type));

        found.findViewById(R.id.gv_driver_recruit).performClick();
        DriverRecruitListActivity list = next(DriverRecruitListActivity.class);
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tab_layout);
        assertEquals("网约车", tabs.getTabAt(0).getText());
        assertEquals("物流车", tabs.getTabAt(1).getText());
        RecyclerView cars = recruitList(list, 0);
        // Pages hold 10 rows. A scroll adds the eleventh, and a further scroll only shows the end
        // toast, so the count stays 11.
        waitFor("网约车 page 0", () -> rows(cars) == 10);
        assertEquals("滴滴快车司机招募", text(cars.getChildAt(0), R.id.tv_recruit_title));
        scrollToEnd(cars);
        waitFor("网约车 page 1", () -> rows(cars) == 11);
        assertEquals("万顺叫车司机招募", rowTitle(cars, 10));
        scrollToEnd(cars);
        waitFor("end of list", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(cars));
        cars.scrollToPosition(0);
        // The list's parent is the SwipeRefreshLayout. A pull reloads from page 0, so the count
        // drops back to 10.
        pull((SwipeRefreshLayout) ((View) cars.getParent()));
        waitFor("refresh from page 0", () -> rows(cars) == 10);

        tabs.getTabAt(1).select();
        RecyclerView trucks = recruitList(list, 1);
        waitFor("物流车 page 0", () -> rows(trucks) == 3);
        assertEquals("货拉拉司机招募", rowTitle(trucks, 0));
        // The last item, the list's footer, keeps a gap to the row above it.
        trucks.scrollToPosition(3);
        trucks.invalidateItemDecorations();
        settle();
        // The footer's top must lie below row 2's bottom, which shows the decoration's gap.
        assertTrue(trucks.getLayoutManager().findViewByPosition(3).getTop() > trucks.getLayoutManager().findViewByPosition(2).getBottom());

        tap(trucks, 2);
        DriverRecruitDetailActivity detail = next(DriverRecruitDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_recruit_descr).length() > 0 && !busy(detail));
        assertEquals("京东物流城配司机", text(detail, R.id.tv_recruit_title));
        assertEquals("广东-广州", text(detail, R.id.tv_recruit_address));
        assertEquals("月薪:9500-14000", text(detail, R.id.tv_monthly_pay));
        assertEquals("加入个人推荐", text(detail, R.id.btn_add_personal_recommendation));
    }

    @Test
    public void addAndRemoveRecommendationFromDetailAndEditList() throws Exception {
        // This account starts with no cards, so adding one makes cards(2) equal 1.
        DriverRecruitDetailActivity detail = firstDetail(foundTab("13900139000", "654321"));
        assertEquals("滴滴快车司机招募", text(detail, R.id.tv_recruit_title));
        assertEquals("加入个人推荐", text(detail, R.id.btn_add_personal_recommendation));
        recommend(detail, "取消推荐");
        assertEquals(1, cards(2));
        DriverRecruitRecommendationListActivity mine = viewMyRecommendations();
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.rv_temp);
        waitFor("my recommendation", () -> rows(rv) == 1);
        // In the normal list the remove control exists but is not shown.
        assertFalse(rv.getChildAt(0).findViewById(R.id.tv_remove).isShown());

        // Cancelling on the detail tells the open list, which reloads to its empty view.
        recommend(detail, "加入个人推荐");
        // Cancelling removes the card on the server before the list is checked for its empty view.
        assertEquals(0, cards(2));
        waitFor("empty list", () -> rows(rv) == 0 && texts(mine).contains("[暂无数据]"));

        // My card's recommendation header opens the list in edit mode, where each row offers 移除,
        // which removes it on the server and in the list.
        recommend(detail, "取消推荐");
        // A new CardInfoActivity is built, and its recruit header is tapped to open the list in
        // edit mode.
        Robolectric.buildActivity(CardInfoActivity.class).setup().get().findViewById(R.id.gv_driver_recruit).performClick();
        DriverRecruitRecommendationListActivity edit = next(DriverRecruitRecommendationListActivity.class);
        RecyclerView erv = (RecyclerView) edit.findViewById(R.id.rv_temp);
        waitFor("editable row", () -> rows(erv) == 1);
        View remove = erv.getChildAt(0).findViewById(R.id.tv_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        waitFor("removed", () -> cards(2) == 0 && rows(erv) == 0);
    }

    @Test
    public void shareLinkOfActivity() throws Exception {
        DriverRecruitDetailActivity detail = firstDetail(foundTab("13800138000", "123456"));
        detail.findViewById(R.id.btn_transfer).performClick();
        shareTo(R.id.tv_share_friend);
        Intent send = chooser();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text holds the title, the salary line with the broker's name, and the share
        // link carrying the invite code.
        assertEquals("滴滴快车司机招募\n高薪招募司机，月薪8000-12000元，王建国邀您加入！\n"
                + "http://api.example/share/driver/101?inviteCode=WJG8K2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailOfAnActivityNoLongerOfferedShowsTheErrorAndItsButtonsWait() throws Exception {
        login("13800138000", "123456");
        // The server has no activity 999.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverRecruitDetailActivity.class).putExtra("id", 999);
        DriverRecruitDetailActivity detail = Robolectric.buildActivity(DriverRecruitDetailActivity.class, intent).setup().get();
        // The test waits until loading is over, then settles so that both replies have been
        // handled.
        waitFor("both replies", () -> !busy(detail));
        settle();
        assertEquals(MultipleStatusView.STATUS_ERROR, ((MultipleStatusView) detail.findViewById(R.id.msv_temp)).getViewStatus());
        // With the error shown, neither button may start a screen or open a dialog, as the two
        // null checks confirm.
        detail.findViewById(R.id.btn_generate_poster).performClick();
        detail.findViewById(R.id.btn_transfer).performClick();
        settle();
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void posterShowsImagesSavesAndShares() throws Exception {
        DriverRecruitDetailActivity detail = firstDetail(foundTab("13800138000", "123456"));
        detail.findViewById(R.id.btn_generate_poster).performClick();
        DriverRecruitPosterActivity poster = next(DriverRecruitPosterActivity.class);
        waitFor("poster and qr code", () -> ((ImageView) poster.findViewById(R.id.iv_poster_pic)).getDrawable() != null
                && ((ImageView) poster.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        // The first tap asks for storage; granting it replays the tap.
        poster.findViewById(R.id.btn_save_and_share).performClick();
        // The first tap only requests permissions. The test grants them and replays the result
        // itself.
        String[] perms = shadowOf(poster).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[perms.length];
        poster.onRequestPermissionsResult(shadowOf(poster).getLastRequestedPermission().requestCode, perms, granted);
        settle();
        // The poster is saved as exactly one non-empty file in the external Pictures directory.
        File[] saved = poster.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        shareTo(R.id.tv_share_circle);
        Intent send = chooser();
        // Sharing to the circle sends the image as a PNG stream.
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myRecommendationsPageAndOpenTheActivity() throws Exception {
        View found = foundTab("13900139000", "654321");
        final int[] added = {0};
        // Adds cards 102 to 111 one at a time. count = id - 101, so for id 105 the test waits
        // until added reaches 4. With the recommendation of 101 added below, this makes 11 cards:
        // 10 on page 0 and one on page 1.
        for (int id = 102; id <= 111; id++) {
            BrokerApi.addDriverCard(id, new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    added[0]++;
                }
            });
            final int count = id - 101;
            waitFor("card " + id, () -> added[0] == count);
        }
        DriverRecruitDetailActivity detail = firstDetail(found);
        recommend(detail, "取消推荐");
        DriverRecruitRecommendationListActivity mine = viewMyRecommendations();
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.rv_temp);
        waitFor("page 0", () -> rows(rv) == 10);
        scrollToEnd(rv);
        waitFor("page 1", () -> rows(rv) == 11);

        // Row 10, the only row of page 1, opens its own detail. Its button reads 取消推荐 because it
        // is already recommended.
        tap(rv, 10);
        DriverRecruitDetailActivity first = next(DriverRecruitDetailActivity.class);
        waitFor("detail", () -> text(first, R.id.tv_recruit_descr).length() > 0 && !busy(first));
        assertEquals("曹操专车司机招募", text(first, R.id.tv_recruit_title));
        assertEquals("取消推荐", text(first, R.id.btn_add_personal_recommendation));
    }

    @Test
    public void claimCouponAndPullReloadsClaims() throws Exception {
        View found = foundTab("13900139000", "654321");
        // Coupons appear as pages of the banner view. couponView returns null until the named page
        // is built.
        waitFor("coupons", () -> couponView(found, "加油立减券") != null);
        View fuel = couponView(found, "加油立减券");
        assertEquals("¥30", text(fuel, R.id.tv_coupon_amount));
        assertEquals("领取", text(fuel, R.id.tv_coupon_status));
        fuel.findViewById(R.id.tv_coupon_status).performClick();
        waitFor("claimed", () -> "已领取".equals(text(fuel, R.id.tv_coupon_status)));
        // The claim is stored on the server with brokerId 2 and couponId 304.
        assertTrue(server.state().getAsJsonArray("couponClaims").toString().contains("\"brokerId\":2,\"couponId\":304"));

        // Claimed meanwhile elsewhere: a pull reloads the coupons with both claimed.
        final boolean[] done = {false};
        // Claims coupon 303 through the API, outside the tab. The tab keeps showing 领取 until a
        // pull reloads it.
        BrokerApi.getCoupon(303, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }
        });
        waitFor("claim elsewhere", () -> done[0]);
        assertEquals("领取", text(couponView(found, "购车专享抵用券"), R.id.tv_coupon_status));
        pull((SwipeRefreshLayout) found.findViewById(R.id.srl_template));
        waitFor("reloaded", () -> couponView(found, "购车专享抵用券") != null
                && "已领取".equals(text(couponView(found, "购车专享抵用券"), R.id.tv_coupon_status)));
    }

    /** The banner page that shows the named coupon, if it is built. */
    private static View couponView(View found, String name) {
        // The banner view's first child is taken as the pager that holds the coupon pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) found.findViewById(R.id.jsc_banner_view)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (name.equals(text(pager.getChildAt(i), R.id.tv_coupon_name))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void emptyTabShowsItsEmptyView() throws Exception {
        View found = foundTab("13800138000", "123456");
        com.google.gson.JsonArray acts = server.state().getAsJsonArray("activities");
        // Removes entries from the end backwards, so the indices still to be visited stay valid.
        for (int i = acts.size() - 1; i >= 0; i--) {
            if (acts.get(i).getAsJsonObject().get("carType").getAsInt() == 2) {
                acts.remove(i);
            }
        }
        found.findViewById(R.id.gv_driver_recruit).performClick();
        DriverRecruitListActivity list = next(DriverRecruitListActivity.class);
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView trucks = recruitList(list, 1);
        // Tab 1 loads type 2, which now has no activities, so the tab shows its 暂无司机招募 empty view
        // and no rows.
        waitFor("empty view", () -> texts(list).contains("[暂无司机招募]"));
        assertEquals(0, rows(trucks));
    }
}
