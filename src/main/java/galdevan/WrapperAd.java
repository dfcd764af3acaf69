/*
 * Shows a full-screen ad while the app starts or closes. The constructor builds a GetAddsData
 * request with this canvas as its AddsResponce callback, and AdsForm resets count, starts the
 * WrapperAnimation timer and asks for a banner on another thread. While it waits, paint cycles the
 * loading dots. adsReceived shows the image with commands; an empty response, adsReceivedError and
 * the timer's timeout all leave instead, through startMainApp when isOnStart is true or midpStop
 * otherwise. The isOnStart value set in AdsForm also decides whether Skip or Exit is offered.
 */
package galdevan;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

public class WrapperAd extends Canvas implements AddsResponce, CommandListener {

    public static GetAddsData getAds;
    Image addImg = null;
    Command Click, exit, Skip;
    String addURL;
    String loadingdata[] = {"Loading Data.", "Loading Data..", "Loading Data..."};
    boolean isOnStart = true;
    GaldeVanMidlet aMidlet;
    /**
     * These are captured when the fields are set up; sizeChanged and AdsForm overwrite them, and
     * paint uses these fields rather than asking the canvas.
     */
    int ScreenW = getWidth();
    int ScreenH = getHeight();
    Timer Wrappertimer;
    Font WrapperFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    int count = 0;

    public void sizeChanged(int w, int h) {
        ScreenH = h;
        ScreenW = w;
    }

    public WrapperAd(GaldeVanMidlet appMidlet) {
        aMidlet = appMidlet;
        // The request gets the size known when the object is built, before AdsForm reads the size
        // again.
        getAds = new GetAddsData(aMidlet, Constants.MLID, ScreenW, ScreenH, this, "other", "true");
    }

    public void AdsForm(boolean AdPosition) {
        count = 0;
        ScreenW = getWidth();
        ScreenH = getHeight();
        isOnStart = AdPosition;
        // The timer starts before the request, so that an answer coming at once still ends it.
        startTimer();
        getAds.getAdsBannerInThread();
    }

    protected void paint(Graphics g) {
        // Comparing two different literals always gives false, so the background is black and the
        // text white.
        if ("other".equals("ovi")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setFont(WrapperFont);
        if ("other".equals("ovi")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }
        if (addImg != null) {
            g.drawImage(addImg, ScreenW / 2, ScreenH / 2, (Graphics.HCENTER | Graphics.VCENTER));
        } else {
            // WrapperAnimation adds 1 to count every 500 ms, so count % 3 cycles through one, two
            // and three dots; for example, count 4 picks index 1, "Loading Data..".
            g.drawString(loadingdata[count % 3], ScreenW / 2, ScreenH / 2, (Graphics.HCENTER | Graphics.TOP));
        }
    }

    public void startTimer() {
        if (Wrappertimer == null) {
            Wrappertimer = new Timer();
            // The first run comes after 500 ms, then one every 500 ms. The null check stops
            // repeated AdsForm calls from stacking timers.
            Wrappertimer.schedule(new WrapperAnimation(this), 500, 500);
        }
    }

    void endTimer() {
        if (Wrappertimer != null) {
            Wrappertimer.cancel();
            // A cancelled Timer cannot schedule again, so clearing the field lets the next
            // startTimer create a new one.
            Wrappertimer = null;
        }
    }

    void ShowAd() {
        // serviceRepaints waits until the ad image is painted before the commands are added.
        repaint();
        serviceRepaints();
        // drop the commands of an earlier ad before making new ones
        try {
            removeCommand(Click);
            removeCommand(Skip);
            removeCommand(exit);
        } catch (Exception e) {
        }
        Click = new Command("Click", Command.OK, 1);
        Skip = new Command("Skip", Command.CANCEL, 2);
        exit = new Command("Exit", Command.EXIT, 3);
        // Click is offered in both cases; at start Skip goes on into the app, otherwise Exit ends
        // it.
        if (isOnStart) {
            addCommand(Click);
            addCommand(Skip);
        } else {
            addCommand(Click);
            addCommand(exit);
        }
        setCommandListener(this);
    }

    public void adsReceived(Vector vector) {
        // The image is read from element 0 of the response and the click-through URL from element
        // 1.
        addImg = (Image) vector.elementAt(0);
        addURL = (String) vector.elementAt(1);
        if (addImg != null) {
            ShowAd();
            // Cancelling the timer after the ad is shown stops the 30-tick timeout from leaving
            // the screen while the ad is up.
            endTimer();
        } else {
            if (isOnStart) {
                aMidlet.startMainApp();
            } else {
                aMidlet.midpStop();
            }
            endTimer();
        }
    }

    public void adsReceivedError(int error) {
        if (isOnStart) {
            aMidlet.startMainApp();
        } else {
            aMidlet.midpStop();
        }
        endTimer();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Click) {
            try {
                // This hands the URL to the device and leaves the ad screen in place; a failure is
                // only printed.
                aMidlet.platformRequest(addURL);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        if (c == Skip) {
            aMidlet.startMainApp();
        }
        if (c == exit) {
            aMidlet.midpStop();
        }
    }
}
