package galdevan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts GaldeVanMidlet headless in MicroEmulator, in this JVM, and drives it as a player would.
 */
final class GameHost {

    /** Links the MIDlet asked the phone to open, in order. */
    static final List<String> opened = new CopyOnWriteArrayList<>();

    static {
        // A message carrying a link is taken as a platformRequest; the text from its first http on
        // is kept.
        Message.addListener((level, title, text, throwable) -> {
            if (text != null && text.contains("http")) {
                opened.add(text.substring(text.indexOf("http")));
            }
        });
    }

    /** Starts a fresh MIDlet (ending any earlier one) and waits for its start ad to arrive. */
    static GaldeVanMidlet start() {
        Object earlier = MIDletBridge.getCurrentMIDlet();
        // Headless.main runs on its own thread so this one can poll; the device is 240 x 320, the
        // design size in Constants.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                "galdevan.GaldeVanMidlet"})).start();
        // Waits for a MIDlet other than the earlier one, so a stale instance is never returned.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof GaldeVanMidlet && MIDletBridge.getCurrentMIDlet() != earlier);
        GaldeVanMidlet midlet = (GaldeVanMidlet) MIDletBridge.getCurrentMIDlet();
        // Tests press Skip right away, so wait until the ad and its command are both in place.
        waitFor(() -> midlet.wrapperAd != null && midlet.wrapperAd.addImg != null && commands(midlet.wrapperAd).contains("Skip"));
        return midlet;
    }

    /** A fresh MIDlet past its start ad, with the menu showing. */
    static GaldeVanMidlet menu() {
        GaldeVanMidlet midlet = start();
        midlet.wrapperAd.commandAction(midlet.wrapperAd.Skip, midlet.wrapperAd);
        waitFor(() -> midlet.menu != null && midlet.display.getCurrent() == midlet.menu);
        return midlet;
    }

    /** Play from the menu; the game's own timer is stopped so that the test runs every frame. */
    static MyGameCanvas play(GaldeVanMidlet midlet) {
        midlet.menu.selectedMenu = 0;
        midlet.menu.keyPressed(-5);
        waitFor(() -> midlet.display.getCurrent() == midlet.gameCanvas);
        // Cancelled so that only frame and press paint; otherwise the timer would move the round
        // on between assertions.
        midlet.gameCanvas.timer1.cancel();
        midlet.gameCanvas.serviceRepaints();
        return midlet.gameCanvas;
    }

    /** A round past its ready banner. */
    static MyGameCanvas round() {
        MyGameCanvas gc = play(menu());
        for (int i = 0; i < 100 && gc.gameReadyB; i++) {
            frame(gc);
        }
        return gc;
    }

    /** A key press as the phone delivers it, with the repaint that the canvas asks for. */
    static void press(MyGameCanvas gc, int keyCode) {
        gc.keyPressed(keyCode);
        // KeyPressed may only ask for a repaint; this runs it before the test looks.
        gc.serviceRepaints();
    }

    static Image frame(MyGameCanvas gc) {
        Image screen = Image.createImage(240, 320);
        gc.paint(screen.getGraphics());
        return screen;
    }

    /** Runs frames until the condition holds, at most max of them. */
    static void framesUntil(MyGameCanvas gc, int max, BooleanSupplier condition) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frame(gc);
        }
        assertTrue("not reached in " + max + " frames", condition.getAsBoolean());
    }

    /** Runs frames until the pixel at (x, y) shows rgb, at most max of them. */
    static void framesUntilPixel(MyGameCanvas gc, int max, int x, int y, int rgb) {
        for (int i = 0; i < max; i++) {
            if (pixel(frame(gc), x, y) == rgb) {
                return;
            }
        }
        fail("pixel not reached in " + max + " frames");
    }

    static int pixel(Image screen, int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** The labels of the commands the host shows for a screen. */
    static List<String> commands(Displayable d) {
        List<String> labels = new java.util.ArrayList<>();
        try {
            // Displayable has no public getCommands; this reaches MicroEmulator's own method of
            // that name.
            java.lang.reflect.Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            for (Object c : (Vector<?>) getCommands.invoke(d)) {
                labels.add(((Command) c).getLabel());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return labels;
    }

    static boolean ended(GaldeVanMidlet midlet) {
        // A MIDlet counts as ended once the emulator's current MIDlet is another one, or none.
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
