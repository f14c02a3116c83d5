/*
 * Renders group chat messages as either an outgoing bubble or an incoming bubble, showing one of
 * the row's two layouts and hiding the other. A message counts as outgoing only when its BRBH
 * equals the session user's and it has no YSXM; messages with a YSXM are shown as coming from a
 * doctor, and the rest as coming from another patient. Each side shows optional text plus either
 * an image or a voice clip, chosen from DMT and the media type, and the outgoing side also shows a
 * send status icon. Taps on images, doctor avatars and the outgoing avatar start other screens
 * through BaseActivity.currentActivity. Because views are recycled, every branch sets the
 * visibility and content of each view it owns.
 */
package com.lenovo.masses.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatQLMessage;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.ui.LX_ChatQLActivity;
import com.lenovo.masses.ui.LX_ChatUserInfoActivity;
import com.lenovo.masses.ui.LX_DoctorBusinessCardWebActivity;
import com.lenovo.masses.ui.SpaceImageDetailActivity;
import com.lenovo.masses.utils.BitmapCache;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.ServerUrls;
import com.lenovo.masses.view.AsynVoiceView;
import com.lenovo.masses.view.CusTextView;
import com.wyyy.masses.zsqy.R;

import java.util.List;

public class ChatQLAdapter extends BaseListAdapter<ChatQLMessage> {
	/**
	 * Holder of the row being bound, reassigned at the start of each getView call.
	 */
	ChatQLViewHolder viewHolder = null;

