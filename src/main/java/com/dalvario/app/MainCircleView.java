/*
 * Draws a summary dial: a title near the top, a white disc with a ring, and inside it a date-range
 * line, a two-size amount, an optional hours line and an optional setup hint, with a translucent
 * arc whose sweep follows progress out of max. The constructor reads colors, sizes, max and flags
 * from the MainCircleView styled attributes, then fills the text fields with sample strings.
 * Callers set text and colors through the setters. Among the setters, only setProgress schedules a
 * redraw itself, through postInvalidate, which may be called off the UI thread; after any other
 * setter, call refresh() on the UI thread. All drawing shares one Paint whose color, size,
 * typeface and style are reset before each piece.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dalvario.util.DisplayUtil;

public class MainCircleView extends View {
	/**
	 * 画笔对象
	 */
	private Paint paint;
	/**
	 * 圆环的颜色
	 */
	private int circleColor;
	/**
	 * 圆环进度的颜色
	 */
	private int circleProgressColor;
	/**
	 * 中间数字的字体颜色
	 */
	private int textColor;
	/**
	 * 中间数字的字体大小
	 */
	private float textSize;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth;
	/**
	 * 第二层圆的半径范围
	 */
	private float radiusOffset = 20;
	/**
	 * 最大进度
	 */
	private int max;
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * Integer part of the amount; onDraw appends "." to it and draws it at 30sp bold.
	 */
	public String strBig;
	public String monthStr;
	/**
	 * When 0, onDraw adds the red setup hint under the hours line; the constructor sets 1.
	 */
	private int usrSet=1;
	/**
	 * Fractional part of the amount, drawn at 18sp straight after strBig and its dot.
	 */
	public String strSmall;
	public String strHour;
	/**
	 * Has no default and is passed to Paint.measureText in onDraw, so set it with setTitleText
	 * before the view is first drawn.
	 */
	public String titleText;
	private int circleBgColor;
	private int bigstrColor;
	/**
	 * 是否显示小时
	 */
	private Boolean hourVisible;
	/**
	 * 是否显示中间的进度
	 */
	private boolean showArc;
	private float scale=1;
	private Context context;
	/**
	 * 画圆弧 画圆心
	 */
	private int drawMode;

	/**
	 * Both public constructors end here. With a null attrs (the one-argument form),
	 * obtainStyledAttributes gives only the defaults passed below. The byte parameter only
	 * separates this signature from the public two-argument one.
	 */
	private MainCircleView(Context context, AttributeSet attrs, byte ignored) {
		super(context, attrs, 0);
		// 圆环的属性
		paint = new Paint();
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MainCircleView);
		// Attributes are read by raw index into R.styleable.MainCircleView, so these numbers must
		// match the attributes' positions in that array.
		circleColor = array.getColor(0, 0xFFE6FAFF);
		circleProgressColor = array.getColor(1, 0xB0E6FAFF);
		textColor = array.getColor(3, 0xFF00FF00);
		textSize = array.getDimension(4, 18);
		roundWidth = array.getDimension(2, 18);
		max = array.getInteger(5, 100);
		showArc = array.getBoolean(6, true);
		drawMode = array.getInt(7, 0);
		// The resource dimension replaces the field's initial 20. onDraw both shrinks the radius
		// and lowers the centre by this amount.
		radiusOffset = context.getResources().getDimension(
				R.dimen.pager_circle_radius_offset);
		array.recycle();

		this.context = context;
		// 圆环的属性
		this.monthStr="04月20-05月21";
		this.strBig="3618";
		this.strSmall="00元";
		this.strHour="50.00小时";
		this.hourVisible=true;
		this.progress = 0;
		this.circleBgColor= 0xFFFFFFFF;
		this.bigstrColor=0xff333333;
		// Replaces the attribute value read above, so roundWidth is 18dp after construction
		// whatever the XML says.
		this.roundWidth =DisplayUtil.dpToPx(context, 18);
		this.usrSet=1;
		
	}

	public MainCircleView(Context context) {
		this(context, null);
	}

	public MainCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, (byte) 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 中心点及其半径
		int centre =(this.getHeight()-DisplayUtil.dpToPx(context, 10)/2)/2;
		int centreX = this.getWidth() / 2; // 获取圆心的x坐标
		int radio = (int) (centre - radiusOffset); // 第二圈的半径
		// Half of 36dp, used as the title's text baseline rather than as a radius.
		int dotR=DisplayUtil.dpToPx(context, 36)/2;
		int down=(int) (centre + radiusOffset);
		// 画标题
		paint.setColor(Color.WHITE);
		paint.setTextSize(DisplayUtil.spToPx(context,20));
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStrokeWidth(0);
		float textWidth = paint.measureText(titleText);
		paint.setAntiAlias(true);// 设置画笔为抗锯齿
		canvas.drawText(titleText, (centreX-textWidth/2f), dotR, paint);
		// 画白色背景圆
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// The white fill and the ring below share centre and radius, so the ring's 7dp stroke
		// straddles the disc edge.
		canvas.drawCircle(centreX, down, radio, paint);
		
		// 画外圈圆环
		paint.setColor(circleBgColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(DisplayUtil.dpToPx(context, 7)); // 设置圆环的宽度
		canvas.drawCircle(centreX, down, radio, paint);
		paint.setAlpha(255);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		int percent = (int) (((float) progress / (float) max) * 100);
		float percentTextWidth = paint.measureText(percent + "%");
		boolean showArc = this.showArc;
		// The date line is drawn in fixed dark grey at 16sp, with its baseline 20dp above the disc
		// centre.
		paint.setColor(0xff333333);
		paint.setTextSize(DisplayUtil.spToPx(context,16));
		
		float textWidthbig = paint.measureText(monthStr);
		paint.setTypeface(Typeface.DEFAULT);
		canvas.drawText(monthStr, centreX - (textWidthbig)/ 2f, down
				- DisplayUtil.dpToPx(context,20), paint); // 画出月份
		
		paint.setTextSize(DisplayUtil.spToPx(context,30));
		// strSmall is measured at 30sp, not at the 18sp it is drawn in, and that width is what
		// centres the pair of strings.
		float textWidthsmall = paint.measureText(strSmall);
		paint.setColor(bigstrColor);
		paint.setTextSize(DisplayUtil.spToPx(context,30));
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float textWidthspit = paint.measureText(strBig+".");
		// The integer part starts at centreX - (wSmall + wBig) / 2 and the fraction at centreX +
		// (wBig - wSmall) / 2, exactly wBig further right. For example, centreX 200, wBig 100 and
		// wSmall 60 give x = 120 and x = 220.
		canvas.drawText(strBig+".", centreX - (textWidthsmall+textWidthspit)/ 2f, down
				+DisplayUtil.dpToPx(context,20), paint); // 画出整数部分
		paint.setTextSize(DisplayUtil.spToPx(context,18));
		paint.setTypeface(Typeface.DEFAULT);
		float textWidthsmallLast = paint.measureText(strSmall);
		canvas.drawText(strSmall, centreX - (textWidthsmall-textWidthspit)/ 2f, down
				+DisplayUtil.dpToPx(context,20), paint); // 画出小数部分
		
		// The hours line keeps the 18sp size left over from the fraction and sits 50dp below the
		// disc centre.
		if (hourVisible)
		{
			paint.setColor(0xff333333);
			float textWidthhour = paint.measureText(strHour);
			paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText(strHour, centreX - textWidthhour/ 2f, down
					+DisplayUtil.dpToPx(context,50), paint); // 画出小时
		}
		
		// The hint appears only when usrSet is 0, 65dp below the centre, under the hours line.
		if (usrSet==0) {
			paint.setColor(0xFFCC0033);
			paint.setTextSize(DisplayUtil.spToPx(context,12));
			paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText("点击设置", centreX - paint.measureText("点击设置")/ 2f, down
					+DisplayUtil.dpToPx(context,65), paint); // 画出设置提示
		}
		
		paint.setStrokeWidth(DisplayUtil.dpToPx(context, 7)); // 设置圆环的宽度
		paint.setColor(circleProgressColor); // 设置进度的颜色
		// Bounding box of the disc, so the arc traces the same circle as the ring.
		RectF oval = new RectF(centreX - radio, down - radio, centreX
				+ radio, down + radio); // 用于定义的圆弧的形状和大小的界限
		// drawMode is set to 0 on every draw, replacing the attribute value, so the stroked arc of
		// case 0 is the branch taken.
		drawMode = 0;
		switch (drawMode) {
		case 0:

			paint.setStyle(Paint.Style.STROKE);
			// setAlpha after setColor replaces the progress color's own alpha with 80 out of 255.
			paint.setAlpha(80);
			// Starts at -90 degrees (12 o'clock) and sweeps clockwise. The sweep uses integer
			// math: progress 25 of max 100 gives 360 * 25 / 100 = 90 degrees, and max must be
			// non-zero here.
			canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress!=0)
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画扇形
			break;
		default:
			break;
		}

	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped; for example, 150 with max 100 stores 100.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate queues the redraw, so this setter may run on a worker thread.
			// synchronized keeps progress and max consistent across concurrent setters.
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor=cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
   public void setHourVisible(Boolean hourVisible) {
	   this.hourVisible=hourVisible;
	}

   public void setMonthStr(String monthStr) {
		this.monthStr=monthStr;
	}

   public void setStrBig(String monthStr) {
		this.strBig=monthStr;
	}

   public void setStrSmall(String strSmall) {
		this.strSmall=strSmall;
	}
   public void setBigstrColor(int bigstrColor) {
		this.bigstrColor=bigstrColor;
	}
   
   public void setStrHour(String strHour) {
		this.strHour=strHour;
	}
   
   public void setCircleBgColor(int circleBgColor)
   {
	   this.circleBgColor=circleBgColor;
   }
   public void setTitleText(String titleText)
   {
	   this.titleText=titleText;
   }
   /**
    * invalidate() must run on the UI thread; call this after setters that do not redraw on their
    * own.
    */
   public final void refresh() {
		invalidate();
   }
   public void setScale(float scale) {
	   this.scale=scale;
   }
   public void setUsrSet(int usrSet) {
	   this.usrSet=usrSet;
   }
}
