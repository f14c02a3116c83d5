/*
 * Adds a copy-to-clipboard popup to a text view. A long press shows a small popup above the text.
 * Its button copies the whole text, dismisses the popup and shows a toast. One popup window is
 * created on first use and reused afterwards. `dpToPx` converts the density-independent offsets
 * and height into pixels.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class CusTextView extends TextView {
    private Context context;

    public CusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The listener returns false, so the long click is reported as not handled after the popup
        // is shown.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CusTextView.this.showCopyPopup();
                return false;
            }
        });
    }

    /**
     * The popup is anchored to this view. Its y offset lifts it by the view's own height plus 50
     * dp. For example, at density 2 with a height of 80 px, the offsets are x −20 and y −180,
     * which places the popup above the text.
     */
    private void showCopyPopup() {
        this.setTextColor(Color.BLACK);
        getPopupWindowsInstance();
        int intOffsetX = - CusTextView.dpToPx(context,10);
        int intOffsetY = - this.getHeight()- CusTextView.dpToPx(context,50);
        this.popupWindow.showAsDropDown(this,intOffsetX,intOffsetY);

    }

    private void dismissPopup() {
        if (this.popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow popupWindow;

    /**
     * On the first call this creates the window. On later calls it only dismisses the existing
     * one, so `showAsDropDown` re-shows the same instance.
     */
    private void getPopupWindowsInstance() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        } else {
            createPopupWindow();
        }
    }

    private void createPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_window, null);

        Button btn = (Button) popupView.findViewById(R.id.btnCopy);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied as it is currently shown, including any styling spans, via
                // the older text clipboard API.
                CusTextView.this.setTextColor(Color.BLACK);
                CusTextView.this.dismissPopup();
                // 获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置内容到剪贴板
                cm.setText(CusTextView.this.getText());
                CommonUtils.showToast("复制成功!",false);
            }
        });

        // The width follows the button's content, and the height is fixed at 40 dp.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, CusTextView.dpToPx(context, 40));
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CusTextView.this.setTextColor(Color.BLACK);
            }
        });
    }

    private Drawable getDrawable() {
        // A transparent oval serves as the popup background, so only the inflated button is
        // visible.
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return oval;
    }

    /**
     * This rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
     * density 1.5 gives 15.5, which becomes 15.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
