/*
 * Shows a floor-by-floor directory for one building, chosen by the title string passed in the
 * intent. initViews reads that title, finds the list view and then calls init. init matches the
 * title against nine fixed building names, pairs each floor label with the description at the same
 * index, and binds the rows through a SimpleAdapter. The list view is also kept in a static field
 * that every instance shares, and onDestroy clears it.
 */
package com.lenovo.masses.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lenovo.masses.base.BaseActivity;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LX_HosFloorListActivity extends BaseActivity {
	private String floorNo;
	/**
	 * Static, so every instance writes the same slot. A newer screen's initViews overwrites an
	 * older screen's reference, which is why onDestroy compares before clearing.
	 */
	public static ListView lvFloor;
	/**
	 * Intent extra key: callers put the building title under it and initViews reads it back as
	 * floorNo.
	 */
	public final static String FLOOR_NO = "floorNo";
	/**
	 * Each FloorN array is parallel to the IntroduceN array with the same suffix. init reads index
	 * i from both while looping up to the FloorN length, so the IntroduceN array must be at least
	 * as long; for example, Floor has 8 labels and Introduce has 8 entries.
	 */
	private String []Floor={"2F","3F","4F","5F","6F","7F","8F","9F"};
	private String []Introduce={"介入科住院部，皮肤科住院部","血管外科住院部","预留","产房，产科",
			"妇科住院部","口腔科住院部，耳鼻咽喉科住院部","消化内科住院部，整形外科住院部","消化一科，综合病区Ⅰ"};
	private String []Floor2={"2F","3F","4F","5F","6F","7F"};
	private String []Introduce2={"心血内科住院部","综合病区Ⅲ，综合病区Ⅱ","心胸外科住院部",
			"男性科住院部，泌尿外科住院部，综合病区Ⅳ","风湿免疫科住院部，肾内科住院部","呼吸内科住院部，综合病区Ⅴ"};
	private String []Floor3={"2F","3F","4F","5F","6F","7F","8F","9F","10F"};
	private String []Introduce3={"日间病房/睡眠监测","重症医学科住院部","综合病区VI，脑科重症监护病区","神经外科住院部",
					"神内一科住院部","精神卫生科住院部,神内二科住院部","内分泌科","骨科","综合病区Ⅶ，干部保健科住院部"};
	private String []Floor4={"2F","3F","4F","5F","6F","7F","8F"};
	private String []Introduce4={"腔镜外科住院部,综合病区VIII","肛肠外科住院部,烧伤科住院部","综合病区IX,胃肠外科住院部",
			"综合病区X,肝胆外科住院部","综合病区XI,肿瘤外科住院部","预留，移植科","综合病区Ⅻ，血液内科，干细胞移植"};
	private String []Floor5={"1F","2F","3F","4F"};
	private String []Introduce5={"休闲街,输液中心,中药房,中心药房,血液透析科,急诊/急诊观察室/抢救复苏区," +
			"南大厅,输液药房","病理科,放射影像中心(CT,MR,DR)","内窥镜中心","行政办公区，会议中心，病案室/档案室/图书馆，快餐厅，手术室（更衣区）"};
	private String []Floor6={"1F","2F","3F","4F"};
	private String []Introduce6={"耳鼻咽喉科","妇科,消化内科","口腔科,近视准分子激光手术,眼科","行政办公区"};
	private String []Floor7={"1F","2F","3F","4F"};
	private String []Introduce7={"骨科,针推理,疗科伤骨科，中医科","医疗美容,整形外科,皮肤科",
			"心脏辅助检查(心电图,活动平板,食道调博),心胸外科,心血管内科","泌尿外科，肾内科，移植科"};
	private String []Floor8={"1F","2F","3F","4F"};
	private String []Introduce8={"肿瘤外科，肝胆,伤口治疗肠胃,外科换药室,烧伤科,肛肠外科,放化疗科,血管,介入科,腔镜",
			"呼吸内科，内分泌科，干部保健科","精神卫生科，睡眠医学，神经外科，康复科","神经内科，神经免疫科，肌电图，诱发电位，脑电图，TCD"};
	private String []Floor9={"1F","2F","3F"};
	private String []Introduce9={"创伤外科,急诊医学科,急诊重症监护病区","全科医学,感染内科,风湿免疫科,干细胞采集,血液内科","名医馆"};
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_daohang_floor_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		// init calls equals on this value, so the caller must supply the extra; a title that
		// matches no building simply yields an empty list.
		floorNo = getIntent().getStringExtra(FLOOR_NO);
		mTopBar.setTitle(floorNo);
		lvFloor = (ListView) findViewById(R.id.lvfloor);
		// Must run after lvFloor is assigned, because init ends by setting the adapter on it.
		init();
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clear the shared reference if it still points at this screen's list.
		if (lvFloor == findViewById(R.id.lvfloor)) {
			lvFloor = null;
		}
	}
	private void init() {
		// Stays empty when the title matches none of the building names, so the screen then shows
		// no rows.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Exact, case-sensitive match on the title; the first matching branch fills the list and
		// the later ones are skipped.
		if(floorNo.equals("住院部1号楼")){
			for (int i = 0; i < Floor.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				// The keys Floor and Introduce must match the from array given to the adapter
				// below, or the row text stays blank.
				map.put("Floor", Floor[i]);
				map.put("Introduce", Introduce[i]);
				list.add(map);
			}
		}else if(floorNo.equals("住院部2号楼")){
			for (int i = 0; i < Floor2.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor2[i]);
				map.put("Introduce", Introduce2[i]);
				list.add(map);
			}
		}else if(floorNo.equals("住院部3号楼")){
			for (int i = 0; i < Floor3.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor3[i]);
				map.put("Introduce", Introduce3[i]);
				list.add(map);
			}
		}else if(floorNo.equals("住院部4号楼")){
			for (int i = 0; i < Floor4.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor4[i]);
				map.put("Introduce", Introduce4[i]);
				list.add(map);
			}
		}else if(floorNo.equals("医技区")){
			for (int i = 0; i < Floor5.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor5[i]);
				map.put("Introduce", Introduce5[i]);
				list.add(map);
			}
		}else if (floorNo.equals("门诊区1号楼")){
			for (int i = 0; i < Floor6.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor6[i]);
				map.put("Introduce", Introduce6[i]);
				list.add(map);
			}
		}else if (floorNo.equals("门诊区2号楼")){
			for (int i = 0; i < Floor7.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor7[i]);
				map.put("Introduce", Introduce7[i]);
				list.add(map);
			}
		}else if (floorNo.equals("门诊区3号楼")){
			for (int i = 0; i < Floor8.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor8[i]);
				map.put("Introduce", Introduce8[i]);
				list.add(map);
			}
		}else if (floorNo.equals("门诊区4号楼")){
			for (int i = 0; i < Floor9.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Floor", Floor9[i]);
				map.put("Introduce", Introduce9[i]);
				list.add(map);
			}
		}
		// Binds each row's Floor value to tvFloorNo and its Introduce value to
		// tvFloorIntroduction, pairing by position in the two arrays. For example, row 0 of the
		// first inpatient building shows 2F beside the first entry of Introduce.
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.lx_daohang_floor_list_row,
				new String[] { "Floor", "Introduce"},
				new int[] { R.id.tvFloorNo, R.id.tvFloorIntroduction });
		lvFloor.setAdapter(adapter);
	}

}
