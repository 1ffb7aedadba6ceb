/*
 * Draws one label near the bottom of the view each frame and clears MainGame's minor state when
 * the swim key is pressed, which lets the world tick again.
 */
package evderio.games.minorstates;

import gabien.ui.Rect;
import gabien.ui.UILabel;

import evderio.Game;
import evderio.games.Keymap;
import evderio.games.MainGame;

/**
 * Shows an event's text until the swim key is pressed.
 */
public class MessageMinorState implements MinorState {
    public UILabel label;

    public MessageMinorState(String text) {
        label = new UILabel(text, true);
        label.setBounds(new Rect(16, 400, 608, 16));
    }

    @Override
    public void doUpdate(MainGame mainGame, Game g, double deltaTime, boolean tickNow) {
        // The label is still drawn in the frame that closes it.
        if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM))
            mainGame.minorState = null;
        label.updateAndRender(0, 0, deltaTime, false, g.graphics);
    }
}
