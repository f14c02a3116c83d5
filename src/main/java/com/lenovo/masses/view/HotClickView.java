package com.lenovo.masses.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.utils.HotAreaXmlParser;

import java.io.InputStream;

/**
 * 带热点区域的图片
 *
 * Shows an image and the tree of hot areas read from its XML (HotAreaXmlParser); the areas' points
 * are in image pixels. A tap inside an area sends the click handler a message with the set "what"
 * and the deepest area under the finger as its obj.
 */
public class HotClickView extends ImageView {

	/** fitMode value that fits the whole image inside the view, keeping its ratio. */
	private static final short FIT_INSIDE = 3;

	private Bitmap bitmap;
	private String imgName;
	private short fitMode;
	private HotArea rootArea;
	private final Matrix imageMatrix = new Matrix();

	private Handler clickHandler;
	private int clickWhat;

	private final int touchSlop;
	private float downX, downY;

	public HotClickView(Context context) {
		this(context, null);
	}

	public HotClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Reads the areas and the image; both streams are read to the end here, and the caller closes
	 * them. fitMode 3 fits the whole image inside the view, keeping its ratio; any other value
	 * shows it at its own size. Both are centred. When imgName is the image already shown, the
	 * decoded bitmap is kept.
	 */
	public void loadHotAreas(InputStream xml, InputStream img, short fitMode, String imgName) {
		rootArea = HotAreaXmlParser.getInstance(getContext()).parse(xml);
		if (bitmap == null || imgName == null || !imgName.equals(this.imgName)) {
			bitmap = BitmapFactory.decodeStream(img);
			this.imgName = imgName;
		}
		this.fitMode = fitMode;
		setImageBitmap(bitmap);
		configureMatrix();
	}

	public void loadLayout(InputStream xml, InputStream img, short fitMode, String imgName) {
		loadHotAreas(xml, img, fitMode, imgName);
	}

	public void loadMap(InputStream xml, InputStream img, short fitMode, String imgName) {
		loadHotAreas(xml, img, fitMode, imgName);
	}

	public void setClickHandler(Handler handler, int what) {
		this.clickHandler = handler;
		this.clickWhat = what;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		configureMatrix();
	}

	private void configureMatrix() {
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		float scale = 1f;
		if (fitMode == FIT_INSIDE) {
			scale = Math.min(viewWidth / bw, viewHeight / bh);
		}
		imageMatrix.setScale(scale, scale);
		imageMatrix.postTranslate((viewWidth - bw * scale) / 2f, (viewHeight - bh * scale) / 2f);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
				performClick();
				onTap(event.getX(), event.getY());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void onTap(float x, float y) {
		if (rootArea == null || clickHandler == null) {
			return;
		}
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);
		float[] point = { x - getPaddingLeft(), y - getPaddingTop() };
		inverse.mapPoints(point);
		HotArea area = findArea(rootArea, point[0], point[1]);
		if (area != null) {
			clickHandler.obtainMessage(clickWhat, area).sendToTarget();
		}
	}

	/**
	 * The deepest area containing the point: children are searched first, in document order.
	 */
	private HotArea findArea(HotArea area, float x, float y) {
		for (HotArea child : area.getAreas()) {
			HotArea found = findArea(child, x, y);
			if (found != null) {
				return found;
			}
		}
		return contains(area.getPts(), x, y) ? area : null;
	}

	/**
	 * Even-odd test of the point against the polygon of x,y pairs.
	 */
	private static boolean contains(float[] pts, float x, float y) {
		if (pts == null || pts.length < 6) {
			return false;
		}
		int n = pts.length / 2;
		boolean inside = false;
		for (int i = 0, j = n - 1; i < n; j = i++) {
			float xi = pts[2 * i], yi = pts[2 * i + 1];
			float xj = pts[2 * j], yj = pts[2 * j + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
