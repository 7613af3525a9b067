/*
 * Runs the game as a MIDlet. startApp builds the font, the hero and the full-screen View, starts a
 * thread on run, and opens the text-message purchase of item 2. The View's event thread ORs key
 * events into masks under the Game.class lock. Each 40 ms frame, run moves the new presses into
 * pressedKeys, updates and ticks the current screen, lets the panel read keys, and asks for a
 * repaint. changeState gives only STATE_SMS a screen, the shared MessageScreen; every other state
 * has none.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/*
 * Game - the MIDlet: keeps the state and the panel over it, reads the keys and
 * runs the frame loop.
 */
public final class Game extends MIDlet implements Runnable {

    /** The state whose screen is the purchase by text message. */
    public static final int STATE_SMS = 20;

    public static final int STAGE_COUNT = 10;

    public static final int ITEM_COUNT = 64;

    /** Milliseconds a frame. */
    private static final int FRAME_TIME = 40;

    /**
     * Set by the constructor, so instance() returns null until the platform has made the MIDlet;
     * Phone.start relies on that.
     */
    private static Game mid;

    /** The game font and its height. */
    public static Font font;
    public static int lineHeight;

    public static int money;
    public static short[] stageRatings = new short[STAGE_COUNT];
    public static int currentStage;
    public static String maxComboText = "0";
    public static int discountPercent;
    public static boolean halvePoints;

    /** Count of each item id, and the item id of the hero's weapon. */
    public static int[] itemCounts = new int[ITEM_COUNT];
    /**
     * Starts at -1, outside the item ids 0 to 63; giveItem with equip set replaces it.
     */
    public static int weapon = -1;

    /** Key masks: pressed since the last frame, pressed in this frame, down now. */
    private static int newKeys;
    /**
     * Written only by the frame thread, so every reader in one frame sees the same mask unless
     * clearKeys empties it.
     */
    private static int pressedKeys;
    private static int heldKeys;

    public int state;
    public int param;
    public Panel panel;
    /**
     * Null in every state but STATE_SMS; run and paint copy it into a local before the null check,
     * because changeState may run on another thread.
     */
    private GameState screen;
    final MessageScreen messageScreen = new MessageScreen();
    View view;
    private boolean running;

    public Game() {
        mid = this;
    }

    public static Game instance() {
        return mid;
    }

    /** Enters a state, with the panel shown over it or null. */
    public final void changeState(final int state, final int param, final Panel panel) {
        this.state = state;
        this.param = param;
        this.panel = panel;
        // The shared MessageScreen is reset on every entry, even when STATE_SMS is entered again
        // while already showing.
        if (state == STATE_SMS) {
            this.messageScreen.reset();
            this.screen = this.messageScreen;
        } else {
            this.screen = null;
        }
    }

    public static boolean isPressed(final int mask) {
        return (pressedKeys & mask) != 0;
    }

    public static boolean isHeld(final int mask) {
        return (heldKeys & mask) != 0;
    }

    public static void clearKeys() {
        pressedKeys = 0;
    }

    public static void drawText(final Graphics graphics, final String text, final int x, final int y,
                                final int anchor) {
        graphics.setFont(font);
        graphics.drawString(text, x, y, anchor);
    }

    public static void giveItem(final int id, final int count, final boolean equip) {
        // id must be 0 to 63, or the array access throws ArrayIndexOutOfBoundsException.
        itemCounts[id] += count;
        if (equip) weapon = id;
    }

    protected void startApp() {
        // startApp can run again after a pause; a non-null view means setup is done, so the hero,
        // thread and purchase are not made twice.
        if (this.view != null) return;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        lineHeight = font.getHeight();
        Actor.hero = new Actor();
        Actor.hero.maxHp = 100;
        // revive copies maxHp into hp, so the hero starts at 100 of 100.
        Actor.hero.revive();
        this.view = new View();
        Display.getDisplay(this).setCurrent(this.view);
        this.running = true;
        new Thread(this).start();
        // Opens item 2 with no waiting actor, so Sms.pending is null; the frame thread is already
        // running and picks up the new screen on its next frame.
        Sms.buy((byte) 2, null);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
        // run stops after its current frame and sleep; the thread is not interrupted.
        this.running = false;
    }

    public void run() {
        while (this.running) {
            synchronized (Game.class) {
                // Under the lock that keyPressed takes, presses since the last frame become this
                // frame's presses and newKeys empties, so a press is seen in exactly one frame
                // even if the key is already up again.
                pressedKeys = newKeys;
                newKeys = 0;
            }
            final GameState screen = this.screen;
            if (screen != null) {
                // update reads keys before tick runs timed steps; the panel then reads the same
                // pressedKeys unless clearKeys has emptied them.
                screen.update();
                screen.tick();
            }
            final Panel panel = this.panel;
            if (panel != null) panel.confirm();
            // repaint only queues a paint; the 40 ms sleep caps the loop near 25 frames a second,
            // less the work time.
            this.view.repaint();
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
            }
        }
    }

    /* The full-screen canvas: maps the keys, paints the screen and then the panel. */
    final class View extends Canvas {

        View() {
            setFullScreenMode(true);
        }

        protected void paint(final Graphics graphics) {
            graphics.setColor(0);
            // Clears to black on each paint, then draws the screen and then the panel, so the
            // panel is on top.
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setFont(font);
            final GameState screen = Game.this.screen;
            if (screen != null) screen.paint(graphics);
            final Panel panel = Game.this.panel;
            if (panel != null) panel.paint(graphics);
        }

        protected void keyPressed(final int keyCode) {
            final int mask = mask(keyCode);
            synchronized (Game.class) {
                // newKeys collects presses until the next frame takes them; heldKeys stays set
                // until keyReleased.
                newKeys |= mask;
                heldKeys |= mask;
            }
        }

        protected void keyReleased(final int keyCode) {
            final int mask = mask(keyCode);
            synchronized (Game.class) {
                heldKeys &= ~mask;
            }
        }

        /** 32 OK (left soft key), 64 Back (right soft key), 4 up, 8 down, 32768 key 2, 262144 key 8. */
        private int mask(final int keyCode) {
            // Raw codes are matched first: -6 and -7 (Phone.OK and Phone.BACK), then keys 2 and 8.
            // Keys 2 and 8 get their own masks even where the phone maps them to UP or DOWN; only
            // unmatched codes go through getGameAction.
            switch (keyCode) {
            case -6: return 32;
            case -7: return 64;
            case KEY_NUM2: return 32768;
            case KEY_NUM8: return 262144;
            }
            switch (getGameAction(keyCode)) {
            case UP: return 4;
            case DOWN: return 8;
            }
            // Any other key gives 0, which changes no mask.
            return 0;
        }
    }
}
