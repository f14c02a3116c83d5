/*
 * Runs one patient chat screen, either a group chat or a private chat, chosen by the
 * conversation's SFSL flag. The conversation comes from the static currentPatientFriends, or from
 * the local FriendTable when that is null. History is shown from QlMessageTable first, and newer
 * rows are then requested through sendToBackgroud. Results come back by method name to
 * getHistoryMessageFinished, which reads the fresh rows from the local table after the saved
 * latest time. Text, photo and voice messages are appended as "sending" placeholders, tracked in
 * pendingMessages by a send id, and reconciled in seedMessageFinished. A success triggers a
 * refresh from the server, and a failure leaves the entry as "sendFail" so a tap can resend it.
 */
package com.lenovo.masses.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.PushMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.service.MyPushIntentService;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.sqlite.QlMessageTable;
import com.lenovo.masses.ui.adapter.ChatQLAdapter;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.AudioPlayer;
import com.lenovo.masses.view.AudioRecorderButton;
import com.lenovo.masses.view.PostImageAsyncTask;
import com.wyyy.masses.zsqy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//用于病人与病人好友会话页面
@SuppressLint("HandlerLeak")
public class LX_ChatQLActivity extends BaseActivity {

	public static final String HYHID = "HYHID";
	public static final String FLAG = "FLAG";
	/**
	 * Result codes that BitmapLoadThread posts to mHandler; MSG_SUCCESS carries the compressed
	 * Bitmap in msg.obj.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;
	/**
	 * Static, so a caller can set it before starting this activity; onDestroy resets it to null,
	 * so a later launch without it falls back to the HYHID extra lookup.
	 */
	public static PatientFriends currentPatientFriends; // 当前会话患友信息
	public ChatQLAdapter adapter;
	private String brbh;
	private Boolean isClose = false; // 群聊是否关闭
	private Boolean isPrivate = false; // 是否私聊
	private List<ChatQLMessage> listmessages = new ArrayList<ChatQLMessage>(); // 聊天List
	protected Button btnSend;
	protected EditText edtChatMessage;
	protected ListView lvChat;
	protected LinearLayout llTextInput;
	private LinearLayout llChatBottomLinear;
	private PopupWindow popupMenu;
	private AudioRecorderButton btnRecorder;
	private ImageButton btnVoice, btnKeyboard;
	private View animViewL, animViewR;
	/**
	 * Stays -1 until initConfig copies the conversation's TabID; getHistoryMessage passes it to
	 * FriendTable.markSent.
	 */
	private int tabId = -1; // 该患友会的TABID
	private String hyhid = ""; // 该患友的id
	private String hyhgg = ""; // 该患友的公告
	private String hyhmc = ""; // 该患友的名称
	private String jbgjz = "";
	private String hyhjj = ""; // 该患友的简介
	private String fileName = ""; // 用于保存该条信息的图片名称
	private String xm = ""; // 医生的姓名
	private String flag = "";
	private String newDateTime = ""; // 最新的数据时间
	/**
	 * Counts appended batches in getHistoryMessageFinished; while it is 0 the list always jumps to
	 * the bottom, and after that only if the user was already at the end.
	 */
	private int updateCount = 0; // 滚动计数
	private boolean isSingleLine = true;

	private LinearLayout llGG;
	private TextView tvGG;

	private ImageView ivPhoto;
	private ImageButton btnCamera;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Requested together in the camera button handler whenever WRITE_EXTERNAL_STORAGE is not yet
	 * granted.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	/**
	 * Receives BitmapLoadThread results on the main thread, so the ImageView is only touched
	 * there; the progress dialog is hidden on both outcomes.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case MSG_SUCCESS:
				ivPhoto.setImageBitmap((Bitmap) msg.obj);
				ivPhoto.setVisibility(View.VISIBLE);
				break;
			case MSG_FAILURE:
				CommonUtils.showToast("图片压缩失败!", false);
				break;
			}
		};
	};

	/**
	 * Holds at most one stream and one loaded notification sound; play(1, ...) elsewhere refers to
	 * that sample by id 1, and onDestroy releases the pool.
	 */
	private SoundPool soundPool;
	/**
	 * Maps each send id to the placeholder message it belongs to, so the upload callback finds its
	 * entry even if list positions have shifted; entries are removed when the callback arrives.
	 */
	private Map<Integer, ChatQLMessage> pendingMessages = new HashMap<Integer, ChatQLMessage>();
	/**
	 * Grows by one per upload in seedMessage; a resend of the same message gets a new id.
	 */
	private int nextSendId = 0;

