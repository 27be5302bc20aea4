package cn.cyvarex.sdp.activity.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.customer.SelectDriverRecruitActListActivity;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;

/** Jobs 17-21: new clues, customers, follow-up records and today's revisit tasks. */
public class ClueCustomerTest extends AppTestCase {

    @Before
    public void login() throws Exception {
        final String[] token = {null};
        BrokerApi.login("13800138000", "123456", new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                token[0] = data;
            }
        });
        waitFor("login", () -> token[0] != null);
        AppConfig.saveToken(token[0]);
        BaseApplication.setToken(token[0]);
    }

    /** Lets posted work and layout passes run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitText(String what, final View view, final String text) throws Exception {
        try {
        waitFor(what, () -> {
            idle();
            return texts(view).contains(text);
        });
        } catch (AssertionError e) {
            System.out.println("DBG texts=" + texts(view) + " w=" + view.getWidth() + " h=" + view.getHeight()
                + (view instanceof RecyclerView ? " n=" + ((RecyclerView) view).getAdapter().getItemCount() + " c=" + ((RecyclerView) view).getChildCount() : ""));
            throw e;
        }
    }

    /** Taps the row shown at this child index (the header, if any, is child 0). */
    private static void tap(RecyclerView rv, int child) {
        idle();
        View row = rv.getChildAt(child);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_temp);
    }

    /** Opens the dial dialog by a tap on the phone and confirms it; returns the dialer intent. */
    private static Intent dial(View phone) {
        phone.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the follow-up form: a level button, today as revisit date when asked, the content. */
    private static void fill(Activity form, int level, boolean revisitToday, String content) {
        ((RadioButton) form.findViewById(level)).setChecked(true);
        if (revisitToday) {
            form.findViewById(R.id.tv_revisit_time).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
    }

    private JsonObject row(String key, String field, String value) {
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void job17NewClueFollowedUpBecomesCustomer() throws Exception {
        NewClueActivity newClue = Robolectric.buildActivity(NewClueActivity.class).setup().get();
        waitText("clue count", newClue.findViewById(R.id.tv_driver_recruit_new_clue_count), "您当前有3条司机招募新线索");
        newClue.findViewById(R.id.rlyt_driver_recruit_new_clue).performClick();
        DriverRecruitNewClueListActivity clues = next(DriverRecruitNewClueListActivity.class);
        RecyclerView rv = list(clues);
        waitText("clue list", rv, "黄永明");
        assertTrue(texts(rv).startsWith("[滴滴快车司机招募][广东-东莞][月薪8000-12000][林小军]"));

        tap(rv, 0);
        DriverRecruitClueDetailActivity detail = next(DriverRecruitClueDetailActivity.class);
        waitText("clue detail", detail.getWindow().getDecorView(), "13612345678");
        assertTrue(texts(detail).contains("[林小军][新线索][13612345678]"));
        Intent dialer = dial(detail.findViewById(R.id.tv_customer_phone));
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:13612345678", dialer.getDataString());

        detail.findViewById(R.id.btn_followup).performClick();
        DriverRecruitCustomerFollowupActivity form = next(DriverRecruitCustomerFollowupActivity.class);
        assertTrue(texts(form).contains("[林小军][13612345678]"));
        fill(form, R.id.rb_level_a, true, "电话沟通，愿意来面试。");
        form.findViewById(R.id.btn_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("跟进成功", toast());
        assertTrue(detail.isFinishing());
        waitFor("clue gone", () -> {
            idle();
            return !texts(rv).contains("林小军") && texts(rv).contains("黄永明");
        });
        waitText("clue count", newClue.findViewById(R.id.tv_driver_recruit_new_clue_count), "您当前有2条司机招募新线索");

        JsonObject customer = row("customers", "name", "林小军");
        assertEquals(3, customer.get("intentionLevel").getAsInt());
        assertEquals(101, customer.get("actDriverId").getAsInt());
        assertEquals(1, row("clues", "name", "林小军").get("status").getAsInt());
    }
}
