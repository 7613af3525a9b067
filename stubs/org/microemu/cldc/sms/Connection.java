/*
 * Stand-in for the phone's text messages and the carrier's billing: MicroEmulator's
 * Connector opens "sms://" addresses through this class. It answers unpaid: every
 * send fails.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return new Connection();
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        throw new IOException("not paid");
    }

    public void close() {
    }

    private static final class Text implements TextMessage {

        public void setPayloadText(String data) {
        }
    }
}
