package evderio.games;

import gabien.ui.Rect;
import gabien.ui.UILabel;

import evderio.Game;
import evderio.IGame;

/**
 * Opened by a right click in the editor's NPC tab: C creates an NPC on the clicked cell, D
 * deletes the selected NPC, Escape goes back. Each returns to the editor.
 */
public class EditorNpcMenuGame implements IGame {
    public EditorGame editor;
    public int mx, my;
    public UILabel[] choices = {new UILabel("C: create an NPC here", true), new UILabel("D: delete the selected NPC", true),
            new UILabel("Escape: back", true)};

    public EditorNpcMenuGame(EditorGame editor, int mx, int my) {
        this.editor = editor;
        this.mx = mx;
        this.my = my;
        for (int i = 0; i < choices.length; i++)
            choices[i].setBounds(new Rect(16, 16 + i * 16, 300, 16));
    }

    @Override
    public void doUpdate(double deltaTime, double secondsTime, Game g) {
        if (g.graphics.isKeyJustPressed(2)) {
            editor.createNPC(mx, my);
            g.gameState = editor;
        }
        if (g.graphics.isKeyJustPressed(3)) {
            if (editor.selectedNPC != -1)
                editor.deleteNPC();
            g.gameState = editor;
        }
        if (g.graphics.isKeyJustPressed(36))
            g.gameState = editor;
        g.graphics.clearAll(0, 0, 64);
        for (UILabel l : choices)
            l.updateAndRender(0, 0, deltaTime, false, g.graphics);
        g.graphics.flush();
    }
}
