/*
 * Marker event AdManager posts on EventBus when a requested ad ends or is skipped.
 */
package sound.clean.master.ad;

public class AdCloseEvent {

    public AdCloseEvent() {
    }
}
