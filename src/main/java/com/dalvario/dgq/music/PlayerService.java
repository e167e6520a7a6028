/*
 * Plays one song from a URL in a background service and reports its state through BaseApp, a
 * notification and a local broadcast. Commands come through musicHandler, which is published in
 * the app data table: 0 with a MusicInfo prepares its songLink on a new thread, 1 toggles play and
 * pause, and 2 stops and releases the player. prepareAsync ends in onPrepared, which starts
 * playback. Every status change goes through updatePlayerStatus. A one-second timer copies the
 * playback position into a private SeekBar and rebuilds the player when it is in a bad state. A
 * phone-state listener pauses playback during calls and resumes it afterwards.
 */
package com.dalvario.dgq.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.BaseReceiver;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.util.ImageUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/**
	 * Application object that holds the shared player status and the published command handler.
	 */
	private BaseApp app;
	private Handler musicHandler;
	/**
	 * Becomes null after stopPlayback; it is replaced from the main thread, the preparing thread
	 * and the timer thread.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Runs progressTask on the timer's own thread; onDestroy cancels it.
	 */
	private Timer timer = new Timer();
	private LocalBroadcastManager broadcastManager;
	private MusicInfo musicInfo;
	/**
	 * Set only when a call starts while music is playing, so the idle state resumes only playback
	 * that a call paused.
	 */
	private boolean resumeAfterCall = false;
	private PhoneCallListener phoneCallListener;

	/**
	 * Created in onCreate and never added to a layout here; it keeps the default maximum of 100,
	 * so progress and buffering percent share one scale.
	 */
	private SeekBar seekBar;
	/**
	 * Overwrites the field without releasing the old player, so callers that hold one must release
	 * it first.
	 */
	private void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		// Replaces the service's own onCompletion as the player's completion listener, so a
		// finished track starts again.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				try {
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreate() {
		try {
			app = (BaseApp) getApplication();
			listenPhoneState();
			broadcastManager = LocalBroadcastManager.getInstance(this);
			seekBar = new SeekBar(getApplicationContext());
			initMediaPlayer();
			// Created in onCreate, so commands run on the main thread; only preparation moves to a
			// worker.
			musicHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						if (msg.obj != null) {
							musicInfo = (MusicInfo) msg.obj;
							// Preparation locks the service, so it cannot overlap stopPlayback or
							// the timer's rebuild of the player.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Reads the field when the thread runs, so a newer message
									// that has already replaced musicInfo wins.
									String songLink = musicInfo.songLink;
									synchronized (PlayerService.this) {
										prepareSource(songLink);
									}
								}
							}).start();
						}
						break;
					case 1:
						togglePlayPause();
						break;
					case 2:
						stopPlayback();
						break;
					}
				}
			};
			// Other components find the command handler under this key.
			app.setDataTable("musicPlayerHandler", musicHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Scheduled even if setup threw: first run immediately, then every 1000 ms.
		timer.schedule(progressTask, 0, 1000);
		super.onCreate();
	}

	TimerTask progressTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null) {
				return;
			}
			boolean isPlayer = false;
			try {
				// isPlaying throws IllegalStateException when the player is in its error or
				// released state, which leads to the rebuild below.
				isPlayer = mediaPlayer.isPlaying();
			} catch (IllegalStateException e) {
				// The old player is released and replaced through initMediaPlayer.
				synchronized (PlayerService.this) {
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					initMediaPlayer();
				}
			}
			// Posts an update only while playing and while the seek bar is not pressed.
			if (isPlayer && !seekBar.isPressed()) {
				// progressHandler is created when the service is constructed, which is on the main
				// thread, so the SeekBar is updated there.
				progressHandler.sendEmptyMessage(0);
			}
		}
	};

	Handler progressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			if (mediaPlayer != null) { 
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				 
				if (duration > 0) {
					// Scales the position to the bar: 30000 ms of 120000 ms with max 100 gives
					// 100*30000/120000 = 25.
					long pos = seekBar.getMax() * position / duration;
					seekBar.setProgress((int) pos);
				}			
			} 
		};
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Starts playback on bind and returns null, so clients receive no interface.
		startPlayback();
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding stops and releases the player and reports stop.
		stopPlayback();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		// Stops the progress timer and unregisters the phone listener before the service goes
		// away.
		timer.cancel();
		if (phoneCallListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	/**
	 * Starts whatever source is loaded and reports no status.
	 */
	public void startPlayback() {
		mediaPlayer.start();
	}

	public void prepareSource(String sourcePath) {
		try {
			// A null or empty path is ignored, so the current player is left as it was.
			if (sourcePath == null || sourcePath.equals(""))
				return;
			if (mediaPlayer == null) {
				initMediaPlayer();
			}
			// setDataSource is valid only in the Idle state, which reset() returns the player to.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(sourcePath);
			// Returns at once; playback starts later in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		if (mediaPlayer == null) {
			return false;
		}
		return mediaPlayer.isPlaying();
	}

	/**
	 * All exceptions are swallowed, so a toggle that fails leaves the reported status as it was.
	 */
	public void togglePlayPause() {
		try {
			if (mediaPlayer == null) {
				initMediaPlayer();
			}
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updatePlayerStatus(MusicPlayerStatus.pause);
			} else {
				mediaPlayer.start();
				updatePlayerStatus(MusicPlayerStatus.playing);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Locks the same monitor as preparation and the timer's rebuild; it does nothing once the
	 * player is null.
	 */
	public synchronized void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			updatePlayerStatus(MusicPlayerStatus.stop);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts as soon as preparation ends and reports playing, which refreshes the
		// notification.
		mp.start();
		updatePlayerStatus(MusicPlayerStatus.playing);
		LogUtils.e("mediaPlayer", "onPrepared");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reports pause, though initMediaPlayer registers a different completion listener.
		updatePlayerStatus(MusicPlayerStatus.pause);
		LogUtils.e("mediaPlayer", "onCompletion");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		// The buffering percent, 0 to 100, is used directly as secondary progress on the default 0
		// to 100 scale.
		seekBar.setSecondaryProgress(percent);
		mediaPlayer.getDuration();
	}

	/**
	 * The play/pause icon follows the status: pause shows the play icon, and every other status
	 * shows the pause icon.
	 */
	private NotificationManager buildNotification(MusicInfo info) {
		RemoteViews views = new RemoteViews(getPackageName(),
				R.layout.dgq_music_notification);
		views.setTextViewText(R.id.title_title, info.artistName);
		views.setTextViewText(R.id.title_music_name, info.songName);	
		if (info.musicPlayerStatus == MusicPlayerStatus.pause) {
			views.setImageViewBitmap(R.id.paly_pause_music, ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.notif_play)));
		} else {
			views.setImageViewBitmap(R.id.paly_pause_music, ImageUtils.drawableToBitmap(getResources().getDrawable(R.drawable.notif_pause)));
		}

		// 点击跳转到dgq  
		Intent mainIntent = new Intent(this, MainFragmentActivity.class);
		// The main screen receives the song's tid when the notification body is tapped.
		mainIntent.putExtra("tid", info.tid);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
		// these.
		PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.ll_parent, mainPendingIntent);
		
		// 播放/暂停
		Intent closeIntent = new Intent(this, BaseReceiver.class);
		// Despite the variable name, this intent carries "pause" and is attached to the play/pause
		// button.
		closeIntent.putExtra("action", "pause");
		closeIntent.setAction("dgq.base.BaseReceiver");
		PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0,closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.paly_pause_music, closePendingIntent);
		
		// 关闭
		Intent pauseIntent = new Intent(this, BaseReceiver.class);
		// Despite the variable name, this intent carries "close" and is attached to the close
		// button.
		pauseIntent.putExtra("action", "close");
		pauseIntent.setAction("dgq.base.BaseReceiver");
		// Request code 1 differs from the 0 used above; the two intents differ only in extras, and
		// extras do not count when PendingIntents are matched.
		PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 1,
				pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.music_close, pausePendingIntent);

		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(
				getApplicationContext());
		// Ongoing, so the user cannot swipe the notification away.
		nBuilder.setContent(views).setSmallIcon(R.drawable.ic_launcher_dgq)
				.setOngoing(true).setTicker(info.songName);
		Notification notiff = nBuilder.build();
		BaseApp.getInstance().notification = notiff;
		NotificationManager nm = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
		// Fixed id 1, so each status change replaces the same notification.
		nm.notify(1, notiff);
		return nm;
	}

	private void updatePlayerStatus(MusicPlayerStatus status) {
		// The app-wide status is written before the notification and broadcast, so receivers read
		// the new value.
		app.setMusicPlayerStatus(status);
		if (musicInfo != null) {
			musicInfo.musicPlayerStatus = status;
		}
		// Stop does not rebuild the notification.
		if (status != MusicPlayerStatus.stop) {
			NotificationManager notificationManager = buildNotification(musicInfo);
			BaseApp.getInstance().notificationManager = notificationManager;
		}
		// The broadcast has no extras; receivers must read the status elsewhere.
		Intent intent = new Intent("music_status"); 
		broadcastManager.sendBroadcast(intent);
	}

	public void listenPhoneState() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		// Registered in onCreate and unregistered in onDestroy.
		phoneCallListener = new PhoneCallListener();
		telephonyManager.listen(phoneCallListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	String phoneTag = "Phone";

	class PhoneCallListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Resumes only if a call paused the music, and clears the flag first.
			case TelephonyManager.CALL_STATE_IDLE:
				try {
					if (resumeAfterCall) {
						resumeAfterCall = false;
						togglePlayPause();
					}
				} catch (Exception e) {
				}
				break;
			// Only a playing player is paused, so ringing followed by off-hook pauses once and
			// keeps the flag for the idle state.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				try {
					if (isPlaying()) {
						resumeAfterCall = true;
						togglePlayPause();
					}
				} catch (Exception e) {
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				try {
					if (isPlaying()) {
						resumeAfterCall = true;
						togglePlayPause();
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
}
