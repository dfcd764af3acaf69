/*
 * Runs every tick of the WrapperAd timer: it adds 1 to the shared count and repaints, which drives
 * the loading dots. At 30 ticks of 500 ms it gives up on the ad and leaves the same way an ad
 * error does.
 */
package galdevan;

import java.util.TimerTask;

class WrapperAnimation extends TimerTask {

    WrapperAd wrapperAd;

    public WrapperAnimation(WrapperAd wrapperAd) {
        this.wrapperAd = wrapperAd;
    }

    public void run() {
        wrapperAd.count++;
        if (wrapperAd.count >= 30) {// 15 Sec out
            if (wrapperAd.isOnStart) {
                wrapperAd.aMidlet.startMainApp();
            } else {
                wrapperAd.aMidlet.midpStop();
            }
            wrapperAd.endTimer();
        }
        wrapperAd.repaint();
        wrapperAd.serviceRepaints();
    }
}
