/*
 * Runs play: each frame banks elapsed seconds and spends them in fixed 0.02 s ticks, then draws
 * the background, layer-0 tiles, NPCs, player, layer-1 tiles and the energy and level numbers, and
 * finally lets any open minor state update on top. A tick moves the player with input, sinking and
 * currents, stops it at solid tiles, ticks the NPCs and resolves player contact, which can hurt,
 * ram or start an event. Events come from Event.txt and open a MessageMinorState; while a minor
 * state is set, ticks are still counted but the world does not move.
 */
package evderio.games;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.IEventCallback;
import evderio.IGame;
import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;
import evderio.games.minorstates.ItemsMinorState;
import evderio.games.minorstates.MessageMinorState;
import evderio.games.minorstates.MinorState;
import evderio.npcs.BasicNPCType;

public class MainGame implements IGame, IEventCallback {
    public GameState gameState;
    /**
     * Null while playing; when set, it freezes ticks and is drawn last each frame.
     */
    public MinorState minorState;
    /**
     * Seconds not yet spent on ticks; the world ticks 50 times a second.
     */
    public double tickTime;

    public MainGame(GameState gs) {
        gameState = gs;
    }

    @Override
    public void doUpdate(double deltaTime, double secondsTime, Game g) {
        if (minorState == null && g.graphics.isKeyJustPressed(Keymap.VK_ITEMS)) {
            minorState = new ItemsMinorState();
            // The world reads only whether Left and Right are held, so their presses would
            // otherwise still count in the menu.
            g.graphics.clearKeys();
        }
        boolean tickNow = false;
        tickTime += deltaTime;
        // Example: 0.01 s banked plus a deltaTime of 0.045 gives 0.055, so two ticks run and 0.015
        // stays; a frame with less than 0.02 banked runs none, and tickNow stays false.
        while (tickTime >= 0.02) {
            tickTime -= 0.02;
            tickNow = true;
            // While a minor state is open the world waits.
            if (minorState == null)
                tick(g.graphics, secondsTime);
        }

        GameState gs = gameState;
        // Centres the 16 px player sprite: for a 640 px wide view and playerX 4, camX = 320 - 8 -
        // 64 = 248, so the player lands at 312..327.
        int camX = g.graphics.getWidth() / 2 - 8 - (int) (gs.playerX * 16);
        int camY = g.graphics.getHeight() / 2 - 8 - (int) (gs.playerY * 16);
        gs.renderBack(camX, camY, secondsTime, g.graphics);
        gs.map.renderTiles(camX, camY, 0, secondsTime, g.graphics);
        gs.npcs.doRender(camX, camY, secondsTime, g.graphics);
        // Column 1 of the player sheet shows whenever the player moves up, which covers the stroke
        // after a swim press.
        gs.renderPC(camX, camY, gs.playerVelY < 0 ? 1 : 0, g.graphics, secondsTime);
        gs.map.renderTiles(camX, camY, 1, secondsTime, g.graphics);
        IGrInDriver.IImage edit = g.graphics.getImage("TileEditor.png", 0, 0, 0);
        EditorGame.displayNumber(gs.playerEnergy, 8, 8, g.graphics, edit);
        EditorGame.displayNumber(gs.playerLevel, 8, 28, g.graphics, edit);
        if (minorState != null)
            minorState.doUpdate(this, g, deltaTime, tickNow);
        g.graphics.flush();
    }

