/*
 * Wraps MediaRecorder to capture microphone audio into a file and report its loudness. Callers set
 * outputFile, then call startRecording, poll getAmplitude while recording, and finish with
 * stopRecording or delete, which also removes the file. The recording flag tracks whether start
 * succeeded, which decides whether stop is attempted.
 */
package sound.clean.master.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

  private MediaRecorder recorder;
  public boolean recording = false;
  public File outputFile;

  /**
   * getMaxAmplitude reports the peak since the previous call, so polling at a fixed rate yields
   * one peak per interval.
   */
  public float getAmplitude() {
    if (recorder != null) {
      try {
        return recorder.getMaxAmplitude();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
        return 0;
      }
    }
    return 5;
  }

  public AudioRecorder(){
  }

  public void setOutputFile(File file){
    this.outputFile = file;
  }

  public boolean startRecording() {
    if (outputFile == null) { //输出文件路径没有初始化
      return false;
    }
    try {
      // Android requires the source, then the format, then the encoder and file before prepare;
      // reordering these setters throws IllegalStateException.
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(outputFile.getAbsolutePath());

      //开始录音
      recorder.prepare();
      recorder.start();
      recording = true;
      return true;
    } catch (IOException e) {
      recorder.reset();
      recorder.release();
      recorder = null;
      recording = false;
      e.printStackTrace();
    } catch (IllegalStateException e) {
      // recording is still false here, so stopRecording only releases the recorder without calling
      // stop.
      stopRecording();
      e.printStackTrace();
      recording = false;
    }
    return false;
  }

  public void stopRecording() {
    if (recorder != null) {
      // stop applies only after a successful start; errors are swallowed so the recorder is still
      // released and the reference and the flag cleared.
      if (recording) {
        try {
          recorder.stop();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      recorder.release();
      recorder = null;
      recording = false;
    }
  }

  public void delete() {
    stopRecording();
    if (outputFile != null) {
      outputFile.delete();
      outputFile = null;
    }
  }

}
