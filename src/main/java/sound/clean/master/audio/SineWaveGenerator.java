/*
 * Writes a repeating inverted sine into the first minBufferSize bytes of the buffer for 8-bit PCM.
 */
package sound.clean.master.audio;

public class SineWaveGenerator {

  public static byte[] fillSine(byte[] waveBuffer, int samplesPerPeriod,
      int minBufferSize) {
    int i = 0;
    while (i < minBufferSize) {
      // Example: with 44 samples per period, i = 55 is position 11 of 44, the angle is about 1.57,
      // the sine is 1, and the stored byte is 0.
      double angle = i % samplesPerPeriod * 1.0 / samplesPerPeriod * 6.283;
      double sine = Math.sin(angle);
      sine = (1.0 - sine) * 127;
      waveBuffer[i] = (byte) sine;
      ++i;
    }
    return waveBuffer;
  }

}
