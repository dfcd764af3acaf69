/*
 * Runs a throwing game on a full-screen MIDP canvas, with an ad strip above and below the
 * playfield. Eight target balls are rotated about a point a third of the way down the screen,
 * while one of eight throw balls waits at the bottom; a key or tap launches it, and only the
 * target with the same index scores and drops out. A java.util.Timer started in the constructor
 * runs a GameAnimation task every 50 ms, and paint() advances the game state while drawing it. The
 * shared frame counter mTimer times the ready banner, the countdown, animation steps and the
 * level, win and game-over banners. Clearing all eight targets moves through three levels with new
 * backgrounds and longer countdowns, and the countdown reaching zero ends the game; play expects
 * setInitials() to have run after the menu's ad images exist.
 */
package galdevan;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import galdevan.resource.Background;
import galdevan.resource.Ball;
import galdevan.resource.GameOver;
import galdevan.resource.GameWin;
import galdevan.resource.Sparkle;

public class MyGameCanvas extends Canvas {

    int lastX = 0;
    int lastY = 0;
    public int man_x, man_y, water_x, water_y;
    Timer timer1;
    /**
     * Index of the game slot among three selection slots: selectedMenu 0 is the top ad,
     * MaxMenuItem the game and MaxMenuItem + 1 the bottom ad.
     */
    int MaxMenuItem = 1;
    public int p;
    public int framenum = 0;
    public int s = 0;
    public int st = 0;

    public int ScreenH = Constants.CANVAS_HEIGHT;
    public int ScreenW = Constants.CANVAS_WIDTH;
    /**
     * Vertical shift for the ad strips and the score row: 15 on screens at most 320 high, else 0;
     * it moves the ad strips 15 pixels toward the screen edges and the score row 15 pixels up.
     */
    public static int AdsHeightDisplacement = 0;
    public static int k = 0;
    //~ bg,balloon,man images.
    public static Image imgbg,
            imgpowerballon, imgballoon,
            imgman, imgcoin, imgwater, imggate;
    //~ for balloon,man and coin sprites.
    public Sprite balloonsprite, mansprite;
    public Sprite imgcoinsprite;
    public Image imgmanlevel2, imgmanLevel3, imggift, exitBackground;
    public Sprite manlevel2, manlevel3;
    int selectedMenu = MaxMenuItem;
    int tempScreenW = 0;
    int tempScreenH = 0;
    int count5 = 0;
    int maxbg = 2;
    int maxcoin = 3;
    int maxballoon = 4;
    int selectedMenuMinValue, selectedMenuMaxValue;
    public boolean boolbackslow = true, boolbackfast = false,
            bool1 = false, boolmanleftmove = true, boolcollide = false,
            collision = true;
    /**
     * Whether the top ([0]) and bottom ([1]) ad slots can be reached by key;
     * selectedMenuMinMaxValue() reads it once, in the constructor.
     */
    public static boolean isAsdOn[] = {true, true};
    boolean screen_size = true;//for screen size
    int random_x = 0;
    int x, y, tempX = 0, tempY = 0, x1, y1;
    int n = 0;
    int MaxCol_man1 = 2, Tempx, Tempy, MaxRow_man1 = 1;
    public int f, d, c, power = 0, counter, count3;
    public boolean booldrawballon = true, boolforCounter = true,
            boolmanmovement = false, boolballoonrandom = false,
            boolforframe = false, boolleftmove = false, boolrightmove = false,
            booldownmove = false, boolupmove = false, boolmandied = false,
            boolmanmovedown = true, bool = false, boolmanmoveup = true;
    public static boolean boolmanmoveright = true, boolexit = false, boolPause = false,
            boolReady = true, boolgamebegin = true;
    public Font ResultFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public Image imgovr;
    private boolean boolwater = false;
    public boolean boolwin = false;
    Image[] imageEx = new Image[2];
    public boolean boolman1 = true, boolman2 = false;
    public boolean level = false;
    public int t = 0, count6 = 0;
    private boolean boolrandom = false;
    public boolean level1 = true, level2 = false, level3 = false,
            boollevelimg3 = true, boollevelimg2 = true;
    public boolean boolcollide1 = false;
    private int count_1 = 0, count_2 = 0;
    private Image imglevel2, imglevel3;
    public boolean boolframe = false, boolmanup = false;
    /**
     * Screen ids for CurrentScreen: paint() draws the game for GScreen and the full-screen ad for
     * FSAScreen, while RScreen only changes where pointer releases are routed.
     */
    public static int GScreen = 1;
    public static int RScreen = 2;
    public static int FSAScreen = 3;
    public static int CurrentScreen = GScreen;
    private Image imglevelup;
    private int count7 = 0;
    private boolean boollevelup = false;
    private int count8 = 0;
    private boolean movement;