	@Override
	protected void initViews() {
		// The layout must be set before any findViewById below.
		setContentView(R.layout.lx_chat_ql_activity);
		// 相关配置
		this.mTopBar.setVisibility(View.VISIBLE);
		this.mTopBar.getBtnRight().setVisibility(View.VISIBLE);
		this.mTopBar.getBtnRight().setBackgroundResource(R.drawable.i_gd_normal);
		this.mBottombar.setVisibility(View.GONE);
		brbh = UserSession.getUser().getBRBH();
		flag = this.getIntent().getStringExtra(FLAG);
		// 加载会话信息
		if (CommonUtils.isNotEmpty(currentPatientFriends)) {
			initConfig();
		} else {
			hyhid = this.getIntent().getStringExtra(HYHID);
			// "0" is the target id used for group chat and the user's BRBH for private chat; the
			// same rule is repeated in getUpdateMessage, getHistoryMessage and when building
			// messages.
			String targetId = "0";
			if (isPrivate) {
				targetId = brbh;
			}
			FriendTable friendTable = new FriendTable();
			currentPatientFriends = friendTable.findFriend(brbh, hyhid, targetId);
			friendTable.close();
			if (CommonUtils.isNotEmpty(currentPatientFriends)) {
				initConfig();
			} else {
				CommonUtils.showToast("聊天初始化失败!", false);
				this.finish();
			}
		}
		// 判断是否私聊或者群聊参数赋值
		this.llGG = (LinearLayout) this.findViewById(R.id.llGG);
		this.tvGG = (TextView) this.findViewById(R.id.tvGG);
		// Group chats show the group name and, only when present, the announcement bar; private
		// chats show the doctor's name and never the bar.
		if (!isPrivate) {
			this.mTopBar.setTitle(hyhmc);
			if (!CommonUtils.isEmpty(hyhgg)) {
				this.llGG.setVisibility(View.VISIBLE);
				this.tvGG.setText(hyhgg);
			} else {
				this.llGG.setVisibility(View.GONE);
			}
		} else {
			this.mTopBar.setTitle("与" + xm + "医生的私聊");
			this.llGG.setVisibility(View.GONE);
		}
		// 获取控件
		this.btnSend = (Button) this.findViewById(R.id.btnSend);
		this.edtChatMessage = (EditText) this.findViewById(R.id.edtChatMessage);
		this.lvChat = (ListView) this.findViewById(R.id.chat_list);
		this.llChatBottomLinear = (LinearLayout) this
				.findViewById(R.id.chat_bottom_linear);
		// A closed conversation hides the whole input area, so no text, voice or photo can be
		// sent.
		if(!isClose){ 
			this.llChatBottomLinear.setVisibility(View.VISIBLE);
		} else { 
			this.llChatBottomLinear.setVisibility(View.GONE);
		}
		this.adapter = new ChatQLAdapter(listmessages);
		this.btnCamera = (ImageButton) this.findViewById(R.id.btnCamera);
		this.ivPhoto = (ImageView) this.findViewById(R.id.ivPhoto);
		this.lvChat.setAdapter(adapter);
		// The sound is loaded asynchronously; a play call that comes before loading finishes makes
		// no sound.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.msg, 1);

		llTextInput = (LinearLayout) this.findViewById(R.id.llTextInput);
		btnRecorder = (AudioRecorderButton) this.findViewById(R.id.btnRecorder);
		btnVoice = (ImageButton) this.findViewById(R.id.btnVoice);
		btnKeyboard = (ImageButton) this.findViewById(R.id.btnKeyboard);
		// Runs last, after lvChat and the adapter exist, because it fills and scrolls the list.
		getHistoryMessage();
	}

