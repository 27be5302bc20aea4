/*
 * Drives the 工作台 and 待办 tabs of MainActivity and the lists they open (messages, invitations,
 * sub-brokers) against the fake server's JSON state. main logs in as 13800138000 and builds
 * MainActivity. tab clicks a tab button, idles the main looper and returns the first fragment of
 * the asked type, while list and waitRows find and wait on a screen's rv_temp RecyclerView. Tests
 * change server.state() directly, adding clues, messages or brokers or flipping isRead, and then
 * trigger a reload to check that the screen follows. The reload comes from an EventBus event, a
 * refresh, a tab switch or a change of search text. message and row read and build the JSON rows
 * the tests touch.
 */
package cn.cyvarex.sdp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.broker.BrokerListActivity;
import cn.cyvarex.sdp.activity.broker.InviteBrokerActivity;
import cn.cyvarex.sdp.activity.clue.DriverRecruitCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.activity.clue.NewClueActivity;
import cn.cyvarex.sdp.activity.commission.WithdrawDetailActivity;
import cn.cyvarex.sdp.activity.customer.CustomerManageActivity;
import cn.cyvarex.sdp.activity.other.BusinessTrainingDetailActivity;
import cn.cyvarex.sdp.activity.task.TodayTaskActivity;
import cn.cyvarex.sdp.activity.todo.MessageListActivity;
import cn.cyvarex.sdp.view.MultipleStatusView;

/** The 工作台 and 待办 tabs, notifications, invitations and my sub-brokers. */
public class WorkbenchTodoTest extends AppTestCase {

    private static MainActivity main() throws Exception {
        login("13800138000", "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicking the tab and idling the looper runs the fragment transaction; the first fragment of
     * the given type is returned, and an AssertionError is thrown if none is found.
     */
    private static <F extends Fragment> F tab(MainActivity main, int tabId, Class<F> type) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv_temp);
    }

    /** Waits until the list shows this many data rows. */
    private static void waitRows(final RecyclerView rv, final int count) throws Exception {
        // The adapter is checked for null first because the list may not be bound yet when polling
        // starts; settle then lets the rows finish binding.
        waitFor(count + " rows", () -> rv.getAdapter() != null && rows(rv) == count);
        settle();
    }

    /**
     * Searches the "messages" state array linearly by id and fails with an AssertionError when the
     * id is absent.
     */
    private JsonObject message(int id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no message " + id);
    }

