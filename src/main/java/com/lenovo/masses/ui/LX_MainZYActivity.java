/*
 * Shows a fixed three-column grid of six inpatient modules, built from two parallel arrays of
 * icons and names. setListMain builds the list once and it is handed to MainModuleAdapter; no
 * click handling is set here.
 */
package com.lenovo.masses.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.ui.adapter.MainModuleAdapter;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the inpatient modules below. The module order that the sort screen edits and the
 * database keeps is the outpatient page's.
 */
public class LX_MainZYActivity extends BaseActivity {

	private GridView gvMain;
	private MainModuleAdapter adapter;
	private List<MainModule> listMain;
	
	/**
	 * Indexed in step with mainName: the icon at i goes with the name at i, so both arrays must
	 * keep the same length and order.
	 */
	private int[] icoId={
			R.drawable.index_yccx_normal,
			R.drawable.index_zydcx_normal,
			R.drawable.index_zyrqd_normal,
			R.drawable.index_zyfycx_normal,
			R.drawable.index_bfssap_normal,
			R.drawable.index_stfycx_normal
	};
	private String[] mainName={
			"预存查询",
			"住院单查询",
			"住院日清单",
			"住院费用查询",
			"病房手术安排",
			"食堂费用查询",
	};

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_main_mz_view);
		mTopBar.setVisibility(View.GONE);
		mBottombar.setVisibility(View.GONE);
		
		gvMain=(GridView) findViewById(R.id.gvMain);
		gvMain.setNumColumns(3);
		setListMain();//设置模块
		adapter=new MainModuleAdapter(listMain);
		gvMain.setAdapter(adapter);
	}
	
	/**
	 * Builds the list only on the first call. Later calls return the same list, so the adapter and
	 * this field share one object.
	 */
	private List<MainModule> setListMain() {
		if(listMain==null){
			listMain=new ArrayList<MainModule>();
			for(int i=0;i<mainName.length;i++){
				MainModule md=new MainModule();
				md.setImageId(icoId[i]);
				md.setName(mainName[i]);
				listMain.add(md);
			}
		}
		return listMain;
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled without calling the superclass.
		return false;
	}
}
