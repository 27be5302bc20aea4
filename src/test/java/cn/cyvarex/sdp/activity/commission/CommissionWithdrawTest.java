/*
 * Drives the commission and withdrawal screens under Robolectric for two logged-in brokers: one
 * with commissions and withdrawal records, and one with neither and with no bank card. Commission
 * lists are reached through the main screen's my tab and read from each time-range tab's fragment;
 * withdrawals are reached through the commission screen's title bar. Rows are scrolled into view
 * before being read by adapter position, and paging is driven by scrolling to the footer until the
 * end-of-data toast appears. Applying for and cancelling a withdrawal are checked against the
 * summary amounts and the record list that reload afterwards.
 */
package cn.cyvarex.sdp.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.exploitlibrary.view.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import adapter.TabPagerAdapter;
import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.CustomLoadingButton;

/** Review commissions, withdraw to a bank card. */
public class CommissionWithdrawTest extends AppTestCase {

    /** 我的 tab of the main screen → 佣金管理. */
    private static CommissionManageListActivity openCommissions() throws Exception {
        // Settling after the tab tap lets the my tab lay out, so the commission entry exists to be
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        settle();
        main.findViewById(R.id.lrv_commission_manage).performClick();
        return next(CommissionManageListActivity.class);
    }

    /**
     * Opens withdrawals from the commission screen's title bar, since that is where the screen is
     * reached from.
     */
    private static WithdrawManageListActivity openWithdrawals() throws Exception {
        CommissionManageListActivity commissions = openCommissions();
        clickRight(commissions);
        WithdrawManageListActivity list = next(WithdrawManageListActivity.class);
        // More than one item is needed because position 0 is the summary header; a second item
        // means records or the empty row have loaded.
        waitFor("records", () -> list.rcvTemp.getAdapter().getItemCount() > 1);
        settle();
        return list;
    }

    private static void clickRight(Activity activity) {
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightView().performClick();
    }

    /** Texts of the row at this adapter position, laid out first. */
    private static String row(RecyclerView rv, int position) {
        // findViewByPosition returns null for a position that is not laid out, so the list is
        // scrolled there and the looper run first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(rv.getLayoutManager().findViewByPosition(position));
    }

