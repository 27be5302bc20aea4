/*
 * Connects ImagePagerActivity to its layout: the constructor looks up the title bar, the
 * HackyViewPager and the position counter by id in the source view and writes them into the
 * activity's fields, throwing if one is missing or of another type. unbind clears the three fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.HackyViewPager;

import com.example.exploitlibrary.view.TitleBar;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.hackyViewpager = Utils.findRequiredViewAsType(source, R.id.hacky_viewpager, "field 'hackyViewpager'", HackyViewPager.class);
    target.tvPicPosition = Utils.findRequiredViewAsType(source, R.id.tv_pic_position, "field 'tvPicPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.hackyViewpager = null;
    target.tvPicPosition = null;

    this.target = null;
  }
}
