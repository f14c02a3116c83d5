/*
 * Walks the user through the follow-up questions stored in BodyPartRepository one page at a time,
 * showing each question's options as a checkable list. Ticked option ids collect in listRember
 * across all pages. After the last page, the bottom button wraps them, together with the symptom
 * id and name from the intent, into one SelectSymptom and opens the selected-symptoms screen. A
 * null question list shows an error toast, and an empty one skips straight to that screen and
 * closes this one.
 */
package com.lenovo.masses.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.masses.data.BodyPartRepository;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.Question;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.ui.adapter.DiagnosisQuestionAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

public class LX_IntelligentDiagnosisQuestionListActivity extends BaseActivity {

	private List<Question> listQuestion = new ArrayList<Question>();
	private DiagnosisQuestionAdapter adapter;
	private ListView lvQuestion;
	private TextView tvIndex, tvTotal, tvQuestion;
	/**
	 * The question currently shown; the click listener reads its options to map a row position to
	 * an option id.
	 */
	private Question questions;
	/**
	 * index is the zero-based page shown; pageSize is the question count, set in init.
	 */
	private int index = 0, pageSize;
	private ProgressBar progressBar;
	/**
	 * XXZZID values of every ticked option over all pages, in the order they were ticked.
	 */
	private ArrayList<String> listRember = null;
	private SelectSymptom selectSymptomModel = new SelectSymptom();
	private List<SelectSymptom> selectSymptomList =  new ArrayList<SelectSymptom>();
	public static final String SYMPTOM_ID = "symptomId";
	private String id;
	public static final String SYMPTOM_NAME = "symptomName";
	
	@Override
	protected void initViews() {
		setContentView(R.layout.intelligent_diagnosis_question_listactivity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.VISIBLE);
		mBottombar.getBtnOne().setText("下一个问题");
		mBottombar.setWeightSum(1);
		lvQuestion = (ListView) findViewById(R.id.quest_list);
		tvIndex = (TextView) findViewById(R.id.tvIndex);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		mTopBar.setTitleText("勾选存在的症状");
		id = getIntent().getStringExtra(SYMPTOM_ID);
		String name = getIntent().getStringExtra(SYMPTOM_NAME);
		selectSymptomModel.setId(id);
		selectSymptomModel.setName(name);
		init();
	}

	@Override
	protected void initEvents() {
		lvQuestion.setOnItemClickListener(new QuestionItemClickListener());
		mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Integer division: with 3 questions each step adds 33, so the last page forces
				// 100 to cover the remainder. With 1 question, init already shows 继续, and the
				// first click goes straight to the else branch because index 1 is not below 1.
				progressBar.incrementProgressBy(100 / pageSize);
				index++;
				if(index < pageSize) {
					if(index + 1 == pageSize) {
						mBottombar.getBtnOne().setText("继续");
						progressBar.setProgress(100);
					}
					tvIndex.setText("" + (index + 1));
					questions = listQuestion.get(index);
					tvQuestion.setText(questions.getZNWT());
					adapter = new DiagnosisQuestionAdapter(questions.getXXZZ());
					lvQuestion.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					// Cleared first so that pressing the final button again rebuilds the small
					// list instead of appending duplicates.
					selectSymptomList.clear();
					for(int i = 0; i < listRember.size(); i++) {
						SelectSymptom selectSymptom = new SelectSymptom();
						selectSymptom.setId(listRember.get(i));
						selectSymptomList.add(selectSymptom);
					}
					selectSymptomModel.setSmallList(selectSymptomList);
					Bundle bundle = new Bundle();
					bundle.putSerializable("symptomList",
							selectSymptomModel);
					LX_IntelligentDiagnosisQuestionListActivity.this.startCOActivity(LX_IntelligentDiagnosisSelectedListActivity.class,
							bundle);
				}
			}
		});
	}
	
	private void init() {
		// Recreated before loading so each visit starts with no ticks.
		listRember = new ArrayList<String>();
		listQuestion = BodyPartRepository.getQuestionList();
		if (listQuestion == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			if(listQuestion.size() == 0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("symptomList",
						selectSymptomModel);
				LX_IntelligentDiagnosisQuestionListActivity.this.startCOActivity(LX_IntelligentDiagnosisSelectedListActivity.class,
						bundle);
				finish();
			} else {
				pageSize = listQuestion.size();
				if(pageSize == 1) {
					mBottombar.getBtnOne().setText("继续");
				}
				tvTotal.setText("" + pageSize);
				questions = listQuestion.get(index);
				tvQuestion.setText(questions.getZNWT());
				// The first page gets its share too; for example, 4 questions start at 25.
				progressBar.incrementProgressBy(100 / pageSize);
				adapter = new DiagnosisQuestionAdapter(questions.getXXZZ());
				lvQuestion.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	class QuestionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping anywhere on the row flips the checkbox itself; the new state is also
			// recorded by row position in the adapter's static checkedMap.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_cb);
			checkBox.toggle();
			DiagnosisQuestionAdapter.checkedMap.put(position, checkBox.isChecked());
			// position indexes the current question's XXZZ option list, the same list the adapter
			// was built from.
			Question question = questions.getXXZZ().get(position);
			if (checkBox.isChecked()) {
				listRember.add(question.getXXZZID());
			} else {
				// Removes the first matching id, undoing the earlier add.
				listRember.remove(question.getXXZZID());
			}
		}
	}

}
