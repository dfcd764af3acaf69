/*
 * Stand-in for the ad service's client library, which no registry serves. It fetches nothing: it
 * answers with a plain ad drawn in code, linked to this machine. Not the real library.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GetAddsData {

    int width;
    int height;
    AddsResponce listener;

    public GetAddsData(MIDlet midlet, String id, int width, int height, AddsResponce listener, String store, String test) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    /**
     * Answers the listener on a new thread, as a network request would.
     */
    public void getAdsBannerInThread() {
        new Thread() {
            public void run() {
                Image ad;
                try {
                    ad = Image.createImage(width, height);
                } catch (IllegalArgumentException e) {
                    listener.adsReceivedError(0);
                    return;
                }
                Graphics g = ad.getGraphics();
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, width, height);
                g.setColor(0, 0, 0);
                g.drawRect(0, 0, width - 1, height - 1);
                g.drawString("Ad", width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
                Vector vector = new Vector();
                vector.addElement(ad);
                vector.addElement("http://localhost/");
                listener.adsReceived(vector);
            }
        }.start();
    }
}
