/*
 * Uploads a chat attachment file to the message endpoint on a background thread, then records the
 * outcome of the send. setUploadImage builds the request fields from a ThreadMessage and the
 * message object, and postUploadImage sends those fields as URL-encoded request headers with the
 * raw file bytes as the body. setInputStreamToString reads an HTTP 200 reply as UTF-8 text. On the
 * UI thread, onPostExecute parses the reply, marks the message "sended" or "sendFail", stores a
 * result code on the ThreadMessage and hands the message to SQLAsyncTask for saving.
 */
package com.lenovo.masses.view;

import android.os.AsyncTask;
import android.os.Environment;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.HttpsSetup;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.sqlite.SQLAsyncTask;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图片上传
 * 
 * 
 */
public class PostImageAsyncTask extends AsyncTask<String, Integer, String> {
	private static String file_str = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Path built once at class load from the external storage root plus "/WZHospital".
	 */
	public static File mars_file = new File(file_str + "/WZHospital");

	private ChatMessage chatMessage;
	private ChatQLMessage chatQLMessage;
	private ThreadMessage threadMessage;

	/**
	 * Sets only chatMessage and leaves chatQLMessage null; every branch below picks its path with
	 * CommonUtils.isChatMessage(chatMessage).
	 */
	public PostImageAsyncTask(ThreadMessage threadMessage,
			ChatMessage chatMessage) {
		this.threadMessage = threadMessage;
		this.chatMessage = chatMessage;
	}

	public PostImageAsyncTask(ThreadMessage threadMessage,
			ChatQLMessage chatQLMessage) {
		this.threadMessage = threadMessage;
		this.chatQLMessage = chatQLMessage;
	}



