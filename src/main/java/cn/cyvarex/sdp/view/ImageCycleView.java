/*
 * Shows a swipeable image carousel with a row of dot indicators, and advances it by itself after
 * three-second delays. setImageData builds one dot per URL and an adapter whose page count is
 * effectively unbounded, so page positions are mapped back to images with a modulo. A Handler
 * drives auto-advance: scheduleNext posts autoScrollTask and cancelScheduled removes it. Touches
 * on the pager and the pager reaching idle decide which of the two runs. The page-change listener
 * keeps the dots and the index listener in step with the selected page.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;

import java.util.ArrayList;

/**
 * 该View是循环自动翻页切换图片.
 */
@SuppressWarnings("unused")
public class ImageCycleView extends LinearLayout {
	private ViewPager advPager = null;
	private ImagePagerAdapter adapter;
	private ViewGroup parentView;

	private ViewGroup dotContainer; // 圆点容器
	private ImageView dotView = null; // 临时变量
	/**
	 * Stays null until setImageData runs. autoScrollTask and onPageSelected both depend on its
	 * length matching the image count.
	 */
	private ImageView[] dots = null; // 存放指示点
	private Context context;
	private OnImageIndexChangeListener indexChangeListener;
	private int currentIndex = 0; // 当前图片的索引号
	private Handler handler;

	private Runnable autoScrollTask;

	public ImageCycleView(Context context) {
		super(context);

		handler = new Handler();

		// The task reports the current index, moves one page forward, and reposts itself only
		// while paused is false. Once paused is true, the next advance comes from
		// onPageScrollStateChanged calling scheduleNext after the scroll settles.
		autoScrollTask = new Runnable() {
			@Override
			public void run() {
				if (dots == null)
					return;
				// The page position runs past the image count; the modulo gives the image index.
				if (indexChangeListener != null) {
					indexChangeListener.onIndexChanged(advPager
							.getCurrentItem() % dots.length);
				}
				// 执行自动轮播
				advPager.setCurrentItem(advPager.getCurrentItem() + 1);
				if (!paused) {
					handler.postDelayed(this, 3 * 1000);
				}
			}
		};
		initView(context);
	}


	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	public ViewPager getmAdvPager() {
		return advPager;
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();

		// This is the same task as in the one-argument constructor, so a change to one needs the
		// matching change in the other.
		autoScrollTask = new Runnable() {
			@Override
			public void run() {
				if (dots == null)
					return;
				if (indexChangeListener != null) {
					indexChangeListener.onIndexChanged(advPager
							.getCurrentItem() % dots.length);
				}
				// 执行自动轮播
				advPager.setCurrentItem(advPager.getCurrentItem() + 1);
				if (!paused) {
					handler.postDelayed(this, 3 * 1000);
				}
			}
		};
		initView(context);
	}

