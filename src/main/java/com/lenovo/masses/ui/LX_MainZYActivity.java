package com.lenovo.masses.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.sqlite.MainMenuDao;
import com.lenovo.masses.ui.adapter.MainModuleAdapter;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of inpatient modules. Their order comes from the database when stored, otherwise from the
 * defaults below.
 */
public class LX_MainZYActivity extends BaseActivity {

	private GridView gvMain;
	private MainModuleAdapter adapter;
	private List<MainModule> listMain;
	
	/**
	 * icoId and mainName are paired by index, so they must stay the same length and in the same
	 * order.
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
		// Published to AppConfig so the sort screen edits the same list that onResume reads back.
		AppConfig.saveMainModules(listMain);
		adapter=new MainModuleAdapter(listMain);
		gvMain.setAdapter(adapter);
	}
	
	private List<MainModule> setListMain() {
		listMain=new MainMenuDao().listMainModules();//数据库保存的数据
		
		// Only null triggers the defaults. An empty list from the database is kept as is.
		if(listMain==null){//若数据库没有数据，则采用默认的模块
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
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up a new order saved by the sort screen. A null result leaves the grid unchanged.
		listMain= AppConfig.getMainModules();
		if(listMain!=null)
			adapter.setItems(listMain);
	}
}
