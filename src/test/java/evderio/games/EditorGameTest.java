/*
 * Drives EditorGame through a real AWTGrInDriver: frame() runs one doUpdate with 0.1 s elapsed,
 * and clicks, keys and mouse moves are fed to the driver before a frame so the editor sees them as
 * input. Tests read the editor's fields and back-buffer pixels, comparing pixels with each image
 * file's top-left colour, and depend on Map1.pbm and NPChar.dat in the working directory, such as
 * a Carry NPC in slot 0 at cell (9, 28) with collision type 3. The save test rewrites those files
 * and restores them in finally.
 */
package evderio.games;

import static org.junit.Assert.*;

import gabien.AWTGrInDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;

public class EditorGameTest {
    AWTGrInDriver d = new AWTGrInDriver("test");
    Game g = new Game();
    EditorGame ed;

    @Before
    public void start() {
        g.graphics = d;
        ed = new EditorGame(new GameState());
        g.gameState = ed;
        frame();
    }

    void frame() {
        g.gameState.doUpdate(0.1, 1, g);
    }

    /**
     * Press and release fall in separate frames, so the editor sees the press in one and the
     * release in the next.
     */
    void click(int x, int y, int button) {
        d.mouseMove(x, y);
        d.mouseButton(button, true);
        frame();
        d.mouseButton(button, false);
        frame();
    }

    /**
     * The release is queued after the frame, so the key counts as just pressed once and is up by
     * the next frame.
     */
    void key(int key) {
        d.key(key, true);
        frame();
        d.key(key, false);
    }

    /**
     * Alpha is masked off to match colour().
     */
    int pixel(int x, int y) {
        return d.backBuffer.getRGB(x, y) & 0xFFFFFF;
    }

    /**
     * Each image is identified by its top-left pixel, RGB only.
     */
    static int colour(String file) throws Exception {
        return ImageIO.read(new File(file)).getRGB(0, 0) & 0xFFFFFF;
    }

    @Test
    public void drawsMapNpcsPlayerAndBorderAndPans() throws Exception {
        // (600, 10) toggles the tab; 1 is the tile tab, and the same click at the end returns to
        // 0.
        click(600, 10, 1);
        assertEquals(1, ed.currentTab);
        // A tile of layer 1 goes over the Carry NPC.
        ed.gs.map.data[9 + 28 * 40] = 160;
        // Key 89, Keymap.VK_LEFT, held for one frame leaves camX at 25, which the pixel checks
        // below add as an offset.
        d.key(89, true);
        frame();
        d.key(89, false);
        assertEquals(25, (int) ed.camX);
        // x = 12, left of the shifted map, shows TileEditor.png's colour.
        assertEquals(colour("TileEditor.png"), pixel(12, 300));
        assertEquals(colour("Pbm/Parts.pbm"), pixel(25 + 8, 300));
        assertEquals(colour("Pbm/Back.pbm"), pixel(25 + 5 * 16, 300));
        // The player at tile (4, 4) covers x camX + 64..79, and y 72 lies in row 4 (64..79).
        assertEquals(colour("Pbm/PC.pbm"), pixel(25 + 4 * 16 + 8, 72));
        // The Carry sprite reaches 4 px left of its cell, while the layer-1 tile covers the centre
        // of the cell.
        assertEquals(colour("Pbm/Carry.pbm"), pixel(25 + 9 * 16 - 4, 28 * 16 + 8));
        assertEquals(colour("Pbm/Parts.pbm"), pixel(25 + 9 * 16 + 8, 28 * 16 + 8));
        click(600, 10, 1);
        assertEquals(0, ed.currentTab);
    }

    @Test
    public void tileTabPicksPaintsAndClears() {
        click(600, 10, 1);
        // List entry 13 is type 8 subtype 3.
        click(12 + 24 * 13, 32, 1);
        assertEquals(131, ed.tileNumber.number);
        // A left click paints the picked tile into cell (5, 10), index 5 + 10 * 40 in the 40-wide
        // map; a right click clears it to 0.
        click(5 * 16 + 8, 10 * 16 + 8, 1);
        assertEquals(131, ed.gs.map.data[5 + 10 * 40]);
        click(5 * 16 + 8, 10 * 16 + 8, 3);
        assertEquals(0, ed.gs.map.data[5 + 10 * 40]);
    }

