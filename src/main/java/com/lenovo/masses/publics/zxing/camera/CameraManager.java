package com.lenovo.masses.publics.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 摄像头管理
 *
 * Opens the back camera with its own preview size, shows the preview on the scan screen's
 * surface and hands single preview frames to a callback. The framing rect is the square in the
 * middle of the screen that the viewfinder draws and that decoding reads. On a portrait screen
 * the preview is turned a quarter and the frames are turned the same way before they are read.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	/** Preview frame size as the camera delivers it (landscape). */
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private boolean isPortrait() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels > metrics.widthPixels;
	}

	/**
	 * Opens the camera; throws when there is none or it can't be had.
	 */
	public void openDriver() throws IOException {
		if (camera != null) {
			return;
		}
		Camera opened;
		try {
			opened = Camera.open();
		} catch (RuntimeException e) {
			throw new IOException("camera unavailable", e);
		}
		if (opened == null) {
			throw new IOException("no back camera");
		}
		camera = opened;
		Camera.Size size = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
		framingRect = null;
		framingRectInPreview = null;
		if (isPortrait()) {
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public boolean isOpen() {
		return camera != null;
	}

	public void startPreview(SurfaceHolder holder) throws IOException {
		if (camera != null && !previewing) {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the callback, once.
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/**
	 * Size of the frames the camera delivers, or null while it is closed.
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}

	/**
	 * The square, three quarters of the screen's shorter side, centred on the screen.
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The framing rect in the coordinates of an upright (turned, on portrait) preview frame.
	 */
	private Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
			Rect rect = new Rect(getFramingRect());
			rect.left = rect.left * previewWidth / metrics.widthPixels;
			rect.right = rect.right * previewWidth / metrics.widthPixels;
			rect.top = rect.top * previewHeight / metrics.heightPixels;
			rect.bottom = rect.bottom * previewHeight / metrics.heightPixels;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * The framing rect's part of a preview frame (NV21, as delivered, width x height), upright.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		if (isPortrait()) {
			// Turn the luminance plane a quarter clockwise, as the preview is shown.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			data = rotated;
			int tmp = width;
			width = height;
			height = tmp;
		}
		Rect rect = getFramingRectInPreview();
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
