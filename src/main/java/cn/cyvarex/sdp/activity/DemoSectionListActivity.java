/*
 * Shows car parameters grouped by group name in a sectioned list. initData sets up the
 * RecyclerView with an empty adapter and then calls loadData. loadData shows a loading state,
 * fetches the parameters, parses the JSON into CarParamInfo items and hands them to bindSections.
 * bindSections buckets the items by group name, then flattens the buckets into header and item
 * rows and replaces the adapter's data. The back arrow in the title bar finishes the activity.
 */
package cn.cyvarex.sdp.activity;

import adapter.SectionAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarParamInfo;
import cn.cyvarex.sdp.bean.SectionInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import navigator.ActivityNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemoSectionListActivity extends BaseActivity
{
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.rv_temp)
	RecyclerView rcvTemp;
	@BindView(R.id.multiple_status_view)
	MultipleStatusView multipleStatusView;
	
	private SectionAdapter adapter;
	private List<CarParamInfo> dataList;
	
	private int pageIndex = -1;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_demo_section_list;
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
		loadData();
	}
	
	/**
	 * Groups appear in order of first appearance, and items keep their input order inside their
	 * group even when a group name returns after another. Example with groups A, A, B, A: at i=1
	 * the item matches the previous name and joins A; at i=2 no B exists, so a second section
	 * opens; at i=3 the search finds A at j=0, giving [A0, A1, A3] then [B2]. An empty list gives
	 * no rows.
	 */
	public void bindSections(List<CarParamInfo> list)
	{
		List<List<CarParamInfo>> sectionList = new ArrayList<>();//存储带有分组的数据
		int index = 0;
		for (int i = 0; i < list.size(); i++)
		{
			//已存储的分组数
			int sectionCount = index + 1;
			// index is one less than the number of sections, so sectionCount equals
			// sectionList.size() on every pass and the inner loops only read sections that exist.
			if (i == 0)
			{
				List<CarParamInfo> section = new ArrayList<>();
				section.add(list.get(i));
				sectionList.add(section);//存储带有分组的数据
				continue;
			} else if (!list.get(i).getGroupName().equals(list.get(i - 1).getGroupName()))
			{
				//sectionList为之前存储的数据，index为之前存储的数据的最大角标。
				int j=0;
				// Searches the existing sections for this name; the loop leaves j at sectionCount
				// only when none matched.
				for ( j= 0; j <sectionCount; j++)
				{  //判断有没有和之前的数据相同的
				
					if (sectionList.get(j).get(0).getGroupName().equals(list.get(i).getGroupName())){
							sectionList.get(j).add(list.get(i));
										break;
					}
				}
				if(j==sectionCount){
					//没有相同的数据，所以之前没有存储过，把他也给存值。
					index++;
					List<CarParamInfo> section = new ArrayList<>();
					section.add(list.get(i));// 名字所对应的内容
					sectionList.add(section);
				}
			}else {
				//重复：超过1个。
				for (int j=0;j<sectionCount;j++){
					// When the name equals the previous item's, that group already exists, so this
					// finds its section and appends; names are unique across sections, so only one
					// section matches.
					if(sectionList.get(j).get(0).getGroupName().equals(list.get(i-1).getGroupName())){
							sectionList.get(j).add(list.get(i));
					}
				}
			}
		}
	
		List<SectionInfo> sectionDataList = new ArrayList<>();
		for (int i = 0; i < sectionList.size(); i++)
		{
			List<CarParamInfo> section = sectionList.get(i);
			// Each section becomes one header row carrying the group name, followed by one row per
			// item including the first, so [A0, A1, A3], [B2] gives A, A0, A1, A3, B, B2.
			sectionDataList.add(new SectionInfo(true, section.get(0).getGroupName()));
			for (int j = 0; j < section.size(); j++)
			{
				sectionDataList.add(new SectionInfo(section.get(j)));
			}
		}
		
		adapter.setNewData(sectionDataList);
		
	}
	
	private void loadData()
	{
		multipleStatusView.showLoading();
		
		BrokerApi.getCarParams(new ResultCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				multipleStatusView.showContent();//有数据，显示数据
				List<CarParamInfo> paramList = JsonUtils.parseList(result, CarParamInfo.class);
				bindSections(paramList);//把json数据，显示在布局上
			}
			
			@Override
			public void onError()
			{
				super.onError();
				multipleStatusView.showError();//没有数据，显示错误页面
			}
		});
	}
	
	private void initRecyclerView()
	{
		rcvTemp.setLayoutManager(new LinearLayoutManager(this));
		dataList = new ArrayList<>();
		adapter = new SectionAdapter(R.layout.item_demo_section_list, R.layout.item_demo_section_header, dataList);
		rcvTemp.setAdapter(adapter);
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		titleBar.setLeftOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		rcvTemp.addOnItemTouchListener(new OnItemClickListener()
		{
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position)
			{
			
			}
		});
	}
	
	public static void start(Activity context)
	{
		Bundle bundle = new Bundle();
		ActivityNavigator.from(context).to(DemoSectionListActivity.class).withExtras(bundle).start();
	}
}
