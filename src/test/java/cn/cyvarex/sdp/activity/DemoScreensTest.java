/*
 * Robolectric tests that drive the demo screen's upload grid, the full-screen picture pager it
 * opens, and a run of demo and placeholder screens, fragments and detail pages. Sheet choices go
 * through the latest alert dialog, and picture selection is answered by feeding a result back to
 * the activity. Each started screen is taken from the app's started-activity queue and brought up,
 * so the steps must follow the order in which the app starts screens. Waits run the main looper
 * until answers from the API server show up in the views.
 */
package cn.cyvarex.sdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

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
import cn.cyvarex.sdp.view.FuzzySearchPopup;
import cn.cyvarex.sdp.view.ImageCycleView;
import cn.cyvarex.sdp.view.PrivateUploadGridLayout;
import cn.cyvarex.sdp.view.UploadView;

/** Pictures full screen from the upload grid, and the demo and placeholder screens. */
public class DemoScreensTest extends AppTestCase {

    /**
     * Polls the activity's bracketed visible texts until every given text appears, and fails after
     * the base class timeout. Texts passed as one string must appear next to each other and in
     * that order.
     */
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

    /** Taps a grid cell, takes this item of its sheet and returns the picture from the selector. */
    private static void pick(Activity a, ViewGroup grid, int cell, int item, File png) {
        // The sheet opened by the cell click has to be the latest dialog, and the selector it
        // starts has to be the next started activity, because that intent is the one the result is
        // paired with.
        grid.getChildAt(cell).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(png.getPath()))));
    }

    private static AppCompatActivity host(Fragment f) {
        // commitNow runs the transaction at once, so the fragment's views exist before any text is
        // checked; the fragment is then marked visible to the user.
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return a;
    }

    /** Destroys the fragment's views and makes them again, as a pager does with a far tab. */
    private static void reattach(Fragment f) {
        // Each transaction is committed at once, so the views are really gone before they are made
        // again.
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
    }

    /**
     * Picks two pictures through the first cell's sheet and waits until the grid has three
     * children and both pictures carry an uploaded URL. It then checks the pager opened from the
     * second picture. The counter reads position plus one over the count: with b at index 1 it
     * shows "2/2", and moving to page 1 - 1 = 0 gives "1/2".
     */
    @Test
    public void uploadedPicturesOpenFullScreenWithCounter() throws Exception {
        BaseComponentActivity demo = Robolectric.buildActivity(BaseComponentActivity.class).setup().get();
        // The upload view asks for a permission whose name the app leaves empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        final ViewGroup grid = demo.privateUploadGridLayout;
        grid.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted();
        assertEquals("com.yuyh.library.imgsel.ImgSelActivity", pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png("a.png", 120).getPath(), png("b.png", 120).getPath()));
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
        vp.setCurrentItem(1 - shown, false);
        settle();
        assertEquals((2 - shown) + "/2", counter.getText().toString());
    }

    /**
     * Checks three things. A failed upload stays out of the grid's comma list. Replacing an
     * uploaded picture keeps its cell and swaps both its URL and its local path. A failed
     * replacement that is retried also ends with only the new picture.
     */
    @Test
    public void replacedPictureKeepsItsPlaceAfterAFailedUpload() throws Exception {
        BaseComponentActivity demo = Robolectric.buildActivity(BaseComponentActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        final PrivateUploadGridLayout grid = demo.privateUploadGridLayout;
        // A reply without data fails the first picture's upload.
        HttpServer bad = answering("{\"status\":101,\"errorMsg\":\"图片格式错误\"}");
        pick(demo, grid, 0, 1, png("a.png", 120));
        final UploadView a = (UploadView) grid.getChildAt(0);
        waitFor("a failed", a::isUploadFail);
        // This must run before the next pick so that b's upload reaches the normal server.
        answered(bad);
        // With a in cell 0, cell 1 is now where the next picture gets added.
        pick(demo, grid, 1, 1, png("b.png", 120));
        final UploadView b = (UploadView) grid.getChildAt(1);
        waitFor("b uploaded", () -> b.getImgUrl() != null && !b.isUploading());
        // Kept so that the wait below can tell when the replacement's URL has arrived.
        final String urlB = b.getImgUrl();
        // The third option of b's sheet picks one picture from the gallery to replace it.
        File c = png("c.png", 120);
        pick(demo, grid, 1, 2, c);
        waitFor("c uploaded", () -> !urlB.equals(b.getImgUrl()) && !b.isUploading());
        assertTrue(!b.isUploadFail());
        // Only b counts in the comma list, since a never got a URL.
        assertEquals(b.getImgUrl(), grid.getPicUrlsComma());
        b.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Arrays.asList(c.getPath()), nextStarted().getStringArrayListExtra("image_list"));
        // A replacement that fails and is retried leaves only the new picture.
        bad = answering("{\"status\":101,\"errorMsg\":\"图片格式错误\"}");
        File e = png("e.png", 120);
        pick(demo, grid, 1, 2, e);
        waitFor("e failed", b::isUploadFail);
        answered(bad);
        // On a failed cell the sheet's first item retries, as the wait after it shows; on an
        // uploaded cell the same item opens the full-screen list.
        b.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("e uploaded", () -> !b.isUploadFail() && !b.isUploading());
        b.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Arrays.asList(e.getPath()), nextStarted().getStringArrayListExtra("image_list"));
        assertEquals(b.getImgUrl(), grid.getPicUrlsComma());

        // A one-column grid (its "+" cell the one column) has no gap to spread.
        PrivateUploadGridLayout column = new PrivateUploadGridLayout(demo, null);
        column.addUploadView(png("d.png", 120).getPath());
        assertEquals(2, column.getChildCount());
    }

    /**
     * Logs in first so the screens' API calls carry a token. It then opens each demo screen and
     * waits for its labels, and rebuilds the two list fragments' views to check that their rows
     * come back. Finally it walks the discovery tab through to the car detail, activity detail and
     * poster screens.
     */
    @Test
    public void demoAndPlaceholderScreensOpen() throws Exception {
        login("13800138000", "123456");
        BaseComponentActivity demo = Robolectric.setupActivity(BaseComponentActivity.class);
        shows(demo, "[基础组件]");
        // A popup built with a row chosen shows that row highlighted.
        View popup = new FuzzySearchPopup(demo, Arrays.asList("南城区", "东城区"), 1, 0, "全部区域").showAt(0);
        ListView regions = (ListView) popup.findViewById(R.id.listview);
        assertTrue(regions.getAdapter().getView(1, null, regions).findViewById(R.id.tv_name).isSelected());
        // Setting and then appending checks that the field keeps both characters in order.
        demo.edt.setText("5");
        demo.edt.append("8");
        assertEquals("58", demo.edt.getText().toString());
        shows(Robolectric.setupActivity(DemoListActivity.class), "[列表示例]");
        shows(Robolectric.setupActivity(DemoSectionListActivity.class), "[分组列表]");
        shows(Robolectric.setupActivity(CarParamSectionListActivity.class), "[参数配置]");
        shows(Robolectric.setupActivity(MultiChoiceListActivity.class), "[姓名][邮箱][手机号][微信号][QQ]");
        shows(Robolectric.setupActivity(TabLayoutActivity.class), "[全部寻车][推荐寻车][我的报价]");
        shows(Robolectric.setupActivity(SingleChoiceListActivity.class), "[单选列表]");
        shows(Robolectric.setupActivity(PicActivity.class), "[保存图片]");
        Fragment buycar = BuycarCustomerListFragment.newInstance(1);
        shows(host(buycar), "[意向等级：A]");
        // After the views are destroyed and rebuilt, the same row text must show again.
        reattach(buycar);
        shows(buycar.getActivity(), "[意向等级：A]");
        Fragment customers = CustomerListFragment.newInstance(1);
        shows(host(customers), "[客户]");
        reattach(customers);
        shows(customers.getActivity(), "[客户]");

        // The older discovery tab, and its fine-car and activity placeholders.
        AppCompatActivity found = host(new FoundFragment());
        shows(found, "[加油立减券]", "[滴滴快车司机招募]");
        found.findViewById(R.id.gv_fine_car).performClick();
        FineCarListActivity fineCars = next(FineCarListActivity.class);
        shows(fineCars, "[精品车源][轿车][SUV][MPV]");
        waitFor("fine cars", () -> rows((RecyclerView) fineCars.findViewById(R.id.rv_temp)) > 0);
        tap((RecyclerView) fineCars.findViewById(R.id.rv_temp), 0);
        CarDetailActivity car = next(CarDetailActivity.class);
        shows(car, "[车辆详情]");
        // Auto-play on the endless pager reports image indexes, below the 3 images.
        ImageCycleView cycle = (ImageCycleView) car.findViewById(R.id.image_cycle_view);
        final ArrayList<Integer> indexes = new ArrayList<>();
        cycle.setImageIndexChangeListener(indexes::add);
        // Starts the pager past the last of the three images; the indexes that auto-play reports
        // over four seconds must arrive at least twice and stay within 0 to 2.
        cycle.getmAdvPager().setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(indexes.toString(), indexes.size() > 1 && Collections.max(indexes) < 3);
        found.findViewById(R.id.gv_act_recomendation).performClick();
        ActRecommendationListActivity acts = next(ActRecommendationListActivity.class);
        waitFor("activities", () -> rows((RecyclerView) acts.findViewById(R.id.rv_temp)) > 1);
        // The wait above asks for more than one row so that row 1 exists to tap.
        tap((RecyclerView) acts.findViewById(R.id.rv_temp), 1);
        ActDetailActivity act = next(ActDetailActivity.class);
        shows(act, "[活动详情]");
        act.findViewById(R.id.btn_create_poster).performClick();
        shows(next(CreativePosterActivity.class), "[活动海报]");
    }
}
