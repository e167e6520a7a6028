/*
 * Drags the picture with a finger by shifting its image matrix; both constructors set the MATRIX
 * scale type, which makes the view draw with that matrix. A down event records the touch point,
 * and each move adds the offset from that point to the matrix and stores the new point, so the
 * shifts add up.
 */
package com.dalvario.app.imageSwithcer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动的图片：手指按住拖动时图片跟着移动（图片矩阵平移）
 */
public class DragImageView extends ImageView {
    private Activity mActivity;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY;

    public DragImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on the down event keeps the later move events of this gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
