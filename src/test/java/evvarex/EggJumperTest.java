/*
 * Exercises the game through one phone started once for the whole class, whose canvas is then
 * hidden so that only the tests paint frames, and each painted frame advances the game by one
 * step. All tests share the canvas and its static screen state, so each test first returns to the
 * menu, either through play() or Phone.menu(). The field() and place() helpers set sprite
 * positions directly, landsOn() steps frames until a chosen nest holds the egg, and shows()
 * compares painted digits against the font strip.
 */
package evvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/*
 * the game's jobs and rules, played on the MIDlet that the phone started
 */
public class EggJumperTest {
    static EggJumperCanvas game;
    static int fire, left, right;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.hideCanvas();
        game = Phone.canvas;
        // Key codes come from the canvas's own mapping of game actions rather than fixed numbers.
        fire = game.getKeyCode(Canvas.FIRE);
        left = game.getKeyCode(Canvas.LEFT);
        right = game.getKeyCode(Canvas.RIGHT);
    }

    static void play() {
        Phone.menu();
        // A touch at (120, 250) on the menu starts a round, which the assert checks as state 1.
        Phone.touch(120, 250);
        assertEquals(1, EggJumperCanvas.screenState);
    }

    // The egg rides nest 2 at mid-width; nest 1 stands above it, the others off its path.
    static void field(int kindAbove) {
        // Positions are fractions of the field; kind 3 marks the nest holding the egg, and kind 0
        // is a plain nest.
        place(0, 0.1f, 0.0f, 0);
        place(1, 0.5f, 0.3f, kindAbove);
        place(2, 0.5f, 0.6f, 3);
        place(3, 0.9f, 0.0f, 0);
        place(4, 0.1f, 0.3f, 0);
        // At y 1.05 this nest starts below the bottom edge, so the scroll test can watch it wrap
        // back above.
        place(5, 0.9f, 1.05f, 0);
        Phone.frames(1);
    }

    static void place(int i, float x, float y, int kind) {
        game.sprites[i].posX = x;
        game.sprites[i].posY = y;
        // Zero sideways speed keeps each nest where it was placed, on or off the egg's path.
        game.sprites[i].speedX = 0;
        game.sprites[i].kind = kind;
    }

    // Frames until nest i holds the egg; false when the round ends first.
    static boolean landsOn(int i) {
        // The loop is capped at 100 frames, so a missed landing ends as false instead of hanging.
        for (int n = 0; n < 100 && game.sprites[i].kind != 3; n++) {
            Phone.frames(1);
            if (EggJumperCanvas.screenState != 1) {
                return false;
            }
        }
        return game.sprites[i].kind == 3;
    }

    // True when the screen shows the value in the digit font, centred as the game centres it.
    static boolean shows(Image screen, int value, int y) throws Exception {
        Image font = Image.createImage("/font_strip.png");
        String s = String.valueOf(value);
        // The strip has 11 equal cells, with digit d in cell d; if the strip were 220 px wide,
        // each cell is 20 px and "10" starts at x = 120 - 2 * 220 / 20 = 98.
        int cell = font.getWidth() / 11, x = 120 - s.length() * font.getWidth() / 20;
        int[] glyph = new int[cell * font.getHeight()], shown = new int[glyph.length];
        for (int j = 0; j < s.length(); j++) {
            font.getRGB(glyph, 0, cell, (s.charAt(j) - '0') * cell, 0, cell, font.getHeight());
            screen.getRGB(shown, 0, cell, x + j * cell, y, cell, font.getHeight());
            for (int k = 0; k < glyph.length; k++) {
                // A pixel matches only when the glyph is opaque exactly where the screen is black;
                // any mismatch fails the whole value.
                if ((glyph[k] >>> 24 != 0) != ((shown[k] & 0xFFFFFF) == 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void menuKeysWrapThroughTheEntriesAndFireOpensOne() {
        Phone.menu();
        Phone.touch(70, 280);
        // From the screen that the touch opened, -7 returns to the menu with entry 1 highlighted,
        // and left from entry 1 wraps round to 5.
        game.keyPressed(-7);
        assertEquals(1, game.menuIndex);
        game.keyPressed(left);
        assertEquals(5, game.menuIndex);
        game.keyPressed(right);
        assertEquals(1, game.menuIndex);
        game.keyPressed(right);
        game.keyPressed(right);
        game.keyPressed(right);
        game.keyPressed(fire);
        assertEquals(4, EggJumperCanvas.screenState);
    }

    @Test
    public void menuTouchHighlightsOnPressOpensOnReleaseAndIgnoresAReleaseOnNoEntry() {
        Phone.menu();
        // A press only moves the highlight; the screen changes on the release.
        game.pointerPressed(170, 280);
        assertEquals(4, game.menuIndex);
        assertEquals(2, EggJumperCanvas.screenState);
        game.pointerReleased(170, 280);
        assertEquals(4, EggJumperCanvas.screenState);
        game.keyPressed(-7);
        // A release away from every entry clears the highlight to 0 and leaves the menu where it
        // was.
        Phone.touch(120, 100);
        assertEquals(2, EggJumperCanvas.screenState);
        assertEquals(0, game.menuIndex);
    }

    @Test
    public void roundJumpsLandsForTenScrollsAndEndsBelowTheBottomEdge() throws Exception {
        play();
        field(0);
        game.keyPressed(fire);
        // Within three frames of the jump, the nests move down as the field scrolls.
        Phone.frames(3);
        assertTrue("the field scrolls as the egg rises", game.sprites[1].posY > 0.35f);
        assertTrue("a nest past the bottom comes back above", game.sprites[5].posY < 0);
        assertTrue(landsOn(1));
        assertEquals(10, game.currentScore);
        assertTrue("it lands while falling, below where it jumped", game.sprites[1].posY > 0.65f);
        // The nest left holds no landing: the egg falls through it and out of the field.
        game.keyPressed(fire);
        // Falling out of the field can take up to 150 frames; state 8 follows, with the score from
        // the one landing.
        for (int i = 0; i < 150 && EggJumperCanvas.screenState == 1; i++) {
            Phone.frames(1);
        }
        assertEquals(8, EggJumperCanvas.screenState);
        assertEquals(10, game.currentScore);
        assertTrue(shows(Phone.frames(1), 10, 190));
    }

    @Test
    public void starNestBoostsForTwentyWithNoGravityForAWhile() {
        play();
        field(1);
        game.keyPressed(fire);
        assertTrue(landsOn(1));
        assertEquals(20, game.currentScore);
        // Five frames pass before sampling, so that three samples then show equal steps, a
        // constant speed with no pull of gravity.
        Phone.frames(5);
        float[] y = new float[3];
        for (int i = 0; i < y.length; i++) {
            Phone.frames(1);
            y[i] = game.sprites[1].posY;
        }
        assertTrue("the egg rises again", y[1] > y[0]);
        assertEquals(y[1] - y[0], y[2] - y[1], 0.0005f);
    }

    @Test
    public void aTouchJumpsOnlyFromANest() {
        play();
        field(0);
        // Nest 1 moves aside, so nothing above catches the egg.
        place(1, 0.1f, 0.3f, 0);
        Phone.touch(120, 100);
        float before = game.sprites[2].posY;
        Phone.frames(3);
        assertTrue("a release jumps from the nest", game.sprites[2].posY > before);
        // Nest 2 is watched until it stops moving between frames, capped at 60; after that, a
        // touch must leave it still.
        for (int i = 0; i < 60 && game.sprites[2].posY != before; i++) {
            before = game.sprites[2].posY;
            Phone.frames(1);
        }
        Phone.touch(120, 100);
        Phone.frames(5);
        assertEquals("no second jump in the air", before, game.sprites[2].posY, 0f);
    }

    @Test
    public void pauseResumesTheSameRoundOrGoesToTheMenu() throws Exception {
        play();
        int round = game.backgroundIndex;
        // -6 pauses the round and fire resumes it, while a touch at (10, 300) toggles between the
        // two states.
        game.keyPressed(-6);
        assertEquals(6, EggJumperCanvas.screenState);
        game.keyPressed(fire);
        assertEquals(1, EggJumperCanvas.screenState);
        Phone.touch(10, 300);
        assertEquals(6, EggJumperCanvas.screenState);
        Phone.touch(10, 300);
        assertEquals(1, EggJumperCanvas.screenState);
        // -7 pauses, and -6 then resumes the same round, which the unchanged background index
        // shows.
        game.keyPressed(-7);
        game.keyPressed(-6);
        assertEquals(1, EggJumperCanvas.screenState);
        assertEquals("no new round was made", round, game.backgroundIndex);
        game.keyPressed(-7);
        game.keyPressed(-7);
        assertEquals(2, EggJumperCanvas.screenState);
        play();
        Phone.touch(10, 300);
        Phone.touch(220, 300);
        assertEquals(2, EggJumperCanvas.screenState);
    }

    @Test
    public void aBeatenHighScoreIsSavedAtALandingShownAndReadBackFromTheLastRecord() throws Exception {
        int best = game.highScore + 120;
        play();
        field(0);
        // Two landings of 10 each take the score to 120 above the old best.
        game.currentScore = game.highScore + 100;
        game.keyPressed(fire);
        assertTrue(landsOn(1));
        place(0, 0.5f, 0.4f, 0);
        game.keyPressed(fire);
        assertTrue(landsOn(0));
        assertEquals(best, game.highScore);
        play();
        field(0);
        game.keyPressed(fire);
        assertTrue(landsOn(1));
        // A new canvas reads the stored best; the second round scores only 10, so the 120 record
        // stays the last.
        assertEquals("the last record, and only a beaten score", best, new EggJumperCanvas(Phone.midlet).highScore);
        Phone.frames(1);
        Phone.touch(170, 280);
        assertTrue(shows(Phone.frames(1), best, 160));
    }

    @Test
    public void helpAboutAndGameOverReturnToTheMenu() {
        Phone.menu();
        Phone.touch(70, 280);
        assertEquals(3, EggJumperCanvas.screenState);
        game.keyPressed(fire);
        assertEquals(2, EggJumperCanvas.screenState);
        Phone.touch(10, 250);
        assertEquals(7, EggJumperCanvas.screenState);
        game.keyPressed(-7);
        assertEquals(2, EggJumperCanvas.screenState);
        // startApp on the menu brings up state 8, which ignores a touch at (120, 100) and leaves
        // on a touch at (220, 300).
        Phone.midlet.startApp();
        assertEquals(8, EggJumperCanvas.screenState);
        Phone.touch(120, 100);
        assertEquals(8, EggJumperCanvas.screenState);
        Phone.touch(220, 300);
        assertEquals(2, EggJumperCanvas.screenState);
    }
}
