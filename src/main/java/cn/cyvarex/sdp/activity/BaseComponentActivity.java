/*
 * A demo screen that wires several reusable widgets: two tag flow layouts built from five
 * generated tags, a horizontal strip of remote pictures, and a photo upload grid fed by the camera
 * or an image selector. It also holds a number field limited to two decimals, date and city
 * pickers, and a fuzzy-search region popup. initData builds the data and views, and initListeners
 * attaches click and text handlers. Camera and selector results come back through
 * onActivityResult, which adds to or replaces entries in the upload grid. The region popup is
 * created on first tap and shared with onKeyDown, so the back key closes it before the activity
 * finishes.
 */
package cn.cyvarex.sdp.activity;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import util.BitmapSaver;
import util.ScreenUtil;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.EvaluateTaglibInfo;
import cn.cyvarex.sdp.utils.ContactUtils;
import cn.cyvarex.sdp.utils.DateHelper;
import cn.cyvarex.sdp.utils.TaskExecutor;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.utils.ViewAnimUtils;
import cn.cyvarex.sdp.view.AddStoreLabelGridLayout;
import cn.cyvarex.sdp.view.FuzzySearchPopup;
import cn.cyvarex.sdp.view.PrivateUploadGridLayout;
import cn.cyvarex.sdp.view.UploadView;
import cn.cyvarex.sdp.view.flowlayout.FlowLayout;
import cn.cyvarex.sdp.view.flowlayout.TagAdapter;
import cn.cyvarex.sdp.view.flowlayout.TagFlowLayout;
import cn.cyvarex.sdp.view.picker.AddressInitTask;
import cn.cyvarex.sdp.view.picker.DatePicker;

import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.view.TitleBar;
import com.yuyh.library.imgsel.ImgSelActivity;

