/*
 * Lets the user reorder the main-menu modules by dragging and then saves the new order. Module
 * entries from AppConfig are copied into tempList, and their names are copied into the adapter's
 * list. Each drop moves the same index in both lists, so row i on screen always names
 * tempList.get(i). The finish button writes tempList back to AppConfig and to MainMenuDao, then
 * closes the screen.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.publics.dslv.DragSortListView;
import com.lenovo.masses.publics.dslv.DragSortController;
import com.lenovo.masses.sqlite.MainMenuDao;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单模块排序
 *
 */
public class LX_MainMenuShortActivity extends BaseActivity {

	private DragSortController mController;
	private DragSortListView mDslv;
	private ArrayList<String> list;
	/**
	 * Kept index-for-index in step with the adapter's items, and refilled on each initViews.
	 */
	private List<MainModule> tempList=new ArrayList<MainModule>();
	ArrayAdapter<String> adapter;

	/**
	 * Takes the dragged row out and puts it back at the target index. With A,B,C,D and from 0, to
	 * 2, removing A gives B,C,D, and inserting at 2 gives B,C,A,D. The module list gets the same
	 * move, so names and modules stay paired.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				String item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
				tempList.add(to, tempList.remove(from));
			}
		}
	};

	public int dragStartMode = 0;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	/**
	 * The controller starts drags only from the row's ivDragHandle view. It reads sortEnabled and
	 * dragStartMode once, here, so changing those public fields afterwards does not affect it.
	 */
	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.ivDragHandle);
		controller.setSortEnabled(sortEnabled);
		controller.setDragStartMode(dragStartMode);
		controller.setBackgroundColorRes(android.R.color.transparent);
		return controller;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_dslv_list_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("模块排序");
		mTopBar.getRlRight().setVisibility(View.GONE);
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("完 成");
		mBottombar.setWeightSum(1);

		mDslv = (DragSortListView) findViewById(R.id.dslvList);
		mController = buildController(mDslv);
		mDslv.setFloatViewManager(mController);
		mDslv.setDragEnabled(dragEnabled);
				
		// Cleared first so that a repeated initViews does not append a second copy of the modules.
		tempList.clear();
		tempList.addAll(AppConfig.getMainModules());
		list=new ArrayList<String>();
		for (int i = 0; i < tempList.size(); i++) {
			list.add(tempList.get(i).getName());
		}
		adapter = new ArrayAdapter<String>(this, R.layout.lx_dslv_handle_right_row, R.id.tvDslvMainMenu, list);
		mDslv.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		mDslv.setDropListener(onDrop);
		mDslv.setOnTouchListener(mController);// 使用这个来触发

		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves to AppConfig first, then writes each module with its 1-based position; for
				// example, the third row is stored with 3.
				AppConfig.saveMainModules(tempList);
				for(int i=0;i<tempList.size();i++){
					new MainMenuDao().saveModule(i+1, tempList.get(i));//数据库排序号，从1开始
				}
				finish();
			}
		});
	}
}
