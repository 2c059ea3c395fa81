/*
 * Runs a key- and touch-driven screen machine for a MIDlet game. The static screenState chooses
 * what paint draws and where pointer and key events go, and gameplay is handed to a GameScreen
 * built whenever Play is chosen. The constructor must run first: it sets the full-screen size,
 * loads the images, creates the jump-sound player and opens the record store before reading the
 * stored high score. paint draws the current state and then calls repaint again, so drawing keeps
 * itself going with a sleep per frame. menuIndex is shared across states as the highlighted item
 * or pressed button, and the high score is kept as a decimal-string record.
 */
package evvarex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * run only requests a single repaint, while continuous redrawing comes from paint calling repaint
 * at its end.
 */
public final class EggJumperCanvas extends Canvas implements Runnable {

    private MIDlet midlet;
    private RecordStore recordStore = null;
    /**
     * Checked by playJumpSound and by paint to choose the menu's sound icon; the '*' key and menu
     * item 6 both toggle it.
     */
    private boolean soundEnabled = true;

    /**
     * Screen states: 0 intro, 1 gameplay, 2 main menu, 3 help, 4 high score, 6 pause, 7 about, 8
     * game over; no branch handles 5. Because it is static, every instance shares it and other
     * classes can read it as EggJumperCanvas.screenState.
     */
    static int screenState;
    float screenWidth;
    float screenHeight;
    /**
     * Only 0 or 1: paint sleeps 1500 ms on the first frame after the intro while it is 0, then
     * sets it to 1 so later frames sleep 20 ms.
     */
    private int splashStep = 0;

    /**
     * Meaning depends on the state: menu items 1 to 6 in state 2, play (1) or home (2) on the
     * pause screen, and 1 for a pressed home button on help, about, high score and game over; 0
     * means nothing selected.
     */
    int menuIndex;
    private GameScreen gameScreen;
    private Image fontStrip;
    Image[] flyFrames;
    Image[] flyFramesFlipped;
    Image[] expUpFrames;
    Image[] circleFrames;
    Image[] expFrames;
    private Image[] soundIcons;
    Image[] homeButtons;
    Image[] pauseButtons;
    Image nestImage;
    Image eggNestImage;
    Image eggImage;
    Image wingsImage;
    Image[] backgrounds;
    Image wingsAltImage;
    Image starImage;
    Image wingsNestImage;
    private Image introImage;
    private Image gameOverImage;
    private Image highScoreTitle;
    private Image splashImage;
    private Image aboutUsImage;
    private Image helpImage;
    private Image playImage;
    private Image highScoreLabel;
    private Image exitImage;
    private Image pauseImage;
    private Image helpScreen;
    private Image aboutScreen;

    Random random = new Random();
    int currentScore;
    int highScore;
    float scrollOffset = 0.0F;
    float secondScrollOffset = 1.0F;
    Particle[] sprites;

    public Player[] soundPlayers;
    /**
     * Holds the last value parsed by loadHighScore across calls, so a read that throws early
     * returns the previous value (0 before any successful read).
     */
    private int loadedHighScore;
    /**
     * Indexes backgrounds (three images, 0 to 2) for the high score, pause and game over screens.
     */
    int backgroundIndex = 0;

