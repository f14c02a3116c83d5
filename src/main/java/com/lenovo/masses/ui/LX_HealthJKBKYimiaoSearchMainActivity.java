/*
 * Takes a vaccine name and opens the vaccine list screen in name-search mode. The search can be
 * started from the keyboard's search or Enter action or from the button, and both paths run the
 * same checks. A blank name only shows a toast. Any other name is trimmed and sent under
 * LX_HealthJKBKYimiaoAllActivity.NAME, with "HZ" under "Searchtype".
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 疫苗查询界面
 */
public class LX_HealthJKBKYimiaoSearchMainActivity extends BaseActivity {

	private EditText etSearch;// 输入文本编辑框
	private Button ibSearch;// 开始查找
	private Intent intent = null;
	public static final String CONDITION = "condition";

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_yimiaosearch_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitle("疫苗查询");
		// The box is pre-filled from the CONDITION extra; when the extra is absent, getStringExtra
		// returns null and the box is left empty.
		intent = this.getIntent();
		etSearch = (EditText) findViewById(R.id.edit);
		ibSearch = (Button) findViewById(R.id.start);
		etSearch.setText(intent.getStringExtra(CONDITION));

	}

	@Override
	protected void initEvents() {
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Soft keyboards often send only an action id and no KeyEvent, so the IME search
				// action is accepted in that case. Hardware keys arrive with an event, and only
				// Enter on key-down is accepted.
				if (event == null ? actionId == EditorInfo.IME_ACTION_SEARCH
						: event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					if ("".equalsIgnoreCase(etSearch.getText().toString()
							.trim())
							|| etSearch.getText().toString() == null) {
						CommonUtils.showToast("请输入疫苗名字！", false);
						// Returning false leaves the action unhandled, so the editor applies its
						// default behaviour.
						return false;
					}
					Bundle bundle = new Bundle();
					// "HZ" selects the name-search mode in LX_HealthJKBKYimiaoAllActivity.init,
					// which copies the name into that screen's search box and searches at once.
					bundle.putString("Searchtype", "HZ");
					bundle.putString(LX_HealthJKBKYimiaoAllActivity.NAME,
							etSearch.getText().toString().trim());
					startCOActivity(LX_HealthJKBKYimiaoAllActivity.class,
							bundle);
					// Returning true marks the action handled after the list screen has been
					// launched.
					return true;
				}

				return false;
			}

		});

		ibSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("".equalsIgnoreCase(etSearch.getText().toString().trim())
						|| etSearch.getText().toString() == null) {
					CommonUtils.showToast("请输入疫苗名字!", false);
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("Searchtype", "HZ");
				bundle.putString(LX_HealthJKBKYimiaoAllActivity.NAME,
						etSearch.getText().toString().trim());
				startCOActivity(LX_HealthJKBKYimiaoAllActivity.class, bundle);
			}
		});
	}
}
