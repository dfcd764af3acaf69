/*
 * Plays rounds on the running MIDlet's MyGameCanvas with its timer cancelled, so each
 * GameHost.frame call is one frame, and checks the game by its fields and by the colour of chosen
 * screen pixels. aim and clearLevel place the targets so that a throw hits or misses as wanted,
 * and opens checks which ad link a key or touch asks the phone to open. The tests cover scoring,
 * the level sequence with its interstitial, the countdown, pause, the ad strips, the back key and
 * the size warning.
 */
package galdevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import galdevan.resource.Ball;

/** A round on the running MIDlet's MyGameCanvas, one frame at a time. */
public class RoundTest {

    // Colours of the placeholder art, and of the canvas's own fills.
    static final int BG1 = 0x14285A, BG2 = 0x145028, BG3 = 0x5A1E1E, MENU_BG = 0x28143C;
    static final int READY = 0x00A000, PAUSE = 0x646464, LEVEL_CLEAR = 0x007878, GAME_OVER = 0xA00000, GAME_WIN = 0x0000A0;
    static final int SPARKLE = 0xFFFFFF, GREEN = 0x00FF00, WARNING = 0x191919;
    /**
     * The test sets a distinct link on each strip, so the link that opens shows which strip a key
     * or tap chose.
     */
    static final String TOP = "http://localhost/top", BOTTOM = "http://localhost/bottom";

    /** Holds every target still; target k waits in the throw's path, the others aside. */
    static void aim(MyGameCanvas gc, int k) {
        for (int i = 0; i < gc.mMaxPlayerBall; i++) {
            gc.gamePlayerBall[i].Increment(0);
            gc.gamePlayerBall[i].setInitialAngle(i == k ? 0 : 90);
        }
    }

    /** Hits each target still up with its own ball. */
    static void clearLevel(MyGameCanvas gc) {
        for (int k = 0; k < gc.mMaxPlayerBall; k++) {
            String key = k + "";
            // hashgameThrowBall holds, as a string, the index of each target still up; a hit
            // removes that index.
            if (gc.hashgameThrowBall.containsKey(key)) {
                aim(gc, k);
                GameHost.press(gc, -6);
                // The left soft key, -6, throws, and the ball gets up to 60 frames to reach its
                // target.
                GameHost.framesUntil(gc, 60, () -> !gc.hashgameThrowBall.containsKey(key));
            }
        }
    }

    static int orbitStep(Ball ball) throws ReflectiveOperationException {
        // The orbit step is private to Ball, so it is read by reflection.
        java.lang.reflect.Field step = Ball.class.getDeclaredField("myrotateincrement");
        step.setAccessible(true);
        return step.getInt(ball);
    }

    @Test
    public void playShowsTheReadyBannerThenTheCountdownRuns() {
        MyGameCanvas gc = GameHost.play(GameHost.menu());
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        assertTrue(gc.gameReadyB);
        // The countdown starts at 90 and stays there while the ready banner shows; once the banner
        // is gone, it must fall below 88 within 30 frames.
        assertEquals(90, gc.mytimer);
        assertEquals(READY, GameHost.pixel(GameHost.frame(gc), 120, 160));
        GameHost.framesUntil(gc, 60, () -> !gc.gameReadyB);
        assertEquals(90, gc.mytimer);
        GameHost.framesUntil(gc, 30, () -> gc.mytimer < 88);
    }

    @Test
    public void throwsScoreOnlyOnTheTargetOfTheSameIndex() {
        MyGameCanvas gc = GameHost.round();

        // The left soft key throws ball 0 at target 0: 10 points, key gone, target hidden, sparkle.
        aim(gc, 0);
        GameHost.press(gc, -6);
        GameHost.framesUntil(gc, 60, () -> gc.mainthrow == 1);
        assertEquals(10, (int) MyGameCanvas.score);
        assertFalse(gc.hashgameThrowBall.containsKey("0"));
        assertFalse(gc.gamePlayerBall[0].getSprite().isVisible());
        // The next throw ball, index 1, shows at once.
        assertTrue(gc.gameThrowBall[1].getSprite().isVisible());
        for (int frame = 0; frame < 5; frame++) {
            assertEquals(SPARKLE, GameHost.pixel(GameHost.frame(gc), 120, 160));
        }
        // The sparkle lasts exactly five frames at the centre, and then the level 1 background
        // returns.
        assertEquals(BG1, GameHost.pixel(GameHost.frame(gc), 120, 160));

        // A tap between the strips throws ball 1 at target 3: nothing scores, the next ball comes.
        aim(gc, 3);
        gc.pointerPressed(120, 200);
        GameHost.framesUntil(gc, 60, () -> gc.mainthrow == 2);
        assertEquals(10, (int) MyGameCanvas.score);
        // Ball 1 missed its own target, so key 1 stays and target 3 stays visible.
        assertTrue(gc.hashgameThrowBall.containsKey("1"));
        assertTrue(gc.gamePlayerBall[3].getSprite().isVisible());
    }

