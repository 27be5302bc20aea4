/*
 * Drives the clue, customer, follow-up and revisit-task screens end to end under Robolectric,
 * against a test server whose stored state the tests read and change through server.state(). Each
 * test logs in first, builds a starting screen, follows each screen it opens through next(...),
 * and waits for asynchronous loads by idling the main looper inside waitFor conditions. Helpers
 * read rows back as customer names or bracketed texts, fill the follow-up form, choose sorts and
 * keywords, and return activity results by hand. Assertions check both what the screens show and
 * what the server stored afterwards.
 */
package cn.cyvarex.sdp.activity.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.customer.AddDriverRecruitCustomerActivity;
import cn.cyvarex.sdp.activity.customer.CustomerManageActivity;
import cn.cyvarex.sdp.activity.customer.DriverRecruitCustomerManageListActivity;
import cn.cyvarex.sdp.activity.customer.SelectDriverRecruitActListActivity;
import cn.cyvarex.sdp.activity.task.TodayTaskActivity;
import cn.cyvarex.sdp.activity.task.WaitRevisitBuycarCustomerListActivity;
import cn.cyvarex.sdp.activity.task.WaitRevisitDriverRecruitCustomerListActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;

/** New clues, customers, follow-up records and today's revisit tasks. */
@Config(qualifiers = "h1600dp")
public class ClueCustomerTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each screen is built with a broker already signed in.
        login("13800138000", "123456");
    }

    /** Lets posted work and layout passes run. */
    private static void idle() {
        // Advances the main looper clock by 100 ms rather than only running due work, so that
        // delayed posts such as list refreshes also get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitText(String what, final View view, final String text) throws Exception {
        // The condition idles on every poll; without that, the looper would not advance and a text
        // loaded in a callback could never appear.
        waitFor(what, () -> {
            idle();
            return texts(view).contains(text);
        });
    }

    private static RecyclerView list(Activity activity) {
        // Every list screen here keeps its rows in a RecyclerView with the same id, so this helper
        // serves clue lists, record lists and customer lists alike.
        return (RecyclerView) activity.findViewById(R.id.rv_temp);
    }

    /** Opens the dial dialog by a tap on the phone and confirms it; returns the dialer intent. */
    private static Intent dial(View phone) {
        phone.performClick();
        // Relies on the confirmation being the most recent AlertDialog; the positive button is
        // what starts the dial intent that nextStarted() then returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return nextStarted();
    }

    /** Fails on a subscriber that threw, which EventBus only logs. */
    private static void noBusErrors() {
        // Any line EventBus logged at ERROR level or higher fails the test, and the logged message
        // becomes the failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < Log.ERROR);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the follow-up form: a level button, today as revisit date when asked, the content. */
    private static void fill(Activity form, int level, boolean revisitToday, String content) {
        ((RadioButton) form.findViewById(level)).setChecked(true);
        // Confirming the date dialog without changing it accepts its preset date; later assertions
        // expect that date to be today.
        if (revisitToday) {
            form.findViewById(R.id.tv_revisit_time).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
    }

    /**
     * Compares the whole comma-joined name string, so both the set of rows and their order must
     * match.
     */
    private static void waitNames(String what, final RecyclerView rv, final String names) throws Exception {
        waitFor(what, () -> {
            idle();
            return names(rv).equals(names);
        });
    }

    /** The customer names of the rows shown, in order. */
    private static String names(RecyclerView rv) {
        // Only child views attached to the RecyclerView are read, so on a short screen rows below
        // the visible area are missing from the result.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_customer_name);
            // Rows without a name view, such as a header, footer or empty view, are skipped, so
            // they add no empty entries or extra commas.
            if (name != null) {
                sb.append(sb.length() > 0 ? "," : "").append(name.getText());
            }
        }
        return sb.toString();
    }

    /** The list of the tab's fragment in a tabbed customer screen. */
    private static RecyclerView tab(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The page is switched first and the looper idled, so that the selected tab's fragment has
        // a view to search for the list.
        pager.setCurrentItem(index);
        idle();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return (RecyclerView) adapter.getItem(index).getView().findViewById(R.id.rv_temp);
    }

    /** Picks a sort in the title bar's popup: R.id.tv_revisit_time or R.id.tv_intention. */
    private static void sort(Activity activity, int option) {
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightView().performClick();
        // The popup is looked up as the application's latest PopupWindow, so this only works right
        // after the title bar's right view has opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    private static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.cet_search)).setText(keyword);
        // Typing alone does not search; the search button must be tapped for the keyword to reach
        // the list.
        activity.findViewById(R.id.tv_search).performClick();
    }

    /** Picks the recruit activity at this row in the picker the form opens, and hands it back. */
    private static void pickAct(Activity form, int row) throws Exception {
        form.findViewById(R.id.rlyt_select_act).performClick();
        // The tap starts the picker, which is built here as the next started activity; its rows
        // come from a load, so the wait below is needed.
        SelectDriverRecruitActListActivity picker = next(SelectDriverRecruitActListActivity.class);
        final LinearLayout rows = (LinearLayout) picker.findViewById(R.id.llyt_act_list);
        waitFor("recruit activities", () -> rows.getChildCount() > 0);
        rows.getChildAt(row).performClick();
        // A picked row must set a result and finish the picker; the result code and data are read
        // from its shadow below.
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back by itself, so the form gets
        // its request intent, the picker's result code and its result data by hand.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static DriverRecruitCustomerFollowupRecordListActivity history(int customerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverRecruitCustomerFollowupRecordListActivity.class);
        // The customer id travels as the "id" extra, the same key the clue detail screen reads.
        return Robolectric.buildActivity(DriverRecruitCustomerFollowupRecordListActivity.class, intent.putExtra("id", customerId)).setup().get();
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so the string matches the yyyy-MM-dd dates the screens
        // show.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private JsonObject row(String key, String field, String value) {
        // Scans the named array of the server state and returns the first row whose field equals
        // the value; with no match the result is null, which addCustomerRefusals relies on.
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void newClueFollowedUpBecomesCustomer() throws Exception {
        NewClueActivity newClue = Robolectric.buildActivity(NewClueActivity.class).setup().get();
        // The clue count starts at 3 and must fall to 2 once one clue has been followed up.
        waitText("clue count", newClue.findViewById(R.id.tv_driver_recruit_new_clue_count), "您当前有3条司机招募新线索");
        newClue.findViewById(R.id.rlyt_driver_recruit_new_clue).performClick();
        DriverRecruitNewClueListActivity clues = next(DriverRecruitNewClueListActivity.class);
        RecyclerView rv = list(clues);
        waitText("clue list", rv, "黄永明");
        // Rows are read as bracketed texts, so this checks the first clue's activity, region,
        // salary and name, in that order.
        assertTrue(texts(rv).startsWith("[滴滴快车司机招募][广东-东莞][月薪8000-12000][林小军]"));

        tap(rv, 0);
        DriverRecruitClueDetailActivity detail = next(DriverRecruitClueDetailActivity.class);
        waitText("clue detail", detail.getWindow().getDecorView(), "13612345678");
        assertTrue(texts(detail).contains("[林小军][新线索][13612345678]"));
        // The phone view opens a confirmation dialog; confirming it must yield ACTION_DIAL with a
        // tel: URI built from the shown number.
        Intent dialer = dial(detail.findViewById(R.id.tv_customer_phone));
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:13612345678", dialer.getDataString());

        detail.findViewById(R.id.btn_followup).performClick();
        DriverRecruitCustomerFollowupActivity form = next(DriverRecruitCustomerFollowupActivity.class);
        assertTrue(texts(form).contains("[林小军][13612345678]"));
        // Level A with a revisit today; the server stores level A as intentionLevel 3, as asserted
        // below.
        fill(form, R.id.rb_level_a, true, "电话沟通，愿意来面试。");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("跟进成功", toast());
        // Saving a follow-up closes both the form and the clue detail behind it, returning to the
        // clue list.
        assertTrue(detail.isFinishing());
        waitFor("clue gone", () -> {
            idle();
            // Both conditions are needed: the followed-up clue must be gone while another clue is
            // still shown, so an empty or not yet loaded list does not pass.
            return !texts(rv).contains("林小军") && texts(rv).contains("黄永明");
        });
        waitText("clue count", newClue.findViewById(R.id.tv_driver_recruit_new_clue_count), "您当前有2条司机招募新线索");

        JsonObject customer = row("customers", "name", "林小军");
        assertEquals(3, customer.get("intentionLevel").getAsInt());
        assertEquals(101, customer.get("actDriverId").getAsInt());
        // Status 1 marks the clue as followed up; followupFormRefusals checks that it stays at 0
        // while a save is refused.
        assertEquals(1, row("clues", "name", "林小军").get("status").getAsInt());
        // Its revisit is today, so it is among today's tasks.
        TodayTaskActivity today = Robolectric.buildActivity(TodayTaskActivity.class).setup().get();
        // The revisit-task baseline is 3, as todayRevisitTasks shows, so the new customer with a
        // revisit today makes it 4.
        waitText("task count", today.findViewById(R.id.tv_wait_return_driver_recruit_customer_count), "您当前有4条待回访司机招募客户");
    }

    @Test
    public void customersByTabKeywordAndSort() throws Exception {
        CustomerManageActivity manage = Robolectric.buildActivity(CustomerManageActivity.class).setup().get();
        manage.findViewById(R.id.tv_driver_recruit_customer).performClick();
        DriverRecruitCustomerManageListActivity customers = next(DriverRecruitCustomerManageListActivity.class);
        RecyclerView all = tab(customers, 0);
        // The default order is by follow-up time; the intention sort below moves one customer from
        // fourth place to first.
        waitNames("all, by follow-up time", all, "张伟,吴婷,赵敏,孙磊,郑浩,周杰");
        assertTrue(texts(all.getChildAt(0)).contains("[意向等级：A]"));
        sort(customers, R.id.tv_intention);
        waitNames("all, by intention", all, "孙磊,张伟,吴婷,赵敏,郑浩,周杰");
        // After a sort is chosen, the title bar's right view shows that sort's label instead of
        // its earlier text.
        assertEquals("意向度", ((TitleBar) customers.findViewById(R.id.title_bar)).getRightView().getText().toString());
        search(customers, "赵");
        waitNames("keyword", all, "赵敏");
        // A phone-number prefix shared by all six customers must match every one of them, showing
        // that the keyword is matched against phones as well as names.
        search(customers, "1351234000");
        waitNames("keyword on phone", all, "孙磊,张伟,吴婷,赵敏,郑浩,周杰");

        RecyclerView hired = tab(customers, 1);
        waitFor("hired", () -> {
            idle();
            // The hired tab's order is not fixed between its two customers, so either order is
            // accepted.
            return names(hired).matches("孙磊,吴婷|吴婷,孙磊");
        });
        RecyclerView defeated = tab(customers, 2);
        waitNames("defeated", defeated, "周杰");
        assertTrue(texts(defeated).contains("[意向等级：战败]"));
        tap(defeated, 0);
        DriverRecruitCustomerFollowupRecordListActivity history = next(DriverRecruitCustomerFollowupRecordListActivity.class);
        waitText("history", list(history), "美团打车司机招募 广东-广州");

        // A chosen intention level is sent, together with a status.
        final String[] data = new String[2];
        // The two calls fill separate slots of one shared array, so a single wait can require both
        // answers.
        BrokerApi.getDriverCustomList(0, 2, 3, 2, "", new ResultCallback() {
            @Override
            public void onSuccess(String d) {
                data[0] = d;
            }
        });
        BrokerApi.getDriverVisitList(0, 0, 3, "", -1, new ResultCallback() {
            @Override
            public void onSuccess(String d) {
                data[1] = d;
            }
        });
        waitFor("filtered lists", () -> data[0] != null && data[1] != null);
        // The raw response strings are checked by substring: each filter must keep one expected
        // customer and leave out another.
        assertTrue(data[0], data[0].contains("吴婷") && !data[0].contains("孙磊"));
        assertTrue(data[1], data[1].contains("张伟") && !data[1].contains("赵敏"));
    }

    @Test
    public void addedCustomerWithPickedActivityIsListed() throws Exception {
        DriverRecruitCustomerManageListActivity customers = Robolectric.buildActivity(DriverRecruitCustomerManageListActivity.class).setup().get();
        RecyclerView all = tab(customers, 0);
        // Waits for the first page, so that the later name check compares against a list that has
        // already loaded once.
        waitText("customers", all, "周杰");
        customers.findViewById(R.id.btn_add).performClick();
        AddDriverRecruitCustomerActivity add = next(AddDriverRecruitCustomerActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("陈大明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13922223333");
        // Picks the second recruit activity; its name appears on the form, and the server stores
        // its actDriverId, 112.
        pickAct(add, 1);
        assertEquals("货拉拉司机招募", ((TextView) add.findViewById(R.id.tv_act_name)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        waitFor("added", add::isFinishing);
        assertEquals("添加成功", toast());
        // The new customer is listed first, ahead of the six customers already there.
        waitNames("list with the new customer", all, "陈大明,张伟,吴婷,赵敏,孙磊,郑浩,周杰");
        // The tabs not shown yet took the refresh event without a list of their own.
        noBusErrors();
        JsonObject customer = row("customers", "name", "陈大明");
        assertEquals("13922223333", customer.get("phone").getAsString());
        assertEquals(112, customer.get("actDriverId").getAsInt());
    }

    @Test
    public void historyCallAndNewRecordFirst() throws Exception {
        // Customer 201 has three records to start with: the A and B level follow-ups and the clue
        // record.
        DriverRecruitCustomerFollowupRecordListActivity history = history(201);
        RecyclerView rv = list(history);
        waitText("records", rv, "[线索]");
        String shown = texts(rv);
        // The header row with the customer, phone, activity and follow-up button comes before any
        // record.
        assertTrue(shown, shown.startsWith("[张伟][13512340001][滴滴快车司机招募 广东-东莞][跟进]"));
        assertTrue(shown, shown.contains("[王建国][客户级别：A][已看车，准备下周办理入职。][下次回访：" + today() + "]"));
        // Records are listed newest first, so the level B follow-up is shown before the clue
        // record at the end.
        assertTrue(shown, shown.indexOf("[客户级别：B]") < shown.indexOf("[线索]"));
        assertEquals("tel:13512340001", dial(history.findViewById(R.id.tv_customer_phone)).getDataString());

        history.findViewById(R.id.btn_followup).performClick();
        DriverRecruitCustomerFollowupActivity form = next(DriverRecruitCustomerFollowupActivity.class);
        // Level H with no revisit; the record then shows "-" as its next revisit, and the
        // customer's isReturn becomes 0.
        fill(form, R.id.rb_level_h, false, "已办理入职。");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        waitText("reloaded records", rv, "[客户级别：H][已办理入职。][下次回访：-]");
        assertTrue(texts(rv).startsWith("[张伟][13512340001][滴滴快车司机招募 广东-东莞][跟进]"));
        // The new H record is placed above the earlier A record, again newest first.
        assertTrue(texts(rv).indexOf("[客户级别：H]") < texts(rv).indexOf("[客户级别：A]"));
        assertEquals(0, row("customers", "name", "张伟").get("isReturn").getAsInt());
    }

    @Test
    public void todayRevisitTasks() throws Exception {
        TodayTaskActivity today = Robolectric.buildActivity(TodayTaskActivity.class).setup().get();
        TextView count = (TextView) today.findViewById(R.id.tv_wait_return_driver_recruit_customer_count);
        // Three customers have a revisit due today before this test changes anything.
        waitText("task count", count, "您当前有3条待回访司机招募客户");
        today.findViewById(R.id.rlyt_wait_return_driver_recruit_customer).performClick();
        WaitRevisitDriverRecruitCustomerListActivity revisits = next(WaitRevisitDriverRecruitCustomerListActivity.class);
        RecyclerView all = tab(revisits, 0);
        // The list is ordered by revisit time, and the first row's revisit date is today.
        waitNames("by revisit time", all, "孙磊,张伟,赵敏");
        assertTrue(texts(all.getChildAt(0)).contains("[回访日期：" + today() + "]"));

        tap(all, 1);
        DriverRecruitCustomerFollowupRecordListActivity history = next(DriverRecruitCustomerFollowupRecordListActivity.class);
        waitText("history", list(history), "[张伟]");
        history.findViewById(R.id.btn_followup).performClick();
        DriverRecruitCustomerFollowupActivity form = next(DriverRecruitCustomerFollowupActivity.class);
        // The form is opened from the second row's history, and its follow-up sets a revisit today
        // with level C.
        fill(form, R.id.rb_level_c, true, "犹豫中，今天再联系。");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        // The revisit today at 00:00 puts it first, with its new level.
        waitNames("after the follow-up", all, "张伟,孙磊,赵敏");
        noBusErrors();
        assertTrue(texts(all.getChildAt(0)).contains("[意向等级：C]"));
        sort(revisits, R.id.tv_intention);
        // Under the intention sort, the customer now at level C moves from first to last.
        waitNames("by intention", all, "孙磊,赵敏,张伟");
        search(revisits, "赵");
        waitNames("keyword", all, "赵敏");
        waitNames("hired", tab(revisits, 1), "孙磊");
        RecyclerView defeated = tab(revisits, 2);
        waitText("no defeated revisits", defeated, "[暂无数据]");
        // The count stays 3 because the customer followed up was already due today and is due
        // again today.
        waitText("task count", count, "您当前有3条待回访司机招募客户");
    }

    @Test
    public void followupFormRefusals() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverRecruitClueDetailActivity.class).putExtra("id", 12);
        DriverRecruitClueDetailActivity detail = Robolectric.buildActivity(DriverRecruitClueDetailActivity.class, intent).setup().get();
        waitText("clue", detail.getWindow().getDecorView(), "黄永明");
        detail.findViewById(R.id.btn_followup).performClick();
        DriverRecruitCustomerFollowupActivity form = next(DriverRecruitCustomerFollowupActivity.class);

        View save = form.findViewById(R.id.btn_save);
        // Validation runs in a fixed order: intention level, then revisit date when the revisit
        // box is ticked, then content; each refusal shows its own toast.
        save.performClick();
        assertEquals("请选择意向等级", toast());
        ((RadioButton) form.findViewById(R.id.rb_level_b)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_revisit)).setChecked(true);
        save.performClick();
        assertEquals("请选择回访日期", toast());
        ((CheckBox) form.findViewById(R.id.cb_revisit)).setChecked(false);
        save.performClick();
        assertEquals("请输入跟进内容", toast());
        settle();
        // Settling first lets any call a refused save might have started finish, so status 0 shows
        // that nothing was stored.
        assertEquals(0, row("clues", "name", "黄永明").get("status").getAsInt());

        ((EditText) form.findViewById(R.id.et_content)).setText("有意向。");
        save.performClick();
        waitFor("saved", form::isFinishing);
    }

    @Test
    public void addCustomerRefusals() throws Exception {
        AddDriverRecruitCustomerActivity add = Robolectric.buildActivity(AddDriverRecruitCustomerActivity.class).setup().get();
        View save = add.findViewById(R.id.btn_save);
        save.performClick();
        assertEquals("请输入客户姓名", toast());
        ((EditText) add.findViewById(R.id.et_name)).setText("陈大明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1392222333");
        save.performClick();
        assertEquals("请输入有效的手机号码", toast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13922223333");
        save.performClick();
        assertEquals("请选择招聘活动", toast());
        settle();
        // After three refusals the screen stays open and no customer with that name exists on the
        // server.
        assertFalse(add.isFinishing());
        assertNull(row("customers", "name", "陈大明"));
    }

    /** On a phone-sized screen, so that rows are recycled on the way down. */
    @Test
    @Config(qualifiers = "h640dp")
    public void historyPagesToTheEnd() throws Exception {
        final int[] added = {0};
        // Nine follow-ups are added through the API; with the three existing records, customer 201
        // has 12.
        for (int i = 1; i <= 9; i++) {
            BrokerApi.addDriverFollow(201, -1, "第" + i + "次跟进", 101, 0, "", 3, "张伟", "13512340001", "", 0, new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    added[0]++;
                }
            });
        }
        // Each callback counts one success, so the history is built only after all nine records
        // are stored.
        waitFor("records added", () -> added[0] == 9);
        DriverRecruitCustomerFollowupRecordListActivity history = history(201);
        final RecyclerView rv = list(history);
        waitText("records", rv, "[张伟]");
        final BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Each poll scrolls to the last loaded item to trigger the next page, until the
        // end-of-data toast appears.
        waitFor("last page", () -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            idle();
            return "没有更多的数据了".equals(toast());
        });
        // 9 added plus 3 existing records gives 12 once every page has loaded.
        assertEquals(12, adapter.getData().size());
        // The clue record comes last, in a recycled row, and names no user.
        String clue = texts(rv.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount() + 11));
        assertTrue(clue, clue.startsWith("[线索]") && !clue.contains("王建国"));

        // With the records gone on the server, a reload leaves none of the old rows on screen.
        JsonArray follows = server.state().getAsJsonArray("follows");
        // Walks backwards so that removing an element does not shift the next one to be checked
        // into an index already passed.
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).getAsJsonObject().get("customerId").getAsInt() == 201) {
                follows.remove(i);
            }
        }
        // The same event the app posts after a follow-up change makes the history reload from the
        // server.
        EventBus.getDefault().post(new ConstantValues.FollowupRecordChangedEvent());
        waitFor("no records", () -> {
            idle();
            // Both must hold: the adapter data is empty and no row still shows the old clue
            // record.
            return adapter.getData().isEmpty() && !texts(rv).contains("[线索]");
        });
    }

    @Test
    public void buycarListsShowTheQuotes() throws Exception {
        NewClueActivity newClue = Robolectric.buildActivity(NewClueActivity.class).setup().get();
        newClue.findViewById(R.id.rlyt_buycar_new_clue).performClick();
        RecyclerView clues = list(next(BuycarNewClueListActivity.class));
        // Five buy-car clue rows must be shown, each with its own label.
        waitText("buy-car clues", clues, "[购车新线索][购车新线索][购车新线索][购车新线索][购车新线索]");
        tap(clues, 2);
        // The third clue row opens the buy-car clue detail with id 1.
        assertEquals(1, next(BuycarClueDetailActivity.class).getIntent().getIntExtra("id", 0));

        TodayTaskActivity today = Robolectric.buildActivity(TodayTaskActivity.class).setup().get();
        today.findViewById(R.id.rlyt_wait_return_buycar_customer).performClick();
        RecyclerView customers = tab(next(WaitRevisitBuycarCustomerListActivity.class), 0);
        waitText("buy-car customers", customers, "[意向等级：A]");
        // The adapter holds one item beyond the five customers, which the subtraction leaves out.
        assertEquals(5, customers.getAdapter().getItemCount() - 1);
        tap(customers, 0);
        // The first buy-car customer has no follow-up records, so its history shows the empty-list
        // row.
        waitText("no records", list(next(BuycarCustomerFollowupRecordListActivity.class)), "[暂无数据]");
    }
}
