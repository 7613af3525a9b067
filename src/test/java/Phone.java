/*
 * Starts the game once for each test JVM through MicroEmulator's headless runner and helps tests
 * drive it. press sends a press and a release straight to the canvas, waitFor polls a condition,
 * and shows compares the wrapped lines, joined again, with a text.
 */
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/* Starts the game headless in MicroEmulator, once a test JVM, and presses keys on its canvas. */
final class Phone {

    static final int OK = -6;
    static final int BACK = -7;

    static synchronized Game start() {
        if (Game.instance() == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Game"});
        }
        return Game.instance();
    }

    static void press(final int keyCode) {
        Game.instance().view.keyPressed(keyCode);
        Game.instance().view.keyReleased(keyCode);
    }

    static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms, up to 1000 times, about five seconds in all.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static boolean shows(final String text) {
        return String.join(" ", Sms.lines()).equals(text);
    }
}