    @Test
    public void npcClicksCycleStackedNpcsAndDrag() {
        GameStateNPChar.NPCCharacter carry = ed.gs.npcs.npcTable[0];
        // Slot 20 shares slot 0's cell, so repeated clicks there cycle 0, 20, 0, and a click on an
        // empty cell deselects.
        ed.gs.npcs.npcTable[20].exists = true;
        ed.gs.npcs.npcTable[20].posX = 9;
        ed.gs.npcs.npcTable[20].posY = 28;
        click(152, 456, 1);
        assertEquals(0, ed.selectedNPC);
        assertEquals("Position:9,28", ed.npcPosition.Text);
        click(152, 456, 1);
        assertEquals(20, ed.selectedNPC);
        click(152, 456, 1);
        assertEquals(0, ed.selectedNPC);
        click(100, 100, 1);
        assertEquals(-1, ed.selectedNPC);
        // Dragging to (200, 400) puts the NPC on the cell under the pointer: 200 / 16 = 12 and 400
        // / 16 = 25.
        d.mouseMove(152, 456);
        d.mouseButton(1, true);
        frame();
        d.mouseMove(200, 400);
        frame();
        assertEquals(12, carry.posX, 0);
        assertEquals(25, carry.posY, 0);
        // With key 41 held, the drag sets the offset to the pointer's cell, 100 / 16 = 6 and 300 /
        // 16 = 18, and leaves posX alone.
        d.key(41, true);
        d.mouseMove(100, 300);
        frame();
        assertEquals(6, carry.ofsX, 0);
        assertEquals(18, carry.ofsY, 0);
        assertEquals(12, carry.posX, 0);
    }

    @Test
    public void npcPanelSetsTypeEventAndCollision() {
        GameStateNPChar.NPCCharacter carry = ed.gs.npcs.npcTable[0];
        click(152, 456, 1);
        // The type list starts 128 px in, and entries are 24 px apart, so entry 2's centre is 128
        // + 12 + 48.
        click(128 + 12 + 24 * 2, 32, 1);
        assertEquals(2, carry.entityType);
        // The field at (60, 24) takes typed characters, and eventID follows after a frame.
        click(60, 24, 1);
        d.typed('4');
        d.typed('2');
        frame();
        assertEquals(42, carry.eventID);
        d.typed('0');
        frame();
        assertEquals(0, carry.eventID);
        // Each click on (60, 44) steps collisionType: Carry's 3 wraps to 0, then becomes 1.
        click(60, 44, 1);
        assertEquals(0, carry.collisionType);
        click(60, 44, 1);
        assertEquals(1, carry.collisionType);
    }

    @Test
    public void rightClickMenuCreatesDeletesAndGoesBack() {
        // A right click on an empty cell opens the menu for that cell; C (key 2) creates an NPC
        // there, in slot 12 with these data files, and selects it.
        click(5 * 16 + 8, 10 * 16 + 8, 3);
        assertTrue(g.gameState instanceof EditorNpcMenuGame);
        key(2);
        assertSame(ed, g.gameState);
        assertEquals(12, ed.selectedNPC);
        GameStateNPChar.NPCCharacter created = ed.gs.npcs.npcTable[12];
        assertTrue(created.exists);
        assertEquals(5, created.posX, 0);
        assertEquals(10, created.posY, 0);
        // A right click elsewhere leaves the selected NPC where it is.
        click(100, 300, 3);
        key(36);
        assertEquals(5, created.posX, 0);
        // D (key 3) clears exists on the selected NPC and returns to the editor.
        click(5 * 16 + 8, 10 * 16 + 8, 3);
        key(3);
        assertSame(ed, g.gameState);
        assertFalse(created.exists);
        // With nothing selected, D deletes nothing; Escape only goes back.
        click(152, 456, 3);
        key(3);
        click(152, 456, 3);
        key(36);
        assertSame(ed, g.gameState);
        assertTrue(ed.gs.npcs.npcTable[0].exists);
        assertFalse(ed.gs.npcs.npcTable[12].exists);
    }

    @Test
    public void saveWritesMapAndNpcsThatLoadAgain() throws Exception {
        // The real files are read first so finally can put them back whatever the test does.
        byte[] map = Files.readAllBytes(Paths.get("Pbm/Map1.pbm"));
        byte[] npcs = Files.readAllBytes(Paths.get("NPChar.dat"));
        try {
            ed.gs.map.data[5 + 10 * 40] = 99;
            ed.gs.npcs.npcTable[50].exists = true;
            ed.gs.npcs.npcTable[50].eventID = 7;
            ed.gs.npcs.npcTable[50].ofsY = 2.5;
            // (560, 16) is the save button; a new GameState then reloads both files from disk.
            click(560, 16, 1);
            GameState again = new GameState();
            assertEquals(40, again.map.width);
            assertEquals(99, again.map.data[5 + 10 * 40]);
            // Unedited cells survive the round trip, such as cell 0 holding 64, a solid type-4
            // tile.
            assertEquals(64, again.map.data[0]);
            assertTrue(again.npcs.npcTable[50].exists);
            assertEquals(7, again.npcs.npcTable[50].eventID);
            assertEquals(2.5, again.npcs.npcTable[50].ofsY, 0);
            assertEquals(3, again.npcs.npcTable[0].collisionType);
            // A file that can't be written is reported.
            Files.delete(Paths.get("NPChar.dat"));
            Files.createDirectory(Paths.get("NPChar.dat"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream stdout = System.out;
            System.setOut(new PrintStream(out));
            click(560, 16, 1);
            System.setOut(stdout);
            assertTrue(out.toString().startsWith("Save failed"));
        } finally {
            // The directory has to go before the original bytes can be written back.
            Files.deleteIfExists(Paths.get("NPChar.dat"));
            Files.write(Paths.get("Pbm/Map1.pbm"), map);
            Files.write(Paths.get("NPChar.dat"), npcs);
        }
    }
}
