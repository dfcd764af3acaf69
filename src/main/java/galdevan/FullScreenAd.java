package galdevan;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

/**
 * Interstitial ad that MyGameCanvas shows before levels 2 and 3; addImg stays null, and no
 * interstitial shows, until an ad arrives.
 */
public class FullScreenAd implements AddsResponce {

    /**
     * Static, so one ad received serves every later interstitial; an error clears it.
     */
    public static Image addImg = null;
    String addURL;
    GaldeVanMidlet aMidlet;

    public FullScreenAd(GaldeVanMidlet appMidlet) {
        aMidlet = appMidlet;
    }

    public void LoadImages(int width, int height) {
        new GetAddsData(aMidlet, Constants.MLID, width, height, this, "other", "true").getAdsBannerInThread();
    }

    public void adsReceived(Vector vector) {
        // Element 0 must be the image and element 1 the link; a shorter vector throws here.
        addImg = (Image) vector.elementAt(0);
        addURL = (String) vector.elementAt(1);
    }

    public void adsReceivedError(int error) {
        addImg = null;
    }

    public void DrawFullScreenAd(Graphics g) {
        g.drawImage(addImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Fire opens the ad's link; any other key closes the ad and the next level plays.
     */
    public void keyPressed(int keyCode) {
        if (keyCode == -5) {
            try {
                // A link the platform cannot open is only logged; the ad stays up.
                aMidlet.platformRequest(addURL);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            closeAd();
        }
    }

    /**
     * Any release closes the ad, wherever it lands.
     */
    public void pointerReleased(int x, int y) {
        closeAd();
    }

    void closeAd() {
        MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
        MyGameCanvas.boolgamebegin = true;
    }
}
