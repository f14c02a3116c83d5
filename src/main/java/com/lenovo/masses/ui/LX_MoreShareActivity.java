/*
 * Shows a QR code for sharing the app. The image cached at filePath is displayed at once if it
 * decodes, and then the download address is requested. When the address comes back non-empty, a
 * worker thread renders an 800 by 800 code with a logo and saves it over the same file. If saving
 * succeeds, the new image is shown on the UI thread.
 */
package com.lenovo.masses.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.masses.data.AlbumTagStore;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.QrCodeUtils;
import com.lenovo.masses.utils.StorageUtils;
import com.wyyy.masses.zsqy.R;

import java.io.File;

/**
 * 软件分享
 */
public class LX_MoreShareActivity extends BaseActivity {

	private String filePath;
	private ImageView imageView;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.lx_more_share_activity);
		mTopBar.setVisibility(View.VISIBLE);
		mTopBar.setTitle("软件分享");
		mBottombar.setVisibility(View.GONE);
		
		imageView=(ImageView) findViewById(R.id.ivCode);
		// The directory is created first so the QR file can be written into it later.
		File file=new File(StorageUtils.getAppDir());
		if (!file.exists()) {
			file.mkdirs();
		}
		// The file name is appended directly, so getAppDir is expected to end with a separator.
		filePath=StorageUtils.getAppDir()+"qrShare.jpg";
		Bitmap bitmap=BitmapFactory.decodeFile(filePath);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} 
		
		getAppAddress();//获取下载地址
	}
	
	@Override
	protected void initEvents() {
	}
	
	private void getAppAddress() {
		ThreadMessage tm = ThreadMessage.createThreadMessage("getAppAddressFinished", NetRequestCodes.i_getAppAddress);
		sendToBackgroud(tm);
	}

	public void getAppAddressFinished(ThreadMessage threadMessage) {
		if(!CommonUtils.isEmpty(AlbumTagStore.getAppAddress())){
			//生成二维码,并更新
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap logo = BitmapFactory.decodeResource(getResources(),R.drawable.qr_code_logo);
					if(QrCodeUtils.saveQrCode(AlbumTagStore.getAppAddress(),800,800,logo,filePath)){
						LX_MoreShareActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
							}
						});
					}
				}
			}).start();
		}
	}
}
