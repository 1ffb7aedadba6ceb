// Stand-in for the gabien engine: a plain replacement written from what Evderio calls, not the real library.
package gabien;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Draws into a 640x480 back buffer, shown in a window by flush(). Headless, there is no window
 * and input comes only through key(), typed(), mouseMove() and mouseButton().
 */
public class AWTGrInDriver implements IGrInDriver {
    private static class AWTImage implements IImage {
        public BufferedImage plain, keyed;

        @Override
        public int getWidth() {
            return plain.getWidth();
        }

        @Override
        public int getHeight() {
            return plain.getHeight();
        }
    }

    public final BufferedImage backBuffer = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D backGraphics = backBuffer.createGraphics();
    private final HashMap<String, AWTImage> images = new HashMap<String, AWTImage>();
    private final boolean[] keys = new boolean[128], keysJust = new boolean[128];
    private int mouseX, mouseY, mouseButton;
    private boolean mouseDown, mouseJustDown;
    private String typeBuffer = "";
    private Canvas canvas;

    public AWTGrInDriver(String title) {
        if (GraphicsEnvironment.isHeadless())
            return;
        JFrame frame = new JFrame(title);
        canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(640, 480));
        frame.add(canvas);
        frame.pack();
        frame.setResizable(false);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        canvas.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                key(keyNumber(e.getKeyCode()), true);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                key(keyNumber(e.getKeyCode()), false);
            }

            @Override
            public void keyTyped(KeyEvent e) {
                typed(e.getKeyChar());
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mouseMove(e.getX(), e.getY());
                mouseButton(e.getButton(), true);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                mouseButton(e.getButton(), false);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                mouseMove(e.getX(), e.getY());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseMove(e.getX(), e.getY());
            }
        };
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        frame.setVisible(true);
        canvas.requestFocus();
    }

    private static int keyNumber(int awtKey) {
        if (awtKey >= KeyEvent.VK_A && awtKey <= KeyEvent.VK_Z)
            return awtKey - KeyEvent.VK_A;
        switch (awtKey) {
        case KeyEvent.VK_ESCAPE:
            return 36;
        case KeyEvent.VK_SHIFT:
            return 41;
        case KeyEvent.VK_UP:
            return 88;
        case KeyEvent.VK_LEFT:
            return 89;
        case KeyEvent.VK_RIGHT:
            return 90;
        case KeyEvent.VK_DOWN:
            return 91;
        }
        return -1;
    }

    public synchronized void key(int key, boolean down) {
        if (key < 0)
            return;
        // Auto-repeat sends more presses while held; only the first counts as "just" pressed.
        if (down && !keys[key])
            keysJust[key] = true;
        keys[key] = down;
    }

    public synchronized void typed(char c) {
        if (c == '\b') {
            if (typeBuffer.length() > 0)
                typeBuffer = typeBuffer.substring(0, typeBuffer.length() - 1);
        } else if (!Character.isISOControl(c)) {
            typeBuffer += c;
        }
    }

    public synchronized void mouseMove(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    public synchronized void mouseButton(int button, boolean down) {
        if (down) {
            mouseButton = button;
            mouseJustDown = true;
        }
        mouseDown = down;
    }

    @Override
    public synchronized IImage getImage(String name, int r, int g, int b) {
        String id = name + "#" + r + "," + g + "," + b;
        // Missing files are cached as null too, so they are not read again every frame.
        if (images.containsKey(id))
            return images.get(id);
        AWTImage image = null;
        try {
            BufferedImage plain = ImageIO.read(new File(name));
            if (plain != null) {
                image = new AWTImage();
                image.plain = plain;
                image.keyed = new BufferedImage(plain.getWidth(), plain.getHeight(), BufferedImage.TYPE_INT_ARGB);
                int colourKey = (r << 16) | (g << 8) | b;
                for (int x = 0; x < plain.getWidth(); x++)
                    for (int y = 0; y < plain.getHeight(); y++) {
                        int c = plain.getRGB(x, y) & 0xFFFFFF;
                        image.keyed.setRGB(x, y, c == colourKey ? 0 : (c | 0xFF000000));
                    }
            }
        } catch (IOException e) {
        }
        images.put(id, image);
        return image;
    }

    private void blit(int srcx, int srcy, int srcw, int srch, int x, int y, BufferedImage image) {
        backGraphics.drawImage(image, x, y, x + srcw, y + srch, srcx, srcy, srcx + srcw, srcy + srch, null);
    }

    @Override
    public void blitImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage image) {
        blit(srcx, srcy, srcw, srch, x, y, ((AWTImage) image).plain);
    }

    @Override
    public void blitBCKImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage image) {
        blit(srcx, srcy, srcw, srch, x, y, ((AWTImage) image).keyed);
    }

    @Override
    public void drawText(int x, int y, int r, int g, int b, String text) {
        backGraphics.setColor(new Color(r, g, b));
        backGraphics.drawString(text, x, y + 10);
    }

    @Override
    public void clearAll(int r, int g, int b) {
        backGraphics.setColor(new Color(r, g, b));
        backGraphics.fillRect(0, 0, 640, 480);
    }

    @Override
    public int getWidth() {
        return 640;
    }

    @Override
    public int getHeight() {
        return 480;
    }

    @Override
    public synchronized int getMouseX() {
        return mouseX;
    }

    @Override
    public synchronized int getMouseY() {
        return mouseY;
    }

    @Override
    public synchronized int getMouseButton() {
        return mouseButton;
    }

    @Override
    public synchronized boolean getMouseDown() {
        return mouseDown;
    }

    @Override
    public synchronized boolean getMouseJustDown() {
        boolean was = mouseJustDown;
        mouseJustDown = false;
        return was;
    }

    @Override
    public synchronized boolean isKeyDown(int key) {
        return keys[key];
    }

    @Override
    public synchronized boolean isKeyJustPressed(int key) {
        boolean was = keysJust[key];
        keysJust[key] = false;
        return was;
    }

    @Override
    public synchronized void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
            keysJust[i] = false;
        }
    }

    @Override
    public synchronized String getTypeBuffer() {
        return typeBuffer;
    }

    @Override
    public synchronized void setTypeBuffer(String text) {
        typeBuffer = text;
    }

    @Override
    public void flush() {
        if (canvas == null)
            return;
        Graphics g = canvas.getGraphics();
        if (g != null) {
            g.drawImage(backBuffer, 0, 0, null);
            g.dispose();
        }
    }
}