    int mMaxBullets = 7;
    int mMaxBalloons = 7;
    GaldeVanMidlet AppMidlet;
    Background gameBackground;
    Timer GameTimer;
    GameOver gameOver;
    GameWin gameWin;
    Sparkle sparkle;
    FullScreenAd fsa;
    int mainthrow = 0;//which variable of the bullet to be thrown
    int nextthrow = 0;
    /**
     * Frame counter shared by the ready banner, the countdown, animation steps and the level, win
     * and game-over banners; each phase resets it on entry, mostly to 1, so that its modulo tests
     * count from that point.
     */
    int mTimer;
    int mBalloonRandomNo;
    int mBulletTimer;
    int mNoOfBullet;
    Random mRandomVar;
    int mBlastCounter;
    boolean moveLeftB;
    boolean moveRightB;
    /**
     * Playfield rectangle between the two ad images, used for tap-to-throw, with mBoundUpY also
     * serving as the top limit of a throw; set in setInitials().
     */
    int mBoundLeftX;
    int mBoundRightX;
    int mBoundUpY;
    int mBoundDownY;
    String str_score = "";
    String str_mytimer = "";
    public static double score;
    public static double MAXscore = 0;
    Image totalScoreImage;
    Image totalTimerImage;
    boolean nextLevelB;
    Image levelClearImage;
    int stageNo;
    int mTimerRange;
    /**
     * levelwin is the current level, 1 to 3, and also the score multiplier; mytimer is the
     * countdown shown on screen; centerBallX/Y is the point the targets are rotated about.
     */
    int levelwin, levelwin1, levelwin2, levelwin3, scorePerHit, mytimer, centerBallX, centerBallY;
    boolean gameoverB;
    boolean gameWinB;
    boolean gamePauseB;
    boolean gameReadyB;
    Image imgReady;
    Image imgLeft;
    Image imgRight;
    Image imgPause;
    //BULLET AND BALL
    int mMaxPlayerBall = 8;
    /**
     * Targets and throw balls pair by index: throw ball i scores only on target i.
     */
    Ball[] gamePlayerBall = new Ball[mMaxPlayerBall];
    Ball[] gameThrowBall = new Ball[mMaxPlayerBall];
    /**
     * Throw balls still in play, keyed by their index as a string ("0" to "7"); a key is removed
     * when its throw scores, and an empty table means the level is cleared.
     */
    Hashtable hashgameThrowBall = new Hashtable();
    boolean upB;// set while the thrown ball moves up
    /**
     * Results of looking up hashgameThrowBall by index; an entry becomes null when its key was
     * looked up after removal.
     */
    Ball[] hasgamemythrow = new Ball[mMaxPlayerBall];
    /**
     * Set on a scoring hit and cleared once the sparkle animation wraps back to frame 0.
     */
    private boolean mSparkleB;
    /**
     * Once set, gameDrawSection() paints the final score screen on every frame.
     */
    private boolean mGameExitB;

