/*
 * Starts a phone and checks that it opens in state 0 and reaches the menu, state 2, with entry 3
 * highlighted.
 */
package evvarex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void thePhoneStartsTheIntroThenTheMenuWithPlayHighlighted() throws Exception {
        Phone.start();
        assertEquals(0, EggJumperCanvas.screenState);
        Phone.waitFor(2);
        assertEquals(2, EggJumperCanvas.screenState);
        assertEquals(3, Phone.canvas.menuIndex);
    }
}
