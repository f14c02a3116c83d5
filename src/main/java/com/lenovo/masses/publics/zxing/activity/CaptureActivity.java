package com.lenovo.masses.publics.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lenovo.masses.publics.zxing.camera.CameraManager;
import com.lenovo.masses.publics.zxing.view.ViewfinderResultPointAdapter;
import com.lenovo.masses.publics.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码、条形码
 *
 * Shows the camera preview under the viewfinder and decodes preview frames, one at a time on a
 * background thread, until one holds a code. The text is returned to the caller as the extra
 * "result" with RESULT_OK. Without a camera the screen stays open and decodes nothing.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int MSG_DECODE = 1;

	private ViewfinderView viewfinderView;
	private SurfaceView surfaceView;
	private boolean hasSurface;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private MultiFormatReader multiFormatReader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CameraManager.init(getApplication());

		FrameLayout root = new FrameLayout(this);
		surfaceView = new SurfaceView(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		viewfinderView = new ViewfinderView(this, null);
		root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointAdapter(viewfinderView));
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);

		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			CameraManager.get().openDriver();
		} catch (IOException e) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			return;
		}
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CameraManager.get().closeDriver();
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
	}

	@Override
	protected void onDestroy() {
		decodeThread.quit();
		super.onDestroy();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			CameraManager.get().startPreview(holder);
			CameraManager.get().requestPreviewFrame(this);
		} catch (IOException e) {
			// The surface can't show the preview; the screen stays without scanning.
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			if (CameraManager.get().isOpen()) {
				startPreview(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A preview frame (NV21, of the camera's preview size) is handed to the decode thread.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = CameraManager.get().getCameraResolution();
		if (data == null || resolution == null) {
			return;
		}
		decodeHandler.obtainMessage(MSG_DECODE, resolution.x, resolution.y, data).sendToTarget();
	}

	/**
	 * Runs on the decode thread. A frame without a code asks the camera for the next one.
	 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.get().buildLuminanceSource(data, width, height)));
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			multiFormatReader.reset();
		}
		final Result result = rawResult;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (result != null) {
					handleDecode(result);
				} else {
					CameraManager.get().requestPreviewFrame(CaptureActivity.this);
				}
			}
		});
	}

	private void handleDecode(Result result) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", result.getText());
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
