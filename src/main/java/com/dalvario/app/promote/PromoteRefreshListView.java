/*
 * A ListView with a pull-to-refresh header: a header row, hidden by a negative top padding equal
 * to its measured height, is revealed as the user drags down from the top of the list.
 * onTouchEvent drives a small state machine through DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and
 * REFRESHING, and updateHeaderState redraws the arrow, spinner and texts for each state. Releasing
 * past the threshold calls the registered OnRefreshListener through notifyRefresh. The owner must
 * then call onRefreshComplete to hide the header and stamp the update time.
 */
package com.dalvario.app.promote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PromoteRefreshListView extends ListView implements AbsListView.OnScrollListener,AdapterView.OnItemLongClickListener {
	private RotateAnimation flipUpAnimation, flipDownAnimation;
	private LinearLayout headView;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private int headWidth;
	private int headHeight;
	private final static int RELEASE_To_REFRESH = 0;//下拉到可刷新
	private final static int PULL_To_REFRESH = 1;//不可刷新
	private final static int REFRESHING = 2;//正刷新
	private final static int DONE = 3;//刷新完成
	private final static int LOADING = 4;
	/**
	 * Starts as DONE, with the header hidden.
	 */
	private int state;
	/**
	 * firstVisibleItem comes from onScroll; startY is the touch Y where the current pull began.
	 */
	private int firstVisibleItem,startY;
	/**
	 * pulling is true while a drag that began at the top of the list is tracked. flipPending is
	 * set on entering RELEASE_To_REFRESH so the arrow flips back if the user pulls back.
	 */
	private boolean pulling,flipPending,refreshEnabled;//refreshEnabled设定是否需要刷新
	private OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	
	public PromoteRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PromoteRefreshListView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.jjb_promote_refresh_head, null);
		arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before layout so that headHeight is known here.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();
		// A negative top padding equal to the header's height pushes it fully out of view.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		// Added as a non-selectable header, so it is position 0 and firstVisibleItem == 0 means
		// the list is scrolled to the top.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
		// Both arrow rotations pivot on the image centre, and setFillAfter keeps the arrow in its
		// rotated pose after the animation.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = DONE;
		refreshEnabled = false;
	}
	@Override
	public void onScroll(AbsListView view, int visibleIndex, int visibleItemCount, int totalItemCount) {
		// Recorded so touch handling can tell whether the top of the list is showing.
		firstVisibleItem = visibleIndex;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until setOnRefreshListener is called, every event goes straight to ListView.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, a short pull (PULL_To_REFRESH) snaps the header back to hidden, and
				// a full pull (RELEASE_To_REFRESH) starts the refresh and calls the listener.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						notifyRefresh();
					}
				}
				pulling = false;
				flipPending = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// A pull can also begin during a move, for example when the finger went down while
				// the list was scrolled and the list has since reached the top.
				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = tempY;
				}
				if (state != REFRESHING && pulling && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						// Keeps the list pinned to its top while the header is stretched.
						setSelection(0);
						// The drag distance is divided by 3. With headHeight 60, a 180 px drag
						// reaches 60 and arms the refresh, while a 90 px drag stays in
						// PULL_To_REFRESH.
						if (((tempY - startY) / 3 < headHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					// The blocks run in sequence, so a state changed by one block is handled by
					// the later ones in the same event; for example, DONE becomes PULL_To_REFRESH
					// and its padding is applied below.
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						if (((tempY - startY) / 3 >= headHeight)) {
							state = RELEASE_To_REFRESH;
							flipPending = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						}
					}
					if (state == PULL_To_REFRESH) {
						// With headHeight 60 and a 90 px drag, the padding is -60 + 30 = -30, so
						// half the header shows.
						headView.setPadding(0, -1 * headHeight+ (tempY - startY) / 3, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive, adding space above the
						// fully shown header.
						headView.setPadding(0, (tempY - startY) / 3- headHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("松开进行刷新");
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipPending) {
				flipPending = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("向下拖动进行刷新");
			} else {
				tipsText.setText("向下拖动进行刷新");
			}
			break;
		case REFRESHING:
			// During a refresh the header is pinned fully visible until onRefreshComplete sets
			// DONE.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		case DONE:
			// Returning to DONE hides the header again and resets the arrow image.
			headView.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_icon_big);
			tipsText.setText("松开进行刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		// Registering a listener is what turns on the pull gesture.
		refreshEnabled = true;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Must be called by the owner after a refresh finishes; otherwise the header stays in
	 * REFRESHING and further pulls are ignored.
	 */
	public final void onRefreshComplete() {
		state = DONE;
		String dateString = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		lastUpdatedText.setText("上次刷新 ："+ dateString);
		updateHeaderState();
	}

	/**
	 * Calls the listener without changing state, so a direct call such as the activity's first
	 * load shows no header; it does nothing when no listener is set.
	 */
	final void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		}
		// No parent size is given, so the header is measured at its natural size.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT falls back to
		// UNSPECIFIED so the content decides the height.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, childHeightSpec);
	}

	/**
	 * This overload takes BaseAdapter rather than overriding setAdapter(ListAdapter), so the
	 * last-updated stamp is set only when a call resolves to this overload.
	 */
	public void setAdapter(BaseAdapter adapter) {
		String dateString = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		lastUpdatedText.setText("上次刷新 ："+ dateString);
		super.setAdapter(adapter);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
