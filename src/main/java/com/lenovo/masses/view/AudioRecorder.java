package com.lenovo.masses.view;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 录音
 *
 * One shared recorder writing ".amr" files into the directory given first. prepare starts a new
 * file and tells the callback once recording runs; release keeps the file, cancel deletes it.
 */
public class AudioRecorder {

	public interface RecorderCallback {
		void onRecordReady();
	}

	private static AudioRecorder instance;

	private final String dir;
	private MediaRecorder mediaRecorder;
	private String filePath;
	private boolean prepared;
	private RecorderCallback callback;

	private AudioRecorder(String dir) {
		this.dir = dir;
	}

	public static synchronized AudioRecorder getInstance(String dir) {
		if (instance == null) {
			instance = new AudioRecorder(dir);
		}
		return instance;
	}

	public void setCallback(RecorderCallback callback) {
		this.callback = callback;
	}

	public void prepare() {
		prepared = false;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(folder, UUID.randomUUID().toString() + ".amr");
			filePath = file.getAbsolutePath();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(filePath);
			mediaRecorder.prepare();
			mediaRecorder.start();
			prepared = true;
			if (callback != null) {
				callback.onRecordReady();
			}
		} catch (Exception e) {
			// Without a working microphone nothing is recorded and the callback is not called.
			e.printStackTrace();
			cancel();
		}
	}

	/**
	 * The current loudness as 1..maxLevel; 1 while not recording.
	 */
	public int getVoiceLevel(int maxLevel) {
		if (prepared) {
			try {
				return maxLevel * mediaRecorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {
				// the recorder was stopped meanwhile
			}
		}
		return 1;
	}

	public void release() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop fails when nothing was recorded yet
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		prepared = false;
	}

	public void cancel() {
		release();
		if (filePath != null) {
			new File(filePath).delete();
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}
}
