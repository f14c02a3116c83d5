/*
 * Shows a centered, untitled dialog where the user sets an age and a gender. Both fields are
 * pre-filled from the stored "age" and "gender" preferences through CommonUtils. The two gender
 * buttons keep the isMale flag and their highlight colors in step. The OK button validates the age
 * and writes both preferences back, while the cancel button closes without saving. All wiring
 * happens in the constructor, so the stored values are read once for each dialog instance.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**智能导诊设置dialog
 *
 */
public class OnekeyYuYueDialog extends Dialog {
    /**
     * Refers to this dialog so the anonymous click listeners can close it.
     */
    OnekeyYuYueDialog currentDialog = this;

    Button btnMale;
    Button btnFemale;

    /**
     * Holds the selected gender, set from the stored preference or by the gender buttons and false
     * by default. With no stored "M" or "F" and no button pressed, OK therefore saves "F".
     */
    boolean isMale;

    EditText edtAge;

    public OnekeyYuYueDialog(Context context) {
        super(context);
        //去掉窗口标题
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.intelligent_diagnosis_seting_dialog);

        Window window = getWindow();
        //设置弹出窗的动画效果
        window.setWindowAnimations(R.style.mystyle);
        // The transparent window background lets the layout's own background define the visible
        // shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //窗口设置属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        btnMale = (Button) findViewById(R.id.btnMale);
        btnFemale = (Button) findViewById(R.id.btnFemale);
        //获取设置在本地的参数
        String age = CommonUtils.getPref("age");
        edtAge = (EditText) findViewById(R.id.edtAge);
        edtAge.setText(age);
        // Places the cursor after the pre-filled age so that typing appends to it.
        edtAge.setSelection(edtAge.length());
        String gender = CommonUtils.getPref("gender");
        // Only "M" or "F" highlights a button; any other stored value leaves both buttons in their
        // layout color.
        if (gender.equals("M")) {
            isMale = true;
            btnMale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_press));
        }else if(gender.equals("F")){
            isMale = false;
            btnFemale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_press));
        }
        // 设置参数按钮监听
        ((Button) findViewById(R.id.ok_btn))
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        String age = edtAge.getText().toString().trim();
                        // An empty age skips validation and saving, and the dialog still closes
                        // below.
                        if (!CommonUtils.isEmpty(age)) {
                            int ageInt = Integer.valueOf(age);
                            // The range is inclusive: "0" and "100" are saved, while "101" shows
                            // the message and returns, leaving the dialog open for correction.
                            if (ageInt >= 0 && ageInt <= 100) {
                                CommonUtils.setPref("age", edtAge.getText().toString().trim());
                                if (isMale) {
                                    CommonUtils.setPref("gender", "M");
                                }else {
                                    CommonUtils.setPref("gender", "F");
                                }
                            }else {
                                CommonUtils.showMessage("年龄只能为0-100", false);
                                return;
                            }
                        }
                        // Using cancel() rather than dismiss() also fires any OnCancelListener
                        // registered by the caller.
                        currentDialog.cancel();
                    }
                });
        //取消按钮监听
        ((Button) findViewById(R.id.cancel_btn))
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        currentDialog.dismiss();
                    }
                });
        //性别选择按钮监听添加
        btnMale.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Pressing a gender button sets the flag, highlights that button and resets the
                // other, so exactly one appears selected after the first press.
                isMale = true;
                btnMale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_press));
                btnFemale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_normal));
            }
        });
        btnFemale.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isMale = false;
                btnFemale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_press));
                btnMale.setBackgroundColor(CommonUtils.resolveColor(R.color.btn_colors_normal));
            }
        });
    }
}
