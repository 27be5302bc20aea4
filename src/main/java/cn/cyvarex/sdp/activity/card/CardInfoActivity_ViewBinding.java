/*
 * Binding class that fills each @BindView field of a CardInfoActivity from a source view and
 * clears them again on unbind. The constructor looks up every id in the source view. Butter
 * Knife's findRequiredView calls throw IllegalStateException when an id is missing, naming the
 * field from the description string. unbind nulls every field and then the stored target. Because
 * of this, a second unbind fails fast instead of quietly doing nothing.
 */
package cn.cyvarex.sdp.activity.card;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

/**
 * Generic in T, so a subclass of CardInfoActivity can be bound through the same class.
 */
public class CardInfoActivity_ViewBinding<T extends CardInfoActivity > implements Unbinder {
  /**
   * Kept so unbind can reach the same fields. It is set to null once bindings are cleared.
   */
  protected T target;

  @UiThread
  public CardInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string is only used in the error message when the view is missing or of the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAboveUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_above_user_phone, "field 'tvAboveUserPhone'", TextView.class);
    target.tvAboveUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_above_user_email, "field 'tvAboveUserEmail'", TextView.class);
    target.tvAboveCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_above_company_address, "field 'tvAboveCompanyAddress'", TextView.class);
    // Uses the untyped lookup because the field is a plain View and needs no cast.
    target.viewDividing15dp = Utils.findRequiredView(source, R.id.view_dividing_15dp, "field 'viewDividing15dp'");
    target.llytExpandCardDetailInfo = Utils.findRequiredViewAsType(source, R.id.llyt_expand_card_detail_info, "field 'llytExpandCardDetailInfo'", LinearLayout.class);
    target.llytShrinkCardDetailInfo = Utils.findRequiredViewAsType(source, R.id.llyt_shrink_card_detail_info, "field 'llytShrinkCardDetailInfo'", LinearLayout.class);
    target.llytCardDetailInfo = Utils.findRequiredViewAsType(source, R.id.llyt_card_detail_info, "field 'llytCardDetailInfo'", LinearLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserWeixin = Utils.findRequiredViewAsType(source, R.id.tv_user_weixin, "field 'tvUserWeixin'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.gvDriverRecruit = Utils.findRequiredViewAsType(source, R.id.gv_driver_recruit, "field 'gvDriverRecruit'", GroupView.class);
    target.llytDriverRecruit = Utils.findRequiredViewAsType(source, R.id.llyt_driver_recruit, "field 'llytDriverRecruit'", LinearLayout.class);
    target.layoutDefaultEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_default_empty_view, "field 'layoutDefaultEmptyView'", LinearLayout.class);
    target.llytUserIntroduce = Utils.findRequiredViewAsType(source, R.id.llyt_user_introduce, "field 'llytUserIntroduce'", LinearLayout.class);
    target.tvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'tvUserIntroduce'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view hierarchy after
    // unbinding.
    target.titleBar = null;
    target.msvTemp = null;
    target.ivUserAvatar = null;
    target.ivLogo = null;
    target.tvUserName = null;
    target.tvAboveUserPhone = null;
    target.tvAboveUserEmail = null;
    target.tvAboveCompanyAddress = null;
    target.viewDividing15dp = null;
    target.llytExpandCardDetailInfo = null;
    target.llytShrinkCardDetailInfo = null;
    target.llytCardDetailInfo = null;
    target.tvUserPhone = null;
    target.tvUserWeixin = null;
    target.tvUserEmail = null;
    target.tvCompanyName = null;
    target.tvCompanyAddress = null;
    target.gvDriverRecruit = null;
    target.llytDriverRecruit = null;
    target.layoutDefaultEmptyView = null;
    target.llytUserIntroduce = null;
    target.tvUserIntroduce = null;
    target.btnShare = null;

    // Cleared last, which is what makes the check above catch a repeated unbind.
    this.target = null;
  }
}
