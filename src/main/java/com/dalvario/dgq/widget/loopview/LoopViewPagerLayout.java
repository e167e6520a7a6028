/*
 * Shows a horizontally looping image carousel of TopicDetail items, with a row of indicator dots
 * and a separate selected dot that slides over them. setItems must run first. It builds the dots,
 * installs the adapter and registers a one-shot pre-draw listener that measures the dot positions
 * into firstDotX and dotSpan. onPageScrolled reads those two fields to move the selected dot,
 * while the adapter maps each virtual page back to a real item by modulo.
 */
package com.dalvario.dgq.widget.loopview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.TopicDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LoopViewPagerLayout extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	/**
	 * Receives the tapped item's index within items together with the whole list.
	 */
	public interface LoopItemClickListener {
		public void onItemClick(int position, List<TopicDetail> items);
	}

	private TextView[] dots;
	List<TopicDetail> items;
	/**
	 * Set by IndicatorPositionListener once layout is known; until then both are 0, so the
	 * selected dot stays at this layout's left edge.
	 */
	private int firstDotX;
	private int dotSpan;
	/**
	 * Each dot is 7dp square, and the same 7dp is used as the gap between neighbouring dots.
	 */
	private int dotSize = DensityUtil.dpToPx(7.0F);
	private LoopViewPager viewPager;
	private ImagePagerAdapter adapter;
	LoopItemClickListener itemClickListener = null;
	private LinearLayout indicatorLayout;
	private TextView selectedIndicator;

	public final void startAutoScroll() {
		this.viewPager.startAutoScroll();

	}

	public final void stopAutoScroll() {
		this.viewPager.stopAutoScroll();

	}

	public LoopViewPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_loop_viewpager, this);
		viewPager = (LoopViewPager) findViewById(R.id.edwin_LoopViewPager);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_main_indicatorLayout);
	}

	public final void setItems(List<TopicDetail> items,
			LoopItemClickListener itemClickListener) {
		this.items = items;
		this.itemClickListener = itemClickListener;
		// On a repeated call the old dots and the old selected dot are removed, so a second set is
		// not stacked on top of the first.
		if (indicatorLayout.getChildCount() > 0) {
			indicatorLayout.removeAllViews();
			this.removeView(selectedIndicator);
		}
		selectedIndicator = new TextView(getContext());
		selectedIndicator.setLayoutParams(new LinearLayout.LayoutParams(dotSize,
				dotSize));
		selectedIndicator.setBackgroundResource(R.drawable.dot_select);
		// The selected dot lives in this RelativeLayout rather than in the dot row and is placed
		// only by translation, so it can glide between dots.
		this.addView(selectedIndicator);
		dots = new TextView[items.size()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(getContext());
			dots[i].setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					dotSize, dotSize);
			// Only the last dot drops its right margin, so the row is n dots plus n-1 gaps wide.
			if (i != dots.length - 1) {
				lp.setMargins(0, 0, dotSize, 0);
			} else {
				lp.setMargins(0, 0, 0, 0);
			}
			dots[i].setLayoutParams(lp);
			dots[i].setBackgroundResource(R.drawable.dot_defult);
			indicatorLayout.addView(dots[i]);
		}
		// Dot positions are not known until layout, so they are measured just before the next
		// draw.
		indicatorLayout.getViewTreeObserver().addOnPreDrawListener(
				new IndicatorPositionListener());

		adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		// start near the middle of the virtual page range, aligned to the first item
		int item = 16383 - 16383 % items.size();
		viewPager.setCurrentItem(item);
	}

	final class ImagePagerAdapter extends PagerAdapter {

		/** A tapped image goes to the page's item listener (ImageClickListener) */
		void onItemClick(int idx) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(idx, items);
			}
		}

		@Override
		public final int getCount() {
			// A fixed virtual page count makes scrolling look endless; instantiateItem folds each
			// page back onto a real item.
			return 32767;

		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// With 3 items, page 16385 shows item 16385 % 3 = 2.
			int idx = position % items.size();
			final TopicDetail item = items.get(idx);
			ImageView iv = new ImageView(getContext());
			ImageLoader.getInstance().displayImage(item.image, iv);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(new ImageClickListener(this, idx));
			container.addView(iv);
			return iv;
		}
	}

	final class IndicatorPositionListener implements ViewTreeObserver.OnPreDrawListener {

		@Override
		public final boolean onPreDraw() {
			Rect anchorFrame = new Rect();
			Point anchorOffset = new Point();
			// anchorOffset is this layout's screen offset; subtracting it turns the dots' global
			// rects into coordinates local to this layout, where the selected dot is translated.
			LoopViewPagerLayout.this.getGlobalVisibleRect(anchorFrame,
					anchorOffset);

			Rect frame = new Rect();
			indicatorLayout.getChildAt(0).getGlobalVisibleRect(frame);
			frame.offset(-anchorOffset.x, -anchorOffset.y);

			Rect lastDotFrame = new Rect();
			indicatorLayout.getChildAt(dots.length - 1).getGlobalVisibleRect(
					lastDotFrame);

			// lastDotFrame is still global, so the offset is subtracted here. The result is the
			// distance from the first dot's left edge to the last dot's left edge.
			dotSpan = lastDotFrame.left - anchorOffset.x - frame.left;

			firstDotX = frame.left;
			ViewCompat.setTranslationX(selectedIndicator, frame.left);
			ViewCompat.setTranslationY(selectedIndicator, frame.top);
			// Removed after its first run, so measuring happens once per setItems call. Returning
			// false cancels this one draw pass.
			indicatorLayout.getViewTreeObserver()
					.removeOnPreDrawListener(this);
			return false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (adapter.getCount() > 0) {
			// With 4 items at page 16386 (index 2), halfway to the next page: (2 + 0.5) / 3 ≈
			// 0.83, so the dot sits 83% of the way from the first dot to the last.
			float ratio = ((float) (position % items.size()) + positionOffset)
					/ (items.size() - 1);
			// Scrolling from the last item back to the first gives a ratio above 1, which is held
			// at the last dot. A single item divides by zero, giving NaN or infinity, and both are
			// also held at 1.
			if (ratio >= 1 || Float.isNaN(ratio)) {
				ratio = 1;
			}
			float offset = ratio * dotSpan;
			ViewCompat.setTranslationX(selectedIndicator, firstDotX + offset);
		}
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
