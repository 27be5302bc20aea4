/*
 * Shows a paged list of quotes with pull-to-refresh, load-more and single selection.
 * loadData(true) restarts from page 0, and loadData(false) asks for the page after pageIndex. Its
 * callback appends the parsed items, advances pageIndex and drives both the status view and the
 * adapter's load-more state. Refresh gestures and taps on the empty or error view all restart from
 * page 0, and the button toasts the adapter's selected position.
 */
package cn.cyvarex.sdp.activity;

import adapter.SingleCheckAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import navigator.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
{
	
	@BindView(R.id.title_bar)  TitleBar titleBar;
	@BindView(R.id.rv_temp)  RecyclerView rcvTemp;
	@BindView(R.id.srl_template) SwipeRefreshLayout srlTemplate;
	@BindView(R.id.multiple_status_view) MultipleStatusView multipleStatusView;
	@BindView(R.id.btn)  Button btn;
	
	private SingleCheckAdapter adapter;
	private List<CSourceListInfo> dataList;
	
	/**
	 * Index of the last page that returned items; -1 means nothing has loaded yet, so the next
	 * request is for page 0.
	 */
	private int pageIndex = -1;
	
	private View emptyView;
	private View errorView;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_single_choice_list;
	}

	@Override
	public void onPreInit()
	{
		super.onPreInit();
		// attachToRoot is false, so the views only take the parent's layout params and are not
		// added to it.
		emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rcvTemp.getParent(), false);
		errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rcvTemp.getParent(), false);
	}
	@Override
	public void initData(Bundle savedInstanceState)
	{
		initRecyclerView();
		loadData(true);
	}
	
	private void loadData(final boolean isRefresh)
	{
		
		if (isRefresh)
		{
			pageIndex = -1;
			adapter.setEnableLoadMore(false);
		}
		multipleStatusView.showLoading();
		BrokerApi.getMyQuotes(pageIndex + 1, new ResultCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				if (isActivityDestroyed(SingleChoiceListActivity.this)) return;
				List<CSourceListInfo> pageItems = JsonUtils.parseList(result, CSourceListInfo.class);
			
				if (isRefresh)
				{
					dataList.clear();
					adapter.notifyDataSetChanged();
				} else
				{
					// A load-more that returns no items ends paging and returns early, leaving
					// pageIndex where it was.
					if (!isRefresh && pageItems.isEmpty()){
						ToastUtils.getInstance().showToast("没有更多的数据了");
						adapter.loadMoreEnd();
						return;
					}
				}
				// Only a request made before any page has had items can show the empty view,
				// because pageIndex stays -1 until then.
				if (pageIndex == -1 && pageItems.isEmpty())
				{
					multipleStatusView.showEmpty("暂无数据！");//什么都没有
				}
				
				// pageIndex advances only on a non-empty page, so after a failed request the next
				// call asks for the same page again.
				if (!pageItems.isEmpty()){
					dataList.addAll(pageItems);
					adapter.setNewData(dataList);
					pageIndex++;
				}
				adapter.loadMoreComplete();
			}
			
			@Override
			public void onError()
			{
				super.onError();
				// The full error view appears only when nothing has loaded yet; a failed later
				// page just marks load-more as failed.
				if (pageIndex == -1)
				{
					multipleStatusView.showError();
				}
				adapter.loadMoreFail();//出现错误加载失败
			}
			
			@Override
			public void onFinished()
			{
				super.onFinished();
				srlTemplate.setEnabled(true);
				srlTemplate.setRefreshing(false);
				adapter.setEnableLoadMore(true);
				// Switches to content only while the status is still loading, so an empty or error
				// state set above is left in place.
				if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
				{
					multipleStatusView.showContent();//刷新，显示内容
				}
				
			}
		});
	}
	
	private void initRecyclerView()
	{
		rcvTemp.setLayoutManager(new LinearLayoutManager(this));
		dataList = new ArrayList<>();
		
		adapter = new SingleCheckAdapter(R.layout.item_single_choice_list, dataList);
		adapter.setOnLoadMoreListener(this, rcvTemp);
		
		rcvTemp.setAdapter(adapter);
	}
	
	@Override
	public void onLoadMoreRequested()
	{
		// Fewer than 10 items means the first page was short, so no further page is requested. For
		// example, 7 items ends paging, while 10 or 20 ask for page pageIndex + 1.
		if (dataList.size() < 10)
		{
			adapter.loadMoreEnd();
		} else
		{
			loadData(false);
		}
	}
	
	@Override
	public void initListener()
	{
		super.initListener();
		srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				loadData(true);
			}
		});
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtils.getInstance().showToast(""+adapter.getSelectedPosition());
			}
		});
		
		emptyView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadData(true);
			}
		});
		
		errorView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadData(true);
			}
		});
	}
	
	public static void start(Activity context)
	{
		Bundle bundle = new Bundle();
		ActivityNavigator.from(context).to(SingleChoiceListActivity.class).withExtras(bundle).start();
	}
}
