/*
 * Builds the module grid hosted as page "A" inside LX_MainActivity. It loads the module list from
 * MainMenuDao, or uses twelve built-in icon and name pairs when that returns null, saves the list
 * to AppConfig and shows it in a three-column grid. Each onResume reloads the list from AppConfig
 * into the adapter.
 */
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

public class LX_MainMZActivity extends BaseActivity {
    private GridView gvMain;
    private MainModuleAdapter adapter;
    private List<MainModule> listMain;
    /**
     * Index-aligned with mainName, with twelve entries each; setListMain reads icoId[i] for every
     * name, so both arrays must keep the same length.
     */
    private int[] icoId = new int[]{ R.drawable.index_sjyy_normal, R.drawable.index_qd_normal,
            R.drawable.index_znfz_normal, R.drawable.index_qbgd_normal, R.drawable.index_xfjl_normal,
            R.drawable.index_wdzljl_normal, R.drawable.index_jkbk_normal,R.drawable.index_yydh_normal,
            R.drawable.index_yydt_normal,R.drawable.index_ksjs_normal,R.drawable.index_jtjk_normal,
            R.drawable.index_yhgt_normal };
    private String[] mainName = new String[]{"门诊预约", "预约签到", "智能分诊", "取报告单", "消费记录",
            "诊疗记录" ,"健康百科","医院导航","医院动态","医生介绍","家庭健康","医患沟通"};
    @Override
    protected void initViews() {
        setContentView(R.layout.lx_main_mz_view);
        mTopBar.setVisibility(View.GONE);// 隐藏topbar
        mBottombar.setVisibility(View.GONE);// 隐藏bottombar
        gvMain=(GridView) findViewById(R.id.gvMain);
        // With three columns, twelve modules lay out as four rows of 3.
        gvMain.setNumColumns(3);
        setListMain();
        // The list is saved first so AppConfig.getMainModules, used here in onResume and in
        // LX_MainActivity.onResume, always has a list to return.
        AppConfig.saveMainModules(listMain);
        adapter=new MainModuleAdapter(listMain);
        gvMain.setAdapter(adapter);
    }
    /**
     * Uses the modules from MainMenuDao whenever it returns a list; only null falls back to the
     * twelve built-in entries.
     */
    private List<MainModule> setListMain(){
        //查看数据库是否有存储数据
        listMain=new MainMenuDao().listMainModules();
        if(listMain==null){
            listMain = new ArrayList<MainModule>();
            // Builds one module per name, taking the icon at the same index.
            for (int i = 0; i < mainName.length; i++) {
                MainModule module=new MainModule();
                module.setImageId(icoId[i]);
                module.setName(mainName[i]);
                listMain.add(module);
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
        // A null list from AppConfig leaves the adapter's current items unchanged.
        listMain=AppConfig.getMainModules();
        if (listMain != null)
            adapter.setItems(listMain);
    }

}
