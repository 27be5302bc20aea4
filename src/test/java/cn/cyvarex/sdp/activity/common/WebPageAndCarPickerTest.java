/*
 * Robolectric tests of the H5 WebViewActivity and its JS bridge, and of the brand, series and
 * model screens that the page's getCarCategory call opens. js() calls the bridge registered as
 * EJAndroid and reads the last URL the web view loaded, which is the javascript: callback the app
 * answered with. Every answer is a JSON object with status, errorMsg and data, wrapped in
 * cb('...'). The picker test opens each screen with nextFor, then delivers results by hand from
 * models to series to brands to the page.
 */
package cn.cyvarex.sdp.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.cyvarex.sdp.AppTestCase;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.BannerInfo;
import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.CarSeries;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** An H5 page and its JS bridge; picking brand, series and model for the page. */
public class WebPageAndCarPickerTest extends AppTestCase {
    /**
     * An H5 page on the api.example host. The bridge test shows that token and user answers are
     * given to this page but not to a page on another site.
     */
    private static final String PAGE = "http://api.example/h5/loan.html";

    /**
     * Starts WebViewActivity from a plain Activity with the title 贷款 and the given URL, and
     * returns the started screen.
     */
    private static WebViewActivity open(String url) {
        WebViewActivity.startWithTitleAndUrl(Robolectric.setupActivity(Activity.class), "贷款", url);
        return next(WebViewActivity.class);
    }

