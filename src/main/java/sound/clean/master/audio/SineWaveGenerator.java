package sound.clean.master.audio;

public class SineWaveGenerator {

  /**
   * The second argument is the number of samples in one cycle; exactly minBufferSize bytes are
   * filled.
   */
  public static byte[] fillSine(byte[] waveBuffer, int mSampleRate,
      int minBufferSize) {
    final int SAMPLING_RATE_IN_HZ = mSampleRate;
    int i = 0;
    while (i < minBufferSize) {
      double angle = i % SAMPLING_RATE_IN_HZ * 1.0 / SAMPLING_RATE_IN_HZ * 6.283;
      double sine = Math.sin(angle);
      // Maps sine -1..1 to 254..0 for 8-bit PCM; i = 0 gives 127.
      sine = (1.0 - sine) * 127;
      waveBuffer[i] = (byte) sine;
      ++i;
    }
    return waveBuffer;
  }

}
