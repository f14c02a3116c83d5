/*
 * Binds one chat message into a single row that holds both a sent-message layout and a
 * received-message layout, and shows only one of them. The constructor inflates the row and keeps
 * references to every child view. `bindMessage` then chooses a side and resets each child on that
 * side. Text, an image or a voice clip are shown or hidden based on whether the message has text,
 * a URL and a media type. Only the sent side shows a delivery-status icon. Every branch sets
 * visibility explicitly, so the same view can be bound again to a different message.
 */
package com.lenovo.masses.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.domain.ChatMessage;
import com.lenovo.masses.publics.asynimageview.AsynImageView;
import com.lenovo.masses.ui.SpaceImageDetailActivity;
import com.lenovo.masses.utils.BitmapCache;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

public class ChatView extends LinearLayout {
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated into this view before any `findViewById` call below, because
        // every lookup searches the children it adds.
        LayoutInflater.from(context).inflate(R.layout.chat_view, this);
        sendLayout = ((RelativeLayout) findViewById(R.id.sendRL));
        receiveLayout = ((RelativeLayout) findViewById(R.id.getRL));

        sendContent = (View) findViewById(R.id.chatContentSeed);
        receiveContent = (View) findViewById(R.id.chatContentGet);

        sendTextView = ((CusTextView) findViewById(R.id.tvMessageSeed));
        sendImageView = ((AsynImageView) findViewById(R.id.ivMessageImgSeed));
        loadingIcon = (ImageView) findViewById(R.id.chat_msg_loading);
        receiveTextView = (CusTextView) findViewById(R.id.tvMessageGet);
        receiveImageView = (AsynImageView) findViewById(R.id.ivMessageImgGet);

        sendVoiceView = ((AsynVoiceView) findViewById(R.id.recorder_animR));
        receiveVoiceView = ((AsynVoiceView) findViewById(R.id.recorder_animL));

        sendVoiceLength = ((TextView) findViewById(R.id.tvRecordLengthR));
        receiveVoiceLength = ((TextView) findViewById(R.id.tvRecordLengthL));

