package sound.clean.master.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

//播放发射音频线程
public class ToneGenerator extends Thread {

  /**
   * Static, so it is shared by every instance; stopPlayback on any generator ends every run loop.
   */
  public static volatile boolean playing = false;
  AudioTrack track;
  byte[] waveBuffer;
  int frequency;
  int samplesPerPeriod;
  int bufferLength;

  public ToneGenerator(int frequency) {
    // With frequency 0 or below there is no track, and run writes nothing.
    if (frequency > 0) {
      this.frequency = frequency;
      // Integer division: 1000 Hz gives 44 samples per cycle and bufferLength 44000. It never
      // exceeds the 44100-byte buffer.
      this.samplesPerPeriod = 44100 / frequency;
      this.bufferLength = samplesPerPeriod * frequency;
      waveBuffer = new byte[44100];
      track = new AudioTrack(AudioManager.STREAM_MUSIC,
          44100,
          AudioFormat.CHANNEL_CONFIGURATION_MONO,
          AudioFormat.ENCODING_PCM_8BIT,
          bufferLength,
          AudioTrack.MODE_STREAM);
      playing = true;
      waveBuffer = SineWaveGenerator.fillSine(waveBuffer, samplesPerPeriod,
          bufferLength);
    }
  }

  private synchronized void releaseTrack() {
    if (track != null) {
      track.stop();
      track.release();
      track = null;
    }
  }

  /**
   * leftOn drives the left output channel and rightOn the right; each is either full volume or
   * muted.
   */
  public void setVolume(boolean leftOn, boolean rightOn) {
    if (track != null) {
      float left = leftOn ? 1 : 0;
      float right = rightOn ? 1 : 0;
      track.setStereoVolume(left, right);
    }
  }

  /**
   * Pausing ends a write in progress; the playback thread then releases the track.
   */
  public synchronized void stopPlayback() {
    playing = false;
    interrupt();
    if (track != null) {
      track.pause();
    }
  }

  @Override public void run() {
    super.run();
    if (track != null) {
      track.play();
    }
    // The interrupt ends this loop even when a newer generator has set playing again.
    while (playing && !isInterrupted()) {
      // Without a track (frequency 0 or below) the loop ends.
      AudioTrack current = track;
      if (current == null) {
        break;
      }
      current.write(waveBuffer, 0, bufferLength);
    }
    releaseTrack();
  }

}
