/*
 * Binds twenty views of a BaseComponentActivity layout into fields of the activity and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind sets every one of those fields back to null. The constructor has to run before unbind,
 * and unbind may run only once: after the first call the target reference is gone and a second
 * call throws. The assignments reach into the activity's fields directly, so those fields must be
 * visible from this package.
 */
package cn.cyvarex.sdp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.AddStoreLabelGridLayout;
import cn.cyvarex.sdp.view.PrivateUploadGridLayout;
import cn.cyvarex.sdp.view.flowlayout.TagFlowLayout;

import com.example.exploitlibrary.view.TitleBar;

/**
 * T lets this binding serve BaseComponentActivity and its subclasses alike. unbind is marked
 * CallSuper, so any override must still call this one to clear these twenty fields.
 */
public class BaseComponentActivity_ViewBinding<T extends BaseComponentActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; unbind treats a null here as proof
     * that the bindings were already cleared.
     */
    protected T target;

    /**
     * The constructor must run on the UI thread, and source must be a view that contains every one
     * of the ids looked up below.
     */
    @UiThread
    public BaseComponentActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent from source or when the view
        // found has another class. The quoted field name appears in that error, and one failing
        // lookup stops the whole binding.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", Button.class);
        target.btnAddContact = Utils.findRequiredViewAsType(source, R.id.btn_add_contact, "field 'btnAddContact'", Button.class);
        target.btnEditContact = Utils.findRequiredViewAsType(source, R.id.btn_edit_contact, "field 'btnEditContact'", Button.class);
        target.btnCalDate = Utils.findRequiredViewAsType(source, R.id.btn_cal_date, "field 'btnCalDate'", Button.class);
        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.llytSelectDate = Utils.findRequiredViewAsType(source, R.id.llyt_select_date, "field 'llytSelectDate'", LinearLayout.class);
        target.llyt = Utils.findRequiredViewAsType(source, R.id.llyt, "field 'llyt'", LinearLayout.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.llytHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.llyt_horizontal_scrollview, "field 'llytHorizontalScrollView'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.rlytSelectCity = Utils.findRequiredViewAsType(source, R.id.rlyt_select_city, "field 'rlytSelectCity'", RelativeLayout.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.privateUploadGridLayout = Utils.findRequiredViewAsType(source, R.id.private_upload_grid_layout, "field 'privateUploadGridLayout'", PrivateUploadGridLayout.class);
        target.tagFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout1, "field 'tagFlowLayout1'", TagFlowLayout.class);
        target.addStoreLabelGridLayout = Utils.findRequiredViewAsType(source, R.id.add_store_label_grid_layout, "field 'addStoreLabelGridLayout'", AddStoreLabelGridLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the null check and all the clearing act on one
        // reference.
        T target = this.target;
        // A second unbind fails loudly here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.tagFlowLayout = null;
        target.btnCopy = null;
        target.btnAddContact = null;
        target.btnEditContact = null;
        target.btnCalDate = null;
        target.edt = null;
        target.radioGroup = null;
        target.btnSave = null;
        target.tvDate = null;
        target.llytSelectDate = null;
        target.llyt = null;
        target.ivPic = null;
        target.llytHorizontalScrollView = null;
        target.tvCity = null;
        target.rlytSelectCity = null;
        target.tvRegion = null;
        target.privateUploadGridLayout = null;
        target.tagFlowLayout1 = null;
        target.addStoreLabelGridLayout = null;

        // Dropping the target last releases the activity and makes any later unbind hit the check
        // above.
        this.target = null;
    }
}
