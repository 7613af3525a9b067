/*
 * Checks the state right after launch: the offer of item 2 is shown, no actor is pending and the
 * hero is at full health.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class GameTest {

    @Test
    public void startsOnTheOfferOfItem2() throws Exception {
        final Game game = Phone.start();
        Phone.waitFor(() -> Display.getDisplay(game).getCurrent() == game.view);
        assertEquals(Game.STATE_SMS, game.state);
        assertTrue(Phone.shows(ItemTable.ITEM_ROWS[2][2]));
        assertNull(Sms.pending);
        assertEquals(Actor.hero.maxHp, Actor.hero.hp);
    }
}
