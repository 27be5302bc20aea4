/*
 * Binds the poster screen's views by id and clears them on unbind. The constructor looks up both
 * groups with their poster and QR views, plus the title bar and save button, casting each to its
 * field type. After unbind the target is null, and any further unbind throws.
 */
package cn.cyvarex.sdp.activity.found;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitPosterActivity_ViewBinding<T extends DriverRecruitPosterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverRecruitPosterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view is of a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rlytPic = Utils.findRequiredViewAsType(source, R.id.rlyt_pic, "field 'rlytPic'", RelativeLayout.class);
    target.ivPosterPic = Utils.findRequiredViewAsType(source, R.id.iv_poster_pic, "field 'ivPosterPic'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    // The second group, rlytPic1, and its two images are the views that savePoster captures, so
    // these bindings must resolve for saving to work.
    target.rlytPic1 = Utils.findRequiredViewAsType(source, R.id.rlyt_pic1, "field 'rlytPic1'", RelativeLayout.class);
    target.ivPosterPic1 = Utils.findRequiredViewAsType(source, R.id.iv_poster_pic1, "field 'ivPosterPic1'", ImageView.class);
    target.ivQrcode1 = Utils.findRequiredViewAsType(source, R.id.iv_qrcode1, "field 'ivQrcode1'", ImageView.class);
    target.btnSaveAndShare = Utils.findRequiredViewAsType(source, R.id.btn_save_and_share, "field 'btnSaveAndShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, so the activity holds no view references after unbind.
    target.titleBar = null;
    target.rlytPic = null;
    target.ivPosterPic = null;
    target.ivQrcode = null;
    target.rlytPic1 = null;
    target.ivPosterPic1 = null;
    target.ivQrcode1 = null;
    target.btnSaveAndShare = null;

    this.target = null;
  }
}
