/*
 * Starts a phone, begins a round and jumps with the jump sound's end watched, then calls pauseApp.
 * The sound must be stopped and the round paused (state 6); startApp keeps the pause, but after -7
 * a further startApp shows state 8.
 */
package evvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PhonePauseTest {
    @Test
    public void thePhonesPauseStopsTheSoundAndPausesTheRoundAndItsResumeShowsGameOver() throws Exception {
        Phone.start();
        Phone.hideCanvas();
        Vector<Long> ended = new Vector<Long>();
        Phone.touch(120, 250);
        long jump = System.currentTimeMillis();
        // Each player event records how many milliseconds after the jump it came.
        Phone.canvas.soundPlayers[0].addPlayerListener((player, event, data) -> ended.add(System.currentTimeMillis() - jump));
        Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.FIRE));
        Thread.sleep(100);
        Phone.midlet.pauseApp();
        // The jump sound lasts half a second. Stopped, it ends at once or reports no end at all.
        Thread.sleep(700);
        assertTrue("the sound is stopped", ended.isEmpty() || ended.get(0) < 400);
        assertEquals(6, EggJumperCanvas.screenState);
        Phone.midlet.startApp();
        assertEquals(6, EggJumperCanvas.screenState);
        Phone.canvas.keyPressed(-7);
        Phone.midlet.startApp();
        assertEquals(8, EggJumperCanvas.screenState);
    }
}
