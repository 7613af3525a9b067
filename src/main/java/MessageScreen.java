/*
 * Drives a screen that offers a purchase by text message, asks for confirmation, sends the message
 * and shows the outcome. update reads keys and moves between the offer (0), confirmation (6), sent
 * (3) and failed (4) states. tick runs the timed states: leaving (1), sending (2) and the wait
 * after sending (3). paint draws the current state. The lines painted come from Sms.lines(), and
 * the index last given to Sms.sender.select goes with each view: 0 offer, 1 confirmation, 2 sent,
 * 3 failed. scrollOffset is shared by paint and the scroll helpers and is set to 0 on every state
 * change.
 */
import javax.microedition.lcdui.Graphics;

/*
 * MessageScreen - buys an item by text message. Shows the offer text with
 * scrolling, sends the message and shows the result.
 */
public final class MessageScreen extends GameState {

    /** State machine for this screen. */
    private byte state;
    /** Scroll offset for long message text. */
    private short scrollOffset;
    /** Timer for waiting states. */
    private int timer;

    /**
     * Returns to the offer with no scroll and no running timer, and selects index 0, the same
     * index used when the offer is re-entered from confirmation or failure.
     */
    public final void reset() {
        this.state = 0;
        this.scrollOffset = 0;
        this.timer = 0;
        Sms.sender.select(0);
    }

    @Override
    public final void update() {
        // Only states 0, 3, 4 and 6 react to keys here. States 1 and 2 are driven by tick, and
        // state 5 does nothing in any method beyond painting the background.
        switch (this.state) {
            case 0: /* Offer text */
                // Confirm and back use isPressed, while scrolling uses isHeld, so holding a scroll
                // key keeps stepping a line on each update.
                if (Game.isPressed(32)) { /* Confirm */
                    this.state = 6;
                    this.scrollOffset = 0;
                    Sms.sender.select(1);
                    Game.clearKeys();
                    this.timer = 0;
                } else if (Game.isPressed(64)) { /* Back */
                    // tick calls Sms.sender.exit(false) on every tick for as long as the state
                    // stays 1.
                    this.state = 1;
                    this.scrollOffset = 0;
                    Game.clearKeys();
                } else if (Game.isHeld(32772)) { /* Scroll up */
                    this.scrollUp();
                } else if (Game.isHeld(262152)) { /* Scroll down */
                    this.scrollDown();
                }
                break;

            case 3: /* Message sent */
                if (Game.isPressed(32)) { /* OK */
                    // The success path calls exit(true), then makes the same state change to 10,
                    // 10 and completes the pending request, as ItemTable.useItem does for unpaid
                    // items.
                    Sms.sender.exit(true);
                    this.scrollOffset = 0;
                    this.timer = 0;
                    Game.clearKeys();
                    Game.instance().changeState(10, 10, null);
                    if (Sms.pending != null) {
                        Sms.pending.finish();
                        Sms.pending = null;
                    }
                }
                break;

            case 4: /* Sending failed */
                // Resend goes back to the offer, not straight to sending, so the player passes
                // through confirmation in state 6 again.
                if (Game.isPressed(32)) { /* Resend */
                    this.state = 0;
                    this.scrollOffset = 0;
                    this.timer = 0;
                    Game.clearKeys();
                    Sms.sender.select(0);
                } else if (Game.isPressed(64)) { /* Back */
                    // Back from a failure exits directly without changing state, unlike back from
                    // the offer, which goes through state 1.
                    Sms.sender.exit(false);
                }
                break;

            case 5:
                break;

            case 6: /* Confirmation before sending */
                // Entering state 2 with timer 0 starts the 20-tick delay counted in tick.
                if (Game.isPressed(32)) { /* Send */
                    this.state = 2;
                    this.scrollOffset = 0;
                    this.timer = 0;
                    Game.clearKeys();
                } else if (Game.isPressed(64)) { /* Back */
                    this.state = 0;
                    this.scrollOffset = 0;
                    Sms.sender.select(0);
                    Game.clearKeys();
                } else if (Game.isHeld(32772)) { /* Scroll up */
                    this.scrollUp();
                } else if (Game.isHeld(262152)) { /* Scroll down */
                    this.scrollDown();
                }
                break;
        }
    }

    @Override
    public final void tick() {
        switch (this.state) {
            case 1: /* Leave without buying */
                Sms.sender.exit(false);
                break;

            case 2: /* Sending - wait, then send and show the result */
                // The message is sent on exactly the 20th tick in state 2. select(2) or select(3)
                // then picks the lines for the sent or failed view, and the timer restarts for
                // state 3.
                this.timer++;
                if (this.timer == 20) {
                    if (Sms.sender.send()) {
                        this.state = 3;
                        this.scrollOffset = 0;
                        Sms.sender.select(2);
                    } else {
                        this.state = 4;
                        this.scrollOffset = 0;
                        Sms.sender.select(3);
                    }
                    this.timer = 0;
                }
                break;

            case 3: /* Message sent */
                this.timer++;
                // Every 31 ticks the sent view checks busy. Once the sender is idle it returns to
                // the offer; otherwise the timer restarts and it checks again.
                if (this.timer > 30) {
                    if (!Sms.sender.busy) {
                        this.state = 0;
                        this.scrollOffset = 0;
                    }
                    this.timer = 0;
                }
                break;
        }
    }

