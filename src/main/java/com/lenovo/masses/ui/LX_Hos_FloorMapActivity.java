/*
 * Runs the floor navigation screen, which switches between a tappable floor map and a text search
 * pane that tells which floor holds a department. initDatas loads the map image and its area
 * definitions from assets into the HotClickView and registers mHandler. A tap on an area then
 * arrives as a CLICK_TYPE message and opens LX_HosFloorListActivity for that area's title. search
 * reads a separate asset XML through a SAX handler filtered by the typed keyword and lists each
 * match as a floor and its detail. A search condition passed in the intent switches to the text
 * pane and runs the search at start-up.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.parser.FloorSearchHandler;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.StorageUtils;
import com.lenovo.masses.view.HotClickView;
import com.wyyy.masses.zsqy.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 楼层导航：显示楼层图，并按名称查询科室所在楼层
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class LX_Hos_FloorMapActivity extends BaseActivity {
	// Matched against msg.what in mHandler. The same value is handed to the map view in initDatas,
	// so both sides agree on it.
	private static final int CLICK_TYPE = 1;
	private static final String xmlUri = "Floor.xml";
	private static final String imgUri = "floor.png";
	private HotClickView mHotView;
	private RelativeLayout imgfloor,textfloor;
	private Button btnNew,btnOld, ibSearch;
	private EditText etSearch;
	// Replaced wholesale by each search with whatever the SAX handler returned, which search
	// checks for null.
	public List<String> floors = new ArrayList<String>();
	private Intent intent = null;
	public static final String CONDITION = "condition";
	private ListView lvfloorinfo;
	TextView tvOut,tvOutDetail;
	// Created while the activity is being built, so its messages are handled on that thread's
	// looper. It ignores messages once the activity is finishing, so no new screen opens after the
	// user leaves.
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			if (msg.what == CLICK_TYPE) {
				HotArea hotArea = (HotArea) msg.obj;
				// The tapped area's title becomes the FLOOR_NO extra. The list screen only shows
				// rows if that title exactly equals one of its building names.
				startCOActivity(LX_HosFloorListActivity.class, LX_HosFloorListActivity.FLOOR_NO, hotArea
						.getTitle());
			}
		}};

	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_daohang_floor_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);

		mTopBar.setTitle("楼层导航");
		mHotView = (HotClickView) findViewById(R.id.floorImg);
		btnNew = (Button) findViewById(R.id.btnNew);
		btnOld = (Button) findViewById(R.id.btnold);
		imgfloor = (RelativeLayout) findViewById(R.id.imgfloor);
		textfloor = (RelativeLayout) findViewById(R.id.rltextfloor);
		etSearch = (EditText) findViewById(R.id.search_et);
		intent = getIntent();
		// Prefills the search box with a condition from the caller, if one was given.
		etSearch.setText(intent.getStringExtra(CONDITION));
		ibSearch = (Button) findViewById(R.id.search_btn);
		lvfloorinfo = (ListView) findViewById(R.id.lvfloorinfo);
		// A non-blank condition switches to the text pane before searching, so the results are
		// visible straight away.
		if (etSearch.getText() != null
				&& !"".equalsIgnoreCase(etSearch.getText().toString().trim())) {
			officeInfoClick();
			search();
		}
		initDatas();
	}

	@Override
	protected void initEvents() {

		btnNew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imgfloor.setVisibility(View.VISIBLE);
				textfloor.setVisibility(View.GONE);				
				btnNew.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
				btnOld.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				if (imm != null) {
					// Hides the keyboard when leaving the text pane, using the decor view's window
					// token rather than the focused view.
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				}
			}
		});
		
		btnOld.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				officeInfoClick();
			}
		});
		
		ibSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input shows a prompt instead of starting a search.
				if (!"".equalsIgnoreCase(etSearch.getText().toString().trim()) 
					&& etSearch.getText().toString() != null) {
					search();
				} else {
					CommonUtils.showToast("请输入查找科室名称！", false);
				}
			}
		});
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
				boolean result = false;
				// A null KeyEvent comes from the soft keyboard's action button, and only the SEND
				// action counts. Otherwise only a hardware Enter key-down counts, so the matching
				// key-up does not trigger a second search.
				if (key == null ? actionId == EditorInfo.IME_ACTION_SEND
						: key.getKeyCode() == KeyEvent.KEYCODE_ENTER && key.getAction() == KeyEvent.ACTION_DOWN) {
					if (!"".equalsIgnoreCase(etSearch.getText().toString().trim())
							&& etSearch.getText().toString() != null) {
						search();
						result = true;
					} else {
						CommonUtils.showToast("请输入查找科室名称！", false);
					}
				}
				// True only when a search ran, which marks the event as consumed; otherwise the
				// event is passed on.
				return result;
			}
		});
	}

	/**
	 * 科室查询通用方法
	 */
	private void search() {
		InputStream vXml = null;
		try {
			AssetManager am = BaseActivity.currentActivity.getAssets();
			vXml = am.open("FloorInfo.xml");
			// The keyword is upper-cased and trimmed before it reaches the handler, so "ct " and
			// "CT" give the handler the same keyword.
			floors = readXmlBySAX(vXml, etSearch.getText().toString().toUpperCase().trim());
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			if(floors!=null){
				for(String s:floors){
					// Each result is expected in the form floor:detail; for example, a result 3F:X
					// gives the row "3F：" with detail X. Text after a second colon is dropped. A
					// result with no colon throws here, and the catch below only logs it, so the
					// previously bound list stays in place.
					String []parts = s.split(":");
					Map<String, String> map = new HashMap<String, String>();
					map.put("Floor", parts[0]+"：");
					map.put("Introduce", parts[1]);
					list.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.lx_daohang_floor_row,
						new String[] { "Floor", "Introduce"},
						new int[] { R.id.tvOut, R.id.tvOutDetail });
				lvfloorinfo.setAdapter(adapter);
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				m.hideSoftInputFromWindow(LX_Hos_FloorMapActivity.this.getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
			}else {
				CommonUtils.showToast("未找到您所输入的科室", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so the asset stream is closed in both cases.
			StorageUtils.closeQuietly(vXml);
		}
		
	}

	/**
	 * 用SAX解析楼层信息，返回与关键字匹配的结果
	 */
	private List<String> readXmlBySAX(InputStream inputStream, String fuzzyParams) throws IOException,
			ParserConfigurationException, SAXException { 
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader reader = parser.getXMLReader();
		FloorSearchHandler handler = new FloorSearchHandler(fuzzyParams);
		reader.setContentHandler(handler);
		// Parsing fills the handler's results as a side effect, so getResults is read only after
		// parse returns.
		reader.parse(new InputSource(inputStream));
		return handler.getResults();
	}

	protected void initDatas() {
		InputStream open = null;
		InputStream openXmlStream = null;
		try {
			// Both streams stay open until loadMap returns; the finally block then closes them
			// whether or not loading succeeded.
			open = getResources().getAssets().open(imgUri);
			openXmlStream = getResources().getAssets().open(xmlUri);
			mHotView.loadMap(openXmlStream, open, (short) 3, imgUri);
			// Registered only after loadMap. If loading throws, this line is skipped and taps on
			// the map produce no messages.
			mHotView.setClickHandler(mHandler, CLICK_TYPE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StorageUtils.closeQuietly(open);
			StorageUtils.closeQuietly(openXmlStream);
		}
	}
	
	// The reverse of the btnNew handler: it shows the text pane and hides the map, but leaves the
	// keyboard as it is.
	private void officeInfoClick() {
		imgfloor.setVisibility(View.GONE);
		textfloor.setVisibility(View.VISIBLE);
		btnOld.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
		btnNew.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
	}

}
