// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien.ui;

import gabien.IGrInDriver;

public class UILabel extends UIElement {
    public String Text;
    public boolean shadow;

    /**
     * With shadow, the text gets a black copy 1 px down and right, readable on any background.
     */
    public UILabel(String text, boolean shadow) {
        Text = text;
        this.shadow = shadow;
    }

    @Override
    public void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd) {
        Rect b = getBounds();
        if (shadow)
            igd.drawText(ox + b.x + 1, oy + b.y + 1, 0, 0, 0, Text);
        igd.drawText(ox + b.x, oy + b.y, 255, 255, 255, Text);
    }
}
