/*
 * Saves main-menu modules (image id and name) in T_MainMenu and lists them back; saveModule
 * updates the row with the given tabID when it exists and otherwise inserts a new one.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuDao extends TableHelper {
	
	public MainMenuDao() {
		super("T_MainMenu", " create table T_MainMenu(tabID integer primary key autoincrement,ImgID integer, Name text) ");
	}

	public void saveModule(int tabId,MainModule module){
		ContentValues values = new ContentValues();
		values.put("Name", module.getName());
		values.put("ImgID", module.getImageId());
		Cursor c = queryWhere(new String[]{"tabID"}, new String[]{tabId + ""}, null);
		if(c!=null && c.getCount()>0){
			updateByTabId(tabId, values);
		}else{
			// The insert does not set tabID, so the new row gets the next autoincrement id, which
			// need not equal tabId.
			insertRow(values);
		}
		if(c != null){
			c.close();
		}
	}
	
	/**
	 * Returns null when the table is empty; modules come back with image id and name only, without
	 * tabID.
	 */
	public List<MainModule> listMainModules(){
		List<MainModule> result = null;
		Cursor c = queryAll();
		if(c != null){
			int count = c.getCount();
			if(count > 0){
				c.moveToFirst();
				result = new ArrayList<MainModule>();
				for(int i = 0; i < count; i++){
					MainModule module = new MainModule();
					module.setImageId(CommonUtils.getCursorInt(c, "ImgID"));
					module.setName(CommonUtils.getCursorString(c, "Name"));
					result.add(module);
					c.moveToNext();
				}
				c.close();
			}
		}
		return result;
	}

}
