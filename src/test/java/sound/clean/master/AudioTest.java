/*
 * Robolectric tests of the audio features: the speaker tone on the home page, the decibel meter on
 * the second tab, and the static helpers for sine samples, level smoothing and recording. Before
 * each test, ads are removed, the meter's current level is set to 40 and MainActivity is started.
 * A shadow MediaRecorder lets a test choose the amplitude heard and make stop throw, and tearDown
 * skips a controller that a test has already destroyed.
 */
package sound.clean.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import sound.clean.master.ad.AdConfig;
import sound.clean.master.audio.AudioRecorder;
import sound.clean.master.audio.SineWaveGenerator;
import sound.clean.master.audio.ToneGenerator;
import sound.clean.master.audio.VoiceLevelMeter;
import sound.clean.master.fragment.HomeFrament;
import sound.clean.master.fragment.Tab2Frament;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /** The microphone is a device: the test sets what it hears. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so the test can set it before the page creates its recorder.
         */
        static int amplitude;
        /**
         * Reset in setUp so one test's failing stop does not carry into the next.
         */
        static boolean stopFails;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Implementation
        protected void stop() {
            if (stopFails) {
                throw new IllegalStateException("stopped with no data");
            }
            super.stop();
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAdConfig();
        AdConfig.adsRemoved = true;
        // Sets the private static level by reflection to a known start of 40, which makes the
        // smoothed readings predictable.
        TestSupport.setStatic(VoiceLevelMeter.class, "current", 40f);
        Microphone.stopFails = false;
        controller = TestSupport.startMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Tests that destroy the screen themselves set controller to null, so it is not destroyed
        // twice.
        if (controller != null) {
            controller.destroy();
        }
    }

    private TextView view(Class<? extends Fragment> page, int id) {
        return TestSupport.page(main, page).getView().findViewById(id);
    }

    private static List<String> texts(TextView... views) {
        String[] texts = new String[views.length];
        for (int i = 0; i < views.length; i++) {
            texts[i] = views[i].getText().toString();
        }
        return Arrays.asList(texts);
    }

    @Test
    public void speakerToneFollowsSeekBarAndToggles() throws Exception {
        HomeFrament home = TestSupport.page(main, HomeFrament.class);
        SeekBar bar = home.getView().findViewById(R.id.seekBar);
        TextView rate = view(HomeFrament.class, R.id.curRate);
        TextView start = view(HomeFrament.class, R.id.startBtn);

        // On this bar, progress 20 maps to 500 Hz and progress 45 to 1000 Hz.
        bar.setProgress(20);
        assertEquals("500", rate.getText().toString());
        TestSupport.click(start);
        assertEquals("停止", start.getText().toString());
        // Private fields are read by name through TestSupport.get, so renaming toneGenerator,
        // frequency, track or samplesPerPeriod breaks these tests.
        ToneGenerator first = (ToneGenerator) TestSupport.get(home, "toneGenerator");
        assertEquals(500, TestSupport.get(first, "frequency"));
        assertTrue(ToneGenerator.playing);
        // One cycle's samples, played at the track's rate over its channels, give the pitch heard.
        AudioTrack track = (AudioTrack) TestSupport.get(first, "track");
        // Integer arithmetic within a tolerance of 5: for example, a 44100 Hz mono track with 88
        // samples per period would give 501.
        assertEquals(500, track.getSampleRate() * track.getChannelCount() / (int) TestSupport.get(first, "samplesPerPeriod"), 5);

        bar.setProgress(45);
        assertEquals("1000", rate.getText().toString());
        // Moving the bar while the tone plays swaps in a new generator at the new frequency. The
        // old thread is joined and must have dropped its track.
        ToneGenerator retuned = (ToneGenerator) TestSupport.get(home, "toneGenerator");
        assertEquals(1000, TestSupport.get(retuned, "frequency"));
        first.join(1000);
        assertNull(TestSupport.get(first, "track"));

        TestSupport.click(start);
        assertEquals("开始清理", start.getText().toString());
        assertFalse(ToneGenerator.playing);
        // Stopping clears both the static playing flag and the page's generator reference.
        assertNull(TestSupport.get(home, "toneGenerator"));

        TestSupport.click(start);
        assertTrue(ToneGenerator.playing);
        // Leaving the screen stops it.
        controller.destroy();
        controller = null;
        assertFalse(ToneGenerator.playing);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void decibelMeterShowsSmoothedLevelWithMinAndMax() throws Exception {
        // Granted up front so the click starts recording without a permission request.
        shadowOf(main).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TextView start = view(Tab2Frament.class, R.id.startBtn);
        TextView average = view(Tab2Frament.class, R.id.averageVoice);
        TextView min = view(Tab2Frament.class, R.id.minVoice);
        TextView max = view(Tab2Frament.class, R.id.maxVoice);

        Microphone.amplitude = 1000;
        TestSupport.click(start);
        assertEquals("停止测量", start.getText().toString());
        // Idling 100 ms of main-looper time lets the meter take its readings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 60 dB heard: a fifth of the way from 40.
        assertEquals(Arrays.asList("44", "44", "44"), texts(average, min, max));

        Microphone.amplitude = 10;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Amplitude 10 read as 20 dB moves 44 a fifth of the way down, to 39.2, shown as 39. The
        // minimum follows it down while the maximum keeps 44.
        assertEquals(Arrays.asList("39", "39", "44"), texts(average, min, max));
        // While measuring, the recorder writes to temp.amr in the cache directory.
        assertTrue(new File(main.getCacheDir(), "temp.amr").exists());

        TestSupport.click(start);
        assertEquals("开始测量", start.getText().toString());

        // Leaving the screen while measuring releases the microphone, even when its stop throws.
        TestSupport.click(start);
        // Reaches through the page's recorder field to the MediaRecorder it holds, so its shadow
        // state can be checked after teardown.
        MediaRecorder mic = (MediaRecorder) TestSupport.get(TestSupport.get(TestSupport.page(main, Tab2Frament.class), "recorder"), "recorder");
        Microphone.stopFails = true;
        controller.destroy();
        controller = null;
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
    }

    @Test
    public void decibelMeterRefusedPermissionOrNoFileShowsError() throws Exception {
        TextView start = view(Tab2Frament.class, R.id.startBtn);
        TestSupport.click(start);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
        // Feeds a denial back through the activity as the system would, then idles so the error
        // tip appears.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "权限获取失败，请先打开权限"));
        assertEquals("开始测量", start.getText().toString());

        // Granted, but the cache folder is a file, so no temp file can be made.
        File cache = main.getCacheDir();
        // With a plain file in place of the cache directory, no file can be created under it, so
        // recording cannot start.
        assertTrue(cache.delete() && cache.createNewFile());
        shadowOf(main).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.click(start);
        assertEquals("启动录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals("开始测量", start.getText().toString());
    }

    @Test
    public void sineBufferLevelStepsAndRecorderWithoutFile() {
        // A period of 4 samples: 127 at the start, 0 at the crest, 254 at the trough.
        assertArrayEquals(new byte[]{127, 0, 126, -3, 127, 0, 126, -3}, SineWaveGenerator.fillSine(new byte[8], 4, 8));

        // Each call moves the static volume a fifth of the way toward the target: 40 toward 50
        // gives 42. A gap of 0.1 is taken whole, and 42.1 toward 30 gives 42.1 − 12.1/5 = 39.68.
        VoiceLevelMeter.smoothTo(50);
        assertEquals(42f, VoiceLevelMeter.volume, 1e-4);
        VoiceLevelMeter.smoothTo(42.1f);
        assertEquals(42.1f, VoiceLevelMeter.volume, 1e-4);
        VoiceLevelMeter.smoothTo(30);
        assertEquals(39.68f, VoiceLevelMeter.volume, 1e-4);

        // A fresh AudioRecorder that has no output file refuses to start and returns false.
        assertFalse(new AudioRecorder().startRecording());
    }
}
