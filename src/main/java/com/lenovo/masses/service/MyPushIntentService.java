/*
 * Receives callbacks from the push SDK and turns them into in-app actions. onBind stores the
 * channel ID locally and reports it to the server for a logged-in user. onMessage parses a
 * pass-through message and ignores it unless its BRBH matches the current user. It then dispatches
 * on FSXXLX to the chat, group-chat, forced sign-out, friend-removal or list-refresh handlers.
 * Each handler either forwards data to the visible screen through CommonUtils.sendMessage or posts
 * a notification, using isNoExist and isApplicationBroughtToBackground to tell whether the app has
 * a task and whether it is in front.
 */
package com.lenovo.masses.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.domain.PushMessage;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.log.AppLog;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.sqlite.QlMessageTable;
import com.lenovo.masses.sqlite.FriendTable;
import com.lenovo.masses.ui.LX_ChatActivity;
import com.lenovo.masses.ui.LX_ChatQLActivity;
import com.lenovo.masses.ui.LX_ChatRecordActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.NotificationHelper;
import com.lenovo.masses.utils.NotificationHelper.NotificationType;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class MyPushIntentService extends PushMessageReceiver {

	private final String TAG = "MyPushIntentService";

	/**
	 * Body text of the notification that stopPushService shows when the account is forced offline.
	 */
	private final String signOut = "\u60a8\u7684\u8d26\u53f7\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55\uff0c\u60a8\u5df2\u88ab\u5f3a\u5236\u4e0b\u7ebf!";

	/**
	 * Value of the FLAG extra when the app has a running task; "alone" is passed instead when no
	 * task of this app exists.
	 */
	public static final String NOTIFY = "notify";


	/**
	 * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。
	 * 绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel id和user id上传到应用server中，
	 * 再调用server提供的API函数来实现单播推送.
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		AppLog.log(TAG, "appid:" + appid + " userId:" + userId + " channelId:"
				+ channelId + " " + "requestId:" + requestId);

		// Stored whether or not a user is logged in; only the server update below depends on a
		// logged-in user.
		CommonUtils.saveString(AppConfig.CHANNEL_ID_KEY, channelId);
		if (CommonUtils.isLoggedIn(UserSession.getCurrentUser())) {
			setChannelId(channelId);
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		AppLog.log(TAG, "onSetTags = " + errorCode);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		AppLog.log(TAG, "onDelTags = " + errorCode);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
						   String requestId) {
	}

	/**
	 * 接收透传消息的函数
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentStr
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentStr) {
		// Messages that arrive while no user is logged in are dropped without being logged.
		if (CommonUtils.isLoggedIn(UserSession.getCurrentUser())) {
			AppLog.log(TAG, "message = " + message);
			// Any exception thrown while parsing or handling the message is caught and printed
			// here, so it does not leave the receiver.
			try {
				PushMessage obj = ResponseParser.parsePushMessage(message);
				if (UserSession.getCurrentUser().getBRBH()
						.equals(obj.getBRBH())) {
					// Types 0 and 1 both go to group chat, and setShowChatQLNotification tells
					// them apart when deriving HYHID; any other type not listed is ignored.
					switch (obj.getFSXXLX()) {
					case 0:// 群聊
					case 1:
						setChatQLActivity(obj, message);
						break;
					case 2:// 医生回复
						setChatActivity(obj, message);
						break;
					case 3:
						setSignOut();
						break;
					case 4:// 好友被移除
						setKickOutFriends(obj);
						break;
					case 5:
						// Types 5 and 6 are handled identically: the conversation list is
						// refreshed and NR is shown as a notice.
						setStartChatRecord(obj.getNR());
						break;
					case 6:
						setStartChatRecord(obj.getNR());
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentStr
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
									  String description, String customContentStr) {
		AppLog.log(TAG, "onNotificationArrived title = " + title);
	}

	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentStr
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentStr) {
		AppLog.log(TAG, "onNotificationClicked title = " + title);
		if (!CommonUtils.isEmpty(customContentStr)) {
			setWebView(customContentStr);
		}

	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		AppLog.log(TAG, "errorCode = " + errorCode);
	}

	/**
	 * 更新通道ID
	 *
	 */
	private void setChannelId(String channelId) {
		// The request carries the current user's BRBH and LXDH plus the new channel ID under
		// action "setYMIDFinished", and it is dispatched through whichever activity
		// BaseActivity.currentActivity holds.
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"setYMIDFinished", NetRequestCodes.i_setYMID);
		threadMessage.setStringData1(UserSession.getCurrentUser().getBRBH());
		threadMessage.setStringData2(channelId);
		threadMessage.setStringData3(UserSession.getCurrentUser().getLXDH());
		BaseActivity.currentActivity.sendToBackgroud(threadMessage);
	}

	/**
	 * 从自定义内容中取出url并发送给当前界面
	 * 
	 */
	private void setWebView(String customContentStr) {
		// Takes the text between url":" and "}; for {"url":"abc"} this yields abc.
		String url = CommonUtils.extractBetween(customContentStr,
				"url\":\"", "\"}");
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(
				"getQuitFinished", NetRequestCodes.i_setMessage);
		threadMessage.setStringData1(url);
		// Sent under action "getQuitFinished" with int data 2 and the url as string data.
		threadMessage.setIntData(2);
		CommonUtils.sendMessage(threadMessage);
	}

	/**
	 * 处理医生回复的消息
	 *
	 */
	private void setChatActivity(PushMessage obj, String message) {
		// Routing: with no task, a notification flagged "alone"; with the app behind another, a
		// notification; with the chat screen in front, the raw message is forwarded to it; with
		// the conversation list in front, a notification plus a list refresh; on any other screen,
		// a notification only.
		if (isNoExist()) {
			setShowChatNotification(obj, "alone");
		} else {
			if (isApplicationBroughtToBackground()) {
				setShowChatNotification(obj, NOTIFY);
			} else {
				if (BaseActivity.currentActivity instanceof LX_ChatActivity) {
					sendMessageToActivity("getChatToListFinished", message);
				} else if (BaseActivity.currentActivity instanceof LX_ChatRecordActivity) {
					setShowChatNotification(obj, NOTIFY);
					sendMessageToActivity("getMessageFinished", "");
				} else {
					setShowChatNotification(obj, NOTIFY);
				}
			}
		}
	}

	/**
	 * 处理群聊的消息
	 *
	 */
	private void setChatQLActivity(PushMessage obj, String message) {
		// Same routing as setChatActivity, with LX_ChatQLActivity as the screen that receives the
		// raw message.
		if (isNoExist()) {
			setShowChatQLNotification(obj, "alone");
		} else {
			if (isApplicationBroughtToBackground()) {
				setShowChatQLNotification(obj, NOTIFY);
			} else {
				if (BaseActivity.currentActivity instanceof LX_ChatQLActivity) {
					sendMessageToActivity("getChatToListFinished", message);
				} else if (BaseActivity.currentActivity instanceof LX_ChatRecordActivity) {
					setShowChatQLNotification(obj, NOTIFY);
					sendMessageToActivity("getMessageFinished", "");
				} else {
					setShowChatQLNotification(obj, NOTIFY);
				}
			}
		}
	}

	public static void setShowChatQLNotification(PushMessage obj, String flag) {
		// Clears the current notification through NotificationHelper before posting the new one.
		NotificationHelper.cancelNotification();
		// For type 0 the whole LTID is used; otherwise only the part before the first comma, so
		// "12,34" gives "12".
		String hyhid = 0 == obj.getFSXXLX() ? obj.getLTID()
				: obj.getLTID().split(",")[0];// 0群聊
		Intent notificationIntent = new Intent(BaseApp.AppContext,
				LX_ChatQLActivity.class);
		notificationIntent.putExtra("HYHID", hyhid);
		notificationIntent.putExtra("FLAG", flag);
		// The intent is built on the application context rather than an activity, so
		// FLAG_ACTIVITY_NEW_TASK is set.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationHelper.showNotification(NotificationType.Chat,
				obj.getZSXM(), obj.getNR(), notificationIntent);
	}

	public static void setShowChatNotification(PushMessage obj, String flag) {
		NotificationHelper.cancelNotification();
		Intent notificationIntent = new Intent(BaseApp.AppContext,
				LX_ChatActivity.class);
		notificationIntent.putExtra("BRBH", obj.getBRBH());
		notificationIntent.putExtra("DOCTOR_NAME", obj.getZSXM());
		// LTID is parsed as a long; when called from onMessage, a non-numeric LTID throws
		// NumberFormatException, which is caught and printed there.
		notificationIntent.putExtra("JLID",
				Long.parseLong(obj.getLTID()));
		notificationIntent.putExtra("FLAG", flag);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationHelper.showNotification(NotificationType.Chat,
				obj.getZSXM(), obj.getNR(), notificationIntent);
	}

	/**
	 * 警告，处理被挤下线的相关功能
	 *
	 */
	private void setSignOut() {
		// With no task, or with the app behind another app, the app exits after the notice;
		// otherwise the foreground UI gets "getQuitFinished" with 1 and the app keeps running.
		if (isNoExist() || isApplicationBroughtToBackground()) {
			stopPushService(true);
		} else {
			CommonUtils.notifyFinished("getQuitFinished", 1);
			stopPushService(false);
		}
	}

	private void sendMessageToActivity(String action, String message) {
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(action,
				NetRequestCodes.i_setMessage);
		threadMessage.setStringData1(message);
		CommonUtils.sendMessage(threadMessage);
	}
	/**
	 * 处理某个好友被移除群聊的情况
	 *
	 */
	private void setKickOutFriends(PushMessage obj) {
		// Removes stored group messages whose HYHID equals LTID, then the friend row for this BRBH
		// and LTID; each table is closed right after its single delete.
		QlMessageTable messageTable = new QlMessageTable();
		messageTable.deleteByColumn("HYHID", obj.getLTID());
		messageTable.close();

		FriendTable friendTable = new FriendTable();
		friendTable.deleteByBrbhHyhid(obj.getBRBH(), obj.getLTID());
		friendTable.close();

		// The conversation list is refreshed before the notice is posted.
		sendMessageToActivity("getMessageFinished", "");

		Intent notificationIntent = new Intent(BaseApp.AppContext,
				LX_ChatRecordActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationHelper.showNotification(NotificationType.Notice,
				BaseApp.AppContext.getString(R.string.app_name),
				obj.getNR(), notificationIntent);

	}

	/**
	 * 刷新会话列表并发出通知
	 *
	 */
	private void setStartChatRecord(String message) {
		sendMessageToActivity("getMessageFinished", "");

		Intent notificationIntent = new Intent(BaseApp.AppContext,
				LX_ChatRecordActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationHelper.showNotification(NotificationType.Notice,
				BaseApp.AppContext.getString(R.string.app_name), message,
				notificationIntent);
	}

	/**
	 * 提示被强制下线并清除配置，必要时退出应用
	 *
	 */
	private void stopPushService(boolean flag) {
		// Order: cancel any shown notification, post the sign-out notice, clear AppConfig, then
		// exit only if flag is true; AppConfig is cleared either way.
		NotificationHelper.cancelNotification();
		Intent notificationIntent = new Intent(BaseApp.AppContext,
				LX_MainActivity.class);
		NotificationHelper.showNotification(NotificationType.Notice,
				BaseApp.AppContext.getString(R.string.app_name), signOut,
				notificationIntent);
		AppConfig.clear();
		if (flag) {
			BaseApp.getInstance().exit();
		}
	}
	

	public boolean isNoExist() {
		// Starts true and turns false if any of up to 100 running tasks has a top activity from
		// this package; an empty task list leaves it true.
		Boolean flag = true;
		ActivityManager am = (ActivityManager) BaseApp.AppContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> infos = am.getRunningTasks(100);
		if (!infos.isEmpty()) {
			for (RunningTaskInfo info : infos) {
				if (info.topActivity.getPackageName().equals(
						BaseApp.AppContext.getPackageName())) {
					flag = false;
				}
			}
		}
		return flag;
	}

	public boolean isApplicationBroughtToBackground() {
		boolean flag = false;
		ActivityManager am = (ActivityManager) BaseApp.AppContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the front task is checked: the result is true when its top activity belongs to
		// another package, and an empty list gives false, so the app counts as in front.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			if (!tasks.get(0).topActivity.getPackageName().equals(
					BaseApp.AppContext.getPackageName())) {
				flag = true;
			}
		}
		return flag;
	}

}
