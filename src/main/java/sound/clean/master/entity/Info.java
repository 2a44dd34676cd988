package sound.clean.master.entity;

/**
 * Progress of the speed test's download, shared by its threads.
 */
public class Info {
    public volatile long hadfinishByte;
    public volatile long totalByte;
    public volatile double speed;
}
