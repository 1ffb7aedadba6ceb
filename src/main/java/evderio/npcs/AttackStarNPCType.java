/*
 * Star enemy that accelerates toward the player on both axes, picks a facing frame, animates, caps
 * its speed and then moves. The chibi form is smaller and deals no touch damage.
 */
package evderio.npcs;

import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar;

public class AttackStarNPCType extends BasicNPCType {
    public boolean isChibi = false;

    public AttackStarNPCType(boolean chibi) {
        isChibi = chibi;
        // The chibi form uses 8 by 8 frames; the full form uses 16 by 16.
        drawSizeX = isChibi ? 8 : 16;
        drawSizeY = isChibi ? 8 : 16;
    }

    @Override
    public Rect GetRectangle(GameStateNPChar.NPCCharacter In) {
        // The chibi hitbox is the whole 8 by 8 frame at the sprite's corner, while the full-size
        // one is 14 by 14, inset 1 pixel.
        if (isChibi)
            return new Rect(
                    (int)(In.posX * 16.0),
                    (int)(In.posY * 16.0),
                    8, 8);
        return new Rect(
                (int)(In.posX * 16.0) + 1,
                (int)(In.posY * 16.0) + 1,
                14, 14);
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        // The pull is 24 units a tick sideways and 16 vertically, so the chase is faster
        // horizontally.
        if (npc.posX > gs.playerX)
            npc.velX -= GameState.translatePixelMysteryUnits(24);
        if (npc.posX < gs.playerX)
            npc.velX += GameState.translatePixelMysteryUnits(24);
        if (npc.posY > gs.playerY)
            npc.velY -= GameState.translatePixelMysteryUnits(16);
        if (npc.posY < gs.playerY)
            npc.velY += GameState.translatePixelMysteryUnits(16);
        // Frame column 0 is used with the player to the left and 1 with the player to the right.
        // Column 2 overrides both when the player is inside the 0x8000-unit box around the star.
        if (npc.posX > gs.playerX)
            npc.displayX = 0;
        if (npc.posX < gs.playerX)
            npc.displayX = 1;

        double pmu8000 = GameState.translatePixelMysteryUnits(0x8000);
        if (gs.playerX > npc.posX - pmu8000 &&
                gs.playerX < npc.posX + pmu8000 &&
                gs.playerY > npc.posY - pmu8000 &&
                gs.playerY < npc.posY + pmu8000)
            npc.displayX = 2;

        // Touch hurts only while playerY is no more than 0x2000 units past posY.
        npc.touchWillHurt = (gs.playerY <= npc.posY +
                GameState.translatePixelMysteryUnits(0x2000)) ? 1 : 0;
        // displayY flips between 0 and 1 every 9 ticks, since the counter resets once it passes 8.
        npc.entityStatus++;
        if (npc.entityStatus > 8) {
            npc.displayY++;
            npc.entityStatus = 0;
            if (npc.displayY > 1)
                npc.displayY = 0;
        }
        // Each velocity component is clamped to plus or minus 1024 units before it moves the
        // position.
        double pmu400 = GameState.translatePixelMysteryUnits(1024);
        if (npc.velX > pmu400)
            npc.velX = pmu400;
        if (npc.velX < -pmu400)
            npc.velX = -pmu400;
        if (npc.velY > pmu400)
            npc.velY = pmu400;
        if (npc.velY < -pmu400)
            npc.velY = -pmu400;
        npc.posX += npc.velX;
        npc.posY += npc.velY;
    }

    @Override
    protected int touchDamage(GameStateNPChar.NPCCharacter npc) {
        return isChibi ? 0 : 2;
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