    @Override
    public final void paint(final Graphics graphics) {
        /* Background */
        graphics.setColor(0x333366);
        graphics.fillRect(0, 0, 176, 208);

        switch (this.state) {
            case 0:
            case 6:
                /* Message view with scrollable text */
                String[] lines = Sms.lines();
                // Clipping stops the text two line heights above the bottom, keeping the soft
                // button row clear.
                graphics.setClip(0, 0, 176, 208 - Game.lineHeight * 2);
                // Centers the text block vertically. With lineHeight 16 and 5 lines, startY is
                // (208 - 80) / 2 = 64. With 15 lines it is -16, which is clamped to 0 so the first
                // line starts at the top.
                int startY = (208 - lines.length * Game.lineHeight) / 2;
                if (startY < 0) startY = 0;
                graphics.setColor(0xFFFFFF);
                for (int i = 0; i < lines.length; i++) {
                    // scrollOffset is 0 or negative, so it shifts every line up together.
                    graphics.drawString(lines[i], 3, startY + i * Game.lineHeight + this.scrollOffset, Graphics.TOP | Graphics.LEFT);
                }
                // Restores the full-screen clip, since the button labels at y 206 lie inside the
                // strip clipped off above.
                graphics.setClip(0, 0, 176, 208);
                /* Soft buttons */
                graphics.setColor(0xFFCC00);
                graphics.drawString("OK", 2, 206, Graphics.BOTTOM | Graphics.LEFT);
                graphics.drawString("Quay v\u1ec1 ", 174, 206, Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 1:
                /* Leaving the screen */
                break;

            case 2:
                /* Sending */
                graphics.setColor(0xFFFFFF);
                // x 88 centers the text on the 176-pixel width.
                graphics.drawString("\u0110ang g\u1eedi tin", 88, 84, Graphics.TOP | Graphics.HCENTER);
                break;

            case 3:
                /* Message sent */
                lines = Sms.lines();
                graphics.setClip(0, 0, 176, 208 - Game.lineHeight * 2);
                startY = (208 - lines.length * Game.lineHeight) / 2;
                if (startY < 0) startY = 0;
                graphics.setColor(0xFFFFFF);
                for (int i = 0; i < lines.length; i++) {
                    graphics.drawString(lines[i], 3, startY + i * Game.lineHeight + this.scrollOffset, Graphics.TOP | Graphics.LEFT);
                }
                graphics.setClip(0, 0, 176, 208);
                graphics.setColor(0xFFCC00);
                graphics.drawString("OK", 2, 206, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 4:
                /* Sending failed */
                lines = Sms.lines();
                graphics.setClip(0, 0, 176, 208 - Game.lineHeight * 2);
                startY = (208 - lines.length * Game.lineHeight) / 2;
                if (startY < 0) startY = 0;
                graphics.setColor(0xFFFFFF);
                for (int i = 0; i < lines.length; i++) {
                    graphics.drawString(lines[i], 3, startY + i * Game.lineHeight + this.scrollOffset, Graphics.TOP | Graphics.LEFT);
                }
                graphics.setClip(0, 0, 176, 208);
                graphics.setColor(0xFFCC00);
                graphics.drawString("G\u1eedi l\u1ea1i ", 2, 206, Graphics.BOTTOM | Graphics.LEFT);
                graphics.drawString("Quay v\u1ec1 ", 174, 206, Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 5:
                break;
        }
    }

    /**
     * Moves the text down one line, capped at offset 0 so the first line never sits below its
     * centered start.
     */
    private void scrollUp() {
        this.scrollOffset += Game.lineHeight;
        if (this.scrollOffset > 0) this.scrollOffset = 0;
    }

    /**
     * Moves the text up one line, then undoes the step if the text's bottom plus a three-line
     * margin would end above 208. With lineHeight 16 and 12 lines, offsets -16 and -32 give 224
     * and 208 and are kept, while -48 gives 192 and is undone. With 10 lines the first step
     * already gives 192, so the text never scrolls.
     */
    private void scrollDown() {
        String[] lines = Sms.lines();
        this.scrollOffset -= Game.lineHeight;
        if (this.scrollOffset + lines.length * Game.lineHeight + Game.lineHeight * 3 < 208) {
            this.scrollOffset += Game.lineHeight;
        }
    }
}