    @Test
    public void clearingEachLevelLeadsToTheNextThenToTheWinAndTheFinalScore() throws Exception {
        MyGameCanvas gc = GameHost.round();
        // Indexed by the level just cleared, with index 0 unused. Clearing level 1 gives orbit
        // step 7, countdown 120 and background BG2; clearing level 2 gives 9, 150 and BG3.
        int[] steps = {0, 7, 9};
        int[] countdowns = {0, 120, 150};
        int[] backgrounds = {0, BG2, BG3};
        for (int level = 1; level <= 2; level++) {
            clearLevel(gc);
            assertEquals(LEVEL_CLEAR, GameHost.pixel(GameHost.frame(gc), 120, 160));
            GameHost.framesUntil(gc, 60, () -> !gc.nextLevelB);
            assertEquals(level + 1, gc.levelwin);
            assertEquals(steps[level], orbitStep(gc.gamePlayerBall[0]));
            assertEquals(countdowns[level], gc.mytimer);
            // The interstitial comes first; a key closes it.
            assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
            // Down is not fire, so it closes the interstitial and play goes on.
            GameHost.press(gc, -2);
            assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
            assertEquals(backgrounds[level], GameHost.pixel(GameHost.frame(gc), 5, 200));
        }
        clearLevel(gc);
        // Eight hits per level at 10, 20 and 30 points: 80 + 160 + 240 = 480.
        assertEquals(10 * 8 + 20 * 8 + 30 * 8, (int) MyGameCanvas.score);
        assertEquals(GAME_WIN, GameHost.pixel(GameHost.frame(gc), 120, 160));
        // After the win banner, the menu background shows within 80 frames.
        GameHost.framesUntilPixel(gc, 80, 5, 200, MENU_BG);
    }

    @Test
    public void theInterstitialShowsBeforeLevelTwoFireOpensItAndATapGoesOn() {
        MyGameCanvas gc = GameHost.round();
        clearLevel(gc);
        GameHost.framesUntil(gc, 60, () -> !gc.nextLevelB);
        assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);
        // The interstitial is the white ad, which covers the screen down to (5, 200).
        assertEquals(0xFFFFFF, GameHost.pixel(GameHost.frame(gc), 5, 200));

        opens(() -> GameHost.press(gc, -5), "http://localhost/");
        assertEquals(MyGameCanvas.FSAScreen, MyGameCanvas.CurrentScreen);

