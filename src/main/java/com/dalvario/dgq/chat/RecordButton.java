/*
 * Hold-to-talk button that opens a recording dialog and tracks the gesture. Pressing opens the
 * dialog and, when an AudioRecorder has been set, marks state 1 and starts a thread running
 * amplitudeUpdater. Sliding the finger up flags the take as cancelled, and sliding back clears the
 * flag. Releasing or cancelling the gesture closes the dialog, interrupts the thread, resets the
 * amplitude and warns when an uncancelled take is under 1 or over 60 seconds. updateDialogImage
 * maps amplitude to one of thirteen level images.
 */
package com.dalvario.dgq.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;

public class RecordButton extends Button {
	private RecordListener recordListener;
	private Dialog recordDialog;
	private Thread recordThread;
	/**
	 * 1 while a recording is running, 0 otherwise.
	 */
	int state = 0;
	float recordSeconds = 0f;
	double amplitude = 0;
	AudioRecorder audioRecord;
	ImageView dialogImage;
	private TextView dialogText;
	private float startY;
	private Context context;
	boolean cancelled = false;
	
	private Runnable amplitudeUpdater = new AmplitudeUpdater(this);

	Handler handler = new RecordHandler(this);

	/**
	 * Shows the microphone level image matching the current amplitude.
	 */
	static void updateDialogImage(RecordButton button) {
		// The ranges are contiguous and ascending, so exactly one image is chosen; for example, an
		// amplitude of 1500 falls in [1400, 1600) and shows record_animate_05.
		if (button.amplitude < 600.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_01);
		} else if (button.amplitude >= 600.0 && button.amplitude < 1000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_02);
		} else if (button.amplitude >= 1000.0 && button.amplitude < 1200.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_03);
		} else if (button.amplitude >= 1200.0 && button.amplitude < 1400.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_04);
		} else if (button.amplitude >= 1400.0 && button.amplitude < 1600.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_05);
		} else if (button.amplitude >= 1600.0 && button.amplitude < 1800.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_06);
		} else if (button.amplitude >= 1800.0 && button.amplitude < 2000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_07);
		} else if (button.amplitude >= 2000.0 && button.amplitude < 3000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_08);
		} else if (button.amplitude >= 3000.0 && button.amplitude < 4000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_09);
		} else if (button.amplitude >= 4000.0 && button.amplitude < 6000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_10);
		} else if (button.amplitude >= 6000.0 && button.amplitude < 8000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_11);
		} else if (button.amplitude >= 8000.0 && button.amplitude < 10000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_12);
		} else if (button.amplitude >= 10000.0) {
			button.dialogImage.setImageResource(R.drawable.record_animate_13);
		}
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews(context);
	}

	private void setupViews(Context context) {
		this.context = context;

		setText("按住 说话");
	}

	public void setAudioRecord(AudioRecorder audioRecord) {
		this.audioRecord = audioRecord;
	}
	
	public void setRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}
	
	public interface RecordListener {

	}

	/**
	 * 录音时显示Dialog
	 */
	private void showRecordDialog(int mode) {
		// The dialog and its views are created on first use and reused afterwards, so later calls
		// only swap the image and texts.
		if (recordDialog == null) {
			recordDialog = new Dialog(context, R.style.Dialogstyle);
			recordDialog.setContentView(R.layout.dialog_record);
			dialogImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_img);
			dialogText = (TextView) recordDialog.findViewById(R.id.record_dialog_txt);
		}

		// Mode 1 is the slide-to-cancel prompt; any other value shows the normal recording prompt.
		switch (mode) {
		case 1:
			dialogImage.setImageResource(R.drawable.rcd_cancel_icon);
			dialogText.setText("松开手指可取消录音");
			setText("松开手指 取消录音");
			break;
		default:
			dialogImage.setImageResource(R.drawable.record_animate_01);
			dialogText.setText("向上滑动可取消录音");
			setText("松开手指 完成录音");
			break;
		}

		dialogText.setTextSize(14);

		recordDialog.show();
	}
	
	private void showWarningToast() {
		Toast warnToast = new Toast(context);
		warnToast.setView(LayoutInflater.from(context).inflate(R.layout.toast_warn, null));
		warnToast.setGravity(Gravity.CENTER, 0, 0);
		warnToast.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A second DOWN while recording is ignored, so the running thread is not replaced.
			if(state == 1) break;
			showRecordDialog(0);

			startY = event.getY();
			
			// Without an AudioRecorder the dialog still opens, but state stays 0, so the later UP
			// only closes it.
			if (audioRecord != null) {
				state = 1;

				recordThread = new Thread(amplitudeUpdater);
				recordThread.start();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			float endY = event.getY();
			// The two thresholds leave a dead band. With startY 400, moving to 340 (60 up)
			// cancels, 385 (15 up) restores, and 370 (30 up) keeps whichever mode was last set.
			if (startY - endY > 50) {
				cancelled = true;
				showRecordDialog(1);
			}

			if (startY - endY < 20) {
				cancelled = false;
				showRecordDialog(0);
			}

			break;

		// No break here: execution falls through into the ACTION_UP handling with cancelled forced
		// to true.
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ends the take as a cancelled one.
			cancelled = true;
		case MotionEvent.ACTION_UP:

			// An UP without a started recording only closes the dialog.
			if(state != 1) {
				if (recordDialog != null && recordDialog.isShowing()) {
					recordDialog.dismiss();
				}
				cancelled = false;
				setText("按住 说话");
				break;
			}
			
			state = 0;


			// recordDialog is non-null here, because state 1 is only set after showRecordDialog
			// has created it.
			if (recordDialog.isShowing()) {
				recordDialog.dismiss();
			}
			recordThread.interrupt();
			amplitude = 0;

			// A cancelled take skips the length check, so no warning is shown for it.
			if (!cancelled) {
				if (recordSeconds < 1)
					showWarningToast();
				else if (recordSeconds > 60) {
					showWarningToast();
				}
			}
			cancelled = false;
			setText("按住 说话");

			break;
		}
		
		// Returning true consumes every event, which keeps the MOVE and UP events arriving for
		// this button.
		return true;
	}
}
