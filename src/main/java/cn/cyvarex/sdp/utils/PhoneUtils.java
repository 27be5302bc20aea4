/*
 * Checks phone-number length and asks for confirmation through an ActionSheetDialog before opening
 * the dialer. On confirm, an ACTION_DIAL intent with a tel: URI is started from the given context;
 * cancelling does nothing.
 */
package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.cyvarex.sdp.view.ActionSheetDialog;

public class PhoneUtils {


    /**
     * Only emptiness and a length of exactly 11 characters are tested, so any 11-character string
     * passes.
     */
    public static boolean isValidPhone(String phoneNum) {
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
    }


    /**
     * ACTION_DIAL only opens the dialer, so no call permission is needed.
     */
    public static void dialHotline(final Context context){
        ActionSheetDialog.show(context,"是否拨打电话：4000-123-456", "取消", "拨打电话", new ActionSheetDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                Intent i = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000123456");
                i.setData(data);
                context.startActivity(i);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void dialPhone(final Context context,final String phone){

        ActionSheetDialog.show(context,"是否拨打电话："+phone, "取消", "拨打电话", new ActionSheetDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                Intent i = new Intent(Intent.ACTION_DIAL);
                // The phone value goes into the tel: URI exactly as passed, with no formatting or
                // checking.
                Uri data = Uri.parse("tel:"+phone);
                i.setData(data);
                context.startActivity(i);
            }

            @Override
            public void onCancel() {

            }
        });

    }

}
