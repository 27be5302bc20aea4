/*
 * Full-screen viewer that pages through a list of images passed in the intent extras, starting at
 * a given index and showing an "n/total" counter plus an optional title. initViews reads the
 * extras that onLoadData and initData rely on; onLoadData fills the counter and title, and
 * initData builds the pager adapter and one PhotoView slot per image. Each page inflates its own
 * layout and loads its image with Glide: network URLs and local file paths differ in how caching
 * is keyed, and entries that are not strings are shown as drawable resource ids. Changing page
 * resets that page's zoom and updates the counter.
 */
package cn.cyvarex.sdp.activity.common;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.signature.StringSignature;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.view.HackyViewPager;
import cn.cyvarex.sdp.view.photoview.PhotoView;

import com.example.exploitlibrary.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：图片查看器界面
 */
public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.hacky_viewpager) HackyViewPager hackyViewpager;
    @BindView(R.id.tv_pic_position) TextView tvPicPosition;

    /**
     * Typed as Object so an entry can be a String path or URL, or an Integer resource id; filled
     * from the extras, it holds strings.
     */
    private ArrayList<Object> imageList;
    /**
     * Indexed by page position: initData fills it with one placeholder PhotoView per image, and
     * instantiateItem replaces each entry with the page's real PhotoView so onPageSelected can
     * reset that page's zoom. It must hold an entry for every image before pages are created,
     * because set() fails on an index that does not exist yet.
     */
    private List<PhotoView> photoViews = new ArrayList<>();
    private int startPosition = 0;
    private String pageTitle = "";

    @Override public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // Whenever extras exist, image_list must be present, since copying a null list into a
            // new ArrayList throws; image_position defaults to 0 and title may be null.
            imageList = new ArrayList<Object>(extras.getStringArrayList("image_list"));
            startPosition = extras.getInt("image_position", 0);
            pageTitle = extras.getString("title");
        }
    }

    @Override public void onLoadData() {
        super.onLoadData();

        // With a single image the counter is hidden but still filled. The counter is 1-based:
        // startPosition 2 of 5 images shows "3/5".
        if (imageList.size() == 1) {
            tvPicPosition.setVisibility(View.GONE);
        }
        tvPicPosition.setText((startPosition + 1) + "/" + imageList.size());
        if (!TextUtils.isEmpty(pageTitle)) {
            titleBar.setTitle(pageTitle);
        } else {
            titleBar.setTitle("图片");
        }
    }

    @Override public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Two pages on each side of the current one are kept alive, so up to five pages hold
        // loaded images at once.
        hackyViewpager.setOffscreenPageLimit(2);
        hackyViewpager.setAdapter(new ImagePagerAdapter(imageList));

        for (int i = 0; i < imageList.size(); i++) {
            photoViews.add(new PhotoView(this));
        }

        // Jumps to the requested start index; ViewPager clamps values outside 0 to count - 1.
        hackyViewpager.setCurrentItem(startPosition);
    }

    @Override public void initListeners() {
        super.initListeners();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        hackyViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // The newly selected page goes back to scale 1 with animation, so a page zoomed
                // earlier opens unzoomed when revisited.
                photoViews.get(position).setScale(1.0f, true);
                tvPicPosition.setText((position + 1) + "/" + imageList.size());
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event, with repeat count 0, closes the screen; other keys and
        // held-back repeats return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 功能描述：适配器
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<Object> images;
        private LayoutInflater layoutInflater;

        ImagePagerAdapter(ArrayList<Object> images) {
            this.images = images;
            layoutInflater = getLayoutInflater();
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // The Glide request on the page's PhotoView is cleared before the page is removed, so
            // a load that finishes later does not land in a view that has left the pager.
            ImageView view = (PhotoView) ((View) object).findViewById(R.id.photo_view);
            if (view != null) {
                Glide.clear(view);
                container.removeView((View) object);
            }
        }

        @Override public int getCount() {
            return images.size();
        }

        @Override public Object instantiateItem(ViewGroup view, final int position) {
            // A fresh page layout is inflated each time; the page is added at index 0 of the
            // container and returned as the page key, which isViewFromObject compares by identity.
            View imageLayout = layoutInflater.inflate(R.layout.viewpager_item_image, view, false);
            final PhotoView mPhotoView = (PhotoView) imageLayout.findViewById(R.id.photo_view);
            final ProgressBar pbLoading = (ProgressBar) imageLayout.findViewById(R.id.pb_loading);
            photoViews.set(position, mPhotoView);

            Object object = images.get(position);
            if (object instanceof String) {
                pbLoading.setVisibility(View.VISIBLE);
                // Strings starting with "http" are loaded as URLs with no disk cache, so each load
                // fetches again. Other strings are treated as file paths and signed with the
                // file's lastModified time, so an edited file at the same path gets a new cache
                // key instead of the old image.
                if (((String) images.get(position)).startsWith("http")) {
                    Glide.with(ImagePagerActivity.this).load((String) images.get(position)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Both callbacks hide the spinner and return false, so Glide still
                            // applies the image or the failure to the PhotoView as usual.
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(mPhotoView);
                } else {
                    Glide.with(ImagePagerActivity.this).load((String) images.get(position)).signature(
                            new StringSignature(String.valueOf(new File((String) images.get(position)).lastModified()))
                    ).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pbLoading.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(mPhotoView);
                }
            } else {
                // Entries that are not strings are cast to Integer and shown as a resource; an
                // entry of any other type fails the cast.
                mPhotoView.setImageResource((Integer) images.get(position));
            }

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override public Parcelable saveState() {
            return null;
        }

    }
}
