package cn.cyvarex.sdp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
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
import cn.cyvarex.sdp.view.UploadView;

/** Job 30 (pictures full screen from the upload grid), and the demo and placeholder screens. */
public class DemoScreensTest extends AppTestCase {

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

    private static AppCompatActivity host(Fragment f) {
        AppCompatActivity a = Robolectric.setupActivity(AppCompatActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return a;
    }

    /** Destroys the fragment's views and makes them again, as a pager does with a far tab. */
    private static void reattach(Fragment f) {
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
    }

    @Test
    public void uploadedPicturesOpenFullScreenWithCounter() throws Exception {
        BaseComponentActivity demo = Robolectric.buildActivity(BaseComponentActivity.class).setup().get();
        // The upload view asks for a permission whose name the first commit leaves empty.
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

    @Test
    public void demoAndPlaceholderScreensOpen() throws Exception {
        login("13800138000", "123456");
        shows(Robolectric.setupActivity(BaseComponentActivity.class), "[基础组件]");
        shows(Robolectric.setupActivity(DemoListActivity.class), "[列表示例]");
        shows(Robolectric.setupActivity(DemoSectionListActivity.class), "[分组列表]");
        shows(Robolectric.setupActivity(CarParamSectionListActivity.class), "[参数配置]");
        shows(Robolectric.setupActivity(MultiChoiceListActivity.class), "[姓名][邮箱][手机号][微信号][QQ]");
        shows(Robolectric.setupActivity(TabLayoutActivity.class), "[全部寻车][推荐寻车][我的报价]");
        shows(Robolectric.setupActivity(SingleChoiceListActivity.class), "[单选列表]");
        shows(Robolectric.setupActivity(PicActivity.class), "[保存图片]");
        Fragment buycar = BuycarCustomerListFragment.newInstance(1);
        shows(host(buycar), "[意向等级：A]");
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
        shows(next(CarDetailActivity.class), "[车辆详情]");
        found.findViewById(R.id.gv_act_recomendation).performClick();
        ActRecommendationListActivity acts = next(ActRecommendationListActivity.class);
        waitFor("activities", () -> rows((RecyclerView) acts.findViewById(R.id.rv_temp)) > 1);
        tap((RecyclerView) acts.findViewById(R.id.rv_temp), 1);
        ActDetailActivity act = next(ActDetailActivity.class);
        shows(act, "[活动详情]");
        act.findViewById(R.id.btn_create_poster).performClick();
        shows(next(CreativePosterActivity.class), "[活动海报]");
    }
}
