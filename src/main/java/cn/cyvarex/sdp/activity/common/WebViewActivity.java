/*
 * Hosts a web page in a WebView with a native title bar, a back arrow and an optional share
 * button, and lets the page call native features through a JavaScript bridge. The launch extras
 * (title, url, banner, title-bar colour, share data) are read in initViews and applied in
 * onLoadData, which then configures the WebView and loads the url. The page calls
 * EJAndroid.callNative with a JSON request; the bridge stores the callback name in a shared field,
 * runs the named method, and results go back as a javascript: url built from that callback. Login
 * token and user info reach the page only while its origin matches the origin of the url the
 * screen was opened with. Page titles are kept in a history list so that going back restores the
 * previous title.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.BannerInfo;
import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.CarCategory;
import cn.cyvarex.sdp.bean.CarSeries;
import cn.cyvarex.sdp.bean.ProductOrderParam;
import cn.cyvarex.sdp.bean.ResponseJsonObject;
import cn.cyvarex.sdp.bean.ShareInfo;
import cn.cyvarex.sdp.bean.UserCreditInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.StatusBarUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.picker.AddressInitTask;

import com.example.exploitlibrary.base.PermissionAbstractActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one web page; every launcher below only puts extras, and all of them are read back in
 * initViews.
 */
