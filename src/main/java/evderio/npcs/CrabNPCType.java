/*
 * Crab that paces within 0x10000 units of its home ofsX, falls under gravity and hops after 81
 * ticks on the ground. A crab of collision type 2, when the player lacks item 4, makes a higher
 * jump instead and sets touchWillHurt to 1. That attack state animates frames 2 and 3 and ends
 * once the crab starts falling.
 */
package evderio.npcs;

import evderio.GameState;
import evderio.GameStateNPChar;

public class CrabNPCType extends BasicNPCType {

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        double pmu65536 = GameState.translatePixelMysteryUnits(0x10000);
        double pmu512 = GameState.translatePixelMysteryUnits(0x200);
        double pmu2048 = GameState.translatePixelMysteryUnits(0x800);
        double pmu16 = GameState.translatePixelMysteryUnits(0x10);
        if (npc.touchWillHurt != 0) {
            // Only touchWillHurt 1 has a case; any other nonzero value leaves the crab unmoved.
            switch (npc.touchWillHurt - 1) {
            case 0:
                npc.entityStatus++;
                if (npc.entityStatus > 2) {
                    npc.entityStatus = 0;
                    npc.displayX++;
                    if (npc.displayX > 3)
                        npc.displayX = 2;
                }
                if (npc.posX < npc.ofsX - pmu65536)
                    if (npc.velX < pmu512)
                        npc.velX += pmu16;
                if (npc.posX > npc.ofsX + pmu65536)
                    if (npc.velX > -pmu512)
                        npc.velX -= pmu16;
                // Gravity adds 20 units a tick only while velY is under the 2048 cap, so velY can
                // end slightly above it.
                if (npc.velY < pmu2048)
                    npc.velY += GameState.translatePixelMysteryUnits(20);
                npc.posX += npc.velX;
                npc.posY += npc.velY;
                // A positive velY means the jump has peaked, which ends the attack and returns to
                // frame row 0.
                if (npc.velY > 0) {
                    npc.touchWillHurt = 0;
                    npc.displayY = 0;
                }
                break;
            }
        } else {
            // 0: left, 1: right
            int dir = npc.displayX;
            // dir starts from the walk frame, so any frame other than 0 or 1 adds no push unless
            // one of these range checks sets dir.
            if (npc.posX < npc.ofsX - pmu65536)
                dir = 1;
            if (npc.posX > npc.ofsX + pmu65536)
                dir = 0;
            if ((dir == 0) && (npc.velX > -pmu512))
                npc.velX -= pmu16;
            if ((dir == 1) && (npc.velX < pmu512))
                npc.velX += pmu16;
            // entityStatus2 counts only ticks on the ground, and a jump fires on the 81st.
            if (npc.onGround)
                npc.entityStatus2++;
            if (npc.entityStatus2 > 80) {
                npc.entityStatus2 = 0;
                if ((npc.collisionType == 2) && !gs.hasItem(4)) {
                    // The attack jump is 1536 units upward, against 1024 for a plain hop.
                    npc.velY = -GameState.translatePixelMysteryUnits(1536);
                    npc.touchWillHurt = 1;
                    npc.displayY = 1;
                } else {
                    npc.velY = -GameState.translatePixelMysteryUnits(1024);
                }
            }
            npc.entityStatus++;
            // Walk frames 0 and 1 alternate every 11 ticks.
            if (npc.entityStatus > 10) {
                npc.entityStatus = 0;
                npc.displayX++;
                if (npc.displayX > 1)
                    npc.displayX = 0;
            }
            if (npc.velY < pmu2048)
                npc.velY += GameState.translatePixelMysteryUnits(20);
            npc.posX += npc.velX;
            npc.posY += npc.velY;
            if (npc.onGround)
                npc.displayY = 2;
        }
    }

    @Override
    protected int touchDamage(GameStateNPChar.NPCCharacter npc) {
        return 2;
    }

    @Override
    protected int levelToHurt() {
        return 2;
    }

    @Override
    protected int rewardXP() {
        return 3;
    }
}
