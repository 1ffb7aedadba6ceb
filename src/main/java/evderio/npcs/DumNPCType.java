/*
 * Picks its frame column from the integer part of ofsX minus posX, so 5.0 minus 3.0 gives column
 * 2. It falls under gravity of 0x10 units a tick, capped at 1024.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class DumNPCType extends BasicNPCType {
    @Override
    public void doEditorTick(GameStateNPChar.NPCCharacter npc) {
        npc.displayX = (int)(npc.ofsX - npc.posX);
        npc.displayY = 0;
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        npc.displayX = (int)(npc.ofsX - npc.posX);

        npc.velY += GameState.translatePixelMysteryUnits(0x10);
        double pmu400 = GameState.translatePixelMysteryUnits(1024);
        if (npc.velY > pmu400)
            npc.velY = pmu400;
        npc.posY += npc.velY;
    }
}