        // For example, a 1080 px wide screen gives 648 px here and 162 px for the minimum.
        this.maxBubbleWidth = (int) (CommonUtils.getScreenWidth() * 0.60F);
        this.minBubbleWidth = (int) (CommonUtils.getScreenWidth() * 0.15F);

    }

    CusTextView sendTextView = null;
    AsynImageView sendImageView = null;
    ImageView loadingIcon = null;
    CusTextView receiveTextView = null;
    AsynImageView receiveImageView = null;
    private int maxBubbleWidth;
    private int minBubbleWidth;
    RelativeLayout sendLayout;
    RelativeLayout receiveLayout;
    View sendContent;
    View receiveContent;
    AsynVoiceView sendVoiceView;
    AsynVoiceView receiveVoiceView;
    TextView sendVoiceLength;
    TextView receiveVoiceLength;

    /**
     * Calling this again on a reused row is expected. Each branch overwrites the text, bitmap,
     * listener or visibility of the views it touches, so nothing from the previous message stays
     * visible on the chosen side.
     */
    public void bindMessage(ChatMessage message) {

        // A value of exactly 0 selects the sent layout. Any other value, including negatives,
        // selects the received layout.
        if (message.getYSYHID() == 0l) {
            sendLayout.setVisibility(View.VISIBLE);
            receiveLayout.setVisibility(View.GONE);
            String txt = message.getText();
            if (!CommonUtils.isEmpty(txt)) {
                sendTextView.setVisibility(View.VISIBLE);
                sendTextView.setText(txt);
            } else {
                sendTextView.setVisibility(View.GONE);
                sendTextView.setText("");
            }
            final String url = message.getURL();
            if (!CommonUtils.isEmpty(url)) {
                // Only the exact string ".jpg" counts as an image. Any other media type with a
                // non-empty URL is shown as a voice clip. A null media type here would throw,
                // because `equals` is called on it.
                if (message.getMediaType().equals(".jpg")) {
                    sendVoiceView.setVisibility(View.GONE);
                    sendVoiceLength.setVisibility(View.GONE);
                    // A URL containing "http" anywhere is loaded asynchronously by the image view.
                    // Any other value is treated as a local key and looked up in the bitmap cache,
                    // which can give a null bitmap.
                    if (url.indexOf("http") > -1) {
                        sendImageView.setImageUrl(url);
                    } else {
                        Bitmap bmp = BitmapCache.getBitmap(url);
                        sendImageView.setImageBitmap(bmp);
                    }
                    sendImageView.setVisibility(View.VISIBLE);
                    // Tapping the image opens the detail screen with the URL passed as "FILEPATH".
                    // Any exception from starting it is swallowed, so the tap then does nothing.
                    sendImageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                BaseActivity.currentActivity.startCOActivity(
                                        SpaceImageDetailActivity.class,
                                        "FILEPATH", url);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // The bitmap is cleared before hiding, so a voice message does not keep an
                    // image from a previous bind.
                    sendImageView.setImageBitmap(null);
                    sendImageView.setVisibility(View.GONE);
                    sendVoiceView.setVisibility(View.VISIBLE);
                    sendVoiceLength.setVisibility(View.VISIBLE);
                    sendVoiceView.setMessage(message);
                    // The length is shown followed by a double-quote mark; for example, a length
                    // of 7 displays as 7".
                    sendVoiceLength.setText(message.getVoiceLen() + "\"");
                }

            } else {
                // With no URL, all media views on this side are hidden, and only the text (if any)
                // remains.
                sendImageView.setImageBitmap(null);
                sendImageView.setVisibility(View.GONE);
                sendVoiceView.setVisibility(View.GONE);
                sendVoiceLength.setVisibility(View.GONE);
            }
            // "sending" shows a rotating loading icon and "sended" hides the icon. Any other
            // non-empty status shows a static error icon, and an empty status hides it. The
            // comparisons ignore case.
            String status = message.getStatus();
            if (!CommonUtils.isEmpty(status)) {
                if (status.equalsIgnoreCase("sending")) {

                    loadingIcon.setVisibility(View.VISIBLE);
                    loadingIcon.setImageResource(R.drawable.i_loading);
                    // The animation is loaded from the current activity rather than this view's
                    // context.
                    Animation anim = AnimationUtils.loadAnimation(
                            BaseActivity.currentActivity, R.anim.rotate_loading);
                    loadingIcon.startAnimation(anim);
                } else if (status.equalsIgnoreCase("sended")) {
                    loadingIcon.clearAnimation();
                    loadingIcon.setVisibility(View.GONE);

                } else {

                    // The rotation started by an earlier "sending" bind is cleared before the
                    // error image is set, so the error icon does not spin.
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadingIcon.clearAnimation();
                    loadingIcon.setImageResource(R.drawable.i_chat_error);
                }
            } else {
                loadingIcon.clearAnimation();
                loadingIcon.setVisibility(View.GONE);
            }
        } else {
            // The received side follows the same text and media rules as the sent side, but it has
            // no status icon handling.
            sendLayout.setVisibility(View.GONE);
            receiveLayout.setVisibility(View.VISIBLE);
            String txt = message.getText();
            if (!CommonUtils.isEmpty(txt)) {
                receiveTextView.setVisibility(View.VISIBLE);
                receiveTextView.setText(txt);
            } else {
                receiveTextView.setVisibility(View.GONE);
                receiveTextView.setText("");
            }
            final String url = message.getURL();

            if (!CommonUtils.isEmpty(url)) {
                if (message.getMediaType().equals(".jpg")) {
                    receiveVoiceView.setVisibility(View.GONE);
                    receiveVoiceLength.setVisibility(View.GONE);
                    if (url.indexOf("http") > -1) {
                        receiveImageView.setImageUrl(url);
                    } else {
                        Bitmap bmp = BitmapCache.getBitmap(url);
                        receiveImageView.setImageBitmap(bmp);
                    }

                    receiveImageView.setVisibility(View.VISIBLE);
                    receiveImageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                BaseActivity.currentActivity.startCOActivity(
                                        SpaceImageDetailActivity.class,
                                        "FILEPATH", url);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    receiveImageView.setImageBitmap(null);
                    receiveImageView.setVisibility(View.GONE);
                    receiveVoiceView.setVisibility(View.VISIBLE);
                    receiveVoiceLength.setVisibility(View.VISIBLE);
                    // The received voice view gets this left-side drawable as its background
                    // before the message is attached. The sent side does not set one here.
                    receiveVoiceView.setBackgroundResource(R.drawable.v_anim3_l);
                    receiveVoiceView.setMessage(message);
                    receiveVoiceLength.setText(message.getVoiceLen() + "\"");
                }

            } else {
                receiveImageView.setImageBitmap(null);
                receiveImageView.setVisibility(View.GONE);
                receiveVoiceView.setVisibility(View.GONE);
                receiveVoiceLength.setVisibility(View.GONE);
            }

        }
    }
}
