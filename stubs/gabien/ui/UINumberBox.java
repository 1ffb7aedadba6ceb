// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien.ui;

import gabien.IGrInDriver;

public class UINumberBox extends UIElement {
    public int number;
    public boolean readOnly;
    public Runnable onEdit;
    private String typed = "";

    public UINumberBox(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Selected and editable, the box takes the digits of the driver's type buffer whenever it
     * changes; the owner clears the buffer when the box is clicked.
     */
    @Override
    public void updateAndRender(int ox, int oy, double deltaTime, boolean selected, IGrInDriver igd) {
        boolean editing = selected && !readOnly;
        if (editing && !igd.getTypeBuffer().equals(typed)) {
            typed = igd.getTypeBuffer();
            int n = 0;
            boolean any = false;
            for (char c : typed.toCharArray())
                if (c >= '0' && c <= '9') {
                    n = n * 10 + (c - '0');
                    any = true;
                }
            if (any) {
                number = n;
                if (onEdit != null)
                    onEdit.run();
            }
        }
        Rect b = getBounds();
        igd.drawText(ox + b.x, oy + b.y, 255, 255, editing ? 0 : 255, "" + number);
    }
}
