/*
 * Stores friend rows in the T_CHATFRIENDS table and maps them to and from PatientFriends. Lookups
 * are keyed by BRBH, HYHID and SFSL. Every read and write goes through the TableHelper base, which
 * opens the shared database lazily and builds equality WHERE clauses joined with and. Callers
 * first use findTabId to choose between insertFriend and updateFriend, then pass the tabID back so
 * an update hits one row by primary key. Each method closes its own cursor, so callers only ever
 * receive plain objects, lists or ids.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendTable extends TableHelper {

	/**
	 * The create statement runs only when TableHelper finds no table of this name, so editing the
	 * column list here does not change a table already on a device; the database version stays 1
	 * and onUpgrade does nothing.
	 */
	public FriendTable() {
		super(
				"T_CHATFRIENDS",
				" create table T_CHATFRIENDS(tabID integer primary key autoincrement,BRBH text,HYHID text,SCCKSJ text,HYHMC text"
						+ ",XM text,LTNR integer,YSYHID integer,FYSJ text,GG text,SFSL integer,JBGJZ text,HYHJJ text,GBYY text,GBSJ text,PBAPP text" +
								",status integer) "
		);
	}

	/**
	 * Returns the rows of one BRBH newest first, because queryWhere turns the FYSJ order column
	 * into order by FYSJ Desc. Returns null, not an empty list, when the query fails or nothing
	 * matches, so callers must null-check. A row whose mapping throws is added to the list as
	 * null.
	 */
	public List<PatientFriends> listByBrbh(String brbh) {
		Cursor cursor = queryWhere(new String[]{"BRBH"}, new String[]{brbh}, new String[]{"FYSJ"});
		List<PatientFriends> list = null;
		if (cursor != null) {
			int size = cursor.getCount();
			if (size > 0) {
				cursor.moveToFirst();
				list = new ArrayList<>();
				for (int i = 0; i < size; i++) {
					PatientFriends pf = new PatientFriends();
					pf = fromCursor(cursor);
					list.add(pf);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Reads every column by name through CommonUtils; if any read throws, the stack trace is
	 * printed and null is returned rather than a half-filled object.
	 */
	private PatientFriends fromCursor(Cursor cursor) {
		PatientFriends friend;
		try {
			friend = new PatientFriends();
			friend.setTabID(CommonUtils.getInt(cursor, "tabID"));
			friend.setBRBH(CommonUtils.getString(cursor, "BRBH"));
			friend.setHYHID(CommonUtils.getString(cursor, "HYHID"));
			friend.setSCCKSJ(CommonUtils.getString(cursor, "SCCKSJ"));
			friend.setHYHMC(CommonUtils.getString(cursor, "HYHMC"));
			friend.setXM(CommonUtils.getString(cursor, "XM"));
			friend.setLTNR(CommonUtils.getString(cursor, "LTNR"));
			friend.setYSYHID(CommonUtils.getInt(cursor, "YSYHID"));
			friend.setFYSJ(CommonUtils.getString(cursor, "FYSJ"));
			friend.setGG(CommonUtils.getString(cursor, "GG"));
			friend.setSFSL(CommonUtils.getInt(cursor, "SFSL"));
			friend.setJBGJZ(CommonUtils.getString(cursor, "JBGJZ"));
			friend.setHYHJJ(CommonUtils.getString(cursor, "HYHJJ"));
			friend.setGBYY(CommonUtils.getString(cursor, "GBYY"));
			friend.setGBSJ(CommonUtils.getString(cursor, "GBSJ"));
			friend.setPBAPP(CommonUtils.getString(cursor, "PBAPP"));
			friend.setStatus(CommonUtils.getInt(cursor, "status"));
		} catch (Exception e) {
			e.printStackTrace();
			friend = null;
		}
		return friend;
	}

	/**
	 * Writes every column except tabID, which SQLite assigns by autoincrement; the row id from
	 * insertRow is dropped, so a caller that needs the key must look it up with findTabId.
	 */
	public void insertFriend(PatientFriends f) {
		ContentValues cv = new ContentValues();
		cv.put("BRBH", f.getBRBH());
		cv.put("HYHID", f.getHYHID());
		cv.put("SCCKSJ", f.getSCCKSJ());
		cv.put("HYHMC", f.getHYHMC());
		cv.put("XM", f.getXM());
		cv.put("LTNR", f.getLTNR());
		cv.put("YSYHID", f.getYSYHID());
		cv.put("FYSJ", f.getFYSJ());
		cv.put("GG", f.getGG());
		cv.put("SFSL", f.getSFSL());
		cv.put("JBGJZ", f.getJBGJZ());
		cv.put("HYHJJ", f.getHYHJJ());
		cv.put("GBYY", f.getGBYY());
		cv.put("GBSJ", f.getGBSJ());
		cv.put("PBAPP", f.getPBAPP());
		cv.put("status", f.getStatus());
		insertRow(cv);
	}

	/**
	 * Overwrites the row whose tabID is f.getTabID() with every column except SCCKSJ, so a sync
	 * keeps the value written by updateSccksj; a tabID that matches no row changes nothing and
	 * raises no error.
	 */
	public void updateFriend(PatientFriends f) {
		ContentValues cv = new ContentValues();
		cv.put("BRBH", f.getBRBH());
		cv.put("HYHID", f.getHYHID());
		cv.put("HYHMC", f.getHYHMC());
		cv.put("XM", f.getXM());
		cv.put("LTNR", f.getLTNR());
		cv.put("YSYHID", f.getYSYHID());
		cv.put("FYSJ", f.getFYSJ());
		cv.put("GG", f.getGG());
		cv.put("SFSL", f.getSFSL());
		cv.put("JBGJZ", f.getJBGJZ());
		cv.put("HYHJJ", f.getHYHJJ());
		cv.put("GBYY", f.getGBYY());
		cv.put("GBSJ", f.getGBSJ());
		cv.put("PBAPP", f.getPBAPP());
		cv.put("status", f.getStatus());
		updateByTabId(f.getTabID(), cv);
	}

	/**
	 * Changes only PBAPP and leaves the rest of the row as stored.
	 */
	public void updatePbapp(PatientFriends f) {
		ContentValues cv = new ContentValues();
		cv.put("PBAPP", f.getPBAPP());
		updateByTabId(f.getTabID(), cv);
	}

	/**
	 * Sets status to 0 on the one row with this primary key.
	 */
	public void markSent(int tabId) {
		ContentValues cv = new ContentValues();
		cv.put("status", 0);
		updateByTabId(tabId, cv);
	}

	public void deleteByBrbhHyhid(String brbh, String hyhid) {
		deleteWhere(new String[]{"BRBH", "HYHID"}, new String[]{brbh, hyhid});
	}

	/**
	 * Returns the tabID of the first matching row in SQLite's unordered result, or -1 when nothing
	 * matches or the query fails. SFSL arrives as text, such as "1", and the integer affinity of
	 * the SFSL column makes SQLite compare it as a number.
	 */
	public int findTabId(String brbh, String hyhid, String SFSL) {
		int tabID = -1;
		Cursor cursor = queryWhere(new String[]{"BRBH", "HYHID", "SFSL"}, new String[]{brbh, hyhid, SFSL}, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			tabID = CommonUtils.getInt(cursor, "tabID");
		}
		if (cursor != null) {
			cursor.close();
		}
		return tabID;
	}

	/**
	 * Same three-key lookup as findTabId, but returns the mapped row, or null when nothing
	 * matches.
	 */
	public PatientFriends findFriend(String brbh, String hyhid, String SFSL) {
		PatientFriends friend = null;
		Cursor cursor = queryWhere(new String[]{"BRBH", "HYHID", "SFSL"}, new String[]{brbh, hyhid, SFSL}, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			friend = new PatientFriends();
			friend = fromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return friend;
	}

	/**
	 * With FYSJ sorted descending, the first row holds the greatest FYSJ text, and an empty string
	 * means the BRBH has no rows. Text order matches time order when all values share one
	 * fixed-width layout.
	 */
	public String getLatestTime(String brbh) {
		String returns = "";
		Cursor cursor = queryWhere(new String[]{"BRBH"}, new String[]{brbh}, new String[]{"FYSJ"});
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
	 * Sets SCCKSJ on every row that matches all three keys, not just one, and ignores whether any
	 * row changed.
	 */
	public void updateSccksj(String brbh, String hyhid, String sfsl, String sccksj) {
		String[] whereColumn = new String[]{"BRBH", "HYHID", "SFSL"};
		String[] whereValue = {brbh, hyhid, sfsl};
		ContentValues cv = new ContentValues();
		cv.put("SCCKSJ", sccksj);
		updateWhere(whereColumn, whereValue, cv);
	}

}
