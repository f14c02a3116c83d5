/*
 * Forwards each possible result point that the decoder reports through ResultPointCallback
 * straight to a ViewfinderView, which collects the points until its next onDraw paints them over
 * the framing rectangle.
 */
package com.lenovo.masses.publics.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 结果点回调的适配器，把发现的可能结果点交给取景器视图
 */
public final class ViewfinderResultPointAdapter implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointAdapter(ViewfinderView viewfinderView) {
        super();
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint oVal) {
        viewfinderView.addPossibleResultPoint(oVal);
    }

}
