import javax.microedition.lcdui.Graphics;

/*
 * Panel - a box shown over a state; Game calls confirm each frame and paints it
 * after the state's screen.
 */
public abstract class Panel {

    protected final Game game;
    protected final String title;
    public int x;
    public int y;
    public int width;
    public int height;

    public Panel(final Game game, final String title, final int left, final int top,
                 final int width, final int height) {
        this.game = game;
        this.title = title;
        this.x = left;
        this.y = top;
        this.width = width;
        this.height = height;
    }

    public abstract void paint(Graphics graphics);

    /** Reads the keys meant for the panel. */
    public abstract void confirm();

    /** Takes the panel off the game. */
    public final void close() {
        this.game.panel = null;
    }

    /** Border and title, in the current color. */
    public final void paintFrame(final Graphics graphics) {
        graphics.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        // The title is centered above the border.
        Game.drawText(graphics, this.title, this.x + this.width / 2, this.y - Game.lineHeight, Graphics.TOP | Graphics.HCENTER);
    }
}
