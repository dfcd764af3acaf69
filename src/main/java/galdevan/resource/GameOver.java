/*
 * Loads the game-over picture scaled to two thirds of the screen width and a quarter of its
 * height, for example 160x80 on a 240x320 screen. getImage returns null until a load succeeds.
 */
package galdevan.resource;

import javax.microedition.lcdui.Image;

import galdevan.LoadingCanvas;
import galdevan.MyGameCanvas;

public class GameOver {

    MyGameCanvas GC;
    Image mGameOverImage;

    public GameOver(MyGameCanvas GC) {
        this.GC = GC;
    }

    public void load() {
        try {
            int TempGameOverX = (int) (GC.ScreenW * 0.6666666666666666);
            int TempGameOverY = (int) (GC.ScreenH * 0.25);
            mGameOverImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gameover.png"), TempGameOverX, TempGameOverY);
        } catch (Exception e) {
            System.out.println("Exception loading Bomb " + e);
        }
    }

    public Image getImage() {
        return mGameOverImage;
    }
}
