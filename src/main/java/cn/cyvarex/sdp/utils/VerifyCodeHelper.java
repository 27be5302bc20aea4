/*
 * Produces four-digit numeric codes and runs a 60-second countdown on a button, showing the
 * seconds left and disabling it until the end. newCountDownTimer only builds the timer, so the
 * caller must call start() on it.
 */
package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import java.security.SecureRandom;

public class VerifyCodeHelper {

    private Context context;

    private Button button;

    public VerifyCodeHelper(Context context, Button button) {
        this.context = context;
        this.button = button;
    }



    public String generateCode() {
        SecureRandom r = new SecureRandom();
        // nextDouble lies in [0, 1), so the product lies in [1000, 10000) and truncation gives
        // 1000 to 9999; for example, 0.5 gives 5500.
        int numcode = (int)((r.nextDouble() * 9 + 1) * 1000);
        return numcode + "";
    }






    public ButtonCountDownTimer newCountDownTimer() {
        return new ButtonCountDownTimer(60000, 1000);
    }

    public class ButtonCountDownTimer extends CountDownTimer {

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setTextSize(12);
            // Whole seconds left, rounded down, so 59400 ms shows "59s".
            button.setText(millisUntilFinished / 1000 + "s");
            button.setEnabled(false);
        }

        @Override
        public void onFinish() {
            button.setText("获取");
            button.setEnabled(true);
        }

    }




}
