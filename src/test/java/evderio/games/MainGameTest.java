/*
 * Checks play against the data files in the working directory, calling tick directly for world
 * behaviour and doUpdate where frame timing, drawing or minor states matter. The tests rely on
 * that data: slot 0 is a type-3 Carry whose event gives item 1, slot 1 a fish enemy, slot 4 a
 * crab, slot 10 a Dum above a platform, and event 2 gives item 4. Keys are set on the driver
 * before the update that should see them.
 */
package evderio.games;

import static org.junit.Assert.*;

import gabien.AWTGrInDriver;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.games.minorstates.ItemsMinorState;
import evderio.games.minorstates.MessageMinorState;

public class MainGameTest {
    AWTGrInDriver d = new AWTGrInDriver("test");
    Game g = new Game();
    GameState gs = new GameState();
    MainGame mg = new MainGame(gs);

    @Before
    public void start() {
        g.graphics = d;
        g.gameState = mg;
    }

    /**
     * Passes time i * 0.02, restarting from 0 on each call; tick uses it only as the NPC clock.
     */
    void ticks(int n) {
        for (int i = 0; i < n; i++)
            mg.tick(d, i * 0.02);
    }

    /**
     * One 0.02 s frame is exactly one tick, so the key is seen in one tick and released after it.
     */
    void press(int key) {
        d.key(key, true);
        mg.doUpdate(0.02, 1, g);
        d.key(key, false);
    }

    GameStateNPChar.NPCCharacter npc(int i) {
        return gs.npcs.npcTable[i];
    }

    /**
     * One tick with the player on the NPC, moving up (ramming) or not.
     */
    void touch(GameStateNPChar.NPCCharacter npc, boolean up) {
        // Contact relies on the player sharing the NPC's position; -0.1 stays negative after this
        // tick's sinking (1/512) and the ±1/8 clamp, so the contact counts as ramming.
        gs.playerX = npc.posX;
        gs.playerY = npc.posY;
        gs.playerVelY = up ? -0.1 : 0;
        mg.tick(d, 0);
    }

    @Test
    public void worldTicks50ASecondAndWaitsForMinorState() {
        // hurtTicks drops by one per tick and so counts the ticks run.
        gs.hurtTicks = 50;
        // The first 0.01 banks half a tick, the second completes it, and 0.045 then runs two ticks
        // and leaves 0.005.
        mg.doUpdate(0.01, 0, g);
        assertEquals(50, gs.hurtTicks);
        mg.doUpdate(0.01, 0, g);
        assertEquals(49, gs.hurtTicks);
        mg.doUpdate(0.045, 0, g);
        assertEquals(47, gs.hurtTicks);
        boolean[] tickNow = new boolean[1];
        // With a minor state set, 0.025 banked still runs a tick (tickNow true) but hurtTicks
        // stays 47; the next 0.01 leaves 0.015, too little for a tick.
        mg.minorState = (m, gg, dt, now) -> tickNow[0] = now;
        mg.doUpdate(0.02, 0, g);
        assertTrue(tickNow[0]);
        assertEquals(47, gs.hurtTicks);
        mg.doUpdate(0.01, 0, g);
        assertFalse(tickNow[0]);
    }

    @Test
    public void frameDrawsPlayerCentredAndEnergy() throws Exception {
        mg.doUpdate(0.02, 0, g);
        // (320, 240) falls on the centred player sprite and (10, 10) on the energy digits drawn at
        // (8, 8).
        assertEquals(ImageIO.read(new File("Pbm/PC.pbm")).getRGB(0, 0), d.backBuffer.getRGB(320, 240));
        assertEquals(ImageIO.read(new File("TileEditor.png")).getRGB(0, 0), d.backBuffer.getRGB(10, 10));
    }

    @Test
    public void playerSwimsTurnsSinksAndWallsStopIt() {
        d.key(Keymap.VK_RIGHT, true);
        ticks(20);
        d.key(Keymap.VK_RIGHT, false);
        assertEquals(1, gs.playerDir);
        assertTrue(gs.playerX > 4.5);
        d.key(Keymap.VK_LEFT, true);
        // 500 ticks held left carry the player to the wall and let it sink to the floor.
        ticks(500);
        assertEquals(0, gs.playerDir);
        // The box, inset 2 px, stops at the wall in column 0 and on the floor in row 29.
        assertTrue(gs.playerX >= 14 / 16.0 && gs.playerX < 15 / 16.0);
        // The box's bottom pixel, (int)(playerY * 16) + 13, must stay above row 29 at 464, so
        // (int)(playerY * 16) is at most 450, giving playerY < 28 + 3/16.
        assertTrue(gs.playerY > 28 && gs.playerY < 28 + 3 / 16.0);
        d.key(Keymap.VK_SWIM, true);
        ticks(1);
        assertTrue(gs.playerVelY < 0);
    }

    @Test
    public void currentPushesPlayerUp() {
        // The map is expected to hold an upward current at (24, 20).
        gs.playerX = 24;
        gs.playerY = 20;
        ticks(20);
        assertTrue(gs.playerY < 20);
    }

