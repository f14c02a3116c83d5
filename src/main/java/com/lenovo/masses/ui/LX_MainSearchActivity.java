/*
 * Search screen: the user picks a category from a popup, types a keyword and is sent to the
 * matching search screen. A history of past keywords is kept in one preference string. The history
 * is stored as semicolon-separated entries of the form keyword=N, newest first, where N is the
 * category code 1 to 4. gotoSearch rewrites the string, and initHistorylist splits it back into
 * the list on every resume. The popup is rebuilt each time it opens and dropped when hidePopupMenu
 * closes it.
 */
package com.lenovo.masses.ui;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.ui.adapter.SearchHistoryAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_MainSearchActivity extends BaseActivity {

	/**
	 * Preference key for the history string; an empty value means there is no history.
	 */
	public static final String SEARCH_TYPE="SEARCH_TYPE";
	private Button btnFilter;
	private Button btnSearch;
	private Button btnClean;
	private EditText edtKeyword;
	private PopupWindow popupMenu;
	private ListView lvSearchHistory;
	private SearchHistoryAdapter adapter;
	/**
	 * Backs the history adapter. It is refilled in place, so the adapter keeps the same list
	 * object.
	 */
	private List<String> listHistory=new ArrayList<String>();

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_main_search_activity);
		mTopBar.setVisibility(View.GONE);
		mBottombar.setVisibility(View.GONE);

		btnSearch = (Button) findViewById(R.id.btnSearch);
		edtKeyword=(EditText) findViewById(R.id.edtKeyword);
		edtKeyword.setFocusable(true);
		edtKeyword.setFocusableInTouchMode(true);
		edtKeyword.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		btnFilter = (Button) findViewById(R.id.btnFilter);
		btnClean = (Button) findViewById(R.id.btnClean);
		
		lvSearchHistory=(ListView) findViewById(R.id.lvSearchHistory);
		adapter=new SearchHistoryAdapter(listHistory);
		lvSearchHistory.setAdapter(adapter);
	}

	//获取历史记录
	private void initHistorylist(){
		// Each split entry keeps its =N suffix, so the adapter receives strings such as flu=2.
		String preSearch= CommonUtils.getPreference(SEARCH_TYPE);//获取存放的搜索词
		listHistory.clear();
		// With no history the list is still emptied and the adapter notified, so a cleared history
		// vanishes from the screen at once.
		if(CommonUtils.isEmpty(preSearch)){
			adapter.notifyDataSetChanged();
		}else{
			String[] temp=preSearch.split(";");
			for(String s : temp){
				listHistory.add(s);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void initEvents() {

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoSearch();
			}
		});

		btnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu();
			}
		});
		
		edtKeyword.setOnEditorActionListener(new  TextView.OnEditorActionListener(){//回车键的监听
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// With a null event the IME action must be SEND. With a key event only the ENTER
				// key-down counts, so the matching key-up does not start a second search.
				if(event==null?actionId==EditorInfo.IME_ACTION_SEND:event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
					gotoSearch();
					return true;
				}
				return false;
			}
		});

		
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the stored history, then reloads the list so the visible rows empty too.
				CommonUtils.savePreference(SEARCH_TYPE, "");
				initHistorylist();
				CommonUtils.showToast("历史已清空!", false);
			}});
		
		
		lvSearchHistory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lifting a finger anywhere on the history list closes the screen with no
				// transition animation. Returning false lets the list still handle the touch.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						LX_MainSearchActivity.this.finish();
						LX_MainSearchActivity.this.overridePendingTransition(0, 0);
						break;
						
					default:
						break;
				}
				return false;
			}
		});
	}

	//搜索
	private void gotoSearch(){
		// The keyword is trimmed, so input of only spaces counts as empty and shows a toast.
		String keyword=edtKeyword.getText().toString().trim();
		if(CommonUtils.isEmpty(keyword)){
			CommonUtils.showToast("请输入关键字！", false);
		}else{
			String newKey=null;
			String newHistory=null;
			String preSearch=null;
			
			String searchType=btnFilter.getText().toString();//当前搜索方式
			preSearch= CommonUtils.getPreference(SEARCH_TYPE);//获取存放的搜索词
			// Drops any older entry for this keyword under any of the four codes, so a repeated
			// keyword appears once, at the front. Example: history flu=2;cold=1 and keyword flu
			// leave cold=1. Matching is exact per entry, so an entry such as influ=2 survives even
			// though the substring test let it through.
			if(preSearch.indexOf(keyword)>-1){
				StringBuilder kept=new StringBuilder();
				for(String entry : preSearch.split(";")){
					if(entry.equals(keyword+"=1")||entry.equals(keyword+"=2")
							||entry.equals(keyword+"=3")||entry.equals(keyword+"=4")){
						continue;
					}
					if(kept.length()>0){
						kept.append(';');
					}
					kept.append(entry);
				}
				preSearch=kept.toString();
			}
			
			// The filter button's text picks both the target screen and the history code. Any text
			// other than the first three, including 科室, goes to the floor map with code 4.
			if(searchType.equals("医生")){
				startCOActivity(LX_YuYueDoctorSearchActivity.class, "SEARCH_DOCTOR_NAME", keyword);
				newKey=keyword+"=1";//1代表医生搜索，2疾病搜索，3药品搜索，4科室搜索
			}else if(searchType.equals("疾病")){
				startCOActivity(LX_HealthJKBKDiseaseSearchListActivity.class, "condition", keyword);
				newKey=keyword+"=2";
			}else if(searchType.equals("药品")){
				startCOActivity(LX_HealthJKBKDrugSearchListActivity.class, "condition", keyword);
				newKey=keyword+"=3";
			}else{//科室搜索
				startCOActivity(LX_Hos_FloorMapActivity.class, "condition", keyword);
				newKey=keyword+"=4";
			}
			
			// Prepends the new entry. With cold=1 left over and flu searched as a doctor, the
			// history becomes flu=1;cold=1.
			if(CommonUtils.isEmpty(preSearch)){
				CommonUtils.savePreference(SEARCH_TYPE, newKey);//保存记录
			}else{
				newHistory=newKey+";"+preSearch;//将新记录跟以前记录叠加
				CommonUtils.savePreference(SEARCH_TYPE, newHistory);
			}			
			finish();
		}
	}
	
	/**
	 * Works as a toggle. If the menu is already showing, it is closed and false is returned;
	 * otherwise a new menu is built, shown, and true is returned.
	 */
	private boolean showPopupMenu(){
		if(hidePopupMenu()) {
			return false;
		}
		LinearLayout menuLayout=(LinearLayout)getLayoutInflater().inflate(R.layout.lx_popup_menu_view, null);
		menuLayout.setOnTouchListener(new View.OnTouchListener(){//监听当菜单打开时，点击除菜单外其他地方关闭菜单
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidePopupMenu();
				return false;
			}});
		
		((Button)menuLayout.findViewById(R.id.btnYS)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnFilter.setText("医生");
				hidePopupMenu();
			}});
		((Button)menuLayout.findViewById(R.id.btnJB)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnFilter.setText("疾病");
				hidePopupMenu();
			}});
		((Button)menuLayout.findViewById(R.id.btnYP)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnFilter.setText("药品");
				hidePopupMenu();
			}});
		((Button)menuLayout.findViewById(R.id.btnKS)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnFilter.setText("科室");
				hidePopupMenu();
			}});
		
		popupMenu = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The menu is 100 dp wide and accepts outside touches, so tapping elsewhere can dismiss
		// it.
		popupMenu.setWidth(CommonUtils.dpToPx(100.0F));
		popupMenu.setOutsideTouchable(true);
		
		int[] location=new int[2];//定位
		btnFilter.getLocationInWindow(location);
		// The screen position overwrites the window position read just before. Its y plus the
		// button height puts the menu's top edge just below the filter button, 5 dp from the left.
		btnFilter.getLocationOnScreen(location);
		popupMenu.showAtLocation(menuLayout, Gravity.TOP | Gravity.LEFT ,CommonUtils.dpToPx(5.0F), location[1]+btnFilter.getHeight());// 需要指定Gravity
		
		return true;
	}

	/**
	 * Returns true only when it actually closed a showing menu. The reference is cleared so the
	 * next open builds a fresh menu.
	 */
	private boolean hidePopupMenu() { // 隐藏菜单
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
			popupMenu = null;
			return true;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initHistorylist();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen. Every key, back or not, is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
}
