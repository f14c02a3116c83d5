/*
 * Uploads a recorded voice file for a chat message on a background thread, then saves the outcome.
 * setUploadImage collects the request fields, and postUploadImage posts them as URL-encoded
 * headers with the file bytes as the request body. setInputStreamToString turns a 200 reply into
 * UTF-8 text. On the UI thread, onPostExecute parses the reply, updates the message status and the
 * ThreadMessage result code, refreshes the friend table for the non-ChatMessage kind and queues an
 * SQLAsyncTask to store the message.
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
 * 语音上传
 * 
 * 
 */
public class PostVoiceAsyncTask extends AsyncTask<String, Integer, String> {
	private static String file_str = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Directory under the external storage root, computed once when the class loads.
	 */
	public static File mars_file = new File(file_str + "/WZHospital");

	private ThreadMessage threadMessage;
	private ChatMessage chatMessage;
	private ChatQLMessage chatQLMessage;

	public PostVoiceAsyncTask(ThreadMessage threadMessage,
			ChatMessage chatMessage) {
		this.threadMessage = threadMessage;
		this.chatMessage = chatMessage;
	}

	/**
	 * Leaves chatMessage null, so CommonUtils.isChatMessage(chatMessage) selects the ChatQLMessage
	 * path throughout.
	 */
	public PostVoiceAsyncTask(ThreadMessage threadMessage,
			ChatQLMessage chatQLMessage) {
		this.chatQLMessage = chatQLMessage;
		this.threadMessage = threadMessage;
	}


	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			result = setUploadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the image upload, this sends no LOCALPATH or VoiceLen field; ThreadMessage slot 5
	 * serves only as the path of the file to send. Slots 1 and 2 fill BRBH and NR, and slots 3 and
	 * 4 fill either YSYHID and JLID or HYHID and TYPE.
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

		} else {
			fileparams.put("HYHID", threadMessage.getStringData3());
			fileparams.put("TYPE", threadMessage.getStringData4());
			fileparams.put("MEDIATYPE", chatQLMessage.getMediaType());

		}
		try {
			// Any exception here is printed and turned into an empty result.
			return postUploadImage(fileparams, threadMessage.getStringData5());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private HttpURLConnection createConnection(URL url) throws IOException{

        String protocol = url.toString().toLowerCase(Locale.CHINA);

        // Case-insensitive scheme check; a plain http URL skips the HTTPS setup.
        if (protocol.startsWith("https")) {
            HttpsSetup.setup();
        }

        return (HttpURLConnection) url.openConnection();
    }
	
	// 上传图片
	private String postUploadImage(Map<String, String> params,
			String uploadFile){
		try {
			URL url = new URL(ServerUrls.getSetMessageUrl());
			HttpURLConnection conn =  createConnection(url);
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
				// Request fields travel as headers, each value URL-encoded in UTF-8; for example,
				// "a b" is sent as "a+b".
				conn.setRequestProperty(key, URLEncoder.encode(vaule, "UTF-8"));
			}

			// A missing path sends an empty body with a Content-Length of 0.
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
				// Reads up to 8192 bytes per pass and writes exactly the count read, ending when
				// read returns -1.
				while((length = fStream.read(buffer)) != -1){
					ds.write(buffer, 0, length);
				}
				} finally {
					fStream.close();
				}
				ds.flush();
			}else{
				conn.setRequestProperty("Content-Length", "0");
			}
			// Only HTTP 200 yields a body; other statuses return "".
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				try {
					return setInputStreamToString(in);
				} finally {
					// Closes the reply stream and releases the connection after the text is read,
					// even if reading throws.
					in.close();
					conn.disconnect();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	// 转化成String
	private String setInputStreamToString(InputStream inputStream) {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int bufferRead = 0;
		try {
			// Buffers all bytes before decoding, so a UTF-8 character split across two reads is
			// not broken.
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
			if (!CommonUtils.isEmpty(result)) {
				returnResult = ResponseParser.parseReturnResult(result);
				// Success requires both hasError and RET_CODE to equal "0"; the friend table is
				// updated only then, and only for the non-ChatMessage kind.
				if (returnResult != null && returnResult.getHasError().equals("0")
						&& returnResult.getData().getRET_CODE().equals("0")) {
					if(!CommonUtils.isChatMessage(chatMessage)){
						String istop = "";
						// LTDX "0" maps to istop "0"; every other value maps to "1".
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
					// On success, RET_INFO from the reply is stored on the message.
					chatMessage.setHFSJ(returnResult.getData().getRET_INFO());
					threadMessage.setDoubleData(0);
				} else {
					chatMessage.setStatus("sendFail");
					// The result code is 0 on success, the numeric RET_CODE when a parsed reply is
					// not a success (for example, "5" gives 5.0), or -1 when nothing was parsed.
					threadMessage.setDoubleData(returnResult != null ? Double.valueOf(returnResult.getData().getRET_CODE()) : -1);
				}
				List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
				chatMessages.add(chatMessage);
				// A ChatMessage is passed in the first list position of SQLAsyncTask; the
				// ChatQLMessage branch uses the fourth.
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
				// Records the current session's BRBH on the message before it is stored.
				chatQLMessage.setCurrentBRBH(UserSession.getInstance().getBRBH());
				List<ChatQLMessage> chatMessages = new ArrayList<ChatQLMessage>();
				chatMessages.add(chatQLMessage);
				new SQLAsyncTask(null, null, null, chatMessages, threadMessage).execute();
			}


			// Drops the references once the result has been handed off.
			threadMessage = null;
			chatMessage = null;
			chatQLMessage = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