public class WebViewActivity extends PermissionAbstractActivity  {
    @BindView(R.id.iv_banner_left)
    ImageView ivBannerLeft;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rlyt_banner_bg)
    RelativeLayout rlytBannerBg;
    @BindView(R.id.tv_banner_title)
    TextView tvBannerTitle;
    @BindView(R.id.tv_banner_right)
    TextView tvBannerRight;

    @BindView(R.id.webview)
    WebView webView;
    /**
     * Shown in the title bar; replaced by the banner name, by each received page title, and by the
     * history entry when going back.
     */
    private String title;
    /**
     * Url to load first; replaced by the banner target url and by each link the page follows.
     */
    private String url;
    /**
     * Colour resource id, not a colour value, since it goes through ContextCompat.getColor; 0
     * means the default bar.
     */
    private int bannerBgColor;
    private BannerInfo banner;
    /**
     * Passed with uuid to loadShareInfo when the coloured bar's right button is tapped.
     */
    private int shareType;
    private String uuid;
    private String nativeShareMsg;
    /**
     * Set by showErrorPage and cleared at each page start, so onPageFinished does not remove an
     * error view it just added.
     */
    boolean errorShown;
    private View errorView;

    /**
     * Written by each bridge call; a later call overwrites both fields before an earlier
     * asynchronous result is delivered.
     */
    private String jsMethod;//js要调用的原生方法
    private String jsCallback;//原生方法执行后回调的js代码
    private JsBridge jsBridge = new JsBridge();

    /**
     * One entry per title the WebView reports; the last entry is the title shown now.
     */
    private List<String> titleHistory = new ArrayList<>();//webView打开页面的title历史

    private String pageTag;

    /** Origin of the url the screen was opened with: only its pages get the login token and user info. */
    private String appOrigin;
    /** Url of the page shown now. */
    private String pageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * @param context 上下文
     * @param url     加载的url
     */
    public static void startWithUrl(Activity context, String url) {
        ActivityNavigator.from(context).to(WebViewActivity.class)
                .putString("url", url)
                .start();
    }

    /**
     * @param context 上下文
     * @param title   页面标题
     * @param url     加载的url
     */
    public static void startWithTitleAndUrl(Activity context, String title, String url) {
        ActivityNavigator.from(context).to(WebViewActivity.class)
                .putString("title", title)
                .putString("url", url)
                .start();
    }


    /**
     * @param context        上下文
     * @param title          页面标题
     * @param url            加载的url
     * @param nativeShareMsg 分享信息
     */
    public static void startWithShareMsg(Activity context, String title, String url, String nativeShareMsg) {
        ActivityNavigator.from(context).to(WebViewActivity.class)
                .putString("title", title)
                .putString("url", url)
                .putString("nativeShareMsg", nativeShareMsg)
                .start();

    }


    /**
     * @param context    上下文
     * @param bannerInfo banner信息
     */
    public static void startWithBanner(Activity context, BannerInfo bannerInfo) {
        ActivityNavigator.from(context).to(WebViewActivity.class)
                .putObject("banner", bannerInfo)
                .start();
    }


    @Override
    public void initViews() {
        super.initViews();
        // Missing extras leave nulls and 0, which later steps read as "feature not used".
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            bannerBgColor = getIntent().getIntExtra("bannerBgColor", 0);
            banner = (BannerInfo) getIntent().getSerializableExtra("banner");
            shareType = getIntent().getIntExtra("shareType", 0);
            uuid = getIntent().getStringExtra("uuid");
            nativeShareMsg = getIntent().getStringExtra("nativeShareMsg");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tints the status bar to match the coloured title bar set up in onLoadData.
        if (bannerBgColor != 0) {
            int color = ContextCompat.getColor(this, bannerBgColor);
            StatusBarUtils.setColor(this, color, -100);
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // A banner overrides any title or url extra, and this must come before initWebView, which
        // loads url.
        if(banner!=null){
            title=banner.getName();
            url=banner.getTargetUrl();
        }

        //设置标题
        tvBannerTitle.setText(title);

        //banner背景逻辑
        if (bannerBgColor != 0) {
            // The coloured bar gets a dark back icon and white text so both stay visible.
            ivBannerLeft.setImageResource(R.mipmap.nav_return_black);
            rlytBannerBg.setBackgroundColor(ContextCompat.getColor(this, bannerBgColor));
            tvBannerTitle.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            tvBannerRight.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            tvBannerRight.setVisibility(View.VISIBLE);
            tvBannerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right button here fetches share data for the shareType and uuid extras.
                    loadShareInfo(shareType, uuid);
                }
            });
        }

        //分享逻辑
        if (banner != null && !TextUtils.isEmpty(banner.getShareUrl())) {
            // Each of the three share blocks sets its own click listener, so when several apply
            // the one set last wins: nativeShareMsg over banner over bannerBgColor.
            tvBannerRight.setVisibility(View.VISIBLE);
            tvBannerRight.setText("分享");
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_phone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBannerRight.setCompoundDrawables(drawable, null, null, null);
            tvBannerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share data comes from the banner's share fields.
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(banner.getName());
                    shareInfo.setMsg(banner.getShareIntro());
                    shareInfo.setTargetUrl(banner.getShareUrl());
                }
            });
        }
        //webView传入的nativeMsg分享逻辑
        if (!TextUtils.isEmpty(nativeShareMsg)) {
            // Shares the current title and url with the message given at launch.
            tvBannerRight.setVisibility(View.VISIBLE);
            tvBannerRight.setText("分享");
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_phone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBannerRight.setCompoundDrawables(drawable, null, null, null);
            tvBannerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(title);
                    shareInfo.setMsg(nativeShareMsg);
                    shareInfo.setTargetUrl(url);
                }
            });
        }
        // Hidden only when none of the three above shows it.
        if (bannerBgColor == 0 && (banner == null || TextUtils.isEmpty(banner.getShareUrl())) && TextUtils.isEmpty(nativeShareMsg)) {
            // INVISIBLE rather than GONE keeps the button's space, so the title keeps its place in
            // the bar.
            tvBannerRight.setVisibility(View.INVISIBLE);
        }
        // Runs last, after title and url are final.
        initWebView();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ivBannerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title history follows the WebView back stack: with history [A, B], going back
                // removes B and shows A.
                if (webView.canGoBack()) {
                    webView.goBack();
                    // At least one entry is always kept, so with a single entry the title stays as
                    // it is.
                    if (titleHistory.size() > 1) {
                        titleHistory.remove(titleHistory.size() - 1);
                        title = titleHistory.get(titleHistory.size() - 1);
                        if (!TextUtils.isEmpty(title)) {
                            tvBannerTitle.setText(title);
                        } else {
                            tvBannerTitle.setText("易捷好车");
                        }
                    }
                } else {
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Needed by the page scripts and by the EJAndroid bridge.
        settings.setJavaScriptEnabled(true);//允许使用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Images from the network are loaded.
        settings.setBlockNetworkImage(false);
        // An https page loads no http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //支持缩放(适配到当前屏幕)
        settings.setSupportZoom(true);
        //支持内置缩放控件
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 支持自动适配
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // An https page loads no http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // White background while the page has not painted yet.
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Every load goes to the network, so pages are never served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        //允许h5调用java代码
        webView.addJavascriptInterface(jsBridge, "EJAndroid");

        //webView的标题设置
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every reported title is recorded, so the back handlers can pop to the one
                // before.
                titleHistory.add(title);

                // Keeps the field in step with the bar so a later share uses the page's own title.
                WebViewActivity.this.title = title;
                if (!TextUtils.isEmpty(title)) {
                    tvBannerTitle.setText(title);
                } else {
                    tvBannerTitle.setText("出行合伙人");
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new load after one
                // finished still shows progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each followed link loads in this same WebView, never in an outside browser, and
                // becomes the url for sharing.
                Log.e("webUrl", WebViewActivity.this.url);
                WebViewActivity.this.url = url;
                // Placeholder title until onReceivedTitle reports the new page's title.
                tvBannerTitle.setText("正在打开网页...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String webUrl, Bitmap favicon) {
                super.onPageStarted(view, webUrl, favicon);
                // pageUrl follows each page start, so isAppPage judges the page shown at the
                // moment a result is delivered.
                pageUrl = webUrl;
                // A new load starts without an error until onReceivedError says otherwise.
                errorShown = false;
            }

            @Override
            public void onPageFinished(WebView view, String webUrl) {
                super.onPageFinished(view, webUrl);
                // onPageFinished also fires for a failed load; the flag keeps the error view in
                // that case.
                if (!errorShown) {
                    hideErrorPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any failed resource, not only the main page, switches to the error view.
                showErrorPage();
            }


        });
        // Fixed once from the launch url; later navigation changes only pageUrl.
        appOrigin = origin(this.url);
        pageUrl = this.url;
        webView.loadUrl(this.url);
    }

    /**
     * The origin of a url: scheme, host and port.
     */
    private static String origin(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    /**
     * Whether the page shown now has the origin of the url the screen was opened with.
     */
    private boolean isAppPage() {
        // False before initWebView has set appOrigin.
        return appOrigin != null && appOrigin.equals(origin(pageUrl));
    }


    /**
     * 显示错误页面
     */
    protected void showErrorPage() {

        //获取父布局
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        // The error view is created once and reused on later errors.
        createErrorView();

        // Removes children from the front until one remains, which relies on the WebView being the
        // parent's last child.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inserted ahead of the WebView with full size, so it takes the space the page would use.
        webParentView.addView(errorView, 0, lp);
        errorShown = true;
    }


    /**
     * 隐藏错误页面
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        errorShown = false;

        // Same removal as showErrorPage, taking the error view out and leaving only the WebView.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * 创建错误页面
     */
    protected void createErrorView() {
        // Tapping the error view reloads the current page; the layout is inflated only the first
        // time.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.layout_error_status, null);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout so the other callbacks can use the views.
        ButterKnife.bind(this);

    }

    //js调用原生方法
    public class JsBridge {
        /**
         * Expects e.g. {"method":"getLoginToken","params":{},"callback":"onToken"}; "params" is
         * required even for methods that ignore it, because a missing key throws and the call does
         * nothing.
         */
        @JavascriptInterface
        public void callNative(String jsonString) {
            try {
                // WebView calls bridge methods on its own background thread, which is why the
                // result senders post their work to the WebView.
                JSONObject jsonObject = new JSONObject(jsonString);
                jsMethod = jsonObject.getString("method");//要调用的原生方法
                JSONObject params = jsonObject.getJSONObject("params");//参数
                jsCallback = jsonObject.getString("callback");//原生方法执行后要回调的js代码

                // Unknown method names are ignored and no callback is called.
                if (jsMethod.equals("getLoginToken")) {
                    sendLoginToken();
                } else if (jsMethod.equals("showLogin")) {
                    openLogin();
                } else if (jsMethod.equals("getUserCreditStatus")) {
                    queryCreditStatus();
                } else if (jsMethod.equals("getCarCategory")) {
                    queryCarCategory();
                } else if (jsMethod.equals("getCurrentCity")) {
                    sendCurrentCity();
                } else if (jsMethod.equals("selectCity")) {
                    pickCity();
                } else if (jsMethod.equals("applyNewCarLoan")) {
                    applyNewCarLoan(params);
                } else if (jsMethod.equals("showToast")) {
                    showToast(params);
                } else if (jsMethod.equals("getUserInfo")) {
                    sendUserInfo();
                } else if (jsMethod.equals("closeWebView")) {
                    closeWebView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // The share permission result opens the messaging app with the banner name and share url
        // in the message body; without a banner nothing happens.
        if (requestCode == shareRequestCode) {
            if (banner == null)
                return;
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            String message = banner.getName() + "\n" + banner.getShareUrl();
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }

    /**
     * Request codes matched in onActivityResult and onPermissionGranted.
     */
    private final int carSelectRequestCode = 1;
    private final int loginRequestCode = 2;
    private final int shareRequestCode = 3;
    private final int finishRequestCode = 4;

    /**
     * 发送用户的登录信息
     */
    public void sendLoginToken() {
        // 100 with the token as data when a token exists, otherwise 102 with an empty data string.
        JSONObject jsonObject = new JSONObject();
        try {
            if (BaseApplication.getToken() != null) {
                jsonObject.put("status", 100);
                jsonObject.put("errorMsg", "");
                jsonObject.put("data", BaseApplication.getToken());
            } else {
                jsonObject.put("status", 102);
                jsonObject.put("errorMsg", "未登录");
                jsonObject.put("data", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is wrapped in single quotes as one string argument, e.g.
        // javascript:onToken('{"status":100,...}').
        final String mJSCall = "javascript:" + this.jsCallback + "('" + jsonObject.toString() + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so a page that navigated to another origin in the
                // meantime gets nothing.
                if (isAppPage()) {// the token goes only to the app's own pages
                    webView.loadUrl(mJSCall);
                }
            }
        });
    }

    /**
     * 打开登录页面
     */
    public void openLogin() {
        // The login result is not sent back to the page from here; the page has to ask for the
        // token again.
        LoginActivity.start(mActivity);
    }

    public void queryCreditStatus() {
    }

    public void queryCarCategory() {
        // The chosen car comes back in onActivityResult and is passed to the stored callback.
        CarBrandListActivity.start(mActivity, carSelectRequestCode);
    }

    /**
     * 将当前的城市信息发送给h5页面
     */
    public void sendCurrentCity() {
        // Always reports the same fixed city with status 100.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 100);
            jsonObject.put("errorMsg", "");
            JSONObject data = new JSONObject();
            data.put("cityName", "东莞");
            data.put("cityId", "441900");
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mJSCall = "javascript:" + this.jsCallback + "('" + jsonObject.toString() + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Sent without the origin check used for the token.
                webView.loadUrl(mJSCall);
            }
        });
    }

    /**
     * 打开城市选择器
     */
    public void pickCity() {
        // The picker's submit sends the chosen city and id through invokeJsCallback to whatever
        // callback is stored when it fires.
        AddressInitTask task = new AddressInitTask(mActivity, true);
        task.execute();
        task.setOnSubmit(new AddressInitTask.OnSubmit() {
            @Override
            public void submit(String province, String city, long provinceId, long cityId) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", 100);
                    jsonObject.put("errorMsg", "");
                    JSONObject data = new JSONObject();
                    data.put("cityName", city);
                    data.put("cityId", cityId);
                    jsonObject.put("data", data);
                    invokeJsCallback(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 保存h5页面传入的车型和资质信息
     */
    public void applyNewCarLoan(JSONObject params) {
        // Each value is read as a string and parsed as an integer; the product param is saved
        // before the credit fields are read, so a missing credit key stops only the second save.
        try {
            //保存车型信息
            ProductOrderParam productOrderParam = new ProductOrderParam();
            productOrderParam.setType(1);
            productOrderParam.setCategoryId(Integer.valueOf(params.getString("carCategoryId")));
            productOrderParam.setCityId(Integer.valueOf(params.getString("cityId")));
            AppConfig.saveProductOrderParam(productOrderParam);
            //保存资质信息
            UserCreditInfo userCreditInfo = new UserCreditInfo();
            userCreditInfo.setJob(Integer.valueOf(params.getString("job")));
            userCreditInfo.setCreditRecord(Integer.valueOf(params.getString("creditRecord")));
            userCreditInfo.setHouseStatus(Integer.valueOf(params.getString("houseStatus")));
            userCreditInfo.setSocialSecurityStatus(Integer.valueOf(params.getString("socialSecurityStatus")));
            userCreditInfo.setHousingFundStatus(Integer.valueOf(params.getString("housingFundStatus")));
            userCreditInfo.setIncomeRange(Integer.valueOf(params.getString("incomeRange")));
            AppConfig.saveCreditInfo(userCreditInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将查询到的用户信息发送给h5页面
     */
    public void sendCreditStatus(UserCreditInfo userCreditInfo) {
        // userCreditInfo is read only when a user is logged in; otherwise 102 is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            if (BaseApplication.getCurrentUser() != null) {
                jsonObject.put("status", 100);
                jsonObject.put("errorMsg", "");
                JSONObject data = new JSONObject();
                data.put("creditStatus", userCreditInfo.getStatus());
                jsonObject.put("data", data);
            } else {
                jsonObject.put("status", 102);
                jsonObject.put("errorMsg", "未登录");
                jsonObject.put("data", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mJSCall = "javascript:" + this.jsCallback + "('" + jsonObject.toString() + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(mJSCall);
            }
        });
    }

    /**
     * 显示吐司
     *
     * @param params js传进来的参数
     */
    public void showToast(JSONObject params) {
        // The page sends the text URL-encoded, so "a%20b" or "a+b" shows as "a b"; a missing key
        // or bad encoding shows an empty toast.
        String toast = "";
        try {
            toast = URLDecoder.decode(params.getString("toast"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String message = toast;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showToast(message);
            }
        });
    }

    /**
     * 将用户信息返回给js
     */
    public void sendUserInfo() {
        // JsonUtils serializes the whole current user object as data.
        ResponseJsonObject responseJsonObject = new ResponseJsonObject();
        if (BaseApplication.getCurrentUser() != null) {
            responseJsonObject.setStatus(100);
            responseJsonObject.setErrorMsg("");
            responseJsonObject.setData(BaseApplication.getCurrentUser());
        } else {
            responseJsonObject.setStatus(102);
            responseJsonObject.setErrorMsg("未登录");
            responseJsonObject.setData("");
        }
        final String mJSCall = "javascript:" + this.jsCallback + "('" + JsonUtils.toJson(responseJsonObject) + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same origin check as sendLoginToken, made when the post runs.
                if (isAppPage()) {// the user info goes only to the app's own pages
                    webView.loadUrl(mJSCall);
                }
            }
        });
    }

    /**
     * h5要求关闭webView
     */
    public void closeWebView() {
        // Lets the page close the screen itself.
        WebViewActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history rule as the back arrow; without WebView
        // history the key falls to the default, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            if (titleHistory.size() > 1) {
                titleHistory.remove(titleHistory.size() - 1);
                title = titleHistory.get(titleHistory.size() - 1);
                if (!TextUtils.isEmpty(title)) {
                    tvBannerTitle.setText(title);
                } else {
                    tvBannerTitle.setText("易捷好车");
                }
            }
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 以标题栏颜色和分享参数打开web页面
     */
    public static void startFromContext(Context context, String webUrl, int bannerBgColor, int shareType, String uuid) {
        // bannerBgColor must be a colour resource id or 0, as onStart and onLoadData resolve it
        // with ContextCompat.getColor.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("bannerBgColor", bannerBgColor);
        intent.putExtra("shareType", shareType);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public void loadShareInfo(final int shareType, final String uuid) {
        // Asks the server for share data of this type and id.
        BrokerApi.getShareIndex(shareType, uuid, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ShareInfo shareInfo = JsonUtils.fromJson(result, ShareInfo.class);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Unlike the other senders, jsCallback is read when the post runs, so a bridge call made in
     * between changes which function gets the result.
     */
    public void invokeJsCallback(final String result) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // result must not contain a single quote unescaped, since it is placed inside
                // '...'.
                final String mJSCall = "javascript:" + jsCallback + "('" + result + "')";
                webView.loadUrl(mJSCall);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the page's callback is not called.
        if (resultCode == RESULT_OK) {
            if (requestCode == carSelectRequestCode) {
                // A RESULT_OK from the car picker is expected to carry the brand and category
                // extras.
                final CarBrand carBrandInfo = (CarBrand) data.getSerializableExtra("carBrand");
                CarSeries carSeriesInfo = (CarSeries) data.getSerializableExtra("carSeries");
                final CarCategory carCategoryInfo = (CarCategory) data.getSerializableExtra("carCategory");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", 100);
                    jsonObject.put("errorMsg", "");
                    JSONObject carData = new JSONObject();
                    // Brand "A" with category "B" is sent as carName "A B" together with the
                    // category id.
                    carData.put("carName", carBrandInfo.getName() + " " + carCategoryInfo.getName());
                    carData.put("carCategoryId", carCategoryInfo.getId());
                    jsonObject.put("data", carData);
                    invokeJsCallback(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == shareRequestCode) {
                // Returning from sharing closes this screen.
                finish();

            }
        }
    }

}