        // The game's ad strips under the interstitial take no tap or drag.
        gc.pointerPressed(120, 10);
        gc.pointerDragged(120, 10);
        assertFalse(gc.gamePauseB);
        gc.pointerReleased(120, 10);
        // The release closes the ad, and level 2's countdown of 120 then runs.
        assertEquals(MyGameCanvas.GScreen, MyGameCanvas.CurrentScreen);
        GameHost.framesUntil(gc, 30, () -> gc.mytimer < 119);
    }

    @Test
    public void theCountdownReachingZeroGivesGameOverThenTheFinalScore() {
        MyGameCanvas gc = GameHost.round();
        // With no throws the countdown runs out; it stops at 0 and the game-over banner shows.
        GameHost.framesUntil(gc, 1500, () -> gc.gameoverB);
        assertEquals(0, gc.mytimer);
        assertEquals(GAME_OVER, GameHost.pixel(GameHost.frame(gc), 120, 160));
        GameHost.framesUntilPixel(gc, 80, 5, 200, MENU_BG);
    }

    @Test
    public void starPausesAndHashFireOrATapResume() {
        MyGameCanvas gc = GameHost.round();
        // There are three ways to resume: # (35), fire (-5) and 0, which marks a tap.
        for (int resume : new int[] {35, -5, 0}) {
            // Key 42, the star, pauses the game, and the countdown must not move over 20 paused
            // frames.
            GameHost.press(gc, 42);
            int countdown = gc.mytimer;
            assertEquals(PAUSE, GameHost.pixel(GameHost.frame(gc), 120, 160));
            for (int i = 0; i < 20; i++) {
                GameHost.frame(gc);
            }
            assertEquals(countdown, gc.mytimer);
            if (resume != 0) {
                GameHost.press(gc, resume);
            } else {
                gc.pointerPressed(120, 160);
            }
            assertFalse(gc.gamePauseB);
            GameHost.framesUntil(gc, 20, () -> gc.mytimer < countdown);
        }
    }

    static void opens(Runnable action, String link) {
        GameHost.opened.clear();
        action.run();
        // The record may arrive later than the action, so the test waits for it before reading it.
        GameHost.waitFor(() -> !GameHost.opened.isEmpty());
        assertEquals(link, GameHost.opened.get(0));
    }

    @Test
    public void upDownSelectTheAdStripsAndFireOrATapOpensTheirLinks() throws InterruptedException {
        MyGameCanvas gc = GameHost.round();
        MenuCanvas.addURL1 = TOP;
        MenuCanvas.addURL = BOTTOM;

        // Down selects the bottom strip, outlined in green at y 284; fire then opens its link and
        // pauses the game.
        GameHost.press(gc, -2);
        assertEquals(GREEN, GameHost.pixel(GameHost.frame(gc), 5, 284));
        opens(() -> GameHost.press(gc, -5), BOTTOM);
        assertTrue(gc.gamePauseB);

        // While the game is paused, up and then fire resume it; up again selects the top strip,
        // green at y 35.
        GameHost.press(gc, -1);
        GameHost.press(gc, -5);
        assertFalse(gc.gamePauseB);
        GameHost.press(gc, -1);
        assertEquals(GREEN, GameHost.pixel(GameHost.frame(gc), 5, 35));
        opens(() -> GameHost.press(gc, -5), TOP);
        assertTrue(gc.gamePauseB);

        GameHost.press(gc, -2);
        GameHost.press(gc, -5);
        assertFalse(gc.gamePauseB);
        // Taps at y 10 and y 300 open the top and bottom links and pause the game; fire resumes it
        // between them.
        opens(() -> gc.pointerPressed(120, 10), TOP);
        assertTrue(gc.gamePauseB);

        GameHost.press(gc, -5);
        assertFalse(gc.gamePauseB);
        opens(() -> gc.pointerPressed(120, 300), BOTTOM);
        assertTrue(gc.gamePauseB);

        // A drag onto a strip opens its link once, however long it goes on.
        GameHost.press(gc, -5);
        opens(() -> {
            gc.pointerDragged(120, 12);
            gc.pointerDragged(120, 10);
        }, TOP);
        assertTrue(gc.gamePauseB);
        // The wait gives any second open time to be recorded before the count is checked.
        Thread.sleep(500);
        assertEquals(1, GameHost.opened.size());
    }

    @Test
    public void backKeyAndBackButtonReturnToTheMenuAndPlayStartsAfresh() {
        MyGameCanvas gc = GameHost.round();
        GaldeVanMidlet midlet = gc.AppMidlet;
        clearLevel(gc);
        GameHost.framesUntil(gc, 60, () -> !gc.nextLevelB);
        GameHost.press(gc, -2);
        assertEquals(2, gc.levelwin);

        // The back key, -7, pressed during level 2, returns to the menu. Play then starts afresh
        // through setInitials: score 0, level 1, countdown 90, ready banner up.
        GameHost.press(gc, -7);
        GameHost.waitFor(() -> midlet.display.getCurrent() == midlet.menu);
        // A tap on Play.
        midlet.menu.pointerPressed(120, midlet.menu.itemY(0) + 1);
        GameHost.waitFor(() -> midlet.display.getCurrent() == gc);
        assertEquals(0, (int) MyGameCanvas.score);
        assertEquals(1, gc.levelwin);
        assertEquals(90, gc.mytimer);
        assertTrue(gc.gameReadyB);

        // A tap at the bottom-right corner acts as the back button, not as the bottom strip's
        // link.
        gc.pointerPressed(230, 310);
        GameHost.waitFor(() -> midlet.display.getCurrent() == midlet.menu);
    }

    @Test
    public void anotherScreenSizeShowsTheWarningAndKeysAndTapsAreIgnored() {
        MyGameCanvas gc = GameHost.round();
        // Landscape 320 x 240 is not the design size, so the warning fill covers the screen, and
        // neither the star key, taps nor drags pause the game.
        gc.sizeChanged(320, 240);
        assertEquals(WARNING, GameHost.pixel(GameHost.frame(gc), 5, 200));
        GameHost.press(gc, 42);
        gc.pointerPressed(120, 10);
        gc.pointerDragged(120, 10);
        assertFalse(gc.gamePauseB);

        // Back at the design size the round plays on.
        int countdown = gc.mytimer;
        // Back at 240 x 320, the countdown runs again and the star key pauses.
        gc.sizeChanged(240, 320);
        GameHost.framesUntil(gc, 20, () -> gc.mytimer < countdown);
        GameHost.press(gc, 42);
        assertTrue(gc.gamePauseB);
    }
}
