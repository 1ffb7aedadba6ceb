package evderio.blocks;

import evderio.GameState;

/**
 * A current: subtype 0 pushes left, 1 up, 2 right, 3 down.
 */
public class DirectionBlockType extends BasicBlockType {
    public DirectionBlockType(int type, int layer) {
        super(type, false, layer);
    }

    /**
     * Adds 0x40 units a tick to the player's velocity.
     */
    public void pushPlayer(GameState gs, int subtype) {
        double push = GameState.translatePixelMysteryUnits(0x40);
        gs.playerVelX += push * ((subtype == 2 ? 1 : 0) - (subtype == 0 ? 1 : 0));
        gs.playerVelY += push * ((subtype == 3 ? 1 : 0) - (subtype == 1 ? 1 : 0));
    }
}
