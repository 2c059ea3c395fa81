/*
 * Starts its own phone, waits for the menu, steps right twice and fires, then polls for about a
 * second until the emulator reports that a MIDlet other than the game is current.
 */
package evvarex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.junit.Test;

public class ExitTest {
    @Test
    public void theMenusExitEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.waitFor(2);
        Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.RIGHT));
        Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.RIGHT));
        assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.FIRE));
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Phone.midlet; i++) {
            Thread.sleep(10);
        }
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