    public void tick(IGrInDriver input, double time) {
        GameState gs = gameState;
        // Left and Right accelerate and turn, a swim stroke goes up, and the player slowly sinks.
        if (input.isKeyDown(Keymap.VK_LEFT)) {
            // 0x20 units is 32 / 8192, adding 1/256 tile a tick while the key is held.
            gs.playerVelX -= GameState.translatePixelMysteryUnits(0x20);
            gs.playerDir = 0;
        }
        if (input.isKeyDown(Keymap.VK_RIGHT)) {
            gs.playerVelX += GameState.translatePixelMysteryUnits(0x20);
            gs.playerDir = 1;
        }
        if (input.isKeyJustPressed(Keymap.VK_SWIM))
            gs.playerVelY = -GameState.translatePixelMysteryUnits(0x400);
        // Sinking adds 0x10 units, 1/512 tile, every tick.
        gs.playerVelY += GameState.translatePixelMysteryUnits(0x10);
        // A sixteenth of the horizontal speed is lost each tick, so it decays when no key is held.
        gs.playerVelX -= gs.playerVelX / 16;
        // The current is read at the cell under the player's centre: adding 0.5 and flooring
        // rounds, so playerX 4.6 reads column 5.
        int tile = gs.map.tileAt((int) Math.floor(gs.playerX + 0.5), (int) Math.floor(gs.playerY + 0.5));
        BasicBlockType current = gs.map.blockTypes[tile >> 4];
        if (current instanceof DirectionBlockType)
            ((DirectionBlockType) current).pushPlayer(gs, tile & 15);
        double maxSpeed = GameState.translatePixelMysteryUnits(0x400);
        // The clamp follows the current's push: ±1/8 tile horizontally, 1/8 up and 0x200 = 1/16
        // tile down.
        gs.playerVelX = Math.max(-maxSpeed, Math.min(maxSpeed, gs.playerVelX));
        gs.playerVelY = Math.max(-maxSpeed, Math.min(GameState.translatePixelMysteryUnits(0x200), gs.playerVelY));
        // Solid tiles stop the player, one axis at a time.
        gs.playerX += gs.playerVelX;
        // The whole step is undone rather than moved flush, so the player can stop up to one step
        // short of the wall.
        if (gs.map.hitsSolid(playerRect())) {
            gs.playerX -= gs.playerVelX;
            gs.playerVelX = 0;
        }
        gs.playerY += gs.playerVelY;
        if (gs.map.hitsSolid(playerRect())) {
            gs.playerY -= gs.playerVelY;
            gs.playerVelY = 0;
        }
        // Counts down the window that applyXPEnergy opens on a hit; it runs before contact, so a
        // window of 50 ends on the 51st tick.
        if (gs.hurtTicks > 0)
            gs.hurtTicks--;

        // NPCs move after the player, so the contact checks below use both positions from this
        // tick.
        gs.npcs.doTick(gs, time);

        Rect pr = playerRect();
        for (GameStateNPChar.NPCCharacter npc : gs.npcs.npcTable) {
            if (!npc.exists)
                continue;
            BasicNPCType type = gs.npcs.npcTypes[npc.entityType];
            boolean touching = pr.intersects(type.GetRectangle(npc));
            // Moving up rams the NPC (r = 3).
            if (touching && (npc.collisionType == 1 || npc.collisionType == 2))
                type.ikachanTouchedEnemy(npc, gs, gs.playerVelY < 0 ? 3 : 0, this);
            // Type 3 fires only on the tick contact begins; playerTouching is updated for every
            // existing NPC, so lasting contact does not repeat it.
            if (touching && npc.collisionType == 3 && !npc.playerTouching)
                startEvent(npc.eventID);
            npc.playerTouching = touching;
        }
        // A fresh GameState reloads the map and NPCs from disk; the local gs still refers to the
        // old one for the rest of this tick.
        if (gs.playerEnergy <= 0)
            gameState = new GameState();
    }

    /**
     * The player's box: its tile inset by 2 px, 12x12.
     */
    private Rect playerRect() {
        return new Rect((int) (gameState.playerX * 16) + 2, (int) (gameState.playerY * 16) + 2, 12, 12);
    }

    /**
     * Event.txt holds one event a line, "ID ITEM TEXT": the item (0: none) goes into the first
     * empty slot unless already held, and the text shows until the swim key is pressed.
     */
    @Override
    public void startEvent(int id) {
        try (BufferedReader r = new BufferedReader(new FileReader("Event.txt"))) {
            String line;
            while ((line = r.readLine()) != null) {
                // A limit of 3 keeps spaces inside the text, so "7 0 Hello there" gives id 7, no
                // item and "Hello there".
                String[] parts = line.split(" ", 3);
                // Ids are compared as strings, so "07" does not match 7; the first matching line
                // wins.
                if (parts.length < 3 || !parts[0].equals(Integer.toString(id)))
                    continue;
                int item = Integer.parseInt(parts[1]);
                // The item goes into the lowest empty slot and is dropped if all eight are full.
                if (item != 0 && !gameState.hasItem(item))
                    for (int i = 0; i < gameState.items.length; i++)
                        if (gameState.items[i] == 0) {
                            gameState.items[i] = item;
                            break;
                        }
                // Replaces any open minor state, such as the item menu.
                minorState = new MessageMinorState(parts[2]);
                return;
            }
        } catch (IOException e) {
            System.out.println("Could not read Event.txt: " + e);
        }
        // Reached when no line matches or the file can't be read; no item is given and minorState
        // is left as it was.
        System.out.println("No event " + id);
    }
}
