/*
 * Shows the symptoms the user has chosen, merging the symptom passed in the starting intent into
 * the list kept as JSON under the "SelectSymptom" shared value. initViews parses the stored list,
 * adds or moves the new symptom, writes the list back at once and then binds it to the adapter in
 * init. Each button handler and the back-key path serialises the list and saves it again before
 * starting the next activity, so the next screen reads the current selection.
 */
package com.lenovo.masses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.ui.adapter.SelectedSymptomAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: (已选症状列表)<br>
 */
public class LX_IntelligentDiagnosisSelectedListActivity extends BaseActivity {
    public static final String SYMPTOM_LIST = "symptomList";
    public static final String SYMPTOM_NAME = "symptomName";
    private ListView lvSelected;
    private SelectedSymptomAdapter adapter ;
    /**
     * Starts empty and is replaced by the parsed list when a stored value exists; init builds the
     * adapter on this same list object, so later changes show without rebinding.
     */
    private List <SelectSymptom> listSelect = new ArrayList<SelectSymptom>();
    private SelectSymptom selectSymptoms;
    private String listRember;
    private Gson gson = new Gson();

    @Override
    protected void initViews() {
        setContentView(R.layout.intelligent_diagnosis_selected_listactivity);
        mTopBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mTopBar.setTitle("已选择的症状");
        mTopBar.getBtnRight().setVisibility(View.VISIBLE);
        mTopBar.getBtnRight().setBackgroundResource(R.drawable.btn_add_symptmo_select);
        mBottombar.setVisibility(View.VISIBLE);
        mBottombar.getBtnOne().setText("查看可能的疾病");
        mBottombar.setWeightSum(1);
        lvSelected = (ListView)findViewById(R.id.selected_list);
        // The intent must carry this extra, since containsSymptomId calls getId on it.
        selectSymptoms = (SelectSymptom)intent.getSerializableExtra(SYMPTOM_LIST);
        String selectSymptomsGson = CommonUtils.getSharedValue("SelectSymptom");
        if(!CommonUtils.isEmpty(selectSymptomsGson)){
            listSelect = ResponseParser.parseSelectSymptomList(selectSymptomsGson);
            // The id is searched for among the ids of the parsed list. An id
            // not found there is appended.
            if(!containsSymptomId(listSelect, selectSymptoms)){
                listSelect.add(selectSymptoms);
            }else {
                // Reached only when the id is already present: if equals also finds the object,
                // removing and re-adding moves it to the end; if not, the list is left unchanged,
                // so a duplicate id is never added.
                if(listSelect.contains(selectSymptoms)){
                    listSelect.remove(selectSymptoms);
                    listSelect.add(selectSymptoms);
                }
            }
        }else{
            // With nothing stored, the list holds only the incoming symptom.
            listSelect.add((selectSymptoms));
        }
        gson = new Gson();
        listRember = gson.toJson(listSelect);
        // Saved before any button is pressed, so the stored JSON already includes the incoming
        // symptom.
        CommonUtils.saveSharedValue("SelectSymptom", listRember);
        init();
    }

    @Override
    protected void initEvents() {
        mBottombar.getBtnOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listRember = gson.toJson(listSelect);
                CommonUtils.saveSharedValue("SelectSymptom", listRember);
                Bundle bundle = new Bundle();
                // The key equals SYMPTOM_LIST's value, but here the selection goes over as the
                // JSON string, not as a serialised object.
                bundle.putString("symptomList", listRember);
                startCOActivity(LX_IntelligentDiagnosisDiseaseListAcitvity.class,bundle);
            }
        });
        mTopBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listRember = gson.toJson(listSelect);
                CommonUtils.saveSharedValue("SelectSymptom", listRember);
                startCOActivity(LX_IntelligentDiagnosisMainActivity.class);
            }
        });

        mTopBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listRember = gson.toJson(listSelect);
                CommonUtils.saveSharedValue("SelectSymptom", listRember);
                startCOActivity(LX_IntelligentDiagnosisMainActivity.class);
            }
        });
    }
    /**
     * Linear scan by id that skips null entries; target and its id must be non-null.
     */
    private boolean containsSymptomId(List<SelectSymptom> list, SelectSymptom target) {
        for (SelectSymptom s : list) {
            if (s != null && target.getId().equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    private void init() {
        adapter = new SelectedSymptomAdapter(listSelect);
        lvSelected.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back event (repeat count 0) is handled: it saves the list and opens the
        // symptom list with FLAG_ACTIVITY_CLEAR_TOP, and returning true consumes the key; other
        // keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            listRember = gson.toJson(listSelect);
            CommonUtils.saveSharedValue("SelectSymptom", listRember);
            Intent intent = new Intent(LX_IntelligentDiagnosisSelectedListActivity.this,LX_IntelligentDiagnosisSymptomListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            flag = true;
        }
        return flag;
    }
}
