/*
 * Runs one chat conversation, identified by jlid, between the logged-in user and the other party:
 * it loads the message list, sends text, photo and voice messages, and plays voice clips.
 * initViews reads the intent extras and uses flag to choose a start path. That path either creates
 * a chat record through addChatRecord and addChatRecordFinished, which supply jlid, or calls
 * getHistoryMessage directly. History and newer-message requests both report to
 * getHistoryMessageFinished, which appends the rows the local store holds after newDateTime. Each
 * send adds a "sending" placeholder row under a fresh id kept in the sending map, and
 * seedMessageFinished uses that id to drop or fail the row. Photos come from the camera or the
 * gallery into fileName, are compressed on ImageCompressThread, and are previewed through
 * mHandler.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lenovo.masses.data.AlbumStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.domain.PushMessage;
import com.lenovo.masses.domain.ReturnResult;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.service.MyPushIntentService;
import com.lenovo.masses.sqlite.ChatRecordDao;
import com.lenovo.masses.sqlite.ChatMessageDao;
import com.lenovo.masses.ui.adapter.ChatMessageAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.AudioRecorderButton;
import com.lenovo.masses.view.PostImageAsyncTask;
import com.lenovo.masses.view.AudioPlayer;
import com.lenovo.masses.view.setThemeDialog;
import com.wyyy.masses.zsqy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class LX_ChatActivity extends BaseActivity {

	private LinearLayout llTextInput;
	protected Button btnSend;
	private ImageButton btnKeyboard, btnVoice, btnCamera;
	protected EditText edtChatMessage;
	protected ListView lvChat;
	private SoundPool soundPool;
	/**
	 * Preset theme passed in the intent; when it is non-empty, showDialog creates the record right
	 * away instead of asking for a title.
	 */
	private String themeBT = "";
	private String themeNR = "";
	/**
	 * When true, the whole input bar is hidden, so the screen is read-only.
	 */
	private Boolean isClose = false;
	private ImageView ivPhoto;
	/**
	 * Backs the adapter; holds rows from the local store plus local placeholder rows for sends
	 * still in flight or failed.
	 */
	private List<ChatMessage> listmessages = new ArrayList<ChatMessage>();
	private AudioRecorderButton btnRecorder;
	private setThemeDialog themeDialog = null;
	/**
	 * Stays 0 until it is taken from the intent or from the RET_INFO of addChatRecordFinished;
	 * every request and store query is keyed by it.
	 */
	private long jlid = 0;
	private long ysyhid = 0;
	/**
	 * Path of the image to attach; empty means no image. It is cleared after a send or on
	 * "delete".
	 */
	private String fileName = "";
	private LinearLayout llChatBottomLinear;
	/**
	 * Chooses the start path in initViews and the back-key behaviour.
	 */
	private String flag = "";
	/**
	 * -1 means not yet known; getHistoryMessage looks it up once from brbh and jlid.
	 */
	private int tabId = -1;
	/**
	 * Left empty when there is no login info or its BRBH is empty.
	 */
	private String brbh = "";
	/**
	 * Last reply time known locally; getHistoryMessageFinished lists only rows after it.
	 */
	private String newDateTime = "";
	/**
	 * Counts the non-empty batches appended; 0 marks the first batch, which always scrolls to the
	 * bottom.
	 */
	private int updateCount = 0;
	/**
	 * Starts at 0, so the first send gets id 1; it is pre-incremented for every send and retry.
	 */
	private int sendSeq = 0;
	/**
	 * In-flight sends keyed by message id, filled by seedMessage and emptied by
	 * seedMessageFinished.
	 */
	private Map<Integer, ChatMessage> sending = new HashMap<Integer, ChatMessage>();
	public ChatMessageAdapter adapter;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Both storage permissions are requested together when the camera button finds write access
	 * missing.
	 */
	private static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static final String DOCTOR_NAME = "DOCTOR_NAME";
	public static final String JLID = "JLID";
	public static final String THEME_BT = "THEME_BT";
	public static final String THEME_NR = "THEME_NR";
	public static final String YSYHID = "YSYHID";
	public static final String FLAG = "FLAG";
	public static final String ISCLOSE = "ISCLOSE";
	public static final String TABID = "TABID";
	public static final int ME = 0;
	public static final int OTHER = 1;

	/**
	 * The two outcomes ImageCompressThread posts to mHandler.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;
	private View animViewR, animViewL;
	/**
	 * Built without an explicit looper, so it runs on the thread that created the activity; that
	 * lets ImageCompressThread results touch ivPhoto. Both cases close the progress dialog first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case MSG_SUCCESS: {
				ivPhoto.setImageBitmap((Bitmap) msg.obj);
				ivPhoto.setVisibility(View.VISIBLE);
				break;
			}
			case MSG_FAILURE: {
				CommonUtils.showToast("图片压缩失败!", false);
				break;
			}
			}
		}
	};

	/**
	 * Wires the views and reads the extras, then starts by flag: "doctorList" goes through
	 * showDialog, "recordList" and "notify" load the history of the JLID extra, and "alone" first
	 * restores the login from shared preferences and loads nothing if none is saved.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_chat_activity);
		mTopBar.setVisibility(View.VISIBLE);

		mTopBar.setTitleText(getIntent().getStringExtra(DOCTOR_NAME));

		mBottombar.setVisibility(View.GONE);
		tabId = getIntent().getIntExtra(TABID, -1);
		isClose = getIntent().getBooleanExtra(ISCLOSE, false);

		llTextInput = (LinearLayout) findViewById(R.id.llTextInput);
		btnRecorder = (AudioRecorderButton) findViewById(R.id.btnRecorder);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnVoice = (ImageButton) findViewById(R.id.btnVoice);
		btnKeyboard = (ImageButton) findViewById(R.id.btnKeyboard);
		edtChatMessage = (EditText) findViewById(R.id.edtChatMessage);
		lvChat = (ListView) findViewById(R.id.chat_list);
		ysyhid = getIntent().getLongExtra(YSYHID, 0);
		themeBT = getIntent().getStringExtra(THEME_BT);
		themeNR = getIntent().getStringExtra(THEME_NR);

		llChatBottomLinear = (LinearLayout) findViewById(R.id.chat_bottom_linear);
		if (!isClose) {
			llChatBottomLinear.setVisibility(View.VISIBLE);
		} else {
			llChatBottomLinear.setVisibility(View.GONE);
		}

		adapter = new ChatMessageAdapter(listmessages);
		btnCamera = (ImageButton) findViewById(R.id.btnCamera);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);

		lvChat.setAdapter(adapter);

		// One stream on the system channel; getChatToListFinished plays sound id 1, which is this
		// load because it is the only sound loaded.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.msg, 1);

		if (CommonUtils.isNotNull(UserSession.getLoginInfo())) {
			if (!CommonUtils.isEmpty(UserSession.getLoginInfo().getBRBH())) {
				brbh = UserSession.getLoginInfo().getBRBH();
			}
		}

		flag = getIntent().getStringExtra(FLAG);
		if (flag.equals("doctorList")) {
			showDialog();
		} else if (flag.equals("recordList")) {
			jlid = getIntent().getLongExtra(JLID, 0);
			getHistoryMessage();
		} else if (flag.equals("notify")) {
			jlid = getIntent().getLongExtra(JLID, 0);
			getHistoryMessage();
		} else if (flag.equals("alone")) {
			String loginDate = CommonUtils.getSharedString("LoginInfo");
			if (!CommonUtils.isEmpty(loginDate)) {
				jlid = getIntent().getLongExtra(JLID, 0);
				UserSession.setLoginInfo(ResponseParser.parsePatientResult(loginDate));
				getHistoryMessage();
			}
		}
	}

	/**
	 * With a preset themeBT the record is created at once. Otherwise the OK button refuses a blank
	 * title and leaves the dialog open; addChatRecordFinished dismisses it only on success, and
	 * cancelling does nothing more.
	 */
	private void showDialog() {
		if (!CommonUtils.isEmpty(themeBT)) {
			addChatRecord("");
		} else {
			themeDialog = new setThemeDialog(BaseActivity.currentActivity);
			final EditText edtTitle = themeDialog.edtTitle;
			Button ok_btn = themeDialog.ok_btn;
			themeDialog.show();
			ok_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (CommonUtils.isEmpty(edtTitle.getText().toString().trim())) {
						CommonUtils.showToast("主题不能为空！", false);
					} else {
						addChatRecord(edtTitle.getText().toString());
					}
				}
			});
			themeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
	}

	@Override
	protected void initEvents() {

		// Switches to voice mode by hiding the keyboard and the text row; btnKeyboard reverses
		// these four visibility changes.
		btnVoice.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideKeyboard();
				btnVoice.setVisibility(View.GONE);
				btnKeyboard.setVisibility(View.VISIBLE);
				llTextInput.setVisibility(View.GONE);
				btnRecorder.setVisibility(View.VISIBLE);
			}
		});

		btnKeyboard.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnVoice.setVisibility(View.VISIBLE);
				btnKeyboard.setVisibility(View.GONE);
				llTextInput.setVisibility(View.VISIBLE);
				btnRecorder.setVisibility(View.GONE);
			}
		});

		btnCamera.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only write access is checked. When it is missing, the request is made and the
				// toast shows at once, so the user must tap again after granting.
				int permission = ActivityCompat.checkSelfPermission(LX_ChatActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(LX_ChatActivity.this, PERMISSIONS_STORAGE,
							REQUEST_EXTERNAL_STORAGE);
					CommonUtils.showToast("请同意软件的权限，才能继续提供服务!", false);
				} else {
					final String[] cc = { "拍照", "相册", "删除当前图片" };
					new AlertDialog.Builder(LX_ChatActivity.this).setTitle("打开方式")
							.setItems(cc, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Item 0 is the camera, item 1 the gallery, and anything else
									// removes the preview and clears fileName.
									if (which == 0) {
										openCamera();
									} else if (which == 1) {
										openPhotos();
									} else {
										ivPhoto.setImageBitmap(null);
										ivPhoto.setVisibility(View.GONE);
										fileName = "";
									}
								}
							}).show();
				}
			}
		});

		btnRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishListener() {
			@Override
			public void onRecordFinished(float seconds, String filePath) {
				// Seconds are rounded to a whole number, so 2.6 becomes 3.
				createVoiceMessage(Math.round(seconds), filePath);
			}
		});

		btnSend.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A send needs either text or a visible image preview.
				if (CommonUtils.isEmpty(edtChatMessage.getText().toString()) && ivPhoto.getVisibility() == View.GONE) {
					CommonUtils.showToast("请先添加内容或图片！", false);
				} else {
					ChatMessage message = new ChatMessage();
					message.setText(edtChatMessage.getText().toString().trim());
					message.setYSYHID(0);
					message.setXM(UserSession.getLoginInfo().getBRXM());
					message.setStatus("sending");
					// Each send takes a fresh id, which seedMessageFinished uses to find this row.
					message.setMessageId(++sendSeq);
					// Text sends always carry ".jpg", with LocalPath empty when no image was
					// picked.
					message.setMediaType(".jpg");
					message.setLocalPath(fileName);
					message.setBRBH(brbh);
					message.setJLID(jlid);
					// The placeholder shows as "sending" until seedMessageFinished removes it or
					// marks it failed.
					listmessages.add(message);
					adapter.notifyDataSetChanged();
					ivPhoto.setImageBitmap(null);
					ivPhoto.setVisibility(View.GONE);
					fileName = "";
					seedMessage(message);
				}

			}
		});

		lvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Tapping a failed row resends it, and tapping a voice row that has a URL toggles its
			// playback.
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				String status = listmessages.get(position).getStatus();
				ChatMessage me = listmessages.get(position);
				if (!CommonUtils.isEmpty(status) && status.equals("sendFail")) {
					me.setStatus("sending");
					// A fresh id is taken so that seedMessageFinished updates or removes this row
					// after the retry.
					me.setMessageId(++sendSeq);
					adapter.notifyDataSetChanged();
					seedMessage(me);
					CommonUtils.hideKeyboard();
				} else if ((me.getMediaType().equals(".amr") || me.getMediaType().equals(".mp3"))
						&& !CommonUtils.isEmpty(me.getURL())) {
					// Any animation left from an earlier tap is set back to its static frame
					// before a new row is chosen.
					if (animViewL != null) {
						animViewL.setBackgroundResource(R.drawable.v_anim3_l);
						animViewL = null;
					}
					if (animViewR != null) {
						animViewR.setBackgroundResource(R.drawable.v_anim3);
						animViewR = null;
					}
					// YSYHID 0 marks the user's own messages, which use the right-hand animation
					// view; all others use the left one.
					if (me.getYSYHID() == 0) {
						animViewR = view.findViewById(R.id.recorder_animR);
						// Only rows whose view carries a tag play; the tag's string form is passed
						// to AudioPlayer.play as the source.
						if (CommonUtils.isNotNull(animViewR.getTag())) {
							// If any clip is playing, the tap stops it instead of starting this
							// one.
							if (!AudioPlayer.isPlaying()) {
								animViewR.setBackgroundResource(R.drawable.play_anim);
								AnimationDrawable anmaiDrawable = (AnimationDrawable) animViewR.getBackground();
								anmaiDrawable.start();
								AudioPlayer.play(animViewR.getTag() + "", new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer mp) {
										animViewR.setBackgroundResource(R.drawable.v_anim3);
									}
								});
							} else {
								animViewR.setBackgroundResource(R.drawable.v_anim3);
								AudioPlayer.stop();
							}
						}
					} else {
						animViewL = view.findViewById(R.id.recorder_animL);
						if (CommonUtils.isNotNull(animViewL.getTag())) {
							if (!AudioPlayer.isPlaying()) {
								animViewL.setBackgroundResource(R.drawable.play_anim_l);
								AnimationDrawable anmaiDrawable = (AnimationDrawable) animViewL.getBackground();
								anmaiDrawable.start();
								AudioPlayer.play(animViewL.getTag() + "", new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer mp) {
										animViewL.setBackgroundResource(R.drawable.v_anim3_l);
									}
								});
							} else {
								animViewL.setBackgroundResource(R.drawable.v_anim3_l);
								AudioPlayer.stop();
							}
						}
					}
				}
			}
		});

		ivPhoto.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picked image full-screen, using the path in fileName.
				startCOActivity(SpaceImageDetailActivity.class, "FILEPATH", fileName);
			}
		});
	}

	/**
	 * Handles a pushed chat message. If its LTID equals jlid as a string (jlid 42 matches "42"),
	 * the list refreshes and the alert sounds unless the payload contains the voice marker;
	 * otherwise a notification is raised with "notify", which initViews handles on open. Parse
	 * errors are only printed.
	 */
	public void getChatToListFinished(ThreadMessage message) {
		PushMessage push = null;
		try {
			push = ResponseParser.parsePushMessage(message.getStringData1());
			String ids=String.valueOf(jlid);
			if (push.getLTID().equals(ids)) {
				getUpdateMessage();
				if (!message.getStringData1().contains("[语音]")) {
					soundPool.play(1, 1, 1, 0, 0, 1);
				}
			} else {
				MyPushIntentService.setShowChatNotification(push, "notify");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A finished voice transfer just refreshes the list.
	 */
	public void getVoiceFinished(ThreadMessage message) {
		getUpdateMessage();
	}

	/**
	 * Builds the same placeholder as a text send, but with ".amr", the rounded length and the
	 * recording path, and with no text.
	 */
	private void createVoiceMessage(int seconds, String filePath) {
		ChatMessage message = new ChatMessage();
		message.setYSYHID(0);
		message.setXM(UserSession.getLoginInfo().getBRXM());
		message.setStatus("sending");
		// Same rule as text sends: each send takes a fresh id.
		message.setMessageId(++sendSeq);
		message.setBRBH(brbh);
		message.setJLID(jlid);
		message.setVoiceLen(seconds);
		message.setLocalPath(filePath);
		message.setMediaType(".amr");
		listmessages.add(message);
		adapter.notifyDataSetChanged();

		seedMessage(message);
	}

	/**
	 * Packs the request as StringData1 brbh, StringData2 text, StringData3 "0", StringData4 jlid
	 * and StringData5 the local path, with the message id in IntData. The row is registered in
	 * sending before the task starts so the callback can find it. The input box is cleared on
	 * every path, including voice sends and retries.
	 */
	private void seedMessage(ChatMessage message) {
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage("seedMessageFinished",
				NetRequestCodes.i_setMessage);
		threadMessage.setStringData1(brbh);
		threadMessage.setStringData2(message.getText());
		threadMessage.setStringData3("0");
		threadMessage.setStringData4(jlid + "");
		threadMessage.setStringData5(message.getLocalPath());
		threadMessage.setIntData(message.getMessageId());
		sending.put(message.getMessageId(), message);
		edtChatMessage.setText("");
		PostImageAsyncTask task = new PostImageAsyncTask(threadMessage, message);
		task.execute();
	}

	/**
	 * Looks up the row by the returned id, so replies that arrive out of order still reach the
	 * right row. For example, with ids 1 and 2 in flight, a failure for 2 marks the second row.
	 * DoubleData 0 means success, and -2 gets its own toast.
	 */
	public void seedMessageFinished(ThreadMessage message) {
		int index = listmessages.indexOf(sending.remove(message.getIntData()));
		if (message.getDoubleData() == 0) {
			// getIntData is the message id that seedMessage stored. On success the local
			// placeholder row is dropped, and the server copy arrives through
			// getUpdateMessage.
			if (index >= 0) {
				listmessages.remove(index);
			}
			getUpdateMessage();
		} else {
			if (index >= 0) {
				listmessages.get(index).setStatus("sendFail");
			}
			CommonUtils.showToast(message.getDoubleData() == -2 ? "该医疗咨询不存在!" : "发送异常,请重试!", false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks the server for messages after the last reply time in the local store.
	 */
	private void getUpdateMessage() {
		ChatMessageDao messageDao = new ChatMessageDao();
		newDateTime = messageDao.getLastReplyTime(brbh, jlid);
		getNewMessage(newDateTime);
		messageDao.close();
	}

	/**
	 * Sends brbh as StringData1 and ysyhid as StringData3. A preset theme sends themeNR as
	 * StringData2 and themeBT as StringData4, while a typed title fills both.
	 */
	private void addChatRecord(String themeBTName) {
		showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage("addChatRecordFinished",
				NetRequestCodes.i_addChatRecord);
		message.setStringData1(brbh);
		message.setStringData3(String.valueOf(ysyhid));
		if (!CommonUtils.isEmpty(themeBT)) {
			message.setStringData2(themeNR);
			message.setStringData4(themeBT);
		} else {
			message.setStringData2(themeBTName);
			message.setStringData4(themeBTName);
		}
		sendToBackgroud(message);
	}

	/**
	 * Reads the outcome from AlbumStore. HasError "0" parses RET_INFO into the new jlid and loads
	 * its history, and "1001" shows the server message and closes the screen. Any other result,
	 * including no result, leaves the dialog open for another try.
	 */
	public void addChatRecordFinished(ThreadMessage message) {
		hideProgressDialog();

		ReturnResult result = AlbumStore.getReturnResult();

		if (result != null && result.getHasError().equalsIgnoreCase("0")) {
			// the dialog is only created when no theme was passed in
			if (themeDialog != null) {
				themeDialog.dismiss();
			}
			CommonUtils.showToast("成功添加咨询主题！", false);
			jlid = Long.parseLong(result.getData().getRET_INFO());
			getHistoryMessage();
		} else if (result != null && result.getHasError().equalsIgnoreCase("1001")) {
			CommonUtils.showToast(result.getErrorMessage(), false);
			finish();
		} else {
			CommonUtils.showToast("添加咨询主题失败，请重试！", false);
		}
	}

	/**
	 * Resets the record's status for tabId, then shows what the local store holds and asks only
	 * for newer messages. When the store returns nothing, it requests the full history behind a
	 * progress dialog instead. onRestart calls this as well.
	 */
	private void getHistoryMessage() {
		ChatRecordDao recordDao = new ChatRecordDao();
		if (tabId == -1) {
			tabId = recordDao.findTabId(brbh, jlid);
		}
		recordDao.resetStatus(tabId);
		recordDao.close();
		ChatMessageDao messageDao = new ChatMessageDao();
		List<ChatMessage> temp = messageDao.listMessages(brbh, jlid);
		if (CommonUtils.isNotNull(temp)) {
			listmessages.clear();
			listmessages.addAll(temp);
			adapter.notifyDataSetChanged();
			lvChat.setSelection(listmessages.size() - 1);
			newDateTime = messageDao.getLastReplyTime(brbh, jlid);
			getNewMessage(newDateTime);
		} else {
			showProgressDialog(R.string.ProgressDialog_string);
			ThreadMessage message = ThreadMessage.createThreadMessage("getHistoryMessageFinished",
					NetRequestCodes.i_getHistoryMessage);
			message.setStringData1(brbh);
			message.setStringData2(jlid + "");
			sendToBackgroud(message);
		}
		messageDao.close();
	}

	/**
	 * Serves both the full-history and the new-message requests. A non-empty StringData3 in the
	 * reply moves newDateTime, and rows after it are then read from the local store, not from the
	 * reply itself.
	 */
	public void getHistoryMessageFinished(ThreadMessage message) {
		hideProgressDialog();

		ChatMessageDao messageDao = new ChatMessageDao();
		if (!CommonUtils.isEmpty(message.getStringData3())) {
			newDateTime = message.getStringData3();
		}
		List<ChatMessage> temp = messageDao.listMessagesSince(brbh, jlid, newDateTime);
		messageDao.close();
		if (temp == null || temp.size() == 0) {

		} else {
			listmessages.addAll(temp);
			adapter.notifyDataSetChanged();

			int last = listmessages.size() - 1;
			// The first batch always scrolls to the bottom. Later batches scroll only if the last
			// visible row was already the previous last row, so reading older messages is not
			// interrupted.
			if (updateCount != 0) {
				// Example: with 10 rows (last index 9), a batch of 3 makes last 12 and the
				// threshold 9, so the list scrolls only when row 9 was visible.
				if (lvChat.getLastVisiblePosition() >= last - temp.size()) {
					lvChat.setSelection(listmessages.size() - 1);
				}
			} else {
				lvChat.setSelection(listmessages.size() - 1);
			}
			updateCount++;
		}
	}

	/**
	 * Reports to getHistoryMessageFinished, with dateTime as the lower bound.
	 */
	private void getNewMessage(String dateTime) {
		ThreadMessage message = ThreadMessage.createThreadMessage("getHistoryMessageFinished",
				NetRequestCodes.i_getNewMessage);
		message.setStringData1(brbh);
		message.setStringData2(jlid + "");
		message.setStringData3(dateTime);
		sendToBackgroud(message);
	}

	@SuppressWarnings("unused")
	private String getLocalVoice(ChatMessage entry) {
		return (!CommonUtils.isEmpty(entry.getLocalPath()) && isFileExists(entry.getLocalPath())) ? entry.getLocalPath() : "";
	}

	private boolean isFileExists(String FileName) {
		File fullFileName = new File(FileName);
		if (fullFileName.exists()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getHistoryMessage();
	}

	/**
	 * Needs mounted external storage. It creates the folder if needed and names the file by
	 * timestamp, then sets fileName before launching so that result code 1 compresses that file.
	 */
	private void openCamera() {
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {

			if (!PostImageAsyncTask.mars_file.exists()) {
				PostImageAsyncTask.mars_file.mkdirs();
			}

			String imgName = CommonUtils.getTimeStamp() + ".jpg";

			Intent imgCapFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File imageFile = new File(PostImageAsyncTask.mars_file + "/" + imgName);

			fileName = imageFile.getAbsolutePath();
			imgCapFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

			startActivityForResult(imgCapFromCamera, 1);
		} else
			CommonUtils.showToast("找不到SD卡", false);
	}

	/**
	 * Result code 2 marks the gallery pick in onActivityResult.
	 */
	private void openPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * The parameter shadows the field. The picked image is copied under a timestamp name, and if
	 * copyFile reports false, the original path is used before compression starts.
	 */
	private void copyPhotos(String fileName) {
		try {
			String imgName = CommonUtils.getTimeStamp() + ".jpg";

			this.fileName = PostImageAsyncTask.mars_file.getAbsoluteFile() + "/" + imgName;
			if (!CommonUtils.copyFile(fileName, this.fileName)) {
				this.fileName = fileName;
			}
			ImageCompressThread thread = new ImageCompressThread();
			thread.start();
		} catch (Exception e) {
			CommonUtils.showToast("图片拷贝出错,请重试!", false);
		}
	}

	/**
	 * Only RESULT_OK results are handled. Code 1 compresses the camera file already named in
	 * fileName, and code 2 resolves the gallery path and copies it first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				ImageCompressThread thread = new ImageCompressThread();
				thread.start();
			} else if (requestCode == 2) {
				String strImgPath = CommonUtils.getImagePath(data);
				copyPhotos(strImgPath);
			}
		}
	}

	/**
	 * Compresses fileName off the main thread and posts either the bitmap or a failure, the latter
	 * also for an empty path or any exception.
	 */
	public class ImageCompressThread extends Thread {
		@Override
		public void run() {
			Bitmap bitmap = null;
			try {
				if (CommonUtils.isEmpty(fileName)) {
					mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				} else {
					bitmap = CommonUtils.compressImage(fileName);
					if (!CommonUtils.isNotNull(bitmap)) {
						mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
					} else {
						mHandler.obtainMessage(MSG_SUCCESS, bitmap).sendToTarget();
					}
				}
			} catch (Exception e) {
				mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
			}
		}
	}

	/**
	 * Playback pauses and resumes with the screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AudioPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AudioPlayer.resume();
	}

	/**
	 * Stops playback and frees the sound pool, which initViews created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioPlayer.stop();
		soundPool.release();
	}

	/**
	 * For "alone", the back key opens the main screen before closing this one. The method returns
	 * false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag.equals("alone")) {
				startCOActivity(LX_MainActivity.class);
				finish();
			} else {
				finish();
			}
		}
		return false;
	}
}
