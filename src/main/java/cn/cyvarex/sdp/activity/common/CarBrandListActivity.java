/*
 * Lists car brands fetched from the server under sticky letter headers, with a side letter bar for
 * jumping to a letter. loadBrands parses the JSON into CarBrand objects, reduces each pinyin field
 * to one uppercase letter or "#", sorts by that value, wraps each brand as an unchecked
 * CarbrandChecked and hands the list to the adapter. Tapping a brand opens the series list for it.
 * When that screen returns RESULT_OK, this activity passes the same data on to its own caller and
 * closes, so a selection travels back through the chain of screens.
 */
package cn.cyvarex.sdp.activity.common;

import adapter.CarBrandAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarBrand;
import cn.cyvarex.sdp.bean.CarbrandChecked;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.SideLetterBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import navigator.ActivityNavigator;

public class CarBrandListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_car_brand)
    StickyListHeadersListView lvCarBrand;
    private CarBrandAdapter brandAdapter;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mSideLetterBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.msv)
    MultipleStatusView multipleStatusView;
    /**
     * The list the adapter shows, rebuilt from brands on every successful load; item clicks index
     * into it directly by list position.
     */
    private List<CarbrandChecked> checkedBrands = new ArrayList<>();
    private List<CarBrand> brands = new ArrayList<>();
    private boolean loading = false;
    private boolean multiSelect;
    private int sourceType;
    private final int defaultCount = 1;
    private final int maxCount = 1;
    private ViewGroup.MarginLayoutParams headerParams;
    private int itemLayoutId;
    private User currentUser;
    private String[] letters;
    private View headerView;
    private List<CarBrand> brandList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The adapter must exist before loadBrands runs, because the success callback hands it the
        // new list.
        brandAdapter = new CarBrandAdapter(this, itemLayoutId);

        lvCarBrand.setDrawingListUnderStickyHeader(true);
        lvCarBrand.setAreHeadersSticky(true);
        lvCarBrand.setAdapter(brandAdapter);

        mSideLetterBar.setOverlay(tvTip);


        // Loading starts here in initViews, not in initData.
        loadBrands();

    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Letter touches are ignored until the adapter has at least one row.
                if (brandAdapter == null || brandAdapter.getCount() < 1) {
                    return;
                }

                // The touched letter is matched against the adapter's sections, ignoring case. The
                // first match scrolls to that section's first row, plus the wrapped list's header
                // count; for example, section start 5 with one header selects 6. A letter with no
                // section does nothing.
                String[] indexLetters = (String[]) brandAdapter.getSections();
                if (indexLetters != null) {

                    // The "常" entry has no section of its own and scrolls the wrapped list back to
                    // the top.
                    if (!letter.equals("常")) {
                        for (int i = 0; i < indexLetters.length; i++) {
                            if (indexLetters[i].equalsIgnoreCase(letter)) {
                                int positon = brandAdapter.getPositionForSection(i);
                                if (positon != -1) {
                                    lvCarBrand.setSelection(positon + lvCarBrand.getWrappedList().getHeaderViewsCount());
                                }
                                return;
                            }
                        }
                    } else {
                        lvCarBrand.getWrappedList().setSelection(0);
                    }


                }


            }
        });

        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The series screen is started with request code 1, and its RESULT_OK comes back
                // through onActivityResult.
                CarSeriesListActivity.start(CarBrandListActivity.this, 1, checkedBrands.get(position).getCarBrand());
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBrands();
            }
        });
    }

    public void loadBrands() {
        multipleStatusView.showLoading();
        BrokerApi.getCarBrands(new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                // Cleared before parsing so that a retry or reload does not append a second copy
                // of the brands.
                checkedBrands.clear();
                Gson gson = new Gson();
                brands = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                }.getType());

                // 处理拼音的首字母
                normalizePinyin(brands);

                // 排序(实现了中英混排)
                if (brands != null && brands.size() > 0) {
                    Collections.sort(brands, new PinyinComparator());
                }

                // Gson can return null for a body of "null"; normalizePinyin, the sort and this loop
                // all tolerate that.
                for (int i = 0; brands != null && i < brands.size(); i++) {
                    CarbrandChecked carbrandChecked = new CarbrandChecked();
                    carbrandChecked.setCarBrand(brands.get(i));
                    carbrandChecked.setIschecked(false);
                    checkedBrands.add(carbrandChecked);
                }

                // Content is shown even when no brands came back; this screen has no separate
                // empty view.
                multipleStatusView.showContent();
                refreshAdapter();
            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    /**
     * 处理拼音的首字母
     */
    private void normalizePinyin(List<CarBrand> brands) {
        if (brands != null) {
            for (CarBrand item : brands) {

                // Overwrites py with just its first letter in uppercase, or "#" when it is null,
                // empty or starts with a non-Latin character. For example, "abc" becomes "A",
                // "Xyz" becomes "X", and "3ab" becomes "#". The full pinyin is lost after this.
                String pinyin = item.getPy();
                if (TextUtils.isEmpty(pinyin)) {
                    item.setPy("#");
                } else {
                    if (pinyin.subSequence(0, 1).toString().matches("[A-Z]") || pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                        item.setPy(pinyin.toUpperCase().substring(0, 1));
                    } else {
                        item.setPy("#");
                    }
                }

            }
        }
    }


    private void refreshAdapter() {
        brandAdapter.setData(checkedBrands);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * The request code lets the caller receive the result that onActivityResult forwards once a
     * category is chosen further down the chain.
     */
    public static void start(Activity activity, int requestCode) {
        ActivityNavigator.with(activity).to(CarBrandListActivity.class)
                .requestCode(requestCode)
                .launch();
    }

    /**
     * 实现中英混排的Comparator
     */
    private class PinyinComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePinyin((CarBrand) lhs, (CarBrand) rhs);
        }

        /**
         * Sorts "@" before everything, "#" after everything, and letters alphabetically in
         * between. For example, "B" against "#" returns -1, so B comes first, and "C" against "B"
         * returns a positive value.
         */
        public int comparePinyin(CarBrand brand1, CarBrand brand2) {
            // 相同的首字母(包括两个"#")视为相等，保证比较结果一致
            if (brand1.getPy().equals(brand2.getPy())) {
                return 0;
            }
            if (brand1.getPy().equals("@") || brand2.getPy().equals("#")) {
                return -1;
            } else if (brand1.getPy().equals("#") || brand2.getPy().equals("@")) {
                return 1;
            } else {
                return brand1.getPy().compareTo(brand2.getPy());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the series screen is relayed unchanged with the same Intent, so the
        // chosen brand, series and category reach this screen's caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
