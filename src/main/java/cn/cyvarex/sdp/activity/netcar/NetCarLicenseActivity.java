/*
 * Fills the views from BrokerApi.getOnlineDriverDetail and keeps the record's id. It then offers
 * two independent saves: saveExamTime sends the exam date alone, and saveOnlinePass sends the pass
 * picture URL, code and validity dates, each with that id. The picture is picked from the gallery,
 * uploaded by UploadCertView from onActivityResult, and the URL the upload reports replaces
 * onlinePassImg. The three date fields share pickDateOnClick. A save tapped before the detail
 * reply arrives sends id 0.
 */
package cn.cyvarex.sdp.activity.netcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.utils.photo.PhotoIntentUtil;
import cn.cyvarex.sdp.utils.photo.PhotoPathUtil;
import cn.cyvarex.sdp.view.UploadCertView;
import cn.cyvarex.sdp.view.picker.DatePicker;
import navigator.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网约车证照: the driver's exam date and ride-hailing pass (picture, code, validity), loaded from
 * onlinedriver/detail and saved in two parts.
 */
public class NetCarLicenseActivity extends BaseActivity {
    /**
     * Upload target handed to UploadCertView.startUpload for the pass picture.
     */
    private static final String UPLOAD_URL = "http://api.example/file/upload/private/user";
    /**
     * Matched in onActivityResult to recognise the gallery pick.
     */
    private static final int pickPhotoRequestCode = 1;

    private TextView tvExamDate;
    private UploadCertView ucvOnlinePass;
    private EditText etOnlinePassCode;
    private TextView tvPassStartDate;
    private TextView tvPassEndDate;

    /** Id of the licence record, sent back with each save. */
    private int id;
    /** URL of the pass picture: the saved one, or the one just uploaded. */
    private String onlinePassImg = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_car_license;
    }

    @Override
    public void initView() {
        super.initView();
        tvExamDate = (TextView) findViewById(R.id.tv_exam_date);
        ucvOnlinePass = (UploadCertView) findViewById(R.id.ucv_online_pass);
        etOnlinePassCode = (EditText) findViewById(R.id.et_online_pass_code);
        tvPassStartDate = (TextView) findViewById(R.id.tv_pass_start_date);
        tvPassEndDate = (TextView) findViewById(R.id.tv_pass_end_date);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BrokerApi.getOnlineDriverDetail(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject detail = new JSONObject(data);
                    // getInt throws JSONException if "id" is absent. Because it runs first, no
                    // field is filled in that case, and the catch below only prints the trace.
                    id = detail.getInt("id");
                    tvExamDate.setText(detail.optString("examDate"));
                    etOnlinePassCode.setText(detail.optString("onlinePassCode"));
                    tvPassStartDate.setText(detail.optString("passStartDate"));
                    tvPassEndDate.setText(detail.optString("passEndDate"));
                    onlinePassImg = detail.optString("onlinePassImg");
                    // An empty URL means no saved picture, so the tip text stays and no image is
                    // loaded.
                    if (!TextUtils.isEmpty(onlinePassImg)) {
                        ucvOnlinePass.getTvTipText().setVisibility(View.GONE);
                        Glide.with(activity).load(onlinePassImg).centerCrop().into(ucvOnlinePass.getIvPhoto());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        pickDateOnClick(tvExamDate);
        pickDateOnClick(tvPassStartDate);
        pickDateOnClick(tvPassEndDate);
        ucvOnlinePass.setUploadListener(new UploadCertView.UploadListener() {
            @Override
            public void onUploadSuccess(String picUrl) {
                // Only a successful upload changes the URL. After a failed upload the previous
                // URL, or "", is what a save will send.
                onlinePassImg = picUrl;
            }

            @Override
            public void onUploadError(String picPath) {
            }
        });
        ucvOnlinePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an upload is running, a tap only shows a toast, so a second pick cannot
                // start another upload on the same view.
                if (ucvOnlinePass.isLoading()) {
                    ToastUtils.getInstance().showToast("图片正在上传...");
                } else {
                    startActivityForResult(PhotoIntentUtil.createPickIntent(), pickPhotoRequestCode);
                }
            }
        });
        findViewById(R.id.btn_save_exam_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exam date is required for this save; it is checked as the view's
                // current text.
                if (TextUtils.isEmpty(tvExamDate.getText())) {
                    ToastUtils.getInstance().showToast("请选择考试时间");
                    return;
                }
                BrokerApi.saveExamTime(id, tvExamDate.getText().toString(), savedCallback());
            }
        });
        findViewById(R.id.btn_save_online_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is the only required part. The code and both dates are sent as
                // whatever text the views hold, including empty text.
                if (TextUtils.isEmpty(onlinePassImg)) {
                    ToastUtils.getInstance().showToast("请上传网约车证照片");
                    return;
                }
                BrokerApi.saveOnlinePass(id, onlinePassImg, etOnlinePassCode.getText().toString(),
                        tvPassStartDate.getText().toString(), tvPassEndDate.getText().toString(), savedCallback());
            }
        });
    }

    /**
     * Each save gets a new callback that only shows a toast on success; there is no loading state
     * and the screen stays open.
     */
    private ResultCallback savedCallback() {
        return new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.getInstance().showToast("保存成功");
            }
        };
    }

    /** A tap on the view opens the date picker; the picked date (yyyy-MM-dd) goes into the view. */
    private void pickDateOnClick(final TextView target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, and it captures the tapped view as its
                // target.
                final DatePicker picker = new DatePicker(activity);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Year, month and day arrive as strings and are joined as they are given.
                        target.setText(year + "-" + month + "-" + day);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored. Any exception, such as one from a null Intent or from
        // resolving the content URI to a file path in PhotoPathUtil, is printed and no upload
        // starts.
        if (requestCode == pickPhotoRequestCode && resultCode == RESULT_OK) {
            try {
                ucvOnlinePass.startUpload(PhotoPathUtil.getPath(data.getData(), this), UPLOAD_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(NetCarLicenseActivity.class).start();
    }
}
