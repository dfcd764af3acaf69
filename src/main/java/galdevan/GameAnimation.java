package galdevan;

import java.util.TimerTask;

/**
 * Timer task that runs one frame of the game canvas on each tick.
 */
class GameAnimation extends TimerTask {

    MyGameCanvas gc;

    public GameAnimation(MyGameCanvas gc) {
        this.gc = gc;
    }

    public void run() {
        gc.repaint();
        // Blocks until the paint is done, so each tick draws one frame.
        gc.serviceRepaints();
    }
}
