public final class Upgrade {

    public byte kind;

    public String name;

    public String description;

    public byte rank;

    public short cost;

    /** Current level, at most 6. */
    public byte level = 1;

    public byte unlocked;

    /** Value per level. */
    public short unitValue;

    public short price;

    public short bonusHp;

    public short extraValue;

    /** Raises the level up to 6. Returns true if it was raised. */
    public final boolean levelUp() {
        if (this.level < 6) {
            this.level++;
            return true;
        }
        return false;
    }

    /** Level times the value per level. */
    public final int getValue() {
        // For example, level 3 with unitValue 20 gives 60.
        return this.level * this.unitValue;
    }

    /** Price reduced by the current discount percentage. */
    public final short getPrice() {
        short p = this.price;
        if (Game.discountPercent != 0) {
            // Multiplies in int before the cast; for example, price 250 at 10 percent gives 250 -
            // 25 = 225.
            p = (short)(this.price - (this.price * Game.discountPercent / 100));
        }
        if (p < 0) p = 1;
        // Halves the hero's points once and clears halvePoints.
        if (Game.halvePoints) {
            Actor.hero.points /= 2;
            Game.halvePoints = false;
        }
        return p;
    }
}
