/*
 * Shows the HTML text of one first-aid item whose id comes from the intent. A background request
 * is posted, and the callback reads DetailTextHolder, removes "content=" and renders the text with
 * Html.fromHtml and HtmlImageGetter. Each image first shows a placeholder at level 0 of a
 * LevelListDrawable while an ImageLoadTask downloads it. On success the task adds the bitmap,
 * scaled to screen width, as level 1, switches to it and sets the text again so the TextView
 * redraws.
 */
package com.lenovo.masses.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lenovo.masses.data.DetailTextHolder;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.HealthFirstaidClassDetailText;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 急救知识
 * */
public class LX_HealthJKBKFirstaidClassDetailTextActivity extends BaseActivity {
	public static final String Firstaid_NAME = "firstaidName";
	public static final String ID = "Id";
	private String depertmentName;
	private String Id;
	private TextView tvName;

	@Override
	protected void initViews() {
		setContentView(R.layout.lx_health_jkbk_firstaid_searchclassdetailtext_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mBottombar.setVisibility(View.GONE);
		Intent intent = getIntent();
		depertmentName = intent.getStringExtra(Firstaid_NAME);
		mTopBar.setTitleText(depertmentName);
		Id = intent.getStringExtra(ID);
		tvName = (TextView) findViewById(R.id.jkbk_firstaidclassdetailtext_tv);
		getHealthFirstaidClassDetailTextData();
	}

	@Override
	protected void initEvents() {
	}

	private void getHealthFirstaidClassDetailTextData() {
		this.showProgressDialog(R.string.ProgressDialog_string);
		ThreadMessage message = ThreadMessage.createThreadMessage(
				"getHealthFirstaidClassDetailTextDataFinished",
				NetRequestCodes.i_getHealthFirstaidClassDetailTextData);
		message.setStringData1(Id);
		sendToBackgroud(message);
	}

	/**
	 * Callback named in the message; the item is read from DetailTextHolder, not from msg.
	 */
	public void getHealthFirstaidClassDetailTextDataFinished(ThreadMessage msg) {
		this.hideProgressDialog();
		HealthFirstaidClassDetailText item = DetailTextHolder
				.getFirstaidDetailText();
		if (item == null) {
			CommonUtils.showToast("获取数据失败！", false);
		} else {
			// replaceAll takes a regular expression; this pattern has no special characters, so
			// every literal "content=" is removed.
			String content = item.getJJXQ().replaceAll("content=", "");
			// Empty content leaves the TextView as it was.
			if (!CommonUtils.isEmpty(content)) {
				tvName.setText(Html.fromHtml(content, new HtmlImageGetter(this),
						null));
			}
		}
	}

	class HtmlImageGetter implements Html.ImageGetter {

		private Context context;

		public HtmlImageGetter(Context c) {
			context = c;
		}

		@Override
		public Drawable getDrawable(String url) {
			// Html.fromHtml needs a drawable at once, so a placeholder is returned now and the
			// same object is switched to the real image later.
			LevelListDrawable d = new LevelListDrawable();
			Drawable empty = context.getResources().getDrawable(
					R.drawable.no_picture);
			d.addLevel(0, 0, empty);
			// The bounds come from the placeholder's size, so the text lays out around that space
			// until the image arrives.
			d.setBounds(0, 0, empty.getIntrinsicWidth(),
					empty.getIntrinsicHeight());
			// The url and the drawable travel as varargs; loadBitmap reads them back by position 0
			// and 1.
			new ImageLoadTask().execute(url, d);
			return d;
		}

	}

	/**
	 * Raw AsyncTask, so the parameters and the result are plain Objects and are cast where used.
	 */
	class ImageLoadTask extends AsyncTask {
		private LevelListDrawable levelDrawable;// 声明Drawable

		public ImageLoadTask() {
			super();
		}

		/**
		 * Returns a bitmap only on HTTP 200 followed by a decode; any exception is printed and
		 * null is returned.
		 */
		protected Bitmap loadBitmap(Object... Url) {
			String picurl = (String) Url[0];
			this.levelDrawable = (LevelListDrawable) Url[1];
			Bitmap btp = null;
			System.out.println(" 异步加载");
			HttpURLConnection conn = null;
			FileOutputStream fos = null;
			try {// 加载图片
				java.net.URL url = new java.net.URL(picurl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
				conn.setDoInput(true);
				// Connect timeout of 1000 ms; no read timeout is set.
				conn.setConnectTimeout(1000);
				conn.setRequestProperty("Content-Type",
						"text/xml; charset=\"utf-8\"");
				conn.connect();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					btp = BitmapFactory.decodeStream(is);
					return btp;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
						fos = null;
					}
				} catch (IOException e) {
				}
				// The stream is closed and the connection dropped on every path; IOExceptions
				// raised while closing are ignored.
				if (conn != null) {
					try {
						conn.getInputStream().close();
						conn.disconnect();
					} catch (IOException e) {
					}
				}
			}
			return null;
		}

		@Override
		protected Object doInBackground(Object... Url) {
			// Runs on the background thread.
			return loadBitmap(Url);// 执行异步下载
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread; a null result passes through and leaves the placeholder.
			this.showBitmap((Bitmap) result);// 执行显示图片
		}


		protected void showBitmap(Bitmap result) {
			if (result != null) {
				WindowManager wm = (WindowManager) LX_HealthJKBKFirstaidClassDetailTextActivity.this
						.getSystemService(Context.WINDOW_SERVICE);
				int screenWidth = wm.getDefaultDisplay().getWidth();
				int width = result.getWidth();
				int height = result.getHeight();
				// Scales to screen width while keeping the aspect ratio: a 540x300 bitmap on a
				// 1080-pixel screen gives a factor of 2.0, so 1080x600.
				float scaleWidth = ((float) screenWidth /width);
				height = (int) (height * scaleWidth);
				width = screenWidth;
				Bitmap bp = CommonUtils.scaleBitmap(result, width, height, false);
				BitmapDrawable drawable = new BitmapDrawable(bp);// 加载图片
				levelDrawable.addLevel(1, 1, drawable);// 设置ImageLevel的图片
				levelDrawable.setBounds(0, 0, bp.getWidth(), bp.getHeight());
				levelDrawable.setLevel(1);// 切换到已加载的图片
				// Setting the same text again makes the TextView lay out once more with the new
				// bounds.
				CharSequence t = tvName.getText();// 刷新布局
				tvName.setText(t);
			}
		}

	}

}
