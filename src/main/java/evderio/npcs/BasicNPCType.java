/*
 * Base NPC behaviour: a 14 by 14 hitbox, sprite drawing from a sheet chosen by entity type, tick
 * hooks that do nothing, and the touch rule that lets the player defeat an NPC or lose energy.
 * Subclasses override the draw size and offset fields, the tick, and the three value hooks that
 * ikachanTouchedEnemy reads.
 */
package evderio.npcs;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.IEventCallback;

public class BasicNPCType {
    /**
     * Size of one frame in the sheet, and the pixel shift applied when drawing it.
     */
    public int drawSizeX = 16, drawSizeY = 16;
    public int drawOfsX = 0, drawOfsY = 0;

    public Rect GetRectangle(GameStateNPChar.NPCCharacter In) {
        return new Rect(
                (int)(In.posX * 16.0) + 1,
                (int)(In.posY * 16.0) + 1,
                14, 14);
    }

    public void HitWorld(GameStateNPChar.NPCCharacter In, int bdir) {
    }

    /**
     * Sheet path for each entityType, looked up by doRender.
     */
    public String[] npcImg = { "Pbm/Hari.pbm", "Pbm/Isogin.pbm", "Pbm/Kani.pbm", "Pbm/Sleep.pbm",
            "Pbm/Chibi.pbm", "Pbm/Hoshi.pbm", "Pbm/Dum.pbm",  "Pbm/Carry.pbm",
            "Pbm/Juel.pbm", "Pbm/Ufo.pbm", };

    public void doRender(int px, int py, double Time, GameStateNPChar.NPCCharacter In, IGrInDriver graphics) {
        IGrInDriver.IImage npci = graphics.getImage(npcImg[In.entityType], 0, 0, 0);
        if (npci == null)
            System.out.println("BAD NPCTYPE " + In.entityType);
        else
            graphics.blitBCKImage(
                    (In.displayX * drawSizeX) % npci.getWidth(),
                    (In.displayY * drawSizeY) % npci.getHeight(),
                    drawSizeX, drawSizeY,
                    px + (int)(In.posX * 16.0) + drawOfsX,
                    py + (int)(In.posY * 16.0) + drawOfsY, npci);
    }

    /**
     * Runs in the editor.
     */
    public void doEditorTick(GameStateNPChar.NPCCharacter npc) {
        npc.displayX = 0;
        npc.displayY = 0;
    }

    /**
     * Most NPCs do nothing.
     */
    public void doTick(GameStateNPChar.NPCCharacter npc, GameState gs, double Time) {

    }

    protected void hurtEnemy(GameState gs, GameStateNPChar.NPCCharacter In, IEventCallback iec) {
        gs.applyXPEnergy(rewardXP(), 0);
        In.exists = false;
        // Collision type 2 NPCs start their event when defeated.
        if (In.collisionType == 2)
            iec.startEvent(In.eventID);
    }

    /**
     * Collides with an enemy...
     */
    public void ikachanTouchedEnemy(GameStateNPChar.NPCCharacter In, GameState gs, int r, IEventCallback iec) {
        // Defeat needs r equal to 3, item 1 and a player level of at least levelToHurt. The damage
        // check below runs whether or not the NPC was defeated.
        if (r == 3) {
            if (gs.hasItem(1) && (gs.playerLevel >= levelToHurt()))
                hurtEnemy(gs, In, iec);
        }
        if (In.touchWillHurt != 0)
            gs.applyXPEnergy(0, -touchDamage(In));
    }
    /**
     * Energy lost when touching this NPC while it can hurt.
     */
    protected int touchDamage(GameStateNPChar.NPCCharacter npc) {
        // These zero defaults leave a base NPC harmless and worth no XP.
        return 0;
    }
    /**
     * Minimum player level needed to defeat this NPC.
     */
    protected int levelToHurt() {
        return 0;
    }
    /**
     * Rewards XP for killing.
     */
    protected int rewardXP() {
        return 0;
    }

}
