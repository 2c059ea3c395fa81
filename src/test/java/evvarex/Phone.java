package evvarex;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * starts the game in MicroEmulator's Headless phone, on the 240x320 handset of stubs/, and acts
 * on it as the phone does
 */
final class Phone {
    static EggMaster midlet;
    static EggJumperCanvas canvas;

    static void start() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--classpath", "file:" + new File("stubs").getAbsolutePath() + "/",
            "--device", "handset/device.xml", "evvarex.EggMaster"});
        midlet = (EggMaster) MIDletBridge.getCurrentMIDlet();
        // Polls up to 2 s (400 x 5 ms) for the canvas to become the current screen.
        for (int i = 0; i < 400 && canvas == null; i++) {
            Thread.sleep(5);
            canvas = (EggJumperCanvas) Display.getDisplay(midlet).getCurrent();
        }
    }

    // Another screen takes the display, so the phone stops painting the canvas and each frame is
    // the test's own. The menu's first frame holds the splash for 1500 ms before that.
    static void hideCanvas() throws Exception {
        waitFor(2);
        // 1600 ms outlasts the 1500 ms splash hold.
        Thread.sleep(1600);
        Display.getDisplay(midlet).setCurrent(new Form(""));
        Thread.sleep(100);
    }

    /**
     * Waits up to 3 s and returns quietly on timeout; callers assert the state.
     */
    static void waitFor(int state) throws Exception {
        for (int i = 0; i < 300 && EggJumperCanvas.screenState != state; i++) {
            Thread.sleep(10);
        }
    }

    static void touch(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    // Goes back to the menu the way a player would: -7 pauses a round, then leaves any screen.
    static void menu() {
        for (int i = 0; i < 2 && EggJumperCanvas.screenState != 2; i++) {
            canvas.keyPressed(-7);
        }
    }

    /**
     * Paints n frames off screen, each paint stepping the game, and returns the last frame's
     * image.
     */
    static Image frames(int n) {
        Image screen = Image.createImage(240, 320);
        for (int i = 0; i < n; i++) {
            canvas.paint(screen.getGraphics());
        }
        return screen;
    }
}
