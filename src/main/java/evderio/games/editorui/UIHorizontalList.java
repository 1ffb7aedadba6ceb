package evderio.games.editorui;

import gabien.IGrInDriver;
import gabien.ui.UIPanel;

/**
 * A row of entries 24 px apart; clicking or dragging over one selects it and runs onChange.
 * Children added to the panel are drawn over the row and take clicks first.
 */
public class UIHorizontalList extends UIPanel {
    public interface ListEntry {
        boolean isEqualTo(ListEntry le);

        void doRender(int centerx, int centery, double deltaTime, IGrInDriver igd);
    }

    public ListEntry[] availableTypes = new ListEntry[0];
    public int selectedItem;
    public Runnable onChange;

    @Override
    public void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd) {
        int x = ox + getBounds().x;
        int y = oy + getBounds().y;
        for (int i = 0; i < availableTypes.length; i++) {
            // The selected entry gets the editor's cell cursor beneath it.
            if (i == selectedItem)
                igd.blitBCKImage(0, 32, 16, 16, x + 4 + 24 * i, y + 44, igd.getImage("TileEditor.png", 0, 0, 0));
            availableTypes[i].doRender(x + 12 + 24 * i, y + 32, deltaTime, igd);
        }
        super.updateAndRender(ox, oy, deltaTime, selected, igd);
    }

    @Override
    public void handleClick(int x, int y, int button) {
        super.handleClick(x, y, button);
        if (selectedElement == null)
            select(x);
    }

    @Override
    public void handleDrag(int x, int y) {
        super.handleDrag(x, y);
        if (selectedElement == null)
            select(x);
    }

    private void select(int x) {
        int i = x / 24;
        if (x < 0 || i >= availableTypes.length)
            return;
        selectedItem = i;
        if (onChange != null)
            onChange.run();
    }
}
