/*
 * Connects EditUserAvatarActivity to its layout: the constructor looks up the title bar and the
 * avatar view by id in the source view and writes them into the activity's fields, throwing if
 * either is missing or of another type. unbind sets those fields and the stored target to null, so
 * a second call throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.EditAvatarView;

import com.example.exploitlibrary.view.TitleBar;

public class EditUserAvatarActivity_ViewBinding<T extends EditUserAvatarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditUserAvatarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mEditAvatarView = Utils.findRequiredViewAsType(source, R.id.edit_avatar_view, "field 'mEditAvatarView'", EditAvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mEditAvatarView = null;

    this.target = null;
  }
}