    /**
     * Parses a JSON object literal into a row that tests append to a state array.
     */
    private static JsonObject row(String json) {
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void job8_workbenchShowsCountsAndNoticesAndOpensItsScreens() throws Exception {
        // One new clue already worked: 2 new clues, and 3 customers to revisit today.
        server.state().getAsJsonArray("clues").get(2).getAsJsonObject().addProperty("status", 1);
        MainActivity main = main();
        WorkbenchFragment wb = tab(main, R.id.tab_workbench, WorkbenchFragment.class);
        waitFor("counts", () -> wb.tvNewClueCount.getText().toString().equals("2"));
        assertEquals("3", wb.tvTodayTaskCount.getText().toString());
        // Three notices are expected, starting with the recruiting-script training; the
        // follow-up-tips notice must not be listed.
        waitFor("notices", () -> wb.llytBusinessTraining.getChildCount() == 3);
        String notices = texts(wb.llytBusinessTraining);
        assertTrue(notices, notices.startsWith("[网约车司机招募话术培训]"));
        assertTrue(notices, notices.contains("[佣金结算规则说明]"));
        assertFalse(notices, notices.contains("客户跟进技巧分享"));

        wb.llytBusinessTraining.getChildAt(0).performClick();
        String detail = texts(next(BusinessTrainingDetailActivity.class));
        assertTrue(detail, detail.contains("[网约车司机招募话术培训]"));
        assertTrue(detail, detail.contains("本期培训介绍如何向司机介绍平台收入"));

        wb.llytNewClue.performClick();
        next(NewClueActivity.class);
        wb.llytTodayTask.performClick();
        next(TodayTaskActivity.class);
        wb.tvCustomerManage.performClick();
        next(CustomerManageActivity.class);
        wb.tvBroker.performClick();
        next(BrokerListActivity.class);
        wb.tvDataReport.performClick();
        // The data report entry only shows a toast and starts no activity.
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void workbenchCountsFollowTheStateAndRefreshDoesNotRepeatNotices() throws Exception {
        MainActivity main = main();
        WorkbenchFragment wb = tab(main, R.id.tab_workbench, WorkbenchFragment.class);
        waitFor("notices", () -> wb.llytBusinessTraining.getChildCount() == 3);
        assertEquals("3", wb.tvNewClueCount.getText().toString());

        // A new clue with status 0 for broker 1 is added, and posting RefreshTaskCountEvent must
        // raise the new-clue count from 3 to 4 without any other reload.
        server.state().getAsJsonArray("clues").add(row("{\"id\":14,\"brokerId\":1,\"actDriverId\":101,"
                + "\"name\":\"钱多多\",\"phone\":\"13600000014\",\"status\":0,\"createTime\":\"2018-01-01 10:00:00\"}"));
        EventBus.getDefault().post(new ConstantValues.RefreshTaskCountEvent());
        waitFor("new count", () -> wb.tvNewClueCount.getText().toString().equals("4"));

        // A refresh must replace the notices rather than append to them, so three children remain
        // once the status view reports 0 again.
        wb.refresh();
        settle();
        waitFor("refreshed", () -> wb.multipleStatusView.getViewStatus() == 0);
        settle();
        assertEquals(3, wb.llytBusinessTraining.getChildCount());
    }

    @Test
    public void job22_todoCountsOpenMessagesAndReadingOneUpdatesTheCount() throws Exception {
        MainActivity main = main();
        TodoFragment todo = tab(main, R.id.tab_todo, TodoFragment.class);
        // Clicking the 待办 button selects it and deselects 工作台.
        assertTrue(main.findViewById(R.id.tab_todo).isSelected());
        assertFalse(main.findViewById(R.id.tab_workbench).isSelected());
        waitFor("counts", () -> todo.tvAuditNoticeTip.getText().toString().equals("您当前有1条审核通知"));
        assertEquals("您有2条消息未读", todo.tvWithdrawNoticeTip.getText().toString());
        assertEquals("您有2条消息未读", todo.tvCustomerStatusNoticeTip.getText().toString());
        assertEquals("您当前有3条新线索", todo.tvNewClueNoticeTip.getText().toString());

        todo.rlytWithdrawNotice.performClick();
        MessageListActivity withdraws = next(MessageListActivity.class);
        RecyclerView rv = list(withdraws);
        waitRows(rv, 3);
        String rows = texts(rv);
        assertTrue(rows, rows.contains("[提现通知]") && rows.contains("[您的提现申请已审核通过][¥300.00]"));
        // Tapping the first withdrawal row opens its detail and marks message 603 read, leaving
        // 602 unread, so the tab's count falls from 2 to 1.
        tap(rv, 0);
        next(WithdrawDetailActivity.class);
        waitFor("marked read", () -> message(603).get("isRead").getAsInt() == 1);
        waitFor("count reloaded", () -> todo.tvWithdrawNoticeTip.getText().toString().equals("您有1条消息未读"));
        assertEquals(0, message(602).get("isRead").getAsInt());
    }

    @Test
    public void customerAndAuditNoticesPagingAndReshownTab() throws Exception {
        MainActivity main = main();
        TodoFragment todo = tab(main, R.id.tab_todo, TodoFragment.class);
        waitFor("counts", () -> todo.tvAuditNoticeTip.getText().toString().equals("您当前有1条审核通知"));

        // 客户状态通知: a recruit customer's message opens that customer's follow-up records.
        todo.rlytCustomerStatusNotice.performClick();
        MessageListActivity customers = next(MessageListActivity.class);
        waitRows(list(customers), 3);
        assertTrue(texts(customers).contains("[客户状态通知]"));
        tap(list(customers), 0);
        // The message's business id, 201, is passed as the "id" extra of the follow-up record
        // list.
        assertEquals(201, next(DriverRecruitCustomerFollowupRecordListActivity.class).getIntent().getIntExtra("id", 0));
        waitFor("client count", () -> todo.tvCustomerStatusNoticeTip.getText().toString().equals("您有1条消息未读"));

        // 审核通知: a tap marks all of them read.
        todo.rlytAuditNotice.performClick();
        MessageListActivity audits = next(MessageListActivity.class);
        waitRows(list(audits), 2);
        tap(list(audits), 1);
        // The audit count drops from 1 to 0, and message 608 is read in the state.
        waitFor("audit count", () -> todo.tvAuditNoticeTip.getText().toString().equals("您当前有0条审核通知"));
        assertEquals(1, message(608).get("isRead").getAsInt());

        todo.rlytNewClueNotice.performClick();
        next(NewClueActivity.class);

        // Counts reload when the tab shows again.
        message(602).addProperty("isRead", 1);
        tab(main, R.id.tab_workbench, WorkbenchFragment.class);
        tab(main, R.id.tab_todo, TodoFragment.class);
        waitFor("reloaded", () -> todo.tvWithdrawNoticeTip.getText().toString().equals("您有1条消息未读"));

        // Pages of 10: the second page follows on scrolling, then the end is told.
        JsonArray messages = server.state().getAsJsonArray("messages");
        // Nine read withdrawal messages, ids 900 to 908 dated 2018-01-01 to 2018-01-09, join the
        // three already there: 12 in all, so the list shows 10, then 12, then the end toast.
        for (int i = 0; i < 9; i++) {
            // The next to oldest has content without "***".
            String content = i == 1 ? "旧提现" : "旧提现***¥1.00";
            messages.add(row("{\"id\":" + (900 + i) + ",\"brokerId\":1,\"status\":1,\"title\":\"提现通知\","
                    + "\"content\":\"" + content + "\",\"createTime\":\"2018-01-0" + (i + 1) + " 10:00:00\","
                    + "\"isRead\":1,\"businessId\":401,\"businessType\":0}"));
        }
        // The list is built directly with status 1, the same status the withdrawal rows carry.
        MessageListActivity paged = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("status", 1)).setup().get();
        RecyclerView rv = list(paged);
        waitRows(rv, 10);
        scrollToEnd(rv);
        waitRows(rv, 12);
        scrollToEnd(rv);
        waitFor("end", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().size());
        assertTrue(texts(rv), texts(rv).contains("[2018-01-02][旧提现][提现通知][2018-01-01][旧提现][¥1.00]"));
    }

    @Test
    public void job25_inviteAndARegisteredBrokerShowsInMyTeam() throws Exception {
        MainActivity main = main();
        TodoFragment todo = tab(main, R.id.tab_todo, TodoFragment.class);
        todo.btn.performClick();
        InviteBrokerActivity invite = next(InviteBrokerActivity.class);
        waitFor("invite code", () -> text(invite, R.id.tv_invite_code).equals("WJG8K2"));
        assertTrue(text(invite, R.id.tv_invite_msg).contains("王建国邀请您加入"));
        invite.findViewById(R.id.btn_invite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_share_circle).performClick();
        // The chooser is read from the application's shadow, where the share dialog's start is
        // recorded.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到朋友圈", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text begins with the invitation line and ends with the invite code as a query
        // parameter, and the dialog closes after sharing.
        assertTrue(shared, shared.startsWith("邀请您成为经纪人\n") && shared.endsWith("inviteCode=WJG8K2"));
        assertFalse(dialog.isShowing());

        // A friend has registered with the code just now.
        server.state().getAsJsonArray("brokers").add(row("{\"id\":5,\"phone\":\"13512345678\",\"name\":\"赵新\",\"parentId\":1,"
                + "\"createTime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\"}"));
        WorkbenchFragment wb = tab(main, R.id.tab_workbench, WorkbenchFragment.class);
        wb.tvBroker.performClick();
        BrokerListActivity brokers = next(BrokerListActivity.class);
        waitRows(list(brokers), 4);
        String rows = texts(list(brokers));
        assertTrue(rows, rows.startsWith("[赵新]"));
        assertTrue(rows, rows.contains("[帮我赚钱佣金：¥0.00][刘芳]"));
    }

    @Test
    public void brokerListSearchesPagesAndShowsEmpty() throws Exception {
        login("13800138000", "123456");
        BrokerListActivity brokers = Robolectric.buildActivity(BrokerListActivity.class).setup().get();
        RecyclerView rv = list(brokers);
        waitRows(rv, 3);
        // substring(0, 4) takes the brackets and the two-character name of the first row, for
        // example "[刘芳]".
        assertEquals("[刘芳]", texts(rv.getLayoutManager().findViewByPosition(0)).substring(0, 4));
        assertTrue(texts(rv).contains("[李晓梅][2018-06-02 14:10][帮我赚钱佣金：¥290.00]"));

        EditText search = (EditText) brokers.findViewById(R.id.cet_search);
        search.setText("1370013");
        brokers.findViewById(R.id.tv_search).performClick();
        waitRows(rv, 1);
        assertTrue(texts(rv).startsWith("[陈志强]"));
        // Clearing the search text reloads the full list without tapping search.
        search.setText("");
        waitRows(rv, 3);
        search.setText("无此人");
        brokers.findViewById(R.id.tv_search).performClick();
        waitRows(rv, 0);
        assertTrue(texts(rv).contains("[暂无数据]"));
        search.setText("");
        waitRows(rv, 3);

        JsonArray all = server.state().getAsJsonArray("brokers");
        // Ten more sub-brokers, ids 20 to 29, make 13; their dates cycle through 2017-01-01 to
        // 2017-01-09, so i=9 gets 01 again.
        for (int i = 0; i < 10; i++) {
            all.add(row("{\"id\":" + (20 + i) + ",\"phone\":\"135000000" + (10 + i) + "\",\"name\":\"下线" + i
                    + "\",\"parentId\":1,\"createTime\":\"2017-01-0" + (i % 9 + 1) + " 10:00:00\"}"));
        }
        // Setting "x" and then "" forces a reload even though the field was already empty.
        search.setText("x");
        search.setText("");
        waitRows(rv, 10);
        scrollToEnd(rv);
        waitRows(rv, 13);
        scrollToEnd(rv);
        waitFor("end", () -> "没有更多的数据了".equals(ShadowToast.getTextOfLatestToast()));

        // A refresh that cannot reach the server shows the error view.
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy at port 1 makes the refresh fail to connect, so the error view shows;
        // the old port is restored afterwards.
        System.setProperty("http.proxyPort", "1");
        search.setText("x");
        search.setText("");
        MultipleStatusView status = (MultipleStatusView) brokers.findViewById(R.id.multiple_status_view);
        waitFor("error view", () -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        System.setProperty("http.proxyPort", port);
    }
}
