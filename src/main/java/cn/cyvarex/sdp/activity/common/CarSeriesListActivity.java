/*
 * Reads the brand from the "carBrand" extra, loads that brand's series with BrokerApi.getCarSeries
 * into a CarSeriesAdapter, and drives a MultipleStatusView through its loading, content, empty and
 * error states. A tapped row starts CarCategoryListActivity with request code 1. A RESULT_OK
 * coming back is forwarded as this screen's own result, and the screen then finishes. The retry
 * button and the first load share loadSeries.
 */
package cn.cyvarex.sdp.activity.common;

import adapter.CarSeriesAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.CarSeries;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.List;

import navigator.ActivityNavigator;

/**
 * Second step of the car picker: the series of one brand, grouped by producer under sticky
 * headers; a tap opens the models of that series, and the chosen car is passed back up.
 */
public class CarSeriesListActivity extends BaseActivity {
    private StickyListHeadersListView lvCarSeries;
    private MultipleStatusView multipleStatusView;
    private CarSeriesAdapter seriesAdapter;
    /**
     * Must be present in the intent: loadSeries reads its id, and each tap passes it on to the
     * category screen.
     */
    private CarBrand carBrand;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_series_list;
    }

    @Override
    public void initViews() {
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        lvCarSeries = (StickyListHeadersListView) findViewById(R.id.lv_car_series);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        seriesAdapter = new CarSeriesAdapter(this);
        lvCarSeries.setAreHeadersSticky(true);
        lvCarSeries.setAdapter(seriesAdapter);
        lvCarSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1 is fixed; onActivityResult below checks only the result code, not
                // this code.
                CarCategoryListActivity.start(CarSeriesListActivity.this, 1, carBrand, (CarSeries) seriesAdapter.getItem(position));
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reruns the whole load, starting again from the loading state.
                loadSeries();
            }
        });
        loadSeries();
    }

    public void loadSeries() {
        multipleStatusView.showLoading();
        BrokerApi.getCarSeries(carBrand.getId(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                List<CarSeries> seriesList = JsonUtils.parseList(result, CarSeries.class);
                // A non-empty reply replaces the adapter's data and needs notifyDataSetChanged to
                // redraw. An empty list shows the empty state with its message instead.
                if (seriesList.size() > 0) {
                    seriesAdapter.updateSeries(seriesList);
                    seriesAdapter.notifyDataSetChanged();
                    multipleStatusView.showContent();
                } else {
                    multipleStatusView.showEmpty("很抱歉，暂无相关数据！");
                }
            }

            @Override
            public void onError() {
                // After this, the status is error, so the check in onFinished leaves it alone.
                super.onError();
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Only a status still at loading is changed to content. This covers a request that
                // ends without onSuccess or onError having moved the status, and it leaves empty
                // and error states as they are.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    /**
     * The chosen brand, series and category come back from the category screen and go straight
     * up to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves this screen open so another series can be picked. On
        // RESULT_OK the same Intent, holding the brand, series and category, goes up unchanged.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The caller's request code travels with the launch, so the forwarded result reaches the
     * caller's onActivityResult under that code.
     */
    public static void start(Activity activity, int requestCode, CarBrand carBrand) {
        ActivityNavigator.with(activity).to(CarSeriesListActivity.class)
                .requestCode(requestCode)
                .extra("carBrand", carBrand)
                .launch();
    }
}
