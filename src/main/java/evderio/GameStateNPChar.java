/*
 * Keeps a fixed table of 100 NPC slots, reads and writes the saved fields of every slot, and runs,
 * edits and draws the slots whose exists flag is set. Each slot's entityType indexes npcTypes,
 * whose entry supplies behaviour, box and drawing; doTick runs that behaviour and then undoes any
 * axis on which the box entered a solid map tile. load and save share one field order, a boolean,
 * three ints and four doubles per slot, so the file holds 100 records of 45 bytes.
 */
package evderio;

import gabien.IGrInDriver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import evderio.npcs.AttackStarNPCType;
import evderio.npcs.BasicNPCType;
import evderio.npcs.CarryNPCType;
import evderio.npcs.CrabNPCType;
import evderio.npcs.DumNPCType;
import evderio.npcs.GlobefishNPCType;
import evderio.npcs.IsoginNPCType;
import evderio.npcs.JuelNPCType;
import evderio.npcs.SleepNPCType;
import evderio.npcs.UfoNPCType;

public class GameStateNPChar {
    public static class NPCCharacter {
        // Saved in NPChar.dat.
        public boolean exists;
        public int entityType, eventID, collisionType;
        public double posX, posY, ofsX, ofsY;
        // Only while running.
        public double velX, velY;
        public int displayX, displayY;
        public int entityDamage, entityStatus, entityStatus2, touchWillHurt;
        public boolean onGround;
        /**
         * The player overlapped it last tick, so collision type 3 starts its event once a touch.
         */
        public boolean playerTouching;
    }

    /**
     * The constructor and load both fill every slot, so loops never meet a null; a free slot is
     * one with exists false.
     */
    public NPCCharacter[] npcTable = new NPCCharacter[100];
    /**
     * Indexed by entityType, in the order of BasicNPCType.npcImg.
     */
    public BasicNPCType[] npcTypes = {new GlobefishNPCType(), new IsoginNPCType(), new CrabNPCType(), new SleepNPCType(),
            new AttackStarNPCType(true), new AttackStarNPCType(false), new DumNPCType(), new CarryNPCType(),
            new JuelNPCType(), new UfoNPCType()};

    public GameStateNPChar() {
        for (int i = 0; i < npcTable.length; i++)
            npcTable[i] = new NPCCharacter();
    }

    /**
     * Reads all 100 records in the order save writes them; a short stream throws EOFException
     * after the earlier slots are already replaced. Runtime fields start at their defaults.
     */
    public void load(InputStream in) throws IOException {
        DataInputStream dis = new DataInputStream(in);
        for (int i = 0; i < npcTable.length; i++) {
            NPCCharacter npc = new NPCCharacter();
            npc.exists = dis.readBoolean();
            npc.entityType = dis.readInt();
            npc.eventID = dis.readInt();
            npc.collisionType = dis.readInt();
            npc.posX = dis.readDouble();
            npc.posY = dis.readDouble();
            npc.ofsX = dis.readDouble();
            npc.ofsY = dis.readDouble();
            npcTable[i] = npc;
        }
    }

    public void save(OutputStream out) throws IOException {
        DataOutputStream dos = new DataOutputStream(out);
        for (NPCCharacter npc : npcTable) {
            dos.writeBoolean(npc.exists);
            dos.writeInt(npc.entityType);
            dos.writeInt(npc.eventID);
            dos.writeInt(npc.collisionType);
            dos.writeDouble(npc.posX);
            dos.writeDouble(npc.posY);
            dos.writeDouble(npc.ofsX);
            dos.writeDouble(npc.ofsY);
        }
        // Pushes the bytes through to out; closing it stays with the caller.
        dos.flush();
    }

    /**
     * Only each type's editor hook runs; no map collision is applied here.
     */
    public void doEditorTick() {
        for (NPCCharacter npc : npcTable)
            if (npc.exists)
                npcTypes[npc.entityType].doEditorTick(npc);
    }

    /**
     * Runs each behaviour, then pushes an NPC that moved into a solid tile back on that axis.
     */
    public void doTick(GameState gs, double time) {
        for (NPCCharacter npc : npcTable) {
            if (!npc.exists)
                continue;
            BasicNPCType type = npcTypes[npc.entityType];
            // Recorded before the behaviour runs so a move into a solid tile can be undone per
            // axis.
            double oldX = npc.posX, oldY = npc.posY;
            type.doTick(npc, gs, time);
            double newX = npc.posX, newY = npc.posY;
            // Cleared every tick and set again only when a downward move is blocked.
            npc.onGround = false;
            // X is tested at the old Y, then Y at the X that stood.
            npc.posY = oldY;
            // Example: a move from (3, 5) to (3.1, 5.2) is first tested at (3.1, 5); if that is
            // solid, x returns to 3 and HitWorld gets 2 (right). It is then tested at (x, 5.2),
            // and a block there restores 5 and reports 3 (down).
            if (newX != oldX && gs.map.hitsSolid(type.GetRectangle(npc))) {
                npc.posX = oldX;
                npc.velX = 0;
                type.HitWorld(npc, newX < oldX ? 0 : 2);
            }
            npc.posY = newY;
            if (newY != oldY && gs.map.hitsSolid(type.GetRectangle(npc))) {
                npc.posY = oldY;
                npc.velY = 0;
                npc.onGround = newY > oldY;
                type.HitWorld(npc, newY < oldY ? 1 : 3);
            }
        }
    }

    /**
     * Drawn in table order, so a higher slot appears over a lower one where they overlap.
     */
    public void doRender(int camX, int camY, double time, IGrInDriver igd) {
        for (NPCCharacter npc : npcTable)
            if (npc.exists)
                npcTypes[npc.entityType].doRender(camX, camY, time, npc, igd);
    }
}
