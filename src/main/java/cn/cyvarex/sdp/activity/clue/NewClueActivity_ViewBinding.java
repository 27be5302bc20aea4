/*
 * Connects the six view fields of the new clue entry screen, namely the title bar, the status view
 * and the two clue rows with their count texts, to the views with the same ids under source. Every
 * lookup goes through findRequiredViewAsType, which throws if an id is missing or its view has
 * another type, naming the field. unbind nulls all six fields and then its target, so it can run
 * only once; a second call throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.clue;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class NewClueActivity_ViewBinding<T extends cn.cyvarex.sdp.activity.clue.NewClueActivity> implements Unbinder {
  /**
   * Held until unbind and null after it.
   */
  protected T target;

  @UiThread
  public NewClueActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when this view is missing or
    // mistyped.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.rlytBuycarNewClue = Utils.findRequiredViewAsType(source, R.id.rlyt_buycar_new_clue, "field 'rlytBuycarNewClue'", RelativeLayout.class);
    target.tvBuycarNewClueCount = Utils.findRequiredViewAsType(source, R.id.tv_buycar_new_clue_count, "field 'tvBuycarNewClueCount'", TextView.class);
    target.rlytDriverRecruitNewClue = Utils.findRequiredViewAsType(source, R.id.rlyt_driver_recruit_new_clue, "field 'rlytDriverRecruitNewClue'", RelativeLayout.class);
    target.tvDriverRecruitNewClueCount = Utils.findRequiredViewAsType(source, R.id.tv_driver_recruit_new_clue_count, "field 'tvDriverRecruitNewClueCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.msvTemp = null;
    target.rlytBuycarNewClue = null;
    target.tvBuycarNewClueCount = null;
    target.rlytDriverRecruitNewClue = null;
    target.tvDriverRecruitNewClueCount = null;

    // Releases the activity so this binding no longer keeps it reachable.
    this.target = null;
  }
}
