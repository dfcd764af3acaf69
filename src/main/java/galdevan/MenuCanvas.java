package galdevan;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.com.moonglabs.adslib.AddsResponce;
import src.com.moonglabs.adslib.GetAddsData;

/**
 * Main menu: Play and Exit. It also holds what the game shares: the full-screen background and
 * the two ad strips with their links.
 */
public class MenuCanvas extends Canvas {

    /**
     * Scaled once to this canvas's size in the constructor; null if the image fails to load.
     */
    public static Image iFScreen;
    // Bottom ad strip and its link.
    public static Image addImg;
    public static String addURL;
    // Top ad strip and its link.
    public static Image addImg1;
    public static String addURL1;
    String menuItems[] = {"Play", "Exit"};
    int selectedMenu = 0;
    GaldeVanMidlet AppMidlet;
    Font MenuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public MenuCanvas(GaldeVanMidlet appMidlet) {
        // Full-screen mode first, so getWidth and getHeight below give the whole screen.
        setFullScreenMode(true);
        AppMidlet = appMidlet;
        try {
            iFScreen = LoadingCanvas.scaleImage(Image.createImage("/res/items/backgrounds/menuBG.png"), getWidth(), getHeight());
        } catch (IOException ex) {
            System.out.println("Exception loading menu background " + ex);
        }
        // Each strip is a plain image of the size the game leaves for it until its ad arrives.
        int stripH = 50 - MyGameCanvas.AdsHeightDisplacement;
        addImg = Image.createImage(getWidth(), stripH);
        addImg1 = Image.createImage(getWidth(), stripH);
        // One request per strip; the replies may come in either order, and each writes only its
        // own fields.
        new GetAddsData(AppMidlet, Constants.MLID, getWidth(), stripH, new StripAd(false), "other", "true").getAdsBannerInThread();
        new GetAddsData(AppMidlet, Constants.MLID, getWidth(), stripH, new StripAd(true), "other", "true").getAdsBannerInThread();
    }

    /**
     * Keeps the ad of the top strip or of the bottom one; an error, or a reply with no image,
     * leaves the plain strip.
     */
    class StripAd implements AddsResponce {

        boolean top;

        StripAd(boolean top) {
            this.top = top;
        }

        public void adsReceived(Vector vector) {
            if (vector.elementAt(0) == null) {
                return;
            }
            if (top) {
                addImg1 = (Image) vector.elementAt(0);
                addURL1 = (String) vector.elementAt(1);
            } else {
                addImg = (Image) vector.elementAt(0);
                addURL = (String) vector.elementAt(1);
            }
        }

        public void adsReceivedError(int error) {
        }
    }

    /**
     * Items sit two font heights apart from mid-screen down: with a 20-pixel font at height 320,
     * Play at 160 and Exit at 200.
     */
    int itemY(int item) {
        return getHeight() / 2 + item * 2 * MenuFont.getHeight();
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (iFScreen != null) {
            g.drawImage(iFScreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setFont(MenuFont);
        for (int i = 0; i < menuItems.length; i++) {
            // The selected item is green, the other white.
            if (i == selectedMenu) {
                g.setColor(0, 255, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(menuItems[i], getWidth() / 2, itemY(i), Graphics.HCENTER | Graphics.TOP);
        }
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1: { // up
                // Adding the length before subtracting keeps the index non-negative: from 0 it
                // wraps to 1, the last item.
                selectedMenu = (selectedMenu + menuItems.length - 1) % menuItems.length;
                break;
            }
            case -2: { // down
                selectedMenu = (selectedMenu + 1) % menuItems.length;
                break;
            }
            case -5: { // fire
                HandleOkKey();
                break;
            }
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        for (int i = 0; i < menuItems.length; i++) {
            // Only the text's own height counts, not the gap below it; a tap there does nothing.
            if (y >= itemY(i) && y < itemY(i) + MenuFont.getHeight()) {
                selectedMenu = i;
                HandleOkKey();
            }
        }
    }

    /**
     * Play starts a fresh round; Exit shows the exit ad, which ends the MIDlet.
     */
    void HandleOkKey() {
        if (selectedMenu == 0) {
            // The round is reset first, so Play after Back starts afresh at level 1.
            AppMidlet.gameCanvas.setInitials();
            MyGameCanvas.CurrentScreen = MyGameCanvas.GScreen;
            AppMidlet.display.setCurrent(AppMidlet.gameCanvas);
        } else {
            AppMidlet.display.setCurrent(AppMidlet.wrapperAd);
            // False marks the exit ad, whose Exit command ends the MIDlet.
            AppMidlet.wrapperAd.AdsForm(false);
        }
    }
}
