/*
 * Drives a headless GaldeVanMidlet through GameHost and checks its ad screens: the start ad's
 * Click and Skip commands, the tick after which an unanswered start ad gives way, and the exit ad,
 * which ends the MIDlet whether it is closed with Exit or fails. Each test starts its own MIDlet,
 * and GameHost.start ends any earlier one.
 */
package galdevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The start ad, the exit ad, and the way each goes on when no ad answers. */
public class AdScreensTest {

    @Test
    public void startAdShowsThenClickOpensItAndSkipLeadsThroughLoadingToTheMenu() {
        GaldeVanMidlet midlet = GameHost.start();
        WrapperAd ad = midlet.wrapperAd;
        assertSame(ad, midlet.display.getCurrent());
        // GameHost.start returns only once the ad image and its Skip command are in place, so the
        // command list is complete here.
        assertEquals(Arrays.asList("Click", "Skip"), GameHost.commands(ad));

        GameHost.opened.clear();
        ad.commandAction(ad.Click, ad);
        GameHost.waitFor(() -> GameHost.opened.contains("http://localhost/"));
        assertSame(ad, midlet.display.getCurrent());

        ad.commandAction(ad.Skip, ad);
        // Skip goes through LoadingCanvas, whose run loads back and creates the game before the
        // menu, so both are set once the menu shows.
        GameHost.waitFor(() -> midlet.menu != null && midlet.display.getCurrent() == midlet.menu);
        assertNotNull(LoadingCanvas.back);
        assertNotNull(midlet.gameCanvas);
    }

    @Test
    public void withNoAnswerTheThirtiethTickStartsTheMainApp() {
        GaldeVanMidlet midlet = GameHost.start();
        // An ad that was never asked for: no answer comes.
        WrapperAd silent = new WrapperAd(midlet);
        midlet.display.setCurrent(silent);
        GameHost.waitFor(() -> midlet.display.getCurrent() == silent);
        WrapperAnimation ticks = new WrapperAnimation(silent);
        // The counts are exact: twenty-nine ticks leave the ad showing, and the thirtieth starts
        // the main app.
        for (int i = 0; i < 29; i++) {
            ticks.run();
        }
        assertSame(silent, midlet.display.getCurrent());
        ticks.run();
        GameHost.waitFor(() -> midlet.menu != null && midlet.display.getCurrent() == midlet.menu);
    }

    @Test
    public void exitAdThenExitEndsTheMidlet() {
        GaldeVanMidlet midlet = GameHost.menu();
        midlet.menu.keyPressed(-2);
        // Down moves the selection from Play to Exit, (0 + 1) % 2 = 1; fire then shows wrapperAd
        // with AdsForm(false).
        midlet.menu.keyPressed(-5);
        WrapperAd ad = midlet.wrapperAd;
        assertFalse(ad.isOnStart);
        GameHost.waitFor(() -> GameHost.commands(ad).contains("Exit"));
        assertEquals(Arrays.asList("Click", "Exit"), GameHost.commands(ad));
        assertFalse(GameHost.ended(midlet));

        ad.commandAction(ad.exit, ad);
        GameHost.waitFor(() -> GameHost.ended(midlet));
    }

    @Test
    public void anErrorOnTheExitAdEndsTheMidlet() {
        GaldeVanMidlet midlet = GameHost.menu();
        midlet.wrapperAd.isOnStart = false;
        midlet.wrapperAd.adsReceivedError(1);
        assertTrue(GameHost.ended(midlet));
    }
}
