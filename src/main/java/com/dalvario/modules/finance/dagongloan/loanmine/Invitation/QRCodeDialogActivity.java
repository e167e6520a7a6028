/*
 * Draws the invitation link from the "targeUrl" extra as a QR code and shows the link under it.
 * With no link, only a placeholder text is shown.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.Invitation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 邀请的二维码（弹窗样式的页面）：把邀请链接（extra targeUrl）画成二维码，好友扫码打开
 */
public class QRCodeDialogActivity extends CustomBaseActivity<CustomBaseBiz> {
    private ImageView codeImage;
    private TextView urlText;

    @Override
    protected int getLayoutID() {
        return R.layout.invitation_qrcode_dialog;
    }

    @Override
    protected void initViews() {
        codeImage = getViewByID(R.id.iv_invitation_qrcode);
        urlText = getViewByID(R.id.tv_invitation_qrcode_url);
    }

    @Override
    protected void initEvents() {
        String url = getIntent().getStringExtra("targeUrl");
        // A null or empty link shows the placeholder and draws no code.
        if (url == null || url.length() == 0) {
            urlText.setText("暂无邀请链接");
            return;
        }
        urlText.setText(url);
        try {
            // A 400×400 size is asked for, and the bitmap takes the matrix's own width and height.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400);
            // RGB_565 is enough because only black and white are drawn.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            // Each matrix cell becomes one pixel: black where the cell is set, white elsewhere.
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            codeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the link text stays but no image is shown.
            e.printStackTrace();
        }
    }
}
