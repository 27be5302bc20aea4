/*
 * Shows car parameters as a sectioned list: a header row for each group name followed by that
 * group's entries. initData sets up the RecyclerView with an empty list, then requests the
 * parameters; on success the reply is parsed into CarParamInfo items and groupIntoSections builds
 * the flat header-plus-item list handed to the adapter. Loading and error states are shown through
 * the status view.
 */
package cn.cyvarex.sdp.activity.found;

import adapter.SectionListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarParamInfo;
import cn.cyvarex.sdp.bean.SectionInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：车辆参数
 */
public class CarParamSectionListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * Created in initRecyclerView, which must run before groupIntoSections or setNewData would hit
     * a null adapter.
     */
    private SectionListAdapter adapter;
    /**
     * The adapter's starting empty list; groupIntoSections replaces the data with its own local
     * list rather than filling this one.
     */
    private List<CarParamInfo> dataList;
    private int selectedPosition = -1;

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(CarParamSectionListActivity.class)
                .withBundle(new Bundle())
                .start();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before the request's callback can call groupIntoSections.
        initRecyclerView();
        loadParams();
    }

    /**
     * 功能描述：按组name分组
     * @method Name: groupIntoSections
     * @return: void
     */
    public void groupIntoSections(List<CarParamInfo> carParamList) {
        // Sections keep first-seen order of group names, and entries of a group that reappears
        // later join its existing section: names A, A, B, A give [A: items 1, 2, 4] and [B: item
        // 3]. An empty input yields no sections and an empty adapter.
        List<List<CarParamInfo>> sections = new ArrayList<>();
        int groupIndex = 0;
        for (int i = 0; i < carParamList.size(); i++) {
            // groupCount equals the number of sections built so far, since groupIndex rises by one
            // for each section added after the first.
            int groupCount = groupIndex + 1;
            if (i == 0) {//首先创建一个分组
                List<CarParamInfo> list = new ArrayList<>();
                list.add(carParamList.get(i));
                sections.add(list);
            } else {
                // Calls equals on item i's group name, so a null name there throws
                // NullPointerException.
                if (!carParamList.get(i).getGroupName().equals(carParamList.get(i - 1).getGroupName())) {
                    int j;
                    for (j = 0; j < groupCount; j++) {//循环遍历分组
                        //如果分组name已经在分组集合中，则在该组添加子item
                        if (sections.get(j).get(0).getGroupName().equals(carParamList.get(i).getGroupName())) {
                            sections.get(j).add(carParamList.get(i));
                            break;
                        }
                    }
                    // j reaches groupCount only when the scan ended without break, meaning no
                    // section has this name yet.
                    if (j == groupCount) {//如果当前元素的分组name不在集合中，则需要新建一个分组
                        groupIndex++;
                        List<CarParamInfo> list = new ArrayList<>();
                        list.add(carParamList.get(i));
                        sections.add(list);
                    }
                } else {//如果与前一个元素的分组相同，则直接添加到对应的分组
                    // A name equal to the previous item's means its section already exists; the
                    // scan finds it by the name of each section's first entry.
                    for (int k = 0; k < groupCount; k++) {
                        if (sections.get(k).get(0).getGroupName().equals(carParamList.get(i - 1).getGroupName())) {
                            sections.get(k).add(carParamList.get(i));
                        }
                    }
                }
            }
        }

        // This local list shadows the field; each section adds one header SectionInfo(true, name)
        // and then one SectionInfo per entry, so the A, A, B, A example yields six rows.
        List<SectionInfo> dataList = new ArrayList<>();
        //此处循环遍历分组及子元素，分别添加到SectionInfo数据实体中，设置adapter的数据。
        for(int i=0;i<sections.size();i++){
            List<CarParamInfo> carParamInfoList = sections.get(i);
            dataList.add(new SectionInfo(true,carParamInfoList.get(0).getGroupName()));
            for(int j=0;j<carParamInfoList.size();j++){
                dataList.add(new SectionInfo(carParamInfoList.get(j)));
            }
        }
        // setNewData replaces whatever the adapter showed before, so a repeated load does not
        // append.
        adapter.setNewData(dataList);
    }

    /**
     * 功能描述：获取参数
     * @method Name: loadParams
     * @return: void
     */
    private void loadParams() {
        // Success switches to content before parsing, then hands the parsed list to
        // groupIntoSections.
        multipleStatusView.showLoading();
        BrokerApi.getCarParams(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                multipleStatusView.showContent();
                List<CarParamInfo> carParamInfoList = JsonUtils.parseList(result, CarParamInfo.class);
                groupIntoSections(carParamInfoList);
            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        // The adapter receives the entry layout, the group header layout and the still-empty list.
        adapter = new SectionListAdapter(R.layout.item_car_param_list_section_cell, R.layout.item_car_param_list_section_group, dataList);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_param_section_list;
    }
}