    public EggJumperCanvas(MIDlet midlet) {
        this.midlet = midlet;
        // Full-screen mode is set before the size is read, so screenWidth and screenHeight
        // describe the whole display.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        screenState = 0;
        // Images load before anything else, because paint and the touch handlers read their sizes
        // directly.
        loadImages();
        try {
            // The array is created before the player, so if createPlayer throws, soundPlayers[0]
            // stays null and playJumpSound absorbs the resulting exception.
            soundPlayers = new Player[1];
            soundPlayers[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/jumpsound.wav"), "audio/x-wav");
        } catch (Exception ex) {
            System.out.println("_________" + ex);
        }
        try {
            // Passing true creates the store on first run; if opening fails, recordStore stays
            // null and loadHighScore's catch returns 0.
            recordStore = RecordStore.openRecordStore("Egg Jumper", true);
        } catch (Exception ex) {
        }
        highScore = loadHighScore();
        // Play (item 3) is highlighted when the menu first appears.
        menuIndex = 3;
    }

    private void loadImages() {
        // All loading shares one try: loadImage returns null rather than throwing, but a throw
        // from the font strip or from reading a null image's size stops loading there and leaves
        // the later fields null.
        try {
            System.out.println("~~~~~~~~~~~~~~~~~~~0~~~~~~~~~~~~~~~~~~~");
            introImage = loadImage("gameneeti.jpg");
            // Loaded without loadImage, so a missing font strip throws and stops everything after
            // it.
            fontStrip = Image.createImage("/font_strip.png");
            splashImage = loadImage("splash.jpg");
            aboutUsImage = loadImage("aboutus.png");
            helpImage = loadImage("help.png");
            playImage = loadImage("play.png");
            highScoreLabel = loadImage("highscore.png");
            exitImage = loadImage("exit.png");
            
            soundIcons = new Image[3];
            for (int i = 0; i < soundIcons.length; i++) {
                soundIcons[i] = loadImage("s" + i + ".png");
            }
            gameOverImage = loadImage("over.jpg");
            highScoreTitle = loadImage("hs.png");
            pauseImage = loadImage("pause.jpg");
           
            homeButtons = new Image[2];
            homeButtons[0] = loadImage("home.png");
            homeButtons[1] = loadImage("home_select.png");
            
            pauseButtons = new Image[4];
            pauseButtons[0] = loadImage("pause.png");
            pauseButtons[1] = loadImage("pause_select.png");
            pauseButtons[2] = loadImage("play_png.png");
            pauseButtons[3] = loadImage("playselect.png");
            
            backgrounds = new Image[3];
            for (int i = 0; i <= 2; i++) {
                backgrounds[i] = loadImage("bg" + i + ".jpg");
            }
            nestImage = loadImage("nest.png");
            eggNestImage = loadImage("egg_nest.png");
            helpScreen = loadImage("help_screen.png");
            aboutScreen = loadImage("about.png");

            flyFrames = new Image[7];
            for (int i = 0; i < flyFrames.length; i++) {
                flyFrames[i] = loadImage("power/fly" + (i + 1) + ".png");
            }
            flyFramesFlipped = new Image[7];
            for (int i = 0; i < flyFramesFlipped.length; i++) {
                Image source = loadImage("power/fly" + (i + 1) + ".png");
                // A mirrored copy of each fly frame serves the opposite direction.
                flyFramesFlipped[i] = Image.createImage(source, 0, 0, source.getWidth(), source.getHeight(), Sprite.TRANS_MIRROR);
            }

            eggImage = loadImage("egg.png");
            expUpFrames = new Image[5];
            for (int i = 0; i < expUpFrames.length; i++) {
                expUpFrames[i] = loadImage("exp/up" + i + ".png");
            }
            expFrames = new Image[12];
            for (int i = 0; i < expFrames.length; i++) {
                expFrames[i] = loadImage("exp/" + i + ".png");
            }

            wingsImage = loadImage("exp/wings.png");
            wingsAltImage = loadImage("exp/wings01.png");
            circleFrames = new Image[10];
            for (int i = 0; i < circleFrames.length; i++) {
                circleFrames[i] = loadImage("power/circal" + (i + 1) + ".png");
            }
            starImage = loadImage("star.png");
            wingsNestImage = loadImage("wings_nest.png");
            // Created last, so any earlier failure leaves sprites null.
            sprites = new Particle[6];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = new Particle();
            }
        } catch (Exception ex) {
            System.out.println("    eeeeee     "+ ex);
        }
    }

