/*
 * Drives the body-part picker of the triage flow: a tappable body image and a list of body parts,
 * switched by two tab buttons, both leading to the symptom list for the chosen part. Start-up
 * first runs init, which binds the list, loads body parts from a cached preference or a background
 * request, and stores the user's age and gender as preferences. It then runs initDatas, which uses
 * that gender preference and the UP flag to pick an image and a hot-area XML from assets and load
 * them into the HotClickView. A hot-area tap reaches mHandler, which opens the symptom list. The
 * rotate button flips UP midway through a 3D rotation, and cancelling the settings dialog reloads
 * the image in case the gender changed.
 */
package com.lenovo.masses.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.BodyPartAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.StorageUtils;
import com.lenovo.masses.view.HotClickView;
import com.lenovo.masses.view.Rotate3dAnimation;
import com.lenovo.masses.view.SetingDialog;
import com.wyyy.masses.zsqy.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class LX_IntelligentDiagnosisMainActivity extends BaseActivity {
	private BodyPartAdapter adapter;
	private List<InteBodyPart> listInteBodyPart = new ArrayList<InteBodyPart>();
	private Button btnBody, btnList;
	private ListView lvBodyParts;
	private HotClickView mHotView;
	private RelativeLayout llHotView;
	/**
	 * Static, so the asset names chosen last are shared by every instance in the process; each
	 * initDatas call overwrites them.
	 */
	private static String imgUri = "man_body_up.png";
	private static String xmlUri = "men_up.xml";
	/**
	 * Message code for a hot-area tap; it matches the 1 passed to setClickHandler in initDatas.
	 */
	private static final int CLICK_TYPE = 1;
	private ImageView ivRotate;
	/**
	 * Set on each rotate click and cleared after the first swap, so one rotation swaps the image
	 * exactly once.
	 */
	private boolean enableRefresh;
	/**
	 * True selects the *_up assets and false the *_down ones; only the rotate animation flips it.
	 */
	private Boolean UP=true;

	@Override
	protected void initViews() {
		setContentView(R.layout.intelligent_diagnosis_main_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.getBtnRight().setVisibility(View.VISIBLE);
		mTopBar.getBtnRight().setBackgroundResource(R.drawable.setting_select);
		mBottombar.setVisibility(View.GONE);
		mTopBar.setTitleText("智能分诊");
		btnBody = (Button) findViewById(R.id.bodyBtn);
		btnList = (Button) findViewById(R.id.listBtn);
		lvBodyParts = (ListView) findViewById(R.id.bodyList);
		llHotView = (RelativeLayout) findViewById(R.id.llHotView);
		mHotView = (HotClickView) findViewById(R.id.bodyImg);
		ivRotate=(ImageView) findViewById(R.id.ivRotate);
		// init must come first because it writes the gender preference that initDatas reads.
		init();
		initDatas();
	}

	@Override
	protected void initEvents() {
		btnBody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the body view is hidden, so tapping the tab that is already
				// active does not replay the animations.
				if (llHotView.getVisibility() != View.VISIBLE) {
					llHotView.setVisibility(View.VISIBLE);
					lvBodyParts.setVisibility(View.GONE);
					btnBody.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
					btnList.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
					CommonUtils.animateIn(llHotView, 0);
					CommonUtils.animateIn(lvBodyParts, 1);
				}
			}
		});
		btnList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirror of the body tab: acts only while the body view is showing.
				if (llHotView.getVisibility() == View.VISIBLE) {
					llHotView.setVisibility(View.GONE);
					lvBodyParts.setVisibility(View.VISIBLE);
					btnList.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_press));
					btnBody.setBackgroundColor(CommonUtils.getColor(R.color.btn_colors_normal));
					CommonUtils.animateOut(lvBodyParts, 0);
					CommonUtils.animateOut(llHotView, 1);					
				}
			}
		});
		mTopBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		mTopBar.getRlRight().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		lvBodyParts.setOnItemClickListener(new BodyPartItemClickListener());
		ivRotate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enableRefresh = true;
				float centerX = mHotView.getWidth() / 2.0f;
				float centerY = mHotView.getHeight() / 2.0f;
				Rotate3dAnimation rotation = new Rotate3dAnimation(centerX, centerY, true);
				rotation.setRotateListener(new Rotate3dAnimation.Rotate3dListener() {
                    @Override
                    public void onRotate(float interpolatedTime) {
                        // swap front/back image once the rotation passes halfway
                        if (enableRefresh) {
                            // onRotate is called repeatedly during the animation. For example,
                            // with times 0.3, 0.55 and 0.8 the swap happens at 0.55, and the
                            // cleared flag blocks it at 0.8.
                            if (interpolatedTime > 0.5f) {
                        		UP = !UP;
                                initDatas();
                                enableRefresh = false;
                            }
                        }
                    }
                });
				// Keeps the view in its final transformed state after the animation ends.
				rotation.setFillAfter(true);
				mHotView.startAnimation(rotation);
			}
		});
	}
	
	private void showDialog() {
		SetingDialog dialog = new SetingDialog(currentActivity);
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				initDatas();
			}
		});
	}

	private void init() {
		adapter = new BodyPartAdapter(listInteBodyPart);
		lvBodyParts.setAdapter(adapter);
		getBodyPartDate();
		// Gender is stored as "M" when BRXB is "1" and "F" otherwise. Without a current user
		// nothing is written, and initDatas then goes by whatever gender preference is already
		// stored.
		if(CommonUtils.isNotNull(UserSession.getCurrentUser())) {
			CommonUtils.savePreference("age", "" + CommonUtils.calculateAge(UserSession.getCurrentUser().getCSRQ()));
			CommonUtils.savePreference("gender", UserSession.getCurrentUser().getBRXB().equalsIgnoreCase("1") ? "M" : "F");
		}
	}
	
	private void initDatas() {
		InputStream body = null, area = null;
		String gender = CommonUtils.getPreference("gender");
		if(gender.equalsIgnoreCase("F")) {
			if(UP) {
				imgUri = "women_body_up.png";
				xmlUri = "women_up.xml";
			} else {
				imgUri = "women_body_down.png";
				xmlUri = "women_down.xml";
			}			
		} else if(gender.equalsIgnoreCase("M")) {
			if(UP) {
				imgUri = "man_body_up.png";
				xmlUri = "men_up.xml";				
			} else {
				imgUri = "man_body_down.png";
				xmlUri = "men_down.xml";
			}
		} else {
			imgUri = "man_body_up.png";
			xmlUri = "men_up.xml";	
			showDialog();
		}
		try {
			body = getResources().getAssets().open(imgUri);
			area = getResources().getAssets().open(xmlUri);
			mHotView.loadHotAreas(area, body, (short) 3, imgUri);
			// The 1 here is the message code that mHandler handles as CLICK_TYPE.
			mHotView.setClickHandler(mHandler, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			StorageUtils.closeQuietly(body);
			StorageUtils.closeQuietly(area);
		}
	}
	
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Ignores taps delivered after the activity started finishing, so no new screen is
			// launched from a closing one.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case CLICK_TYPE:
				HotArea hotArea = (HotArea) msg.obj;
				Bundle bundle = new Bundle();
				// The hot area's description is used as the body part id and its title as the
				// name, under the same keys that the list click sends.
				bundle.putString("bodyPartId", hotArea.getDesc());
				bundle.putString("bodyPartName", hotArea.getTitle());
				LX_IntelligentDiagnosisMainActivity.this.startCOActivity(LX_IntelligentDiagnosisSymptomListActivity.class,
						bundle);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * If the "i_getBodyParts" preference holds a non-empty cached response, it is parsed into
	 * BodyPartRepository and the callback is called directly with null. Otherwise a background
	 * request is sent that names getBodyPartDateFinished as its callback, so that method name must
	 * stay in step with the string.
	 */
	private void getBodyPartDate() {
		String resp = CommonUtils.getPreference("i_getBodyParts");
		if (!CommonUtils.isEmpty(resp)) {
			BodyPartRepository.saveBodyPartList(ResponseParser.parseInteBodyPartList(resp));
			getBodyPartDateFinished(null);
		} else {
			showProgressDialog(R.string.ProgressDialog_string);
			ThreadMessage tm = ThreadMessage.createThreadMessage(
					"getBodyPartDateFinished", NetRequestCodes.i_getBodyParts);
			sendToBackgroud(tm);
		}
	}
	
	@SuppressWarnings("unused")
	public void getBodyPartDateFinished(ThreadMessage message) {
		hideProgressDialog();
		List<InteBodyPart> bodyPartList = BodyPartRepository.getBodyPartList();
		if (bodyPartList == null || (bodyPartList.size() == 0)) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			listInteBodyPart.addAll(bodyPartList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class BodyPartItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes listInteBodyPart directly because the adapter wraps that list.
			InteBodyPart bodyPart = listInteBodyPart.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("bodyPartName",
					bodyPart.getBWMC());
			bundle.putString("bodyPartId",
					bodyPart.getBWID());
			LX_IntelligentDiagnosisMainActivity.this.startCOActivity(LX_IntelligentDiagnosisSymptomListActivity.class,
					bundle);
		}
	}

}
