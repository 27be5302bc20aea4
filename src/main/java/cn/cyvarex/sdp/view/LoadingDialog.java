/*
 * Keeps one shared loading dialog with a frame animation, created per context. showLoading reuses
 * it while it is called with the same context and replaces it otherwise; hideLoading stops the
 * animation, dismisses the dialog and drops the reference.
 */
package cn.cyvarex.sdp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.cyvarex.sdp.R;

public class LoadingDialog extends Dialog {

	/**
	 * All three fields are static, so each constructor call overwrites loadingAnimation with the
	 * new dialog's drawable.
	 */
	private static LoadingDialog instance  ;
	private static AnimationDrawable loadingAnimation;
	private static Context dialogContext = null;
	public LoadingDialog(Context context) {
		super(context,R.style.LoadingDialog);
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		setContentView(view);
		ImageView ivAnimation =(ImageView) view.findViewById(R.id.iv_animation) ;
		loadingAnimation = (AnimationDrawable)ivAnimation.getBackground();
	}

	/**
	 * Contexts are compared by identity. Failures are printed and swallowed, so if the constructor
	 * throws, the method returns null.
	 */
	public static LoadingDialog showLoading(Context context) {
    	try {
    		if(instance == null || context != dialogContext){
    			hideLoading();
    			dialogContext = context;
    			instance = new LoadingDialog(context);
    		}
    		loadingAnimation.start();
    		instance.show();
        }catch(Exception e){
        	e.printStackTrace();
        }
    	return instance;
	}

	public static void hideLoading() {
		if(instance != null && instance.isShowing()){
			try {
				loadingAnimation.stop();
				instance.dismiss();
	        }catch(Exception e){
	        	e.printStackTrace(); 
	        }		
		}
		// Cleared even when the dialog was not showing, so the next showLoading always builds a
		// fresh dialog.
		instance = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down returns false without reaching Dialog's default handling; other actions go
		// to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
