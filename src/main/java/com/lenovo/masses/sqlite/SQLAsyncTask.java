/*
 * Saves one batch of chat data on a background thread. The constructor copies one input list, and
 * doInBackground upserts that batch into its table: it looks up an existing tabID and updates that
 * row, or else inserts a new one. The ThreadMessage supplies keys such as the friend's BRBH or
 * HYHID. Afterwards onPostExecute releases the ThreadMessage and drops the lists, so each instance
 * runs once.
 */
package com.lenovo.masses.sqlite;

import android.os.AsyncTask;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.domain.ChatRecord;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SQLAsyncTask extends AsyncTask<String, Integer, String> {

	private List<ChatMessage> listMessages = new ArrayList<ChatMessage>();
	private List<ChatRecord> listRecords= new ArrayList<ChatRecord>();
	private List<PatientFriends> listFriends= new ArrayList<PatientFriends>();
	private List<ChatQLMessage> listQLMessages = new ArrayList<ChatQLMessage>();
	private ThreadMessage threadMessage;

	/**
	 * The lists are checked in this order and only the first that CommonUtils.isNotNull accepts is
	 * copied, so when two are passed only the earlier is stored. Because the elements are copied
	 * into the task's own lists, adding to or removing from the caller's list later does not
	 * affect the background work.
	 */
	public SQLAsyncTask(List<ChatMessage> listMessages, List<ChatRecord> listRecords, List<PatientFriends> listFriends, List<ChatQLMessage> listQLMessages, ThreadMessage msg) {
		this.threadMessage = msg;
		if (CommonUtils.isNotNull(listMessages)) {
			this.listMessages.clear();
			this.listMessages.addAll(listMessages);
		}else if(CommonUtils.isNotNull(listRecords)){
			this.listRecords.clear();
			this.listRecords.addAll(listRecords);
		}else if(CommonUtils.isNotNull(listFriends)){
			this.listFriends.clear();
			this.listFriends.addAll(listFriends);
		}else if(CommonUtils.isNotNull(listQLMessages)){
			this.listQLMessages.clear();
			this.listQLMessages.addAll(listQLMessages);
		}

	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Only the first non-empty list is processed. Any exception ends the batch where it
			// is, prints the trace and still returns an empty string.
			if (listMessages.size() > 0) {
				ChatMessageDao dao = new ChatMessageDao();
				for (ChatMessage msg : listMessages) {
					if (msg.getStatus() == null || msg.getStatus().equals("sended")) { // 如果该消息已有发送状态，则忽略该条消息
						continue;
					}
					// Messages are matched on BRBH, JLID and text, and a -1 result takes the save
					// path.
					int tabId = dao.findTabId(msg.getBRBH(), msg.getJLID(), msg.getText());
					if (tabId != -1) {
						msg.setTabID(tabId);
						dao.updateMessage(msg);
					} else {
						dao.saveMessage(msg);
					}
				}
				dao.close();
			}else if (listRecords.size() > 0) {
				ChatRecordDao dao = new ChatRecordDao();
				for (ChatRecord msg : listRecords) {
					int tabId = dao.findTabId(msg.getBRBH(), msg.getJLID());
					if (tabId > -1) {
						msg.setTabID(tabId);
						dao.updateRecord(msg);
					} else {
						dao.saveRecord(msg);
					}
				}
				dao.close();
			}else if (listFriends.size() >0) {
				FriendTable table = new FriendTable();
				try {
				for (PatientFriends pf : listFriends) {
					// The BRBH from stringData1 is used both for the lookup and as the stored
					// value, replacing whatever BRBH the object carried. SFSL is turned into text
					// for queryWhere, so 1 becomes "1".
					int tabID = table.findTabId(threadMessage.getStringData1(), pf.getHYHID(), String.valueOf(pf.getSFSL()));
					pf.setBRBH(threadMessage.getStringData1());
					// This placeholder timestamp is stored as an empty string; a null GBSJ would
					// throw here and end the batch.
					if (pf.getGBSJ().equals("0001-01-01 00:00:00")) {
						pf.setGBSJ("");
					}
					if (tabID > -1) {
						pf.setTabID(tabID);
						table.updateFriend(pf);
					}else {
						table.insertFriend(pf);
					}
				}
				} finally {
					// The finally block closes the friend table even when an insert or update
					// throws.
					table.close();
				}
			}else if (listQLMessages.size()>0) {
				QlMessageTable table = new QlMessageTable();
				for (ChatQLMessage msg : listQLMessages) {
					// A message with no status is matched under the signed-in user's BRBH, with
					// HYHID from stringData1 and LTDX from stringData3 (defaulting to "0"). When
					// no unsent row matches, those same keys are stamped onto the message before
					// it is inserted.
					if (CommonUtils.isEmpty(msg.getStatus())) {
						String ltdx = threadMessage.getStringData3();
						if (CommonUtils.isEmpty(ltdx)) {
							ltdx = "0";
						}
						int findTabId = table.findTabId(UserSession.getInstance().getBRBH(), threadMessage.getStringData1(), msg.getLTNR(), ltdx);
						if (findTabId != -1) {
							msg.setTabID(findTabId);
							table.updateMessage(msg);
						}else {
							msg.setCurrentBRBH(UserSession.getInstance().getBRBH());
							msg.setHYHID(threadMessage.getStringData1());
							msg.setLTDX(ltdx);
							table.insertMessage(msg);
						}
					}else if (msg.getStatus().equals("sendFail")) {
						// A failed send keeps its own BRBH and HYHID. An LTDX of "0" is looked up
						// as "0", and any other LTDX as stringData1. Messages with any other
						// non-empty status are skipped.
						String ci = msg.getLTDX().equals("0") ? "0":threadMessage.getStringData1();
						int findTabId = table.findTabId(msg.getBRBH(), msg.getHYHID(), msg.getLTNR(), ci);
						if (findTabId != -1) {
							msg.setTabID(findTabId);
							table.updateMessage(msg);
						}else {
							table.insertMessage(msg);
						}
					}
				}
				table.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// The ThreadMessage is released unless stringData4 is ".mp3".
		if (CommonUtils.isNotNull(threadMessage) && !".mp3".equals(threadMessage.getStringData4())) {
			CommonUtils.release(threadMessage);
		}

		listRecords.clear();
		listMessages.clear();
		listFriends.clear();
		listQLMessages.clear();

		// Nulling the lists means this instance cannot process data again, which matches AsyncTask
		// running a task only once.
		listRecords = null;
		listMessages = null;
		listFriends =null;
		listQLMessages =null;

	}

}
