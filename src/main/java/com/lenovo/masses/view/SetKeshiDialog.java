/*
 * Shows a centered, untitled dialog where the user types part of a department name, and OK looks
 * it up in the FloorInfo.xml asset and prints the matching floor text below. The field starts with
 * the saved "age" preference. The OK handler opens the asset, clears floorName, lets readxml fill
 * it, closes the stream, then shows floorName or an empty string.
 */
package com.lenovo.masses.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetKeshiDialog extends Dialog {

	private String floorName = null;

	SetKeshiDialog currentDialog = this;

	Button btnFemale;
	Button btnMale;
	EditText edtName;
	TextView tvOut;
	boolean isMale;

	/**
	 * 手动分配宽度和高度
	 * 
	 * @param context
	 */
	public SetKeshiDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 设置内容区域为自定义的试图 */
		setContentView(R.layout.lx_daohang_setkeshi_dialog);

		/** 获的当前窗体 */
		Window window = getWindow();
		/** 设置窗体的动画 */
		window.setWindowAnimations(R.style.mystyle);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

		/** 设置窗口宽 ， 高 ， 重心 */

		window.setAttributes(wl);
		/** 默认传入的数据 */
		String age = CommonUtils.getPreference("age");

		edtName = (EditText) findViewById(R.id.edtName);
		edtName.setText(age);
		tvOut = (TextView) findViewById(R.id.tvOut);
		/** ok按钮的操作 */
		Button ok = (Button) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("".equalsIgnoreCase(edtName.getText().toString().trim()) || edtName.getText().toString() == null) {
					// Blank or whitespace-only input shows a prompt and skips the lookup entirely.
					CommonUtils.showToast("请输入您要查找的科室名称！", false);
				}
				else {
					try {
						InputStream is = BaseActivity.currentActivity.getAssets().open("FloorInfo.xml");
						floorName = null;
						try {
							readxml(is, edtName.getText().toString().trim());
						}
						finally {
							is.close();
						}
						// floorName is reset before each search, so a search with no match clears
						// the previous result.
						if (floorName != null) {
							tvOut.setText(floorName);
						}
						else {
							tvOut.setText("");
						}
					}
					catch (Exception e) {
						// Any I/O or parse failure is only logged, and tvOut keeps whatever text
						// it had.
						e.printStackTrace();
					}
				}

			}
		});
		/** cancle按钮的操作 */
		Button cancel = (Button) findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentDialog.dismiss();
			}
		});
	}

	/**
	 * 在FLOOR标签中查找首个属性名包含给定文字的项，取其属性值
	 */
	public void readxml(InputStream is, String str) throws IOException,
			XmlPullParserException {
		/* 获得xml解析类的引用 */
		XmlPullParser parser = Xml.newPullParser();
		/* 获得xml资源文件 */
		parser.setInput(is, "UTF-8");

		// The loop walks the whole document and never stops at a match. When several FLOOR tags
		// match, floorName ends as the last one: searching "ab" over first-attribute names "ab"
		// then "xab" yields the second tag's value.
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				/* 如果开始标签为FLOOR，就获得其属性 */
				if ("FLOOR".equals(parser.getName())
						&& parser.getAttributeName(0).contains(str)) {

					// Only the first attribute is used, both for the name match and for the stored
					// value, so each FLOOR tag needs at least one attribute.
					floorName = parser.getAttributeValue(0);
				}
				break;
			case XmlPullParser.END_TAG:
				break;

			}
			eventType = parser.next();
		}
	}

}