    /**
     * Builds every game object once, loads images, then creates sprites and starts the frame
     * timer; loadImage() runs before createSprite(), which works on the balls and sparkle it has
     * loaded. Play state is not reset here; that is left to setInitials().
     */
    MyGameCanvas(GaldeVanMidlet appMidlet) {
        setFullScreenMode(true);
        AppMidlet = appMidlet;
        if (ScreenH <= 320) {
            AdsHeightDisplacement = 15;
        } else {
            AdsHeightDisplacement = 0;
        }
        // tempScreenW and tempScreenH hold the shorter and the longer side, whatever the
        // orientation at start.
        if (ScreenW < ScreenH) {
            tempScreenW = ScreenW;
            tempScreenH = ScreenH;
        } else {
            tempScreenW = ScreenH;
            tempScreenH = ScreenW;
        }

        fsa = new FullScreenAd(AppMidlet);
        gameBackground = new Background(this);
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i] = new Ball(this);
        }
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gameThrowBall[i] = new Ball(this);
        }
        gameOver = new GameOver(this);
        gameWin = new GameWin(this);
        sparkle = new Sparkle(this);
        selectedMenuMinMaxValue();
        loadImage();
        createSprite();
        startTimer();
    }

    /**
     * Sets the range for key selection: with both ad slots on it is 0 to 2. A disabled top slot
     * raises the minimum to 1, and a disabled bottom slot lowers the maximum to 1.
     */
    void selectedMenuMinMaxValue() {
        if (isAsdOn[0]) {
            selectedMenuMinValue = 0;
        } else {
            selectedMenuMinValue = 1;
        }
        if (isAsdOn[1]) {
            selectedMenuMaxValue = MaxMenuItem + 1;
        } else {
            selectedMenuMaxValue = MaxMenuItem;
        }

    }

    /**
     * Resets one full game: the round enters the ready phase, the countdown starts at 90 at level
     * 1, and all eight throw balls go back into the table, placed at bottom centre with only ball
     * 0 shown. MenuCanvas.addImg must already be loaded, since the bounds and start positions use
     * its height.
     */
    public void setInitials() {
        gameReadyB = true;
        gamePauseB = false;
        gameoverB = false;
        nextLevelB = false;
        gameWinB = false;
        boolgamebegin = true;
        mGameExitB = false;
        mBoundLeftX = 0;
        mBoundRightX = getWidth();
        mBoundUpY = MenuCanvas.addImg.getHeight();
        mBoundDownY = getHeight() - MenuCanvas.addImg.getHeight();
        mRandomVar = new Random();
        mTimer = 0;
        levelwin = 1;
        levelwin1 = 1;
        levelwin2 = 2;
        levelwin3 = 3;
        mytimer = 90;
        scorePerHit = 10;
        stageNo = 1;
        mTimerRange = 4;
        mainthrow = 0;
        nextthrow = 0;
        for (int i = 0; i < mMaxPlayerBall; i++) {
            hashgameThrowBall.put(i + "", gameThrowBall[i]);
            hasgamemythrow[i] = (Ball) hashgameThrowBall.get(i + "");
            hasgamemythrow[i].setPosition(getWidth() / 2 - gameThrowBall[i].getSprite().getWidth() / 2, ScreenH - MenuCanvas.addImg.getHeight() - gamePlayerBall[i].getSprite().getHeight() - 7);
            hasgamemythrow[i].getSprite().setVisible(false);
        }
        hasgamemythrow[0].getSprite().setVisible(true);
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].getSprite().setVisible(true);
        }
        // Spreads the eight targets 45 degrees apart, filling the four quarter angles first and
        // then the diagonals.
        gamePlayerBall[0].setInitialAngle(0);
        gamePlayerBall[1].setInitialAngle(90);
        gamePlayerBall[2].setInitialAngle(180);
        gamePlayerBall[3].setInitialAngle(270);
        gamePlayerBall[4].setInitialAngle(45);
        gamePlayerBall[5].setInitialAngle(135);
        gamePlayerBall[6].setInitialAngle(225);
        gamePlayerBall[7].setInitialAngle(315);

        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].resetSpeed();
        }
        // The current background is dropped before level 1's is loaded, since a finished game may
        // have left a later level's background loaded.
        gameBackground.deleteBackground();
        gameBackground.load(1);
        // Rotation centre: horizontally centred and a third of the way down, offset by half a ball
        // so that the sprite's top-left corner lands there.
        centerBallX = getWidth() / 2 - gamePlayerBall[0].getSprite().getWidth() / 2;
        centerBallY = getHeight() / 3 - gamePlayerBall[0].getSprite().getHeight() / 2;
        score = 0;
        mSparkleB = false;
        upB = false;
    }

    /**
     * Any size other than the design size, such as after rotation, sets screen_size to false. That
     * blocks input and makes paint() show only the warning. Back at the design size, the game
     * screen gets back the play flag that paint() cleared, unless an ad slot is selected.
     */
    protected void sizeChanged(int w, int h) {
        if (w == Constants.CANVAS_WIDTH && h == Constants.CANVAS_HEIGHT) {
            if (!screen_size && CurrentScreen == GScreen) {
                boolgamebegin = selectedMenu == MaxMenuItem;
            }
            screen_size = true;
        } else {
            screen_size = false;
        }
    }

    /**
     * Warning text is drawn centred at fixed y positions from 55 to 115, 20 pixels apart, over a
     * dark fill.
     */
    private void showisOrientationChange(Graphics g) {
        int W = getWidth();
        int H = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, W, H);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", W / 2, 55, Graphics.TOP | Graphics.HCENTER);
        g.drawString("is not supported", W / 2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Please switch back to", W / 2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString("previous screen orientation", W / 2, 115, Graphics.TOP | Graphics.HCENTER);
    }

    protected void paint(Graphics g) {
        // Clearing boolgamebegin here freezes the round while the orientation is wrong;
        // sizeChanged() sets it again.
        if (!screen_size) {
            boolgamebegin = false;
            showisOrientationChange(g);
            return;
        }
        // Fills and clips the design-size area, then draws either the game or the full-screen ad;
        // any other screen id paints only the dark fill.
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setClip(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);
        if (CurrentScreen == GScreen) {
            gameUpdate();
            gameDrawSection(g);
        } else if (CurrentScreen == FSAScreen) {
            fsa.DrawFullScreenAd(g);
        }
    }

    /**
     * Draws one frame and advances the game in the same pass, so order matters: background,
     * targets, throw balls, sparkle, overlays, HUD and game logic, the level, win and game-over
     * banners, and the exit screen. The ad strips and back button come last, so they stay on top
     * of everything.
     */
    public void gameDrawSection(Graphics g) {
        gameBackground.draw(g);
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].draw(g);
        }
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gameThrowBall[i].draw(g);
        }
        // After a scoring hit the sparkle steps through its five frames, one a frame, then hides.
        if (mSparkleB) {
            sparkle.draw(g);
            sparkle.repeatFrame();
            if (sparkle.getSprite().getFrame() == 0) {
                mSparkleB = false;
            }
        }
        // mTimer counts up each frame until it exceeds 40, with the animation step below also
        // adding one when it hits 35. It is then reset, and the trailing increment leaves it at 1,
        // so the countdown's first tick comes when it reaches 10.
        if (gameReadyB) {
            drawReady(g);
            if (mTimer > 40) {
                gameReadyB = false;
                mTimer = 0;
            }
            mTimer++;
        }
        if (gamePauseB) {
            System.out.println("GAME PAUSEEE   ::");
            drawPause(g);
        }
        if (boolgamebegin) {
            // Every 35th frame each ball advances its animation frame. mTimer is bumped when
            // counter() does not run this frame, so the same value does not fire twice and no
            // countdown tick is skipped.
            if (mTimer % 35 == 0) {
                System.out.println("xxxx " + mTimer);
                for (int i = 0; i < mMaxPlayerBall; i++) {
                    gamePlayerBall[i].repeatFrame();
                    gameThrowBall[i].repeatFrame();
                }
                if (nextLevelB || gameoverB || gamePauseB || gameReadyB || gameWinB) {
                    mTimer++;
                }
            }
            // Targets keep rotating during the ready and level banners; only pause and game over
            // freeze them.
            if (!gamePauseB && !gameoverB) {
                for (int i = 0; i < mMaxPlayerBall; i++) {
                    gamePlayerBall[i].rotate(centerBallX, centerBallY);
                }
            }
            // Score and countdown are drawn in bold red on the icon row, 50 pixels down less the
            // ad shift; the score number starts one icon width from the right edge, just right of
            // its icon.
            drawTotalScore(g);
            drawTotalTimer(g);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 0, 0);
            g.drawString("" + (int) score, ScreenW - totalScoreImage.getWidth(), 50 - AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
            g.drawString(mytimer + "", ScreenW / 7, 50 - AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
        }
        // Game logic runs only during active play: counter() drives the countdown and AIOfGame()
        // drives the throw. Both are skipped during the ready, pause, level, game-over and win
        // phases.
        if (boolgamebegin && !nextLevelB && !gameoverB && !gamePauseB && !gameReadyB && !gameWinB) {
            System.out.println("mymy");
            counter();
            AIOfGame();
        }
        // Level banner phase: AIOfGame() sets mTimer to 1 on clearing, so the banner shows until
        // mTimer reaches 50, and then the next level is set up. mytimer is rewritten on every
        // banner frame, so level 2 starts its countdown at 120 and level 3 at 150.
        if (nextLevelB) {
            System.out.println("my1");
            if (levelwin == 1) {
                upB = false;
                mytimer = 120;
                g.drawImage(levelClearImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                System.out.println("levelwin" + mTimer);
                if (mTimer % 50 == 0) {
                    mTimer = 0;
                    System.out.println("levelnext1" + level);
                    System.out.println("nextLevelB11" + nextLevelB);
                    levelwin++;

                    nextLevelB = false;
                    gameBackground.deleteBackground();
                    gameBackground.load(2);
                    resethashtable();
                    for (int i = 0; i < mMaxPlayerBall; i++) {
                        gamePlayerBall[i].Increment(7);
                    }
                    System.out.println("nextLevelB1" + nextLevelB);
                    // With a full-screen ad image loaded, play halts and the ad screen takes over;
                    // otherwise the next level starts at once, without a ready banner.
                    if (FullScreenAd.addImg != null) {
                        boolgamebegin = false;
                        CurrentScreen = FSAScreen;
                    }

                } else {
                    mTimer++;
                }
            } else if (levelwin == 2) {
                mytimer = 150;
                upB = false;
                g.drawImage(levelClearImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                System.out.println("myaiofgame3");
                System.out.println("myaiofgame4");
                if (mTimer % 50 == 0) {
                    mTimer = 0;
                    System.out.println("nextLevelB22" + nextLevelB);
                    System.out.println("levelnext2" + level);
                    levelwin++;
                    nextLevelB = false;
                    resethashtable();
                    for (int i = 0; i < mMaxPlayerBall; i++) {
                        gamePlayerBall[i].Increment(9);
                    }
                    gameBackground.deleteBackground();
                    gameBackground.load(3);
                    System.out.println("nextLevelB2" + nextLevelB);
                    if (FullScreenAd.addImg != null) {
                        boolgamebegin = false;
                        CurrentScreen = FSAScreen;

                    }
                } else {
                    mTimer++;
                }
            } else if (levelwin == 3) {
                upB = false;
                gameWinB = false;
                g.drawImage(gameWin.getImage(), getWidth() / 2 - gameWin.getImage().getWidth() / 2, ScreenH / 2 - gameWin.getImage().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                if (mTimer % 60 == 0) {
                    mGameExitB = true;
                } else {
                    mTimer++;
                }
            }
        }
        // Game over is entered with mTimer at 1 from counter(), so the image shows until mTimer
        // reaches 60. gameoverB is cleared only by setInitials().
        if (gameoverB) {
            System.out.println("my2");
            g.drawImage(gameOver.getImage(), getWidth() / 2 - gameOver.getImage().getWidth() / 2, ScreenH / 2 - gameOver.getImage().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            if (mTimer % 60 == 0) {
                mGameExitB = true;
            } else {
                mTimer++;
            }
        }

        // GAME EXIT
        if (mGameExitB) {
            exit(g);
        }
        drawAdd(g);
        drawBack(g);
    }

    public void drawReady(Graphics g) {
        g.drawImage(imgReady, ScreenW / 2, ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);
    }

    public void drawPause(Graphics g) {
        g.drawImage(imgPause, ScreenW / 2 - imgPause.getWidth() / 2, ScreenH / 2 - imgPause.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    public void drawTotalScore(Graphics g) {
        g.drawImage(totalScoreImage, ScreenW - 2 * totalScoreImage.getWidth(), 50 - AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The timer icon ends at one seventh of the width, where the countdown number starts.
     */
    public void drawTotalTimer(Graphics g) {
        g.drawImage(totalTimerImage, ScreenW / 7 - totalTimerImage.getWidth(), 50 - AdsHeightDisplacement, Graphics.TOP | Graphics.LEFT);
    }

    public void gameUpdate() {
    }

    /**
     * moves the thrown ball upward and checks its collision with the
     * rotating balls
     */
    public void AIOfGame() {
        // While upB is set, the live throw ball climbs 3 pixels a frame; a key or tap sets upB,
        // and any hit or miss below clears it.
        try {
            if (upB) {
                hasgamemythrow[mainthrow].move(0, -3);
            }
        } catch (Exception e) {
            System.out.println("Exception gmove - - " + e);
        }

        // Each target is checked against the single live throw ball. A hit on any target, or
        // passing the top bound, ends the throw. The frames' rectangles are compared, since the
        // host's pixel-level check reads every frame past the first from outside the image.
        for (int i = 0; i < mMaxPlayerBall; i++) {

            if (!hashgameThrowBall.isEmpty()) {
                if ((gamePlayerBall[i].getSprite().collidesWith(hasgamemythrow[mainthrow].getSprite(), false)) || (hasgamemythrow[mainthrow].getSprite().getY() < mBoundUpY)) {
                    // A hit on any target, or a pass over the top, sends the throw ball back to
                    // its launch spot, hidden until the next throw is chosen.
                    hasgamemythrow[mainthrow].getSprite().setVisible(false);

                    hasgamemythrow[mainthrow].setPosition(getWidth() / 2 - gameThrowBall[mainthrow].getSprite().getWidth() / 2, ScreenH - MenuCanvas.addImg.getHeight() - gamePlayerBall[0].getSprite().getHeight());

                    try {
                        // Only a hit on the target with the same index as the throw ball scores.
                        // It hides that target and removes its key, worth scorePerHit times the
                        // level: 10, 20 or 30.
                        if (i == mainthrow) {
                            gamePlayerBall[i].getSprite().setVisible(false);
                            System.out.println("myremove  " + hashgameThrowBall.remove(mainthrow + ""));
                            score = score + (scorePerHit * levelwin);
                            mSparkleB = true;
                            sparkle.getSprite().setFrame(0);
                            sparkle.getSprite().setPosition(gamePlayerBall[i].getX(), gamePlayerBall[i].getY());
                        }
                    } catch (Exception e) {

                    }

                    // Advances to the next index. Past the last one, an empty table means the
                    // level is cleared; otherwise the lowest remaining key is taken. Example: with
                    // only key 2 left after ball 7 was thrown, nextthrow becomes 8 and the scan
                    // picks 2.
                    try {
                        nextthrow++;
                        if (nextthrow >= mMaxPlayerBall) {
                            if (hashgameThrowBall.isEmpty()) {
                                nextLevelB = true;
                                mTimer = 1;
                                mainthrow = 0;
                            } else if (!hashgameThrowBall.isEmpty()) {
                                for (int k = 0; k < mMaxPlayerBall; k++) {
                                    hasgamemythrow[k] = (Ball) hashgameThrowBall.get("" + k);

                                    if (hasgamemythrow[k] != null && !hashgameThrowBall.isEmpty()) {
                                        nextthrow = k;
                                        break;
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("nextthrowisgreaterthan7" + e);
                    }

                    // Starting at nextthrow, skips indexes whose key was removed until a present
                    // one is found, wrapping to the lowest remaining key past 7; when the wrap
                    // lands below the start index, the loop ends. Example: keys 2 and 5 are left
                    // and ball 2 missed, so 3 and 4 are absent and 5 is chosen.
                    try {
                        if (!nextLevelB) {
                            int startthrow = nextthrow;
                            while (startthrow <= nextthrow) {
                                hasgamemythrow[nextthrow] = (Ball) hashgameThrowBall.get("" + nextthrow);
                                if (hasgamemythrow[nextthrow] != null || hashgameThrowBall.isEmpty()) {
                                    break;
                                } else {
                                    nextthrow++;
                                    if (nextthrow >= mMaxPlayerBall) {
                                        for (int m = 0; m < mMaxPlayerBall; m++) {
                                            if (!hashgameThrowBall.isEmpty()) {
                                                hasgamemythrow[m] = (Ball) hashgameThrowBall.get("" + m);
                                                if (hasgamemythrow[m] != null && !hashgameThrowBall.isEmpty()) {
                                                    nextthrow = m;
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        System.out.println("exception for null condition" + e);
                    }

                    // Catches a level cleared by a hit before the index passed 7, which the
                    // earlier block checks only at the wrap.
                    try {
                        if (hashgameThrowBall.isEmpty() && !nextLevelB) {
                            nextLevelB = true;
                            mainthrow = 0;
                            mTimer = 1;
                        }
                    } catch (Exception e) {

                    }
                    // Stops the climb and readies the chosen ball, visible at the launch spot. A
                    // ball that missed keeps its key, so it comes round again later.
                    try {
                        upB = false;
                        if (!hashgameThrowBall.isEmpty()) {
                            mainthrow = nextthrow;
                            System.out.println(" nextmainthrow" + mainthrow);

                            hasgamemythrow[mainthrow] = (Ball) hashgameThrowBall.get(mainthrow + "");
                            hasgamemythrow[mainthrow].getSprite().setVisible(true);
                            hasgamemythrow[mainthrow].setPosition(getWidth() / 2 - gameThrowBall[mainthrow].getSprite().getWidth() / 2, ScreenH - MenuCanvas.addImg.getHeight() - gamePlayerBall[0].getSprite().getHeight());
                        }
                    } catch (Exception e) {
                        System.out.println("for upB is false" + e);
                    }

                }
            }
        }
    }

    /**
     * Refills all eight keys for a new level, puts both indexes back at 0 and shows every target
     * again. Throw balls go to the launch spot with only ball 0 visible, and target angles are
     * left as they were.
     */
    public void resethashtable() {
        mainthrow = 0;
        nextthrow = 0;
        for (int k = 0; k < mMaxPlayerBall; k++) {
            hashgameThrowBall.put(k + "", gameThrowBall[k]);
            hasgamemythrow[k] = (Ball) hashgameThrowBall.get(k + "");
            hasgamemythrow[k].setPosition(getWidth() / 2 - gameThrowBall[0].getSprite().getWidth() / 2, ScreenH - MenuCanvas.addImg.getHeight() - gamePlayerBall[0].getSprite().getHeight());
            hasgamemythrow[k].getSprite().setVisible(false);
        }
        hasgamemythrow[0].getSprite().setVisible(true);
        System.out.println("setPositionthrow");
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].getSprite().setVisible(true);
        }
    }

    /**
     * Loads the HUD images scaled to the screen: score and timer icons at 2/15 of the width and 5%
     * of the height, the ready and pause banners at 2/3 of the width by a quarter of the height,
     * and the level-clear image at full screen. An IOException skips the remaining HUD images, but
     * the ad, background and ball loading below still run.
     */
    public void loadImage() {
        try {

            totalScoreImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/score.png"), (int) (ScreenW * 0.13333333333333333), (int) (ScreenH * 0.05));
            totalTimerImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/timer.png"), (int) (ScreenW * 0.13333333333333333), (int) (ScreenH * 0.05));
            levelClearImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/levelclear.png"), ScreenW, ScreenH);
            imgPause = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/pause.png"), (int) (ScreenW * 0.6666666666666666), (int) (ScreenH * 0.25));
            imgReady = LoadingCanvas.scaleImage(Image.createImage("/res/items/score/ready.png"), (int) (ScreenW * 0.6666666666666666), (int) (ScreenH * 0.25));

        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }
        fsa.LoadImages(ScreenW, ScreenH);
        gameBackground.deleteBackground();
        gameBackground.load(1);
        // Each ball is loaded by its index, so target i and throw ball i receive the same index.
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].load(i);
        }
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gameThrowBall[i].load(i);
        }
        gameOver.load();
        gameWin.load();
        sparkle.load();
    }

    public void createSprite() {
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gamePlayerBall[i].createSprite();
        }
        for (int i = 0; i < mMaxPlayerBall; i++) {
            gameThrowBall[i].createSprite();
        }
        sparkle.createSprite();
    }

    /**
     * Maps key codes: the arrows move the selection, fire confirms it, -6 launches a throw, *
     * pauses, # resumes and -7 returns to the menu. Left and right only set flags here.
     */
    public void keyPresssedMenu(int keyCode) {
        switch (keyCode) {
            case -1: { // up
                HandleUp();
                break;
            }
            case -2: { // down
                HandleDown();
                break;
            }
            case -5: { // fire

                HandleOkKey();
                break;

            }
            case -3: { // left

                moveLeftB = true;

                break;
            }
            case -4: { // right

                moveRightB = true;
                break;
            }
            //JoyKey
            case -6: {
                // Sets upB whatever the phase; the throw moves only once AIOfGame() runs during
                // active play.
                upB = true;
                break;
            }
            // "*" pauses the game
            case KEY_STAR: {
                gamePauseB = true;
                boolgamebegin = false;
                break;
            }
            case KEY_POUND:// "#" resumes the game
            {
                gamePauseB = false;
                boolgamebegin = true;
                break;
            }
            //BACK KEY 
            case -7: {
                AppMidlet.StartMenuScreen();

                break;
            }
        }
    }

    /**
     * Keys are ignored while the size is wrong. On the game screen they go to keyPresssedMenu(),
     * otherwise to the full-screen ad, and each press is followed by a repaint.
     */
    protected void keyPressed(int keyCode) {
        if (screen_size) {
            if (CurrentScreen == GScreen) {
                keyPresssedMenu(keyCode);
            } else {
                fsa.keyPressed(keyCode);
            }
            repaint();
        }
    }

    public void keyReleasedMenu(int key) {
        switch (key) {
            case -4: {
                moveRightB = false;
                break;
            }
            case -3: {
                moveLeftB = false;
                break;
            }
            case -7: { // back

                boolgamebegin = false;
                AppMidlet.StartMenuScreen();
                break;
            }

        }
    }

    /**
     * Releases are handled only while play is running, so releasing Back during a pause or an ad
     * selection does nothing here.
     */
    protected void keyReleased(int keyCode) {
        if (screen_size) {
            if (boolgamebegin) {
                keyReleasedMenu(keyCode);
            }
        }

    }

    /**
     * Moves the selection up one slot; only the game slot keeps play running, and going below the
     * minimum wraps to the maximum. Coming back to the game slot from the bottom ad shows the
     * pause banner, so fire or a tap then resumes. Example: from 1, up gives 0 (top ad, play
     * halted); pressing again gives -1, which wraps to 2.
     */
    public void HandleUp() {
        selectedMenu--;
        if (selectedMenu != MaxMenuItem) {
            boolgamebegin = false;
        }
        if (selectedMenu == MaxMenuItem) {
            boolgamebegin = true;
        }
        if (selectedMenu < selectedMenuMinValue) {
            selectedMenu = selectedMenuMaxValue;

        }

        if (selectedMenu == MaxMenuItem) {

            gamePauseB = true;

        }
    }

    /**
     * Mirrors HandleUp(): going above the maximum wraps to the minimum, and landing on the game
     * slot pauses only once the ready banner is gone.
     */
    public void HandleDown() {

        selectedMenu++;
        if (selectedMenu != MaxMenuItem) {
            boolgamebegin = false;
        }
        if (selectedMenu == MaxMenuItem) {
            boolgamebegin = true;
        }
        if (selectedMenu > selectedMenuMaxValue) {
            selectedMenu = selectedMenuMinValue;

        }
        if (selectedMenu == MaxMenuItem) {

            if (!gameReadyB) {
                gamePauseB = true;
            }

        }
    }

    /**
     * Fire on an ad slot opens that ad's link; on the game slot it clears the pause and resumes
     * play.
     */
    public void HandleOkKey() {

        if (selectedMenu == 0) {
            openTopURl();
        } else if (selectedMenu == (MaxMenuItem + 1)) {
            openBottumURl();
        } else {
            gamePauseB = false;
            selectedMenu = MaxMenuItem;
            boolgamebegin = true;
        }
    }

    /**
     * The back button sits in the bottom-right corner; pointerPressed() and pointerReleased() test
     * the same rectangle.
     */
    public void drawBack(Graphics g) {
        g.drawImage(LoadingCanvas.back, ScreenW - LoadingCanvas.back.getWidth(), ScreenH - LoadingCanvas.back.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }

    public void drawGameover(Graphics g) {
        g.drawImage(imgovr, ScreenW / 2, ScreenH / 3, Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Final screen: a black fill with the menu's full-screen image centred, plus the score and a
     * hint placed one font height above and below the centre.
     */
    public void exit(Graphics g) {
        g.setFont(ResultFont);
        g.setColor(0x000000);
        g.fillRect(0, 0, ScreenW, ScreenH);
        g.setColor(255, 255, 255);
        g.drawImage(MenuCanvas.iFScreen, ScreenW / 2, ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawString("Your Score is: " + (int) score, ScreenW / 2, ScreenH / 2 - ResultFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Press Back to Play Again", ScreenW / 2, ScreenH / 2 + ResultFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * The top ad image hangs above y = 50 less the shift, and the bottom one starts at ScreenH -
     * 50 plus the shift; a 2-pixel green bar marks the selected strip. Example: on a 320-high
     * screen the shift is 15, so the top image ends at 35 and the bottom one begins at 285.
     * Exceptions are logged so the frame still completes.
     */
    private void drawAdd(Graphics g) {
        try {

            if (selectedMenu == 0) {
                g.setColor(0, 255, 0);
                g.fillRect(0, 50 - AdsHeightDisplacement, ScreenW, 2);
            }
            if (selectedMenu == (MaxMenuItem + 1)) {
                g.setColor(0, 255, 0);
                g.fillRect(0, ScreenH - 50 - 2 + AdsHeightDisplacement, ScreenW, 2);
            }
            g.drawImage(MenuCanvas.addImg1, getWidth() / 2 - MenuCanvas.addImg1.getWidth() / 2,
                    50 - AdsHeightDisplacement, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(MenuCanvas.addImg, this.getWidth() / 2 - MenuCanvas.addImg.getWidth() / 2, ScreenH - 50 + AdsHeightDisplacement,
                    Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
            System.out.println("Exception drawAdd with GameCanvas : " + e);
        }
    }

    /**
     * Creates the timer only once; it runs a GameAnimation task for this canvas every 50 ms,
     * starting after 100 ms.
     */
    public void startTimer() {
        if (timer1 == null) {
            timer1 = new Timer();
            timer1.schedule(new GameAnimation(this), 100, 50);
        }
    }

    /**
     * A tap in the playfield launches a throw. The checks below are separate, so the same tap can
     * also hit the back button or an ad strip. Taps are ignored while the screen size is wrong, and
     * the full-screen ad takes only the release.
     */
    protected void pointerPressed(int x, int y) {
        if (!screen_size || CurrentScreen == FSAScreen) {
            return;
        }
        //joystick btn
        if (x > mBoundLeftX && x < mBoundRightX && y > mBoundUpY && y < mBoundDownY && boolgamebegin) {
            // A tap inside the playfield during play launches the throw, and the checks that
            // follow still run for the same tap.
            upB = true;
        }
        //backbtn
        if (x > ScreenW - LoadingCanvas.back.getWidth() && y > ScreenH - LoadingCanvas.back.getHeight()) {
            // The back button takes priority; after it come the top and bottom ad strips, both
            // measured by the bottom ad image's height, and then the selection check for taps in
            // between.
            AppMidlet.StartMenuScreen();
        } else if (y < MenuCanvas.addImg.getHeight()) {
            openTopURl();
        } else if (y >= ScreenH - MenuCanvas.addImg.getHeight()) {
            openBottumURl();
        } else if (boolgamebegin || gamePauseB) {
            calculateSelectionitem(x, y);
        }
    }

    /**
     * Sorts a point by zone: the bottom or top ad strip opens that ad through HandleOkKey(), and a
     * band around the middle, two pause-banner heights tall, resumes play; anywhere else nothing
     * changes.
     */
    void calculateSelectionitem(int x, int y) {
        if (y >= ScreenH - 50 + AdsHeightDisplacement) {
            selectedMenu = MaxMenuItem + 1;
            HandleOkKey();
        } else if (y < 50 - AdsHeightDisplacement) {
            selectedMenu = 0;
            HandleOkKey();
        } else if (x > 0 && x < ScreenW
                && y > ScreenH / 2 - imgPause.getHeight()
                && y < ScreenH / 2 + imgPause.getHeight()) {
            gamePauseB = false;
            selectedMenu = MaxMenuItem;
            boolgamebegin = true;
        }
    }

    /**
     * Releases clear both move flags and let the back button return to the menu; on the ad screen
     * they go to the ad instead, and they are ignored while the size is wrong.
     */
    protected void pointerReleased(int x, int y) {
        if (screen_size) {
            if (CurrentScreen == GScreen || CurrentScreen == RScreen) {
                moveLeftB = false;
                moveRightB = false;
                if (x > ScreenW - LoadingCanvas.back.getWidth() && y > ScreenH - LoadingCanvas.back.getHeight()) {

                    boolgamebegin = false;
                    AppMidlet.StartMenuScreen();
                }
            } else {
                fsa.pointerReleased(x, y);
            }
        }
    }

    /**
     * Drags count only in play on the game screen; opening an ad halts play, so one drag opens it
     * once.
     */
    protected void pointerDragged(int x, int y) {
        if (screen_size && CurrentScreen == GScreen && boolgamebegin) {
            calculateSelectionitem(x, y);
        }
    }

    /**
     * Steps the countdown down once per 10 frames of play and ends the game at zero, setting
     * mTimer to 1 so the game-over banner times from there. Example: a countdown of 90 lasts about
     * 900 frames.
     */
    public void counter() {
        if (mTimer % 10 == 0) {
            mytimer--;
            if (mytimer < 0) {
                mytimer = 0;
            }
            if (mytimer == 0) {
                gameoverB = true;
                mTimer = 1;
            }
        }
        mTimer++;
    }

    /**
     * Pauses and halts play before handing the ad link to the platform; any exception from the
     * request is swallowed, so the game stays paused until the player resumes.
     */
    void openBottumURl() {
        gamePauseB = true;
        boolgamebegin = false;

        try {
            AppMidlet.platformRequest(MenuCanvas.addURL);
        } catch (Exception e) {
        }
    }

    /**
     * Works like openBottumURl(), but with the top ad's link.
     */
    void openTopURl() {
        gamePauseB = true;
        boolgamebegin = false;
        System.out.println("GAME PAUSE TRUE :");
        try {
            AppMidlet.platformRequest(MenuCanvas.addURL1);
        } catch (Exception e) {
        }
    }
}
