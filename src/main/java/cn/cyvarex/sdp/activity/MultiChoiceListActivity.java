/*
 * Shows a fixed list of five contact-field labels in a RecyclerView through MultiChoiceAdapter.
 * initData builds the list and the adapter. initListener then attaches an item-click handler that
 * toasts the tapped position and a click handler for the button. The button handler reads
 * dataList, the same list object the adapter was built with.
 */
package cn.cyvarex.sdp.activity;

import adapter.MultiChoiceAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.MultiChoiceInfo;
import cn.cyvarex.sdp.utils.ToastUtils;

import com.example.exploitlibrary.view.TitleBar;

import navigator.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceListActivity extends BaseActivity
{
	@BindView(R.id.title_bar)  TitleBar titleBar;
	@BindView(R.id.rv_temp)  RecyclerView rcvTemp;
	@BindView(R.id.btn)  Button btn;
	private int selectedIndex = -1;
	
	private MultiChoiceAdapter adapter;
	private List<MultiChoiceInfo> dataList;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_multi_choice_list;
	}
	
	@Override
	public void onPreInit()
	{
		super.onPreInit();
		
	}
	
	@Override
	public void initData(Bundle savedInstanceState)
	{
		initRecyclerView();
	}
	
	private void initRecyclerView()
	{
		rcvTemp.setLayoutManager(new LinearLayoutManager(this));
		
		dataList = new ArrayList<>();
		// Labels are added in display order, so positions 0 to 4 reported by the click listener
		// map to these five entries in turn.
		dataList.add(new MultiChoiceInfo("姓名"));
		dataList.add(new MultiChoiceInfo("邮箱"));
		dataList.add(new MultiChoiceInfo("手机号"));
		dataList.add(new MultiChoiceInfo("微信号"));
		dataList.add(new MultiChoiceInfo("QQ"));
		adapter = new MultiChoiceAdapter(R.layout.item_multi_choice_list, dataList);
		
		rcvTemp.setAdapter(adapter);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		//可以进行多选
		rcvTemp.addOnItemTouchListener(new OnItemClickListener()
		{
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				// The message is the position followed by fixed text, so tapping the third row
				// shows 2 followed by that text.
				ToastUtils.getInstance().showToast(position+"hfueishfe");//所选的角标
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List list = dataList;//集合 选中的布尔值
			}
		});
	}
	
	public static void start(Activity context)
	{
		Bundle bundle = new Bundle();
		ActivityNavigator.from(context).to(MultiChoiceListActivity.class).withExtras(bundle).start();
	}
}
