/*
 * Holds one background image scaled to the canvas size. load reads gameBG<no>.png only while none
 * is held, draw paints it at the origin, and deleteBackground drops it so a later load can read
 * another number.
 */
package galdevan.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import galdevan.LoadingCanvas;
import galdevan.MyGameCanvas;

public class Background {

    MyGameCanvas GC;
    Image BG1;

    public Background(MyGameCanvas canvas) {
        this.GC = canvas;
    }

    public void load(int no) {
        try {
            // While BG1 is set, load ignores the number it is given, so deleteBackground has to
            // come first to switch backgrounds.
            if (BG1 == null) {

                BG1 = LoadingCanvas.scaleImage(Image.createImage("/res/items/backgrounds/gameBG" + no + ".png"), GC.ScreenW, GC.ScreenH);
            }
        } catch (Exception e) {
            System.out.println("Exception in loading Background " + e);
        }
    }

    public void deleteBackground() {
        if (BG1 != null) {
            BG1 = null;
        }
    }

    public void draw(Graphics g) {
        g.drawImage(BG1, 0, 0, 0);
    }
}
