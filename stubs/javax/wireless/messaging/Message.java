/*
 * Stand-in for the phone's messaging API (JSR 120), which no registry serves and
 * MicroEmulator lacks: only the members that Sms calls.
 */
package javax.wireless.messaging;

public interface Message {
}
