/*
 * Draws text with a bitmap font. The constructor loads a strip of 6x8-pixel glyph cells into a
 * Sprite, and paint maps each character to a frame by its position in CharLine. Before drawing,
 * setXY turns the anchor flags into a top-left X and Y, which paint then reads, so the two share
 * those fields within one call.
 */
package galdevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TextWriter
{
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int HCENTER = 5;
    public static final int VCENTER = 6;
    public static final int CELLH = 8;
    public static final int CELLW = 6;
    public Sprite sprite;
    public static Image Text_Image;
    /**
     * The order here is the frame order in Text.png: 'A' is frame 0, and the digits come after the
     * space. A character that appears twice, such as '~', resolves to its first position.
     */
    private String CharLine = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    int X;
    int Y;

    public TextWriter()
    {
        try
        {
            Text_Image = Image.createImage("/res/Text.png");
        }
        catch (Exception e)
        {
            System.out.println("Image is not loading ");
        }

        // The catch above only prints, so the Sprite is built from whatever Text_Image holds at
        // this point.
        sprite = new Sprite(Text_Image, CELLW, CELLH);
    }

    public void paint(Graphics g, String text, int Xco, int Yco, int XANCOR, int YANCOR)
    {
        setXY(text.length(), Xco, Yco, XANCOR, YANCOR);

        for (int i = 0; i < text.length(); i++)
        {
            int c = CharLine.indexOf(text.charAt(i));

            // The reference pixel stays at the sprite's default of (0,0), so this sets each cell's
            // top-left corner. Each glyph moves right by CELLW, so three characters at X=10 sit at
            // x=10, 16 and 22.
            sprite.setRefPixelPosition(X + (i * CELLW), Y);
            sprite.setFrame(c);
            sprite.paint(g);
        }
    }

    /**
     * Searches CharLine one index at a time. The loop stops before the last index, so an unknown
     * character returns length-1, which is the frame of the final character ('\''). The final
     * character itself maps to that same index.
     */
    int searchchar(char ch)
    {
        int i = 0;

        for (i = 0; i < CharLine.length() - 1; i++)
        {
            if (CharLine.charAt(i) == ch)
            {
                return i;
            }
        }

        return i;
    }

    /**
     * Y anchors move Y up by a cell or half a cell; X anchors shift left by the full or half
     * string width, e.g. 10 characters with RIGHT at 100 give X = 100 - 60 = 40. An unknown anchor
     * leaves the previous X or Y.
     */
    void setXY(int len, int Xco, int Yco, int XANCOR, int YANCOR)
    {
        //===================Y
        if (YANCOR == TOP)
        {
            Y = Yco;
        }
        else if (YANCOR == BOTTOM)
        {
            Y = Yco - CELLH;
        }
        else if (YANCOR == VCENTER)
        {
            Y = Yco - (CELLH / 2);
        }

        //===================X
        if (XANCOR == LEFT)
        {
            X = Xco;
        }
        else if (XANCOR == RIGHT)
        {
            X = Xco - (len * CELLW);
        }
        else if (XANCOR == HCENTER)
        {
            X = Xco - (len * CELLW / 2);
        }
    }
}
