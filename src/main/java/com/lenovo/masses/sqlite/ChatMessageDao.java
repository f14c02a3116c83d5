/*
 * Stores chat messages in the T_CHAT table and reads them back as ChatMessage objects, selected by
 * the pair BRBH and JLID. Saving inserts one row per message, and updateMessage later changes only
 * status and HFSJ of a row found by tabID. Reads go through queryWhere or a raw query, and list
 * reads are turned into objects by cursorToMessages, which also closes the cursor. findTabId
 * returns the tabID of a matching row whose HFSJ is still empty, the key that updateMessage needs.
 */
package com.lenovo.masses.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao extends TableHelper {
	
	public ChatMessageDao(){
		// Hands TableHelper the table name and its create statement; tabID is an autoincrement
		// key, so rows inserted without it get a new id.
		super("T_CHAT", " create table T_CHAT(tabID integer primary key autoincrement," +
				"messageId integer,YSYHID integer,BRBH text,datetime text,headImg text," +
				"XM text,JLID integer,HFSJ text,text text,MediaType text,URL text," +
				"VoiceLocal text,VoiceLen integer,QZTC integer,status text) ");
	}
	
	/**
	 * Returns null, not an empty list, when no row matches, as cursorToMessages does.
	 */
	public List<ChatMessage> listMessages(String brbh, long jlid){
		return cursorToMessages(queryWhere(new String[]{"BRBH","JLID"}, new String[]{brbh,String.valueOf(jlid)}, null));
	}
	
	public List<ChatMessage> listMessagesSince(String brbh, long jlid, String time){
		List<ChatMessage> result = null;

		Cursor c;
		// If the database cannot be opened, it is closed again and null is returned.
		try {
			if(database == null){
				database = getWritableDatabase();
			}
		} catch (Exception e) {
			closeDatabase();
			return result;
		}
		// 参数通过占位符绑定，不直接拼接进SQL
		String sql = "select * from T_CHAT where BRBH = ? and JLID = ?" 
					+ (CommonUtils.isEmpty(time)?"":" and HFSJ > ?");
		// With time empty the query is only BRBH = ? and JLID = ? with two arguments; with time
		// set, HFSJ > ? adds a third, compared as text since HFSJ is a text column. The array
		// length must follow the same isEmpty test as the SQL string.
		String[] args = CommonUtils.isEmpty(time)
					? new String[]{brbh, String.valueOf(jlid)}
					: new String[]{brbh, String.valueOf(jlid), time};
		// A query error is printed and yields null.
		try{
			c = database.rawQuery(sql, args);
		}catch(Exception e){
			e.printStackTrace();
			return result;
		}
		result = cursorToMessages(c);
		return result;
	} 
	
	/**
	 * Returns null for a null or empty cursor. A non-null cursor is always closed.
	 */
	private List<ChatMessage> cursorToMessages(Cursor c){
		List<ChatMessage> result = null;
		if(c != null){
			int count = c.getCount();
			if(count > 0){
				c.moveToFirst();
				result = new ArrayList<ChatMessage>();
				// Each row is read by column name, so column order in the table does not matter;
				// the VoiceLocal column is read into localPath.
				for(int i = 0; i < count; i++){
					ChatMessage message = new ChatMessage();
					message.setTabID(CommonUtils.getCursorInt(c, "tabID"));
					message.setMessageId(CommonUtils.getCursorInt(c, "messageId"));
					message.setYSYHID(CommonUtils.getCursorInt(c, "YSYHID"));
					message.setBRBH(CommonUtils.getCursorString(c, "BRBH"));
					message.setDatetime(CommonUtils.getCursorString(c, "datetime"));
					message.setHeadImg(CommonUtils.getCursorString(c, "headImg"));
					message.setXM(CommonUtils.getCursorString(c, "XM"));
					message.setJLID(CommonUtils.getCursorInt(c, "JLID"));
					message.setHFSJ(CommonUtils.getCursorString(c, "HFSJ"));
					message.setText(CommonUtils.getCursorString(c, "text"));
					message.setMediaType(CommonUtils.getCursorString(c, "MediaType"));
					message.setURL(CommonUtils.getCursorString(c, "URL"));
					message.setLocalPath(CommonUtils.getCursorString(c, "VoiceLocal"));
					message.setVoiceLen(CommonUtils.getCursorInt(c, "VoiceLen"));
					message.setQZTC(CommonUtils.getCursorInt(c, "QZTC"));
					message.setStatus(CommonUtils.getCursorString(c, "status"));
					result.add(message);
					c.moveToNext();
				}
			}
			c.close();
		}
		return result;
	}
	
	//握手消息保存接口
	public void saveMessage(ChatMessage message){
		// tabID is left out so SQLite assigns it; the VoiceLocal column receives the local path.
		ContentValues values = new ContentValues();
		values.put("messageId", message.getMessageId());
		values.put("YSYHID", message.getYSYHID());
		values.put("BRBH", message.getBRBH());
		values.put("datetime", message.getDatetime());
		values.put("headImg", message.getHeadImg());
		values.put("XM", message.getXM());
		values.put("JLID", message.getJLID());
		values.put("HFSJ", message.getHFSJ());
		values.put("text", message.getText());
		values.put("MediaType", message.getMediaType());
		values.put("URL", message.getURL());
		values.put("VoiceLocal", message.getLocalPath());
		values.put("VoiceLen", message.getVoiceLen());
		values.put("QZTC", message.getQZTC());
		values.put("status", message.getStatus());
		insertRow(values);
	}
	
	public String getLastReplyTime(String brbh, long jlid){
		String result = "";
		// Only the first row of the cursor is read, with HFSJ passed as the third queryWhere
		// argument; an empty string comes back when nothing matches.
		Cursor c = queryWhere(new String[]{"BRBH","JLID"},new String[]{brbh,String.valueOf(jlid)}, new String[]{"HFSJ"});
		if(c != null){
			if(c.getCount() > 0){
				c.moveToFirst();
				result = CommonUtils.getCursorString(c, "HFSJ");
			}
			c.close();
		}
		return result;
	}

	public int findTabId(String brbh, long jlid, String dateTime) {
		int result = -1;
		// Rows are matched on BRBH, JLID and the text column, which is compared with the dateTime
		// argument. The first row whose HFSJ is empty gives the result; if every match has HFSJ
		// set, or none matches, -1 is returned.
		Cursor c = queryWhere(new String[]{"BRBH","JLID","text"}, new String[]{brbh,String.valueOf(jlid),dateTime}, new String[]{"HFSJ"});
		if(c != null){
			int count = c.getCount();
			if(count > 0){
				c.moveToFirst();
				for(int i = 0; i < count; i++){
					if(CommonUtils.isEmpty(CommonUtils.getCursorString(c, "HFSJ"))){
						result = CommonUtils.getCursorInt(c, "tabID");
						// The cursor is closed before this early return as well as on the other
						// paths.
						c.close();
						return result;
					}else{
						c.moveToNext();
					}
				}
				c.close();
			}else{
				c.close();
			}
		}
		return result;
	}

	public void updateMessage(ChatMessage msg) {
		ContentValues values = new ContentValues();
		values.put("status", msg.getStatus());
		values.put("HFSJ", msg.getHFSJ());
		// Only status and HFSJ change and the other columns keep their saved values; msg must
		// carry the tabID of the target row.
		updateByTabId(msg.getTabID(),values);
	}
	
}
