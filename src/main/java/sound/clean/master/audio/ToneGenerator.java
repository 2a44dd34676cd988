package sound.clean.master.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

//播放发射音频线程
public class ToneGenerator extends Thread {

  /**
   * Static, so it is shared by every instance; stopPlayback on any generator ends every run loop.
   */
  public static boolean playing = false;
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
          AudioFormat.CHANNEL_CONFIGURATION_STEREO,
          AudioFormat.ENCODING_PCM_8BIT,
          bufferLength,
          AudioTrack.MODE_STREAM);
      playing = true;
      waveBuffer = SineWaveGenerator.fillSine(waveBuffer, samplesPerPeriod,
          bufferLength);
    }
  }

  private void releaseTrack() {
    if (track != null) {
      track.stop();
      track.release();
      track = null;
    }
  }

  /**
   * t drives the left channel and b the right; each is either full volume or muted.
   */
  public void setVolume(boolean t, boolean b) {
    if (track != null) {
      float left = t ? 1 : 0;
      float right = b ? 1 : 0;
      track.setStereoVolume(left, right);
    }
  }

  public void stopPlayback() {
    playing = false;
    releaseTrack();
  }

  @Override public void run() {
    super.run();
    if (track != null) {
      track.play();
    }
    while (playing) {
      // Local copy, so a concurrent stopPlayback that nulls track ends the loop.
      AudioTrack current = track;
      if (current == null) {
        break;
      }
      current.write(waveBuffer, 0, bufferLength);
    }
  }

}
