/*
 * Form for adding or editing a delivery address. The TYPE extra chooses the mode: "MODIFY"
 * pre-fills the fields from the serialized MyAddress under Data, and "INSERT" adds a new entry. On
 * tap, name, phone and address are checked as non-empty in that order, and the first blank one
 * stops the submit with a toast. Adding sends the current user's BRBH, while editing sends the
 * record's JLID. Both reply handlers read AppConfig.getReturnResult and close the screen only when
 * HasError is "0".
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MyAddress;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 编辑收货地址
 */
public class LX_AddAddressActivity extends BaseActivity {
	private EditText edtName;
	private EditText edtPhone;
	private EditText edtAddress;
	private Button btnAdd;
	private MyAddress myAddress;

	/**
	 * Intent extra keys; TYPE holds "INSERT" or "MODIFY", and Data holds the MyAddress being
	 * edited.
	 */
	public static final String TYPE = "type";
	public static final String Data = "data";
	private String type;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_addmydeliveryaddress_activity);
	
		mTopBar.setVisibility(View.VISIBLE);//设置顶部菜单可见
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("新增收货地址");
		type = getIntent().getStringExtra(TYPE);
		myAddress = (MyAddress) getIntent().getSerializableExtra(Data);

		edtName = (EditText) findViewById(R.id.edtName);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		
		// The TYPE extra must be present, since equals is called on it directly.
		if(type.equals("MODIFY")){
			updata();
		}

	}

	@Override
	protected void initEvents() {
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					
					String name = edtName.getText().toString().trim();
					String phone = edtPhone.getText().toString().trim();
					String address = edtAddress.getText().toString().trim();
					if (CommonUtils.isEmpty(name)) {
						CommonUtils.showToast("请输入收货人姓名！", false);
					} else if (CommonUtils.isEmpty(phone)) {
						CommonUtils.showToast("请输入收货人联系方式！", false);
					} else if (CommonUtils.isEmpty(address)) {
						CommonUtils.showToast("请输入收货人地址！", false);
					} else  if(type.equals("INSERT")){
						getaddaddress();
					}else {
						geteditaddress();
					}
				
				
			}
		});
	}

	
	/*
	 * 添加收货地址
	 */
	private void getaddaddress() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage model = ThreadMessage.createThreadMessage("getaddaddressFinished",
				NetRequestCodes.i_getAddAddress);

		// The field order differs between the two requests. Adding sends BRBH, name, address and
		// phone. Editing sends name, address, phone and JLID.
		model.setStringData1(UserSession.getCurrentUser().getBRBH());
		model.setStringData2(edtName.getText().toString().trim());// 收货姓名
		model.setStringData3(edtAddress.getText().toString().trim());// 收货地址
		model.setStringData4(edtPhone.getText().toString().trim());// 收货电话
		
		sendToBackgroud(model);

	}

	/*
	 * 接收添加收货地址返回的数据
	 */
	public void getaddaddressFinished(ThreadMessage model) {

		hideProgressDialog();
		ReturnResult data = AppConfig.getReturnResult();

		// Success requires a non-null result whose HasError is "0"; anything else shows the
		// failure toast and keeps the form open.
		if (data != null && data.getHasError().equals("0")) {
			CommonUtils.showToast("添加成功!", false);
			finish();

		} else {
			CommonUtils.showToast("添加失败！请检查网络或重试！", false);

		}

	}
	/*
	 * 修改收货地址
	 */
	private void geteditaddress() {

		showProgressDialog(R.string.ProgressDialog_string);

		ThreadMessage model = ThreadMessage.createThreadMessage("geteditaddressFinished",
				NetRequestCodes.i_getEditAddress);

		model.setStringData1(edtName.getText().toString().trim());// 收货姓名
		model.setStringData2( edtAddress.getText().toString().trim());// 收货地址
		model.setStringData3(edtPhone.getText().toString().trim());// 收货电话
		// The record id tells the server which saved address to overwrite.
		model.setStringData4( myAddress.getJLID());// 记录id
		
		
		sendToBackgroud(model);

	}

	/*
	 * 接收修改收货地址返回的数据
	 */
	public void geteditaddressFinished(ThreadMessage model) {

		hideProgressDialog();
		ReturnResult data = AppConfig.getReturnResult();

		if (data != null && data.getHasError().equals("0")) {
			CommonUtils.showToast("修改成功!", false);
			finish();

		} else {
			CommonUtils.showToast("修改失败！请检查网络或重试！", false);

		}

	}
	/**
	 * Fills the three fields from the passed address and switches the title to the edit wording.
	 */
	private void updata() {
		
		edtName.setText(myAddress.getSHRXM());
		edtPhone.setText(myAddress.getLXDH());
		edtAddress.setText(myAddress.getLXDZ());
		mTopBar.setTitleText("修改收货地址");
	}

}
