/*
 * Marker event AdManager posts when a load request ends without showing an ad.
 */
package sound.clean.master.ad;

public class AdDialogCloseEvent {

    public AdDialogCloseEvent() {
    }
}
