/*
 * Checks that Back on a StageResultItem panel stores its rating for the current stage and closes
 * the panel, and that a panel with a handler also finishes that handler.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StageResultItemTest {

    private final Game game = Phone.start();

    @Test
    public void backStoresTheRatingClosesThePanelAndFinishesTheHandler() throws Exception {
        final Actor handler = new Actor();
        Game.currentStage = 3;
        final StageResultItem panel = new StageResultItem(this.game, "", 8, 30, 160, 140, 2, handler, true, 1);
        this.game.changeState(10, 10, panel);
        // Paints once on an off-screen 176 by 208 image before Back is pressed.
        this.game.view.paint(Image.createImage(176, 208).getGraphics());
        Phone.press(Phone.BACK);
        Phone.waitFor(() -> handler.finished);
        assertEquals(2, Game.stageRatings[3]);
        assertNull(this.game.panel);
    }

    @Test
    public void aPanelWithoutAHandlerClosesOnBack() throws Exception {
        this.game.changeState(10, 10, new StageResultItem(this.game, "", 8, 30, 160, 140, 1, null, false, 0));
        Phone.press(Phone.BACK);
        Phone.waitFor(() -> this.game.panel == null);
        // currentStage is static and keeps whatever earlier tests set; rating 1 should be stored
        // at that index.
        assertEquals(1, Game.stageRatings[Game.currentStage]);
    }
}
