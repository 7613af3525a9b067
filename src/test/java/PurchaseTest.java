/*
 * Drives the text-message purchase through the canvas keys and checks what ItemTable.useItem does
 * afterwards. With no carrier registered, the default sms connection throws IOException on every
 * send, so a purchase fails. The paid test registers Carrier for the sms scheme so that it takes
 * the message instead. All tests share one static game, so each sets the state it needs and
 * restores what it changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Canvas;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class PurchaseTest {

    /**
     * The same text as the confirmation view that Sms.select(1) picks.
     */
    private static final String CONFIRM = "B\u1ea1n c\u00f3 mu\u1ed1n g\u1eedi tin nh\u1eafn kh\u00f4ng?";

    private final Game game = Phone.start();
    /**
     * A fresh actor for each test, passed as Sms.pending so the test can wait on its finished
     * flag.
     */
    private final Actor actor = new Actor();

    /* A carrier that takes every message: keeps the address it was opened on and the text it is sent. */
    private static final class Carrier extends ConnectorAdapter implements MessageConnection, TextMessage {

        String address;
        String payload;
        String text;

        /**
         * Returns itself as the connection, so newMessage and send below handle the message that
         * Sms builds.
         */
        public Connection open(final String name, final int mode, final boolean timeouts) {
            this.address = name;
            return this;
        }

        public Message newMessage(final String type) {
            return this;
        }

        public void setPayloadText(final String data) {
            this.payload = data;
        }

        public void send(final Message message) {
            // The message is this same object, so the cast holds and payload is the text given to
            // setPayloadText.
            this.text = ((Carrier) message).payload;
        }

        public void close() {
        }
    }

    /**
     * Checks the offer text, presses OK, waits for the confirmation and presses OK again; the
     * caller waits for the sent or failed text.
     */
    private void send(final byte item) throws InterruptedException {
        Sms.buy(item, this.actor);
        assertTrue(Phone.shows(ItemTable.ITEM_ROWS[item][2]));
        Phone.press(Phone.OK);
        Phone.waitFor(() -> Phone.shows(CONFIRM));
        Phone.press(Phone.OK);
    }

    @Test
    public void unpaidPurchaseFailsAndBackLeavesThroughUseItem() throws Exception {
        send((byte) 2);
        // The failed text, because the default connection's send throws IOException.
        Phone.waitFor(() -> Phone.shows("G\u1eedi tin kh\u00f4ng th\u00e0nh c\u00f4ng."));
        Phone.press(Phone.BACK);
        Phone.waitFor(() -> this.actor.finished);
        // After leaving unpaid, useItem is expected to move to state 4 with param 6 and clear
        // Sms.pending.
        assertEquals(4, this.game.state);
        assertEquals(6, this.game.param);
        assertNull(Sms.pending);
    }

    @Test
    public void paidItem1CreditsMoneyAndReturnsToState10() throws Exception {
        final Carrier carrier = new Carrier();
        ImplFactory.registerGCF("sms", carrier);
        try {
            final int money = Game.money;
            send((byte) 1);
            Phone.waitFor(() -> Phone.shows("G\u1eedi tin th\u00e0nh c\u00f4ng."));
            Phone.press(Phone.OK);
            Phone.waitFor(() -> this.actor.finished);
            // Paid item 1 is expected to add 30000 to money and move to state 10.
            assertEquals(money + 30000, Game.money);
            assertEquals(10, this.game.state);
            assertTrue(carrier.address.startsWith("sms://"));
            // The payload that Sms.send builds: columns 0, 1, 3, 4 and 5 of item 1's row, joined
            // by single spaces.
            assertEquals("2 1 01 03 3", carrier.text);
        } finally {
            ImplFactory.unregistedGCF("sms", carrier);
        }
    }

    @Test
    public void useItemRewardsAndStateChanges() {
        // Paid items 4, 5 and 6 are expected to give and equip 42, then give and equip 43, then
        // restore the hero's hp from 1 to maxHp.
        ItemTable.useItem((byte) 4, true);
        assertEquals(1, Game.itemCounts[42]);
        assertEquals(42, Game.weapon);
        ItemTable.useItem((byte) 5, true);
        assertEquals(1, Game.itemCounts[43]);
        assertEquals(43, Game.weapon);
        Actor.hero.hp = 1;
        ItemTable.useItem((byte) 6, true);
        assertEquals(Actor.hero.maxHp, Actor.hero.hp);

        // Unpaid item 2 with an actor pending should move to state 4, finish that actor and clear
        // pending; unpaid item 6 should move to state 34.
        Sms.pending = this.actor;
        ItemTable.useItem((byte) 2, false);
        assertEquals(4, this.game.state);
        assertTrue(this.actor.finished);
        assertNull(Sms.pending);
        ItemTable.useItem((byte) 6, false);
        assertEquals(34, this.game.state);
    }

    @Test
    public void scrollingALongOfferStopsAtItsEnds() throws Exception {
        final String offer = ItemTable.ITEM_ROWS[2][2];
        // Four copies of the offer make a text taller than the screen so scrolling has room; the
        // finally restores the shared row for other tests.
        ItemTable.ITEM_ROWS[2][2] = offer + " " + offer + " " + offer + " " + offer;
        try {
            Sms.buy((byte) 2, null);
            final int height = Game.lineHeight;
            // The lines plus 3 rows, less the 208-pixel screen, in whole lines and negated. With
            // 20 lines of height 16: (23*16-208)/16 = 10, so lowest is -160.
            final int lowest = -(((Sms.lines().length + 3) * height - 208) / height) * height;
            assertTrue(lowest < 0);
            // scrollOffset is private, so reflection reads it, as a short.
            final Field field = MessageScreen.class.getDeclaredField("scrollOffset");
            field.setAccessible(true);
            final Object screen = this.game.messageScreen;
            // Holding key 8 should scroll down to the lowest offset, and holding UP should scroll
            // back to 0.
            holdUntil(Canvas.KEY_NUM8, () -> get(field, screen) == lowest);
            assertEquals(lowest, get(field, screen));
            holdUntil(this.game.view.getKeyCode(Canvas.UP), () -> get(field, screen) == 0);
            assertEquals(0, get(field, screen));
        } finally {
            ItemTable.ITEM_ROWS[2][2] = offer;
        }
    }

    /* Holds a key until the condition holds, then a few frames longer. */
    private void holdUntil(final int keyCode, final java.util.function.BooleanSupplier condition)
            throws InterruptedException {
        this.game.view.keyPressed(keyCode);
        Phone.waitFor(condition);
        // About five more 40 ms frames with the key still held, so scrolling past either end would
        // show in the next assert.
        Thread.sleep(200);
        this.game.view.keyReleased(keyCode);
    }

    private static int get(final Field field, final Object screen) {
        try {
            return field.getShort(screen);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
