package galdevan;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts: the start ad, then the loading screen, the menu and the game.
 */
public class GaldeVanMidlet extends MIDlet {

    Display display;
    WrapperAd wrapperAd;
    MenuCanvas menu;
    MyGameCanvas gameCanvas;

    public GaldeVanMidlet() {
        display = Display.getDisplay(this);
    }

    protected void startApp() {
        // The start ad shows once; a resumed MIDlet keeps the screen it had.
        if (wrapperAd == null) {
            wrapperAd = new WrapperAd(this);
            display.setCurrent(wrapperAd);
            // True marks the start ad; MenuCanvas passes false for the exit ad.
            wrapperAd.AdsForm(true);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the loading screen, which loads the game and the menu and then shows the menu.
     */
    public void startMainApp() {
        LoadingCanvas loading = new LoadingCanvas(this);
        display.setCurrent(loading);
        // Loading runs on its own thread so the loading screen can paint meanwhile.
        new Thread(loading).start();
    }

    public void StartMenuScreen() {
        display.setCurrent(menu);
    }

    public void midpStop() {
        // The MIDlet ends here; destroyApp holds nothing to release.
        destroyApp(true);
        notifyDestroyed();
    }
}
