package galdevan;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown while the shared images load; then it creates the game and the menu and shows the menu.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    /**
     * Static; set by run before the game and the menu are created.
     */
    public static Image back;
    GaldeVanMidlet AppMidlet;
    Font LoadingFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public LoadingCanvas(GaldeVanMidlet appMidlet) {
        AppMidlet = appMidlet;
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(LoadingFont);
        g.setColor(255, 255, 255);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, (Graphics.HCENTER | Graphics.TOP));
    }

    public void run() {
        try {
            back = Image.createImage("/res/items/back.png");
        } catch (IOException ex) {
            // A missing image is only logged; loading goes on with back null.
            System.out.println("Exception loading back " + ex);
        }
        // The game comes first: the menu sizes the ad strips by its AdsHeightDisplacement.
        AppMidlet.gameCanvas = new MyGameCanvas(AppMidlet);
        AppMidlet.menu = new MenuCanvas(AppMidlet);
        // Called from the loading thread, not the event thread.
        AppMidlet.StartMenuScreen();
    }

    /**
     * Returns the image resized to width x height, each pixel taken from the nearest source pixel,
     * alpha included.
     */
    public static Image scaleImage(Image src, int width, int height) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int srcRGB[] = new int[srcW * srcH];
        src.getRGB(srcRGB, 0, srcW, 0, 0, srcW, srcH);
        int RGB[] = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Integer division picks the source: 2x2 to 6x4, x 5 gives 5*2/6 = 1 and y 3 gives
                // 3*2/4 = 1, so pixel 23 takes source 3.
                RGB[y * width + x] = srcRGB[(y * srcH / height) * srcW + x * srcW / width];
            }
        }
        // True keeps each pixel's alpha instead of drawing it opaque.
        return Image.createRGBImage(RGB, width, height, true);
    }
}
