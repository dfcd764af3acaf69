/*
 * Checks three helpers inside a started host. It checks where TextWriter puts each character cell
 * and which sprite frame it uses. It checks that rms_counter keeps the last value set under each
 * name. It also checks that LoadingCanvas.scaleImage gives the asked size by nearest-pixel
 * sampling, with alpha kept.
 */
package galdevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The helpers, inside the started host: TextWriter, rms_counter and LoadingCanvas.scaleImage. */
public class HelpersTest {

    @BeforeClass
    public static void startHost() {
        // Starting the host once gives every test here the emulator that Image and Graphics need.
        GameHost.start();
    }

    @Test
    public void textWriterPutsEachCharacterAtItsCell() {
        TextWriter writer = new TextWriter();
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        g.setColor(0, 0, 0);
        // A black screen lets the white glyph pixels be told from untouched ones.
        g.fillRect(0, 0, 240, 320);

        // RIGHT at 100: two cells of 6 start at 88; the last one, 'B', is frame 1 at 94.
        writer.paint(g, "AB", 100, 20, TextWriter.RIGHT, TextWriter.TOP);
        assertEquals(1, writer.sprite.getFrame());
        assertEquals(94, writer.sprite.getX());
        // The two cells cover x 88 to 99 and y 20 to 27; pixels at x 87 and x 100 stay black, so
        // nothing is drawn outside them.
        assertEquals(0xFFFFFF, GameHost.pixel(screen, 88, 20));
        assertEquals(0xFFFFFF, GameHost.pixel(screen, 99, 27));
        assertEquals(0, GameHost.pixel(screen, 87, 20));
        assertEquals(0, GameHost.pixel(screen, 100, 20));

        writer.paint(g, "9", 10, 40, TextWriter.LEFT, TextWriter.TOP);
        assertEquals(94, writer.sprite.getFrame());
        assertEquals(10, writer.sprite.getX());

        // BOTTOM and VCENTER lift the cell above, or half above, the given Y.
        writer.paint(g, "A", 10, 40, TextWriter.LEFT, TextWriter.BOTTOM);
        assertEquals(32, writer.sprite.getY());
        writer.paint(g, "A", 10, 40, TextWriter.LEFT, TextWriter.VCENTER);
        assertEquals(36, writer.sprite.getY());

        assertThrows(IndexOutOfBoundsException.class, () -> writer.paint(g, "\u00e9", 0, 0, TextWriter.LEFT, TextWriter.TOP));
    }

    @Test
    public void rmsCounterKeepsNamedValues() {
        // The first Set of a name returns an empty string, as Get does for a name never set.
        assertEquals("", rms_counter.Set("level", "2"));
        assertEquals("2", rms_counter.Get("level"));
        rms_counter.Set("level", "3");
        assertEquals("3", rms_counter.Get("level"));
        assertEquals("", rms_counter.Get("unknown"));
    }

    @Test
    public void scaleImageGivesTheSizeAndKeepsTransparency() {
        Image src = Image.createRGBImage(new int[] {0x00000000, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF}, 2, 2, true);
        // Each target pixel takes source (x * 2 / 6, y * 2 / 4). rgb[5] is x 5, y 0, so source 1,
        // red. rgb[18] is x 0, y 3, so source 2, green. rgb[23] is source 3, blue. rgb[0] keeps
        // the transparent corner's alpha of 0.
        Image scaled = LoadingCanvas.scaleImage(src, 6, 4);
        assertEquals(6, scaled.getWidth());
        assertEquals(4, scaled.getHeight());
        int[] rgb = new int[24];
        scaled.getRGB(rgb, 0, 6, 0, 0, 6, 4);
        assertEquals(0, rgb[0] >>> 24);
        assertEquals(0xFFFF0000, rgb[5]);
        assertEquals(0xFF00FF00, rgb[18]);
        assertEquals(0xFF0000FF, rgb[23]);
    }
}
