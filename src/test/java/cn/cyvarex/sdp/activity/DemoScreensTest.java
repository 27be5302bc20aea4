package cn.cyvarex.sdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import javax.imageio.ImageIO;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.act.ActDetailActivity;
import cn.cyvarex.sdp.activity.act.ActRecommendationListActivity;
import cn.cyvarex.sdp.activity.act.CreativePosterActivity;
import cn.cyvarex.sdp.activity.common.ImagePagerActivity;
import cn.cyvarex.sdp.activity.found.CarDetailActivity;
import cn.cyvarex.sdp.activity.found.CarParamSectionListActivity;
import cn.cyvarex.sdp.activity.found.FineCarListActivity;
import cn.cyvarex.sdp.fragment.BuycarCustomerListFragment;
import cn.cyvarex.sdp.fragment.CustomerListFragment;
import cn.cyvarex.sdp.fragment.FoundFragment;
import cn.cyvarex.sdp.view.UploadView;
import cn.cyvarex.sdp.view.photoview.PhotoView;

/** Job 30 (pictures full screen from the upload grid), and the demo and placeholder screens. */
public class DemoScreensTest extends AppTestCase {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void shows(final Activity a, final String... texts) throws Exception {
        waitFor(Arrays.toString(texts), () -> {
            String all = texts(a);
            for (String t : texts) {
                if (!all.contains(t)) {
                    return false;
                }
            }
            return true;
        });
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a list row: down and up at its centre, given to the list. */
    private static void tapRow(final Activity a, int id, final int row) throws Exception {
        final RecyclerView rv = (RecyclerView) a.findViewById(id);
        waitFor("row " + row, () -> rv.getChildCount() > row);
        View at = rv.getChildAt(row);
        float x = at.getLeft() + at.getWidth() / 2f;
        float y = at.getTop() + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    private static AppCompatActivity host(Fragment f) {
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return a;
    }

    private static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    private static PhotoView shownPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (PhotoView) pager.getChildAt(i).findViewById(R.id.photo_view);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void uploadedPicturesOpenFullScreenWithCounterSwipeAndZoom() throws Exception {
        BaseComponentActivity demo = Robolectric.buildActivity(BaseComponentActivity.class).setup().get();
        // The upload view asks for a permission whose name the first commit leaves empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        final ViewGroup grid = demo.privateUploadGridLayout;
        grid.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals("com.yuyh.library.imgsel.ImgSelActivity", pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("a.png"), png("b.png")));
        shadowOf(demo).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        waitFor("uploads", () -> grid.getChildCount() == 3 && ((UploadView) grid.getChildAt(1)).getImgUrl() != null
                && ((UploadView) grid.getChildAt(0)).getImgUrl() != null);
        assertTrue(((UploadView) grid.getChildAt(1)).getImgUrl().startsWith("http://api.example/files/"));

        grid.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent big = nextStarted();
        // The list follows the order the uploads finished in; the tapped picture (b) is shown.
        ArrayList<String> list = big.getStringArrayListExtra("image_list");
        assertEquals(new HashSet<>(paths), new HashSet<>(list));
        int shown = list.indexOf(paths.get(1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, big).setup().get();
        ViewPager vp = (ViewPager) pager.findViewById(R.id.hacky_viewpager);
        TextView counter = (TextView) pager.findViewById(R.id.tv_pic_position);
        assertEquals((shown + 1) + "/2", counter.getText().toString());
        assertEquals(shown, vp.getCurrentItem());
        assertTrue(texts(pager).contains("[图片]"));

        // A double tap zooms the shown picture; a picture swiped to opens unzoomed.
        idle(100);
        PhotoView second = shownPhoto(vp);
        for (long t = SystemClock.uptimeMillis(); t < SystemClock.uptimeMillis() + 200; t += 100) {
            second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            second.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        idle(400);
        assertEquals(2f, second.getScale(), 0.01f);
        vp.setCurrentItem(1 - shown, false);
        idle(400);
        assertEquals((2 - shown) + "/2", counter.getText().toString());
        assertEquals(1f, shownPhoto(vp).getScale(), 0.01f);
        vp.setCurrentItem(shown, false);
        idle(400);
        assertEquals((shown + 1) + "/2", counter.getText().toString());
        assertEquals(1f, second.getScale(), 0.01f);
    }

    @Test
    public void componentDemoWidgetsDoWhatTheirCodeSays() throws Exception {
        BaseComponentActivity demo = Robolectric.buildActivity(BaseComponentActivity.class).setup().get();
        shows(demo, "[tag0][tag1][tag2][tag3][tag4][tag0]");

        demo.btnCopy.performClick();
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("复制内容", ((ClipboardManager) demo.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        demo.btnAddContact.performClick();
        Intent add = nextStarted();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("10000000001", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        demo.btnEditContact.performClick();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, nextStarted().getAction());

        // Decimal input: two decimals at most, a lone dot gets a zero, a leading zero only a dot.
        demo.edt.setText("0.123");
        assertEquals("0.12", demo.edt.getText().toString());
        demo.edt.setText(".");
        assertEquals("0.", demo.edt.getText().toString());
        demo.edt.setText("05");
        assertEquals("0", demo.edt.getText().toString());

        // Date picker: today is refused, a later date is shown.
        demo.llytSelectDate.performClick();
        final DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("选择日期不能小于当前日期！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        dialog.getDatePicker().updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(String.format(Locale.US, "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)), demo.tvDate.getText().toString());

        // City picker from assets/city.json: province, then city.
        demo.rlytSelectCity.performClick();
        waitFor("provinces", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择省份", shadowOf(provinces).getTitle().toString());
        shadowOf(provinces).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("广东省 深圳市", demo.tvCity.getText().toString());
    }

    @Test
    public void demoAndPlaceholderScreensOpenAndShowTheirContent() throws Exception {
        login("13800138000", "123456");
        final DemoListActivity demoList = Robolectric.setupActivity(DemoListActivity.class);
        waitFor("quotes", () -> ((BaseQuickAdapter) demoList.rcvTemp.getAdapter()).getData().size() == 5);
        shows(demoList, "[列表示例]");
        shows(Robolectric.setupActivity(DemoSectionListActivity.class), "[分组列表][加载失败，点击重试]");
        shows(Robolectric.setupActivity(CarParamSectionListActivity.class), "[参数配置][加载失败，点击重试]");
        shows(Robolectric.setupActivity(MultiChoiceListActivity.class), "[姓名][邮箱][手机号][微信号][QQ]");
        shows(Robolectric.setupActivity(TabLayoutActivity.class), "[全部寻车][推荐寻车][我的报价]");
        SingleChoiceListActivity single = Robolectric.setupActivity(SingleChoiceListActivity.class);
        tapRow(single, R.id.rv_temp, 2);
        single.btn.performClick();
        assertEquals("2", ShadowToast.getTextOfLatestToast());

        PicActivity pic = Robolectric.setupActivity(PicActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pic.btn.performClick();
        File[] saved = pic.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        shows(host(BuycarCustomerListFragment.newInstance(1)), "[意向等级：A][意向等级：A]");
        shows(host(CustomerListFragment.newInstance(1)), "[客户][客户]");

        // The older discovery tab: coupons, recruits, and its fine-car and activity placeholders.
        AppCompatActivity found = host(new FoundFragment());
        shows(found, "[加油立减券][已领取]", "[滴滴快车司机招募]");
        found.findViewById(R.id.gv_fine_car).performClick();
        FineCarListActivity fineCars = next(FineCarListActivity.class);
        shows(fineCars, "[精品车源][轿车][SUV][MPV]");
        tapRow(fineCars, R.id.rv_temp, 0);
        shows(next(CarDetailActivity.class), "[车辆详情]", "[1/3]", "[基本参数]");
        found.findViewById(R.id.gv_act_recomendation).performClick();
        ActRecommendationListActivity acts = next(ActRecommendationListActivity.class);
        tapRow(acts, R.id.rv_temp, 1);
        ActDetailActivity act = next(ActDetailActivity.class);
        shows(act, "[活动详情]");
        act.findViewById(R.id.btn_create_poster).performClick();
        final CreativePosterActivity poster = next(CreativePosterActivity.class);
        waitFor("poster", () -> ((android.widget.ImageView) poster.findViewById(R.id.iv_poster_pic)).getDrawable() != null);
        shows(poster, "[活动海报]");
    }
}
