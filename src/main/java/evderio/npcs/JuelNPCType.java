/*
 * Drifts toward its home point (ofsX, ofsY) at 12 units a tick horizontally and 8 vertically,
 * capping each velocity at plus or minus 2048. It faces by the sign of velX and alternates frames
 * 0 and 1 every 31 ticks.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class JuelNPCType extends BasicNPCType {
    @Override
    protected int touchDamage(GameStateNPChar.NPCCharacter npc) {
        return 1;
    }

    @Override
    protected int levelToHurt() {
        return 1;
    }

    @Override
    protected int rewardXP() {
        return 1;
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        // While touchWillHurt is nonzero the tick returns at once, freezing position, velocity and
        // frames; nothing in this class sets or clears that field.
        if (npc.touchWillHurt != 0)
            return;
        double pmuC = GameState.translatePixelMysteryUnits(12);
        if (npc.posX > npc.ofsX)
            npc.velX -= pmuC;
        if (npc.posX < npc.ofsX)
            npc.velX += pmuC;
        double pmu8 = GameState.translatePixelMysteryUnits(8);
        if (npc.posY > npc.ofsY)
            npc.velY -= pmu8;
        if (npc.posY < npc.ofsY)
            npc.velY += pmu8;
        if (npc.velX < 0)
            npc.displayY = 0;
        if (npc.velX > 0)
            npc.displayY = 1;
        npc.entityStatus++;
        if (npc.entityStatus > 30) {
            npc.entityStatus = 0;
            npc.displayX++;
            if (npc.displayX > 1)
                npc.displayX = 0;
        }
        double pmu800 = GameState.translatePixelMysteryUnits(2048);
        if (npc.velX > pmu800)
            npc.velX = pmu800;
        if (npc.velX < -pmu800)
            npc.velX = -pmu800;
        if (npc.velY > pmu800)
            npc.velY = pmu800;
        if (npc.velY < -pmu800)
            npc.velY = -pmu800;
        npc.posX += npc.velX;
        npc.posY += npc.velY;
    }
}
