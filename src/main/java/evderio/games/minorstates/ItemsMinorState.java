/*
 * Runs the item menu each frame. The items key closes it, and left and right move a cursor that
 * wraps over the slots of gameState.items. The swim key uses the selected item by closing the menu
 * and starting an event. The same call then draws the box, each non-empty item icon and the
 * cursor, centred on screen.
 */
package evderio.games.minorstates;

import gabien.IGrInDriver;

import evderio.Game;
import evderio.games.Keymap;
import evderio.games.MainGame;

public class ItemsMinorState implements MinorState {
    public int selectedItem;
    @Override
    public void doUpdate(MainGame mainGame, Game g, double DeltaTime, boolean tickNow) {
        // Closing only clears mainGame.minorState, so the rest of this call, drawing included,
        // still runs this frame.
        if (g.graphics.isKeyJustPressed(Keymap.VK_ITEMS))
            mainGame.minorState = null;
        if (g.graphics.isKeyJustPressed(Keymap.VK_LEFT))
            selectedItem--;
        if (g.graphics.isKeyJustPressed(Keymap.VK_RIGHT))
            selectedItem++;
        // Wrap the selection around the item slots
        while (selectedItem < 0)
            selectedItem += mainGame.gameState.items.length;
        while (selectedItem >= mainGame.gameState.items.length)
            selectedItem -= mainGame.gameState.items.length;
        // An empty slot holds 0 and does nothing; item n starts event 2000 + n, so item 3 starts
        // event 2003.
        if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM)) {
            int ti = mainGame.gameState.items[selectedItem];
            if (ti != 0) {
                mainGame.minorState = null;
                mainGame.startEvent(ti + 2000);
            }
        }

        IGrInDriver.IImage ItemBox = g.graphics.getImage("Pbm/ItemBox.pbm", 0, 0, 0);
        IGrInDriver.IImage Items = g.graphics.getImage("Pbm/Item.pbm", 0, 0, 0);
        IGrInDriver.IImage Cursor = g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0);
        int ibx = (g.graphics.getWidth() / 2) - (ItemBox.getWidth() / 2);
        int iby = (g.graphics.getHeight() / 2) - (ItemBox.getHeight() / 2);
        g.graphics.blitImage(0, 0, ItemBox.getWidth(), ItemBox.getHeight(), ibx, iby, ItemBox);
        for (int i = 0; i < mainGame.gameState.items.length; i++) {
            // The icon for item n sits at x = (n - 1) * 16 in the sheet, so item 1 is at 0; each
            // slot is drawn 16 pixels right of the one before.
            int p = (mainGame.gameState.items[i] - 1) * 16;
            if (mainGame.gameState.items[i] != 0)
                g.graphics.blitImage(p, 0, 16, 16,
                        ibx + 8 + (i * 16), iby + 8, Items);
        }
        g.graphics.blitBCKImage(32, 0, 16, 16,
                ibx + 8 + (selectedItem * 16), iby + 8, Cursor);
    }
}
