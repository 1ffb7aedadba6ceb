// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien;

/**
 * Drawing and input for one window. Key numbers are the stand-in's own: A..Z are 0..25,
 * Escape 36, Shift 41, Up 88, Left 89, Right 90, Down 91. Mouse buttons: 1 left, 3 right.
 */
public interface IGrInDriver {
    interface IImage {
        int getWidth();

        int getHeight();
    }

    /**
     * Cached; colour (r,g,b) is transparent for blitBCKImage. Null when the file is missing.
     */
    IImage getImage(String name, int r, int g, int b);

    void blitImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage image);

    void blitBCKImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage image);

    void drawText(int x, int y, int r, int g, int b, String text);

    void clearAll(int r, int g, int b);

    int getWidth();

    int getHeight();

    int getMouseX();

    int getMouseY();

    int getMouseButton();

    boolean getMouseDown();

    /**
     * True once per click, then cleared by reading.
     */
    boolean getMouseJustDown();

    boolean isKeyDown(int key);

    /**
     * True once per press, then cleared by reading.
     */
    boolean isKeyJustPressed(int key);

    void clearKeys();

    String getTypeBuffer();

    void setTypeBuffer(String text);

    void flush();
}
