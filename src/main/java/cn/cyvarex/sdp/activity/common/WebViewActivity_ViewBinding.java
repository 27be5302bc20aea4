/*
 * Looks up the six views of the web page screen in a given root view and stores them in the fields
 * of a WebViewActivity, then clears those fields on unbind. The constructor must run before the
 * activity touches these fields. Because unbind nulls the stored target, it can run only once.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and it puts the quoted field name in the error message.
    target.rlytBannerBg = Utils.findRequiredViewAsType(source, R.id.rlyt_banner_bg, "field 'rlytBannerBg'", RelativeLayout.class);
    target.ivBannerLeft = Utils.findRequiredViewAsType(source, R.id.iv_banner_left, "field 'ivBannerLeft'", ImageView.class);
    target.tvBannerTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tvBannerTitle'", TextView.class);
    target.tvBannerRight = Utils.findRequiredViewAsType(source, R.id.tv_banner_right, "field 'tvBannerRight'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlytBannerBg = null;
    target.ivBannerLeft = null;
    target.tvBannerTitle = null;
    target.tvBannerRight = null;
    target.webView = null;
    target.progressBar = null;

    // With the target nulled, a second unbind fails at the check above instead of touching
    // released views.
    this.target = null;
  }
}
