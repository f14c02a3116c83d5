/*
 * Inflates bottom_bar_view into itself and exposes its three buttons and the weight sum of their
 * row for callers to configure.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wyyy.masses.zsqy.R;

public class BottomBar extends RelativeLayout {

    private LinearLayout bottomLayout;
    private Button btnOne;
    private Button btnTwo;
    private Button btnThree;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Init inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this makes the layout's views children of this RelativeLayout, so the
        // findViewById lookups below can find them.
        inflater.inflate(R.layout.bottom_bar_view, this);
        bottomLayout = (LinearLayout) findViewById(R.id.llbottom);

        btnOne = (Button) findViewById(R.id.btnOne);
        btnTwo = (Button) findViewById(R.id.btnTwo);
        btnThree = (Button) findViewById(R.id.btnThree);
    }

    public void setWeightSum(int sum) {
        bottomLayout.setWeightSum(sum);
    }

    public Button getBtnOne() {
        return btnOne;
    }

    public Button getBtnTwo() {
        return btnTwo;
    }

    public Button getBtnThree() {
        return btnThree;
    }

    /**
     * Acts on whatever button is passed in, not on this bar's own buttons.
     */
    public void setBtnBackground(ImageButton btn) {
        btn.setBackgroundResource(R.color.transparent);
    }

}
