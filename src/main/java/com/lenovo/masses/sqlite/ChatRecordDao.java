/*
 * Keeps chat records in T_CHATRECORD and maps rows to ChatRecord objects. The constructor rebuilds
 * the table when the GBZXSJ column is missing. saveRecord and updateRecord write the same columns
 * and normalise GBZXSJ the same way, differing only in inserting a new row or overwriting the row
 * named by tabID, which findTabId can supply from BRBH and JLID.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordDao extends TableHelper {
	
	public ChatRecordDao(){
		super("T_CHATRECORD", " create table T_CHATRECORD(tabID integer primary key autoincrement," +
				"YSXM text,KSMC text,URL text,BRBH text,JLID integer,JLSJ text,BT text,NR text," +
				"YSYHID integer,SFHF text,ZHHFSJ text,GBZXSJ text,status integer) ");
		// A table without GBZXSJ lacks a column that saving, updating and reading all use, so it
		// is recreated; recreateTable runs only in that case.
		if(!columnExists("GBZXSJ")){
			recreateTable();
		}
	}

	public List<ChatRecord> findByPatient(String brbh){
		List<ChatRecord> result = null;
		// Returns null when no record matches; ZHHFSJ is passed as the third queryWhere argument.
		Cursor c = queryWhere(new String[]{"BRBH"}, new String[]{brbh}, new String[]{"ZHHFSJ"});
		if(c != null){
			int count = c.getCount();
			if(count > 0){
				c.moveToFirst();
				result = new ArrayList<ChatRecord>();
				for(int i = 0; i < count; i++){
					ChatRecord record = new ChatRecord();
					record.setTabID(CommonUtils.getCursorInt(c, "tabID"));
					record.setYSXM(CommonUtils.getCursorString(c, "YSXM"));
					record.setKSMC(CommonUtils.getCursorString(c, "KSMC"));
					record.setURL(CommonUtils.getCursorString(c, "URL"));
					record.setBRBH(CommonUtils.getCursorString(c, "BRBH"));
					record.setJLID(CommonUtils.getCursorInt(c, "JLID"));
					record.setJLSJ(CommonUtils.getCursorString(c, "JLSJ"));
					record.setBT(CommonUtils.getCursorString(c, "BT"));
					record.setNR(CommonUtils.getCursorString(c, "NR"));
					record.setYSYHID(CommonUtils.getCursorInt(c, "YSYHID"));
					record.setSFHF(CommonUtils.getCursorString(c, "SFHF"));
					record.setZHHFSJ(CommonUtils.getCursorString(c, "ZHHFSJ"));
					record.setGBZXSJ(CommonUtils.getCursorString(c, "GBZXSJ"));
					// The status column holds the value exposed as SFWD.
					record.setSFWD(CommonUtils.getCursorInt(c, "status"));
					result.add(record);
					c.moveToNext();
				}
			}
			c.close();
		}
		return result;
	}
	
	//握手会话记录保存接口
	public void saveRecord(ChatRecord session){
		ContentValues values = new ContentValues();
		values.put("YSXM", session.getYSXM());
		values.put("KSMC", session.getKSMC());
		values.put("URL", session.getURL());
		values.put("BRBH", session.getBRBH());
		values.put("JLID", session.getJLID());
		values.put("JLSJ", session.getJLSJ());
		values.put("BT", session.getBT());
		values.put("NR", session.getNR());
		values.put("YSYHID", session.getYSYHID());
		values.put("SFHF", session.getSFHF());
		values.put("ZHHFSJ", session.getZHHFSJ());
		// getGBZXSJ must not be null, since indexOf is called on it. Any value containing
		// 0001-01-01, such as 0001-01-01T00:00:00, is stored as an empty string; other values are
		// stored unchanged.
		if(session.getGBZXSJ().indexOf("0001-01-01")>-1){
			values.put("GBZXSJ", "");
		}else{
			values.put("GBZXSJ", session.getGBZXSJ());
		}
		values.put("status", session.getSFWD());
		insertRow(values);
	}
	
	//握手会话记录更新接口
	public void updateRecord(ChatRecord session){
		ContentValues values = new ContentValues();
		values.put("YSXM", session.getYSXM());
		values.put("KSMC", session.getKSMC());
		values.put("URL", session.getURL());
		values.put("BRBH", session.getBRBH());
		values.put("JLID", session.getJLID());
		values.put("JLSJ", session.getJLSJ());
		values.put("BT", session.getBT());
		values.put("NR", session.getNR());
		values.put("YSYHID", session.getYSYHID());
		values.put("SFHF", session.getSFHF());
		values.put("ZHHFSJ", session.getZHHFSJ());
		if(session.getGBZXSJ().indexOf("0001-01-01")>-1){
			values.put("GBZXSJ", "");
		}else{
			values.put("GBZXSJ", session.getGBZXSJ());
		}
		values.put("status", session.getSFWD());
		// Every listed column, including BRBH and JLID, is overwritten from session.
		updateByTabId(session.getTabID(),values);
	}

	/**
	 * Returns the tabID of the first row matching BRBH and JLID, or -1 when none matches or the
	 * cursor is null.
	 */
	public int findTabId(String brbh, long jlid) {
		int result = -1;
		Cursor c = queryWhere(new String[]{"BRBH","JLID"}, new String[]{brbh,String.valueOf(jlid)}, null);
		if(c != null){
			if(c.getCount() > 0){
				c.moveToFirst();
				result = CommonUtils.getCursorInt(c, "tabID");
			}
			c.close();
		}
		return result;
	}
	
	public String getLastReplyTime(String brbh){
		String result = "";
		Cursor c = queryWhere(new String[]{"BRBH"},new String[]{brbh}, new String[]{"ZHHFSJ"});
		if(c != null){
			if(c.getCount() > 0){
				c.moveToFirst();
				result = CommonUtils.getCursorString(c, "ZHHFSJ");
			}
			c.close();
		}
		return result;
	}

	public void resetStatus(int tabId) {
		ContentValues values = new ContentValues();
		// Only status is set to 0; the rest of the row stays as saved.
		values.put("status", 0);
		updateByTabId(tabId,values);
	}
	
}
