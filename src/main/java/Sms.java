import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/*
 * Sms - buys an item by text message: keeps the item and the actor that waits
 * on the purchase, the text that MessageScreen shows, and sends the message.
 */
public final class Sms {

    /** Service number that the purchase messages go to. */
    private static final String NUMBER = "8700";

    /** Texts of the views after the offer: confirmation, sent, failed. */
    private static final String[] TEXTS = {
        "B\u1ea1n c\u00f3 mu\u1ed1n g\u1eedi tin nh\u1eafn kh\u00f4ng?",
        "G\u1eedi tin th\u00e0nh c\u00f4ng.",
        "G\u1eedi tin kh\u00f4ng th\u00e0nh c\u00f4ng."
    };

    public static final Sms sender = new Sms();

    /** The actor that opened the purchase, or null. */
    public static Actor pending;

    /** True while a message is being sent. */
    public boolean busy;

    private byte item;
    private String text = "";

    /** Starts the purchase of an item on the purchase screen. */
    public static void buy(final byte item, final Actor pending) {
        sender.item = item;
        Sms.pending = pending;
        Game.instance().changeState(Game.STATE_SMS, 0, null);
    }

    /** 0 the offer, 1 the confirmation, 2 sent, 3 failed. */
    public final void select(final int view) {
        this.text = view == 0 ? ItemTable.ITEM_ROWS[this.item][2] : TEXTS[view - 1];
    }

    /** The selected text broken into lines that fit the screen. */
    public static String[] lines() {
        final String text = sender.text;
        final Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) end = text.length();
            final String word = text.substring(start, end);
            if (line.length() > 0 && Game.font.stringWidth(line + " " + word) > 176 - 3 * 2) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            start = end + 1;
        }
        if (line.length() > 0) lines.addElement(line);
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Sends the item's message; true when it was sent. */
    public final boolean send() {
        final String[] row = ItemTable.ITEM_ROWS[this.item];
        this.busy = true;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open("sms://" + NUMBER);
            final TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(row[0] + " " + row[1] + " " + row[3] + " " + row[4] + " " + row[5]);
            connection.send(message);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (IOException e) {
            }
            this.busy = false;
        }
    }

    /** Leaves the purchase, paid or not. */
    public final void exit(final boolean paid) {
        ItemTable.useItem(this.item, paid);
    }
}
