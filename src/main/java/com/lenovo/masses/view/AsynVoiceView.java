/*
 * Fetches the audio file behind a chat message and plays a notification sound when the file is
 * ready. setMessage or setQLMessage picks the URL, and skips the download when the message's local
 * file already exists. Otherwise it starts a VoiceDownloadTask, which saves into the temp recorder
 * directory and hides the view while working. On success the task stores the path as the view's
 * tag and shows the view. The view holds at most one SoundPool, which is replaced for each result
 * and released on detach.
 */
package com.lenovo.masses.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.net.HttpsSetup;
import com.lenovo.masses.publics.asynimageview.CacheFileNamer;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.lenovo.masses.utils.StorageUtils;
import com.wyyy.masses.zsqy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class AsynVoiceView extends View {

	public Context context;
	private VoiceDownloadTask downloadTask;
	private ChatMessage message;
	private ChatQLMessage qlMessage;
	private SoundPool soundPool;
	
	@SuppressLint("Recycle")
	public AsynVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * A running task is cancelled in both branches, so a download begun for an earlier message
	 * cannot later set this view's tag, because a cancelled AsyncTask skips onPostExecute. Nothing
	 * happens when the URL is empty.
	 */
	public void setMessage(ChatMessage message) {
		this.message = message; 
		if(!CommonUtils.isEmpty(message.getURL())) {
			if(!CommonUtils.isEmpty(message.getLocalPath()) && localFileExists(message.getLocalPath())) {
				if(downloadTask != null) {
					downloadTask.cancel(true);
				}
				setTag(message.getLocalPath());
			} else {
				if(downloadTask != null) {
					downloadTask.cancel(true);
				}
				downloadTask = new VoiceDownloadTask(this);
				downloadTask.execute(new String[] { message.getURL() });
			}
		}
	}
	
	/**
	 * Follows the same flow as setMessage, with getDMT() as the download URL.
	 */
	public void setQLMessage(ChatQLMessage qlMessage) {
		this.qlMessage = qlMessage;
		if(!CommonUtils.isEmpty(qlMessage.getDMT())) {
			if(!CommonUtils.isEmpty(qlMessage.getLocalPath()) && localFileExists(qlMessage.getLocalPath())) {
				if(downloadTask != null) {
					downloadTask.cancel(true);
				}
				setTag(qlMessage.getLocalPath());
			} else {
				if(downloadTask != null) {
					downloadTask.cancel(true);
				}
				downloadTask = new VoiceDownloadTask(this);
				downloadTask.execute(new String[] { qlMessage.getDMT() });
			}
		}
	}
	
	private boolean localFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	/**
	 * Releases the previous pool before building a new one limited to a single stream on the
	 * system stream.
	 */
	private SoundPool newSoundPool() {
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		return soundPool;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
	
	class VoiceDownloadTask extends AsyncTask<String, Void, String> {

		private AsynVoiceView view;
		String localPath;

		public VoiceDownloadTask(AsynVoiceView view) {
			this.view = view;
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadVoice(params);
		}

		protected String downloadVoice(String... params) {
			String result = null;
			File tempPath = new File(StorageUtils.getTempRecorderDir());
			if(!tempPath.exists()) {
				tempPath.mkdirs();
			}
			// The cached name comes from CacheFileNamer for the URL. When that file already
			// exists, no request is made and the result is success_local.
			File file = new File(tempPath, CacheFileNamer.getFileName(params[0]));
			localPath = file.getAbsolutePath();
			if(file.exists()) {
				result = "success_local";
				return result;
			}
			InputStream in = null;
			OutputStream os = null;
			HttpURLConnection conn = null;
			// Hiding is posted because this runs on the background thread. The view becomes
			// visible again only in showResult, and only on success.
			view.post(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(View.INVISIBLE);
				}
			});
			try {
				URL u = new URL(params[0]);
				conn = openConnection(u);
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.setDoInput(true);
				// Connect and read timeouts are both set to 6 seconds.
				conn.setConnectTimeout(6 * 1000);
				conn.setReadTimeout(6 * 1000);
				conn.setRequestProperty("key", ServerUrls.getFallbackUrl());
				conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
				conn.connect();
				int statusCode = conn.getResponseCode();
				// Any status other than 200 leaves result null, and the body is never read.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					byte[] bytes = new byte[1024];
					int readBytes = 0;
					in = conn.getInputStream();
					os = new FileOutputStream(file);
					while ((readBytes = in.read(bytes)) > 0) {
						os.write(bytes, 0, readBytes);
					}
					// 文件保存
					result = "success";
				}
			} catch (Exception e) {
				// download failed, result stays null
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ee) {
					}
				}
				// A null result means the copy did not finish. The partly written file is removed
				// so that a later call does not take it for a cached one.
				if (result == null && file.exists()) {
					file.delete();
				}
				if (conn != null) {
					try {
						if (in != null) {
							in.close();
						}
					} catch (IOException ee) {
					}
					conn.disconnect();
				}
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Both success results set the tag to the saved path and show the view. Only the
		 * fresh-download branch registers a listener that plays R.raw.msg after it loads.
		 */
		protected void showResult(String result) {
			super.onPostExecute(result);
			if ("success".equals(result)) {
				view.setTag(localPath);
				view.setVisibility(View.VISIBLE);
				SoundPool sp = newSoundPool();
				sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						// Status 0 means the sample loaded. It then plays once at full volume on
						// both channels, at normal rate, with no loop.
						if (status == 0) {
							pool.play(sampleId, 1, 1, 0, 0, 1);
						}
					}
				});
				sp.load(context, R.raw.msg, 1);
			} else if("success_local".equals(result)) {
				view.setTag(localPath);
				view.setVisibility(View.VISIBLE);
				SoundPool sp = newSoundPool();
				sp.load(context, R.raw.msg, 1);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
	}
	
	private HttpURLConnection openConnection(URL url) throws IOException {
		// Lower-casing makes the scheme check case-insensitive, so HTTPS URLs in upper case also
		// go through HttpsSetup first.
		String ul = url.toString().toLowerCase(Locale.CHINA);
		if(ul.startsWith("https")) {
			HttpsSetup.setup();
		}
		return (HttpURLConnection) url.openConnection();
	}
}
