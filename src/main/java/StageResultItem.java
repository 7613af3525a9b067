/*
 * Draws an end-of-stage panel of labels and values. Once key 64 is pressed, it stores the rating
 * for the current stage, closes itself and finishes the handler actor if one was given. The
 * rating, achieved flag and grade are fixed at construction. The remaining HP and combo text are
 * read from shared Game and Actor state each time paint runs.
 */
import javax.microedition.lcdui.Graphics;

/*
 * StageResultItem - result panel shown at the end of a stage: clear status,
 * max combo, remaining HP, score and star rating.
 */
public final class StageResultItem extends Panel {

    private final Actor handler;
    private final int rating;
    private final boolean achieved;
    private final int grade;

    public StageResultItem(final Game mid, final String title, final int left, final int top,
                           final int width, final int height, final int rating,
                           final Actor handler, final boolean achieved, final int grade) {
        super(mid, title, left, top, width, height);
        this.rating = rating;
        this.handler = handler;
        this.achieved = achieved;
        this.grade = grade;
    }

    /**
     * Returns at once unless key 64 is pressed. The write indexes stageRatings with
     * Game.currentStage, so that must be a valid index.
     */
    public final void confirm() {
        if (!Game.isPressed(64)) return;
        Game.clearKeys();
        // Stored as a short, so a rating outside the short range wraps.
        Game.stageRatings[Game.currentStage] = (short) this.rating;
        this.close();
        if (this.handler != null) {
            this.handler.finish();
        }
    }

    @Override
    public final void paint(final Graphics graphics) {
        // The caller's color is saved here and restored at the end, so the panel's color changes
        // do not carry over to later drawing.
        final int color = graphics.getColor();
        graphics.setColor(0xFFFFFF);
        // The frame index is offset by 13; for example, rating 2 selects frame 15.
        Frames.setFrame(13 + this.rating, false);
        Frames.update();
        Frames.draw(graphics, this.x, this.y, false, false);
        graphics.setColor(0xFFFF00);

        // Labels
        Game.drawText(graphics, "评价", this.x + 68, this.y + 14, 0);
        Game.drawText(graphics, "关卡清除", this.x + 12, this.y + 35, 0);
        Game.drawText(graphics, "最高连击", this.x + 10, this.y + 52, 0);
        Game.drawText(graphics, "剩余血量", this.x + 10, this.y + 69, 0);
        Game.drawText(graphics, "操作得分", this.x + 10, this.y + 69 + 17, 0);
        Game.drawText(graphics, "星级", this.x + 10, this.y + 95 + 17, 0);

        // Values
        graphics.setColor(0xFFFFFF);
        // achieved chooses between the two clear-status strings, with the false case as the
        // default.
        String clearStr = "未达成!";
        if (this.achieved) {
            clearStr = "达成!";
        }
        Game.drawText(graphics, clearStr, this.x + 95, this.y + 36, 0);
        Game.drawText(graphics, Game.maxComboText, this.x + 95, this.y + 54, 0);
        Game.drawText(graphics, "" + Actor.hero.hp + "/" + Actor.hero.maxHp, this.x + 95, this.y + 72, 0);

        // Only grade 0 gives the second string; every other value keeps the first.
        String gradeStr = "绝佳";
        if (this.grade == 0) gradeStr = "一般";
        Game.drawText(graphics, gradeStr, this.x + 95, this.y + 72 + 18, 0);

        // The frame is drawn last, on top of the contents.
        super.paintFrame(graphics);
        graphics.setColor(color);
    }
}
