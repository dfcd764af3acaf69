/*
 * Handles a three-frame ball sprite that circles a centre point. load scales the strip,
 * createSprite cuts it into frames, and each rotate call places the sprite on a circle of radius
 * ScreenH/6 around (cx, cy). Each rotate then moves the angle on by myrotateincrement degrees, a
 * step that Increment and resetSpeed change. move instead shifts the sprite straight up.
 */
package galdevan.resource;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import galdevan.LoadingCanvas;
import galdevan.MyGameCanvas;

public class Ball {

    private MyGameCanvas mGC;
    private Image mBallImage;
    private Sprite mBallSprite;
    private int mRadius, mTempX, mTempY;
    private float mInitialAngle, mAngle;
    private String mBallNo = "";
    int myrotateincrement;

    public Ball(MyGameCanvas GC) {
        mGC = GC;
        // For example, a screen height of 320 gives a radius of 53 pixels.
        mRadius = GC.ScreenH / 6;
        myrotateincrement = 5;
    }

    public void load(int ballNo) {
        try {

            // This is three cells of one eighth of the width each, to match the three frames; a
            // width of 240 gives 3*30 = 90, so each frame is 30 pixels wide.
            int TempBallX = 3 * ((int) (mGC.getWidth() * 0.125));
            int TempBallY = (int) (mGC.getHeight() * 0.0875);

            mBallImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/ball/ball_" + ballNo + ".png"), TempBallX, TempBallY);
            mBallNo = "" + ballNo;

        } catch (Exception e) {
            System.out.println("Exception in loading Balls " + e);
        }
    }

    public void createSprite() {
        // This needs a successful load first; the strip's width is divided by three to size the
        // frames.
        mBallSprite = new Sprite(Image.createImage(mBallImage), mBallImage.getWidth() / 3, mBallImage.getHeight());
    }

    public Sprite getSprite() {
        return mBallSprite;
    }

    public void setInitialAngle(float angle) {
        mInitialAngle = angle;
        mAngle = mInitialAngle;
    }

    public void setPosition(int x, int y) {
        mBallSprite.setPosition(x, y);
    }

    public void rotate(int cx, int cy) {
        // The angle is in degrees, and 0.017453292 is π/180. Sine feeds x and cosine feeds y, so
        // angle 0 sits below the centre; angle 90 with radius 53 gives (cx+53, cy). setPosition
        // moves the sprite's top-left corner, so that corner traces the circle.
        mTempX = cx + (int) (Math.sin(mAngle * 0.017453292F) * mRadius);
        mTempY = cy + (int) (Math.cos(mAngle * 0.017453292F) * mRadius);
        setPosition(mTempX, mTempY);
        mAngle = mAngle + myrotateincrement;
    }

    public void draw(Graphics g) {
        mBallSprite.paint(g);
    }

    public void repeatFrame() {
        mBallSprite.nextFrame();
    }

    public void move(int x, int y) {

        // Each call moves the sprite up by ScreenH/53 pixels, for example 6 at a height of 320.
        mBallSprite.move(0, -(mGC.ScreenH / 53));
    }

    public void Increment(int myrotateincrement) {
        this.myrotateincrement = myrotateincrement;
        System.out.println(" myrotateincrement" + myrotateincrement);
    }

    public void resetSpeed() {
        myrotateincrement = 5;
    }

    public int getX() {
        return mBallSprite.getX();
    }

    public int getY() {
        return mBallSprite.getY();
    }

    /**
     * Returns the number from the last successful load, or an empty string before any load.
     */
    public String toString() {
        return mBallNo;
    }
}