    // Loads an image from the jar root; returns null when it cannot be loaded.
    private static Image loadImage(String fn) {
        try {
            return Image.createImage("/" + fn);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Releases carry action 2, the only action on which the menu and button handlers act. States 0
     * and 5 ignore touches.
     */
    public final void pointerReleased(int x, int y) {
        switch (screenState) {
            case 1:
                gameScreen.handlePointer(2, x, y);
                break;
            case 2:
                handleMenuTouch(2, x, y);
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                handleCornerTouch(2, x, y);
                break;
            case 6:
                handleBottomTouch(2, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * Drags (action 1) go only to gameplay, because the other screens highlight on press and act
     * on release.
     */
    protected final void pointerDragged(int x, int y) {
        switch (screenState) {
            case 1:
                gameScreen.handlePointer(1, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * Presses carry action 0; on menu screens they only set menuIndex, which paint shows as a
     * highlight until the release.
     */
    public final void pointerPressed(int x, int y) {
        switch (screenState) {
            case 1:
                gameScreen.handlePointer(0, x, y);
                return;
            case 2:
                handleMenuTouch(0, x, y);
                return;
            case 3:
            case 4:
            case 7:
            case 8:
                handleCornerTouch(0, x, y);
                return;
            case 6:
                handleBottomTouch(0, x, y);
                break;
            default:
                break;
        }
    }

    protected final void keyReleased(int keyCode) {
        getGameAction(keyCode);
    }

    /**
     * In gameplay keys go straight to GameScreen; elsewhere the game action drives the menu and
     * button screens.
     */
    protected final void keyPressed(int keyCode) {
        getGameAction(keyCode);

        switch (screenState) {
            case 1:
                gameScreen.keyPressed(keyCode);
                return;
            case 2:
                switch (getGameAction(keyCode)) {
                    case Canvas.LEFT:
                        // The highlight wraps around items 1 to 5: LEFT from 1 goes to 5 and RIGHT
                        // from 5 goes to 1. From 0, after a touch has cleared it, LEFT gives 5 and
                        // RIGHT gives 1. Item 6, the sound icon, is reached only by touch.
                        if (menuIndex > 1) {
                            menuIndex--;
                        } else {
                            menuIndex = 5;
                        }
                        break;

                    case Canvas.RIGHT:
                        if (menuIndex != 5) {
                            menuIndex++;
                        } else {
                            menuIndex = 1;
                        }
                        break;

                    case Canvas.FIRE:
                        // Same item-to-state mapping as handleMenuTouch: 1 about, 2 help, 3 new
                        // game, 4 high score, 5 quit, 6 sound toggle.
                        switch (menuIndex) {
                            case 1:
                                screenState = 7;
                                break;

                            case 2:
                                screenState = 3;
                                break;

                            case 3:
                                try {
                                    // Each Play builds a fresh GameScreen, so a new game starts
                                    // from scratch.
                                    gameScreen = new GameScreen(this);
                                } catch (IOException io) {
                                }
                                
                                screenState = 1;
                                break;

                            case 4:
                                screenState = 4;
                                break;

                            case 5:
                                midlet.notifyDestroyed();
                                break;

                            case 6:
                                soundEnabled = !soundEnabled;
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // '*' toggles the sound
                if (keyCode == Canvas.KEY_STAR) {
                    soundEnabled = !soundEnabled;
                }
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                // FIRE or key code -7 goes back to the menu with item 1 highlighted.
                switch (getGameAction(keyCode)) {
                    case Canvas.FIRE:
                        screenState = 2;
                        menuIndex = 1;
                        break;

                    default:
                        break;
                }
                if (keyCode == -7) {
                    screenState = 2;
                    menuIndex = 1;
                }
                break;
            case 6:
                // On the pause screen FIRE or key code -6 resumes play and clears the highlight,
                // and -7 goes to the menu.
                switch (getGameAction(keyCode)) {
                    case Canvas.FIRE:
                        screenState = 1;
                        menuIndex = 0;
                        break;

                    default:
                        break;
                }
                if (keyCode == -7) {
                    screenState = 2;
                    menuIndex = 1;
                }
                if (keyCode == -6) {
                    screenState = 1;
                    menuIndex = 0;
                }
                break;

            default:
                break;
        }
    }

    // Draws a number using the 11-cell digit font strip.
    final void drawNumber(Graphics g, int number, int x, int y) {
        String s = String.valueOf(number);
        for (int j = 0; j < s.length(); j++) {
            char c = s.charAt(j);
            // Subtracting 48, the code of '0', turns the digit character into its cell index.
            g.drawRegion(fontStrip, (c - 48) * fontStrip.getWidth() / 11, 0, fontStrip.getWidth() / 11, fontStrip.getHeight(), Sprite.TRANS_NONE, x + (j * fontStrip.getWidth() / 11), y, 0);
        }

    }

    /**
     * Starts each frame with a white fill, so screens smaller than the display are drawn on white.
     */
    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());

        switch (screenState) {
            case 0:
                g.drawImage(introImage, (int) screenWidth / 2, (int) screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 1:
                gameScreen.paint(g);
                break;

            case 2:
                g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The sound-off icon stays on whenever sound is off, whatever item is highlighted.
                if (soundEnabled == false) {
                    g.drawImage(soundIcons[1], 18, 297, Graphics.VCENTER | Graphics.HCENTER);
                }
                // Only the highlighted item's image is drawn over the splash background, which
                // marks the selection.
                switch (menuIndex) {
                    default:
                        break;
                    case 1:
                        g.drawImage(aboutUsImage, 25, 250, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 2:
                        g.drawImage(helpImage, 65, 282, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        g.drawImage(playImage, 115, 258, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        g.drawImage(highScoreLabel, 175, 285, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 5:
                        g.drawImage(exitImage, 218, 253, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 6:
                        if (soundEnabled) {
                            g.drawImage(soundIcons[0], 18, 300, Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            g.drawImage(soundIcons[2], 18, 300, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;
                }
                break;

            case 3:
                g.drawImage(helpScreen, (int) (screenWidth / 2F), (int) (screenHeight / 2F), Graphics.VCENTER | Graphics.HCENTER);
                // menuIndex % 2 draws the normal home button for 0 and the pressed one for 1, the
                // value handleCornerTouch sets while a press lies on it.
                g.drawImage(homeButtons[menuIndex % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;

            case 4: {
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(highScoreTitle, (int) (screenWidth / 2F), (int) (screenHeight / 3F), Graphics.VCENTER | Graphics.HCENTER);

                // Offsets the number left by about half its drawn width. With 3 digits and a
                // 220-pixel strip, the offset is 3*220/20 = 33 for a number 60 pixels wide.
                int halfWidth = String.valueOf(highScore).length() * fontStrip.getWidth() / 20;

                drawNumber(g, highScore, (int) (screenWidth / 2F) - halfWidth, (int) screenHeight / 2);
                g.drawImage(homeButtons[menuIndex % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
            }

            case 6:
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(pauseImage, (int) (screenWidth / 2F), (int) (screenHeight / 2F), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(pauseButtons[2], 0, (int) (screenHeight - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                g.drawImage(homeButtons[0], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                // The normal play and home buttons are drawn first, then the pressed version of
                // whichever one menuIndex (1 play, 2 home) names is drawn over it.
                switch (menuIndex) {
                    case 1:
                        g.drawImage(pauseButtons[3], 0, (int) (screenHeight - pauseButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                        break;
                    case 2:
                        g.drawImage(homeButtons[1], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                        break;
                }
                break;

            case 7:
                g.drawImage(aboutScreen, (int) (screenWidth / 2F), (int) (screenHeight / 2F), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(homeButtons[menuIndex % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;

            case 8: {
                g.drawImage(backgrounds[backgroundIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(gameOverImage, (int) (screenWidth / 2F), (int) (screenHeight / 3F), Graphics.VCENTER | Graphics.HCENTER);
                int halfWidth = String.valueOf(currentScore).length() * fontStrip.getWidth() / 20;
               
                // The score sits 30 pixels below the centre, under the game over title drawn at
                // one third of the height.
                drawNumber(g, currentScore, (int) (screenWidth / 2F) - halfWidth, (int) screenHeight / 2 + 30);
                g.drawImage(homeButtons[menuIndex % 2], (int) (screenWidth - homeButtons[0].getWidth()), (int) (screenHeight - homeButtons[0].getHeight()), Graphics.TOP | Graphics.LEFT);
                break;
            }

            default:
                break;
        }
        // Asking for the next frame from inside paint keeps redrawing going without a loop thread;
        // the sleeps below set the frame pace.
        repaint();
        try {
            // The intro lasts one frame plus 50 ms before the menu takes over. The first menu
            // frame then waits 1500 ms, and later frames in any state wait 20 ms.
            if (screenState == 0) {
                Thread.sleep(50L);
                screenState = 2;
                splashStep = 0;
            } else if (splashStep == 0) {
                Thread.sleep(1500L);
                splashStep = 1;
            } else if (splashStep != 0) {
                Thread.sleep(20L);
            }
        } catch (InterruptedException ex) {
        }
    }

    /**
     * One repaint is enough to start the cycle, since paint keeps requesting itself.
     */
    public final void run() {
        try {
            Thread.sleep(0L);
            repaint();
        } catch (InterruptedException ex) {
        }
    }

    // True when the point lies within the half extents (plus 2 pixels) around the centre.
    private static boolean hitTest(float centerX, float centerY, float halfWidth, float halfHeight, float pointX, float pointY, float margin) {
        if (Math.abs(pointX - centerX) <= halfWidth + 2.0F && Math.abs(pointY - centerY) <= halfHeight + 2.0F) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the highlight from scratch on every event, so a touch outside all items leaves
     * nothing selected and a release there does nothing. It always returns true.
     */
    private boolean handleMenuTouch(int action, int x, int y) {
        menuIndex = 0;
        // About and Help get 10 extra pixels of half-extent in each direction; where boxes
        // overlap, the later check wins.
        if (hitTest(10f, 250F, 10 + aboutUsImage.getWidth() / 2, 10 + aboutUsImage.getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 1;
        }
        if (hitTest(70F, 280F, 10 + helpImage.getWidth() / 2, 10 + helpImage.getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 2;
        }
        if (hitTest(120F, 250F, playImage.getWidth() / 2, playImage.getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 3;
        }
        if (hitTest(170F, 280F, highScoreLabel.getWidth() / 2, highScoreLabel.getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 4;
        }
        if (hitTest(220F, 250F, exitImage.getWidth() / 2, exitImage.getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 5;
        }
        if (hitTest(15F, 300F, soundIcons[0].getWidth() / 2, soundIcons[0].getHeight() / 2, x, y, 2.0f)) {
            menuIndex = 6;
        }
        // Only a release commits the choice; the highlight is cleared afterwards, so keyboard
        // navigation resumes from 0.
        if (action == 2) {
            switch (menuIndex) {
                case 1:
                    screenState = 7;
                    break;

                case 2:
                    screenState = 3;
                    break;

                case 3:
                    try {
                        gameScreen = new GameScreen(this);
                    } catch (IOException e) {
                    }
                    screenState = 1;
                    break;

                case 4:
                    screenState = 4;
                    break;
                    
                case 5:
                    midlet.notifyDestroyed();
                    break;
                    
                case 6:
                    soundEnabled = !soundEnabled;
                    break;
                    
            }
            menuIndex = 0;
        }
        return true;
    }

    /**
     * Pause-screen buttons: a release on the left box resumes play and a release on the right box
     * returns to the menu.
     */
    private boolean handleBottomTouch(int action, int x, int y) {
        menuIndex = 0;
        // Centred on the left edge with the button's full size as half-extent, so the box spans x
        // from -w-2 to w+2 and the bottom two button-heights of the screen. It is sized from the
        // home button, not the play button.
        if (hitTest(0, screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f)) {
            menuIndex = 1;
        }
        if (hitTest(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f)) {
            menuIndex = 2;
        }
        if (action == 2) {
            switch (menuIndex) {
                case 1:
                    screenState = 1;
                    break;

                case 2:
                    screenState = 2;
                    break;

                default:
            }
            menuIndex = 0;
        }
        return true;
    }

    /**
     * Shared by help, high score, about and game over: the only target is the bottom-right home
     * button, and releasing on it returns to the menu.
     */
    private boolean handleCornerTouch(int action, int x, int y) {
        menuIndex = 0;
        if (hitTest(screenWidth - homeButtons[0].getWidth(), screenHeight - homeButtons[0].getHeight(), homeButtons[0].getWidth(), homeButtons[0].getHeight(), x, y, 2.0f)) {
            menuIndex = 1;
        }
        if (action == 2) {
            switch (menuIndex) {
                case 1:
                    screenState = 2;
                    break;

                default:
                    break;
            }
            menuIndex = 0;
        }

        return true;
    }

    /**
     * The argument is not read. Any failure to start, including a player that was never created,
     * is absorbed so play goes on silently.
     */
    public final void playJumpSound(int i) {
        try {
            if (soundEnabled) {
                soundPlayers[0].start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads every record with ids 1 to getNumRecords as a decimal string. Any exception, including
     * a null store, ends the scan and keeps the value parsed so far.
     */
    private int loadHighScore() {
        try {
            byte[] buffer = new byte[5];
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                // The buffer starts at 5 bytes, enough for scores up to 99999, and is replaced
                // with a larger one only when a record needs it.
                if (recordStore.getRecordSize(i) > buffer.length) {
                    buffer = new byte[recordStore.getRecordSize(i)];
                }
                int length = recordStore.getRecord(i, buffer, 0);
                // Each record overwrites the previous value, so the one with the highest id is the
                // result.
                loadedHighScore = Integer.parseInt(new String(buffer, 0, length));
            }
        } catch (Exception ex) {
        }
        return loadedHighScore;
    }

    /**
     * Rereads the stored score and writes only when currentScore is strictly greater, so equal
     * scores are not saved.
     */
    public final void saveScore() {
        if (currentScore > loadHighScore()) {
            // listRecordStores returns null when the MIDlet has no record stores, so the delete is
            // attempted only when some store exists; its failure is ignored.
            if (RecordStore.listRecordStores() != null) {
                try {
                    RecordStore.deleteRecordStore("Egg Jumper");
                } catch (Exception ex) {
                }
            }
            String s = String.valueOf(currentScore);
            // Stored as the score's decimal characters, the same form loadHighScore parses back
            // with Integer.parseInt.
            byte[] bytes = s.getBytes();

            try {
                recordStore.addRecord(bytes, 0, bytes.length);
            } catch (Exception ex) {
            }
        }
    }
}
