/*
 * Keeps chat messages in T_CHATQT and maps rows to ChatQLMessage, with reads scoped by the
 * CurrentBRBH, HYHID and LTDX triple. SQLAsyncTask uses findTabId to find a matching unsent row,
 * then either updates its status and FYSJ or inserts a new row. Screens read with listMessages, or
 * with listAfter to get only rows newer than a given FYSJ. Every list read ends in fromCursor,
 * which closes the cursor and returns null when there are no rows.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class QlMessageTable extends TableHelper {

	public QlMessageTable() {
		super("T_CHATQT", " create table T_CHATQT(tabID integer primary key autoincrement,HYHID text,CurrentBRBH text,BRBH text,BRNC text,BRXB text" +
				",YSXM text,LTNR text,FYSJ text,DMT text,VoiceLocal integer,MediaType text,VoiceLen integer,LTDX text,status integer)"
		);
	}

	/**
	 * No order column is passed, so rows come back in SQLite's own order, not sorted by FYSJ.
	 */
	public List<ChatQLMessage> listMessages(String currentBRBH, String hyhID, String ltdx) {
		Cursor cursor = queryWhere(new String[]{"CurrentBRBH", "HYHID", "LTDX"}, new String[]{currentBRBH, hyhID, ltdx}, null);
		return fromCursor(cursor);
	}

	/**
	 * Builds the SQL itself so that the FYSJ > ? clause can be left out: an empty maxTime per
	 * CommonUtils.isEmpty binds three arguments, otherwise four. FYSJ is text, so > compares
	 * strings. String.valueOf turns a null key into the text "null". If the query throws, the
	 * method returns null.
	 */
	public List<ChatQLMessage> listAfter(String currentBRBH, String hyhID, String maxTime, String ltdx) {
		List<ChatQLMessage> list = null;
		getDatabase();
		Cursor cursor;
		try {
			boolean hasTime = !CommonUtils.isEmpty(maxTime);
			String sql = "select * from T_CHATQT where CurrentBRBH = ? and HYHID = ? and LTDX = ?"+(hasTime ? " and FYSJ > ?" : "");
			String[] args = hasTime
					? new String[]{String.valueOf(currentBRBH), String.valueOf(hyhID), String.valueOf(ltdx), maxTime}
					: new String[]{String.valueOf(currentBRBH), String.valueOf(hyhID), String.valueOf(ltdx)};
			cursor = database.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		list = fromCursor(cursor);
		return list;
	}

	/**
	 * Walks the cursor once from its first row, reading each column by name; VoiceLocal feeds
	 * setLocalPath, and status is read as a string although the column is integer. It closes the
	 * cursor it is given, so callers must not reuse it.
	 */
	private List<ChatQLMessage> fromCursor(Cursor cursor) {
		List<ChatQLMessage> list = null;
		if (cursor != null) {
			int size = cursor.getCount();
			if (size > 0) {
				cursor.moveToFirst();
				list = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					ChatQLMessage pm = new ChatQLMessage();
					pm.setTabID(CommonUtils.getInt(cursor, "tabID"));
					pm.setHYHID(CommonUtils.getString(cursor, "HYHID"));
					pm.setCurrentBRBH(CommonUtils.getString(cursor, "CurrentBRBH"));
					pm.setBRBH(CommonUtils.getString(cursor, "BRBH"));
					pm.setBRNC(CommonUtils.getString(cursor, "BRNC"));
					pm.setBRXB(CommonUtils.getString(cursor, "BRXB"));
					pm.setYSXM(CommonUtils.getString(cursor, "YSXM"));
					pm.setLTNR(CommonUtils.getString(cursor, "LTNR"));
					pm.setFYSJ(CommonUtils.getString(cursor, "FYSJ"));
					pm.setDMT(CommonUtils.getString(cursor, "DMT"));
					pm.setLocalPath(CommonUtils.getString(cursor, "VoiceLocal"));
					pm.setMediaType(CommonUtils.getString(cursor, "MediaType"));
					pm.setVoiceLen(CommonUtils.getInt(cursor, "VoiceLen"));
					pm.setLTDX(CommonUtils.getString(cursor, "LTDX"));
					pm.setStatus(CommonUtils.getString(cursor, "status"));
					list.add(pm);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * tabID is left to autoincrement, and the new row id is not returned.
	 */
	public void insertMessage(ChatQLMessage m) {
		ContentValues cv = new ContentValues();
		cv.put("HYHID", m.getHYHID());
		cv.put("CurrentBRBH", m.getCurrentBRBH());
		cv.put("BRBH", m.getBRBH());
		cv.put("BRNC", m.getBRNC());
		cv.put("BRXB", m.getBRXB());
		cv.put("YSXM", m.getYSXM());
		cv.put("LTNR", m.getLTNR());
		cv.put("FYSJ", m.getFYSJ());
		cv.put("DMT", m.getDMT());
		cv.put("VoiceLocal", m.getLocalPath());
		cv.put("MediaType", m.getMediaType());
		cv.put("VoiceLen", m.getVoiceLen());
		cv.put("LTDX", m.getLTDX());
		cv.put("status", m.getStatus());
		insertRow(cv);
	}

	/**
	 * Rows come back FYSJ descending, so the first row carries the greatest FYSJ string; an empty
	 * string means no rows or a failed query.
	 */
	public String getLatestTime(String currentBRBH, String hyhID, String ltdx) {
		String returns = "";
		Cursor cursor = queryWhere(new String[]{"CurrentBRBH", "HYHID", "LTDX"}, new String[]{currentBRBH, hyhID, ltdx}, new String[]{"FYSJ"});
		if (cursor != null) {
			int size = cursor.getCount();
			if (size > 0) {
				cursor.moveToFirst();
				returns = CommonUtils.getString(cursor, "FYSJ");
			}
			cursor.close();
		}
		return returns;
	}

	/**
	 * Several rows can share the same content. Sorting FYSJ descending puts rows with a non-empty
	 * FYSJ ahead of empty or null ones, and the loop returns the first empty-FYSJ match or -1.
	 */
	public int findTabId(String CurrentBRBH, String HYHID, String ltnr, String ltdx) {
		int tabID = -1;
		Cursor cursor = queryWhere(new String[]{"CurrentBRBH", "HYHID", "LTNR", "LTDX"}, new String[]{CurrentBRBH, HYHID, ltnr, ltdx}, new String[]{"FYSJ"});
		if (cursor != null) {
			int size = cursor.getCount();
			if (size > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < size; i++) {
					// only a matching row without a send time counts
					if (CommonUtils.isEmpty(CommonUtils.getString(cursor, "FYSJ"))) {
						tabID = CommonUtils.getInt(cursor, "tabID");
						// This early return closes the cursor itself because it skips the close
						// below.
						cursor.close();
						return tabID;
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return tabID;
	}

	/**
	 * Only status and FYSJ change; the content and key columns keep the values from the insert.
	 */
	public void updateMessage(ChatQLMessage m) {
		ContentValues cv = new ContentValues();
		cv.put("status", m.getStatus());
		cv.put("FYSJ", m.getFYSJ());
		updateByTabId(m.getTabID(), cv);
	}

}
