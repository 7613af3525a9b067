/*
 * Stand-in for the phone's text messages and the carrier's billing: MicroEmulator's
 * Connector opens "sms://" addresses through this class. It answers unpaid, every
 * send fails, unless a test's own call to accept(true) makes it take the message;
 * then it keeps the last message's address and text.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    private static boolean accepting;

    /** Address and text of the last message taken. */
    public static String lastAddress;
    public static String lastText;

    private String address;

    /** For tests only. */
    public static void accept(boolean accept) {
        accepting = accept;
    }

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        if (!accepting) {
            throw new IOException("not paid");
        }
        lastAddress = address;
        lastText = ((Text) message).text;
    }

    public void close() {
    }

    private static final class Text implements TextMessage {

        String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
