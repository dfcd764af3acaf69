package galdevan;

import java.util.TimerTask;

/**
 * Timer task that animates the loading text and enforces the ad timeout.
 */
class WrapperAnimation extends TimerTask {

    WrapperAd lc;

    public WrapperAnimation(WrapperAd lc) {
        this.lc = lc;
    }

    public void run() {
        lc.count++;
        // 30 ticks of 500 ms give the 15 second limit.
        if (lc.count >= 30) {// 15 Sec out
            if (lc.isOnStart) {
                lc.aMidlet.startMainApp();
            } else {
                lc.aMidlet.midpStop();
            }
            lc.endTimer();
        }
        lc.repaint();
        lc.serviceRepaints();
    }
}
