/*
 * Renders the activity's linear layout into a bitmap and saves it when the button is tapped,
 * provided storage permissions are already granted; without them the tap does nothing.
 */
package cn.cyvarex.sdp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import util.BitmapSaver;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BasePermissionActivity;

import com.example.exploitlibrary.base.PermissionAbstractActivity;

import navigator.ActivityNavigator;

import java.util.List;

public class PicActivity extends BasePermissionActivity
{
	
	@BindView(R.id.llyt) LinearLayout llyt;
	@BindView(R.id.btn) Button btn;
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_pic;
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);
		onSavePic();
	}
	public  void  onSavePic() {

	}
	@Override
	public void initListener()
	{
		super.initListener();
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (hasPermissions(PermissionAbstractActivity.STORAGE_PERMISSIONS))
				{
					// The view is measured with UNSPECIFIED specs so it takes its full content
					// size, laid out at the origin at that size, and drawn into the drawing cache.
					// The bitmap is created from the cache before the cache is disabled, because
					// disabling it discards the cached image.
					llyt.setDrawingCacheEnabled(true);
					llyt.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					llyt.layout(0, 0, llyt.getMeasuredWidth(), llyt.getMeasuredHeight());
					Bitmap bitmap = Bitmap.createBitmap(llyt.getDrawingCache());
					llyt.setDrawingCacheEnabled(false);
					BitmapSaver.save(PicActivity.this,bitmap);
				}
			}
		});
	}
	
	@Override
	public void onPermissionResult(int requestCode, List<String> grantedPermissions)
	{

	}
	
	public static void start(Activity context)
	{
		ActivityNavigator.from(context).to(PicActivity.class).start();
	}
}
