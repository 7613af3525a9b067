/*
 * Checks Upgrade's rules: the level rises to 6 and no further, the value is level times unitValue,
 * the price is cut by discountPercent but stays at least 1, and halvePoints halves the hero's
 * points only once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpgradeTest {

    @Test
    public void levelValueAndPriceRules() {
        Phone.start();
        final Upgrade upgrade = new Upgrade();
        for (int level = 2; level <= 6; level++) {
            assertTrue(upgrade.levelUp());
        }
        assertFalse(upgrade.levelUp());
        assertEquals(6, upgrade.level);
        upgrade.unitValue = 20;
        assertEquals(120, upgrade.getValue());

        upgrade.price = 250;
        Game.discountPercent = 0;
        assertEquals(250, upgrade.getPrice());
        Game.discountPercent = 10;
        assertEquals(225, upgrade.getPrice());
        Game.discountPercent = 200;
        // 200 percent off would take the price below zero; 1 is expected as the floor.
        assertEquals(1, upgrade.getPrice());

        Game.halvePoints = true;
        Actor.hero.points = 100;
        upgrade.getPrice();
        assertEquals(50, Actor.hero.points);
        upgrade.getPrice();
        assertEquals(50, Actor.hero.points);
    }
}
