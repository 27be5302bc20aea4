/*
 * Wraps a layout resource in a PopupWindow that is sized to its content, takes focus, closes on
 * outside touches and has a transparent background, and toggles it as a drop-down below an anchor
 * view.
 */
package cn.cyvarex.sdp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.cyvarex.sdp.R;

public class LayoutPopupWindow extends PopupWindow{

	private View inflatedView;
	private View layoutRoot;

	/**
	 * context must be an Activity, because the display size is read through a cast.
	 */
	public LayoutPopupWindow(Context context, int contentViewLayout){
		LayoutInflater lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflatedView = lf.inflate(contentViewLayout, null);  

		layoutRoot = inflatedView.findViewById(R.id.ll_layout);
		int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();

		setContentView(inflatedView);  

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);  
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		setFocusable(true);  
		setOutsideTouchable(true);  
		update();  

		// ColorDrawable(0) is fully transparent; older PopupWindow versions close on outside
		// touches only when a background drawable is set.
		ColorDrawable dw = new ColorDrawable(0);  
		setBackgroundDrawable(dw);
	}

	/**
	 * Shows the popup below parent, shifted offsetX pixels right and 10 pixels down, or dismisses
	 * it if it is already open.
	 */
	public void toggle(View parent, int offsetX){
		if(!isShowing()){
			//设置地点
			showAsDropDown(parent, offsetX, 10);
		}else{
			dismiss();
		}
	}

	public View getInflatedView(){
		return inflatedView;
	}

}
