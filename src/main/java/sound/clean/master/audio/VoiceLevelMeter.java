/*
 * Eases the public volume toward each new reading by a fifth of the gap, moving at least 0.1 per
 * call.
 */
package sound.clean.master.audio;

public class  VoiceLevelMeter {

  private static float current = 40;
  private static float maxStep = 0.5f;
  private static float step;
  public static float volume = 40;

  /**
   * Example: moving from 40 toward 60 gives a step of 20, so volume becomes 44.
   */
  public static void smoothTo(float target) {
    if (target > current) {
      step = target - current > maxStep ? target - current : maxStep;
    } else {
      step = target - current < -maxStep ? target - current : -maxStep;
    }
    float inc = step * 0.2f;
    current += inc;
    volume = current;
  }

}
