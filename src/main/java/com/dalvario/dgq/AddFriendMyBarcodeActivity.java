/*
 * Shows a QR code for the static barcodeText, which callers must set before this screen is
 * created, since onCreate encodes it once. The back image finishes the activity.
 */
package com.dalvario.dgq;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.dalvario.app.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.qrcode.encoding.QrCodeEncoder;

public class AddFriendMyBarcodeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private ImageView barcodeImage;
	/**
	 * Static and read only in onCreate, so changing it later does not redraw the code.
	 */
	public static String barcodeText = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_add_friend_my_2dbarcode);
		findView();
		Log.i("WXCH", barcodeText);
		backButton.setOnClickListener(this);
		Bitmap bitmap = null;
		try {
			bitmap = QrCodeEncoder.createQrCode(barcodeText);
		} catch (WriterException e) {
			// If encoding throws, bitmap stays null and setImageBitmap(null) leaves the image view
			// empty.
			e.printStackTrace();
		}
		barcodeImage.setImageBitmap(bitmap);
	}

	private void findView() {
		backButton = (ImageView) findViewById(R.id.iv_main_mine_setting);
		barcodeImage = (ImageView) findViewById(R.id.iv_2dbarCode);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_mine_setting:
			finish();
			break;

		default:
			break;
		}
	}

}
