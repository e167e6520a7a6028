/*
 * Shows a wage record's picture full screen in a ZoomImageView, with zoom-in, zoom-reset, rotate
 * and back buttons. initEvents reads the Wage JSON from the "BitmapPath" extra and decodes the
 * local file if it exists. Otherwise it downloads the server picture on a background thread and
 * posts it to the UI thread. originalBitmap holds the unrotated image, and isUpright records which
 * of the two orientations is on screen.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dalvario.app.R;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.view.ZoomImageView;
import com.dalvario.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * Function: 查看工资条大图页
 * 
 */
public class ViewlargeActivity extends CustomBaseActivity<CustomBaseBiz>
{
	private ZoomImageView zoomImageView;
	/**
	 * Unrotated source image. It stays null until the local decode or download finishes, and
	 * rotation is skipped while it is null.
	 */
	private Bitmap originalBitmap;
	private boolean isUpright = true;

	@Override
	protected void initViews()
	{
		zoomImageView = getViewByID(R.id.view_large_zoom_image);
		ImageView toBig = getViewByID(R.id.iv_zoom_big);
		ImageView toSmall = getViewByID(R.id.iv_zoom_small);
		ImageView rotateImage = getViewByID(R.id.iv_zoom_sx);
		RelativeLayout layout_back = getViewByID(R.id.rl_back);
		// Screen size is read once and captured as finals, so both zoom buttons pivot on the
		// screen centre; a 1080x1920 display gives (540, 960).
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		final int screenWidth = outMetrics.widthPixels;
		final int screenHeight = outMetrics.heightPixels;
		toBig.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				// Zooms to three times the base scale. The reset button below returns to the base
				// scale with the same pivot.
				zoomImageView.zoomTo(zoomImageView.getBaseScale() * 3.0f, screenWidth / 2, screenHeight / 2, 200f);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		toSmall.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				zoomImageView.zoomTo(zoomImageView.getBaseScale(), screenWidth / 2, screenHeight / 2, 200f);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rotateImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				// 图片尚未加载完成时不旋转
				if (originalBitmap != null)
				{
					// Toggles between 90 and 0 degrees, always rotating originalBitmap rather than
					// the image on screen. Repeated taps therefore alternate between sideways and
					// upright instead of accumulating.
					if (isUpright)
					{
						isUpright = false;
						Bitmap bmp = rotateBitmap(originalBitmap, 90);
						zoomImageView.setImageBitmap(bmp);
					}
					else
					{
						isUpright = true;
						Bitmap bmp = rotateBitmap(originalBitmap, 0);
						zoomImageView.setImageBitmap(bmp);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		layout_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void initEvents()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			// The "BitmapPath" extra carries the whole Wage serialized as JSON, not a file path.
			final Wage wage = new Gson().fromJson(intent.getStringExtra("BitmapPath"), Wage.class);
			if (wage != null)
			{
				if (!StringUtil.isEmpty(wage.getLocalpath()))
				{
					// The stored local path is tried first. If the file is missing or cannot be
					// decoded, the server copy is fetched instead.
					originalBitmap = decodeLocalFile(wage.getLocalpath());
					if (originalBitmap != null)
					{
						zoomImageView.setImageBitmap(originalBitmap);
					}
					else
					{
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								// loadImageSync blocks, so it runs off the main thread. The bitmap
								// is then shown and the load dialog removed on the UI thread.
								originalBitmap = ImageLoader.getInstance().loadImageSync(AppConfig.getServerHost() + "cdn/" + wage.getPicture());
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										removeLoadDialog();
										zoomImageView.setImageBitmap(originalBitmap);
									}
								});
							}
						}).start();
					}
				}
				else
				{
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							originalBitmap = ImageLoader.getInstance().loadImageSync(AppConfig.getServerHost() + "cdn/" + wage.getPicture());
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									removeLoadDialog();
									zoomImageView.setImageBitmap(originalBitmap);
								}
							});
						}
					}).start();
				}
			}
		}
	}

	/**
	 * Returns null when the file does not exist or decoding throws, and initEvents then falls back
	 * to the server picture.
	 */
	private Bitmap decodeLocalFile(String path)
	{
		try
		{
			File MY_IMG = new File(path);
			if (MY_IMG.exists())
			{
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				return bitmap;
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * 旋转图片
	 * 
	 * @param bmp 原图Bitmap
	 * @param degrees 角度（0-360）
	 */
	Bitmap rotateBitmap(Bitmap bmp, int degrees)
	{
		Matrix matrix = new Matrix();
		// Rotation pivots on the bitmap centre. createBitmap with this matrix gives a new bitmap
		// sized to the rotated bounds, so 90 degrees swaps width and height. An OutOfMemoryError
		// returns null.
		matrix.setRotate(degrees, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
		try
		{
			Bitmap b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			return b;
		}
		catch (OutOfMemoryError e)
		{
			return null;
		}
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.view_large_activity;
	}
}
