package evderio.blocks;

import gabien.IGrInDriver;

public class BasicBlockType {
    public int type;
    public boolean solid;
    /**
     * 0 is drawn behind the NPCs and the player, 1 in front of them.
     */
    public int layer;

    public BasicBlockType(int type, boolean solid, int layer) {
        this.type = type;
        this.solid = solid;
        this.layer = layer;
    }

    /**
     * Draws tile number type * 16 + subtype from Pbm/Parts.pbm, only on its own layer.
     */
    public void doRender(int layer, int x, int y, int subtype, IGrInDriver igd, double time) {
        if (layer != this.layer)
            return;
        int number = type * 16 + subtype;
        igd.blitBCKImage(number % 16 * 16, number / 16 * 16, 16, 16, x, y, igd.getImage("Pbm/Parts.pbm", 0, 0, 0));
    }
}