import device.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class BaseComponentActivity extends PermissionAbstractActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.btn_add_contact)
    Button btnAddContact;
    @BindView(R.id.btn_edit_contact)
    Button btnEditContact;
    @BindView(R.id.btn_cal_date)
    Button btnCalDate;
    @BindView(R.id.edt)
    EditText edt;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.llyt_select_date)
    LinearLayout llytSelectDate;
    @BindView(R.id.llyt)
    LinearLayout llyt;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.llyt_horizontal_scrollview)
    LinearLayout llytHorizontalScrollView;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rlyt_select_city)
    RelativeLayout rlytSelectCity;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.private_upload_grid_layout)
    PrivateUploadGridLayout privateUploadGridLayout;
    @BindView(R.id.tag_flow_layout1)
    TagFlowLayout tagFlowLayout1;

    @BindView(R.id.add_store_label_grid_layout)
    AddStoreLabelGridLayout addStoreLabelGridLayout;

    /**
     * Tag data source. initData replaces it with five items named "tag0" to "tag4" before either
     * tag layout is set up, so both setup methods see a non-empty list and do not return early.
     */
    private List<EvaluateTaglibInfo> taglibInfos = new ArrayList<>();
    /**
     * Selected positions reported by the tag layouts. Both layouts write to this one field, so it
     * holds the set from whichever layout reported last. It stays null until the first report.
     */
    private Set<Integer> selectedPositions;
    /**
     * Labels handed to the tag adapters. Each setup method rebuilds it from taglibInfos, so after
     * initData it holds the array built by setupTagFlowLayout1, with the same content.
     */
    private String[] tagNames;
    /**
     * Options for the region popup. fillRegionList appends to it during initData, and it is passed
     * to the popup when the popup is first created.
     */
    private List<String> regionList = new ArrayList<>();
    /**
     * Created on the first tap of tvRegion and reused after that. onKeyDown checks it for null
     * because the back key can arrive before any tap.
     */
    private FuzzySearchPopup regionPopup;
    /**
     * Passed to the popup constructor as its default index.
     */
    private int defaultRegionIndex = 0;

    /**
     * File the camera writes into. onAddPhoto sets it before launching the camera, and
     * onActivityResult reads its path. While it is null, a camera result is ignored.
     */
    private File photoFile;
    /**
     * A final field initialised with a constant is a compile-time constant, which is what lets it
     * serve as a case label in onActivityResult.
     */
    private final int cameraRequestCode = 3;

    /**
     * Set to 3 when an item is picked in the region popup.
     */
    private int regionPickState = 0;

    private final int uploadRequestCode = 3;
    /**
     * Request codes for the single- and multi-select image selector, matched by their case labels
     * in onActivityResult.
     */
    private final int singlePickRequestCode = 4;
    private final int multiPickRequestCode = 5;

    /**
     * Loader the image-selector config uses to draw each thumbnail. It loads the given path into
     * the view with Glide.
     */
    private com.yuyh.library.imgsel.ImageLoader imageLoader = new com.yuyh.library.imgsel.ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_component;
    }

    /**
     * Static entry point that starts this activity from the given one through the navigator
     * helper.
     */
    public static void launch(Activity activity) {
        ActivityNavigator.with(activity).target(BaseComponentActivity.class).start();
    }

    /**
     * The order matters here: taglibInfos must be filled before the two tag setups, since both
     * return early on an empty list. fillRegionList appends, so running it more than once would
     * duplicate the regions.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        taglibInfos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            EvaluateTaglibInfo item = new EvaluateTaglibInfo();
            item.setTagName("tag" + i);
            taglibInfos.add(item);
        }
        setupTagFlowLayout();
        setupTagFlowLayout1();
        fillRegionList();
        setupUploadGrid();
        populatePicList();
        loadBackgroundImage();

        initExtra();

    }

    /**
     * Makes llyt visible and places it 26dp above its layout position, then asks ViewAnimUtils to
     * slide it in over 800 ms.
     */
    private void animateLlytIn() {
        llyt.setVisibility(View.VISIBLE);
        llyt.setTranslationY(-ScreenUtil.dp2px(this, 26));
        ViewAnimUtils.slideInView(llyt, 800L);
    }

    /**
     * Runs last in initData, after every view has been populated.
     */
    private void initExtra() {
    }

    /**
     * Runs on TaskExecutor's secondary pool because Glide's future get() blocks until the image
     * has loaded. Passing Integer.MIN_VALUE for both sizes is Glide's marker for the original
     * image size.
     */
    public void loadBackgroundImage() {
        TaskExecutor.getInstance().getSecondaryPool().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // If get() is interrupted or loading fails, the catch blocks print the stack
                    // trace and bitmap stays null.
                    bitmap = Glide.with(BaseComponentActivity.this)
                            .load("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg")
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Only a successfully loaded bitmap is handed to BitmapSaver.
                if (bitmap != null) {
                    BitmapSaver.saveBitmap(BaseComponentActivity.this, bitmap);
                }
            }
        });
    }

    /**
     * Clears the strip first so repeated calls do not stack items. It then inflates one item per
     * URL, loads the picture with Glide and appends the item. Every item except the last gets a
     * 10dp right margin, so five pictures produce four gaps and no trailing space.
     */
    private void populatePicList() {
        llytHorizontalScrollView.removeAllViews();
        List<String> pics = new ArrayList<>();
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            // The item is inflated without a parent, so it has no layout params until addView
            // below gives it the LinearLayout's defaults.
            View view = LayoutInflater.from(this).inflate(R.layout.item_pic_car_source_detail, null);
            // This local ivPic is the item's own image view; it shadows the bound field of the
            // same name.
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            Glide.with(this).load(pics.get(i)).into(ivPic);
            llytHorizontalScrollView.addView(view);
            picList.add(pics.get(i));
            if (i < pics.size() - 1) {
                // Reading the params only after addView is what makes this cast valid:
                // LinearLayout's default params are margin params, while before the add they would
                // be null.
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(0, 0, ScreenUtil.dp2px(this, 10), 0);
            }
        }
        // Iterates over the container's children, which are exactly the items added above because
        // removeAllViews cleared any earlier ones.
        for (int i = 0; i < llytHorizontalScrollView.getChildCount(); i++) {
            llytHorizontalScrollView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Points the grid at its upload URL and handles its two requests. onAddPhoto launches the
     * camera, and onChoosePhoto opens the image selector. Both hand their results back through
     * onActivityResult.
     */
    public void setupUploadGrid() {
        privateUploadGridLayout.setUploadPath("http://api.example/fileupload/payment");

        privateUploadGridLayout.setUploadGridLayoutListener(new PrivateUploadGridLayout.UploadGridLayoutListener() {
            @Override
            public void onAddPhoto() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can take a picture; in that case only a
                // toast is shown.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // The file must exist before launch so its content URI can be passed to the
                    // camera.
                    photoFile = BitmapSaver.createImageFile();
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared for the app, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoUri = FileProvider.getUriForFile(mActivity,
                            AppUtils.getPackageName(mActivity) + ".provider", photoFile);
                    // Read and write access to the URI is granted to every activity that can
                    // handle the capture intent, since any of them may be the one that writes the
                    // photo.
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // With EXTRA_OUTPUT set, the camera stores the full image in photoFile. That
                    // is why onActivityResult reads photoFile rather than the returned intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    //启动相机
                    startActivityForResult(cameraIntent, cameraRequestCode);
                } else {
                    Toast.makeText(mActivity, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onChoosePhoto(int choiceType) {
                // A choiceType equal to UploadView.TYPE_CAMERA opens the selector in single-select
                // mode under singlePickRequestCode. Any other value opens it in multi-select mode
                // under multiPickRequestCode.
                if (choiceType == UploadView.TYPE_CAMERA) {
                    com.yuyh.library.imgsel.ImgSelConfig config = new com.yuyh.library.imgsel.ImgSelConfig.Builder(BaseComponentActivity.this.mActivity, imageLoader)
                            .multiSelect(false)
                            .needCamera(false)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .needCrop(false)
                            .build();
                    ImgSelActivity.startActivity(BaseComponentActivity.this.mActivity, config, singlePickRequestCode);
                } else {
                    com.yuyh.library.imgsel.ImgSelConfig config = new com.yuyh.library.imgsel.ImgSelConfig.Builder(BaseComponentActivity.this.mActivity, imageLoader)
                            .multiSelect(true)
                            .rememberSelected(false)
                            .maxNum(privateUploadGridLayout.getMaxNumber() - privateUploadGridLayout.getChildCount() + 1)
                            .needCamera(false)
                            .statusBarColor(Color.parseColor("#3F51B5"))
                            .build();

                    ImgSelActivity.startActivity(BaseComponentActivity.this.mActivity, config, multiPickRequestCode);
                }
            }
        });
    }

    /**
     * Whatever the request code, granted permissions retrigger the grid's upload click so the
     * pending action can go ahead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        privateUploadGridLayout.performUploadClick();
    }

    /**
     * Appends two fixed region strings.
     */
    public void fillRegionList() {
        regionList.add("11111");
        regionList.add("11121");
    }

    /**
     * Returns early when there are no tags. Otherwise it copies the tag names into tagNames and
     * gives the flow layout an adapter that builds one fixed-width TextView per name. Selections
     * are then stored in selectedPositions.
     */
    public void setupTagFlowLayout() {
        if (taglibInfos == null || taglibInfos.size() <= 0) {
            return;
        }
        tagNames = new String[taglibInfos.size()];
        for (int i = 0; i < taglibInfos.size(); i++) {
            tagNames[i] = taglibInfos.get(i).getTagName();
        }
        tagFlowLayout.setAdapter(new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The item is inflated against the flow layout without being attached, so its XML
                // layout attributes are kept. The adapter returns tvTag itself as the tag view.
                TextView tvTag = (TextView) LayoutInflater.from(BaseComponentActivity.this)
                        .inflate(R.layout.item_flowlayout, tagFlowLayout, false)
                        .findViewById(R.id.tv_tag);
                ViewGroup.LayoutParams lp = tvTag.getLayoutParams();
                int screenWidth = ScreenUtil.getScreenWidth(BaseComponentActivity.this);
                // 每行四个，间隔15dp
                lp.width = (screenWidth - ScreenUtil.dp2px(BaseComponentActivity.this, 15) * 5) / 4;
                tvTag.setText(s);
                return tvTag;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return false;
            }
        });
        // Every tag click returns true; selection changes reach this activity through the select
        // listener below.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectedPositions = selectPosSet;
            }
        });
    }

    /**
     * Builds the second tag layout in the same way, but with the select count capped at one. It
     * writes the same tagNames and selectedPositions fields as setupTagFlowLayout.
     */
    public void setupTagFlowLayout1() {
        if (taglibInfos == null || taglibInfos.size() <= 0) {
            return;
        }
        tagNames = new String[taglibInfos.size()];
        for (int i = 0; i < taglibInfos.size(); i++) {
            tagNames[i] = taglibInfos.get(i).getTagName();
        }
        // 单选
        tagFlowLayout1.setMaxSelectCount(1);
        tagFlowLayout1.setAdapter(new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvTag = (TextView) LayoutInflater.from(BaseComponentActivity.this)
                        .inflate(R.layout.item_flowlayout, tagFlowLayout1, false)
                        .findViewById(R.id.tv_tag);
                ViewGroup.LayoutParams lp = tvTag.getLayoutParams();
                int screenWidth = ScreenUtil.getScreenWidth(BaseComponentActivity.this);
                // 每行四个，间隔15dp
                lp.width = (screenWidth - ScreenUtil.dp2px(BaseComponentActivity.this, 15) * 5) / 4;
                tvTag.setText(s);
                return tvTag;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return false;
            }
        });
        tagFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagFlowLayout1.setOnSelectListener(new TagFlowLayout.OnTagSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectedPositions = selectPosSet;
            }
        });
    }

    /**
     * The base listeners are installed first, then one handler per bound control.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts a fixed string on the clipboard through the legacy text API, then shows a
                // confirmation toast.
                StringBuffer sb = new StringBuffer();
                sb.append("复制内容");
                cm.setText(sb.toString());
                ToastUtils.getInstance().showToast("复制成功！");
            }
        });

        btnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a contact with a fixed sample name and number through ContactUtils.
                ContactUtils.addContact(BaseComponentActivity.this, "sample_user", "10000000001");
            }
        });

        btnEditContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits a contact with a fixed sample name and a different number through
                // ContactUtils.
                ContactUtils.editContact(BaseComponentActivity.this, "sample_user", "10000000002");
            }
        });

        btnCalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses two fixed timestamps with a date-only pattern and asks DateHelper for the
                // day difference between them.
                Date start = DateHelper.parseDate("2018-10-10 09:10:10", "yyyy-MM-dd");
                Date end = DateHelper.parseDate("2018-10-13 00:00:00", "yyyy-MM-dd");
                DateHelper.diffInDays(start, end);
            }
        });

        // Keeps the field a short decimal. Without a dot it is capped at 3 characters, and with a
        // dot at 5, with at most two digits after the dot. A lone "." becomes "0.", and a leading
        // zero not followed by a dot is cut back to "0". Each setText re-enters this watcher with
        // the corrected text.
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length filter is replaced on every change, so the cap switches between 5 and
                // 3 as a dot appears or disappears.
                if (s.toString().contains(".")) {
                    edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    // This counts the characters after the dot. For example, "1.234" has its dot
                    // at index 1, so 5 - 1 - 1 = 3 > 2, and it is cut to "1.23" with the cursor at
                    // the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edt.setText(s);
                        edt.setSelection(s.length());
                    }
                } else {
                    edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    // A lone character that is not a digit becomes "0".
                    if (s.toString().length() == 1 && !Character.isDigit(s.charAt(0))) {
                        edt.setText("0");
                        edt.setSelection(1);
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only a field holding
                // just "."; it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt.setText(s);
                    edt.setSelection(2);
                }
                // Example: "05" starts with "0", its second character is not ".", so the field is
                // reset to "0"; "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt.setText(s.subSequence(0, 1));
                        edt.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llytSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a date picker that starts on today's date. tvDate is cleared as soon as
                // the picker opens, so it stays empty unless a valid date is picked.
                final DatePicker picker = new DatePicker(BaseComponentActivity.this);
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Calendar.MONTH is zero-based, so adding one turns it into the calendar month
                // number 1 to 12.
                picker.setSelectedItem(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                tvDate.setText("");
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        Date currentDate = new Date();
                        // The picked parts are joined with dashes to fit the yyyy-MM-dd pattern
                        // before comparing with now.
                        Date selectedDate = DateHelper.parseDate(year + "-" + month + "-" + day, "yyyy-MM-dd");

                        // A date is accepted only when diffInDays from now is positive. Otherwise
                        // the picker stays open and a toast is shown.
                        if (DateHelper.diffInDays(currentDate, selectedDate) > 0) {
                            tvDate.setText(year + "-" + month + "-" + day);
                            picker.dismiss();
                        } else {
                            ToastUtils.getInstance().showToast("选择日期不能小于当前日期！");
                        }
                    }
                });
                picker.show();
            }
        });

        rlytSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the address task on this activity. The submit callback recolours tvCity and
                // shows the chosen province and city separated by a space.
                AddressInitTask task = (AddressInitTask) new AddressInitTask(BaseComponentActivity.this.mActivity, true)
                        .execute();
                task.setOnSubmit(new AddressInitTask.OnSubmit() {
                    @Override
                    public void submit(String province, String city, long provinceId, long cityId) {
                        tvCity.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                        tvCity.setText(province + " " + city);
                    }
                });
            }
        });

        // Toggles the region popup below tvRegion. The popup and its listeners are built once, on
        // the first tap; later taps only show or dismiss it.
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regionPopup == null) {
                    regionPopup = new FuzzySearchPopup(BaseComponentActivity.this, regionList, -1, defaultRegionIndex, "全部区域");
                    // Picking an item closes the popup and sets regionPickState to 3. A header
                    // click only closes it.
                    regionPopup.setFilterClickListener(new FuzzySearchPopup.FilterClickListener() {
                        @Override
                        public void onItemSelected(String item) {
                            regionPopup.dismiss();
                            regionPickState = 3;
                        }

                        @Override
                        public void onHeaderClick() {
                            regionPopup.dismiss();
                        }
                    });

                    // Ties tvRegion's look to the popup: highlighted style when it starts sliding
                    // in, normal style when it starts sliding out.
                    regionPopup.setPopupListener(new FuzzySearchPopup.FilterPopupListener() {
                        @Override
                        public void onSlideInStart() {
                            setSelectedStyle(tvRegion);
                        }

                        @Override
                        public void onSlideInEnd() {

                        }

                        @Override
                        public void onSlideOutStart() {
                            setUnselectedStyle(tvRegion);
                        }

                        @Override
                        public void onSlideOutEnd() {

                        }
                    });
                }

                if (!regionPopup.isShowing()) {
                    int[] location = new int[2];
                    tvRegion.getLocationOnScreen(location);
                    // The popup is placed at the bottom edge of tvRegion on screen. For example, a
                    // top of 300px plus a height of 120px gives showAt(420).
                    regionPopup.showAt(location[1] + tvRegion.getHeight());
                    regionPopup.slideIn();
                } else {
                    regionPopup.dismiss();
                }
            }
        });
    }

    /**
     * Colours the text with the app colour and shows a right-side icon. setBounds is required
     * because setCompoundDrawables draws with the drawable's own bounds, which are empty until
     * set.
     */
    public void setSelectedStyle(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.app_color));
        Drawable drawable = getResources().getDrawable(R.mipmap.btn_delete_gold);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The counterpart of setSelectedStyle: plain text colour and the other icon, with the same
     * need for explicit bounds.
     */
    public void setUnselectedStyle(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(BaseComponentActivity.this, R.color.color_333333));
        Drawable drawable = getResources().getDrawable(R.mipmap.btn_open);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The back key first closes an open region popup; only when none is showing does it finish the
     * activity. Back always returns true, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (regionPopup != null && regionPopup.isShowing()) {
                    regionPopup.dismiss();
                } else {
                    finish();
                }
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }

    /**
     * Routes camera and selector results into the upload grid. Only RESULT_OK results are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            return;
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case cameraRequestCode:
                if (photoFile != null) {
                    // An upload-again position of -1 adds a new entry; any other value calls
                    // replaceUploadView with the new path.
                    if (privateUploadGridLayout.getUploadAgainPos() == -1) {
                        privateUploadGridLayout.addUploadView(photoFile.getAbsolutePath());
                    } else {
                        privateUploadGridLayout.replaceUploadView(photoFile.getAbsolutePath());
                    }
                }
                break;
            case singlePickRequestCode:
                if (data == null) {
                    break;
                }
                // The selector returns the chosen paths under the "result" extra. Single mode uses
                // only the first path.
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList == null || pathList.size() <= 0) {
                    break;
                }
                if (privateUploadGridLayout.getUploadAgainPos() == -1) {
                    privateUploadGridLayout.addUploadView(pathList.get(0));
                } else {
                    privateUploadGridLayout.replaceUploadView(pathList.get(0));
                }
                break;
            case multiPickRequestCode:
                if (data == null) {
                    break;
                }
                List<String> photos = data.getStringArrayListExtra("result");
                if (photos == null || photos.size() <= 0) {
                    break;
                }
                // Multi-select appends every returned path in order and never takes the replace
                // path.
                for (int i = 0; i < photos.size(); i++) {
                    privateUploadGridLayout.addUploadView(photos.get(i));
                }
                break;
        }
    }
}
