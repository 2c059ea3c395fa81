package evvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PhonePauseTest {
    @Test
    public void thePhonesPauseStopsTheSoundAndPausesTheRoundAndItsResumeShowsGameOver() throws Exception {
        Phone.start();
        Phone.hideCanvas();
        Vector<String> stopped = new Vector<String>();
        Phone.canvas.soundPlayers[0].addPlayerListener((player, event, data) -> stopped.add(event));
        Phone.touch(120, 250);
        Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.FIRE));
        Thread.sleep(100);
        Phone.midlet.pauseApp();
        // The jump sound lasts half a second; it stops well before that.
        for (int i = 0; i < 20 && stopped.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse(stopped.isEmpty());
        assertEquals(6, EggJumperCanvas.screenState);
        Phone.midlet.startApp();
        assertEquals(6, EggJumperCanvas.screenState);
        Phone.canvas.keyPressed(-7);
        Phone.midlet.startApp();
        assertEquals(8, EggJumperCanvas.screenState);
    }
}
