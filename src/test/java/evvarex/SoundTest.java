/*
 * Starts a phone and checks through a listener on the jump sound's player that a jump makes a
 * sound only while sound is on, toggled off with '*' and back on by a menu touch.
 */
package evvarex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/*
 * MicroEmulator's player plays once and then closes, so the sound's job has a phone of its own
 */
public class SoundTest {
    static boolean soundOffIconShown() {
        Phone.menu();
        int[] pixel = new int[1];
        // The pixel at (18, 297) on the menu is 0x802020 while the sound-off icon shows.
        Phone.frames(1).getRGB(pixel, 0, 1, 18, 297, 1, 1);
        return (pixel[0] & 0xFFFFFF) == 0x802020;
    }

    @Test
    public void theJumpPlaysTheSoundOnlyWhileSoundIsOn() throws Exception {
        Phone.start();
        Phone.hideCanvas();
        Vector<String> played = new Vector<String>();
        Phone.canvas.soundPlayers[0].addPlayerListener((player, event, data) -> played.add(event));
        int fire = Phone.canvas.getKeyCode(Canvas.FIRE);
        assertFalse(soundOffIconShown());
        Phone.canvas.keyPressed('*');
        assertTrue(soundOffIconShown());
        Phone.touch(120, 250);
        Phone.canvas.keyPressed(fire);
        Thread.sleep(800);
        assertTrue("no sound while sound is off", played.isEmpty());
        Phone.menu();
        // A touch at (15, 300) on the menu turns sound back on.
        Phone.touch(15, 300);
        assertFalse(soundOffIconShown());
        Phone.touch(120, 250);
        Phone.canvas.keyPressed(fire);
        for (int i = 0; i < 150 && played.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse(played.isEmpty());
    }
}
