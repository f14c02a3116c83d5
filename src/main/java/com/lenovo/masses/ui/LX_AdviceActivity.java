/*
 * Feedback form that sends an opinion and a contact phone in a background request. When a user is
 * logged in, the phone row is hidden but filled with that user's LXDH, so the submit check still
 * passes on it. A text watcher keeps a remaining-character count shown under the opinion box.
 * Submitting needs at least 2 characters of opinion and 5 of phone. A successful reply closes the
 * screen.
 */
package com.lenovo.masses.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 意见反馈
 */
public class LX_AdviceActivity extends BaseActivity {
	private Button btn_advice_commit;
	private EditText et_advice_opinion;
	private EditText et_advice_phone;
	private TextView tvRestNum;
	private TextView tvPhone;
	
	// 最大输入字数
	private final int MAX_LENGTH = 100;
	
	/**
	 * Remaining-character count shown to the user; starts at MAX_LENGTH.
	 */
	private int Rest_Length = 100;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_adviceactivity);

		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitleText("意见反馈");
		mBottombar.setVisibility(View.GONE);
		
		et_advice_opinion = (EditText) this.findViewById(R.id.et_advice_opinion);
		tvRestNum = (TextView) this.findViewById(R.id.tvRestNum);
		tvPhone = (TextView) this.findViewById(R.id.tvPhone);
		et_advice_phone = (EditText) this.findViewById(R.id.et_advice_phone);
		btn_advice_commit = (Button) this.findViewById(R.id.btn_advice_commit);
		
		// 已登录时直接使用用户的联系电话
		if (CommonUtils.isNotNull(UserSession.getCurrentUser())) {
			tvPhone.setVisibility(View.GONE);
			et_advice_phone.setVisibility(View.GONE);
			// The hidden field still carries the user's phone, so the length check and the request
			// use it.
			et_advice_phone.setText(UserSession.getCurrentUser().getLXDH());
		}
		

	}
	private void getActivity(){
		
		showProgressDialog(R.string.ProgressDialog_string);
		
		ThreadMessage model = ThreadMessage.createThreadMessage("getActivityFinished",
				NetRequestCodes.i_getActivity);
		
		model.setStringData1(et_advice_opinion.getText().toString().trim());//意见
		model.setStringData2( et_advice_phone.getText().toString().trim());//联系方式
		
		sendToBackgroud(model);
		
	}

	public void getActivityFinished(ThreadMessage model) {

		hideProgressDialog();

		// Success is judged from AppConfig.isRequestSuccess, not from the message passed in.
		if (AppConfig.isRequestSuccess()) {
			CommonUtils.showToast("您的意见我们已经收录,谢谢!", false);

			finish();
		}
		else {
			CommonUtils.showToast("提交失败！请检查网络或重试！", false);

		}

	}


	@Override
	protected void initEvents() {
		et_advice_opinion.addTextChangedListener(new TextWatcher()
		{
            @Override
            public void onTextChanged(CharSequence s , int start , int before , int count)
            {
                // Recomputed only while the last stored value is zero or more; with 30 characters
                // typed it becomes 100 - 30 = 70.
                if (Rest_Length >= 0)
                {
                    Rest_Length = MAX_LENGTH - et_advice_opinion.getText().length();
                }
               
            }

            @Override
            public void beforeTextChanged(CharSequence s , int start ,
                    int count , int after)
            {
                // Runs before onTextChanged, so this shows the count from the previous edit;
                // afterTextChanged then shows the fresh one.
                tvRestNum.setText("还能输入" + Rest_Length + "个字");
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                tvRestNum.setText("还能输入" + Rest_Length + "个字");
            }
        });
		
		btn_advice_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The length checks count untrimmed text, while getActivity sends the trimmed
				// values.
				if (et_advice_opinion.getText().length() < 2) {
					CommonUtils.showToast("请填写你的反馈意见,方便我们改进", false);
				} else if (et_advice_phone.getText().length() < 5) {
					CommonUtils.showToast("请留下您的联系方式方便我们联系您", false);
				}else{
					getActivity();
				}
			}
		});

	}

}
