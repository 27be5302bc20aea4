/*
 * Lists the car categories of one series and returns the tapped category, together with the brand
 * and series it was given, as a RESULT_OK result. initIntent reads the carBrand and carSeries
 * extras that start puts in. initData sets up the sticky list and calls loadCategories, which
 * requests the categories for the series id and shows either the list or an empty message. A
 * RESULT_OK coming back from a screen opened from here is also passed through to the caller.
 */
package cn.cyvarex.sdp.activity.common;

import adapter.CarCategoryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.CarCategory;
import cn.cyvarex.sdp.bean.CarSeries;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.MultipleStatusView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import navigator.ActivityNavigator;

public class CarCategoryListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_car_category)
    StickyListHeadersListView lvCarCategory;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    private CarCategoryAdapter categoryAdapter;
    private List<CarCategory> categories = new ArrayList<>();
    private boolean loading = false;
    private int selectedPosition = -1;
    private CarBrand carBrand;
    private CarSeries carSeries;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_category_list;
    }

    @Override
    protected void initIntent() {
        super.initIntent();

        // loadCategories calls carSeries.getId(), so callers must supply a carSeries extra; start
        // always does.
        if (getIntent() != null) {
            carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
            carSeries = (CarSeries) getIntent().getSerializableExtra("carSeries");
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        categoryAdapter = new CarCategoryAdapter(this);

        lvCarCategory.setDrawingListUnderStickyHeader(true);
        lvCarCategory.setAreHeadersSticky(true);
        lvCarCategory.setAdapter(categoryAdapter);

        loadCategories();
    }

    public void loadCategories() {
        multipleStatusView.showLoading();
        BrokerApi.getCarTypes(carSeries.getId(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                categories = gson.fromJson(result, new TypeToken<List<CarCategory>>() {
                }.getType());

                // A null parse result or an empty list shows the empty message instead of the
                // list.
                if (categories != null && categories.size() > 0) {
                    categoryAdapter.setData(categories);
                    categoryAdapter.notifyDataSetChanged();
                    multipleStatusView.showContent();
                } else {
                    multipleStatusView.showEmpty("很抱歉，暂无相关数据！");
                }
            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // If no other state was set before the request ended, the loading spinner is
                // replaced by the content view.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    @Override
    public void initListener() {
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        lvCarCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("carBrand", carBrand);
                data.putExtra("carSeries", carSeries);
                // The bounds check means a position beyond the loaded list returns only the brand
                // and series, with no carCategory extra.
                if (categories.size() > position) {
                    data.putExtra("carCategory", categories.get(position));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });


        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });

    }

    private void refreshAdapter() {
        categoryAdapter.setData(categories);
        categoryAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays a RESULT_OK from a child screen unchanged and closes, the same way
        // CarBrandListActivity does.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The result Intent carries carBrand, carSeries and, when the tapped position is in range,
     * carCategory.
     */
    public static void start(Activity activity, int requestCode, CarBrand carBrand, CarSeries carSeries) {
        ActivityNavigator.with(activity).to(CarCategoryListActivity.class)
                .requestCode(requestCode)
                .extra("carBrand", carBrand)
                .extra("carSeries", carSeries)
                .launch();
    }
}
