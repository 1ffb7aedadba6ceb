// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien.ui;

import gabien.IGrInDriver;

public class UIButton extends UIElement {
    public IGrInDriver.IImage buttonImage;
    public int imageX, imageY;
    public Runnable onClick;

    @Override
    public void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd) {
        Rect b = getBounds();
        if (buttonImage != null)
            igd.blitImage(imageX, imageY, b.width, b.height, ox + b.x, oy + b.y, buttonImage);
    }

    @Override
    public void handleClick(int x, int y, int button) {
        if (onClick != null)
            onClick.run();
    }
}
