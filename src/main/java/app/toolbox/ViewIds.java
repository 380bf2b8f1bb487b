/*
 * Holds eleven int constants, idSlot1 through idSlot11, each set to a literal value and split into
 * a group of six and a group of five; the class has no other members.
 */
package app.toolbox;

public class ViewIds {
    public static final int idSlot1 = 2131362178;
    public static final int idSlot2 = 2131362170;
    public static final int idSlot3 = 2131362171;
    public static final int idSlot4 = 2131362170;
    public static final int idSlot5 = 2131362173;
    public static final int idSlot6 = 2131362169;

    public static final int idSlot7 = 2131362176;
    public static final int idSlot8 = 2131362177;
    public static final int idSlot9 = 2131362175;
    public static final int idSlot10 = 2131362174;
    public static final int idSlot11 = 2131362167;

}
