/*
 * Shows an image file full-screen in a DragImageView, scaled to the screen width; a tap on the
 * background, the back bar or the back button closes it. onCreate loads the bitmap named by the
 * "imagePath" extra and scales it. It also stretches the image view and root layout to the screen
 * size after layout passes and logs a view operation.
 */
package com.dalvario.app.user_info;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.imageSwithcer.DragImageView;
import com.dalvario.app.support.ImageCompressor;

public class User_Center_ViewImage_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	private LinearLayout rootLayout;
	private RelativeLayout backLayout;
	private Button backButton;
	String imagePath; // 图片的路径
	AttendanceDbHelper operationLogger; // 操作日志记录
	int screenWidth2, screenHeight2; // 屏幕的宽度与高度
	DragImageView imageView;
	int lastState;
	private ViewTreeObserver vtoObserver; // 控件树形结构
	Bitmap bitmap=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_view_image);
		WindowManager wm = this.getWindowManager();
		// The screen size is read once here and used both for the scale factor and in the layout
		// listener.
		screenWidth2 = wm.getDefaultDisplay().getWidth();
		screenHeight2 = wm.getDefaultDisplay().getHeight();
		rootLayout = (LinearLayout) findViewById(R.id.ll_lajldf);
		backLayout = (RelativeLayout) findViewById(R.id.rl_view_image_back);
		backButton = (Button) findViewById(R.id.btn_view_image_back);
		imageView = (DragImageView) findViewById(R.id.div_main);
		imagePath = getIntent().getStringExtra("imagePath");
		
		bitmap = ImageCompressor.loadBitmap(imagePath);
		Bitmap pictureBitmap = bitmap;
		// 缩放图片
		int SW = screenWidth2;
		int SH = screenHeight2 ;

		int oldPW = pictureBitmap.getWidth();
		int oldPH = pictureBitmap.getHeight();
		Log.e("jj", "图片宽度" + oldPW + ",screenWidth=" + SW);
		Matrix matrix = new Matrix();
		// The factor makes the image as wide as the screen and is applied to both axes, so the
		// aspect ratio is kept. For example, a 540-pixel-wide image on a 1080-pixel screen gets
		// 2.0 and comes out 1080 wide with double its height.
		float zoomScae = ((float) SW/ oldPW);
		
		matrix.postScale(zoomScae, zoomScae);
		// The scaled copy replaces bitmap, and filtering is on for smoother scaling.
		bitmap = Bitmap.createBitmap(pictureBitmap, 0, 0,oldPW, oldPH,matrix, true);
		imageView.setImageBitmap(bitmap);
		imageView.setmActivity(this);
		
		vtoObserver = imageView.getViewTreeObserver();
		// The listener is never removed, so the full-screen size is applied again on every global
		// layout pass, not only the first.
		vtoObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				LayoutParams lp_imageview = imageView.getLayoutParams();
				lp_imageview.width = screenWidth2;
				lp_imageview.height = screenHeight2;
				imageView.setLayoutParams(lp_imageview);
				LayoutParams lp_background = rootLayout.getLayoutParams();
				lp_background.width = screenWidth2;
				lp_background.height = screenHeight2;
				rootLayout.setLayoutParams(lp_background);
			}
		});

		operationLogger = new AttendanceDbHelper(this); // 用户操作日志

		operationLogger.logOperation("068", OP_type.onClick); // 查看图片

		rootLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three registered views close the screen the same way.
		case R.id.ll_lajldf:
			finish();
			break;
		case R.id.rl_view_image_back:
			finish();
			break;
		case R.id.btn_view_image_back:
			finish();
			break;
		default:
			break;
		}
	}
}