	public ChatQLAdapter(List<ChatQLMessage> data) {
		super(data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With no recycled view, the row is inflated and all children of both sides are looked up
		// once; a recycled view brings its holder back through the tag.
		if (convertView == null) {
			convertView = CommonUtils.inflate(R.layout.chat_ql_row);

			viewHolder = new ChatQLViewHolder();
			viewHolder.sendLayout = (RelativeLayout) convertView
					.findViewById(R.id.sendRL);
			viewHolder.receiveLayout = (RelativeLayout) convertView
					.findViewById(R.id.getRL);
			viewHolder.sendHead = (ImageView) convertView.findViewById(R.id.ivHeadSeed);
			viewHolder.receiveHead = (ImageView) convertView.findViewById(R.id.ivHeadGet);
			viewHolder.nickName = (TextView) convertView.findViewById(R.id.tvYHNC);
			viewHolder.sendMessage = (CusTextView) convertView
					.findViewById(R.id.tvMessageSeed);
			viewHolder.sendImage = (AsynImageView) convertView
					.findViewById(R.id.ivMessageImgSeed);
			viewHolder.loadingImage = (ImageView) convertView.findViewById(R.id.chat_msg_loading);
			viewHolder.receiveMessage = (CusTextView) convertView
					.findViewById(R.id.tvMessageGet);
			viewHolder.receiveImage = (AsynImageView) convertView
					.findViewById(R.id.ivMessageImgGet);
			viewHolder.receiveVoice = (AsynVoiceView) convertView.findViewById(R.id.recorder_animL);
			viewHolder.sendVoice = (AsynVoiceView) convertView.findViewById(R.id.recorder_animR);
			viewHolder.receiveVoiceLength = (TextView) convertView.findViewById(R.id.tvRecordLengthL);
			viewHolder.sendVoiceLength = (TextView) convertView.findViewById(R.id.tvRecordLengthR);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatQLViewHolder) convertView.getTag();
		}

		final ChatQLMessage privateMessage = getItemAt(position);
		String ysxm = privateMessage.getYSXM();

		// getBRBH() must not be null, since equals is called on it. A message that carries a
		// doctor name always goes to the incoming side, even when its BRBH matches the user's.
		if (privateMessage.getBRBH().equals(UserSession.getInstance().getBRBH())
				&& CommonUtils.isEmpty(ysxm)) {
			viewHolder.sendLayout.setVisibility(View.VISIBLE);
			viewHolder.receiveLayout.setVisibility(View.GONE);

			String ltnr = privateMessage.getLTNR();
			if (!CommonUtils.isEmpty(ltnr)) {
				viewHolder.sendMessage.setVisibility(View.VISIBLE);
				viewHolder.sendMessage.setText(ltnr);
			} else {
				viewHolder.sendMessage.setVisibility(View.GONE);
				viewHolder.sendMessage.setText("");
			}

			// getBRXB() must not be null; any value other than the exact string compared here gets
			// the second avatar.
			if (privateMessage.getBRXB().equals("男")) {
				viewHolder.sendHead.setBackgroundResource(R.drawable.i_qun_man);
			} else {
				viewHolder.sendHead.setBackgroundResource(R.drawable.i_qun_woman);
			}
			
			//显示图片
			final String dmt = privateMessage.getDMT();
			// An empty DMT hides all media views. Otherwise a media type of exactly ".jpg" selects
			// the image view, and any other type is shown as a voice clip.
			if (!CommonUtils.isEmpty(dmt)) {
				if (privateMessage.getMediaType().equals(".jpg")) {
					viewHolder.sendVoice.setVisibility(View.GONE);
					viewHolder.sendVoiceLength.setVisibility(View.GONE);
					// A DMT that contains "http" anywhere is loaded as a URL; any other value is
					// used as a key into BitmapCache.
					if (dmt.indexOf("http") > -1) {
						viewHolder.sendImage.setImageUrl(dmt);
					} else {
						viewHolder.sendImage.setImageBitmap(BitmapCache.getBitmap(dmt));
					}
					viewHolder.sendImage.setVisibility(View.VISIBLE);
					// The listener captures dmt from this bind, so a tap opens the image detail
					// screen with this row's path as FILEPATH. Any exception thrown while starting
					// it is caught and dropped.
					viewHolder.sendImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								BaseActivity.currentActivity.startCOActivity(
										SpaceImageDetailActivity.class,
										"FILEPATH", dmt);
							} catch (Exception e) {
							}
						}
					});
				} else {
					// The bitmap is set to null so the hidden image view stops holding the picture
					// from a previous row.
					viewHolder.sendImage.setImageBitmap(null);
					viewHolder.sendImage.setVisibility(View.GONE);
					viewHolder.sendVoice.setVisibility(View.VISIBLE);
					viewHolder.sendVoiceLength.setVisibility(View.VISIBLE);
					viewHolder.sendVoice.setQLMessage(privateMessage);
					// A trailing double quote follows the length, so a length of 5 is shown as 5".
					viewHolder.sendVoiceLength.setText(privateMessage.getVoiceLen() + "\"");
				}
			} else {
				viewHolder.sendImage.setImageBitmap(null);
				viewHolder.sendImage.setVisibility(View.GONE);
				viewHolder.sendVoice.setVisibility(View.GONE);
				viewHolder.sendVoiceLength.setVisibility(View.GONE);
			}

			// "sending" (any case) shows a spinning loading icon and "sended" hides the icon. Any
			// other non-empty status shows the error icon without animation, and an empty status
			// hides it. Branches that do not spin clear the animation, because a recycled view may
			// still be running one.
			String status = privateMessage.getStatus();
			if (!CommonUtils.isEmpty(status)) {
				if (status.equalsIgnoreCase("sending")) {
					viewHolder.loadingImage.setVisibility(View.VISIBLE);
					viewHolder.loadingImage.setImageResource(R.drawable.i_loading);
					Animation anim = AnimationUtils.loadAnimation(
									BaseActivity.currentActivity,
									R.anim.rotate_loading);
					viewHolder.loadingImage.startAnimation(anim);
				} else if (status.equalsIgnoreCase("sended")) {
					viewHolder.loadingImage.clearAnimation();
					viewHolder.loadingImage.setVisibility(View.GONE);
				} else {
					viewHolder.loadingImage.setVisibility(View.VISIBLE);
					viewHolder.loadingImage.clearAnimation();
					viewHolder.loadingImage.setImageResource(R.drawable.i_chat_error);
				}
			} else {
				viewHolder.loadingImage.clearAnimation();
				viewHolder.loadingImage.setVisibility(View.GONE);
			}
		} else {
			viewHolder.sendLayout.setVisibility(View.GONE);
			viewHolder.receiveLayout.setVisibility(View.VISIBLE);

			String ltnr = privateMessage.getLTNR();
			if (!CommonUtils.isEmpty(ltnr)) {
				viewHolder.receiveMessage.setVisibility(View.VISIBLE);
				viewHolder.receiveMessage.setText(ltnr);
			} else {
				viewHolder.receiveMessage.setVisibility(View.GONE);
				viewHolder.receiveMessage.setText("");
			}
			
			// Without a doctor name the sender is another patient: their avatar depends on BRXB
			// and their nickname is masked.
			if (CommonUtils.isEmpty(ysxm)) {
				if (privateMessage.getBRXB().equals("男")) {
					viewHolder.receiveHead.setBackgroundResource(R.drawable.i_qun_man);
				} else {
					viewHolder.receiveHead.setBackgroundResource(R.drawable.i_qun_woman);
				}
				String yhnc = privateMessage.getBRNC();
				if (!CommonUtils.isEmpty(yhnc)) {
					viewHolder.nickName.setVisibility(View.VISIBLE);
					// The first character is replaced by "*", so "ABC" becomes "*BC" and a
					// one-character name becomes "*".
					String firstChar = yhnc.substring(0, 1);
					yhnc = "*" + yhnc.substring(firstChar.length());
					viewHolder.nickName.setText(yhnc);
				} else {
					viewHolder.nickName.setVisibility(View.GONE);
				}
				
				// The listener is removed because a recycled view may still carry a doctor row's
				// click handler.
				viewHolder.receiveHead.setOnClickListener(null);
			} else {
				viewHolder.nickName.setVisibility(View.VISIBLE);
				viewHolder.nickName.setText(ysxm);
				viewHolder.receiveHead.setBackgroundResource(R.drawable.i_qun_doctor);
				// The card URL uses the YSYHID of LX_ChatQLActivity.currentPatientFriends, which
				// is the current group's doctor, not a value taken from this message.
				viewHolder.receiveHead.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						BaseActivity.currentActivity.startCOActivity(LX_DoctorBusinessCardWebActivity.class, 
								"URL",ServerUrls.getServerUrl() + "/testd?id=" + LX_ChatQLActivity.currentPatientFriends.getYSYHID());
					}
				});
			}
			
			//显示图片
			final String dmt = privateMessage.getDMT();
			if (!CommonUtils.isEmpty(dmt)) {
				if (privateMessage.getMediaType().equals(".jpg")) {
					viewHolder.receiveVoice.setVisibility(View.GONE);
					viewHolder.receiveVoiceLength.setVisibility(View.GONE);
					if (dmt.indexOf("http") > -1) {
						viewHolder.receiveImage.setImageUrl(dmt);
					} else {
						viewHolder.receiveImage.setImageBitmap(BitmapCache.getBitmap(dmt));
					}
					viewHolder.receiveImage.setVisibility(View.VISIBLE);
					viewHolder.receiveImage.setOnClickListener(new OnClickListener() {
	
						@Override
						public void onClick(View v) {
							try {
								BaseActivity.currentActivity.startCOActivity(
										SpaceImageDetailActivity.class,
										"FILEPATH", dmt);
							} catch (Exception e) {
							}
						}
					});
				} else {
					viewHolder.receiveImage.setImageBitmap(null);
					viewHolder.receiveImage.setVisibility(View.GONE);
					viewHolder.receiveVoice.setVisibility(View.VISIBLE);
					viewHolder.receiveVoiceLength.setVisibility(View.VISIBLE);
					viewHolder.receiveVoice.setBackgroundResource(R.drawable.v_anim3_l);
					viewHolder.receiveVoice.setQLMessage(privateMessage);
					viewHolder.receiveVoiceLength.setText(privateMessage.getVoiceLen() + "\"");
				}
			} else {
				viewHolder.receiveImage.setImageBitmap(null);
				viewHolder.receiveImage.setVisibility(View.GONE);
				viewHolder.receiveVoice.setVisibility(View.GONE);
				viewHolder.receiveVoiceLength.setVisibility(View.GONE);
			}
		}

		
		//跳转个人页面
		viewHolder.sendHead.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				try{
					Bundle b = new Bundle();
					b.putString("HYHID", getItemAt(position).getHYHID());
					b.putString("PBAPP", LX_ChatQLActivity.currentPatientFriends.getPBAPP());
					BaseActivity.currentActivity.startCOActivity(LX_ChatUserInfoActivity.class, b);
				}catch(Exception e){
					CommonUtils.showToast("未知错误2!", false);
				}
			}
		});
		return convertView;
	}

   /**
    * Child views of both sides of one row, found once when the row is inflated.
    */
   private class ChatQLViewHolder {
		RelativeLayout sendLayout;
		RelativeLayout receiveLayout;
		ImageView sendHead;
		ImageView receiveHead;
		TextView nickName;
		CusTextView sendMessage = null;
		AsynImageView sendImage = null;
		ImageView loadingImage = null;
		CusTextView receiveMessage = null;
		AsynImageView receiveImage = null;
		AsynVoiceView sendVoice;
		AsynVoiceView receiveVoice;
		TextView sendVoiceLength;
		TextView receiveVoiceLength;
	}
}
