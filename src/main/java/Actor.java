/*
 * Actor - the hero, or whoever waits on a panel or a purchase.
 */
public class Actor {

    /** The player's hero, made when the game starts. */
    public static Actor hero;

    public int hp;

    public int maxHp;

    public int points;

    /** Set once the panel or purchase that this actor waited on is over. */
    public boolean finished;

    /** Restores full health. */
    public final void revive() {
        this.hp = this.maxHp;
    }

    public final void finish() {
        this.finished = true;
    }
}
