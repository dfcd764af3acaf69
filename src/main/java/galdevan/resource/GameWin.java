/*
 * Loads the win picture at the same size as the game-over one. A failed load is only printed, and
 * getImage then returns the earlier image, or null if there is none.
 */
package galdevan.resource;

import javax.microedition.lcdui.Image;

import galdevan.LoadingCanvas;
import galdevan.MyGameCanvas;

public class GameWin {

    MyGameCanvas GC;
    Image mGameWinImage;

    public GameWin(MyGameCanvas GC) {
        this.GC = GC;

    }

    public void load() {
        try {
            int TempGameWinX = (int) (GC.ScreenW * 0.6666666666666666);
            int TempGameWinY = (int) (GC.ScreenH * 0.25);
            mGameWinImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/gamewin.png"), TempGameWinX, TempGameWinY);
        } catch (Exception e) {
            System.out.println("Exception loading Bomb " + e);
        }
    }

    public Image getImage() {
        return mGameWinImage;
    }
}
