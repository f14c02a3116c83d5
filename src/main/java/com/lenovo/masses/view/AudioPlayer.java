package com.lenovo.masses.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放
 *
 * One shared player for chat voice clips: play starts a file or URL, stop ends it, and
 * pause/resume follow the screen. The completion listener runs when a clip ends by itself.
 */
public class AudioPlayer {

	private static MediaPlayer mediaPlayer;
	private static boolean isPause;

	public static void play(String filePath, final MediaPlayer.OnCompletionListener onCompletionListener) {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.reset();
					return false;
				}
			});
		} else {
			mediaPlayer.reset();
		}
		isPause = false;
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// An unreadable clip plays nothing and ends as if it had finished.
			e.printStackTrace();
			mediaPlayer.reset();
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mediaPlayer);
			}
		}
	}

	public static boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public static void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPause = true;
		}
	}

	public static void resume() {
		if (mediaPlayer != null && isPause) {
			mediaPlayer.start();
			isPause = false;
		}
	}

	public static void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPause = false;
	}
}