    @Test
    public void npcsFallLandAndCrabsHop() {
        double crabTop = 99;
        // Heights are recorded only after 50 ticks; the minimum posY is the crab's highest point,
        // since y grows downward.
        for (int i = 0; i < 250; i++) {
            ticks(1);
            if (i > 50)
                crabTop = Math.min(crabTop, npc(4).posY);
        }
        // Dum lands on the platform in row 22, the crab hops off the floor.
        assertTrue(npc(10).onGround);
        assertEquals(0, npc(10).velY, 0);
        // Within 1/8 tile of row 21, the row just above the platform.
        assertEquals(21, npc(10).posY, 1 / 8.0);
        assertTrue(crabTop < 27);
    }

    @Test
    public void enemyContactHurtsWithPauseAndEnergy0Restarts() {
        GameStateNPChar.NPCCharacter fish = npc(1);
        // The first touch costs 1 and opens 50 ticks; each tick counts down before contact, so
        // after 49 more touches the count is 1 and the next tick reaches 0 before contact, which
        // hurts again.
        touch(fish, false);
        assertEquals(9, gs.playerEnergy);
        for (int i = 0; i < 49; i++)
            touch(fish, false);
        assertEquals(9, gs.playerEnergy);
        touch(fish, false);
        assertEquals(8, gs.playerEnergy);
        gs.playerEnergy = 1;
        gs.hurtTicks = 0;
        // Energy 1 - 1 reaches 0, and the tick swaps in a fresh GameState loaded from disk.
        touch(fish, false);
        assertNotSame(gs, mg.gameState);
        assertEquals(10, mg.gameState.playerEnergy);
        assertEquals(4, mg.gameState.playerX, 0);
    }

    @Test
    public void rammingNeedsItem1AndLevel() {
        GameStateNPChar.NPCCharacter fish = npc(1), crab = npc(4);
        // Ramming without item 1 leaves the fish; with item 1 the crab still holds out at level 1,
        // and contact without moving up never defeats.
        touch(fish, true);
        assertTrue(fish.exists);
        gs.items[0] = 1;
        touch(crab, true);
        assertTrue(crab.exists);
        touch(fish, false);
        assertTrue(fish.exists);
        // Defeating a collision type 2 NPC starts its event, which gives item 4.
        touch(fish, true);
        assertFalse(fish.exists);
        assertEquals(1, gs.playerXP);
        assertEquals(4, gs.items[1]);
        assertTrue(mg.minorState instanceof MessageMinorState);
        // XP 1 + 9 = 10 gives level 1 + 10 / 10 = 2; the crab then adds 3, making 13.
        gs.applyXPEnergy(9, 0);
        assertEquals(2, gs.playerLevel);
        touch(crab, true);
        assertFalse(crab.exists);
        assertEquals(13, gs.playerXP);
    }

    @Test
    public void touchEventStartsOncePerTouch() {
        GameStateNPChar.NPCCharacter carry = npc(0);
        // Carry's event gives item 1 on the first overlapping tick.
        touch(carry, false);
        assertEquals(1, gs.items[0]);
        assertTrue(mg.minorState instanceof MessageMinorState);
        mg.minorState = null;
        touch(carry, false);
        assertNull(mg.minorState);
        // One tick away clears playerTouching, so the next overlap starts the event again.
        gs.playerX = 4;
        ticks(1);
        touch(carry, false);
        assertNotNull(mg.minorState);
    }

    @Test
    public void eventGivesItemOnceAndShowsTextUntilSwim() {
        // Event 2 puts item 4 in slot 0; calling it again finds the item held and adds nothing,
        // and an unknown id opens no box.
        mg.startEvent(2);
        assertArrayEquals(new int[] {4, 0, 0, 0, 0, 0, 0, 0}, gs.items);
        MessageMinorState box = (MessageMinorState) mg.minorState;
        assertTrue(box.label.Text.startsWith("You find"));
        mg.doUpdate(0.02, 0, g);
        assertSame(box, mg.minorState);
        press(Keymap.VK_SWIM);
        assertNull(mg.minorState);
        mg.startEvent(2);
        mg.minorState = null;
        mg.startEvent(999);
        assertNull(mg.minorState);
        assertArrayEquals(new int[] {4, 0, 0, 0, 0, 0, 0, 0}, gs.items);
    }

    @Test
    public void itemMenuWrapsUsesItemAndCloses() {
        gs.items[0] = 1;
        // This Right press must not reach the menu; clearKeys on opening keeps selectedItem at 0,
        // and Left from 0 wraps to 7.
        press(Keymap.VK_RIGHT);
        press(Keymap.VK_ITEMS);
        ItemsMinorState menu = (ItemsMinorState) mg.minorState;
        mg.doUpdate(0.02, 1, g);
        assertEquals(0, menu.selectedItem);
        press(Keymap.VK_LEFT);
        assertEquals(7, menu.selectedItem);
        press(Keymap.VK_RIGHT);
        assertEquals(0, menu.selectedItem);
        // Swim on item 1 replaces the menu with a message; swim again closes it, and the items key
        // then opens and closes the menu.
        press(Keymap.VK_SWIM);
        assertTrue(((MessageMinorState) mg.minorState).label.Text.startsWith("Sharp Fin:"));
        press(Keymap.VK_SWIM);
        press(Keymap.VK_ITEMS);
        assertTrue(mg.minorState instanceof ItemsMinorState);
        press(Keymap.VK_ITEMS);
        assertNull(mg.minorState);
    }
}
