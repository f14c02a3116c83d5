/*
 * Shows the sub-departments of a department passed in the intent, and opens a disease list for the
 * one tapped. initViews takes the title and parent id from the DEPARTMNET_NAME and DEPARTMNET_ID
 * extras. init binds the adapter before requesting the sub-departments, and the callback then
 * fills the list from DataHolder.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.masses.data.DataHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthDepartment;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.adapter.HealthDepartmentAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_HealthJKBKSmallDepartListActivity extends BaseActivity{
	public static final String DEPARTMNET_NAME = "departmentName";
	public static final String DEPARTMNET_ID = "departmentId";
	
	private ListView lvSmallDepartment;
	private List<HealthDepartment>listSmallDepartment=new ArrayList<HealthDepartment>();
	private HealthDepartmentAdapter adapter;
	private String bigDepartmentId;
	
	
	@Override
	protected void initViews() {
		
		setContentView(R.layout.yuyue_department_class_activity);
		
		mTopBar.setVisibility(View.VISIBLE);
		
		Intent in = getIntent();
		mTopBar.setTitle(in.getStringExtra(LX_HealthJKBKSmallDepartListActivity.DEPARTMNET_NAME));
		// The parent id is kept in a field because getSmallDepartmentDate sends it as the
		// request's first string field.
		bigDepartmentId=in.getStringExtra(LX_HealthJKBKSmallDepartListActivity.DEPARTMNET_ID);
		mBottombar.setVisibility(View.GONE);
        
		lvSmallDepartment=(ListView) findViewById(R.id.lvdepart_class1);
        
        // init must run after the ListView is found, since it sets the adapter on it.
        init();
			
	}

	@Override
	protected void initEvents() {
		lvSmallDepartment.setOnItemClickListener(new DepartmentItemClickListener());		
	}
	
    private void init(){
    	adapter=new HealthDepartmentAdapter(listSmallDepartment);
    	lvSmallDepartment.setAdapter(adapter);
    	getSmallDepartmentDate();
    }
    
    private void getSmallDepartmentDate(){
    	    showProgressDialog(R.string.ProgressDialog_string);
    		ThreadMessage msg = ThreadMessage.createThreadMessage("getSmallDepartmentDateFinished",NetRequestCodes.i_getSmallDepartment);
    		msg.setStringData1(bigDepartmentId);
    		sendToBackgroud(msg);
    	
    }
    
    /**
     * Appends to the list the adapter was given, without clearing it first. Null or empty data
     * only shows a failure toast.
     */
    public void getSmallDepartmentDateFinished(ThreadMessage msg){
    	hideProgressDialog();
    	List<HealthDepartment>data=DataHolder.getHealthDepartments();
    	if(data==null||data.size()==0){
    		CommonUtils.showToast("获取数据失败！", false);
    	}else{
    		listSmallDepartment.addAll(data);
    		adapter.notifyDataSetChanged();
    	}
    	
    }
	
	class DepartmentItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes listSmallDepartment directly, the same list the adapter shows.
			HealthDepartment obj=listSmallDepartment.get(position);
			Bundle bundle=new Bundle();
			// Passes the tapped department's KSID and KSMC under literal keys rather than the
			// constants above, with type set to department.
			bundle.putString("type", "department");
			bundle.putString("departmentId", obj.getKSID());
			bundle.putString("departmentNmae", obj.getKSMC());
			startCOActivity(LX_HealthJKBKDiseaseListActivity.class, bundle);
		}
		
	}
}
