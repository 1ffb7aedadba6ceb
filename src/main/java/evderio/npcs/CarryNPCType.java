/*
 * A 30 by 20 frame drawn 7 pixels left and 2 pixels up; displayY alternates 0 and 1 with the
 * integer part of Time, so Time 3.7 gives 1.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class CarryNPCType extends BasicNPCType {
    public CarryNPCType() {
        // Carry is an odd sized sprite
        drawSizeX = 30;
        drawSizeY = 20;
        drawOfsX = -7;
        drawOfsY = -2;
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        npc.displayY = ((int) Time) % 2;
    }
}
