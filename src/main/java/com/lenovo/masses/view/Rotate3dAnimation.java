package com.lenovo.masses.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D翻转动画
 *
 * Turns the view half a turn about the vertical axis through (centerX, centerY). At the halfway
 * point the view stands edge-on; from there it turns the remaining quarter from the other side, so
 * content swapped at that moment (the listener sees every frame's time) ends facing the viewer
 * unmirrored.
 */
public class Rotate3dAnimation extends Animation {

	private static final long DURATION = 600;

	private final float mCenterX;
	private final float mCenterY;
	private final boolean mReverse;
	private Camera mCamera;
	private Rotate3dListener mListener;

	public interface Rotate3dListener {
		void onRotate(float interpolatedTime);
	}

	/**
	 * @param reverse true turns to the left, false to the right
	 */
	public Rotate3dAnimation(float centerX, float centerY, boolean reverse) {
		mCenterX = centerX;
		mCenterY = centerY;
		mReverse = reverse;
		setDuration(DURATION);
	}

	public void setRotateListener(Rotate3dListener listener) {
		mListener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (mListener != null) {
			mListener.onRotate(interpolatedTime);
		}
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			degrees -= 180f;
		}
		if (mReverse) {
			degrees = -degrees;
		}
		final Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
