/*
 * Fish that drifts back toward its home point (ofsX, ofsY). When a player without item 4 comes
 * within 0xA000 units, it starts a 300-tick count held in entityStatus. For collision type 2 that
 * count also sets touchWillHurt, a puffed state in which the fish stops moving, faces the player
 * and animates frames 2 and 3.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class GlobefishNPCType extends BasicNPCType {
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
        if (npc.touchWillHurt != 0) {
            if (npc.posX > gs.playerX)
                npc.displayY = 0;
            if (npc.posX < gs.playerX)
                npc.displayY = 1;
            npc.entityStatus2++;
            if (npc.entityStatus2 > 2) {
                npc.entityStatus2 = 0;
                npc.displayX++;
                if (npc.displayX > 3)
                    npc.displayX = 2;
            }
            // From 300 the count reaches 200 after 100 ticks, which ends the puffed state; the
            // remaining 200 ticks run down below as a wait before the next check.
            npc.entityStatus--;
            if (npc.entityStatus > 200)
                return;
            npc.touchWillHurt = 0;
            npc.displayX = 0;
            return;
        }
        // Outside the puffed state the pull toward home is 6 units a tick horizontally and 4
        // vertically, with each velocity capped at plus or minus 2048.
        double pmu6 = GameState.translatePixelMysteryUnits(6);
        if (npc.posX > npc.ofsX)
            npc.velX -= pmu6;
        if (npc.posX < npc.ofsX)
            npc.velX += pmu6;
        double pmu4 = GameState.translatePixelMysteryUnits(4);
        if (npc.posY > npc.ofsY)
            npc.velY -= pmu4;
        if (npc.posY < npc.ofsY)
            npc.velY += pmu4;
        if (npc.velX < 0)
            npc.displayY = 0;
        if (npc.velX > 0)
            npc.displayY = 1;
        npc.entityStatus2++;
        // Idle frames 0 and 1 alternate every 61 ticks.
        if (npc.entityStatus2 > 60) {
            npc.entityStatus2 = 0;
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
        if (npc.entityStatus > 0)
            npc.entityStatus--;
        // Other collision types still get the 300-tick count, so they only wait it out before the
        // next check.
        if (npc.entityStatus == 0) {
            if (!gs.hasItem(4)) {
                double pmuA000 = GameState.translatePixelMysteryUnits(0xA000);
                if (npc.posX - pmuA000 < gs.playerX)
                    if (npc.posX + pmuA000 > gs.playerX)
                        if (npc.posY - pmuA000 < gs.playerY)
                            if (npc.posY + pmuA000 > gs.playerY) {
                                if (npc.collisionType == 2)
                                    npc.touchWillHurt = 1;
                                npc.entityStatus = 300;
                            }
            }
        }
    }
}
