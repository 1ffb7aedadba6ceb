// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien.ui;

import gabien.IGrInDriver;

/**
 * Bounds are relative to the parent; clicks and drags arrive relative to the element itself.
 */
public abstract class UIElement {
    private Rect bounds = new Rect(0, 0, 0, 0);

    public void setBounds(Rect r) {
        bounds = r;
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * ox, oy: the parent's origin on screen.
     */
    public abstract void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd);

    public void handleClick(int x, int y, int button) {
    }

    public void handleDrag(int x, int y) {
    }
}
