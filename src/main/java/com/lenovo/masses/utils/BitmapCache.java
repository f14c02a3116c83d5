package com.lenovo.masses.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.publics.asynimageview.CacheFileNamer;

import java.io.File;

/**
 * Images decoded from files. getBitmap keeps what it decoded in memory by path, up to an eighth of
 * the heap, least recently used first out; loadInternalBitmap reads from the app's own storage
 * and keeps nothing.
 */
public class BitmapCache {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * The image of the file at path, or null when it can't be decoded.
	 */
	public static Bitmap getBitmap(String path) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * The image of an address that AsynImageView has loaded, from its cache file (the app's cache
	 * folder "images", named by CacheFileNamer); for any other name, the image of the file at that
	 * path. Null when it can't be decoded.
	 */
	public static Bitmap loadInternalBitmap(String fileName) {
		File cached = new File(new File(BaseApp.AppContext.getCacheDir(), "images"),
				CacheFileNamer.getFileName(fileName));
		return BitmapFactory.decodeFile(cached.exists() ? cached.getAbsolutePath() : fileName);
	}
}
