/*
 * Measures download speed by fetching one large file while a second thread reports the rate once a
 * second. A tap flips testing and calls showAd, and onAdDismissed then either starts both threads
 * or interrupts them. DownloadThread writes the bytes read and the current speed into the shared
 * info object. SpeedMonitorThread reads it and posts speed messages, and the handler turns them
 * into labels in megabytes. running gates the monitor loop and the label updates, and the download
 * clears it whenever it ends with an exception.
 */
package sound.clean.master.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import sound.clean.master.R;
import sound.clean.master.ad.AdFragment;
import sound.clean.master.entity.Info;
import sound.clean.master.entity.SpeedInfo;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.startBtn)
    TextView startBtn;
    @BindView(R.id.upSpeed)
    TextView upSpeed;
    @BindView(R.id.downSpeed)
    TextView downSpeed;
    @BindView(R.id.averageSpeed)
    TextView averageSpeed;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * The download thread writes to this object and the monitor thread reads it; startSpeedTest
     * resets its fields at each start.
     */
    private Info info;
    private boolean testing;
    /**
     * Loop guard for the monitor and filter for speed updates. It is cleared when the download
     * throws and when the screen is destroyed.
     */
    private boolean running;
    private DownloadThread downloadThread;
    private SpeedMonitorThread monitorThread;


    /**
     * Turns bytes per second into megabytes with two decimals: 3,145,728 gives "3.00".
     */
    private String formatSize(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        double i = speed / 1024.0 / 1024.0;
        return df.format(i) + "";
    }

    /**
     * Same as formatSize with a further division by 10, so 3,145,728 gives "0.30"; the result
     * fills the upSpeed label.
     */
    private String formatRate(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        double i = speed / 1024.0 / 1024.0 / 10.0;
        return df.format(i) + "";
    }

    private void startSpeedTest() {
        running = true;
        info.hadfinishByte = 0;
        info.speed = 0.0;
        // A nonzero total keeps the monitor's loop test true until the download puts in the real
        // content length.
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        monitorThread = new SpeedMonitorThread();
        downloadThread.start();
        monitorThread.start();
    }

    /**
     * testing is flipped before the ad, so onAdDismissed acts on the new value: true starts a
     * test, false stops one.
     */
    @OnClick
    public void OnClick() {
        testing = !testing;
        showAd();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topBar.setTitle("网速测试");
        info = new Info();
    }

    @Override
    protected void onAdDismissed() {
        // The interrupts make the monitor's sleep throw, which ends its loop. They also make the
        // download throw on its next chunk, which posts the reset message.
        if (!testing) {
            if (downloadThread != null) {
                downloadThread.interrupt();
            }
            if (monitorThread != null) {
                monitorThread.interrupt();
            }
            startBtn.setText("开始测试");
        } else {
            startBtn.setText("停止测试");
            startSpeedTest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the monitor loop and the download, so neither outlives the screen.
        running = false;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }

    class SpeedMonitorThread extends Thread {

        public void run() {
            // Adds each one-second sample and divides by the count: speeds of 2,000,000 and
            // 4,000,000 give an average of 3,000,000.
            int wcount = 0;
            double aveSpeed = 0;
            double sumSpeed = 0;
            try {
                // The loop ends when the byte count reaches the total or when running is cleared.
                // If the server sends no length, getContentLength returns -1 and this test fails
                // on the next pass.
                while (info.hadfinishByte < info.totalByte && running) {
                    Thread.sleep(1000);
                    sumSpeed += info.speed;
                    wcount++;
                    aveSpeed = sumSpeed / wcount;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + aveSpeed);
                    SpeedInfo speedInfo = new SpeedInfo();
                    speedInfo.setNowSpeed(info.speed);
                    speedInfo.setAveSpeed(aveSpeed);
                    Message msg = new Message();
                    msg.obj = speedInfo;
                    msg.arg2 = (int) aveSpeed;
                    // speed update
                    msg.what = 291;
                    handler.sendMessage(msg);
                }
                // The finished message goes out only when the count equals the total exactly and
                // running is still set.
                if (info.hadfinishByte == info.totalByte && running) {
                    // download finished
                    handler.sendEmptyMessage(256);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                // When this system property is set, its value replaces the built-in address.
                URL url = new URL(System.getProperty("speedtest.url", "https://www.apple.com/105/media/cn/iphone-x/2017/01df5b43-28e4-4848-bf20-490c34a926a7/films/feature/iphone-x-feature-cn-20170912_1280x720h.mp4"));
                URLConnection conn = url.openConnection();
                conn.connect();
                info.totalByte = conn.getContentLength();
                // The body is read from the same connection that supplied the length.
                InputStream inStream = new BufferedInputStream(conn.getInputStream());
                byte[] data = new byte[1024];
                int len;
                info.hadfinishByte = 0;
                long startTime = System.currentTimeMillis();
                while ((len = inStream.read(data)) != -1) {
                    // Stop interrupts this thread, which ends the download here even where the
                    // connection's reads go on.
                    if (isInterrupted()) {
                        throw new InterruptedIOException();
                    }
                    long endTime = System.currentTimeMillis();
                    info.hadfinishByte += len;
                    long usedTime = endTime - startTime;
                    // Speed is bytes so far over elapsed milliseconds, times 1000: 500,000 bytes
                    // after 250 ms gives 2,000,000 bytes per second. The zero check skips reads
                    // that land in the first millisecond.
                    if (usedTime != 0) {
                        info.speed = info.hadfinishByte / usedTime * 1000;
                    }

                }
                inStream.close();
            } catch (Exception e) {
                // Any exception, an interrupt included, clears running, so the monitor leaves its
                // loop and the handler ignores later speed messages.
                running = false;
                if (e instanceof InterruptedIOException) {
                    // interrupted
                    handler.sendEmptyMessage(258);
                } else {
                    // connection failed
                    handler.sendEmptyMessage(257);
                }
            }

        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment. The two worker threads change views only by sending messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 291 && running) {
                SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                downSpeed.setText(formatSize(speedInfo.getNowSpeed()));
                averageSpeed.setText(formatSize(speedInfo.getAveSpeed()));
                upSpeed.setText(formatRate(speedInfo.getNowSpeed()));
            }

            if (msg.what == 256) {
                // Codes 256 and 257 clear testing, so the next tap starts a new test. Code 258
                // only zeroes the labels, since the stop tap has already flipped testing.
                testing = false;
                startBtn.setText("开始测试");
            }
            if (msg.what == 257) {
                testing = false;
                startBtn.setText("开始测试");
                downSpeed.setText("0");
                averageSpeed.setText("0");
                upSpeed.setText("0");
                showErrorTip(topBar, "网络连接失败，请重试！");
            }
            if (msg.what == 258) {
                downSpeed.setText("0");
                averageSpeed.setText("0");
                upSpeed.setText("0");
            }
        }
    };
}
