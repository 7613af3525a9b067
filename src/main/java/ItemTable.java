/**
 * Maps a purchase item number to its effect through useItem and also holds ITEM_ROWS, a table of
 * seven rows of six strings each. When a purchase is paid, useItem applies the reward straight to
 * shared game state. When it is not paid, it switches the game state and completes any pending Sms
 * request. The class keeps no state of its own and touches only static fields of Game, Sms and
 * Actor.
 */
public final class ItemTable {
    /**
     * Each row has six strings: two short numeric codes, an escaped text, then three more numeric
     * codes.
     */
    public static String[][] ITEM_ROWS = {
        { "2", "0", "Ch\u1ec9 v\u1edbi 5 000 VND b\u1ea1n s\u1ebd t\u0103ng c\u1ea5p \u0111\u1ed9 th\u1eadt nhanh v\u1edbi 4 l\u1ea7n kinh nghi\u1ec7m.", "03", "04", "4" },
        { "2", "1", "V\u1edbi 5 000 VND b\u1ea1n s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c 30 000 Ti\u1ec1n \u0111\u1ec3 mua v\u1eadt ph\u1ea9m.", "01", "03", "3" },
        { "6", "0", "Ch\u1ec9 v\u1edbi 15 000 VND b\u1ea1n s\u1ebd tham gia v\u00e0o cu\u1ed9c h\u00e0nh tr\u00ecnh c\u1ee7a ch\u00fa l\u00f9n Dopey v\u00e0 bi\u1ebft k\u1ebb \u0111\u1ee9ng sau c\u00e2u chuy\u1ec7n n\u00e0y l\u00e0 ai.", "01", "01", "1" },
        { "2", "0", "V\u1edbi 5 000 VND b\u1ea1n s\u1ebd m\u1edf c\u1ee7a v\u00e0 nh\u1eadn \u0111\u01b0\u1ee3c vi\u00ean \u0111\u00e1 huy\u1ec1n tho\u1ea1i.", "02", "06", "4" }, 
        {
            "2", "0", "V\u1edbi 5 000 VND b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c trang b\u1ecb M\u00e1y B\u1eafn \u0110\u00e1", "17", "08", "1" }, 
        {
            "2", "0", "V\u1edbi 5 000 VND b\u1ea1n s\u1ebd \u0111\u01b0\u1ee3c trang b\u1ecb B\u00faa H\u1ecfa Ma", "02", "06", "4" }, 
        {
            "2", "0", "V\u1edbi 5 000 VND b\u1ea1n s\u1ebd h\u1ed3i sinh ngay t\u1ea1i n\u01a1i \u0111\u00e3 ch\u1ebft", "02", "06", "4" }
    };

    /**
     * Each branch tests paid first. A paid call applies the reward and returns, and items 0 and 2
     * do nothing when paid. An unpaid call changes state, then finishes and clears Sms.pending.
     * Item values without a case, such as 3, leave the switch with no effect.
     */
    public static void useItem(final byte item, final boolean paid) {
        switch (item) {
        case 0: {
            if (paid) {
                return;
            }
            Game.instance().changeState(10, 10, null);
            // Finishing and then nulling pending means a later unpaid call finds nothing left to
            // finish. With no pending request, only the state change happens.
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
                return;
            }
            return;
        }
        case 1: {
            if (paid) {
                // Adds a flat 30000 to Game.money on each paid call.
                Game.money += 30000;
                return;
            }
            Game.instance().changeState(10, 10, null);
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
                return;
            }
            return;
        }
        case 2: {
            if (paid) {
                return;
            }
            // Item 2 is the only unpaid case that changes to state 4 with 6 rather than 10 with
            // 10.
            Game.instance().changeState(4, 6, null);
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
                return;
            }
            return;
        }
        case 4: {
            if (paid) {
                // Items 4 and 5 differ only in the id handed to giveItem, 42 or 43, each with a
                // count of 1.
                Game.giveItem(42, 1, true);
                return;
            }
            Game.instance().changeState(10, 10, null);
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
                return;
            }
            return;
        }
        case 5: {
            if (paid) {
                Game.giveItem(43, 1, true);
                return;
            }
            Game.instance().changeState(10, 10, null);
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
                return;
            }
            return;
        }
        case 6: {
            if (paid) {
                // A paid item 6 revives the hero instead of granting money or an item.
                Actor.hero.revive();
                return;
            }
            // Only this item changes to state 34 when not paid, and it ends by falling
            // out of the switch rather than returning.
            Game.instance().changeState(34, 2, null);
            if (Sms.pending != null) {
                Sms.pending.finish();
                Sms.pending = null;
            }
        }
        }
    }
}
