/*
 * Image carousel: start stores the topics and copies each topic's image URL in a background task;
 * on success it builds one ImageView per URL plus a copy of the last image in front and a copy of
 * the first at the end, so paging past either edge lands on matching content. A page listener then
 * jumps from those copies to the real page without animation. A single-thread scheduler wakes
 * every TIME_INTERVAL seconds, computes the next page into currentPosition and messages the
 * handler, and stop shuts the scheduler down.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.app.R;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 图片轮播组件
 */
public class SlideShowView extends FrameLayout {

	// 上下文
	private Context context;

	// 自动轮播的时间间隔
	private final static long TIME_INTERVAL = 4;

	// 自动轮播图片
	private ScheduledExecutorService scheduledExecutorService;

	// 轮播图片的ImageView list
	private LinkedList<ImageView> imageViews;

	private LinearLayout indicatorContainer;

	MyViewPage viewPager;

	// 当前轮播页
	int currentPosition = 0;

	List<TopicDetail> topics;

	/**
	 * One LayoutParams object shared by every indicator dot.
	 */
	private LinearLayout.LayoutParams dotParams;

	private ImagePagerAdapter pagerAdapter;

	// 轮播图地址
	private String[] imageUrls;

	LocalDataManager opLogger;

	/**
	 * Built with this view; AutoScrollTask only sends it empty messages from the scheduler thread
	 * and never moves the pager there itself.
	 */
	private Handler handler = new SlideShowHandler(this);

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideShowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 装填图片数据
	 */
	public final void start(List<TopicDetail> topics,
			LocalDataManager opLogger) {
		// imageViews is recreated here because initUI appends to it.
		this.topics = topics;
		this.opLogger = opLogger;
		// 异步读取图片地址
		imageViews = new LinkedList<ImageView>();
		new LoadImagesTask().execute("");
		// The scheduler starts right away, before the URLs have loaded; AutoScrollTask returns
		// early until initUI has created viewPager and pagerAdapter.
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		scheduledExecutorService.isTerminated();
		// 一秒后开始，每四秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new AutoScrollTask(),
				1, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * 初始化轮播图片和ViewPager
	 */
	private void initUI(Context context) {
		// With no URLs nothing is inflated and viewPager stays null. With one URL only the leading
		// view is built and no dots are added.
		if (imageUrls != null && imageUrls.length != 0) {
			LayoutInflater.from(context).inflate(
					R.layout.layout_slideshow, this, true);
			indicatorContainer = (LinearLayout) findViewById(R.id.ll_slideshow_dot);

			dotParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dotParams.setMargins(
					DensityUtil.dip2px(5.0F), 0,
					DensityUtil.dip2px(5.0F), 0);

			// 首位放最后一张图片,实现循环效果
			ImageView firstView = new ImageView(context);
			firstView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The leading copy shows the last image; with one URL that is the only image.
			firstView.setTag(imageUrls[imageUrls.length - 1]);
			imageViews.add(firstView);

			if (imageUrls.length > 1) {
				for (int i = 0; i < imageUrls.length; i++) {
					ImageView imageView = new ImageView(context);
					ImageView imageDotView = new ImageView(context);
					imageDotView
							.setImageResource(R.drawable.dot_defult);
					imageDotView.setLayoutParams(dotParams);
					indicatorContainer.addView(imageDotView);
					imageView.setTag(imageUrls[i]);
					if (i == 0)// 第一张图片设置背景
					{
						// Only the first real image gets the post_photogra background.
						imageView
								.setBackgroundResource(R.drawable.post_photogra);
					}
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViews.add(imageView);
				}

				// 设置一个图片的ImageView,实现循环效果
				ImageView imageView = new ImageView(context);
				// The trailing copy shows the first image. Example with URLs A, B, C: imageViews
				// is C, A, B, C, A, five pages.
				imageView.setTag(imageUrls[0]);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(imageView);
			}

			viewPager = (MyViewPage) findViewById(R.id.viewPager);
			viewPager.setFocusable(true);

			pagerAdapter = new ImagePagerAdapter();
			viewPager.setAdapter(pagerAdapter);

			// The pager opens on item 0, the copy of the last image, so the last dot is marked.
			// With one URL there are no dots, getChildAt returns null, and the empty catch absorbs
			// the resulting exception.
			try {
				((ImageView) indicatorContainer
						.getChildAt(imageUrls.length - 1))
						.setImageResource(R.drawable.dot_select);
			} catch (Exception e) {
			}
			viewPager.setOnPageChangeListener(new PageChangeListener());

			viewPager.setOnSingleTouchListener(new SlideShowTouchListener(this, context));
		}
	}

	/**
	 * 自定义定时任务,用于切换图片
	 */
	private final class AutoScrollTask implements Runnable {
		@Override
		public final void run() {
			// Returns while initUI has not run yet or found no URLs.
			if (viewPager == null || pagerAdapter == null) {
				return;
			}
			synchronized (viewPager) {
				int count = pagerAdapter.getCount();
				if (count > 2) {
					// Maps the current page onto the real pages 1 to count-2. With five pages,
					// item 1 gives 2, 2 gives 3, 3 gives 1, and the copies at 0 and 4 give 1 and
					// 2. count above 2 means at least two URLs.
					currentPosition = viewPager.getCurrentItem() % (count - 2) + 1;
					handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
				}
			}
		}
	}

	/**
	 * 异步读取图片地址
	 */
	final class LoadImagesTask extends AsyncTask {
		@Override
		protected final Object doInBackground(
				Object[] params) {
			return loadUrls();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// Unboxes the Boolean from loadUrls; initUI runs only after a successful load.
			Boolean loadResult = (Boolean) result;
			super.onPostExecute(loadResult);
			if (loadResult) {
				// 装填图片数据
				initUI(context);
			}
		}
		
		private Boolean loadUrls()
		{
			try
			{
				List urls = new ArrayList();
				// Presized to the topic count so that toArray fills this array. A null topics list
				// throws inside the try, so false comes back and no UI is built. An empty list
				// returns true with a zero-length array, which initUI ignores.
				imageUrls = new String[topics.size()];
				for (int i = 0; i < topics.size(); i++)
				{
					urls.add(topics.get(i).image);
				}
				imageUrls = (String[]) urls.toArray(imageUrls);
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 填充ViewPager的页面适配器
	 * 
	 */
	private final class ImagePagerAdapter extends PagerAdapter {

		@Override
		public final void destroyItem(View container,
				int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position
					% imageViews.size()));
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			// getCount equals imageViews.size(), so the modulo leaves position unchanged. The same
			// ImageView objects are reused, and the tag set in initUI supplies the URL, made into
			// a string by the concatenation.
			ImageView imageView = imageViews.get(position % imageViews.size());

			ImageLoader.getInstance().displayImage(
					imageView.getTag() + "", imageView,
					ImageOptions.getInstance().getDisplayOptions(),
					ImageOptions.getInstance().getLoadingListener());

			((ViewPager) container).addView(imageViews.get(position
					% imageViews.size()));
			return imageViews.get(position
					% imageViews
							.size());

		}

		@Override
		public final int getCount() {
			// 返回图片的个数
			return imageViews.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, so an identity comparison suffices.
			return arg0 == arg1;
		}

		@Override
		public final void restoreState(Parcelable container,
				ClassLoader arg1) {
		}

		@Override
		public final Parcelable saveState() {
			return null;
		}

		@Override
		public final void startUpdate(View container) {
		}

		@Override
		public final void finishUpdate(View container) {

		}
	}



	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private final class PageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public final void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public final void onPageScrolled(int arg0, float arg1,
				int arg2) {
		}

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		@Override
		public final void onPageSelected(int pos) {
			// The copies sit at 0 and at imageUrls.length + 1. With three URLs, selecting 4 jumps
			// to 1 and selecting 0 jumps to 3. Since both pages show the same image, the jump
			// without smooth scrolling is not seen.
			int size = imageViews.size();
			if (size > 1) {
				// 这里需要注意viewpager中的数据数量是imageUrls.length+2.
				if (pos > imageUrls.length) {
					pos = 1;
					viewPager.setCurrentItem(pos, false);
				} else if (pos <= 0) {
					pos = imageUrls.length;
					viewPager.setCurrentItem(pos, false);
				}
			}
			currentPosition = pos; // 更新当前轮播页
		}

	}

	/**
	 * 停止自动轮播图片的动画效果
	 */
	public final void stop() {
		// The null check covers stop before start; shutdown ends the periodic auto-scroll runs.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}

}