	@Override
	protected String doInBackground(String... params) {
		// Stays null if setUploadImage throws.
		String result = null;
		try {
			result = setUploadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * ThreadMessage slots 1 and 2 go to BRBH and NR for both message kinds. Slots 3 and 4 go to
	 * YSYHID and JLID for a ChatMessage, or to HYHID and TYPE otherwise. Slot 5 is the local file
	 * path, sent as LOCALPATH and also used as the file to upload. Returns the server text, or ""
	 * when the post fails.
	 */
	public String setUploadImage() {
		Map<String, String> fileparams = new HashMap<String, String>();
		fileparams.put("key", ServerUrls.getFallbackUrl());
		fileparams.put("BRBH", threadMessage.getStringData1());
		fileparams.put("NR", threadMessage.getStringData2());
		if (CommonUtils.isChatMessage(chatMessage)) {
			fileparams.put("YSYHID", threadMessage.getStringData3());
			fileparams.put("JLID", threadMessage.getStringData4());
			fileparams.put("MEDIATYPE", chatMessage.getMediaType());
			fileparams.put("LOCALPATH", threadMessage.getStringData5());
			fileparams.put("VoiceLen", chatMessage.getVoiceLen() + "");

		} else {
			fileparams.put("HYHID", threadMessage.getStringData3());
			fileparams.put("TYPE", threadMessage.getStringData4());
			fileparams.put("MEDIATYPE", chatQLMessage.getMediaType());
			fileparams.put("LOCALPATH", threadMessage.getStringData5());
			fileparams.put("VoiceLen", chatQLMessage.getVoiceLen() + "");

		}
		try {
			return postUploadImage(fileparams, threadMessage.getStringData5());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private HttpURLConnection createConnection(URL url) throws IOException{

        String protocol = url.toString().toLowerCase(Locale.CHINA);

        if (protocol.startsWith("https")) {
            // Prepares HTTPS handling before the connection opens, so the setup applies to this
            // connection.
            HttpsSetup.setup();
        }

        return (HttpURLConnection) url.openConnection();
    }
	
	// 上传图片
	private String postUploadImage(Map<String, String> params,
			String uploadFile){
		HttpURLConnection conn = null;
		try {
			URL url = new URL(ServerUrls.getSetMessageUrl());
			conn =  createConnection(url);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			// 设置参数
			Iterator<String> iter = params.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String vaule = params.get(key);
				// Each field travels as a header, URL-encoded in UTF-8 so that non-ASCII text fits
				// in a header value; for example, a space becomes "+".
				conn.setRequestProperty(key, URLEncoder.encode(vaule, "UTF-8"));
			}
			// With no file path, nothing is written to the body and a Content-Length of 0 is
			// declared instead.
			if(!CommonUtils.isEmpty(uploadFile)){
				OutputStream out =  conn.getOutputStream();
				DataOutputStream ds =
						new DataOutputStream(out);
				File file = new File(uploadFile);
				FileInputStream fStream = new FileInputStream(file);
				try {
					int bufferSize = 8192;
					byte[] buffer = new byte[bufferSize];
					int length =  -1;
					// Copies the file in 8192-byte chunks until read returns -1 at end of file;
					// each pass writes only the length bytes actually read.
					while((length = fStream.read(buffer)) != -1){
						ds.write(buffer, 0, length);
					}
				} finally {
					// Closing in finally releases the file even if writing to the connection
					// fails.
					fStream.close();
				}
				ds.flush();
				ds.close();
			}else{
				conn.setRequestProperty("Content-Length", "0");
			}
			// getResponseCode sends the request and waits for the reply; any status other than 200
			// falls through to the empty-string return.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				try {
					return setInputStreamToString(in);
				} finally {
					in.close();
				}
			}
		} catch (RuntimeException e) {
			e.getMessage();
		}catch(Exception e){
			e.getMessage();
		} finally {
			// Runs on every path, including after the 200 reply has been read and returned.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	// 转化成String
	private String setInputStreamToString(InputStream inputStream) {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int bufferRead = 0;
		try {
			// Stops at the first read that returns 0 or -1. Decoding waits until the whole reply
			// is buffered, so a multi-byte UTF-8 character split across two chunks still decodes
			// intact.
			while ((bufferRead = inputStream.read(buffer)) > 0) {

				result.write(buffer, 0, bufferRead);
			}
			return result.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		try {
			ReturnResult returnResult = null;
			// Success needs a parsed result with hasError "0" and RET_CODE "0". On success,
			// RET_INFO is the value stored on the message and in the friend table.
			if (!CommonUtils.isEmpty(result)) {
				returnResult = ResponseParser.parseReturnResult(result);
				if (returnResult != null && returnResult.getHasError().equals("0")
						&& returnResult.getData().getRET_CODE().equals("0")) {
					if(!CommonUtils.isChatMessage(chatMessage)){
						String istop = "";
						// istop is "0" only when LTDX is exactly "0"; any other LTDX gives "1".
						if(chatQLMessage.getLTDX().equals("0")){
							istop = "0";
						}else{
							istop = "1";
						}

						//更新朋友表的时间
						FriendTable friendTable = new FriendTable();
						friendTable.updateSccksj(threadMessage.getStringData1(),
								threadMessage.getStringData3(), istop, returnResult.getData().getRET_INFO());
						friendTable.close();
					}
				}
			}

			if (CommonUtils.isChatMessage(chatMessage)) {
				if (returnResult != null && returnResult.getHasError().equals("0")
						&& returnResult.getData().getRET_CODE().equals("0")) {
					chatMessage.setStatus("sended");
					chatMessage.setHFSJ(returnResult.getData().getRET_INFO());
					threadMessage.setDoubleData(0);
				} else {
					chatMessage.setStatus("sendFail");
					// The failure code is the numeric RET_CODE (for example, "2" gives 2.0), or -1
					// when no reply was parsed.
					threadMessage.setDoubleData(returnResult != null ? Double.valueOf(returnResult.getData().getRET_CODE()) : -1);
				}
				List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
				chatMessages.add(chatMessage);
				// Private-chat messages go in the first list slot of SQLAsyncTask; the other kind
				// uses the fourth slot below.
				new SQLAsyncTask(chatMessages, null, null, null,threadMessage).execute();
			} else {
				if (returnResult != null && returnResult.getHasError().equals("0")
						&& returnResult.getData().getRET_CODE().equals("0")) {	
					chatQLMessage.setStatus("sended");	
					chatQLMessage.setFYSJ(returnResult.getData().getRET_INFO());	
					threadMessage.setDoubleData(0);
				} else {
					chatQLMessage.setStatus("sendFail");
					threadMessage.setDoubleData(returnResult != null ? Double.valueOf(returnResult.getData().getRET_CODE()) : -1);
				}
				// Tags the message with the logged-in user's BRBH from UserSession before it is
				// stored.
				chatQLMessage.setCurrentBRBH(UserSession.getInstance().getBRBH());
				List<ChatQLMessage> chatMessages = new ArrayList<ChatQLMessage>();
				chatMessages.add(chatQLMessage);
				new SQLAsyncTask(null, null, null, chatMessages, threadMessage).execute();
			}


			// Clears the references so the finished task no longer holds the messages.
			threadMessage = null;
			chatMessage = null;
			chatQLMessage = null;
		} catch (Exception e) {
		}

	}
}