	/**
	 * 初始化相关Data
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_cycle_ad, this);
		advPager = (ViewPager) findViewById(R.id.adv_pager);

		advPager.setOnPageChangeListener(new PageChangeListener());
		// Any action other than ACTION_UP cancels the pending advance, and lifting the finger
		// schedules a fresh three-second delay. Returning false leaves the event to the pager, so
		// swiping still works.
		advPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					scheduleNext();
					// 开始图片滚动
					break;
				default:
					// 停止图片滚动
					cancelScheduled();
					break;
				}
				return false;
			}
		});

		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);

	}


	/**
	 * 装填图片数据
	 * 
	 * @param imageUrlList
	 *            图片地址列表
	 * @param imageCycleViewListener
	 *            OnImageCycleListener
	 */
	public void setImageData(ArrayList<String> imageUrlList,
			OnImageCycleListener imageCycleViewListener) {

		// A null or empty list returns early and keeps the current dots and adapter.
		if (imageUrlList == null || imageUrlList.size() == 0) {
			return;
		}
		// 清除所有子视图
		dotContainer.removeAllViews();
		// 图片广告数量
		final int imageCount = imageUrlList.size();
		dots = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {

			dotView = new ImageView(context);
			// Each dot is 2dp square, converted to pixels through ScreenUtil, with a 6dp gap on
			// its left. The loop gives the first dot the selected drawable and the rest the
			// default one.
			LayoutParams params = new LayoutParams(
					ScreenUtil.dpToPx(context, 2), ScreenUtil.dpToPx(
							context, 2));
			params.leftMargin = ScreenUtil.dpToPx(context, 6);
			dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			dotView.setLayoutParams(params);
			dots[i] = dotView;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_default);
			}
			dotContainer.addView(dots[i]);
		}

		adapter = new ImagePagerAdapter(context, imageUrlList,
				imageCycleViewListener);
		advPager.setAdapter(adapter);
		scheduleNext();
	}

	public void startAutoPlay() {
		scheduleNext();
	}

	public void stopAutoPlay() {
		cancelScheduled();
	}

	/**
	 * 触发下一页动画
	 */
	private void scheduleNext() {
		// Removing any pending post first keeps at most one advance queued, so repeated calls
		// restart the delay instead of stacking posts.
		cancelScheduled();
		handler.postDelayed(autoScrollTask, 3 * 1000);
	}

	/**
	 * 取消下一页动画
	 */
	private void cancelScheduled() {
		// This is the only assignment to paused, so after the first schedule or cancel it stays
		// true.
		paused = true;
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 */
	private final class PageChangeListener implements
            ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				// Reaching idle after a swipe or an automatic move queues the next advance, which
				// keeps the carousel running.
				case ViewPager.SCROLL_STATE_IDLE:
					scheduleNext();
					// 图片滚动结束
					break;
				default:
					break;
			}
		}


		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * 更新当前页的指示点
		 */
		@Override
		public void onPageSelected(int position) {
			// Maps the unbounded pager position to an image. With 4 images, position 9 gives 9 % 4
			// = 1, so the second dot is selected.
			int newPosition = position % dots.length;

			currentIndex = newPosition;

			dots[newPosition].setBackgroundResource(R.drawable.dot_select);

			// 设置其它图片点为未选择效果
			for (int i = 0; i < dots.length; i++) {
				if (newPosition != i) {
					dots[i].setBackgroundResource(R.drawable.dot_default);
				}
			}
			if (indexChangeListener != null) {
				indexChangeListener.onIndexChanged(newPosition);
			}
		}
	}

	public void setImageIndexChangeListener(
			OnImageIndexChangeListener imageIndexChangeListener) {
		this.indexChangeListener = imageIndexChangeListener;
	}

	/**
	 * ViewPager的适配器
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> imageUrls = new ArrayList<String>();
		private Context context;
		private OnImageCycleListener listener;
		private ArrayList<ImageView> recycledViews;

		public ImagePagerAdapter(Context context,
				ArrayList<String> adList,
				OnImageCycleListener imageCycleViewListener) {
			this.context = context;
			this.imageUrls = adList;
			this.listener = imageCycleViewListener;
			this.recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			// With more than one image, the count is Integer.MAX_VALUE, so the pager can keep
			// moving forward. A single image gives a count of 1, so there is nothing to cycle.
			return this.imageUrls.size() > 1 ? Integer.MAX_VALUE
					: this.imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final String imageUrl = imageUrls.get(position
					% imageUrls.size());

			ImageView currentView;
			// Pages removed in destroyItem are reused here before any new ImageView is created.
			// New ones are full width and 202.5dp high.
			if (this.recycledViews.isEmpty()) {
				currentView = new ImageView(this.context);
				currentView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						ScreenUtil.dpToPx(context, 202.5f)));
				currentView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				currentView = this.recycledViews.remove(0);
			}
			// A new listener is set each time because a reused view still carries the previous
			// page's listener. It reports the image index rather than the raw position.
			currentView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onImageClick(position
							% imageUrls.size(), v);
				}

			});

			container.addView(currentView);
			// Loading is left to the caller's listener, so the adapter never fetches images
			// itself. The listener must be non-null here and when a page is clicked.
			listener.loadImage(imageUrl, currentView);

			return currentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			ImageView view = (ImageView) object;
			// The container passed in is the pager itself, so removing the page from advPager
			// detaches it before it is queued for reuse.
			advPager.removeView(view);
			this.recycledViews.add(view);
		}

	}

	/**
	 * 轮播控件的监听事件
	 */
	public interface OnImageCycleListener {
		/**
		 * 单击图片事件
		 */
		public void onImageClick(int position, View imageView);

		/**
		 * 加载图片资源
		 */
		public void loadImage(String imageURL, ImageView imageView);
	}

	public interface OnImageIndexChangeListener {
		/**
		 * 切换图片监听器
		 */
		public void onIndexChanged(int position);
	}

	private boolean paused;

	/**
	 * For every action other than ACTION_UP, parentView is asked not to intercept, so a scrolling
	 * parent does not take the carousel's swipes. onTouchEvent and onInterceptTouchEvent repeat
	 * the same check.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 非抬起事件时，让父布局不拦截
		if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (parentView != null && event.getAction() != MotionEvent.ACTION_UP) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (parentView != null && ev.getAction() != MotionEvent.ACTION_UP) {
			parentView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