    /** Calls the page's bridge as its JS does and returns the JS the app runs in answer. */
    private static String js(WebViewActivity web, String method, String params) throws Exception {
        ((WebViewActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("EJAndroid")).callNative(
                "{\"method\":\"" + method + "\",\"params\":" + params + ",\"callback\":\"cb\"}");
        // Lets the bridge's answer be loaded into the web view before the URL is read.
        settle();
        // If the bridge loaded no answer, this is still the last page URL. The other-site checks
        // rely on this.
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    /**
     * Calls login when given phone and password, otherwise getUserInfo. It waits for onSuccess and
     * returns the data string: the token, or the user JSON.
     */
    private static String answer(String... ok) throws Exception {
        final String[] result = new String[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String r) {
                result[0] = r;
            }
        };
        // Exactly two arguments means login. Any other count, including none, fetches the current
        // user.
        if (ok.length == 2) {
            BrokerApi.login(ok[0], ok[1], callback);
        } else {
            BrokerApi.getUserInfo(callback);
        }
        waitFor("answer", () -> result[0] != null);
        return result[0];
    }

    /** Brings up the activity that a screen started for a result, checking its class and code. */
    private static <T extends Activity> T nextFor(Activity from, Class<T> type, IntentForResult[] started) {
        // Takes the screen's next start-for-result and checks its target class and request code 1.
        // It then builds and sets up that activity from the same intent, and leaves the record in
        // started[0] for delivering the result later.
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(1, started[0].requestCode);
        return Robolectric.buildActivity(type, started[0].intent).setup().get();
    }

    private static ListView list(CarSeriesListActivity series) {
        // The sticky-header list wraps a plain ListView. Item clicks are made on the wrapped list.
        return ((StickyListHeadersListView) series.findViewById(R.id.lv_car_series)).getWrappedList();
    }

    private static boolean shows(Activity a, String text) {
        return texts(a).contains(text);
    }

    @Test
    public void h5PageLoadsAndAnswersItsBridge() throws Exception {
        BannerInfo banner = JsonUtils.fromJson("{\"name\":\"司机招募\",\"targetUrl\":\"" + PAGE
                + "\",\"shareUrl\":\"" + PAGE + "\"}", BannerInfo.class);
        WebViewActivity.startWithBanner(Robolectric.setupActivity(Activity.class), banner);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("司机招募", web.tvBannerTitle.getText().toString());
        assertEquals(View.VISIBLE, web.tvBannerRight.getVisibility());
        // The page's web settings must never allow mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());

        // Before login, getLoginToken answers status 102 with errorMsg 未登录.
        assertEquals("javascript:cb('{\"status\":102,\"errorMsg\":\"未登录\",\"data\":\"\"}')", js(web, "getLoginToken", "{}"));
        // A real token from a server login is set in memory only. The next getLoginToken call
        // returns it with status 100.
        String token = answer("13800138000", "123456");
        BaseApplication.setToken(token);
        assertEquals("javascript:cb('{\"status\":100,\"errorMsg\":\"\",\"data\":\"" + token + "\"}')",
                js(web, "getLoginToken", "{}"));
        // The user fetched with that token becomes the current user. getUserInfo's answer must
        // then contain the name 王建国.
        BaseApplication.setCurrentUser(JsonUtils.fromJson(answer(), User.class));
        String user = js(web, "getUserInfo", "{}");
        assertTrue(user, user.startsWith("javascript:cb('{\"status\":100,") && user.contains("\"name\":\"王建国\""));
        // A link to another site: its page gets no answer with the token or the user.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(web.webView, "http://other.example/");
        client.onPageStarted(web.webView, "http://other.example/", null);
        assertEquals("http://other.example/", js(web, "getLoginToken", "{}"));
        assertEquals("http://other.example/", js(web, "getUserInfo", "{}"));

        // The toast text is URL-encoded in the params, and the shown toast must be the decoded
        // text.
        js(web, "showToast", "{\"toast\":\"" + URLEncoder.encode("分享成功", "UTF-8") + "\"}");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // showLogin starts LoginActivity, and closeWebView finishes the web screen.
        js(web, "showLogin", "{}");
        next(LoginActivity.class);
        js(web, "closeWebView", "{}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void carPickedOnThePageComesBackThroughTheThreeLists() throws Exception {
        WebViewActivity web = open(PAGE);
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        // getCarCategory starts the brand list for a result.
        js(web, "getCarCategory", "{}");
        IntentForResult[] toBrands = new IntentForResult[1];
        IntentForResult[] toSeries = new IntentForResult[1];
        IntentForResult[] toModels = new IntentForResult[1];
        final CarBrandListActivity brands = nextFor(web, CarBrandListActivity.class, toBrands);
        // Grouped by pinyin initial: one header per letter, 比亚迪 and 本田 share B.
        waitFor("brands", () -> shows(brands, "[奥迪][A][比亚迪][B][本田][丰田][F][吉利汽车][J]"));
        // Position 0 of the wrapped list picks 奥迪.
        brands.lvCarBrand.getWrappedList().performItemClick(null, 0, 0);

        final CarSeriesListActivity series = nextFor(brands, CarSeriesListActivity.class, toSeries);
        waitFor("series", () -> shows(series, "[奥迪A4L][一汽-大众奥迪][奥迪Q5L]"));
        list(series).performItemClick(null, 0, 0);

        final CarCategoryListActivity models = nextFor(series, CarCategoryListActivity.class, toModels);
        // The series screen passes the chosen CarSeries to the model screen as the carSeries
        // extra.
        assertEquals("奥迪A4L", ((CarSeries) models.getIntent().getSerializableExtra("carSeries")).getName());
        waitFor("models", () -> shows(models, "40 TFSI 时尚型"));
        // Picking a model finishes the model screen at once, with its result set.
        models.lvCarCategory.getWrappedList().performItemClick(null, 0, 0);
        assertTrue(models.isFinishing());

        // Each screen passes the chosen car up to the one that asked, and closes.
        shadowOf(series).receiveResult(toModels[0].intent, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        assertTrue(series.isFinishing());
        shadowOf(brands).receiveResult(toSeries[0].intent, Activity.RESULT_OK, shadowOf(series).getResultIntent());
        assertTrue(brands.isFinishing());
        Intent picked = shadowOf(brands).getResultIntent();
        assertEquals("奥迪", ((CarBrand) picked.getSerializableExtra("carBrand")).getName());
        shadowOf(web).receiveResult(toBrands[0].intent, Activity.RESULT_OK, picked);
        settle();
        String car = shadowOf(web.webView).getLastLoadedUrl();
        // carName joins the brand name and the model name, here 奥迪 with 2019款40 TFSI 时尚型.
        // carCategoryId is the model's id, 1101.
        assertEquals("javascript:cb('{\"status\":100,\"errorMsg\":\"\",\"data\":{\"carName\":\"奥迪 2019款40 TFSI 时尚型\","
                + "\"carCategoryId\":1101}}')", car);
    }

    @Test
    public void pickerRetriesAfterAnErrorAndShowsEmptyLists() throws Exception {
        // The server state is edited before any list loads. The fifth brand gets no series, and
        // the second brand's first series gets no types.
        JsonArray carBrands = server.state().getAsJsonArray("carBrands");
        carBrands.get(4).getAsJsonObject().add("series", new JsonArray());
        carBrands.get(1).getAsJsonObject().getAsJsonArray("series").get(0).getAsJsonObject().add("types", new JsonArray());

        // Setting http.proxyPort to 1 makes the first brand load fail. The saved value is put back
        // before the retry tap.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        final CarBrandListActivity brands = Robolectric.buildActivity(CarBrandListActivity.class).setup().get();
        waitFor("error", () -> brands.multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        assertTrue(shows(brands, "[加载失败，点击重试]"));
        System.setProperty("http.proxyPort", port);
        // The status view's last child is tapped as its retry control.
        brands.multipleStatusView.getChildAt(brands.multipleStatusView.getChildCount() - 1).performClick();
        waitFor("brands", () -> shows(brands, "[吉利汽车]"));

        IntentForResult[] started = new IntentForResult[1];
        // Positions 4 and 1 pick the two brands whose data was emptied. Each pick goes through
        // nextFor, which overwrites started[0].
        brands.lvCarBrand.getWrappedList().performItemClick(null, 4, 4);
        final CarSeriesListActivity none = nextFor(brands, CarSeriesListActivity.class, started);
        waitFor("no series", () -> shows(none, "[很抱歉，暂无相关数据！]"));

        brands.lvCarBrand.getWrappedList().performItemClick(null, 1, 1);
        final CarSeriesListActivity byd = nextFor(brands, CarSeriesListActivity.class, started);
        waitFor("series", () -> shows(byd, "[秦Pro新能源]"));
        list(byd).performItemClick(null, 0, 0);
        final CarCategoryListActivity models = nextFor(byd, CarCategoryListActivity.class, started);
        waitFor("no models", () -> shows(models, "[很抱歉，暂无相关数据！]"));
    }
}
