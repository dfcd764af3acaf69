/*
 * Plays the sparkle animation. load reads sparkle.png once at its own size without scaling,
 * createSprite splits it into five equal frames, and repeatFrame steps through them, going back to
 * the first after the last. load has to succeed before createSprite is called.
 */
package galdevan.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import galdevan.MyGameCanvas;

public class Sparkle {

    private MyGameCanvas GC;
    private Image mSparkleImg;
    private Sprite mSparkleSprite;

    public Sparkle(MyGameCanvas canvas) {
        this.GC = canvas;
    }

    public void load() {
        try {
            if (mSparkleImg == null) {
                mSparkleImg = Image.createImage("/res/items/score/sparkle.png");

            }
        } catch (Exception e) {
            System.out.println("Exception in loading Sparkle " + e);
        }
    }

    public void createSprite() {
        // For example, a strip 100 pixels wide gives five frames 20 pixels wide, each the full
        // height of the image.
        mSparkleSprite = new Sprite(mSparkleImg, mSparkleImg.getWidth() / 5, mSparkleImg.getHeight());
    }

    public void repeatFrame() {
        mSparkleSprite.nextFrame();
    }

    public Sprite getSprite() {
        return mSparkleSprite;
    }

    public void draw(Graphics g) {
        mSparkleSprite.paint(g);
    }
}
