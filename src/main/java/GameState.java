import javax.microedition.lcdui.Graphics;

/*
 * GameState - base of the screens that Game shows for its states.
 */
public abstract class GameState {

    /** Reads the keys of this frame. */
    public abstract void update();

    /** Timed steps, once a frame after update. */
    public abstract void tick();

    public abstract void paint(Graphics graphics);
}
