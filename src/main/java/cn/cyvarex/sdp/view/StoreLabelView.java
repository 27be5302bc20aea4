/*
 * Shows a label chip inflated from a layout, with its text set through setTvStoreLabel and a
 * delete icon. A click on the icon forwards the labelId and labelName fields to an
 * OnDeleteListener, if one is set. Getters expose the inner stroke layout, the delete icon and the
 * upload tip text so callers can change them directly.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class StoreLabelView extends RelativeLayout {
    public static int STATE_FIRST = 1;
    public static int STATE_SECOND = 2;
    private boolean isDeletable = false;
    private boolean isEditable = false;
    private String labelName;
    private String labelId;
    private String remark;
    private int type = 0;
    private int state = 1;
    private Context context;
    private RelativeLayout rootView;
    private ImageView photoView;
    private TextView tvStoreLabel;
    private ImageView btnDelete;
    private RelativeLayout rlytPhotoStroke;
    private ProgressBar progressBar;
    private final int mode = 1;
    private boolean isDirty = false;
    private TextView tvUploadTipText;
    private String imageUrl;
    private String uploadPath = "";
    private long timestamp;
    private boolean isVisible = true;
    private String imagePath;
    private TextView tvSubText;

    public RelativeLayout getRlytPhotoStroke() {
        return rlytPhotoStroke;
    }

    private OnDeleteListener deleteListener;

    /**
     * Delegates with null attributes, so both constructors build the same child views.
     */
    public StoreLabelView(Context mContext) {
        this(mContext, null);
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public TextView getTvUploadTipText() {
        return tvUploadTipText;
    }


    public ImageView getBtnDelete() {
        return btnDelete;
    }

    public StoreLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated with no parent, so its root layout parameters are dropped. The
        // WRAP_CONTENT size passed to addView below replaces them.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_store_label_view, null);
        rlytPhotoStroke = (RelativeLayout) rootView.findViewById(R.id.rlyt_photo_stroke);
        tvStoreLabel = (TextView) rootView.findViewById(R.id.tv_store_label);
        btnDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        // deleteListener is read when the click happens, not when the handler is made, so
        // setDeleteListener can be called at any time after construction.
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(labelId, labelName);
                }
            }
        });
        addView(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Writes the construction time in milliseconds to the debug log under the tag "time".
        logCurrentTime();
    }

    private void logCurrentTime() {
        Log.d("time", "after" + System.currentTimeMillis());
    }

    public void setTvStoreLabel(String storeLabel) {
        tvStoreLabel.setText(storeLabel);
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public interface OnDeleteListener {
        /**
         * 删除标记映射的删除监听器
         *
         * @param labelId   删除标记的映射ID
         * @param labelName 删除标签的名称
         */
        void onDelete(String labelId, String labelName);
    }
}
