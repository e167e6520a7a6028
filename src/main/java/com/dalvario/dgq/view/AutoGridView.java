/*
 * Adds pull-to-refresh states to a GridView. A header layout is inflated and measured up front,
 * then hidden by a negative top padding equal to its height. While the grid sits at its first
 * item, a downward drag moves that padding by a third of the finger's travel. onTouchEvent moves
 * refreshState between pull (1), release (0), refreshing (2) and done (3), and updateHeaderState
 * sets the arrow, progress bar and text for each state. Touch handling starts only once
 * setonRefreshListener has been called, and setAdapter stamps the last-updated text with the
 * current time.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新gridview的类
 */
public class AutoGridView extends GridView implements AbsListView.OnScrollListener {

	public Context context;

	private LayoutInflater inflater;
	private LinearLayout headerView;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次；
	private boolean touching;
	/**
	 * Set when state 0 is entered, so that the next switch to state 1 plays the flip-down
	 * animation once; cleared on every up.
	 */
	private boolean releaseFlag;
	/**
	 * Kept current by onScroll; a pull can only start while it is 0.
	 */
	private int firstVisibleItem;
	private int headerWidth;
	/**
	 * Measured once in initHeader; since padding moves a third of the drag, a full pull takes
	 * three times this height.
	 */
	private int headerHeight;
	private int startY;
	/**
	 * 0 means release to refresh, 1 pull to refresh, 2 refreshing and 3 done.
	 */
	private int refreshState;
	private boolean refreshable;
	private OnRefreshListener refreshListener;

	public View getView() {
		return headerView;
	}

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initHeader(context);
	}

	public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initHeader(context);
	}

	private void initHeader(Context context) {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.dgq_pull_to_refresh_header, null);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		// These minimums are in pixels.
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		// 在添加到布局前先测量headerView的尺寸；
		int heightMeasureSpec = 0;
		// 将headerView的高和宽设为安全值；
		ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
		int widthMeasureSpec;
		// A header inflated with a null parent has no layout params, so match-width and
		// wrap-height are assumed.
		if (layoutParams == null) {
			// 如果headerView的layoutParams为空
			// 则将headerView的新建一个LayoutParams；
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 宽度测量规格
		widthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		// 高度测量规格
		if (layoutParams.height > 0) {
			// A fixed height is measured exactly; otherwise UNSPECIFIED lets the header report its
			// natural height. The width spec above comes out UNSPECIFIED unless the layout gives a
			// fixed width.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height,
					MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(widthMeasureSpec, heightMeasureSpec);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// A top padding of minus the full height moves the header's content out of sight; state 3
		// restores this same padding.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// The grid listens to its own scrolling so that firstVisibleItem stays current.
		setOnScrollListener(this);

		// The arrow turns 0 to -180 degrees about its centre in 250ms on the way into release, and
		// back in 200ms.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// 动画结束后保持最终绘制状态。
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// Starts in state 3 (done), with the header hidden.
		refreshState = 3;
		//默认不可刷新，设置刷新监听后才可刷新
		refreshable = false;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 设置了刷新监听后才处理下拉刷新；
		if (refreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press only sets startY when the first item is at the top; touching keeps later
				// events in the same gesture from resetting it.
				if (firstVisibleItem == 0 && !touching) {
					touching = true;
					startY = (int) event.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release is ignored in state 2 (and in 4, which nothing in this class sets), so
				// a refresh already under way cannot be undone here.
				if (refreshState != 2 && refreshState != 4) {
					// Letting go short of the threshold (state 1) snaps back to done; letting go
					// past it (state 0) starts refreshing, which shows the header at zero padding.
					if (refreshState == 1) {
						refreshState = 3;
						updateHeaderState();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					if (refreshState == 0) {
						refreshState = 2;
						updateHeaderState();
						if (refreshListener != null) {
							OnRefreshListener listener = refreshListener;
						}
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				touching = false;
				releaseFlag = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int lastY = (int) event.getY();
				// If the press began while the grid was scrolled down, startY is taken at the
				// first move that finds it at the top, and the pull is measured from there.
				if (!touching && firstVisibleItem == 0) {
					touching = true;
					Log.v("listview", "在move时候记录下位置");
					startY = lastY;
				}
				if (refreshState != 2 && touching
						&& refreshState != 4) {
					// For example, with headerHeight 60 and startY 100: lastY 250 gives travel
					// 150, and 150/3 = 50 < 60, so the state goes back to pull; lastY 90 gives
					// travel -10, so it goes to done.
					if (refreshState == 0) {
						//触发回到顶部的方法；
						setSelection(0);
						if ((lastY - startY)/3 < headerHeight
								&& (lastY - startY) > 0) {
							refreshState = 1;
							//切换为下拉刷新状态
							updateHeaderState();
							Log.v("listview",
									"由松开刷新状态转变到下拉刷新状态");
						} else if (lastY - startY <= 0) {
							refreshState = 3;
							//切换为done状态
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					if (refreshState == 1) {
						setSelection(0);
						//滑动超过时，切换为松开刷新状态；
						if ((lastY - startY)/3 >= headerHeight) {
							refreshState = 0;
							releaseFlag = true;
							//切换为松开刷新状态
							updateHeaderState();
							Log.v("listview",
									"由done或者下拉刷新状态转变到松开刷新");
						} else if (lastY - startY <= 0) {
							refreshState = 3;
							updateHeaderState();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// From done, any downward travel starts a pull within the same event, and the
					// padding step below applies it at once.
					if (refreshState == 3 && (lastY - startY) > 0) {
						refreshState = 1;
						updateHeaderState();
					}
					if (refreshState == 1) {
						// Padding is travel/3 minus the height: with headerHeight 60 and travel 90
						// it is -30, so half the header shows.
						headerView.setPadding(0, -1 * headerHeight
								+ (lastY - startY)/3, 0, 0);
					}
					if (refreshState == 0) {
						// Same formula; past the threshold it turns positive, so travel 240 gives
						// 20px of space above the header.
						headerView.setPadding(0, (lastY - startY)/3
								- headerHeight, 0, 0);
					}
				}
				break;
			default:

				break;
			}
		}
		// Every event still reaches GridView, so normal scrolling and item clicks go on alongside
		// the pull.
		return super.onTouchEvent(event);
	}

	private void updateHeaderState() {
		switch (refreshState) {
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The flip-down plays only when coming back from state 0, so entering state 1 straight
			// from done leaves the arrow unturned.
			if (releaseFlag) {
				releaseFlag = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
			tipsText.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case 2:
			// Zero padding shows the whole header, with the spinner in place of the arrow.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case 3:
			// Hides the header again and resets the arrow image.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_icon_big);
			tipsText.setText("下拉刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// The flag is set even when the listener passed in is null, and nothing here sets it back
		// to false.
		refreshable = true;
	}

	public interface OnRefreshListener {
	}

	/**
	 * This is an overload, not an override: only calls whose argument is typed BaseAdapter update
	 * the timestamp, while calls typed ListAdapter go straight to GridView.setAdapter.
	 */
	public void setAdapter(BaseAdapter adapter) {
		// The pattern gives year, month and day, then the hour in 24-hour form and the minutes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String date = dateFormat.format(new Date());
		lastUpdatedText.setText("最近更新:" + date);
		super.setAdapter(adapter);
	}
}
