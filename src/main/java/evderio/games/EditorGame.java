/*
 * Runs an in-game editor for the current map and its NPC table. It draws the world under a
 * scrolled camera, with a 64-pixel toolbar along the top. The constructor builds two toolbar
 * panels, one for NPCs and one for tiles, which share the save and tab-switch buttons, and wires
 * their callbacks to the shared GameState. Each frame, doUpdate lays out the toolbar, sends mouse
 * input either to the active panel or to the map, and then draws the world, the markers and the
 * panel in that order. The selected NPC index in selectedNPC decides which NPC widgets are shown
 * and which table entry they edit.
 */
package evderio.games;

import gabien.IGrInDriver;
import gabien.ui.Rect;
import gabien.ui.UIButton;
import gabien.ui.UILabel;
import gabien.ui.UINumberBox;
import gabien.ui.UIPanel;

import java.io.FileOutputStream;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.IGame;
import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;
import evderio.games.editorui.UIHorizontalList;
import evderio.npcs.BasicNPCType;

public class EditorGame implements IGame {

    /**
     * NPC type ids offered in the NPC list, one list entry per value, in this order.
     */
    public final int[] npcTypes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Parallel with tilesSubTypes: entry i of the tile list uses type tilesTypes[i] and subtype
     * tilesSubTypes[i], so both arrays must keep the same length.
     */
    public final int[] tilesTypes = {0, 2, 2, 2, 2, 4, 6, 6, 6, 6, 8, 8, 8, 8, 8, 8, 8, 8, 10, 10, 14};
    public final int[] tilesSubTypes = {0, 0, 1, 2, 3, 0, 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 0};
    /**
     * Indexed by tile type, not by list entry, so it needs a slot for the largest value in
     * tilesTypes. Only type 0 is marked as having no subtypes.
     */
    public final boolean[] tilesSubTypeLess = {true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * List entry for one tile type and subtype. The block type is looked up once at construction
     * and kept for drawing.
     */
    private static class TileListEntry implements UIHorizontalList.ListEntry {

        public int tleType;
        public int tleSubtype;
        public boolean NoSubtypes;
        public BasicBlockType blockType;
        /**
         * Seconds summed over doRender calls and passed to the block's renderer, so animated tiles
         * keep moving inside the list.
         */
        public double internalClock = 0.0d;

        /**
         * The list must be long enough to index by tleType. A null slot is kept and later drawn as
         * a placeholder.
         */
        public TileListEntry(int tleType, int tleSub, boolean nsub, BasicBlockType[] list) {
            blockType = list[tleType];
            this.tleType = tleType;
            this.tleSubtype = tleSub;
            this.NoSubtypes = nsub;
        }

        @Override
        public boolean isEqualTo(UIHorizontalList.ListEntry le) {
            // Assumes le is also a TileListEntry. Types must match, and subtypes are compared only
            // when neither side is subtype-less, so every type 0 entry matches every other type 0
            // entry.
            if (((TileListEntry) le).tleType == tleType)
                if (NoSubtypes || ((TileListEntry) le).NoSubtypes || ((TileListEntry) le).tleSubtype == tleSubtype)
                    return true;
            return false;
        }

        @Override
        public void doRender(int centerx, int centery, double deltaTime, IGrInDriver igd) {
            internalClock += deltaTime;
            if (blockType != null) {
                // A strip above the centre is picked from the editor sheet by type, 8 pixels apart
                // per type. Directional blocks then get an overlay picked by subtype, drawn before
                // the block's layers 0 and 1.
                igd.blitImage(160 + tleType * 8, 48, 16, 16, centerx - 8, centery - 24, igd.getImage("TileEditor.png", 0, 0, 0));
                if (blockType instanceof DirectionBlockType)
                    igd.blitImage(16 + 16 * tleSubtype, 32, 16, 16, centerx - 8, centery - 8, igd.getImage("TileEditor.png", 0, 0, 0));
                blockType.doRender(0, centerx - 8, centery - 8, tleSubtype, igd, internalClock);
                blockType.doRender(1, centerx - 8, centery - 8, tleSubtype, igd, internalClock);
            } else {
                // A null block type falls back to a fixed placeholder tile from the editor sheet.
                igd.blitImage(0, 32, 16, 16, centerx - 8, centery - 8, igd.getImage("TileEditor.png", 0, 0, 0));
            }
        }
    }

    /**
     * List entry for one NPC type; equality ignores everything except the type.
     */
    private static class NPCListEntry implements UIHorizontalList.ListEntry {

        public int npcType;
        public boolean NoSubtypes;
        public GameState gs;

        public NPCListEntry(int npcType, GameState gs) {
            this.npcType = npcType;
            this.gs = gs;
        }

        @Override
        public boolean isEqualTo(UIHorizontalList.ListEntry le) {
            if (((NPCListEntry) le).npcType == npcType)
                return true;
            return false;
        }

        @Override
        public void doRender(int centerx, int centery, double deltaTime, IGrInDriver igd) {
            // A fresh character is built on each call so that the type's own editor tick and
            // renderer can draw a preview without touching the real NPC table. ofsX is set to 1
            // before the tick runs.
            GameStateNPChar.NPCCharacter npcc = new GameStateNPChar.NPCCharacter();
            npcc.entityType = npcType;
            npcc.exists = true;
            npcc.ofsX = 1;
            BasicNPCType bnt = gs.npcs.npcTypes[npcc.entityType];
            bnt.doEditorTick(npcc);
            bnt.doRender(centerx - 8, centery - 8, deltaTime, npcc, igd);
        }
    }

    public GameState gs;
    /**
     * 0 shows the NPC panel and 1 shows the tile panel; buttonSwitch toggles between them with
     * XOR.
     */
    public int currentTab;
    public UIPanel tabNPC;
    public UIPanel tabTile;
    public UIPanel tabCommon;
    public UIButton buttonSave;
    public UIButton buttonSwitch;
    public UIPanel panelNumbers;
    public UIHorizontalList hlNPCS;
    public UINumberBox tileNumber;
    public UIHorizontalList hlTILES;
    public UIButton npcCollisionType;
    public UINumberBox npcEventID;
    public UINumberBox npcIdDisplay;
    public UILabel npcPosition;
    /**
     * Camera offset in pixels. It is added to world pixel coordinates when drawing and subtracted
     * from mouse coordinates when picking tiles.
     */
    public double camX;
    public double camY;
    /**
     * Field initializers, including selectedNPC = -1 declared further down, run before this body,
     * so the callbacks wired here start with no selection.
     */
    public EditorGame(GameState gs0) {
        currentTab = 0;
        tabNPC = new UIPanel();
        tabTile = new UIPanel();
        tabCommon = new UIPanel();
        buttonSave = new UIButton();
        buttonSwitch = new UIButton();
        panelNumbers = new UIPanel();
        hlNPCS = new UIHorizontalList();
        tileNumber = new UINumberBox(false);
        hlTILES = new UIHorizontalList();
        npcCollisionType = new UIButton();
        npcEventID = new UINumberBox(true);
        npcIdDisplay = new UINumberBox(true);
        npcPosition = new UILabel("npcPosition", false);
        camX = 0;
        camY = 0;
        
        gs = gs0;
        
        // One list entry per NPC type, all sharing the same GameState for their previews.
        hlNPCS.availableTypes = new UIHorizontalList.ListEntry[npcTypes.length];
        for (int x = 0; x < npcTypes.length; x++)
            hlNPCS.availableTypes[x] = new NPCListEntry(npcTypes[x], gs);
        hlTILES.availableTypes = new UIHorizontalList.ListEntry[tilesTypes.length];
        for (int x = 0; x < tilesTypes.length; x++)
            hlTILES.availableTypes[x] = new TileListEntry(tilesTypes[x], tilesSubTypes[x], tilesSubTypeLess[tilesTypes[x]], gs.map.blockTypes);
        
        panelNumbers.setBounds(new Rect(0, 0, 128, 64));
        
        hlTILES.onChange = new Runnable() {

            @Override
            public void run() {
                // The tile value written to the map packs type and subtype as type * 16 + subtype.
                // For list entry 7, type 6 and subtype 1 give 97.
                tileNumber.number = ((TileListEntry) hlTILES.availableTypes[hlTILES.selectedItem]).tleType * 16 + ((TileListEntry) hlTILES.availableTypes[hlTILES.selectedItem]).tleSubtype;
            }
        };
        
        npcCollisionType.setBounds(new Rect(40, 38, 48, 14));
        npcCollisionType.onClick = new Runnable() {

            @Override
            public void run() {
                // With no NPC selected, the click does nothing.
                if (selectedNPC == -1)
                    return;
                // Cycles the collision type through 0, 1, 2, 3 and back to 0. doUpdate picks the
                // button image row from this value.
                gs.npcs.npcTable[selectedNPC].collisionType++;
                if (gs.npcs.npcTable[selectedNPC].collisionType >= 4) {
                    gs.npcs.npcTable[selectedNPC].collisionType = 0;
                }
            }
        };
        
        npcIdDisplay.setBounds(new Rect(40, 2, 86, 20));
        npcIdDisplay.readOnly = true;
        
        hlNPCS.onChange = new Runnable() {

            @Override
            public void run() {
                if (selectedNPC == -1)
                    return;
                // Changing the list selection retypes the selected NPC immediately.
                gs.npcs.npcTable[selectedNPC].entityType = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcType;
            }
        };
        
        npcEventID.setBounds(new Rect(40, 20, 86, 9));
        npcEventID.onEdit = new Runnable() {

            @Override
            public void run() {
                // Out-of-range input resets to 0 rather than clamping, so 256 and -5 both become
                // 0. This runs before the selection check, so the box is corrected even when no
                // NPC is selected.
                if (npcEventID.number >= 256)
                    npcEventID.number = 0;
                if (npcEventID.number < 0)
                    npcEventID.number = 0;
                
                if (selectedNPC == -1)
                    return;
                
                gs.npcs.npcTable[selectedNPC].eventID = npcEventID.number;
            }
        };
        
        npcPosition.setBounds(new Rect(2, 53, 124, 9));
        
        // Starts with no selection, which also makes the event box read-only.
        selectNPC(-1);
        
        
        // tabCommon is added to both tabs so the save and switch buttons appear on either one.
        tabNPC.allElements.add(tabCommon);
        tabNPC.allElements.add(panelNumbers);
        tabNPC.allElements.add(hlNPCS);
        
        panelNumbers.allElements.add(npcEventID);
        panelNumbers.allElements.add(npcIdDisplay);
        panelNumbers.allElements.add(npcPosition);
        panelNumbers.allElements.add(npcCollisionType);
        
        tabTile.allElements.add(tabCommon);
        
        // The tile number box is a child of the tile list, so it is laid out and drawn with that
        // list.
        hlTILES.allElements.add(tileNumber);
        
        tabTile.allElements.add(hlTILES);
        
        buttonSave.setBounds(new Rect(0, 0, 32, 32));
        buttonSave.onClick = new Runnable() {

            @Override
            public void run() {
                // Writes the map first, then the NPC table. Any exception ends the remaining
                // writes and is reported.
                try {
                    // Paths are relative to the process working directory.
                    FileOutputStream fos = new FileOutputStream("Pbm/Map1.pbm");
                    gs.map.saveBitmap(fos);
                    fos.close();

                    fos = new FileOutputStream("NPChar.dat");
                    gs.npcs.save(fos);
                    fos.close();
                } catch (Exception e) {
                    System.out.println("Save failed: " + e);
                }
            }
        };
        
        buttonSwitch.onClick = new Runnable() {

            @Override
            public void run() {
                // Flips currentTab between 0 and 1.
                currentTab ^= 1;
            }
        };
        buttonSwitch.setBounds(new Rect(32, 0, 64, 32));
        tabCommon.allElements.add(buttonSave);
        tabCommon.allElements.add(buttonSwitch);
    }

    public double savePressTime = 0;

    /**
     * Indices of 100 and above, or below -1, become -1. When the result is a real index, the NPC
     * widgets are refreshed from that table entry.
     */
    public void selectNPC(int select) {
        if (select >= 100)
            select = -1;
        if (select < -1)
            select = -1;
        
        selectedNPC = select;
        // The ID box shows -1 when nothing is selected.
        npcIdDisplay.number = select;
        
        if (select == -1) {
            npcEventID.readOnly = true;
            return;
        }
        
        npcEventID.readOnly = false;
        npcEventID.number = gs.npcs.npcTable[selectedNPC].eventID;
        
        // Select the list entry matching the NPC's type.
        NPCListEntry cmp = new NPCListEntry(gs.npcs.npcTable[select].entityType, gs);
        
        // The loop keeps the last match. Because npcTypes holds distinct values, at most one entry
        // matches; if none does, the list keeps its previous selection.
        for (int p = 0; p < hlNPCS.availableTypes.length; p++)
            if (cmp.isEqualTo(hlNPCS.availableTypes[p])) {
                hlNPCS.selectedItem = p;
            }
        
        // Clear any element selection within the panel.
        panelNumbers.selectedElement = null;
    }
    
    public int selectedNPC = -1;
    @Override
    public void doUpdate(double deltaTime, double secondsTime, Game g) {
        // Layout is recomputed every frame from the window width. With a width of 640, tabCommon
        // sits at x 544 and the NPC list spans x 128 to 544.
        tabCommon.setBounds(new Rect(g.graphics.getWidth() - 96, 0, 96, 64));
        tabNPC.setBounds(new Rect(0, 0, g.graphics.getWidth(), 64));
        tabTile.setBounds(new Rect(0, 0, g.graphics.getWidth(), 64));
        tileNumber.setBounds(new Rect(tabTile.getBounds().width - 64, tabTile.getBounds().height - 16, 64, 16));
        hlNPCS.setBounds(new Rect(128, 0, g.graphics.getWidth() - 224, 64));
        hlTILES.setBounds(new Rect(0, 0, g.graphics.getWidth() - 96, 64));
        
        IGrInDriver.IImage edit = g.graphics.getImage("TileEditor.png", 0, 0, 0);
        
        buttonSave.buttonImage = edit;
        buttonSwitch.buttonImage = edit;
        panelNumbers.baseImage = edit;
        npcCollisionType.buttonImage = edit;
        npcCollisionType.imageX = 448;
        // The NPC widgets are removed and re-added only for an existing selected NPC. This keeps
        // them from being listed twice and hides them when there is no selection or the selected
        // slot no longer exists.
        tabNPC.allElements.remove(panelNumbers);
        tabNPC.allElements.remove(hlNPCS);
        if (selectedNPC != -1 && gs.npcs.npcTable[selectedNPC].exists) {
            // Each collision type picks a 16-pixel row of the button image; type 3 gives imageY
            // 50.
            npcCollisionType.imageY = 2 + gs.npcs.npcTable[selectedNPC].collisionType * 16;
            npcPosition.Text = "Position:" + ((int) gs.npcs.npcTable[selectedNPC].posX) + "," + ((int) gs.npcs.npcTable[selectedNPC].posY);
            tabNPC.allElements.add(panelNumbers);
            tabNPC.allElements.add(hlNPCS);
        }
        panelNumbers.imageX = 320;
        // The switch button image shifts 64 pixels to the right for the tile tab.
        buttonSwitch.imageX = 32 + 64 * currentTab;
        
        g.graphics.clearAll(0, 0, 0);

        int cmx = g.graphics.getMouseX();
        int cmy = g.graphics.getMouseY();
        int cmb = g.graphics.getMouseButton();

        // Floor division maps mouse pixels to map tiles, so points left of or above the map give
        // negative tiles. With cmx 10 and camX 20, (10 - 20) / 16 is -0.625, so Mx is -1 rather
        // than 0.
        int Mx = (int) Math.floor((cmx - camX) / 16.0f);
        int My = (int) Math.floor((cmy - camY) / 16.0f);

        if (g.graphics.getMouseJustDown()) {
            // Clicks in the top 64 pixels go to the active toolbar panel; everything below that
            // edits the map.
            if (cmy < 64) {
                g.graphics.setTypeBuffer("");
                if (currentTab == 0) {
                    tabNPC.handleClick(cmx, cmy, g.graphics.getMouseButton());
                } else {
                    tabTile.handleClick(cmx, cmy, g.graphics.getMouseButton());
                }
            } else {
                if (currentTab == 0) {
                    if (cmb == 1) {
                        // A left click searches from the slot after the current selection and
                        // wraps round, so repeated clicks on stacked NPCs cycle through them. The
                        // selection is cleared first, so a click on empty ground deselects.
                        int op = selectedNPC;
                        selectNPC(-1);
                        int p = (op + 1) % gs.npcs.npcTable.length;
                        // With no prior selection, op is -1, which p never reaches, so the scan
                        // stops after one pass when p wraps to 0.
                        while (p != op) {
                            GameStateNPChar.NPCCharacter npcc = gs.npcs.npcTable[p];
                            if (npcc.exists)
                                if (new Rect(Mx * 16, My * 16, 16, 16).intersects(new Rect((int) (npcc.posX * 16), (int) (npcc.posY * 16), 16, 16))) {
                                    selectNPC(p);
                                    break;
                                }
                            p++;
                            if (p >= gs.npcs.npcTable.length) {
                                p = 0;
                                if (op == -1)
                                    break;
                            }
                        }
                        // The loop only ends with p equal to op when no other NPC matched, so the
                        // previously selected NPC is kept if it is still under the cursor.
                        if (p == op) {
                            GameStateNPChar.NPCCharacter npcc = gs.npcs.npcTable[op];
                            if (npcc.exists) {
                                if (new Rect(Mx * 16, My * 16, 16, 16).intersects(new Rect((int) (npcc.posX * 16), (int) (npcc.posY * 16), 16, 16))) {
                                    selectNPC(op);
                                }
                            } else {
                                System.out.println("Npc was selected that didn't exist?");
                            }
                        }
                    }
                    if (cmb == 3) {
                        // A right click replaces the running game state with an NPC menu for the
                        // clicked tile, and held keys are cleared before that menu takes over.
                        g.gameState = new EditorNpcMenuGame(this, Mx, My);
                        g.graphics.clearKeys();
                    }
                } else {
                    // A left click paints the current tile number, and any other button erases the
                    // tile to 0. Both only affect tiles inside the map, which are stored row-major
                    // at Mx + My * width.
                    if (cmb == 1) {
                        if (Mx >= 0 && My >= 0 && Mx < gs.map.width && My < gs.map.height) {
                            gs.map.data[Mx + My * gs.map.width] = tileNumber.number;
                        }
                    } else {
                        if (Mx >= 0 && My >= 0 && Mx < gs.map.width && My < gs.map.height) {
                            gs.map.data[Mx + My * gs.map.width] = 0;
                        }
                    }
                }
            }
        }
        // Holding the left button drags the selected NPC every frame, including the frame of the
        // click.
        // With key 41 held, the offset point moves instead of the position.
        if (g.graphics.getMouseDown()) {
            if (cmy < 64) {
                // Only left-button drags reach the toolbar panels.
                if (cmb == 1) {
                    if (currentTab == 0)
                        tabNPC.handleDrag(cmx, cmy);
                    else
                        tabTile.handleDrag(cmx, cmy);
                }
            } else {
                if (currentTab == 0 && cmb == 1) {
                    if (selectedNPC != -1) {
                        if (g.graphics.isKeyDown(41)) {
                            gs.npcs.npcTable[selectedNPC].ofsX = Mx;
                            gs.npcs.npcTable[selectedNPC].ofsY = My;
                        } else {
                            gs.npcs.npcTable[selectedNPC].posX = Mx;
                            gs.npcs.npcTable[selectedNPC].posY = My;
                        }
                    }
                }
            }
        }

        // While these keys are held, the camera moves at 256 pixels per second. The left arrow
        // raises camX, which shifts the map right on screen.
        if (g.graphics.isKeyDown(91))
            camY -= deltaTime * 256;
        if (g.graphics.isKeyDown(88))
            camY += deltaTime * 256;
        if (g.graphics.isKeyDown(Keymap.VK_LEFT))
            camX += deltaTime * 256;
        if (g.graphics.isKeyDown(Keymap.VK_RIGHT))
            camX -= deltaTime * 256;

        // this is admittedly dirty, but determines the ordering
        // of things such as NPCs.
        gs.renderBack((int) camX, (int) camY, secondsTime, g.graphics);
        gs.map.renderTiles((int) camX, (int) camY, 0, secondsTime, g.graphics);
        // Draws the editor's border tile on the ring of cells one tile outside the map, from -1 up
        // to width and height inclusive. Cells inside the map are skipped by the contains test.
        for (int xx = -1; xx < gs.map.width + 1; xx++) {
            for (int yy = -1; yy < gs.map.height + 1; yy++) {
                if (!(new Rect(0, 0, gs.map.width, gs.map.height)).contains(xx, yy))
                    g.graphics.blitImage(288, 0, 16, 16, xx * 16 + (int) camX, yy * 16 + (int) camY, edit);
            }
        }
        // NPC editor ticks run before drawing, and the player and tile layer 1 are drawn over the
        // NPCs.
        gs.npcs.doEditorTick();
        gs.npcs.doRender((int) camX, (int) camY, secondsTime, g.graphics);
        gs.renderPC((int) camX, (int) camY, 0, g.graphics, secondsTime);
        gs.map.renderTiles((int) camX, (int) camY, 1, secondsTime, g.graphics);

        // Highlights the tile under the mouse.
        g.graphics.blitBCKImage(0, 32, 16, 16, Mx * 16 + (int) camX, My * 16 + (int) camY, edit);

        if (currentTab == 0) {
            if (selectedNPC != -1) {
                // The selected NPC gets markers at its position and at its offset point, and then
                // every existing NPC gets a position marker.
                g.graphics.blitBCKImage(32, 16, 16, 16, (int) (gs.npcs.npcTable[selectedNPC].posX * 16) + (int) camX, (int) (gs.npcs.npcTable[selectedNPC].posY * 16) + (int) camY, g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0));
                g.graphics.blitBCKImage(48, 0, 16, 16, (int) (gs.npcs.npcTable[selectedNPC].ofsX * 16) + (int) camX, (int) (gs.npcs.npcTable[selectedNPC].ofsY * 16) + (int) camY, g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0));
            }
            for (int pp = 0; pp < gs.npcs.npcTable.length; pp++) {
                if (gs.npcs.npcTable[pp].exists) {
                    g.graphics.blitBCKImage(32, 0, 16, 16, (int) (gs.npcs.npcTable[pp].posX * 16) + (int) camX, (int) (gs.npcs.npcTable[pp].posY * 16) + (int) camY, g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0));
                }
            }
        }

        // Shows the hovered tile's coordinates in the bottom-left corner, with X at 0 and Y at 64
        // pixels.
        displayNumber(Mx, 0, g.graphics.getHeight() - 16, g.graphics, edit);
        displayNumber(My, 64, g.graphics.getHeight() - 16, g.graphics, edit);
        if (currentTab == 0) {
            // The hidden tab's selected element is cleared so it does not keep focus while the
            // other tab is drawn.
            tabTile.selectedElement = null;
            tabNPC.updateAndRender(0, 0, deltaTime, true, g.graphics);
        } else {
            tabNPC.selectedElement = null;
            tabTile.updateAndRender(0, 0, deltaTime, true, g.graphics);
        }

        g.graphics.flush();
    }

    /**
     * Fills the first slot whose exists flag is false, using the type chosen in the NPC list,
     * position (mx, my) and an offset one tile to the right, then selects it. If every slot is
     * taken, nothing changes.
     */
    public void createNPC(int mx, int my) {
        for (int i = 0; i < gs.npcs.npcTable.length; i++)
            if (!gs.npcs.npcTable[i].exists) {
                gs.npcs.npcTable[i].exists = true;
                gs.npcs.npcTable[i].entityType = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcType;
                gs.npcs.npcTable[i].eventID = 0;
                
                gs.npcs.npcTable[i].ofsX = mx + 1;
                gs.npcs.npcTable[i].ofsY = my;
                
                gs.npcs.npcTable[i].displayX = 0;
                gs.npcs.npcTable[i].displayY = 0;
                gs.npcs.npcTable[i].entityDamage = 0;
                gs.npcs.npcTable[i].posX = mx;
                gs.npcs.npcTable[i].posY = my;
                gs.npcs.npcTable[i].entityStatus = 0;
                gs.npcs.npcTable[i].entityStatus2 = 0;
                gs.npcs.npcTable[i].collisionType = 0;
                selectNPC(i);
                return;
            }
    }

    /**
     * Needs a selected NPC, since -1 would index outside the table. The slot is only marked
     * absent, and its other fields are left for createNPC to overwrite.
     */
    public void deleteNPC() {
        gs.npcs.npcTable[selectedNPC].exists = false;
        selectedNPC = -1;
    }

    /**
     * Draws an integer with glyphs 8 pixels wide from row 48 of the sheet, advancing 9 pixels per
     * character. Digits use their character code minus 48 as the glyph index and '-' uses 10, so
     * -12 draws glyphs 10, 1 and 2 at x, x + 9 and x + 18.
     */
    public static void displayNumber(int xm, int x, int y, IGrInDriver graphics, IGrInDriver.IImage edit) {
        String ss = "" + xm;
        // not optimal at all...
        int pp = 0;
        for (char c : ss.toCharArray()) {
            int ind = c - 48;
            if (c == '-')
                ind = 10;
            graphics.blitImage(ind * 8, 48, 8, 16, x + pp, y, edit);
            pp += 9;
        }
    }
}
