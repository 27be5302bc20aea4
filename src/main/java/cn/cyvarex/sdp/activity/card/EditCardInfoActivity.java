/*
 * Edits the user's card: a card passed in the intent prefills the five text fields, and the title
 * bar's right button sends them with BrokerApi.modifyDriverCard. On success it posts
 * CardInfoChangedEvent on the default EventBus and closes. A loading dialog covers the request.
 * getIntentData has to run before initView, because initView reads userCardDetail to fill the
 * form.
 */
package cn.cyvarex.sdp.activity.card;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.UserCardDetailInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.LoadingDialog;
import com.example.exploitlibrary.view.TitleBar;
import navigator.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑名片: edits the card's WeChat, email, company, address and introduction; the head image is
 * kept as it was.
 */
public class EditCardInfoActivity extends BaseActivity {
    private EditText etWechatNumber;
    private EditText etEmail;
    private EditText etCompany;
    private EditText etAddress;
    private EditText etIntroduce;
    /**
     * The card taken from the intent extra. It may be null, and then both the form and the head
     * image start empty.
     */
    private UserCardDetailInfo userCardDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_card_info;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The extra must be a UserCardDetailInfo, or the cast throws; an absent extra gives null.
        userCardDetail = (UserCardDetailInfo) getIntent().getSerializableExtra("userCardDetail");
    }

    @Override
    public void initView() {
        super.initView();
        etWechatNumber = (EditText) findViewById(R.id.et_wechat_number);
        etEmail = (EditText) findViewById(R.id.et_email);
        etCompany = (EditText) findViewById(R.id.et_company);
        etAddress = (EditText) findViewById(R.id.et_address);
        etIntroduce = (EditText) findViewById(R.id.et_introduce);
        // The card is null when CardInfoActivity could not load it: the form starts empty.
        if (userCardDetail != null) {
            etWechatNumber.setText(userCardDetail.getWechatNumber());
            etEmail.setText(userCardDetail.getEmail());
            etCompany.setText(userCardDetail.getCompany());
            etAddress.setText(userCardDetail.getAddress());
            etIntroduce.setText(userCardDetail.getIntroduce());
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((TitleBar) findViewById(R.id.title_bar)).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
    }

    /** Saves the card, tells CardInfoActivity to reload it and closes. */
    private void saveCard() {
        // The head image is sent back unchanged. A missing card or image is sent as an empty
        // string rather than null.
        String headImage = userCardDetail == null || userCardDetail.getBusinessHeadImage() == null
                ? "" : userCardDetail.getBusinessHeadImage();
        LoadingDialog.showLoading(activity);
        // The text fields are sent as typed, without trimming, so an empty field sends an empty
        // string.
        BrokerApi.modifyDriverCard(etWechatNumber.getText().toString(), etEmail.getText().toString(),
                etCompany.getText().toString(), etAddress.getText().toString(), headImage,
                etIntroduce.getText().toString(), new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.getInstance().showToast("保存成功");
                        // Posted before finish, so any subscriber to CardInfoChangedEvent hears
                        // about the save.
                        EventBus.getDefault().post(new ConstantValues.CardInfoChangedEvent());
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Hides the loading dialog that was shown before the request started.
                        LoadingDialog.hideLoading();
                    }
                });
    }

    /**
     * The card travels as a Serializable extra under the key userCardDetail, the same key
     * getIntentData reads; passing null is allowed.
     */
    public static void start(Activity activity, UserCardDetailInfo userCardDetail) {
        ActivityNavigator.with(activity).to(EditCardInfoActivity.class).putExtra("userCardDetail", userCardDetail).start();
    }
}
