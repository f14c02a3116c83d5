package com.lenovo.masses.publics.asynimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片
 *
 * setImageUrl loads the image off the main thread: from its cache file (named by CacheFileNamer,
 * in the app's cache folder "images") when there is one, otherwise from the address, which is
 * then written to the cache file. An empty address clears the image. In a recycled list row only
 * the address set last is shown.
 */
public class AsynImageView extends ImageView {

	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);

	private String url;

	public AsynImageView(Context context) {
		super(context);
	}

	public AsynImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true stretches the image over the whole view; false fits it inside, keeping its ratio.
	 */
	public void setImageScaleType(boolean fill) {
		setScaleType(fill ? ScaleType.FIT_XY : ScaleType.FIT_CENTER);
	}

	public void setImageUrl(final String imageUrl) {
		// The same address again (a list binding its rows anew) keeps what is shown or loading.
		if (imageUrl != null && imageUrl.equals(url)) {
			return;
		}
		super.setImageBitmap(null);
		this.url = imageUrl;
		if (imageUrl == null || imageUrl.length() == 0) {
			return;
		}
		final File cacheFile = new File(new File(getContext().getCacheDir(), "images"),
				CacheFileNamer.getFileName(imageUrl));
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(imageUrl, cacheFile);
				post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && imageUrl.equals(url)) {
							AsynImageView.super.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * A bitmap set directly replaces any address, so a load still running does not cover it.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		this.url = null;
		super.setImageBitmap(bm);
	}

	private static Bitmap load(String imageUrl, File cacheFile) {
		if (!cacheFile.exists()) {
			File parent = cacheFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			// Written to a temporary file first, so a broken download never counts as cached.
			File tmp = new File(parent, cacheFile.getName() + "." + Thread.currentThread().getId() + ".tmp");
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				conn = (HttpURLConnection) new URL(imageUrl).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(15000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				in = conn.getInputStream();
				out = new FileOutputStream(tmp);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				out = null;
				tmp.renameTo(cacheFile);
			} catch (Exception e) {
				e.printStackTrace();
				tmp.delete();
				return null;
			} finally {
				closeQuietly(in);
				closeQuietly(out);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing left to do
			}
		}
	}
}