    private static void click(Activity activity, int id) {
        ((CustomLoadingButton) activity.findViewById(id)).getButton().performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static RecyclerView tabList(CommissionManageListActivity activity, int tab) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        settle();
        // The selected tab's fragment view must already exist, which is why the pager is settled
        // first.
        RecyclerView rv = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_temp);
        // Waits for both an adapter and at least one counted row, so a list that has not yet
        // loaded is never returned.
        waitFor("commissions of tab " + tab, () -> rv.getAdapter() != null && rows(rv) > 0);
        settle();
        return rv;
    }

    @Test
    public void commissionsByTimeRangePageAndRowOpensDetail() throws Exception {
        login("13800138000", "123456");
        CommissionManageListActivity activity = openCommissions();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("近7天", tabs.getTabAt(1).getText());
        assertEquals("近30天", tabs.getTabAt(2).getText());

        RecyclerView all = tabList(activity, 0);
        // The first page holds 10 commissions.
        assertEquals(10, rows(all));
        assertEquals("[王建国][¥500][一级分佣][滴滴快车司机招募]", row(all, 0));
        // The footer asks for page 1 (2 more), then an empty page ends the list.
        row(all, 10);
        waitFor("page 1", () -> rows(all) == 12);
        // Scrolling to the footer again fetches an empty page, which shows the end-of-data toast
        // and leaves 12 rows.
        row(all, 12);
        waitFor("end of list", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(all));
        assertEquals(5, rows(tabList(activity, 1)));
        assertEquals(9, rows(tabList(activity, 2)));
        // The pager may destroy a far tab's views and make them again; the new list loads again.
        android.support.v4.app.Fragment first = ((TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        // Detaching and reattaching with commitNow destroys and rebuilds the tab's view at once,
        // as the pager may do for a far tab.
        activity.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        // The rebuilt list shows only the first page of 10 again, not the 12 loaded before.
        assertEquals(10, rows(tabList(activity, 0)));

        tap(tabList(activity, 0), 1);
        CommissionDetailActivity detail = next(CommissionDetailActivity.class);
        waitFor("detail", () -> texts(detail).contains("交易经纪人：李晓梅"));
        assertTrue(texts(detail), texts(detail).contains("[¥120][交易经纪人：李晓梅][佣金级别：二级分佣][活动名称：货拉拉司机招募]"));
    }

    @Test
    public void withdrawWithCardAppliesRefusesTooMuchAndCancels() throws Exception {
        login("13800138000", "123456");
        WithdrawManageListActivity list = openWithdrawals();
        String header = row(list.rcvTemp, 0);
        // The header shows 2680.00 available, 800.00 being withdrawn and 1200.00 withdrawn.
        assertTrue(header, header.startsWith("[¥2680.00][可提现][¥800.00][提现中][¥1200.00][已提现]"));
        // Five records follow the header, at adapter positions 1 to 5.
        assertEquals(5, rows(list.rcvTemp));
        assertTrue(row(list.rcvTemp, 1).startsWith("[提现申请][¥500.00]"));
        assertTrue(row(list.rcvTemp, 2).startsWith("[等待财务付款][¥300.00]"));
        assertTrue(row(list.rcvTemp, 3).startsWith("[取消提现][¥200.00]"));
        assertTrue(row(list.rcvTemp, 4).matches("\\[审核不通过]\\[¥300.00]\\[.*]\\[银行卡信息有误]"));
        assertTrue(row(list.rcvTemp, 5).startsWith("[提现完成][¥1200.00]"));

        click(list, R.id.btn_apply_withdraw);
        waitFor("apply screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        ApplyWithdrawActivity apply = next(ApplyWithdrawActivity.class);
        // The back arrow's text is removed so that the exact comparison covers only the title,
        // card, amount and button.
        assertEquals("[申请提现][中国工商银行 6222021001123456789 王建国][可提现金额：¥2680.00][确认提现]", texts(apply).replace("[‹]", ""));
        // 3000 is more than the 2680.00 available, so the application must be refused and the
        // screen stay open.
        type(apply, R.id.et_amount, "3000");
        click(apply, R.id.btn_apply);
        waitFor("refusal", () -> "提现金额超过可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        type(apply, R.id.et_amount, "100");
        click(apply, R.id.btn_apply);
        waitFor("applied", apply::isFinishing);
        // Accepting 100 moves it from available to pending: 2680 − 100 = 2580 and 800 + 100 = 900,
        // with six records in all.
        waitFor("new record", () -> rows(list.rcvTemp) == 6 && row(list.rcvTemp, 0).startsWith("[¥2580.00]"));
        assertTrue(row(list.rcvTemp, 0).startsWith("[¥2580.00][可提现][¥900.00][提现中]"));
        assertTrue(row(list.rcvTemp, 1).startsWith("[提现申请][¥100.00]"));

        tap(list.rcvTemp, 1);
        WithdrawDetailActivity detail = next(WithdrawDetailActivity.class);
        View cancel = detail.findViewById(R.id.btn_cancel_withdraw);
        // The cancel button only shows once the detail has loaded a record that can still be
        // cancelled.
        waitFor("detail", () -> cancel.getVisibility() == View.VISIBLE && texts(detail).contains("提交提现申请"));
        assertTrue(texts(detail), texts(detail).startsWith("[‹][提现详情][¥100.00][中国工商银行 6222021001123456789 王建国][申请时间："));
        click(detail, R.id.btn_cancel_withdraw);
        waitFor("cancelled", () -> cancel.getVisibility() == View.GONE && texts(detail).contains("[取消提现]"));
        assertEquals("已取消提现", ShadowToast.getTextOfLatestToast());
        // Cancelling returns the 100: available is 2680 again and pending 800, and the record now
        // reads as cancelled.
        waitFor("list reloaded", () -> row(list.rcvTemp, 1).startsWith("[取消提现][¥100.00]"));
        assertTrue(row(list.rcvTemp, 0).startsWith("[¥2680.00][可提现][¥800.00][提现中]"));
        // With the new record, every row has moved down by one, so position 4 now holds the
        // earlier cancelled record and must not keep the rejection reason.
        assertFalse(row(list.rcvTemp, 4), row(list.rcvTemp, 4).contains("银行卡信息有误"));
    }

    @Test
    public void brokerWithoutRecordsSeesEmptyListsAndBindsACardFirst() throws Exception {
        login("13700137001", "111111");
        CommissionManageListActivity commissions = openCommissions();
        ViewPager pager = (ViewPager) commissions.findViewById(R.id.view_pager);
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // This broker has no commissions, so the first tab shows the empty-list row.
        waitFor("empty commissions", () -> texts(page).contains("[暂无数据]"));

        clickRight(commissions);
        WithdrawManageListActivity list = next(WithdrawManageListActivity.class);
        // All three amounts are 0.00, and the record section shows the empty-list row.
        waitFor("empty records", () -> texts(list.rcvTemp).startsWith("[¥0.00][可提现][¥0.00][提现中][¥0.00][已提现][提现记录][暂无数据]"));

        // With no bank card bound, the apply button leads to the bind-card screen instead of the
        // application.
        click(list, R.id.btn_apply_withdraw);
        waitFor("bind screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        BindBankCardActivity bind = next(BindBankCardActivity.class);
        type(bind, R.id.et_card_no, "6217000010012345678");
        click(bind, R.id.btn_bind);
        // A card number alone is refused; bank, account name and opening bank must all be filled.
        assertEquals("请填写完整的银行卡信息", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bank, "中国建设银行");
        type(bind, R.id.et_opening_name, "陈志强");
        type(bind, R.id.et_opening_bank, "东莞东城支行");
        click(bind, R.id.btn_bind);
        waitFor("bound", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // With a card now bound, the same button opens the application screen showing that card.
        click(list, R.id.btn_apply_withdraw);
        waitFor("apply screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        ApplyWithdrawActivity apply = next(ApplyWithdrawActivity.class);
        assertTrue(texts(apply), texts(apply).contains("[中国建设银行 6217000010012345678 陈志强][可提现金额：¥0.00]"));
    }

    @Test
    public void withdrawRecordsPageAndFinishedDetailShowsLogWithoutCancel() throws Exception {
        login("13800138000", "123456");
        for (int i = 1; i <= 6; i++) {
            final boolean[] done = {false};
            // Six small withdrawals are added, each awaited before the next; with the five
            // existing records there are 11.
            BrokerApi.applyWithdraw(i + "", "6222021001123456789", "王建国", "东莞南城支行", "中国工商银行", new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    done[0] = true;
                }
            });
            waitFor("withdrawal " + i, () -> done[0]);
        }
        WithdrawManageListActivity list = openWithdrawals();
        // The first page holds 10 records, at positions 1 to 10 after the header.
        assertEquals(10, rows(list.rcvTemp));
        // Position 11 is the footer; reaching it loads page 1, which holds the one remaining
        // record.
        row(list.rcvTemp, 11);
        waitFor("page 1", () -> rows(list.rcvTemp) == 11);
        row(list.rcvTemp, 12);
        waitFor("end of list", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(list.rcvTemp));

        // The two oldest records come last: the rejected 300.00 at position 10 and the completed
        // 1200.00 at position 11.
        tap(list.rcvTemp, 10);
        WithdrawDetailActivity rejected = next(WithdrawDetailActivity.class);
        waitFor("detail", () -> texts(rejected).contains("[¥300.00]") && texts(rejected).contains("[审核不通过][银行卡信息有误]"));
        // A rejected withdrawal cannot be cancelled, so its cancel button stays hidden.
        assertEquals(View.GONE, rejected.findViewById(R.id.btn_cancel_withdraw).getVisibility());
        tap(list.rcvTemp, 11);
        WithdrawDetailActivity done = next(WithdrawDetailActivity.class);
        RecyclerView log = (RecyclerView) done.findViewById(R.id.rv_temp);
        // The completed withdrawal's log has three steps, from the application to the payment, and
        // offers no cancel.
        waitFor("detail", () -> rows(log) == 3 && texts(done).contains("[¥1200.00]"));
        assertTrue(row(log, 0).startsWith("[提交提现申请]"));
        assertTrue(row(log, 2).startsWith("[已打款]"));
        assertEquals(View.GONE, done.findViewById(R.id.btn_cancel_withdraw).getVisibility());
    }
}
