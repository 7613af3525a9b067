import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
 * Frames - the sprite sheet /frames.png and its current frame.
 */
public final class Frames {

    /** Size of one frame on the sheet. */
    private static final int FRAME_WIDTH = 16;
    private static final int FRAME_HEIGHT = 16;

    private static Sprite sprite;
    private static int frame;
    private static boolean loop;

    public static void setFrame(final int frame, final boolean loop) {
        Frames.frame = frame;
        Frames.loop = loop;
    }

    /** Advances to the next frame, only when looping. */
    public static void update() {
        if (loop) {
            frame = (frame + 1) % sheet().getFrameSequenceLength();
        }
    }

    /** Draws the current frame with its top left at x, y. */
    public static void draw(final Graphics graphics, final int x, final int y, final boolean flipX,
                            final boolean flipY) {
        final Sprite s = sheet();
        s.setFrame(frame);
        if (flipX) {
            s.setTransform(flipY ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR);
        } else {
            s.setTransform(flipY ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
        }
        s.setPosition(x, y);
        s.paint(graphics);
    }

    private static Sprite sheet() {
        if (sprite == null) {
            try {
                sprite = new Sprite(Image.createImage("/frames.png"), FRAME_WIDTH, FRAME_HEIGHT);
            } catch (IOException e) {
                throw new RuntimeException(e.toString());
            }
        }
        return sprite;
    }
}
