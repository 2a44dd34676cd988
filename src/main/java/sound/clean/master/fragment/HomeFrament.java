/*
 * Plays a continuous tone whose pitch follows a seek bar, and a button starts and stops it. The
 * seek bar listener stores the position in progress and shows the matching frequency. While
 * cleaning is on, the listener also rebuilds the tone. A button tap only calls showAd; the
 * start/stop toggle is in onAdDismissed. toneGenerator holds the generator that is playing, and
 * restartTone, the stop branch and onDestroy each stop it and set it to null before anything else.
 */
package sound.clean.master.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import sound.clean.master.R;
import sound.clean.master.audio.ToneGenerator;
import sound.clean.master.ad.AdFragment;

public class HomeFrament extends AdFragment {

    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.curRate)
    TextView curRate;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Seek bar position used for the frequency; it starts at 10, which gives 300 Hz before the
     * user moves the bar.
     */
    private int progress = 10;

    private boolean cleaning = false;
    private ToneGenerator toneGenerator;

    /**
     * Stops and drops any running generator first, so two tones never overlap, then builds a new
     * one at the current frequency: progress 10 gives 100 + 10 * 20 = 300 Hz, and progress 50
     * gives 1100 Hz.
     */
    private void restartTone(boolean sweep, boolean isFromSeekBar) {
        if (toneGenerator != null) {
            toneGenerator.stopPlayback();
            toneGenerator = null;
        }
        // frequency in Hz derived from the seek bar position
        int cur_hz = 100 + progress * 20;
        toneGenerator = new ToneGenerator(cur_hz);
        toneGenerator.setVolume(sweep, isFromSeekBar);
        toneGenerator.start();
    }

    private void updateRateText() {
        // Uses the same formula as restartTone, so the label matches the pitch being played; the
        // text is the bare number with no unit.
        int cur_hz = 100 + progress * 20;
        curRate.setText(cur_hz + "");
    }

    @OnClick
    public void OnClick(View view) {
        showAd();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        topbar.setTitle("扬声器清理");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HomeFrament.this.progress = progress;
                updateRateText();
                // Moving the bar while idle only updates the label; the tone is rebuilt only
                // during cleaning.
                if (HomeFrament.this.cleaning) {
                    restartTone(true, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onAdDismissed() {
        cleaning = !cleaning;
        if (cleaning) {
            restartTone(true, true);
            startBtn.setText("停止");
        } else {
            if (toneGenerator != null) {
                toneGenerator.stopPlayback();
                toneGenerator = null;
            }
            startBtn.setText("开始清理");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toneGenerator != null) {
            toneGenerator.stopPlayback();
            toneGenerator = null;
        }
    }
}
