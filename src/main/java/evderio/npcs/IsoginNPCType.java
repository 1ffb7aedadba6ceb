/*
 * Frame column comes from the integer part of ofsX minus posX. The row alternates 0 and 1 with
 * whole steps of Time, plus 2 when the player is right of posX. It falls under gravity capped at
 * 1024 units.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class IsoginNPCType extends BasicNPCType {
    @Override
    public void doEditorTick(GameStateNPChar.NPCCharacter npc) {
        npc.displayX = (int)(npc.ofsX - npc.posX);
        npc.displayY = 0;
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        npc.displayX = (int)(npc.ofsX - npc.posX);
        npc.displayY = ((int)Math.floor(Time)) & 1;
        if (gs.playerX > npc.posX)
            npc.displayY += 2;

        npc.velY += GameState.translatePixelMysteryUnits(0x10);
        double pmu400 = GameState.translatePixelMysteryUnits(1024);
        if (npc.velY > pmu400)
            npc.velY = pmu400;
        npc.posY += npc.velY;
    }
}
