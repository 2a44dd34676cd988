/*
 * Measures the ambient sound level in decibels from the microphone and shows the current, lowest
 * and highest values. A button tap calls showAd. onAdDismissed then either stops the recorder, or
 * asks for audio and storage permissions and records to a temporary file once all are granted.
 * While recording is true, a handler reads the recorder's amplitude every 100 ms, turns it into
 * decibels, smooths it through VoiceLevelMeter and updates the three labels. Clearing recording
 * ends the sampling, because the handler reposts itself only while the flag is set.
 */
package sound.clean.master.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import sound.clean.master.R;
import sound.clean.master.audio.AudioFileHelper;
import sound.clean.master.audio.AudioRecorder;
import sound.clean.master.audio.VoiceLevelMeter;
import sound.clean.master.ad.AdFragment;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.averageVoice)
    TextView averageVoice;
    @BindView(R.id.minVoice)
    TextView minVoice;
    @BindView(R.id.maxVoice)
    TextView maxVoice;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private boolean recording;
    private AudioRecorder recorder;
    /**
     * Lowest and highest smoothed levels so far, where 0 means no value yet. Nothing resets them
     * when a new measurement starts, so they span every run on this screen.
     */
    private float minLevel = 0;
    private float maxLevel = 0;

    private void startRecording() {

        // A null file stops the start with a toast, and no recording begins.
        final File file = AudioFileHelper.create("temp.amr");
        if (file != null) {
            Log.v("Tag", "file = " + file.getAbsolutePath());
            startRecordingFile(file);
        } else {
            Toast.makeText(getContext(), "启动录音失败", Toast.LENGTH_SHORT).show();
        }
    }
    private void scheduleSampling() {
        handler.sendEmptyMessageDelayed(4097, 100);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The check for an already queued sampling message keeps a single chain of samples 100
            // ms apart.
            if (!this.hasMessages(4097) && recording) {
                level = recorder.getAmplitude();
                // Readings of 0 or below, or of 10e5 (one million) and above, are skipped, so
                // log10 never gets zero. For the others, 20 * log10 turns an amplitude of 1000
                // into 60 dB and 100 into 40 dB. The message is reposted either way.
                if (level > 0 && level < 10e5) {
                    // convert amplitude to decibels
                    VoiceLevelMeter.smoothTo((float) Math.log10(level) * 20.0F);
                    averageVoice.setText(""+(int) VoiceLevelMeter.volume);
                    if (minLevel == 0 || minLevel > VoiceLevelMeter.volume) {
                        minLevel = VoiceLevelMeter.volume;
                        minVoice.setText(String.valueOf((int) minLevel));
                    }
                    if (maxLevel == 0 || maxLevel < VoiceLevelMeter.volume) {
                        maxLevel = VoiceLevelMeter.volume;
                        maxVoice.setText(String.valueOf((int) maxLevel));
                    }
                }
                handler.sendEmptyMessageDelayed(4097, 100);
            }
        }
    };
    float level = 10000;

    @OnClick
    public void OnClick() {
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        topBar.setTitle("分贝测试");
        recorder = new AudioRecorder();
    }

    @Override
    protected void onAdDismissed() {
        // A tap while recording stops the recorder, resets the label and returns before any
        // permission request.
        if (recording && recorder != null) {
            recording = false;
            recorder.stopRecording();
            startBtn.setText("开始测量");
            return;
        }
        XXPermissions permission =  XXPermissions.with(getActivity());
        permission.permission(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> list, boolean flag) {
                OnPermissionCallback.super.onDenied(list, flag);
            }

            @Override
            public void onGranted(List<String> list, boolean allGranted) {
                // Recording starts only when every requested permission is granted; a partial
                // grant shows an error tip on the title bar.
                if (allGranted) {
                    startRecording();
                } else {
                    showErrorTip(topBar, "权限获取失败，请先打开权限");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the recording and its sampling, so the microphone is freed.
        recording = false;
        if (recorder != null) {
            recorder.stopRecording();
        }
    }

    /**
     * Start recording to a given file.
     */
    public void startRecordingFile(File file) {
        try {
            recorder.setOutputFile(file);
            // When startRecording returns false, a toast is shown and sampling, the recording flag
            // and the label stay as they were. An exception from setOutputFile or startRecording
            // gets a different toast.
            if (recorder.startRecording()) {
                scheduleSampling();
                recording = true;
                startBtn.setText("停止测量");
            } else {
                Toast.makeText(getActivity(), "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }



}
