/*
 * Its frame follows entityStatus, which rises to at most 11 while the player is near and falls to
 * 0 otherwise.
 */
package evderio.npcs;

import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar;

public class SleepNPCType extends BasicNPCType {
    public SleepNPCType() {
        drawSizeX = 20;
        drawSizeY = 20;
        drawOfsX = -2;
        drawOfsY = -4;
    }

    @Override
    public Rect GetRectangle(GameStateNPChar.NPCCharacter In) {
        return new Rect(
                (int)(In.posX * 16.0) + 3,
                (int)(In.posY * 16.0) + 6,
                10, 10);
    }

    @Override
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {
        // The test square is 48 pixels wide and reaches 16 pixels past each side of the 16 by 16
        // area at the NPC's position.
        boolean in = new Rect(
                (int)(npc.posX * 16.0) - 16,
                (int)(npc.posY * 16.0) - 16,
                48, 48)
                .contains((int)(gs.getX() * 16.0),
                        (int)(gs.getY() * 16.0));
        if (in) {
            if (npc.entityStatus < 11)
                npc.entityStatus++;
        } else {
            if (npc.entityStatus > 0)
                npc.entityStatus--;
        }
        // f runs from 0 to 3; bit 0 picks the column and bit 1 the row, so status 7 gives f 2,
        // column 0, row 1.
        int f = npc.entityStatus / 3;
        npc.displayX = f & 1;
        npc.displayY = (f & 2) / 2;
    }
}
