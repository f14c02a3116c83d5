/*
 * Shows one image full-screen on a black background in a ZoomImageView. The screen closes on a tap
 * of the background, on back, or when the view's callback completes. onCreate loads the bitmap
 * named by the FILEPATH extra, scales it to the screen width, and builds the whole layout in code.
 * A global layout listener measures the offset at the top of the window and passes the remaining
 * height and the screen width to the view.
 */
package com.lenovo.masses.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.lenovo.masses.domain.CallBack;
import com.lenovo.masses.utils.BitmapCache;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.ZoomImageView;

public class SpaceImageDetailActivity extends Activity {
    public static final String FILEPATH = "FILEPATH";
    ZoomImageView imageView;
    /**
     * Bitmap as loaded, before scaling; the view shows the scaled copy made by getBitmap.
     */
    private Bitmap bitmap;

    private ViewTreeObserver viewTreeObserver;
    /**
     * Top of the window's visible frame; 0 means it has not been measured yet.
     */
    private int state_height;

    private String fileName = "";

    private RelativeLayout rlImageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fileName = intent.getStringExtra(FILEPATH);
        final int screenWidth = CommonUtils.getScreenWidth();
        final int screenHeight = CommonUtils.getScreenHeight();
        rlImageDetail = new RelativeLayout(this);
        rlImageDetail.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rlImageDetail.setBackgroundColor(Color.BLACK);
        // Tapping the black area around the image closes the screen.
        rlImageDetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });

        imageView = new ZoomImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.BLACK);

        // Paths containing WZHospital go through BitmapCache.getBitmap; any other path goes
        // through loadInternalBitmap.
        if (fileName.indexOf("WZHospital") < 0) {
            bitmap = BitmapCache.loadInternalBitmap(fileName);
        } else {
            bitmap = BitmapCache.getBitmap(fileName);
        }
        // If no bitmap comes back, the activity finishes without building the view.
        if (!CommonUtils.isNotNull(bitmap)) {
            finish();
            return;
        }
        // The height passed is the original height, and getBitmap scales both axes by the width
        // ratio.
        imageView.setImageBitmap(getBitmap(bitmap, screenWidth, bitmap.getHeight()));

        imageView.setmActivity(this);

        viewTreeObserver = imageView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The measurement runs on the first layout pass that reports a nonzero top; later
                // passes skip it.
                if (state_height == 0) {

                    Rect frame = new Rect();

                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    state_height = frame.top;
                    // Usable height is the screen height minus that top offset, e.g. 1920 - 72 =
                    // 1848.
                    imageView.setScreen_H(screenHeight - state_height);
                    imageView.setScreen_W(screenWidth);
                }
            }
        });

        imageView.setCallBack(new CallBack() {

            @Override
            public void complete(Object... param) {
                exit();
            }
        });
        rlImageDetail.addView(imageView);

        setContentView(rlImageDetail);
    }

    /**
     * 功能：按宽度比例缩放图片
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap getBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The single factor from width keeps the aspect ratio: a 540x800 bitmap with newWidth 1080
        // gives 2.0 and becomes 1080x1600.
        float scaleW = ((float) newWidth) / w;
        matrix.postScale(scaleW, scaleW);
        // The final true turns on filtering while the new bitmap is scaled.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Single exit path shared by the background tap, the back key and the view's callback.
     */
    private void exit() {
        finish();
    }
}
