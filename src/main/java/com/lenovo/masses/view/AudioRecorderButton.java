/*
 * A press-and-hold button that records a voice clip. A long press asks the recorder to prepare.
 * Its onRecordReady callback reaches the UI thread through the Handler, which shows the indicator,
 * sets recording and starts a timer thread. Moving the finger outside the widened bounds switches
 * to the cancel state. On release, the clip is dropped if it is shorter than 2 seconds or
 * cancelled; otherwise it goes to the finish listener.
 */
package com.lenovo.masses.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.utils.StorageUtils;
import com.wyyy.masses.zsqy.R;

/**
 * 长按说话之按钮
 * 
 */
public class AudioRecorderButton extends Button implements AudioRecorder.RecorderCallback {

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    private RecordIndicator indicator;

    private boolean recording = false;
    private float recordTime;
    private AudioRecorder recorder;
    private boolean longClickTriggered;
    /**
     * 1 is idle, 2 is recording and 3 is release-to-cancel. Only setState changes this value.
     */
    private int state = 1;

    public static interface AudioFinishListener {
        public void onRecordFinished(float time, String recordFile);
    }

    private AudioFinishListener finishListener;

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        this.finishListener = listener;
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        String temp = StorageUtils.getTempRecorderDir();

        indicator = new RecordIndicator(context);
        recorder = AudioRecorder.getInstance(temp);
        recorder.setCallback(this);

        // Returning false leaves the long press unconsumed. longClickTriggered tells ACTION_UP
        // whether a recording was started.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickTriggered = true;
                recorder.prepare();
                return false;
            }
        });
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    @Override
    public void onRecordReady() {
        handler.sendEmptyMessage(MSG_RECORD_PREPARED);
    }

    private static final int MSG_RECORD_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DISMISS = 0x112;

    /**
     * Runs on its own thread until reset clears recording. Each 100 ms tick adds 0.1 s and
     * refreshes the level, so roughly 20 ticks bring recordTime to the 2.0 limit checked on
     * release.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                try {
                    recordTime += 0.1f;
                    Thread.sleep(100);
                    handler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The Handler is created on the thread that builds the view. Messages from the recorder
     * callback and from the timer thread are therefore handled on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_RECORD_PREPARED:
                indicator.show();
                recording = true;
                new Thread(timerRunnable).start();
                break;
            case MSG_VOICE_CHANGED:
                indicator.setLevel(recorder.getVoiceLevel(7));
                break;
            case MSG_DISMISS:
                indicator.dismiss();
                break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Without audio permission, all three permissions are requested with code 1 and false
            // is returned. This view then receives no further events of this gesture, and no
            // recording starts.
            if(ActivityCompat.checkSelfPermission(BaseActivity.currentActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.currentActivity, PERMISSIONS, 1);
                CommonUtils.showToast("请同意软件的权限，才能继续提供服务", false);
                return false;
            }
            setState(2);
            break;
        case MotionEvent.ACTION_MOVE:

            if (recording) {
                if (isOutOfBounds(x, y)) {
                    setState(3);
                } else {
                    setState(2);
                }
            }

            break;
        case MotionEvent.ACTION_UP:

            // A plain tap never triggered the long press, so the state is reset and the event goes
            // to the default handling.
            if(!longClickTriggered) {
                reset();
                return super.onTouchEvent(event);
            }

            // Example: releasing after 1.5 s shows the too-short hint, discards the clip and
            // dismisses the indicator 1300 ms later.
            if (!recording || recordTime < 2.0f) {

                indicator.showTooShort();
                recorder.cancel();
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 1300);

            } else if (state == 2) {

                indicator.dismiss();

                // The listener receives the elapsed seconds and the recorder's file path before
                // the recorder is released.
                if (finishListener != null) {
                    finishListener.onRecordFinished(recordTime, recorder.getFilePath());
                }

                recorder.release();

            } else if (state == 3) {

                indicator.dismiss();
                recorder.cancel();

            }
            // Clearing recording here also ends the timer thread's loop.
            reset();

            break;
        }
        return super.onTouchEvent(event);
    }

    private void reset() {
        recording = false;
        longClickTriggered = false;
        recordTime = 0;
        setState(1);
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontal bounds are exact, while vertical bounds allow 50 px of slack. With a height
        // of 120, y = 160 counts as inside and y = -60 as outside.
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    private void setState(int state) {

        // Repeating the current state does nothing, so ACTION_MOVE does not redraw on every event.
        if (this.state != state) {

            this.state = state;

            switch (state) {
            case 1:
                this.setBackgroundResource(R.drawable.btn_recorder_normal);
                this.setText(R.string.str_recorder_normal);
                break;
            case 2:
                this.setBackgroundResource(R.drawable.btn_recording);
                this.setText(R.string.str_recorder_recording);
                // showRecording is skipped until recording is true, for example on ACTION_DOWN
                // before preparation finishes.
                if (recording) {
                    indicator.showRecording();
                }
                break;
            case 3:
                this.setBackgroundResource(R.drawable.btn_recording);
                this.setText(R.string.str_recorder_want_cancel);
                indicator.showCancel();
                break;
            }
        }

    }

}
