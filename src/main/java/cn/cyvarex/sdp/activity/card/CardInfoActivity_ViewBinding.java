package cn.cyvarex.sdp.activity.card;

import listener.ViewBinder;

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

public class CardInfoActivity_ViewBinding<T extends CardInfoActivity > implements Unbinder {
  protected T target;

  @UiThread
  public CardInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = ViewBinder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = ViewBinder.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.ivUserAvatar = ViewBinder.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.ivLogo = ViewBinder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvUserName = ViewBinder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAboveUserPhone = ViewBinder.findRequiredViewAsType(source, R.id.tv_above_user_phone, "field 'tvAboveUserPhone'", TextView.class);
    target.tvAboveUserEmail = ViewBinder.findRequiredViewAsType(source, R.id.tv_above_user_email, "field 'tvAboveUserEmail'", TextView.class);
    target.tvAboveCompanyAddress = ViewBinder.findRequiredViewAsType(source, R.id.tv_above_company_address, "field 'tvAboveCompanyAddress'", TextView.class);
    // Looked up without a type cast because the field is a plain View.
    target.viewDividing15dp = ViewBinder.findRequiredView(source, R.id.view_dividing_15dp, "field 'viewDividing15dp'");
    target.llytExpandCardDetailInfo = ViewBinder.findRequiredViewAsType(source, R.id.llyt_expand_card_detail_info, "field 'llytExpandCardDetailInfo'", LinearLayout.class);
    target.llytShrinkCardDetailInfo = ViewBinder.findRequiredViewAsType(source, R.id.llyt_shrink_card_detail_info, "field 'llytShrinkCardDetailInfo'", LinearLayout.class);
    target.llytCardDetailInfo = ViewBinder.findRequiredViewAsType(source, R.id.llyt_card_detail_info, "field 'llytCardDetailInfo'", LinearLayout.class);
    target.tvUserPhone = ViewBinder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserWeixin = ViewBinder.findRequiredViewAsType(source, R.id.tv_user_weixin, "field 'tvUserWeixin'", TextView.class);
    target.tvUserEmail = ViewBinder.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
    target.tvCompanyName = ViewBinder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyAddress = ViewBinder.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.gvDriverRecruit = ViewBinder.findRequiredViewAsType(source, R.id.gv_driver_recruit, "field 'gvDriverRecruit'", GroupView.class);
    target.llytDriverRecruit = ViewBinder.findRequiredViewAsType(source, R.id.llyt_driver_recruit, "field 'llytDriverRecruit'", LinearLayout.class);
    target.layoutDefaultEmptyView = ViewBinder.findRequiredViewAsType(source, R.id.layout_default_empty_view, "field 'layoutDefaultEmptyView'", LinearLayout.class);
    target.llytUserIntroduce = ViewBinder.findRequiredViewAsType(source, R.id.llyt_user_introduce, "field 'llytUserIntroduce'", LinearLayout.class);
    target.tvUserIntroduce = ViewBinder.findRequiredViewAsType(source, R.id.tv_user_introduce, "field 'tvUserIntroduce'", TextView.class);
    target.btnShare = ViewBinder.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is set to null so the activity does not hold its views after unbinding.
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

    this.target = null;
  }
}
