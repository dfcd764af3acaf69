package galdevan;

/**
 * Values shared by the screens and the ads.
 */
public class Constants {

    // The design size; MyGameCanvas shows the orientation warning at any other size.
    public static final int CANVAS_WIDTH = 240;
    /**
     * The test host starts the device at 240 x 320 to match.
     */
    public static final int CANVAS_HEIGHT = 320;
    // The id the ad library is asked for ads under.
    public static final String MLID = "GaldeVan";
}
