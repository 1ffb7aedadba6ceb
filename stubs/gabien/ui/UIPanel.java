// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien.ui;

import gabien.IGrInDriver;

import java.util.LinkedList;

public class UIPanel extends UIElement {
    public LinkedList<UIElement> allElements = new LinkedList<UIElement>();
    public UIElement selectedElement;
    public IGrInDriver.IImage baseImage;
    public int imageX, imageY;

    @Override
    public void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd) {
        Rect b = getBounds();
        if (baseImage != null)
            igd.blitImage(imageX, imageY, b.width, b.height, ox + b.x, oy + b.y, baseImage);
        for (UIElement e : allElements)
            e.updateAndRender(ox + b.x, oy + b.y, deltaTime, selected && e == selectedElement, igd);
    }

    /**
     * Selects the child under the point (or none) and hands it the click.
     */
    @Override
    public void handleClick(int x, int y, int button) {
        selectedElement = elementAt(x, y);
        if (selectedElement != null)
            selectedElement.handleClick(x - selectedElement.getBounds().x, y - selectedElement.getBounds().y, button);
    }

    @Override
    public void handleDrag(int x, int y) {
        selectedElement = elementAt(x, y);
        if (selectedElement != null)
            selectedElement.handleDrag(x - selectedElement.getBounds().x, y - selectedElement.getBounds().y);
    }

    private UIElement elementAt(int x, int y) {
        for (UIElement e : allElements)
            if (e.getBounds().contains(x, y))
                return e;
        return null;
    }
}