	/**
	 * Copies the conversation fields into the screen's fields. A non-empty GBSJ means closed and
	 * SFSL == 1 means private, and these two flags drive the title, the input area and every
	 * request built here.
	 */
	private void initConfig() {
		hyhmc = currentPatientFriends.getHYHMC();
		tabId = currentPatientFriends.getTabID();
		hyhgg = currentPatientFriends.getGG();
		jbgjz = currentPatientFriends.getJBGJZ();
		hyhjj = currentPatientFriends.getHYHJJ();
		if (!CommonUtils.isEmpty(currentPatientFriends.getGBSJ()))
			isClose = true;
		else
			isClose = false;
		if (currentPatientFriends.getSFSL() == 1)
			isPrivate = true;
		else
			isPrivate = false;
		hyhid = currentPatientFriends.getHYHID();
		xm = currentPatientFriends.getXM();
	}

	@Override
	protected void initEvents() {
		// Voice and keyboard buttons swap the text row for the record button and back; exactly one
		// of each pair is visible afterwards.
		this.btnVoice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.hideSoftInput();
				btnVoice.setVisibility(View.GONE);
				btnKeyboard.setVisibility(View.VISIBLE);
				llTextInput.setVisibility(View.GONE);
				btnRecorder.setVisibility(View.VISIBLE);
			}
		});

		this.btnKeyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnVoice.setVisibility(View.VISIBLE);
				btnKeyboard.setVisibility(View.GONE);
				llTextInput.setVisibility(View.VISIBLE);
				btnRecorder.setVisibility(View.GONE);
			}
		});

		this.mTopBar.getBtnRight().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu();
			}
		});

		this.mTopBar.getRlRight().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupMenu();
			}
		});

		// 公告点击
		this.llGG.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSingleLine) {
					isSingleLine = false;
				} else {
					isSingleLine = true;
				}
				tvGG.setSingleLine(isSingleLine);
			}
		});
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
// 申请WRITE_EXTERNAL_STORAGE权限
				if (ActivityCompat.checkSelfPermission(LX_ChatQLActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(LX_ChatQLActivity.this,
							PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
					CommonUtils.showToast("请同意软件的权限，才能继续提供服务!", false);
				} else {
					String[] menu = { "拍照", "相册", "删除当前图片" };
					new AlertDialog.Builder(LX_ChatQLActivity.this)
							.setTitle("打开方式")
							.setItems(menu,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Index 0 is camera, 1 is gallery, and anything else
											// clears the pending photo so the next send carries no
											// image.
											if (which == 0)
												openCamera();
											else if (which == 1)
												openPhotos();
											else {
												ivPhoto.setImageBitmap(null);
												ivPhoto.setVisibility(View.GONE);
												fileName = "";
											}
										}
									}).show();
				}
			}
		});

		this.btnRecorder
				.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishListener() {
					@Override
					public void onRecordFinished(float seconds,
							String audioPath) {
						// The recorded length is rounded to whole seconds, so 2.6 s is stored as
						// 3.
						createVoiceMessage(
								Math.round(seconds), audioPath);
					}
				});

		this.btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending is refused only when both the text is empty and no photo preview is
				// visible; either one alone is enough.
				if (CommonUtils.isEmpty(edtChatMessage.getText().toString())
						&& ivPhoto.getVisibility() == View.GONE) {
					CommonUtils.showToast("请先添加内容或图片！", false);
					return;
				}
				ChatQLMessage chatMessage = new ChatQLMessage();
				chatMessage.setLTNR(edtChatMessage.getText().toString().trim());
				String nc = UserSession.getUser().getBRNC();
				if (!CommonUtils.isEmpty(nc))
					chatMessage.setBRNC(nc);
				else
					chatMessage.setBRNC(UserSession.getUser().getBRXM());
				// 第一次发送设置为sending
				chatMessage.setStatus("sending");
				// 设置上传类型
				chatMessage.setMediaType(".jpg");
				chatMessage.setLocalPath(fileName);
				// 本人ID
				chatMessage.setBRBH(brbh);
				// The profile gender code "1" is shown as male, and every other value as female.
				chatMessage.setBRXB(UserSession.getUser().getBRXB()
						.equalsIgnoreCase("1") ? "男" : "女");
				chatMessage.setHYHID(hyhid);
				if (!isPrivate)
					chatMessage.setLTDX("0");
				else
					chatMessage.setLTDX(brbh);
				// The placeholder is shown before the upload starts; the preview and fileName are
				// then cleared so the photo is not attached to the next message.
				listmessages.add(chatMessage);
				adapter.notifyDataSetChanged();
				ivPhoto.setImageBitmap(null);
				ivPhoto.setVisibility(View.GONE);
				fileName = "";
				// The position passed on is the index of the placeholder just appended.
				// seedMessageFinished finds the entry itself to remove it or mark it failed.
				seedMessage(chatMessage, listmessages.size() - 1);
			}
		});

		// 发送失败的消息重新发送，语音消息点击播放
		this.lvChat.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Any exception here, for example a null media type, ends in a generic toast
				// instead of a crash.
				try {
					String status = listmessages.get(position).getStatus();
					ChatQLMessage chatMessage = listmessages.get(position);
					// A failed message is resent as the same object: its status goes back to
					// "sending" and seedMessage registers it under a fresh send id.
					if (!CommonUtils.isEmpty(status) && status.equals("sendFail")) {
						listmessages.get(position).setStatus("sending");
						adapter.notifyDataSetChanged();
						seedMessage(listmessages.get(position), position);
						CommonUtils.hideSoftInput();
					} else if (chatMessage.getMediaType().equals(".amr")
							|| chatMessage.getMediaType().equals(".mp3")) {
						// Only voice messages with a non-empty DMT react to taps; the item's
						// animation view tag holds the path given to AudioPlayer.
						if (!CommonUtils.isEmpty(chatMessage.getDMT())) {
							// 恢复之前按钮设置
							if (animViewL != null) {
								animViewL
										.setBackgroundResource(R.drawable.v_anim3_l);
								animViewL = null;
							}

							if (animViewR != null) {
								animViewR
										.setBackgroundResource(R.drawable.v_anim3);
								animViewR = null;
							}
							// 发送方
							if (chatMessage
									.getBRBH()
									.equals(UserSession.getUser()
											.getBRBH())
									&& CommonUtils
											.isEmpty(chatMessage
													.getYSXM())) {
								animViewR = itemView
										.findViewById(R.id.recorder_animR);
								if (CommonUtils.isNotEmpty(animViewR
										.getTag())) {
									// The tap toggles: if anything is playing it stops and the
									// icon resets, otherwise playback starts and the completion
									// listener restores the idle icon.
									if (!AudioPlayer
											.isPlaying()) {
										animViewR
												.setBackgroundResource(R.drawable.play_anim);
										((AnimationDrawable) animViewR
												.getBackground())
												.start();
										AudioPlayer
												.play((animViewR
														.getTag() + ""),
														new OnCompletionListener() {
															@Override
															public void onCompletion(
																	MediaPlayer mp) {
																animViewR
																		.setBackgroundResource(R.drawable.v_anim3);
															}
														});
									} else {
										animViewR
												.setBackgroundResource(R.drawable.v_anim3);
										AudioPlayer
												.stop();
									}
								}
							} else {
								animViewL = itemView
										.findViewById(R.id.recorder_animL);
								if (CommonUtils.isNotEmpty(animViewL
										.getTag())) {
									if (!AudioPlayer
											.isPlaying()) {
										animViewL
												.setBackgroundResource(R.drawable.play_anim_l);
										((AnimationDrawable) animViewL
												.getBackground())
												.start();
										AudioPlayer
												.play((animViewL
														.getTag() + ""),
														new OnCompletionListener() {
															@Override
															public void onCompletion(
																	MediaPlayer mp) {
																animViewL
																		.setBackgroundResource(R.drawable.v_anim3_l);
															}
														});
									} else {
										animViewL
												.setBackgroundResource(R.drawable.v_anim3_l);
										AudioPlayer
												.stop();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					CommonUtils.showToast("未知错误1!", false);
				}
			}
		});

		// 图片放大点击
		this.ivPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a full-screen view of the pending photo by its path.
				startCOActivity(SpaceImageDetailActivity.class, "FILEPATH",
						fileName);
			}
		});
	}

	// 推送消息处理
	public void getChatToListFinished(ThreadMessage msg) {
		// Handles a pushed message only when its BRBH matches the current user. FSXXLX 1 is
		// treated as private and 0 as group. A message for this conversation (first LTID equal to
		// hyhid) whose kind matches this screen triggers a refresh and a sound; every other case
		// becomes a system notification.
		try {
			PushMessage pMessage = ResponseParser.parsePushMessage(msg
					.getStringData1());
			// LTID is comma-separated and only its first part is compared with hyhid; for example
			// "12,5" matches a chat whose hyhid is "12".
			String[] lsclids = pMessage.getLTID().split(",");
			if (pMessage.getBRBH().equals(brbh)) {
				if (pMessage.getFSXXLX() == 1
						|| pMessage.getFSXXLX() == 0) {
					if (pMessage.getFSXXLX() == 1) {
						if (lsclids[0].equals(hyhid)) {
							if (isPrivate) { // 因为接收到的是好友的私聊信息，存在本地数据库
								getUpdateMessage();
								soundPool
										.play(1, 1f, 1, 0, 0, 1);
							} else { // 显示群聊通知
								MyPushIntentService
										.setShowChatQLNotification(
												pMessage,
												"notify");
							}
						} else { // 显示群聊通知
							MyPushIntentService
									.setShowChatQLNotification(
											pMessage,
											"notify");
						}
					} else {
						if (lsclids[0].equals(hyhid)) {
							if (isPrivate) { // 显示私聊通知
								MyPushIntentService
										.setShowChatQLNotification(
												pMessage,
												"notify");
							} else { // 因为接收到的是好友的群聊信息，存在本地数据库
								getUpdateMessage();
								soundPool
										.play(1, 1f, 1, 0, 0, 1);
							}
						} else { // 显示私聊通知
							MyPushIntentService
									.setShowChatQLNotification(
											pMessage,
											"notify");
						}
					}
				} else {
					MyPushIntentService
							.setShowChatQLNotification(pMessage,
									"notify");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests from the server everything newer than the latest locally stored message for this
	 * chat.
	 */
	private void getUpdateMessage() {
		QlMessageTable qlMessageTable = new QlMessageTable();
		String targetId = "0";
		if (isPrivate)
			targetId = brbh;
		this.newDateTime = qlMessageTable.getLatestTime(brbh, hyhid, targetId);
		getNewMessage(this.newDateTime);
		qlMessageTable.close();
	}

	// 发送语音信息
	private void createVoiceMessage(int seconds, String audioPath) {
		ChatQLMessage chatMessage = new ChatQLMessage();
		// The typed text is attached to the voice message too, and the photo preview is cleared,
		// mirroring the send button.
		chatMessage.setLTNR(edtChatMessage.getText().toString().trim());
		String nc = UserSession.getUser().getBRNC();
		if (!CommonUtils.isEmpty(nc))
			chatMessage.setBRNC(nc);
		else
			chatMessage.setBRNC(UserSession.getUser().getBRXM());
		// 第一次发送设置为sending
		chatMessage.setStatus("sending");
		chatMessage.setVoiceLen(seconds);
		chatMessage.setLocalPath(audioPath);
		chatMessage.setMediaType(".amr");
		// 本人ID
		chatMessage.setBRBH(brbh);
		chatMessage.setBRXB(UserSession.getUser().getBRXB()
				.equalsIgnoreCase("1") ? "男" : "女");
		chatMessage.setHYHID(hyhid);
		if (!isPrivate)
			chatMessage.setLTDX("0");
		else
			chatMessage.setLTDX(brbh);
		listmessages.add(chatMessage);
		adapter.notifyDataSetChanged();
		ivPhoto.setImageBitmap(null);
		ivPhoto.setVisibility(View.GONE);
		fileName = "";
		seedMessage(chatMessage, listmessages.size() - 1);
	}

	// 调用上传发送消息方法
	private void seedMessage(ChatQLMessage chatMessage, int position) {
		ThreadMessage msg = ThreadMessage.createThreadMessage(
				"seedMessageFinished",
				NetRequestCodes.i_setMessage);
		msg.setStringData1(brbh);
		msg.setStringData2(chatMessage.getLTNR());
		msg.setStringData3(hyhid);
		if (!isPrivate)
			msg.setStringData4("1");
		else
			msg.setStringData4("2");
		msg.setStringData5(chatMessage.getLocalPath());
		// Example: the first send in this screen gets id 0 and the next gets id 1, and each
		// callback's IntData returns its own id.
		int sendId = nextSendId++;
		pendingMessages.put(sendId, chatMessage);
		msg.setIntData(sendId); // 带回该消息的发送编号
		// Clearing the input here also covers voice messages and resends.
		edtChatMessage.setText("");
		new PostImageAsyncTask(msg, chatMessage).execute();
	}

	// 消息发送回调方法
	public void seedMessageFinished(ThreadMessage msg) {
		// Looks up the placeholder by the returned send id; a DoubleData of 0 means success, and
		// negative codes select the error text shown.
		ChatQLMessage sent = pendingMessages.remove(msg.getIntData());
		if (msg.getDoubleData() == 0) {
			// On success the placeholder is removed and the server copy arrives through the
			// refresh; the list stays disabled until getHistoryMessageFinished re-enables it. If
			// the id was unknown, sent is null and nothing is removed.
			listmessages.remove(sent);
			// 暂时禁用列表
			this.lvChat.setEnabled(false);
			// 从后台拉取最新的消息记录
			getUpdateMessage();
		} else {
			if (sent != null)
				sent.setStatus("sendFail");
			// A negative code outside -1 to -5 leaves the tip empty, and an empty toast is still
			// shown.
			String tips = "";
			if (msg.getDoubleData() == -1)
				tips = "发送失败,请重试!";
			else if (msg.getDoubleData() == -2)
				tips = "该患友会不存在!";
			else if (msg.getDoubleData() == -3)
				tips = "该患友会已被冻结!";
			else if (msg.getDoubleData() == -4)
				tips = "您不在该患友会中!";
			else if (msg.getDoubleData() == -5)
				tips = "您已被禁言!";
			CommonUtils.showToast(tips, false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取聊天记录，本地没有记录时从后台拉取
	 */
	private void getHistoryMessage() {
		FriendTable friendTable = new FriendTable();
		friendTable.markSent(tabId);
		friendTable.close();
		QlMessageTable qlMessageTable = new QlMessageTable();
		String targetId = "0";
		if (isPrivate)
			targetId = brbh;
		List<ChatQLMessage> list = qlMessageTable.listMessages(brbh, hyhid,
				targetId);
		if (CommonUtils.isNotEmpty(list)) { // 本地数据库有聊天信息的情况
			// The list is replaced, not appended to, so reruns from onRestart do not duplicate
			// entries.
			listmessages.clear();
			listmessages.addAll(list);
			adapter.notifyDataSetChanged();
			// 滚动到底端
			lvChat.setSelection(listmessages.size() - 1);
			this.newDateTime = qlMessageTable.getLatestTime(brbh, hyhid,
					targetId);
			// 从后台拉取最新的消息记录
			getNewMessage(this.newDateTime);
		} else { // 本地数据库没有聊天信息的情况
			this.showProgressDialog(R.string.ProgressDialog_string);
			ThreadMessage msg;
			if (!isPrivate) {// 拉取群聊信息
				msg = ThreadMessage.createThreadMessage(
						"getHistoryMessageFinished",
						NetRequestCodes.i_getQLMessage);
			} else { // 拉取私聊信息
				msg = ThreadMessage.createThreadMessage(
						"getHistoryMessageFinished",
						NetRequestCodes.i_getPrivateMessage);
				msg.setStringData3(brbh);
			}
			msg.setStringData1(hyhid);
			msg.setStringData2("");
			sendToBackgroud(msg);
		}
		qlMessageTable.close();
	}

	/**
	 * 处理拉取到的消息，并保存最后一条消息的时间
	 * 
	 * @param msg
	 */
	public void getHistoryMessageFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		QlMessageTable qlMessageTable = new QlMessageTable();
		if (!CommonUtils.isEmpty(msg.getStringData2()))
			this.newDateTime = msg.getStringData2();
		String targetId = "0";
		String siflj = "0";
		if (isPrivate) {
			// For private chats the target id comes back in StringData3, which the request set to
			// the user's BRBH.
			targetId = msg.getStringData3();
			siflj = "1";
		}
		List<ChatQLMessage> list = qlMessageTable.listAfter(brbh, hyhid,
				this.newDateTime, targetId);
		qlMessageTable.close();
		this.lvChat.setEnabled(true);
		if (list == null || list.size() == 0)
			return;
		listmessages.addAll(list);
		adapter.notifyDataSetChanged();
		// 滚动到底端
		int selectionCount = listmessages.size() - 1;
		// 第一次启动或者是屏幕停留在最后一条消息的时候
		if (updateCount == 0 || lvChat.getLastVisiblePosition() >= selectionCount - list.size())
			lvChat.setSelection(selectionCount);
		updateCount++;
		// 更新患友会聊天时间
		FriendTable friendTable = new FriendTable();
		// Stores the time of the newest shown message as this conversation's last-viewed time;
		// siflj is "1" for private and "0" for group.
		friendTable.updateSccksj(brbh, hyhid, siflj,
				listmessages.get(selectionCount).getFYSJ());
		friendTable.close();
	}

	/**
	 * 从后台拉取指定时间之后的消息
	 * 
	 * @param newDateTime
	 */
	private void getNewMessage(String newDateTime) {
		// Same request as the empty-history case in getHistoryMessage but with a cutoff time, so
		// only newer messages are fetched.
		ThreadMessage msg;
		if (!isPrivate) {
			msg = ThreadMessage.createThreadMessage(
					"getHistoryMessageFinished",
					NetRequestCodes.i_getQLMessage);
		} else {
			msg = ThreadMessage.createThreadMessage(
					"getHistoryMessageFinished",
					NetRequestCodes.i_getPrivateMessage);
			msg.setStringData3(brbh);
		}
		msg.setStringData1(hyhid);
		msg.setStringData2(newDateTime);
		sendToBackgroud(msg);
	}

	@Override
	protected void onRestart() {
		// Reloads history when the user comes back from another screen, such as the info pages
		// opened from the menu.
		super.onRestart();
		getHistoryMessage();
	}

	private void openCamera() {
		// 判断SD卡是否能用
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 判断是否存在目录
			if (!PostImageAsyncTask.mars_file.exists())
				PostImageAsyncTask.mars_file.mkdirs();
			// Names come from the current time, so each capture gets its own file.
			String filename = CommonUtils.getTimeFileName() + ".jpg";
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File(PostImageAsyncTask.mars_file +"/"+ filename);
			fileName = file.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 1);
		} else
			CommonUtils.showToast("找不到SD卡", false);
	}

	private void openPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * Copies the chosen gallery image into the app's picture directory under a new time-based
	 * name; if the copy fails the original path is used instead, then the preview is loaded in the
	 * background.
	 */
	private void copyPhotos(String fileName) {
		try {
			String filename = CommonUtils.getTimeFileName() + ".jpg";
			this.fileName = PostImageAsyncTask.mars_file.getAbsoluteFile()
					+ "/" + filename;
			if (!CommonUtils.copyFile(fileName, this.fileName))
				this.fileName = fileName;
			new BitmapLoadThread().start();
		} catch (Exception e) {
			CommonUtils.showToast("图片拷贝出错,请重试!", false);
		}
	}

	/**
	 * Compresses the image at fileName off the main thread and reports to mHandler; an empty path,
	 * a null bitmap or any exception all give MSG_FAILURE.
	 */
	public class BitmapLoadThread extends Thread {
		@Override
		public void run() {
			Bitmap bp;
			try {
				if (CommonUtils.isEmpty(fileName)) {
					mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
					return;
				}
				bp = CommonUtils.compressBitmap(fileName);
				if (!CommonUtils.isNotEmpty(bp)) {
					mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
					return;
				}
			} catch (Exception e) {
				mHandler.obtainMessage(MSG_FAILURE).sendToTarget();
				return;
			}
			mHandler.obtainMessage(MSG_SUCCESS, bp).sendToTarget();
		}
	}

	/*
	 * 显示,隐藏MENU菜单
	 */
	private boolean showPopupMenu() {
		if (hidePopupMenu())
			return false;
		final LinearLayout popupView = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.lx_popup_menu_view, null);

		popupView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the menu background closes it; returning false lets the touch still
				// reach the buttons.
				hidePopupMenu();
				return false;
			}
		});
		Button btnYS = (Button) popupView.findViewById(R.id.btnYS);
		btnYS.setText("个人信息");
		btnYS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("HYHID", hyhid);
				bundle.putString("PBAPP",
						currentPatientFriends.getPBAPP());
				startCOActivity(LX_ChatUserInfoActivity.class, bundle);
				hidePopupMenu();
			}
		});

		Button btnJB = (Button) popupView.findViewById(R.id.btnJB);
		btnJB.setText("患友会信息");
		btnJB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("HYHMC", hyhmc);
				bundle.putString("JBGJZ", jbgjz);
				bundle.putString("HYHJJ", hyhjj);
				startCOActivity(LX_ChatQLInfoActivity.class, bundle);
				hidePopupMenu();
			}
		});
		// Only two of the layout's four buttons are used here.
		popupView.findViewById(R.id.btnYP).setVisibility(View.GONE);
		popupView.findViewById(R.id.btnKS).setVisibility(View.GONE);
		this.popupMenu = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 100 dp is converted to pixels for the current screen density.
		popupMenu.setWidth(CommonUtils.dip2px(100f));
		popupMenu.setOutsideTouchable(true);
		int[] location = new int[2];
		this.mTopBar.getBtnRight().getLocationInWindow(location);
		// The screen position is the one used; the popup sits 5 dp from the right edge, just below
		// the top bar's right button.
		this.mTopBar.getBtnRight().getLocationOnScreen(location);
		popupMenu.showAtLocation(
				popupView,
				Gravity.RIGHT | Gravity.TOP,
				CommonUtils.dip2px(5f),
				location[1]
						+ this.mTopBar.getBtnRight().getHeight());
		return true;
	}

	private boolean hidePopupMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
			popupMenu = null;
			return true;
		}
		return false;
	}

	@Override
	// 给图片赋值并在手机上保存
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the camera, whose file path is already in fileName; code 2 is the
		// gallery, whose path is read from the returned intent and copied.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) // 拍照
				new BitmapLoadThread().start();
			else if (requestCode == 2) { // 相册
				String fileName = CommonUtils.getPathFromIntent(data);
				copyPhotos(fileName);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When FLAG is "alone" the main screen is started before closing, so back does not
			// leave the app; false is returned for every key.
			if ("alone".equals(flag)) {
				startCOActivity(LX_MainActivity.class);
				this.finish();
			} else
				this.finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared conversation so a later launch looks it up again, and stops any voice
		// playback before the sound pool is released.
		currentPatientFriends = null;
		AudioPlayer.stop();
		if (soundPool != null)
			soundPool.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Voice playback pauses while the screen is hidden and resumes in onResume.
		AudioPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AudioPlayer.resume();
	}
}
